package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;

/**
 * This class is the controller for the xforms group element.
 */
public class GroupController extends ContainerController {

	public GroupController(Controller parent, UIComponent component, String xpath) {
		super(parent, component, xpath);

        // register the compontent to use the binding
        // reference the binding required for the group
        
        String componentUrl = this.getMasterController().getJavaScriptUrl(); 
        // agent 4: htc behaviours
        if (getMasterController().getUserAgent().getAgent() == 4) {
        getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('group', '" + componentUrl +"htc/group.htc');");
        }

        // agent 1: xbl bindings
        if (getMasterController().getUserAgent().getAgent() == 1) {
        getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('group', '" + componentUrl +"xbl/group.xml#group');");
        }
	}
}
