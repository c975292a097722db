/*
 * An input for a range element, whose start, end and step attributes are returned as unparsed
 * strings.
 */
package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * range: an input between start and end, moved in steps.
 */
public class Range extends Input {

	public Range(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 19;
	}

	/**
	 * A missing attribute yields the DOM's empty string rather than null.
	 */
	public String getStart() {
		return element.getAttribute("start");
	}

	public String getEnd() {
		return element.getAttribute("end");
	}

	public String getStepSize() {
		return element.getAttribute("step");
	}
}
