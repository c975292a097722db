/*
 * Labeled controller whose constructor adds concrete_controls.js, located under the master
 * controller's JavaScript URL, to its own client scripts.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.JavaScriptElement;

public class CheckboxController extends LabeledController
{

    public CheckboxController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);

        this.addClientScript(new JavaScriptElement(this.getMasterController().getJavaScriptUrl()+"concrete_controls.js", true));
    }

}
