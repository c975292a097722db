/*
 * Renders select1 controls with all of the select controller's behavior and adds only the select1
 * client binding.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

/**
 * Controller responsible for update package for select1 element. 
 */
public class SelectOneController extends SelectController
{

    public SelectOneController(Controller parent, UIComponent uic, String cType)
    {
        // The select constructor runs first, so a select1 control also registers the select
        // binding, and for Mozilla the list and choices bindings, before its own.
        super(parent, uic, cType);
        
        // add browser specific bindings 
        String componentUrl = getMasterController().getJavaScriptUrl(); 
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE)
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('select1', '" + componentUrl + "htc/select1.htc');");
        
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA) {
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('select1', '" + componentUrl + "xbl/select1.xml#select1');");
        }
        
    }

}
