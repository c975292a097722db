package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

/**
 * This class is the controller for the xforms group element.
 */
public class GroupController extends ContainerController {

	public GroupController(Controller parent, UIComponent component, String xpath) {
		super(parent, component, xpath);

        // register the compontent to use the binding
        // reference the binding required for the group
        
        String componentUrl = this.getMasterController().getJavaScriptUrl(); 
        // USERAGENT_MSIE: htc behaviours
        if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE) {
        getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('group', '" + componentUrl +"htc/group.htc');");
        }

        // USERAGENT_MOZILLA: xbl bindings
        if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA) {
        getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('group', '" + componentUrl +"xbl/group.xml#group');");
        }
	}
}
