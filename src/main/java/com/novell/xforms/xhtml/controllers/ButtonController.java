/*
 * Controller for trigger components. Its constructor queues one client script line that registers
 * the trigger binding for the detected browser. setEvents adds a click-to-xforms-activate mapping
 * on top of the inherited events. createInstanceElement builds an inode carrying ctype, id, row
 * index and the option attributes.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ButtonController extends LabeledController
{

    public ButtonController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);

        // trigger
		String componentUrl = this.getMasterController().getJavaScriptUrl();
        // USERAGENT_MSIE registers the .htc behaviour for triggers and USERAGENT_MOZILLA registers the XBL
        // binding; any other agent gets no trigger binding.
        int agent = getMasterController().getUserAgent().getAgent();
        if(agent == UserAgent.USERAGENT_MSIE)
        {
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('trigger', '"+componentUrl+"htc/trigger.htc');");
        }
        if(agent == UserAgent.USERAGENT_MOZILLA)
        {
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('trigger', '"+componentUrl+"xbl/trigger.xml#trigger');");
        }
    }

    void setEvents()
    {
        super.setEvents();
        // Built directly rather than through buildEvent so that the event carries this control's
        // ctype as its fourth argument. buildEvent always passes an empty string there, and with
        // priority 10 it would not change the priority anyway.
        this.addEvent(new Event("click", "xforms-activate", 10, getCType()));
    }

    Element createInstanceElement(Document doc, boolean renderAll)
    {
        Element basisElement = doc.createElement("inode");
        basisElement.setAttribute("ctype", this.getCType());
        String ri  = "";
        if(this.getId() != null)
        {
            basisElement.setAttribute("id", this.getId());
            basisElement.setAttribute("ri", this.getRowIndex());
        }
        this.setOptionsElement(basisElement, renderAll);

        return basisElement;
    }
    
}
