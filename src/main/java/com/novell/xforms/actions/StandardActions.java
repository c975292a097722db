package com.novell.xforms.actions;

import com.novell.xforms.common.DomUtil;
import com.novell.xforms.controls.Case;
import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.Switch;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.model.Model;
import com.novell.xforms.ui.UI;
import com.novell.xforms.xpath.XPathHelper;

import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The XForms actions that work on the model and the user interface.
 */
public class StandardActions {

	/** Brings model and user interface up to date after an action changed instance data. */
	static void update(Model model, boolean rebuild) {
		// Rebuild only when nodes were added or removed. A changed value needs recalculate,
		// revalidate and refresh.
		if (rebuild) {
			model.rebuild();
		}
		model.recalculate();
		model.revalidate();
		model.refresh();
	}

	/** The position (from 1) that the at attribute gives, clamped into 1..size; size if absent. */
	static int at(Action a, Node context, int size) {
		String at = a.getProperty("at");
		if (at == null) {
			return size;
		}
		double d;
		try {
			d = Double.parseDouble(XPathHelper.evalString(a.getActionNode(), context, at));
		} catch (RuntimeException e) {
			// An expression that fails to evaluate or parse counts as the last position.
			d = size;
		}
		if (Double.isNaN(d)) {
			d = size;
		}
		// Math.round gives a long, so min and max work in long before the cast. E.g. with size 5,
		// "2.6" gives 3, "0" gives 1, "9" gives 5, and no number gives 5.
		return (int) Math.max(1, Math.min(size, Math.round(d)));
	}

