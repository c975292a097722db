package com.novell.xforms.ui.css;

import com.novell.xforms.controls.UIComponent;

/**
 * The CSS pseudo-class states of a component (valid, invalid, enabled, disabled, required,
 * optional, read-only, read-write), read from its current state.
 */
public class CSSElementState {

	/**
	 * States are read live from the component on each call; nothing is cached.
	 */
	private final UIComponent component;

	public CSSElementState(UIComponent component) {
		this.component = component;
	}

	public boolean getState(String state) {
		// Each pair is complementary. An unknown state name gives false, and state must not be
		// null.
		if (state.equals("valid")) return component.getValid();
		if (state.equals("invalid")) return !component.getValid();
		if (state.equals("enabled")) return component.getRelevant();
		if (state.equals("disabled")) return !component.getRelevant();
		if (state.equals("required")) return component.getRequired();
		if (state.equals("optional")) return !component.getRequired();
		if (state.equals("read-only")) return component.getReadOnly();
		if (state.equals("read-write")) return !component.getReadOnly();
		return false;
	}
}
