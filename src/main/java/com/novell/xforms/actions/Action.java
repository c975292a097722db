package com.novell.xforms.actions;

import com.novell.xforms.common.XFormsException;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.model.Model;
import com.novell.xforms.processor.XFormsProcessor;
import com.novell.xforms.xpath.XPathHelper;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An XForms action: an element of the document (setvalue, insert, submission, ...) that a
 * handler or a default action performs. The action reads its attributes as properties and
 * evaluates its bindings in the context of the control or model it is in.
 */
public abstract class Action {

	private Element actionNode;
	private XFormsProcessor processor;

	/** Binds the action to its element and checks the element. */
	public void init(Element actionNode, XFormsProcessor processor) {
		this.actionNode = actionNode;
		this.processor = processor;
		// Runs after both fields are set, because subclasses read attributes and the processor
		// while checking.
		checkValidity();
	}

	/**
	 * Performs the action.
	 * @param target the target of the event that started it
	 */
	public abstract void invoke(Node target) throws XFormsException;

	/** Reports what does not conform to the specification in the element (as events). */
	protected void checkValidity() {
	}

	public Element getActionNode() {
		return actionNode;
	}

	public Element getDeclarationElement() {
		return actionNode;
	}

	public XFormsProcessor getProcessor() {
		return processor;
	}

	/** The attribute of that name, or null if the element has none. */
	public String getProperty(String name) {
		// DOM getAttribute gives "" for a missing attribute, so hasAttribute is what keeps absent
		// (null) apart from empty.
		return actionNode.hasAttribute(name) ? actionNode.getAttribute(name) : null;
	}

	public String getProperty(String name, String defaultValue) {
		String v = getProperty(name);
		return v == null ? defaultValue : v;
	}

	public Model getModel() {
		return processor.getModelFor(actionNode);
	}

	/**
	 * The evaluation context: the node that the nearest enclosing control or group gives its
	 * content, else the root of the model's default instance.
	 */
	public Node getContextNode() {
		if (processor.getUI() != null) {
			// Walks element ancestors only and stops at the document node. A component whose child
			// context is null is passed over for the next one up.
			for (Node n = actionNode.getParentNode(); n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
				UIComponent c = processor.getUI().getComponentByDeclaration((Element) n);
				if (c != null) {
					Node context = c.getChildContext();
					if (context != null) {
						return context;
					}
				}
			}
		}
		// Reached when there is no UI or no enclosing component gives a context.
		Model model = getModel();
		return model == null ? null : model.getDefaultInstanceRoot();
	}

	/** The nodes of the single node binding (bind or ref): the first is the bound one. */
	public NodeList getSingleNodes() {
		return getNodes("ref");
	}

	/** The nodes of the node-set binding (bind or nodeset). */
	public NodeList getNodeset() {
		return getNodes("nodeset");
	}

	private NodeList getNodes(String attribute) {
		// bind wins over ref and nodeset. With neither attribute, "." selects the context node
		// itself.
		String bind = getProperty("bind");
		if (bind != null) {
			List nodes = getModel().getBindNodes(bind);
			return new XPathHelper.NodeArray(nodes);
		}
		return XPathHelper.evalNodeList(actionNode, getContextNode(), getProperty(attribute, "."));
	}
}
