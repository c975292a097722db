/*
 * Registers the client-side 'label' binding for the form and finds which of a control's label,
 * alert, help or hint parts declared a given DOM node. The constructor builds a registerBinding
 * script for MSIE (an htc file) or Mozilla (an xbl file) and passes it to the master controller's
 * snippet buffer. lookForLabel(Node) tries the four parts in a fixed order and hands each one to
 * lookForLabel(Node, Label), which compares declaration elements.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.Label;
import com.novell.xforms.controls.LabeledControl;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.controls.UIInline;
import com.novell.xforms.xhtml.util.UserAgent;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Controller that adds label support for any descendants.
 */
public class LabeledController extends LabelController
{

    /**
     * addJavascriptSnip skips text already in the buffer, so building many labeled controllers
     * still leaves one label binding line per form.
     */
    public LabeledController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);
        
        // add relevant bindings
        String componentUrl = getMasterController().getJavaScriptUrl(); 
        // USERAGENT_MSIE gets the htc binding and USERAGENT_MOZILLA the xbl binding. Any other agent registers
        // nothing here.
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE) {
//  ie bindings            
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('label', '" + componentUrl + "htc/label.htc');");
        }
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA) {
//  gecko binding            
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('label', '" + componentUrl + "xbl/label.xml#label');");
        }
    }
    
    
    /** Looks for event target among sub-labels, returns proper label or null 
     * if unable to find a label whose declaration element is the given node.*/ 
    public UIComponent lookForLabel(Node n)
    {
        // The order is label, alert, help, hint; the first part that yields a match wins and the
        // later parts are not searched.
        UIComponent res = null;
        res = lookForLabel(n, getLabeledControl().getLabel());
        
        if (res == null)
        {
            res = lookForLabel(n, getLabeledControl().getAlert());
        }

        if (res == null)
        {
            res = lookForLabel(n, getLabeledControl().getHelp());
        }

        if (res == null)
        {
            res = lookForLabel(n, getLabeledControl().getHint());
        }
        
        return res;
	}
    
    LabeledControl getLabeledControl()
    {
        // Throws ClassCastException if the component is not a LabeledControl.
        return (LabeledControl)this.getUic();
    }
    
    public UIComponent lookForLabel(Node n, Label aLabel)
    {
        UIComponent res = null;
        
        if (aLabel == null)
        {
            return res;
        }
        
        
        // A label without inline content is matched by its own declaration element; with inline
        // content only the inline components are compared, so the label element itself is never
        // returned in that case.
        if (aLabel.getUiInline() == null)
        {
            if (aLabel.getDeclarationElement().equals(n))
            {
                return aLabel;
            }
            return null;
        }
        UIInline uiInline = aLabel.getUiInline();
        if (uiInline == null)
        {
            return null;
        }
        List labels = uiInline.getUiComponents();
       
        Iterator i = labels.iterator();
        // Every entry is scanned with no early exit, so when several inline components share the
        // node the last one is returned; entries that are not UIComponents are ignored.
        while (i.hasNext())
        {
            Object o = i.next();
            if (o instanceof UIComponent)
            {
                UIComponent l = (UIComponent) o;

                if (l.getDeclarationElement().equals(n))
                {
                    res = l;
                }
            }
        }

        return res;
    }
}
