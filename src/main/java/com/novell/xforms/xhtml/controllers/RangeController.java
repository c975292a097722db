/*
 * Extends the input controller's UI package with the range's bounds and step so the client can
 * draw the range control.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.Range;
import com.novell.xforms.controls.UIComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Controller responsible for update package for range element. 
 */
public class RangeController extends InputController
{

    public RangeController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);
    }

    public Element createUIPackage(Document doc, boolean renderAll)
    {
        Element pack = super.createUIPackage(doc, renderAll);
        // A data element carries start, end and step as attributes and is appended after whatever
        // the input package already contains.
        Element dataPlace = doc.createElement("data");
        dataPlace.setAttribute("start", getRange().getStart());
        dataPlace.setAttribute("end", getRange().getEnd());
        dataPlace.setAttribute("step", getRange().getStepSize());
        pack.appendChild(dataPlace);
        return pack;
    }

    private Range getRange()
    {
        return (Range)this.getUic();
    }
}
