package com.novell.xforms.ui;

import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.controls.Button;
import com.novell.xforms.controls.Case;
import com.novell.xforms.controls.ComponentTree;
import com.novell.xforms.controls.Group;
import com.novell.xforms.controls.Input;
import com.novell.xforms.controls.Message;
import com.novell.xforms.controls.Output;
import com.novell.xforms.controls.Range;
import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.Secret;
import com.novell.xforms.controls.Select;
import com.novell.xforms.controls.SelectOne;
import com.novell.xforms.controls.Submit;
import com.novell.xforms.controls.Switch;
import com.novell.xforms.controls.Textarea;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.controls.Upload;
import com.novell.xforms.processor.XFormsProcessor;
import com.novell.xforms.ui.css.CSSElementState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The user interface of an XForms document: a component for each control, container and
 * message element, and for the labels of the controls. A refresh compares every component (in
 * every row of its repeats) with the last refresh and tells the listeners what changed.
 */
public class UI {

	/**
	 * Only elements in this namespace can become components; any other element is only walked
	 * through for its children.
	 */
	private static final String XFORMS_NS = "http://www.w3.org/2002/xforms";

	private final XFormsProcessor processor;
	private final List components = new ArrayList();
	private final List topLevel = new ArrayList();
	private final Map byDeclaration = new HashMap();
	private final Map byName = new HashMap();
	private final List listeners = new ArrayList();
	private ContainerInteraction containerInteraction;
	private int nextName = 0;

	public UI(XFormsProcessor processor, Document doc) {
		this.processor = processor;
		build(doc.getDocumentElement(), null);
		// This first refresh sets the starting state, so later refreshes report only changes.
		refresh();
	}

	private void build(Element e, UIComponent parent) {
		UIComponent c = null;
		if (XFORMS_NS.equals(e.getNamespaceURI())) {
			String name = e.getLocalName();
			// Returning here skips the whole subtree, so nothing inside a model, item, itemset or
			// choices becomes a component.
			if (name.equals("model") || name.equals("item") || name.equals("itemset") || name.equals("choices")) {
				return;
			}
			// Labels are tried first. A label gets a name and a CSS state and is attached, but
			// stays out of components, byDeclaration and topLevel.
			c = ComponentTree.createLabel(this, e, parent);
			if (c == null) {
				c = create(name, e, parent);
				if (c != null) {
					components.add(c);
					byDeclaration.put(e, c);
					// topLevel holds only components with no component ancestor; refresh starts
					// from these and reaches the rest through ComponentTree.
					if (parent == null) {
						topLevel.add(c);
					}
				}
			}
			if (c != null) {
				byName.put(c.getName(), c);
				// Controller reads this state object under the same key, so both places must use
				// CSS_ELEMENT_STATE.
				UserDataHelper.setObject(e, "CSS_ELEMENT_STATE", new CSSElementState(c));
				ComponentTree.attach(c, parent);
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				// Children of an element that made no component attach to the nearest component
				// ancestor.
				build((Element) n, c != null ? c : parent);
			}
		}
	}

	private UIComponent create(String name, Element e, UIComponent parent) {
		if (name.equals("input")) return new Input(this, e, parent);
		if (name.equals("secret")) return new Secret(this, e, parent);
		if (name.equals("textarea")) return new Textarea(this, e, parent);
		if (name.equals("output")) return new Output(this, e, parent);
		if (name.equals("range")) return new Range(this, e, parent);
		if (name.equals("upload")) return new Upload(this, e, parent);
		if (name.equals("trigger")) return new Button(this, e, parent);
		if (name.equals("submit")) return new Submit(this, e, parent);
		if (name.equals("select")) return new Select(this, e, parent);
		if (name.equals("select1")) return new SelectOne(this, e, parent);
		if (name.equals("group")) return new Group(this, e, parent);
		if (name.equals("switch")) return new Switch(this, e, parent);
		if (name.equals("case")) return new Case(this, e, parent);
		if (name.equals("repeat")) return new Repeat(this, e, parent);
		if (name.equals("message")) return new Message(this, e, parent);
		return null;
	}

