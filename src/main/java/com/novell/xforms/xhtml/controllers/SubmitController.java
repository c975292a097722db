package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

/**
 * Controller responsible for update package for submit element. 
 */
public class SubmitController extends ButtonController
{

    /**
     * Gecko clients reuse the trigger binding for submit, while MSIE agents get their own submit
     * htc.
     */
    public SubmitController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);
        // add relevant bindings
        String componentUrl = getMasterController().getJavaScriptUrl(); 
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE)
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('submit', '" + componentUrl + "htc/submit.htc');");
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA)
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('submit', '" + componentUrl + "xbl/trigger.xml#trigger');");
    }

}
