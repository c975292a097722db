package com.novell.xforms.controls;

import com.novell.xforms.model.Model;
import com.novell.xforms.ui.RepeatListener;
import com.novell.xforms.ui.UI;
import com.novell.xforms.xpath.XPathHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * repeat: its content is shown once per node of its node-set. The index (from 0) is the row the
 * content is evaluated on now; the cursor (from 0) is the current row of the user (index()).
 */
public class Repeat extends UIComponent {

	private final List listeners = new ArrayList();
	private int index = 0;
	private int cursor = 0;

	public Repeat(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 1;
	}

	public boolean isBound() {
		// Bound by bind or nodeset; ref does not count for a repeat.
		return element.hasAttribute("bind") || element.hasAttribute("nodeset");
	}

	/** The nodes of the rows. */
	public NodeList getNodeset() {
		if (element.hasAttribute("bind")) {
			Model model = getModel();
			return new XPathHelper.NodeArray(model.getBindNodes(element.getAttribute("bind")));
		}
		Node context = getContextNode();
		// No context or no nodeset gives no rows.
		if (context == null || !element.hasAttribute("nodeset")) {
			return new XPathHelper.NodeArray(new ArrayList());
		}
		return XPathHelper.evalNodeList(element, context, element.getAttribute("nodeset"));
	}

	public Node getBoundNode() {
		NodeList nodes = getNodeset();
		return nodes.getLength() > 0 ? nodes.item(0) : null;
	}

	/** The node of the current index row. */
	public Node getChildContext() {
		NodeList nodes = getNodeset();
		// An index past the last row gives null, so an action inside the repeat looks further up
		// for its context.
		return index < nodes.getLength() ? nodes.item(index) : null;
	}

	public int getRepetitions() {
		return getNodeset().getLength();
	}

	/** The number attribute (rows shown at once), -1 for all. */
	public int getNumber() {
		try {
			// A missing attribute is "", which fails to parse and gives -1; " 3 " gives 3.
			return Integer.parseInt(element.getAttribute("number").trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCursor() {
		return cursor;
	}

	/**
	 * Unlike moveCursor, this does not notify the listeners.
	 */
	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	/** Moves the current row (setindex) and tells the listeners. */
	public void moveCursor(int row) {
		cursor = row;
		// Iterates a copy so a listener may add or remove listeners while being notified.
		List l = new ArrayList(listeners);
		for (int i = 0; i < l.size(); i++) {
			((RepeatListener) l.get(i)).cursorMoved(row);
		}
	}

	/**
	 * Tells the listeners when rows came or went since the last refresh; the cursor stays on a
	 * row.
	 */
	public void checkState(String row) {
		int now = getRepetitions();
		// The row count is stored under its own key, apart from the entry super.checkState keeps.
		Object old = states.get(row + "#rows");
		states.put(row + "#rows", Integer.valueOf(now));
		super.checkState(row);
		// First check of the row: only the count is recorded.
		if (old == null) {
			return;
		}
		int before = ((Integer) old).intValue();
		if (cursor >= now) {
			// Keeps the cursor on an existing row. E.g. with 3 rows, cursor 4 becomes 2; with no
			// rows it becomes 0.
			cursor = Math.max(0, now - 1);
		}
		List l = new ArrayList(listeners);
		for (int i = 0; i < l.size(); i++) {
			// Listeners receive the cursor after clamping as the row.
			if (now > before) ((RepeatListener) l.get(i)).rowInserted(cursor);
			if (now < before) ((RepeatListener) l.get(i)).rowDeleted(cursor);
		}
	}

	public void addRepeatListener(RepeatListener listener) {
		listeners.add(listener);
	}

	public void removeRepeatListener(RepeatListener listener) {
		listeners.remove(listener);
	}
}
