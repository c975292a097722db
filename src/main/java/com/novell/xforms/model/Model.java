package com.novell.xforms.model;

import com.novell.xforms.common.DomUtil;
import com.novell.xforms.common.XFormsException;
import com.novell.xforms.processor.XFormsProcessor;
import com.novell.xforms.xlink.Locator;
import com.novell.xforms.xlink.LocatorFactory;
import com.novell.xforms.xpath.XPathHelper;
import com.sun.msv.datatype.xsd.DatatypeFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One xforms:model: its instances (each in a document of its own) and the model item properties
 * its binds give the instance nodes. construct() loads the instances; rebuild() applies the binds,
 * recalculate() the calculations and the readonly/required/relevant/constraint expressions,
 * revalidate() the datatypes.
 */
public class Model {

	public static final String XFORMS_NS = "http://www.w3.org/2002/xforms";
	private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

	private final XFormsProcessor processor;
	private final Element element;

	/** instance elements in document order, and their data (root elements of own documents) */
	private final List instanceElements = new ArrayList();
	private final List instanceDocs = new ArrayList();
	/**
	 * Deep copies made at load time, before any bind or calculation runs. reset clones them again,
	 * so these copies stay untouched.
	 */
	private final List initialDocs = new ArrayList();

	/**
	 * Maps a node to its ModelItem, only for nodes some bind selects; rebuild clears it.
	 */
	private final Map items = new HashMap();
	/**
	 * Maps a bind id to the nodes that bind selected.
	 */
	private final Map bindNodes = new HashMap();

	public Model(XFormsProcessor processor, Element element) {
		this.processor = processor;
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public Element getDeclarationElement() {
		return element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	/** Loads the instances and computes the model item properties (xforms-model-construct). */
	public void construct() throws XFormsException {
		// Only direct xforms:instance children count, and their order decides which instance is
		// the default.
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && "instance".equals(n.getLocalName())
					&& XFORMS_NS.equals(n.getNamespaceURI())) {
				Document data = loadInstance((Element) n);
				instanceElements.add(n);
				instanceDocs.add(data);
				initialDocs.add(data.cloneNode(true));
			}
		}
		// The order matters: binds must exist before calculations run, and the types are checked
		// on the calculated values.
		rebuild();
		recalculate();
		revalidate();
	}

