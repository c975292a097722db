/*
 * Link definition whose element is tagged with a ButtonLink type and runtime class. It declares
 * that it uses expressions and keeps a verb as an attribute on the component element. Destination
 * validation only builds a localized label.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboLinkDefinition;

import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboButtonLinkDefinition extends EboLinkDefinition
{

    private static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboButtonLinkUI";
    private static final String LINK_CLASS = "com.syrorio.wf.xf.link.EboButtonLink";
    private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle"; 
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

    public boolean usesExpressions()
    {
        return true;
    }

    protected void initializeElement(Element element)
    {
        super.initializeElement(element);
        // Unlike the node definitions, these attributes go on the passed element rather than on
        // component.
        element.setAttribute("rtclass", LINK_CLASS);
        element.setAttribute("type", "ButtonLink");
    }

    protected ArrayList validateDestinations(Map destinations)
    {
        String buf;
        ArrayList result = new ArrayList(10);
        // The label is built but no destination check is reported
        if (getName().length() > 0)
          {
            buf = extResource.getString("pd-link-colon") + ": [" + getName() + "]";
          }
          else
          {
            buf = extResource.getString("pd-link-colon-unnamed");
          }
        
        
        return result;
    }

    public String getUIClassName()
    {
        return UI_CLASS;
    }

    public void setVerb(String verb)
    {
        String x = "";
        // A null verb is stored as an empty string, so the verb attribute is always written.
        if (verb == null)
            verb = x;
        component.setAttribute("verb", verb);
    }

    public String getVerb()
    {
        String x = "";
        // Under the DOM API, getAttribute returns an empty string for an attribute that was never
        // set, so an unset verb reads as "".
        String result = component.getAttribute("verb").toString();
        if (result == null)
            result = x;
        return result;

    }


}
