/*
 * A user activity that, before normal user-activity processing, sets the workitem's work URI to a
 * portlet address taken from the definition's portlet attribute.
 */
package com.syrorio.wf.activity;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;

import org.w3c.dom.Element;

public class EboPortletNode extends EboUserActivity implements EbiProcessNode
{
    private static final String SLASH = "/";
    private static final String XML = ".xml";

    // Base URL under which portlets are addressed.
    private static final String PORTLET_URL = "/portal/portlet/";

    protected void process(EbiContext context) throws EboActivityException
    {
       context.getWorkitem().setWorkUri(getPortletUrl(context));
       super.process(context);
    }

    private String getPortletUrl(EbiContext context)
    {
       String portletRef = definition.getAttribute("portlet");
       // Keeps the text between the last "/" and the last ".xml": "forms/Approve.xml" gives
       // "/portal/portlet/Approve", and with no slash everything before ".xml" is used.
       int slashNdx = portletRef.lastIndexOf(SLASH);
       int xmlNdx = portletRef.lastIndexOf(XML);
       return new StringBuffer(PORTLET_URL).append(
          portletRef.substring(slashNdx + 1, xmlNdx)).toString();
    }
    
    public EboPortletNode (Element def, EbiProcess pro)
    {
       super(def, pro);     
    }
}
