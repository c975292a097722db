package com.novell.xforms.ui;

import com.novell.xforms.controls.UIComponent;

/**
 * Follows the bound value and the model item properties of a control.
 */
public interface UIEventListener {

	/**
	 * Each callback names the component whose value or property changed.
	 */
	void valueChanged(UIComponent source, ValueChangedEvent event);

	void readonlyChanged(UIComponent source);

	void requiredChanged(UIComponent source);

	void relevantChanged(UIComponent source);

	void validChanged(UIComponent source);
}
