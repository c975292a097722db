/*
 * Renders an output control. The constructor registers the 'output' binding for MSIE or Mozilla.
 * createPackage emits the inherited package, with an optional nested label package, only when the
 * value-changed update is due. refresh records the current value and queues that update for the
 * next createPackage.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Controller for output element.
 */
public class OutputController extends LabeledController
{

    /**
     * Set by addLabel; when present, its package is nested inside this control's package.
     */
    private LabelController label = null;

    private String oldValue = "";

    public OutputController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);
        
        // add browser specific bindings
        String componentUrl = getMasterController().getJavaScriptUrl();
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE)
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('output', '" + componentUrl + "htc/output.htc');");
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA)
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('output', '" + componentUrl + "xbl/output.xml#output');");
    }

    public void setEvents()
    {
    }

    public Element createPackage(Document doc, boolean renderAll)
    {

        Element labelElement = null;

        // Returns null when no value change is due; otherwise the current value is saved as
        // oldValue before the package is built.
        if(mustUpdate("xforms-value-changed", renderAll))
        {
            oldValue = getUICValue() + "";
            labelElement = super.createPackage(doc, renderAll);
            if (label != null)
            {
                Element labelsElement = label.createPackage(doc, renderAll);
                // an unchanged label gives no package
                if (labelsElement != null)
                    labelElement.appendChild(labelsElement);
            }
        }

        return labelElement;
    }

    public void addLabel(LabelController label)
    {
        this.label = label;
    }

    public void refresh()
    {
        super.refresh();
        // Adds xforms-value-changed to the inherited updates list on each refresh, so the next
        // createPackage call passes it to mustUpdate.
        String val = getUICValue() + "";

        if (!val.equals(oldValue))
        {
            oldValue = val;
        }
        updates.add("xforms-value-changed");
    }
}
