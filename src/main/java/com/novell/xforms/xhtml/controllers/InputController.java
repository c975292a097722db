/*
 * Registers the client-side binding for input, secret and textarea controls according to the user
 * agent. MSIE gets an .htc behaviour file, and Mozilla gets an XBL file addressed by a #fragment.
 * Each constructed controller adds at most one script snippet to the master controller. Any other
 * agent or component type registers nothing, although the controller is still created.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

/**
 * This class is the controller for the xform input element.
 */
public class InputController extends LabeledController {

	public InputController(Controller parent, UIComponent component, String xpath) {
		// Java requires this call to run first, before the master controller is queried below.
		super(parent, component, xpath);
        
        // component types: 12 input, 15 secret, 18 textarea
        String componentUrl = this.getMasterController().getJavaScriptUrl(); 
        // USERAGENT_MSIE uses htc behaviour files.
        if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE) {            
            // registering htc
            if (component.getComponentType() == 12) {
		        // Example: with form id f1 and script URL "js/", this emits
		        // xformsfw[f1].registerBinding('input', 'js/htc/input.htc'); the URL is
		        // concatenated directly, so it must end with a separator.
		        getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('input', '" + componentUrl +"htc/input.htc');");
            }
            if (component.getComponentType() == 15) {
                getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('secret', '" + componentUrl +"htc/secret.htc');");
            }
            if (component.getComponentType() == 18) {
                getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('textarea', '" + componentUrl +"htc/textarea.htc');");
            }
        }

        // USERAGENT_MOZILLA uses xbl bindings, addressed as file#binding.
        if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA) {
            // registering xbl
            if (component.getComponentType() == 12) {
                // The part after # names the binding inside the XBL file, which here matches the
                // control name.
                getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('input', '" + componentUrl +"xbl/input.xml#input');");
            }
            if (component.getComponentType() == 15) {
                getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('secret', '" + componentUrl +"xbl/secret.xml#secret');");
            }
            if (component.getComponentType() == 18) {
                getMasterController().addJavascriptSnip("xformsfw[" + getMasterController().getFormId() + "].registerBinding('textarea', '" + componentUrl +"xbl/textarea.xml#textarea');");
            }
        }
	}
}
