package com.novell.xforms.controls;

import com.novell.xforms.common.DomUtil;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.model.Model;
import com.novell.xforms.ui.UI;
import com.novell.xforms.ui.UIEventListener;
import com.novell.xforms.ui.ValueChangedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A form control: shows the value of its bound node and, unless read-only, sets it. Setting a
 * value recalculates and revalidates the model, refreshes the user interface and sends
 * xforms-value-changed to the control.
 */
public abstract class Control extends UIComponent {

	private final List uiListeners = new ArrayList();

	protected Control(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	/** The value of the bound node, or null. */
	public String getValue() {
		Node node = getBoundNode();
		return node == null ? null : DomUtil.getText(node);
	}

	/** Sets the value of the bound node; nothing happens if it is missing or read-only. */
	public void setValue(String value) {
		Node node = getBoundNode();
		// Also does nothing when value is null or equals the current text, so an unchanged value
		// sends no xforms-value-changed.
		if (node == null || getReadOnly() || value == null || value.equals(DomUtil.getText(node))) {
			return;
		}
		Model model = ui.getProcessor().getModelOfNode(node);
		model.setValue(node, value);
		model.recalculate();
		model.revalidate();
		model.refresh();
		EventTable.dispatchEvent("xforms-value-changed", element);
	}

	/** The value as shown to a user of the locale. */
	public Object getFormattedValue(Locale locale) {
		return getValue();
	}

	/** Sets the value as entered by a user of the locale. */
	public void setFormattedValue(String value, Locale locale) {
		setValue(value);
	}

	public void addUIEventListener(UIEventListener listener) {
		uiListeners.add(listener);
	}

	public void removeEventListener(UIEventListener listener) {
		uiListeners.remove(listener);
	}

	/**
	 * Besides the bound node, compares the value and the model item properties of the row with
	 * the last refresh and tells the UI event listeners what changed.
	 */
	public void checkState(String row) {
		// Read before super.checkState replaces the entry for the row.
		Object[] old = (Object[]) states.get(row);
		super.checkState(row);
		// Keeps the first slot that super.checkState wrote and adds value, read-only, required,
		// relevant and valid.
		Object[] now = new Object[] { ((Object[]) states.get(row))[0], getValue(),
				Boolean.valueOf(getReadOnly()), Boolean.valueOf(getRequired()),
				Boolean.valueOf(getRelevant()), Boolean.valueOf(getValid()) };
		states.put(row, now);
		// An entry shorter than six slots was not written here, so the first check only records
		// the state.
		if (old == null || old.length < now.length) {
			return;
		}
		// Iterates a copy so a listener may add or remove listeners while being notified.
		List l = new ArrayList(uiListeners);
		for (int i = 0; i < l.size(); i++) {
			UIEventListener listener = (UIEventListener) l.get(i);
			if (!same(old[1], now[1])) listener.valueChanged(this, new ValueChangedEvent());
			if (!old[2].equals(now[2])) listener.readonlyChanged(this);
			if (!old[3].equals(now[3])) listener.requiredChanged(this);
			if (!old[4].equals(now[4])) listener.relevantChanged(this);
			if (!old[5].equals(now[5])) listener.validChanged(this);
		}
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
