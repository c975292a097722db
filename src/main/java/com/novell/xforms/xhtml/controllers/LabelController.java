/*
 * Builds the package for a label and for any nested labels added through addLabel. Its own package
 * is built only when a value change, state change or message is pending, or when renderAll is set.
 * Child packages are appended only on renderAll. delete and refresh cascade to the nested labels.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 * This super class will handle the label as well as add any labels if any.
 * 
 */
public class LabelController extends ControlController {
	
	/**
	 * Nested LabelControllers, kept in insertion order, which sets the order of their packages.
	 */
	private List labels = new ArrayList();
	
	public LabelController(Controller parent, UIComponent component, String xpath) {
		super(parent, component, xpath);		
	}

	public Element createPackage(Document doc, boolean renderAll) {
		
		Element labelElement = null;
		
		// pick up the value changes and encode in package
        if( mustUpdate("xforms-value-changed", renderAll) || renderAll ||
        		updates.contains("xforms-readonly") || updates.contains("xforms-enabled") 
				|| updates.contains("xforms-valid") || updates.contains("xforms-required") || messages.size() > 0
				){
			
			labelElement = super.createPackage(doc, renderAll);						
		}
		
		// Child packages are added only on a full render, when the condition above has also built
		// labelElement.
		if( renderAll ) addChildrenPackages(doc, labelElement, renderAll);
		
        return labelElement;
	}
	
	void addChildrenPackages(Document doc, Element pack, boolean renderAll){
		// adding sub labels
		if( labels.size() > 0){
			for( int i=0; i<labels.size(); i++ ){
				Controller c = (Controller)labels.get(i);
				// Invisible children are skipped, and a child that returns no package is not
				// appended.
				if(c.isVisible()) {
					Element child = c.createPackage(doc, renderAll);
					if( child != null ) pack.appendChild(child);
				}
			}
		}
	}

    List getLabels() { return labels; }
	
	public void addLabel(LabelController label){
		labels.add(label);
	}
    
    /**
     * Children are deleted before the label itself.
     */
    public void delete() {
        Iterator i = labels.iterator();
        while(i.hasNext()){
            ((LabelController)i.next()).delete();
        }
        super.delete();
    }

    /**
     * The label refreshes itself first and then its children, the reverse of the order in delete.
     */
    public void refresh() {
        super.refresh();
        Iterator i = labels.iterator();
        while(i.hasNext()){
            ((LabelController)i.next()).refresh();
        }
    }
}
