package com.novell.xforms.controls;

import java.util.ArrayList;
import java.util.List;

/**
 * The components inside the text of a label.
 */
public class UIInline {

	private final List components = new ArrayList();

	/**
	 * Returns the live list, so components are added through it.
	 */
	public List getUiComponents() {
		return components;
	}
}