	/** A new component name. */
	public String nextName(String kind) {
		// The counter is shared by all kinds and starts at 1, so "input" then "group" give
		// "input1" and "group2".
		return kind + (++nextName);
	}

	public XFormsProcessor getProcessor() {
		return processor;
	}

	/** The component made for the element (controls, containers and messages), or null. */
	public UIComponent getComponentByDeclaration(Element element) {
		return (UIComponent) byDeclaration.get(element);
	}

	public UIComponent getComponentByName(String name) {
		return (UIComponent) byName.get(name);
	}

	/** The component whose element has that id, or null. */
	public UIComponent getComponentByID(String id) {
		// A null id matches nothing. With duplicate ids the first component in document order
		// wins, and labels are not searched.
		for (int i = 0; id != null && i < components.size(); i++) {
			if (id.equals(((UIComponent) components.get(i)).getID())) {
				return (UIComponent) components.get(i);
			}
		}
		return null;
	}

	/** The components in document order (labels are reached through their controls). */
	public Iterator getComponentIterator() {
		return components.iterator();
	}

	public void addXFormsEventListener(XFormsEventListener listener) {
		listeners.add(listener);
	}

	public void removeXFormsEventListener(XFormsEventListener listener) {
		listeners.remove(listener);
	}

	public void setContainerInteraction(ContainerInteraction containerInteraction) {
		this.containerInteraction = containerInteraction;
	}

	/**
	 * Shows a message of the page: to the listeners of the user interface, or, while none
	 * listens, to the container.
	 */
	public void showMessage(String level, String text) {
		if (!listeners.isEmpty()) {
			// The listeners are copied, so a listener may add or remove listeners while it is
			// being called.
			List l = new ArrayList(listeners);
			for (int i = 0; i < l.size(); i++) {
				((XFormsEventListener) l.get(i)).showMessage(null, level, text);
			}
		} else if (containerInteraction != null) {
			containerInteraction.showMessage(level, text, level);
		}
	}

	/** Gives a component the focus. */
	public void setFocus(UIComponent c) {
		c.fireFocus();
	}

	/**
	 * Compares each component with the last refresh, in every row of its repeats, and tells
	 * their listeners what changed; then the listeners of the user interface.
	 */
	public void refresh() {
		for (int i = 0; i < topLevel.size(); i++) {
			refresh((UIComponent) topLevel.get(i), "");
		}
		// Listeners run only after every component has been checked.
		List l = new ArrayList(listeners);
		for (int i = 0; i < l.size(); i++) {
			((XFormsEventListener) l.get(i)).refresh();
		}
	}

	/**
	 * row is the path of repeat rows: "R1R0" is row 0 of an inner repeat inside row 1 of an outer
	 * one, and "" is outside any repeat.
	 */
	private void refresh(UIComponent c, String row) {
		c.checkState(row);
		// Labels are checked in the same row as their control, before its children.
		List labels = ComponentTree.getLabels(c);
		for (int k = 0; k < labels.size(); k++) {
			refresh((UIComponent) labels.get(k), row);
		}
		List children = ComponentTree.getChildren(c);
		if (c instanceof Repeat) {
			Repeat r = (Repeat) c;
			int keep = r.getIndex();
			int rows = r.getRepetitions();
			for (int j = 0; j < rows; j++) {
				// Each row is made current so its children are checked against that row; the
				// current row is restored afterwards.
				r.setIndex(j);
				for (int k = 0; k < children.size(); k++) {
					refresh((UIComponent) children.get(k), row + "R" + j);
				}
			}
			r.setIndex(keep);
		} else {
			for (int k = 0; k < children.size(); k++) {
				refresh((UIComponent) children.get(k), row);
			}
		}
	}
}
