/*
 * Holds one workflow work item as two in-memory DOM trees: a workitem tree whose root element
 * carries the item's own id, the id of its work, and name and uri attributes, and a work tree with
 * a documents section and a properties section. Attached DOM documents are kept in a map under a
 * generated UUID key, while the work tree only records each document's name and key, so every
 * lookup by name runs an XPath query on the work tree to find the key first. Workitem properties
 * live under work/properties, and document properties under each document element's own properties
 * child. Properties are read and written through EbiProperty objects wrapped around those property
 * elements. XPath failures are logged and rethrown as EboWorkitemException, and the constructor
 * runs initialize so the trees exist before any other call.
 */
package com.syrorio.wf.xf.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EboProperty;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.util.EbiStack;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceUtil;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public class EboWorkitem implements EbiWorkitem {

	static final String docPath = "//work/documents/document";
	static final String propPath = "//work/properties/property";
	/**
	 * Relative path, evaluated against a single document element to reach that document's own
	 * property elements.
	 */
	static final String docPropPath = "./properties/property";

	private String workId;
	private String defStr;

	private boolean persistent = false;
	/**
	 * Carries only identity attributes; documents and properties are kept in the work tree
	 * instead.
	 */
	private Document workitem;
	private Document work;

	/**
	 * Direct references to the two section elements of the work tree, so new children can be
	 * appended without an XPath query.
	 */
	private Element documents;
	private Element properties;
	/**
	 * Maps the UUID stored in a document element's key attribute to the DOM Document added under
	 * that name.
	 */
	private HashMap documentCache;
	private EbiContext context;

	private Timestamp processStartTime;
	private EbiLog m_log = null;
	private String m_errorMessage = "";

	/**
	 * Builds <work id="W"><documents/><properties/></work> and <workitem id="X" work="W"/>, with W
	 * and X two separate UUIDs. Calling it again replaces both trees and the cache, dropping all
	 * documents and properties added before.
	 */
	public void initialize() {
		documentCache = new HashMap();
		workId = getUniqueID();
		work = EboXmlHelper.getNewDocument();
		Element work_root = work.createElement("work");
		work_root.setAttribute("id", workId);
		work.appendChild(work_root);

		documents = work.createElement("documents");
		work_root.appendChild(documents);
		properties = work.createElement("properties");
		work_root.appendChild(properties);
		workitem = EboXmlHelper.getNewDocument();
		Element root = workitem.createElement("workitem");
		root.setAttribute("id", getUniqueID());
		root.setAttribute("work", workId);
		workitem.appendChild(root);
	}

	public String getId() {
		return workitem.getDocumentElement().getAttribute("id");
	}

	public void setName(String name) {
		workitem.getDocumentElement().setAttribute("name", name);
	}

	public String getName() {
		return workitem.getDocumentElement().getAttribute("id");
	}

	public String getActivityName() {
		return workitem.getDocumentElement().getAttribute("name");
	}

	public void setActivityName(String name) {
		workitem.getDocumentElement().setAttribute("activity", name);
	}

	public void setWorkUri(String uri) {
		workitem.getDocumentElement().setAttribute("uri", uri);
	}

	public String getWorkUri() {
		return workitem.getDocumentElement().getAttribute("uri");
	}

	public boolean isPersistent() {
		return persistent;
	}

	public void setPersistent(boolean b) {
		persistent = b;
	}

	/**
	 * Each call appends a new document entry with a fresh key, so adding the same name twice gives
	 * two entries; name lookups then resolve to the first one in document order.
	 */
	public void addDocument(String name, Document doc)
		throws EboWorkitemException {
		String uuid = createDocumentTag(name);
		documentCache.put(uuid, doc);
	}

	/**
	 * Keeps the existing entry and its document properties and only swaps the cached Document
	 * under that entry's key.
	 */
	public void updateDocument(String name, Document doc)
		throws EboWorkitemException {
		String uuid = findKey(name);
		documentCache.put(uuid, doc);
	}

	/**
	 * Removes the first document element whose key matches, ignoring case, then drops the cached
	 * Document so the tree and the map stay in step.
	 */
	public void removeDocument(String name) throws EboWorkitemException {
		String key = findKey(name);
		NodeList docs = documents.getElementsByTagName("document");
		for (int i = 0; i < docs.getLength(); ++i) {
			Element doc = (Element) docs.item(i);
			if (doc.getAttribute("key").equalsIgnoreCase(key)) {
				documents.removeChild(doc);
				// Stopping here avoids walking the NodeList, which is live and shifts after the
				// removal.
				break;
			}
		}
		documentCache.remove(key);
	}

	/**
	 * Builds a name-to-Document map from the entries in the work tree; duplicate names collapse
	 * into one map entry that points at the first match.
	 */
	public Map getDocuments() throws EboWorkitemException {
		Map docs = new HashMap();
		// The cast depends on getDocumentNames building its result as a Vector.
		Vector names = (Vector) getDocumentNames();
		for (int i = 0; i < names.size(); ++i) {
			String name = (String) names.get(i);
			docs.put(name, getDocument(name));
		}
		return docs;
	}

	/**
	 * Resolves the name to its key through the work tree and returns the cached Document, or null
	 * when no entry has that name.
	 */
	public Document getDocument(String name) throws EboWorkitemException {
		String uuid = findKey(name);
		if (uuid != null)
			return (Document) documentCache.get(uuid);
		return null;
	}

	public List getDocumentNames() {
		// Names come back in document order, which is the order addDocument appended them.
		NodeList nl = documents.getElementsByTagName("document");
		Vector result = new Vector();
		for (int i = 0, n = nl.getLength(); i < n; ++i) {
			Element property = (Element) nl.item(i);
			result.add(property.getAttribute("name"));
		}
		return result;
	}

	/**
	* There are two concepts of properties for this implementation: 
	* workitem properties and document properties. workitem properties are
	* defined by setProperty, where document properties are declared by
	* the setDocumentProperty.
	*/

	public EbiProperty getProperty(String name) throws EboWorkitemException {
		// Returns the first property element under work/properties whose name attribute matches,
		// wrapped in an EboProperty, or null when there is none.
		EboProperty prop = null;
		Element e = null;
		String path = propPath + "[@name='" + name + "']";
		try {
			e = (Element) org.apache.xpath.XPathAPI.selectSingleNode(work, path);
		} catch (TransformerException trex) {
			m_errorMessage =
				EboResourceUtil.getString("E_WI_001", getId(), name);
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI020", new String[] {
				getId(),
				name });
		}

		if (e != null) {
			prop = new EboProperty(e);
		}
		return prop;
	}

	/**
	 * The name argument is not used; the property's own name picks the target element.
	 */
	public void setProperty(EbiProperty props, String name)
		throws EboWorkitemException {
		setProperty(props);
	}

	/**
	 * Reuses the existing element for that name if one is found, otherwise appends a new empty
	 * property element, and then lets the property write itself into the chosen element.
	 */
	public void setProperty(EbiProperty prop) throws EboWorkitemException {
		Element e = null;
		if (hasProperty(prop.getPropertyName()))
			e = (Element) getPropertyNode(prop.getPropertyName());
		else
			e = createWorkitemProperty(prop.getPropertyName());
		prop.storeInto(e);
	}

	/**
	 * Does nothing when the property is absent; lookup failures are logged as a stack trace, if
	 * error logging is on, instead of being thrown.
	 */
	public void removeProperty(String name) {
		try {
			if (hasProperty(name)) {
				Element e = (Element) getPropertyNode(name);
				((Element) e.getParentNode()).removeChild(e);
			}
		} catch (EboWorkitemException ex) {
			if (getLog().isError())
				getLog().logStackTrace(ex);
		}
	}

	public EbiProperty getDocumentProperty(
		String docName,
		String propName)
		throws EboWorkitemException {
		// Throws W_WI022 when the document is unknown, but returns null when the document exists
		// without that property; the result is tagged with docName.
		EbiProperty prop = null;
		Element e = null;
		Element document = getDocumentReference(docName);
		if (document == null)
			throw new EboWorkitemException("W_WI022", new String[] {
				getId(),
				docName });
		String path = docPropPath + "[@name='" + propName + "']";
		try {
			e = (Element) org.apache.xpath.XPathAPI.selectSingleNode(
				document,
				path);
		} catch (TransformerException trex) {
			m_errorMessage =
				EboResourceUtil.getString(
					"E_WI_002",
					getId(),
					docName,
					propName);
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI027", new String[] {
				getId(),
				docName });
		}
		if (e != null)
			prop = new EboProperty(docName, e);

		return prop;
	}

	public void setDocumentProperty(EbiProperty prop)
		throws EboWorkitemException {
		// Updates the matching element in place when one exists, otherwise appends a new property
		// element to the document's properties section and stores into it.
		Element properties;
		if (hasDocumentProperty(prop.getDocumentName(), prop.getPropertyName()))
			updateDocumentProperty(prop);
		else {
			properties = createDocumentProperty(prop.getDocumentName());
			prop.storeInto(properties);
		}
	}

	public boolean hasDocument(String name) throws EboWorkitemException {
		// True when at least one document entry in the work tree carries this name.
		Element e = getDocumentReference(name);

		if (e == null)
			return false;
		else
			return true;
	}

	public boolean hasProperty(String name) throws EboWorkitemException {
		Node n;
		boolean has = false;
		String path =
			"//properties/" + "property" + "[@name='" + name + "']";
		try {
			n = org.apache.xpath.XPathAPI.selectSingleNode(work, path);
		} catch (TransformerException trex) {
			m_errorMessage =
				EboResourceUtil.getString("E_WI_001", getId(), name);
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI020", new String[] {
				getId(),
				name });
		}

		if (n == null)
			has = false;
		else
			has = true;
		return has;
	}

	public boolean hasDocumentProperty(String document, String name)
		throws EboWorkitemException {

		// Returns false both when the document is unknown and when the document has no property
		// with that name.
		Node n = null;
		Element docEl = getDocumentReference(document);
		if (docEl == null)
			return false;

		String path = docPropPath + "[@name='" + name + "']";
		try {
			n = org.apache.xpath.XPathAPI.selectSingleNode(docEl, path);
		} catch (TransformerException e) {
			m_errorMessage =
				EboResourceUtil.getString("E_WI_003", getId(), document, name);
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(e, "W_WI021", new String[] {
				getId(),
				name,
				document });
		}

		if (n == null)
			return false;
		return true;
	}

	/**
	 * Wraps each property element under work/properties in document order; the list is empty when
	 * there are none.
	 */
	public List getWorkitemProperties() throws EboWorkitemException {
		List props_array = new Vector();
		EboProperty prop = null;
		Element property = null;
		NodeIterator iter = null;
		try {
			iter = org.apache.xpath.XPathAPI.selectNodeIterator(work, propPath);
		} catch (TransformerException trex) {
			m_errorMessage = EboResourceUtil.getString("E_WI_004", getId());
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI016", new String[] {
				getId()});
		}
		while ((property = (Element) iter.nextNode()) != null) {
			prop = new EboProperty(property);
			props_array.add(prop);
		}
		return props_array;
	}

	public Element getDocumentProperties(String docName)
		throws EboWorkitemException {
		// Returns the first properties element inside the named document, the one
		// createDocumentTag adds to every new entry.
		Element document = getDocumentReference(docName);

		NodeList nl = document.getElementsByTagName("properties");
		return (Element) nl.item(0);
	}

	public List getAllProperties() throws EboWorkitemException {
		// Workitem properties come first, followed by each document's properties in document
		// order, each tagged with the name of its document.
		List props_array = getWorkitemProperties();

		try {
			Element document;
			// documents live in the work document, not in the workitem document
			NodeIterator docs =
				org.apache.xpath.XPathAPI.selectNodeIterator(
					work,
					docPath);
			while ((document = (Element) docs.nextNode()) != null) {
				NodeIterator props =
					org.apache.xpath.XPathAPI.selectNodeIterator(
						document,
						docPropPath);
				Element property = null;
				while ((property = (Element) props.nextNode()) != null) {
					props_array.add(
						new EboProperty(
							document.getAttribute("name"),
							property));
				}
			}
		} catch (TransformerException trex) {
			m_errorMessage = EboResourceUtil.getString("E_WI_004", getId());
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI016", new String[] {
				getId()});
		}
		return props_array;
	}

	public List getDocumentPropertyNames(String documentName)
		throws EboWorkitemException {
		List l = new Vector();
		Element document = getDocumentReference(documentName);
		// Collects the name attribute of every property element anywhere below the document entry.
		NodeList nl = document.getElementsByTagName("property");
		for (int i = 0; i < nl.getLength(); ++i) {
			Element e = (Element) nl.item(i);
			l.add(e.getAttribute("name"));
		}
		return l;
	}

	/**
	 * Same traversal as getWorkitemProperties, but only the name attribute of each element is
	 * collected.
	 */
	public List getWorkitemPropertyNames() throws EboWorkitemException {
		List names = new Vector();
		Element property = null;
		NodeIterator iter = null;
		try {
			iter = org.apache.xpath.XPathAPI.selectNodeIterator(work, propPath);
		} catch (TransformerException trex) {
			m_errorMessage = EboResourceUtil.getString("E_WI_004", getId());
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI016", new String[] {
				getId()});
		}
		while ((property = (Element) iter.nextNode()) != null)
			names.add(property.getAttribute("name"));
		return names;
	}

	public List getAllPropertyNames() throws EboWorkitemException {
		// Workitem property names first, then each document's property names in document order; a
		// name used in several places appears once per occurrence.
		List names = getWorkitemPropertyNames();
		try {
			// documents live in the work document, not in the workitem document
			NodeIterator docs =
				org.apache.xpath.XPathAPI.selectNodeIterator(
					work,
					docPath);
			Element document;
			while ((document = (Element) docs.nextNode()) != null) {
				NodeIterator props =
					org.apache.xpath.XPathAPI.selectNodeIterator(
						document,
						docPropPath);
				Element property;
				while ((property = (Element) props.nextNode()) != null) {
					names.add(property.getAttribute("name"));
				}
			}
		} catch (TransformerException trex) {
			m_errorMessage = EboResourceUtil.getString("E_WI_004", getId());
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI016", new String[] {
				getId()});
		}
		return names;
	}

	/**
	 * An expression without a slash names a workitem property; otherwise it is split at the first
	 * slash, so "order/total" reads property "total" of document "order" and "a/b/c" reads
	 * property "b/c" of document "a".
	 */
	public String execute(String expression) throws EboWorkitemException {

		EbiProperty expressionProperty = null;
		String docName = null;
		String propName = null;
		int beginIndex = 0;
		int endIndex = 0;

		try {
			beginIndex = expression.indexOf("/", 0);
			if (beginIndex == -1) {
				expressionProperty = getProperty(expression);
			} else {
				endIndex = expression.length() - 1;
				docName = expression.substring(0, beginIndex);
				propName = expression.substring(beginIndex + 1);
				expressionProperty =
					getDocumentProperty(docName, propName);
			}
		} catch (Exception ex) {
			throw new EboWorkitemException(ex, "W_WI015", new String[] {
				getId(),
				expression });
		}
		// A missing property yields null rather than an exception; the message is logged only when
		// warning level is enabled.
		if (expressionProperty == null) {
			if (getLog().isWarning()) {
				m_errorMessage =
					EboResourceUtil.getString(
						"E_WI_005",
						getId(),
						expression);
				getLog().error(m_errorMessage);
			}

			return null;
		}

		return expressionProperty.getPropertyValue();

	}

	private String createDocumentTag(String name) {
		String uuid = getUniqueID();
		Element doc = work.createElement("document");
		doc.setAttribute("name", name);
		doc.setAttribute("key", uuid);
		doc.appendChild(work.createElement("properties"));
		documents.appendChild(doc);
		return uuid;
	}

	/**
	 * Returns null when no document entry has this name, which callers such as getDocument treat
	 * as absent.
	 */
	private String findKey(String name) throws EboWorkitemException {
		String key = null;
		Element e;
		e = getDocumentReference(name);
		if (e != null)
			key = e.getAttribute("key");
		return key;
	}

	/**
	 * Selects the first document entry with the given name, or null; an XPath failure becomes
	 * W_WI027.
	 */
	private Element getDocumentReference(String name)
		throws EboWorkitemException {
		String path = docPath + "[@name='" + name + "']";
		Element e = null;
		try {
			e =
				(Element) XPathAPI.selectSingleNode(work, path);
		} catch (TransformerException e1) {
			throw new EboWorkitemException(e1, "W_WI027", new String[] {
				getId(),
				name });
		}
		return e;
	}

	/**
	 * Runs the same query as hasProperty, so setProperty and removeProperty operate on the node
	 * that check just found.
	 */
	private Node getPropertyNode(String name)
		throws EboWorkitemException {
		Node n = null;
		String path =
			"//properties/" + "property" + "[@name='" + name + "']";
		try {
			n = org.apache.xpath.XPathAPI.selectSingleNode(work, path);
		} catch (TransformerException trex) {
			m_errorMessage =
				EboResourceUtil.getString("E_WI_001", getId(), name);
			getLog().error(m_errorMessage);
			throw new EboWorkitemException(trex, "W_WI020", new String[] {
				getId(),
				name });
		}
		return n;
	}

	/**
	 * Appends an empty property element to the workitem properties section and returns it for the
	 * caller to fill through storeInto.
	 */
	private Element createWorkitemProperty(String name) {
		Element prop = work.createElement("property");
		properties.appendChild(prop);
		return prop;
	}

	/**
	 * Finds the properties child of the named document, creates one if the entry has none, and
	 * appends a new empty property element to it.
	 */
	private Element createDocumentProperty(String document)
		throws EboWorkitemException {
		Element docProperties = null;
		try {
			docProperties =
				(Element) XPathAPI.selectSingleNode(
					work,
					docPath + "[@name='" + document + "']"
						+ "/"
						+ "properties");
		} catch (TransformerException trex) {
			throw new EboWorkitemException(trex, "W_WI027", new String[] {
				getId(),
				document });
		}

		if (docProperties == null) {
			Element e = getDocumentReference(document);
			docProperties = work.createElement("properties");
			e.appendChild(docProperties);
		}
		Element prop = work.createElement("property");
		docProperties.appendChild(prop);
		return prop;
	}

	private void updateDocumentProperty(EbiProperty prop)
		throws EboWorkitemException {
		// Overwrites the matching property element of the named document and does nothing when no
		// element matches.
		Element property = null;
		try {
			property =
				(Element) XPathAPI.selectSingleNode(
					getDocumentReference(prop.getDocumentName()),
					docPropPath + "[@name='" + prop.getPropertyName() + "']");
		} catch (TransformerException trex) {
			throw new EboWorkitemException(trex, "W_WI020", new String[] {
				getId(),
				prop.getPropertyName()});
		} catch (EboWorkitemException ex) {
			throw new EboWorkitemException(ex, "W_WI018",	new String[] {
				prop.getPropertyName(),
				getId()});
		}

		if (property != null)
			prop.storeInto(property);
	}

	/**
	 * Source of every id and document key in both trees.
	 */
	private String getUniqueID() {
		return EboUUID.generate().toString();
	}

	public EbiStack getStack() {
		return null;
	}

	public void lock(String lockedBy) throws EboWorkitemException {
	}

	public void unlock(String lockedBy) throws EboWorkitemException {
	}

	public boolean isLocked() throws EboWorkitemException {
		return false;
	}

	public boolean isLockedBy(String expectedOwner)
		throws EboWorkitemException {
		return false;
	}

	public void addDocument(String name, String docStr)
		throws EboWorkitemException {
	}

	public void addDocument(String name, java.net.URL urlDoc)
		throws EboWorkitemException {
	}

	public void updateDocument(String name, java.net.URL doc)
		throws EboWorkitemException {
	}

	public void updateDocument(String name, String docStr)
		throws EboWorkitemException {
	}

	public EbiWorkitem split(EbiContext ctx) throws EboWorkitemException {
		return null;
	}

	/**
	 * Obtains the log from the factory on first use and keeps it for later calls.
	 */
	private EbiLog getLog() {
		if (m_log == null) {
			m_log = EboFactory.getExpressFlowLog();
		}
		return m_log;
	}

	public void deactivate(boolean mustCommit) throws EboWorkitemException {
		// do nothing.
	}
	public void setContext(EbiContext ctx) {
		this.context = ctx;
	}

	public com.syrorio.wf.api.EbiContext getContext() {
		return this.context;
	}

	/**
	 * Prints the workitem tree first, then the work tree.
	 */
	public void dump() {
		EboXmlHelper.printDOMTree(workitem);
		EboXmlHelper.printDOMTree(work);
	}

	public String getWorkId() {
		return "";
	}

	/**
	 * Runs initialize so both trees, the cache and the section references exist before any other
	 * call.
	 */
	public EboWorkitem() {
		initialize();
	}

}
