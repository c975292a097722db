/*
 * Controller for bound value controls. Its constructor registers help, hint and alert bindings for
 * the browser. It listens to its Control for readonly, required, valid, relevant and value
 * changes, and records each change as an update key so the next incremental package carries only
 * those attributes. Values go out through getUICValue, formatted with the master controller's
 * locale and encoded by Constants.encodeString. They come back through xformsvaluechangedListener,
 * which URL-decodes them before setting them on the Control.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.Control;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.UIEventListener;
import com.novell.xforms.ui.ValueChangedEvent;
import com.novell.xforms.xhtml.util.Constants;
import com.novell.xforms.xhtml.util.UserAgent;

import java.net.URLDecoder;
import java.util.BitSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ControlController extends Controller implements UIEventListener
{

  BitSet attributes = new BitSet();

    public ControlController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);
        // help, hint and alert
        String componentUrl = this.getMasterController().getJavaScriptUrl();
        int agent = getMasterController().getUserAgent().getAgent();
        if(agent == UserAgent.USERAGENT_MSIE)
        {
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('help', '"+componentUrl+"htc/help.htc');");
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('hint', '"+componentUrl+"htc/hint.htc');");
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('alert', '"+componentUrl+"htc/alert.htc');");
        }
        if(agent == UserAgent.USERAGENT_MOZILLA)
        {
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('help', '"+componentUrl+"xbl/help.xml#help');");
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('hint', '"+componentUrl+"xbl/hint.xml#hint');");
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('alert', '"+componentUrl+"xbl/alert.xml#alert');");
        }
    }

    void setEvents()
    {
        super.setEvents();
        // Change keeps priority 10. Blur and focus start at 1 and rise to 10 only if the
        // declaration element has a registered listener for DOMFocusOut or DOMFocusIn
        // respectively.
        this.addEvent(buildEvent("change", "xforms-value-changed", 10));
        this.addEvent(buildEvent("blur", "DOMFocusOut", 1));
        this.addEvent(buildEvent("focus", "DOMFocusIn", 1));
    }

    public void reset()
    {
        super.reset();
    }

    public Element createPackage(Document doc, boolean renderAll)
    {
        // isStaticAll is set in init from the xforms_optimize attribute; without it the normal
        // package from Controller is built, an instance element plus an aui child.
        if(!isStaticAll)
            return super.createPackage(doc, renderAll);

        Element basisElement = doc.createElement("inode");
        basisElement.setAttribute("ctype", this.getCType());
        String ri  = "";
        if(this.getId() != null)
        {
            basisElement.setAttribute("id", this.getId());
            basisElement.setAttribute("ri", this.getRowIndex());
        }

        // In static mode the value is written whenever it is non-null, and no option, event or
        // message content is added.
        Object value = this.getUICValue();
        if(value != null)
        {
            basisElement.setAttribute("value", value.toString());
        }

        return basisElement;
    }

    /**
     * The cast to String relies on getFormattedValue returning a String for the given locale.
     */
    Object getUICValue()
    {
        String value = null;
        value = (String)(getControl().getFormattedValue(this.getMasterController().getLocale()));
        value = Constants.encodeString(value);
        return value;
    }

    Element createInstanceElement(Document doc, boolean renderAll)
    {
        Element basisElement = super.createInstanceElement(doc, renderAll);
        if(getUICValue() != null)
        {
            // The value is written on full renders, or when valueChanged has recorded
            // xforms-value-changed since the last reset.
            if(mustUpdate("xforms-value-changed", renderAll))
            {
                basisElement.setAttribute("value", getUICValue().toString());
            }
        }
        return basisElement;
    }


    public Control getControl()
    {
        return (Control)(getUic());
    }

    public void addListeners()
    {
        super.addListeners();
        this.getControl().addUIEventListener(this);
    }

    public void removeListeners()
    {
        this.getControl().removeEventListener(this);
        super.removeListeners();
    }

    /**
     * Each of these change callbacks only records an update key and registers this controller as
     * changed; the attributes are written later, during package creation.
     */
    public void readonlyChanged(UIComponent source)
    {
        this.registerAUIEvent("xforms-readonly", false);
    }

    public void requiredChanged(UIComponent source)
    {
        this.registerAUIEvent("xforms-required", false);
    }

    public void validChanged(UIComponent source)
    {
        this.registerAUIEvent("xforms-invalid", false);
    }

    public void relevantChanged(UIComponent source)
    {
        this.registerAUIEvent("xforms-enabled", false);
    }

    public void valueChanged(UIComponent source,ValueChangedEvent vce)
    {
        this.registerAUIEvent("xforms-value-changed", false);
    }

    public void updateModelValue()
    {
    }

    public void updateViewValue()
    {
    }

    /**
     * Reached reflectively from UIListen when the client event type is DOMActivate.
     */
    public void DOMActivateListener(Element event)
    {
        this.getUic().activate();
    }

    public void xformsvaluechangedListener(Element event)
    {
        // The client sends the value URL-encoded, so for example a%20b becomes "a b" before it is
        // parsed with the master controller's locale.
        String value = event.getAttribute("value");
        String newValue = URLDecoder.decode(value);
        getControl().setFormattedValue(newValue,this.getMasterController().getLocale());
    }
}