	private Document loadInstance(Element instance) throws XFormsException {
		String src = instance.getAttribute("src");
		// src wins over inline content.
		if (src.length() > 0) {
			Locator locator = LocatorFactory.getLocator(src, processor.getBaseLocator());
			try {
				InputStream in = locator.getInputStream();
				try {
					return processor.parse(in);
				} finally {
					// Closed even when parsing fails; read errors surface as XFormsException.
					in.close();
				}
			} catch (java.io.IOException e) {
				throw new XFormsException("Unable to load instance " + src, e);
			}
		}
		Document data = processor.newDocument();
		// Only the first element child is copied, and text and comments around it are skipped.
		// With no element child the document stays empty and has no root.
		for (Node n = instance.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				data.appendChild(data.importNode(n, true));
				break;
			}
		}
		return data;
	}

	/** The root element of the instance with that id ("" for the first); null if none. */
	public Element getInstanceRoot(String id) {
		for (int i = 0; i < instanceElements.size(); i++) {
			Element inst = (Element) instanceElements.get(i);
			// A null or empty id picks the first instance. With no instances the result is null.
			if (id == null || id.length() == 0 || id.equals(inst.getAttribute("id"))) {
				return ((Document) instanceDocs.get(i)).getDocumentElement();
			}
		}
		return null;
	}

	public Element getDefaultInstanceRoot() {
		return getInstanceRoot("");
	}

	/** True if the node belongs to one of this model's instances. */
	public boolean holds(Node node) {
		// Compares owner documents, so attributes and nested nodes of an instance count too.
		Document d = node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
		return instanceDocs.contains(d);
	}

	/**
	 * Replaces the instance that holds the node with the XML read from the stream (the result of
	 * a submission with replace="instance").
	 */
	public void loadInstanceDocument(Node node, InputStream in) {
		int i = node == null ? -1 : instanceDocs.indexOf(
				node.getNodeType() == Node.DOCUMENT_NODE ? node : node.getOwnerDocument());
		// A null node, or one outside the instances, replaces the first instance.
		if (i < 0) {
			i = 0;
		}
		try {
			// Only the document is swapped. Items and bind lists keep the old nodes until rebuild
			// runs, and reset still restores the data first loaded. On a parse error the old
			// instance stays.
			instanceDocs.set(i, processor.parse(in));
		} catch (XFormsException e) {
			processor.error("Unable to load the returned instance: " + e.getMessage());
		}
	}

	/** Restores the instances as they were loaded (xforms-reset). */
	public void reset() {
		for (int i = 0; i < initialDocs.size(); i++) {
			// Cloned again so the stored copies survive for later resets. The new nodes mean the
			// binds must be rebuilt.
			instanceDocs.set(i, ((Document) initialDocs.get(i)).cloneNode(true));
		}
		rebuild();
		recalculate();
		revalidate();
		refresh();
	}

	/** Applies the binds to the instance nodes (xforms-rebuild). */
	public void rebuild() {
		items.clear();
		bindNodes.clear();
		// Top-level binds are evaluated on the default instance root; nested binds run on each
		// node their parent selected.
		Element root = getDefaultInstanceRoot();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isBind(n)) {
				applyBind((Element) n, root);
			}
		}
	}

	private static boolean isBind(Node n) {
		return n.getNodeType() == Node.ELEMENT_NODE && "bind".equals(n.getLocalName())
				&& XFORMS_NS.equals(n.getNamespaceURI());
	}

	private void applyBind(Element bind, Node context) {
		String nodeset = bind.getAttribute("nodeset");
		// Without a nodeset, the bind applies to its context node itself.
		NodeList nodes = nodeset.length() > 0 ? XPathHelper.evalNodeList(bind, context, nodeset)
				: new XPathHelper.NodeArray(java.util.Collections.singletonList(context));
		List list = new ArrayList();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			list.add(node);
			ModelItem item = getOrCreateItem(node);
			// A later bind on the same node overrides the properties it sets. It also becomes the
			// element that all of the item's expressions are evaluated from, including those set
			// by earlier binds.
			item.bind = bind;
			if (bind.hasAttribute("type")) {
				item.type = resolveType(bind, bind.getAttribute("type"));
			}
			if (bind.hasAttribute("readonly")) item.readonly = bind.getAttribute("readonly");
			if (bind.hasAttribute("required")) item.required = bind.getAttribute("required");
			if (bind.hasAttribute("relevant")) item.relevant = bind.getAttribute("relevant");
			if (bind.hasAttribute("calculate")) item.calculate = bind.getAttribute("calculate");
			if (bind.hasAttribute("constraint")) item.constraint = bind.getAttribute("constraint");
			for (Node c = bind.getFirstChild(); c != null; c = c.getNextSibling()) {
				if (isBind(c)) {
					applyBind((Element) c, node);
				}
			}
		}
		// A nested bind with an id runs once per parent node, and each run replaces the list, so
		// only the nodes under the last parent remain.
		if (bind.getAttribute("id").length() > 0) {
			bindNodes.put(bind.getAttribute("id"), list);
		}
	}

	private com.sun.msv.datatype.xsd.XSDatatype resolveType(Element bind, String qname) {
		int colon = qname.indexOf(':');
		// Example: "xsd:integer" gives prefix xsd and local name integer. Without a colon, the
		// default namespace is looked up.
		String prefix = colon < 0 ? null : qname.substring(0, colon);
		String local = qname.substring(colon + 1);
		String ns = bind.lookupNamespaceURI(prefix);
		// Names in the XForms namespace are also looked up among the XML Schema built-in types.
		if (XSD_NS.equals(ns) || XFORMS_NS.equals(ns)) {
			try {
				return DatatypeFactory.getTypeByName(local);
			} catch (Exception e) {
				// not a built-in type
			}
		}
		// An unknown type leaves the item without a datatype, so the item never fails type
		// validation.
		processor.warning("Unknown datatype " + qname);
		return null;
	}

	private ModelItem getOrCreateItem(Node node) {
		ModelItem item = (ModelItem) items.get(node);
		if (item == null) {
			item = new ModelItem(node);
			items.put(node, item);
		}
		return item;
	}

	/** The model item of the node, or null if no bind applies to it. */
	public ModelItem getModelItem(Node node) {
		return (ModelItem) items.get(node);
	}

	/** The nodes selected by the bind with that id (empty if none). */
	public List getBindNodes(String id) {
		List l = (List) bindNodes.get(id);
		// Unknown ids get a fresh empty list, so changes made to it are not kept.
		return l == null ? new ArrayList() : l;
	}

	/**
	 * Computes the calculations until they settle (at most one pass per item, so a chain of
	 * calculations in any order settles), then the readonly, required, relevant and constraint
	 * expressions (xforms-recalculate).
	 */
	public void recalculate() {
		// Runs at most items.size() + 1 passes and stops at the first pass with no change.
		// Example: a = b + 1 and b = 2 * c, met in that order, need a second pass to settle a and
		// a third to confirm it. A cycle that keeps changing stops at the limit.
		for (int pass = 0; pass <= items.size(); pass++) {
			boolean changed = false;
			for (Iterator i = items.values().iterator(); i.hasNext();) {
				ModelItem item = (ModelItem) i.next();
				if (item.calculate != null) {
					String v = XPathHelper.evalString(item.bind, item.node, item.calculate);
					// A null result leaves the value as it is.
					if (v != null && !v.equals(DomUtil.getText(item.node))) {
						DomUtil.setText(item.node, v);
						changed = true;
					}
				}
			}
			if (!changed) {
				break;
			}
		}
		for (Iterator i = items.values().iterator(); i.hasNext();) {
			ModelItem item = (ModelItem) i.next();
			// A calculated node is always read-only. Without an expression, required is false, and
			// relevant and constraint are true.
			item.readonlyValue = item.calculate != null
					|| (item.readonly != null && XPathHelper.evalBoolean(item.bind, item.node, item.readonly, false));
			item.requiredValue = item.required != null && XPathHelper.evalBoolean(item.bind, item.node, item.required, false);
			item.relevantValue = item.relevant == null || XPathHelper.evalBoolean(item.bind, item.node, item.relevant, true);
			item.constraintValue = item.constraint == null || XPathHelper.evalBoolean(item.bind, item.node, item.constraint, true);
		}
	}

	/** Checks each bound value against its datatype (xforms-revalidate). */
	public void revalidate() {
		for (Iterator i = items.values().iterator(); i.hasNext();) {
			ModelItem item = (ModelItem) i.next();
			item.typeValid = true;
			if (item.type != null) {
				try {
					// The text is trimmed first, and an exception from the datatype counts as
					// invalid.
					item.typeValid = item.type.isValid(DomUtil.getText(item.node).trim(), null);
				} catch (RuntimeException e) {
					item.typeValid = false;
				}
			}
		}
	}

	/** Brings the user interface up to date with the instances (xforms-refresh). */
	public void refresh() {
		if (processor.getUI() != null) {
			processor.getUI().refresh();
		}
	}

	/** Sets the value of an instance node. */
	public void setValue(Node node, String value) {
		// Only writes the text; no recalculation or revalidation happens here.
		DomUtil.setText(node, value);
	}

	private static Node parent(Node n) {
		// DOM attributes have no parent node, so their owner element stands in, and attributes
		// inherit readonly and relevant from it.
		return n.getNodeType() == Node.ATTRIBUTE_NODE ? ((Attr) n).getOwnerElement() : n.getParentNode();
	}

	/** Read-only if the node or an ancestor is (a calculated node is). */
	public boolean isReadOnly(Node node) {
		for (Node n = node; n != null; n = parent(n)) {
			ModelItem item = getModelItem(n);
			if (item != null && item.readonlyValue) {
				return true;
			}
		}
		return false;
	}

	/** Relevant unless the node or an ancestor is not. */
	public boolean isRelevant(Node node) {
		for (Node n = node; n != null; n = parent(n)) {
			ModelItem item = getModelItem(n);
			if (item != null && !item.relevantValue) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike readonly and relevant, required is not inherited from ancestors.
	 */
	public boolean isRequired(Node node) {
		ModelItem item = getModelItem(node);
		return item != null && item.requiredValue;
	}

	/** Valid if the value fits its datatype and the constraint holds. */
	public boolean isValid(Node node) {
		ModelItem item = getModelItem(node);
		// A node that no bind selected is valid.
		return item == null || (item.typeValid && item.constraintValue);
	}

	public XFormsProcessor getProcessor() {
		return processor;
	}
}
