package com.novell.xforms.controls;

import com.novell.xforms.css.CSSProperty;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.model.Model;
import com.novell.xforms.model.ModelItem;
import com.novell.xforms.ui.UI;
import com.novell.xforms.ui.XFormsEventListener;
import com.novell.xforms.xpath.XPathHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A component of the user interface, made for one element of the XForms document. Its binding
 * (bind or ref) is evaluated when asked, in the context its parent gives (inside a repeat: the
 * row of the repeat's current index), so one component serves every row.
 */
public abstract class UIComponent {

	protected final UI ui;
	protected final Element element;
	protected final UIComponent parent;
	private final String name;
	private final List xformsListeners = new ArrayList();

	/** per row: the state last seen by the refresh, to tell what changed */
	final Map states = new HashMap();

	/** the child components, in document order */
	final List children = new ArrayList();

	protected UIComponent(UI ui, Element element, UIComponent parent) {
		this.ui = ui;
		this.element = element;
		this.parent = parent;
		// Unique per UI, made from the element's local name.
		this.name = ui.nextName(element.getLocalName());
	}

	/**
	 * 1 repeat, 2 group, 3 switch, 4 case, 5 label, 6 message, 10 trigger, 11 submit, 12 input,
	 * 13 output, 14 upload, 15 secret, 16 select, 17 select1, 18 textarea, 19 range.
	 */
	public abstract int getComponentType();

	public Element getDeclarationElement() {
		return element;
	}

	public UIComponent getParent() {
		return parent;
	}

	/** The nearest repeat this component is in, or null. */
	public Repeat getParentRepeat() {
		for (UIComponent p = parent; p != null; p = p.parent) {
			if (p instanceof Repeat) {
				return (Repeat) p;
			}
		}
		return null;
	}

	/** The id attribute, or null. */
	public String getID() {
		// An empty id attribute comes back as "", not null.
		return element.hasAttribute("id") ? element.getAttribute("id") : null;
	}

	/** A name unique in the user interface. */
	public String getName() {
		return name;
	}

	/** The appearance attribute, or null for the default appearance. */
	public String getAppearence() {
		return element.hasAttribute("appearance") ? element.getAttribute("appearance") : null;
	}

	public String getAccessKey() {
		return element.hasAttribute("accesskey") ? element.getAttribute("accesskey") : null;
	}

	public Model getModel() {
		return ui.getProcessor().getModelFor(element);
	}

	/** True if the component has a binding (bind or ref). */
	public boolean isBound() {
		return element.hasAttribute("bind") || element.hasAttribute("ref");
	}

	/** The node the binding is evaluated on: what the parent gives its content. */
	public Node getContextNode() {
		if (parent != null) {
			// A nested component takes its parent's child context. A top-level one takes the root
			// of its model's default instance, or null without a model.
			return parent.getChildContext();
		}
		Model model = getModel();
		return model == null ? null : model.getDefaultInstanceRoot();
	}

	/** The context of the content: the bound node of a bound component, else its own context. */
	public Node getChildContext() {
		return isBound() ? getBoundNode() : getContextNode();
	}

	/** The node of the binding, or null if unbound or the binding selects nothing. */
	public Node getBoundNode() {
		if (element.hasAttribute("bind")) {
			List nodes = getModel().getBindNodes(element.getAttribute("bind"));
			Repeat repeat = getParentRepeat();
			// A bind that selects several nodes is indexed by the enclosing repeat's index, used
			// directly as the list position. Outside a repeat, or with a single node, the first
			// node is used. An index past the end gives null.
			int i = nodes.size() > 1 && repeat != null ? repeat.getIndex() : 0;
			return i < nodes.size() ? (Node) nodes.get(i) : null;
		}
		if (element.hasAttribute("ref")) {
			Node context = getContextNode();
			// Without a context node a ref selects nothing.
			return context == null ? null : XPathHelper.evalNode(element, context, element.getAttribute("ref"));
		}
		return null;
	}

	/** The model item properties of the bound node, or null if no bind applies to it. */
	public ModelItem getBinding() {
		Node node = getBoundNode();
		Model model = node == null ? null : ui.getProcessor().getModelOfNode(node);
		return model == null ? null : model.getModelItem(node);
	}

	private Model modelOf(Node node) {
		return ui.getProcessor().getModelOfNode(node);
	}

	public boolean getReadOnly() {
		if (!isBound()) {
			// An unbound component is read-only exactly when its parent is.
			return parent != null && parent.getReadOnly();
		}
		Node node = getBoundNode();
		// A node outside every model is not read-only.
		return node != null && modelOf(node) != null && modelOf(node).isReadOnly(node);
	}

	/** Not relevant if its parent is not, or the bound node is missing or not relevant. */
	public boolean getRelevant() {
		if (parent != null && !parent.getRelevant()) {
			return false;
		}
		if (!isBound()) {
			return true;
		}
		Node node = getBoundNode();
		// A bound component whose binding selects nothing is not relevant; a node outside every
		// model is relevant.
		return node != null && (modelOf(node) == null || modelOf(node).isRelevant(node));
	}

	public boolean getRequired() {
		Node node = isBound() ? getBoundNode() : null;
		return node != null && modelOf(node) != null && modelOf(node).isRequired(node);
	}

	public boolean getValid() {
		Node node = isBound() ? getBoundNode() : null;
		// Unbound components, bindings that select nothing and nodes outside every model all count
		// as valid.
		return node == null || modelOf(node) == null || modelOf(node).isValid(node);
	}

	/** The hint of the component, or null. */
	public Label getHint() {
		return null;
	}

	/** The properties of the style attribute, by name. */
	public Map getCSSStyle() {
		// An absent style attribute reads as "" and gives an empty map.
		return CSSProperty.parseStyle(element.getAttribute("style"));
	}

	/**
	 * Sends an event of the user to the component: activation (xforms-activate is the earlier
	 * name of DOMActivate), focus in and out, or any other event by name.
	 */
	public void dispatchEvent(String eventType) {
		// Both activation names lead to activate(), which dispatches DOMActivate, so handlers only
		// ever see the newer name.
		if (eventType.equals("xforms-activate") || eventType.equals("DOMActivate")) {
			activate();
		} else if (eventType.equals("DOMFocusIn")) {
			focusGained();
		} else if (eventType.equals("DOMFocusOut")) {
			focusLost();
		} else {
			EventTable.dispatchEvent(eventType, element);
		}
	}

	public void activate() {
		EventTable.dispatchEvent("DOMActivate", element);
	}

	public void focusGained() {
		EventTable.dispatchEvent("DOMFocusIn", element);
	}

	public void focusLost() {
		EventTable.dispatchEvent("DOMFocusOut", element);
	}

	public void addXFormsEventListener(XFormsEventListener listener) {
		xformsListeners.add(listener);
	}

	public void removeXFormsEventListener(XFormsEventListener listener) {
		xformsListeners.remove(listener);
	}

	protected List xformsListeners() {
		// A copy, so listeners may add or remove listeners while being told.
		return new ArrayList(xformsListeners);
	}

	/** Tells the listeners that the component got the focus. */
	public void fireFocus() {
		List l = xformsListeners();
		for (int i = 0; i < l.size(); i++) {
			((XFormsEventListener) l.get(i)).focus(this);
		}
	}

	/**
	 * Compares the state of the row with what the last refresh saw and tells the listeners what
	 * changed; the first look only records it.
	 */
	public void checkState(String row) {
		Object node = getBoundNode();
		// States are kept per row key; Select also stores its choice signature under row +
		// "#choices".
		Object[] old = (Object[]) states.get(row);
		states.put(row, new Object[] { node });
		// Nodes are compared by identity, so a new value in the same node is not a context change.
		if (old != null && old[0] != node) {
			List l = xformsListeners();
			for (int i = 0; i < l.size(); i++) {
				((XFormsEventListener) l.get(i)).contextChanged(this, 0);
			}
		}
	}

	public String toString() {
		return getClass().getName() + "[" + name + "]";
	}
}