	/** action: performs its child actions in order. */
	public static class ActionSequence extends Action {
		public void invoke(Node target) {
			// Non-element children (text, comments) are skipped. Each child goes through perform,
			// so it is queued on its own while the queue is on.
			for (Node n = getActionNode().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					ActionFactory.perform((Element) n, target, getProcessor());
				}
			}
		}
	}

	/** setvalue: sets the bound node to the value expression or the element's text. */
	public static class SetValue extends Action {
		public void invoke(Node target) {
			NodeList nodes = getSingleNodes();
			if (nodes.getLength() == 0) {
				return;
			}
			Node node = nodes.item(0);
			// The value expression is evaluated with the bound node as context. A null result is
			// stored as "".
			String value = getProperty("value") != null
					? XPathHelper.evalString(getActionNode(), node, getProperty("value"))
					: DomUtil.getText(getActionNode());
			Model model = getProcessor().getModelOfNode(node);
			model.setValue(node, value == null ? "" : value);
			update(model, false);
		}
	}

	/** insert: copies the last node of the node-set before or after the node at "at". */
	public static class Insert extends Action {
		public void invoke(Node target) {
			NodeList nodes = getNodeset();
			int size = nodes.getLength();
			if (size == 0) {
				return;
			}
			// at is 1-based, while the node list is 0-based.
			Node ref = nodes.item(at(this, getContextNode(), size) - 1);
			// The copy is always of the last node, whatever at selects.
			Node copy = nodes.item(size - 1).cloneNode(true);
			// An attribute copy is set on the owner element of ref and replaces the attribute of
			// the same name there.
			if (ref.getNodeType() == Node.ATTRIBUTE_NODE) {
				((Attr) ref).getOwnerElement().setAttributeNode((Attr) copy);
			} else if ("before".equals(getProperty("position"))) {
				ref.getParentNode().insertBefore(copy, ref);
			} else {
				ref.getParentNode().insertBefore(copy, ref.getNextSibling());
			}
			Model model = getProcessor().getModelOfNode(copy);
			// Rebuilt before the repeats are searched, so their node-sets can contain the copy;
			// update then skips the rebuild.
			model.rebuild();
			UI ui = getProcessor().getUI();
			if (ui != null) {
				for (Iterator i = ui.getComponentIterator(); i.hasNext();) {
					UIComponent c = (UIComponent) i.next();
					if (c instanceof Repeat) {
						NodeList rows = ((Repeat) c).getNodeset();
						for (int r = 0; r < rows.getLength(); r++) {
							// Rows are matched by identity. Each repeat showing the copy gets its
							// cursor moved to that row.
							if (rows.item(r) == copy) {
								((Repeat) c).setCursor(r);
							}
						}
					}
				}
			}
			update(model, false);
			EventTable.dispatchEvent("xforms-insert", getActionNode());
		}
	}

	/** delete: removes the node at "at" from the node-set. */
	public static class Delete extends Action {
		public void invoke(Node target) {
			NodeList nodes = getNodeset();
			int size = nodes.getLength();
			if (size == 0) {
				return;
			}
			Node node = nodes.item(at(this, getContextNode(), size) - 1);
			// Looked up before removal, while the node is still in its instance.
			Model model = getProcessor().getModelOfNode(node);
			if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
				((Attr) node).getOwnerElement().removeAttributeNode((Attr) node);
			} else if (node.getParentNode() != null && node.getParentNode().getNodeType() == Node.ELEMENT_NODE) {
				node.getParentNode().removeChild(node);
			} else {
				// A node whose parent is not an element, such as the document element, is not
				// deleted and no event is sent.
				return;
			}
			update(model, true);
			EventTable.dispatchEvent("xforms-delete", getActionNode());
		}
	}

	/** setindex: moves the current row of a repeat. */
	public static class SetIndex extends Action {
		public void invoke(Node target) {
			UIComponent c = getProcessor().getUI().getComponentByID(getProperty("repeat"));
			if (c instanceof Repeat) {
				Repeat r = (Repeat) c;
				// at reads "index" here. E.g. index="7" with 3 rows gives row 3, which is cursor
				// 2; with no rows the cursor becomes 0.
				r.moveCursor(at(this, getContextNode(), r.getRepetitions()) - 1);
				getModel().refresh();
			}
		}

		protected void checkValidity() {
			if (getProperty("repeat") == null || getProperty("index") == null) {
				getProcessor().warning("setindex needs the attributes repeat and index");
			}
		}

		public String getProperty(String name) {
			// the row is given by "index"; at() reads it as "at"
			return super.getProperty("at".equals(name) ? "index" : name);
		}
	}

	/** toggle: selects a case of its switch. */
	public static class Toggle extends Action {
		public void invoke(Node target) {
			UIComponent c = getProcessor().getUI().getComponentByID(getProperty("case"));
			if (c instanceof Case) {
				((Switch) c.getParent()).toggle((Case) c);
			}
		}
	}

	/** message: shows its text (with outputs and a ref evaluated) at its level. */
	public static class Message extends Action {
		public void invoke(Node target) {
			// A Message component evaluates its binding and outputs. Without one, the plain text
			// of the element is shown.
			UIComponent c = getProcessor().getUI().getComponentByDeclaration(getActionNode());
			String text = c instanceof com.novell.xforms.controls.Message
					? ((com.novell.xforms.controls.Message) c).getValue() : DomUtil.getText(getActionNode());
			// Shown at "modal" when the element has no level.
			getProcessor().getUI().showMessage(getProperty("level", "modal"), text);
		}
	}

	/** send: starts the submission it names. */
	public static class Send extends Action {
		public void invoke(Node target) {
			EventTable.dispatchEvent("xforms-submit", getProcessor().getElementById(getProperty("submission")));
		}
	}

	/** reset, rebuild, recalculate, revalidate, refresh: sends the event of that name to the model. */
	public static class ModelEvent extends Action {
		public void invoke(Node target) {
			// The model attribute picks a model by id; otherwise the model of this element is
			// used.
			Model model = getProperty("model") != null ? getProcessor().getModel(getProperty("model")) : getModel();
			if (model != null) {
				// The event name is built from the element name, so one class serves five
				// elements; e.g. refresh sends xforms-refresh.
				EventTable.dispatchEvent("xforms-" + getActionNode().getLocalName(), model.getElement());
			}
		}
	}

	/** setfocus: moves the focus to a control. */
	public static class SetFocus extends Action {
		public void invoke(Node target) {
			EventTable.dispatchEvent("xforms-focus", getProcessor().getElementById(getProperty("control")));
		}
	}

	/** dispatch: sends an event of a name to a target element. */
	public static class Dispatch extends Action {
		public void invoke(Node target) {
			EventTable.dispatchEvent(getProperty("name"), getProcessor().getElementById(getProperty("target")));
		}
	}
}
