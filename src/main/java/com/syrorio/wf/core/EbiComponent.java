/*
 * Describes a workflow component with an id, name, description and DOM Element definition, plus
 * read-only property access by name or by iteration. Setters exist for name, description and
 * definition only.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiProperty;

import java.util.Iterator;

import org.w3c.dom.Element;

public interface EbiComponent {

    public String getId();

    public void setDefinition(Element definition);

    public void setDescription(String description);

    public String getName();

    public void setName(String name);

    public String getDescription();

    public Element getDefinition();

    public String toString();

    public Iterator getProperties();

    public Iterator getPropertyNames();

    public EbiProperty getProperty(String name);

}
