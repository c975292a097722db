/*
 * Container controller for case components. Its constructor also queues a script line registering
 * the case binding, but only when the master controller reports the Mozilla user agent.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

public class CaseController extends ContainerController
{

    public CaseController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);

		String componentUrl = this.getMasterController().getJavaScriptUrl();
        int agent = getMasterController().getUserAgent().getAgent();
        // Only USERAGENT_MOZILLA gets a case binding; USERAGENT_MSIE registers nothing for case.
        if(agent == UserAgent.USERAGENT_MOZILLA)
        {
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('case', '"+componentUrl+"xbl/case.xml#case');");
        }
    }

}
