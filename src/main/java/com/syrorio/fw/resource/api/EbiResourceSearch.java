/*
 * Declares a search over a resource set: a template, given as a DOM element, an XML string or a
 * template object, is matched through a comparator, and search returns the matches as a Vector,
 * taken from one resource or from an iterator of resources.
 */
package com.syrorio.fw.resource.api;

import com.syrorio.fw.api.EbiComparator;
import com.syrorio.fw.resource.search.EboResourceElementTemplate;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A search over the elements of a resource set, matching a template with a comparator.
 *
 * @see com.syrorio.fw.resource.search.EboResourceSearch
 */
public interface EbiResourceSearch
{
    public void writeJar(Map attributes, String path, Iterator elements);

    public void setTemplate(Element element);

    public void setComparator(EbiComparator comp);

    public EbiComparator getComparator();

    public String getSearchXML();

    public void setTemplate(String xml);

    public void setTemplate(EboResourceElementTemplate template);

    public EboResourceElementTemplate getTemplate();

    public void resolveVariables(EbiResource resource);

    public Vector search(EbiResource resource, Iterator resources);

    public Vector search(EbiResource resource);

}
