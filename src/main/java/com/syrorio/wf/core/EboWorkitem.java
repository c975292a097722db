/*
 * Manages a workflow workitem whose state is an XML work tree. The tree holds document tags and
 * workitem-level properties, and persistence managers store it. Each workitem has its own id plus
 * a workId naming the work record, and each document tag carries a name and a generated key under
 * which the document XML is stored separately. Mutating methods edit the in-memory DOM and then
 * call updateWork to write the whole work XML back. Workitem lock checks read the owner from the
 * work record, and document lock checks read it from the document record. Lookups build XPath from
 * the prefixes set by initialize, quoting names with toXPathLiteral, while makeSerializable and
 * refresh turn the DOM into a string and back.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiSecuredDocumentManager;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiDocumentPersistenceManager;
import com.syrorio.wf.manager.EbiWorkInProgressPersistenceManager;
import com.syrorio.wf.manager.EbiWorkPersistenceManager;
import com.syrorio.wf.manager.EbiWorkitemPersistenceManager;
import com.syrorio.wf.manager.EboDocumentPersistenceManager;
import com.syrorio.wf.manager.EboWorkInProgressPersistenceManager;
import com.syrorio.wf.manager.EboWorkPersistenceManager;
import com.syrorio.wf.manager.EboWorkitemPersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.util.EboNodeFilter;
import com.syrorio.wf.util.EboNodeListIterator;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * The Workitem class manages workitems.
 */
public class EboWorkitem implements EbiWorkitem, EbiWorkitemPersistence, EbiWorkitemConstraint, Serializable,
		EbiSecuredDocumentManager {
	private static final String XP_WORK = "//work";

	/**
	 * Attribute text written for the immutable flag by updateDocumentProperty; it matches what
	 * String.valueOf(boolean) yields in setDocumentProperty, so both paths store the same
	 * spelling.
	 */
	private static final String FALSE_STRING = "false";
	private static final String TRUE_STRING = "true";

	/**
	 * Identifies this workitem record; initialize generates it and retrieve replaces it. It
	 * differs from workId, and several workitems can point at one work, as split shows.
	 */
	private String id;
	private String workName;
	/**
	 * Holds the serialized work XML only between makeSerializable and refresh; refresh clears it
	 * again.
	 */
	private String workStr;
	private String workId;
	private String activityName;
	private StringBuffer docPath;
	private StringBuffer propPath;
	private StringBuffer docPropPath;

	/**
	 * Plain flags: trusted is set by setTrust and read through isTrusted, persistent is set by
	 * setPersistent and read through isPersistent.
	 */
	private boolean trusted = false;
	private boolean persistent = true;

	/**
	 * The live work DOM. documents and properties point at its two top-level sections, so edits
	 * made through them change work directly and updateWork writes them out.
	 */
	private Document work;
	private Element documents;
	private Element properties;
	/**
	 * Boxed values that stay null until their setters run; no persistence call in this class
	 * writes them.
	 */
	private Integer priority;
	private Integer retries;
	private Long duration;
	/**
	 * Set by the two persistence initializers or by setContext and returned by getContext.
	 */
	private EbiContext context;

	/**
	 * Generates a fresh workitem id and builds the three prefixes: docPath becomes
	 * //work/documents/document, propPath //work/properties/property, and docPropPath
	 * ./properties/property, the last one relative to a document tag.
	 */
	public void initialize() {
		id = EboFactory.generateId();

		// XPath used to look up a document's element in the work
		docPath = new StringBuffer("//");
		docPath.append("work");
		docPath.append("/");
		docPath.append("documents");
		docPath.append("/");
		docPath.append("document");

		// XPath used to look up the workitem's property elements
		propPath = new StringBuffer("//");
		propPath.append("work");
		propPath.append("/");
		propPath.append("properties");
		propPath.append("/");
		propPath.append("property");

		// Relative XPath used to get the property tags in a document's
		// <properties> tag
		docPropPath = new StringBuffer("./");
		docPropPath.append("properties");
		docPropPath.append("/");
		docPropPath.append("property");
	}

	public void initializeWork() {
		Element root;

		// Creates an empty work with its own generated id, a tree of the form <work
		// id=...><documents/><properties/></work>. Nothing is stored until
		// initializeWorkPersistence runs.
		workId = EboFactory.generateId();
		work = EboXmlHelper.getNewDocument();
		root = work.createElement("work");
		root.setAttribute("id", workId);
		work.appendChild(root);
		// Document is now initialized with these nodes so we can access them
		// later
		documents = work.createElement("documents");
		root.appendChild(documents);
		properties = work.createElement("properties");
		root.appendChild(properties);
	}

	/**
	 * Initialize the work from an existing DOM document.
	 */
	public void initializeWork(Document work) {
		Element child;
		String tagName;

		// Adopts the given DOM by reference without copying it, so later edits also change the
		// caller's tree. The work id comes from the root's id attribute, and DOM getAttribute
		// gives an empty string if it is absent.
		workId = work.getDocumentElement().getAttribute("id");
		this.work = work;
		// Document is initialized with these nodes so we can access them later
		NodeList kids = this.work.getDocumentElement().getChildNodes();
		for (int i = 0; i < kids.getLength(); i++) {
			// Only element children are considered. Whitespace text nodes, such as those left by
			// pretty-printed XML, are skipped.
			if (kids.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			child = (Element) kids.item(i);
			tagName = child.getTagName();
			// Tag names match ignoring case. If a section appears twice the later one wins, and if
			// one is missing the field keeps its earlier value.
			if (tagName.equalsIgnoreCase("documents"))
				documents = child;
			if (tagName.equalsIgnoreCase("properties"))
				properties = child;
		}
	}

	public void initializeWorkitemPersistence(EbiContext context) throws EboWorkitemException {
		// Stores the context first, then creates the workitem record linking id, name and workId;
		// a failure is logged and rethrown wrapped with this workitem's id.
		this.context = context;
		try {
			addWorkitem();
		} catch (EboWorkitemException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_001", getId()));
			throw new EboWorkitemException(qe, "W_WI001", new String[] { getId() });

		}
	}

	public void initializeWorkPersistence(EbiContext context) throws EboWorkitemException {
		// Same pattern for the work record, which stores the current work XML under workId.
		this.context = context;
		try {
			addWork();
		} catch (EboWorkitemException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_001", getId()));
			throw new EboWorkitemException(qe, "W_WI001", new String[] { getId() });

		}
	}

	public void retrieve(String id) throws EboWorkitemException {
		EbiWorkitemInfo info;
		Document mydoc;

		// Loads the workitem record, then its work. The given id replaces the one the constructor
		// generated, and the stored work XML replaces the in-memory DOM, with documents and
		// properties re-pointed by initializeWork.
		info = new EboWorkitemPersistenceManager().retrieve(id);
		this.id = id;
		workId = info.getWork();
		workName = info.getName();
		mydoc = getWork(workId);
		initializeWork(mydoc);
	}

	public boolean isPersistent() {
		return persistent;
	}

	public void setPersistent(boolean persistence) {
		persistent = persistence;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		workName = name;
	}

	public String getName() {
		return workName;
	}

	public void setActivityName(String name) {
		activityName = name;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getWorkId() {
		return workId;
	}

	public void setProperty(EbiProperty prop, String lockedBy) throws EboWorkitemException {
		// Checks the work lock before editing. Unlike the one-argument overload, this version also
		// writes the work back, so the change is persisted.
		if (!isLockedBy(lockedBy))
			throw new EboWorkitemException("W_WI029", new String[] { getId(), lockedBy });

		setProperty(prop);
		// Update the database and document instance variable
		try {
			updateWork();
		} catch (EboWorkitemException pe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(pe, "W_WI019", new String[] { prop.getDocumentName(),
					prop.getPropertyName(), getId() });
		}
	}

	public void setProperty(EbiProperty prop) throws EboWorkitemException {
		Element property;

		// Finds the workitem-level property by name or appends a new empty one, then overwrites
		// all four attributes. Only the in-memory DOM changes; nothing is persisted until another
		// call runs updateWork.
		property = (Element) getPropertyNode(prop.getPropertyName());
		if (property == null)
			property = createWorkitemProperty(prop.getPropertyName());
		property.setAttribute("name", prop.getPropertyName());
		property.setAttribute("value", prop.getPropertyValue());
		property.setAttribute("type", prop.getPropertyType());
		property.setAttribute("immutable", String.valueOf(prop.isImmutable()));
	}

	public void removeProperty(String propName) {
		try {
			// Removes the first workitem-level property with this name from the DOM only. XPath
			// errors are logged and swallowed, so the method never throws, and a missing name does
			// nothing.
			Element theProperty = (Element) getPropertyNode(propName);
			if (theProperty != null) {
				Element parent = (Element) theProperty.getParentNode();
				parent.removeChild(theProperty);
			}
		} catch (EboWorkitemException e) {
			EboFactory.getWorkflowLog().logStackTrace(e);
		}
	}

	public void addDocument(String name, URL url, String lockedBy) throws EboWorkitemException {
		// Callers not holding the work lock are rejected before any tag is added.
		if (!isLockedBy(lockedBy))
			throw new EboWorkitemException("W_WI029", new String[] { getId(), lockedBy });

		// The stored document is a small proxy whose root carries the URL. The tag is appended to
		// the DOM before add stores the proxy; if add throws, updateWork is never reached, so the
		// stored work keeps its old XML while the in-memory tag stays.
		Document docref = createWfDocument(url);
		String key = createDocumentTag(name);
		add(key, docref);
		// Update the database and document instance variable
		try {
			// Writes the work XML including the new tag; add has already stored the document
			// itself under its key.
			updateWork();
		} catch (EboWorkitemException de) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(de, "W_WI023", new String[] { getId(), name });
		}
	}

	public void addDocument(String name, URL url) throws EboWorkitemException {
		// Same steps as the locked overload without the lock check. Names are not checked for
		// duplicates: adding one name twice creates two tags with different keys.
		Document docref = createWfDocument(url);

		String key = createDocumentTag(name);
		add(key, docref);
		// Update the database and document instance variable
		try {
			updateWork();
		} catch (EboWorkitemException de) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(de, "W_WI023", new String[] { getId(), name });
		}
	}

	public void addDocument(String name, Document doc, String lockedBy) throws EboWorkitemException {
		if (!isLockedBy(lockedBy))
			throw new EboWorkitemException("W_WI029", new String[] { getId(), lockedBy });

		// After the lock check, the caller's DOM itself is stored instead of a proxy.
		addDocument(name, doc);
	}

	public void addDocument(String name, Document doc) throws EboWorkitemException {
		String key;

		// Stores the given DOM as-is under a new key and records its tag in the work.
		key = createDocumentTag(name);
		add(key, doc);
		try {
			updateWork();
		} catch (EboWorkitemException de) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(de, "W_WI023", new String[] { getId(), name });
		}
	}

	public void addDocument(String name, String url, String lockedBy) throws EboWorkitemException {
		// The URL text goes into the proxy unchanged, without being parsed as a URL.
		if (!isLockedBy(lockedBy))
			throw new EboWorkitemException("W_WI029", new String[] { getId(), lockedBy });

		Document docref = createWfDocument(url);
		String key = createDocumentTag(name);
		add(key, docref);
		// Update the database and document instance variable
		try {
			updateWork();
		} catch (EboWorkitemException de) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(de, "W_WI023", new String[] { getId(), name });
		}
	}

	public void addDocument(String name, String url) throws EboWorkitemException {
		// Unlocked form of the string-URL overload, with the same tag, store and write order.
		Document docref = createWfDocument(url);
		String key = createDocumentTag(name);

		add(key, docref);
		// Update the database and document instance variable
		try {
			updateWork();
		} catch (EboWorkitemException de) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(de, "W_WI023", new String[] { getId(), name });
		}
	}

	public Map getDocuments() throws EboWorkitemException {
		// Maps each document name to its tag element, not to the stored document. With duplicate
		// names, the later tag in document order overwrites the earlier one in the map.
		Map ret = new HashMap();
		NodeList docRefs = documents.getElementsByTagName("document");

		int len = docRefs.getLength();

		Element hit;

		for (int i = 0; i < len; i++) {
			hit = (Element) docRefs.item(i);
			ret.put(hit.getAttribute("name"), hit);
		}
		return ret;
	}

	/**
	 * Return the document identified by <i>docname</i>.
	 *
	 * @return the Document, or null if there is no such document
	 */
	public Document getDocument(String docName) throws EboWorkitemException {

		// Resolves the name to a key through the first matching tag, then loads the stored XML;
		// for URL-added documents that is the proxy holding the url attribute.
		String key = findKey(docName);
		if (key != null) {
			return get(key);
		}
		return null;
	}

	/**
	 * Return the document names as List of Strings
	 */
	public java.util.List getDocumentNames() {
		// Names come back in tag order with duplicates kept, in a new Vector.
		NodeList searchHit = documents.getElementsByTagName("document");

		List ret = new Vector();
		int len = searchHit.getLength();

		Element hit;

		for (int i = 0; i < len; i++) {
			hit = (Element) searchHit.item(i);
			ret.add(hit.getAttribute("name"));
		}
		return ret;
	}

	public void removeDocument(String name, String lockedBy) throws EboWorkitemException {
		// Needs both the work lock and the document lock, held by the same owner; the document
		// check reads the document record by key.
		if (!isLockedBy(lockedBy))
			throw new EboWorkitemException("W_WI028", new String[] { getId(), lockedBy });

		if (!isDocumentLockedBy(name, lockedBy)) {
			throw new EboWorkitemException("W_WI036", new String[] { name, lockedBy });
		}
		removeDocument(name);
	}

	/**
	 * Remove the specified document, defaults removing from Database
	 *
	 * @param name
	 *            document name
	 */
	public void removeDocument(String name) throws EboWorkitemException {
		// Deletes the stored document record as well as the tag.
		removeDocument(name, true);
	}

	public void removeDocument(String name, boolean delRec, String lockedBy) throws EboWorkitemException {
		if (!isLockedBy(lockedBy))
			throw new EboWorkitemException("W_WI028", new String[] { getId(), lockedBy });

		if (!isDocumentLockedBy(name, lockedBy)) {
			throw new EboWorkitemException("W_WI036", new String[] { name, lockedBy });
		}
		removeDocument(name, delRec);
	}

	/**
	 * Remove the specified document
	 *
	 * @param name
	 *            document name
	 * @param delRec
	 *            delete database record
	 */
	public void removeDocument(String name, boolean delRec) throws EboWorkitemException {
		// The key comes from the first tag with this name. For an unknown name the key is null and
		// no tag matches, because equalsIgnoreCase(null) is false; the work is still rewritten,
		// and delete then runs with a null key when delRec is set.
		String key = findKey(name);
		NodeList children = documents.getElementsByTagName("document");
		Element curChild;

		for (int i = 0; i < children.getLength(); i++) {
			curChild = (Element) children.item(i);
			if (curChild.getAttribute("key").equalsIgnoreCase(key)) {
				// The NodeList is live, so a removal shifts later items; breaking at once avoids
				// walking the shifted list, and only one tag goes even if keys repeat.
				documents.removeChild(curChild);
				break;
			}
		}
		try {
			// The work is rewritten before the stored document is deleted, so if this write
			// throws, the document record remains.
			updateWork();
		} catch (EboWorkitemException de) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(de, "W_WI026", new String[] { getId(), name });
		}
		if (delRec)
			delete(key);
	}

	public void updateDocument(String name, Document doc, String lockedBy) throws EboWorkitemException {
		// Only the document lock is checked here; the work lock is not consulted.
		if (!isDocumentLockedBy(name, lockedBy)) {
			throw new EboWorkitemException("W_WI037", new String[] { name, lockedBy });
		}
		updateDocument(name, doc);
	}

	public void updateDocument(String name, Document doc) throws EboWorkitemException {
		// Replaces the whole stored XML under the key and leaves the work XML and the tag
		// unchanged. An unknown name raises an error instead of adding a document.
		String key = findKey(name);
		if (key != null) {
			try {
				update(key, doc);
			} catch (EboWorkitemException qe) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
				throw new EboWorkitemException(qe, "W_WI025", new String[] { getId(), name });
			}
		} else {
			throw new EboWorkitemException("W_WI022", new String[] { getId(), name });
		}
	}

	public void updateDocument(String name, URL url, String lockedBy) throws EboWorkitemException {
		if (!isDocumentLockedBy(name, lockedBy)) {
			throw new EboWorkitemException("W_WI037", new String[] { name, lockedBy });
		}
		updateDocument(name, url);
	}

	public void updateDocument(String name, URL url) throws EboWorkitemException {
		String key;
		key = findKey(name);
		if (key != null) {
			// Loads the stored document, sets a url attribute on its root whatever that root is,
			// and writes it back; for a proxy this retargets the reference.
			Document docref = get(key);
			docref.getDocumentElement().setAttribute("url", url.toExternalForm());
			try {
				update(key, docref);
			} catch (EboWorkitemException qe) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
				throw new EboWorkitemException(qe, "W_WI025", new String[] { getId(), name });
			}
		} else {
			throw new EboWorkitemException("W_WI022", new String[] { getId(), name });
		}
	}

	public void updateDocument(String name, String urlstr, String lockedBy) throws EboWorkitemException {
		if (!isDocumentLockedBy(name, lockedBy)) {
			throw new EboWorkitemException("W_WI037", new String[] { name, lockedBy });
		}
		updateDocument(name, urlstr);
	}

	public void updateDocument(String name, String urlstr) throws EboWorkitemException {
		String key;
		key = findKey(name);
		if (key != null) {
			Document docref = get(key);
			// String form: the text is stored as given, without URL parsing.
			docref.getDocumentElement().setAttribute("url", urlstr);
			try {
				update(key, docref);
			} catch (EboWorkitemException qe) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
				throw new EboWorkitemException(qe, "W_WI025", new String[] { getId(), name });
			}
		} else {
			throw new EboWorkitemException("W_WI022", new String[] { getId(), name });
		}
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Integer getRetries() {
		return retries;
	}

	public void setRetries(Integer retries) {
		this.retries = retries;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setTrust(boolean flag) {
		trusted = flag;
	}

	public void setContext(EbiContext ctx) {
		context = ctx;
	}

	public EbiContext getContext() {
		return context;
	}

	public void setDocumentProperty(EbiProperty prop, String lockedBy) throws EboWorkitemException {
		// Only the document lock is checked; the property's document name selects both the lock
		// record and the tag.
		if (!isDocumentLockedBy(prop.getDocumentName(), lockedBy)) {
			throw new EboWorkitemException("W_WI037", new String[] { prop.getDocumentName(), lockedBy });
		}

		setDocumentProperty(prop);
	}

	public void setDocumentProperty(EbiProperty prop) throws EboWorkitemException {
		Element property;

		// An existing property keeps its name and gets value, type and immutable overwritten.
		// Otherwise a new property element is created under the document's properties section, and
		// either way the work is then written back.
		if (hasDocumentProperty(prop.getDocumentName(), prop.getPropertyName()))
			updateDocumentProperty(prop);
		else {
			property = createDocumentProperty(prop.getDocumentName());
			property.setAttribute("name", prop.getPropertyName());
			property.setAttribute("value", prop.getPropertyValue());
			property.setAttribute("type", prop.getPropertyType());
			property.setAttribute("immutable", String.valueOf(prop.isImmutable()));
		}
		// Update the database and document instance variable
		try {
			updateWork();
		} catch (EboWorkitemException pe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_002", getId()));
			throw new EboWorkitemException(pe, "W_WI019", new String[] { prop.getDocumentName(),
					prop.getPropertyName(), getId() });
		}
	}

	public EbiProperty getDocumentProperty(String docName, String propName) throws EboWorkitemException {
		EboProperty ret = null;
		Element search = null;

		// Get the element that contains this document.
		Element docRef = getDocumentReference(docName);
		// A missing document is an error, while a missing property returns null. For document
		// invoice and property total, the search is ./properties/property[@name='total'] relative
		// to the invoice tag.
		if (docRef == null) {
			throw new EboWorkitemException("W_WI022", new String[] { getId(), docName });
		}
		StringBuffer sb = new StringBuffer();
		String s = sb.append(docPropPath).append("[@").append("name").append("=").append(toXPathLiteral(propName))
				.append("]").toString();
		try {
			search = (Element) XPathAPI.selectSingleNode(docRef, s);
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_003", docName, propName));
			throw new EboWorkitemException(te, "W_WI027", new String[] { getId(), docName });
		}
		if (search != null)
			ret = new EboProperty(docName, search);
		return ret;
	}

	public List getAllDocumentProperties(String docName) throws EboWorkitemException {
		// getElementsByTagName matches property elements at any depth under the tag, in document
		// order. Each one is wrapped together with the document name.
		List ret = new Vector();
		// Get the element that contains this document.
		Element docRef = getDocumentReference(docName);

		// Get all the property elements below this document.
		NodeList list = docRef.getElementsByTagName("property");
		int len = list.getLength();
		Element hit;
		for (int i = 0; i < len; i++) {
			hit = (Element) list.item(i);
			EboProperty prop = new EboProperty(docName, hit);
			ret.add(prop);
		}
		return ret;
	}

	public Element getDocumentProperties(String docName) throws EboWorkitemException {
		Element ret = null;
		// Returns the first properties element under the tag, the one createDocumentTag adds, or
		// null if the tag has none.
		Element docRef = getDocumentReference(docName);
		NodeList list = docRef.getElementsByTagName("properties");
		ret = (Element) list.item(0);
		return ret;
	}

	public List getWorkitemProperties() throws EboWorkitemException {
		NodeIterator searchHit = null;
		List props = new Vector();

		// Get the all the children properties
		try {
			// propPath only reaches property elements directly in the work's own properties
			// section. Document properties sit under documents/document and are excluded.
			searchHit = XPathAPI.selectNodeIterator(work, propPath.toString());
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_004", getId()));
			throw new EboWorkitemException(te, "W_WI016", new String[] { getId() });
		}
		Element hit;
		while ((hit = (Element) searchHit.nextNode()) != null) {
			EboProperty prop = new EboProperty(hit);
			props.add(prop);
		}
		return props;
	}

	public List getAllProperties() throws EboWorkitemException {

		// Workitem properties come first, then each document's in name order. Each name resolves
		// through its first tag, so with duplicate names that first tag's properties are added
		// once per duplicate.
		List props = getWorkitemProperties();
		List names = getDocumentNames();

		for (Iterator i = names.iterator(); i.hasNext();) {
			String docname = (String) i.next();
			List dlist = getAllDocumentProperties(docname);
			props.addAll(dlist);
		}

		return props;
	}

	public List getDocumentPropertyNames(String docName) throws EboWorkitemException {
		// Same scan as getAllDocumentProperties, returning only the name attributes.
		List ret = new Vector();
		// Get the element that contains this document.
		Element docRef = getDocumentReference(docName);

		// Get the children properties.
		NodeList list = docRef.getElementsByTagName("property");
		int len = list.getLength();
		Element hit;
		for (int i = 0; i < len; i++) {
			hit = (Element) list.item(i);
			ret.add(hit.getAttribute("name"));
		}
		return ret;
	}

	public List getWorkitemPropertyNames() throws EboWorkitemException {
		NodeIterator searchHit = null;
		List names = new Vector();

		// Get the all the children properties
		try {
			// Same path as getWorkitemProperties, so document properties are left out; this list
			// is new on each call.
			searchHit = XPathAPI.selectNodeIterator(work, propPath.toString());
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_004", getId()));
			throw new EboWorkitemException(te, "W_WI016", new String[] { getId() });
		}
		Element hit;
		while ((hit = (Element) searchHit.nextNode()) != null) {
			names.add(hit.getAttribute("name"));
		}
		return names;
	}

	public List getAllPropertyNames() throws EboWorkitemException {
		NodeIterator searchHits = null;
		Element docRef;
		Element doc;

		// Unlike getAllProperties, this walks every document tag directly through docPath, so tags
		// that share a name each add their own property names, and the list may hold repeats.
		List names = getWorkitemPropertyNames();

		try {
			searchHits = XPathAPI.selectNodeIterator(work, docPath.toString());
			while ((doc = (Element) searchHits.nextNode()) != null) {
				NodeIterator searchHits1 = XPathAPI.selectNodeIterator(doc, docPropPath.toString());
				while ((docRef = (Element) searchHits1.nextNode()) != null) {
					names.add(docRef.getAttribute("name"));
				}
			}
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_004", getId()));
			throw new EboWorkitemException(te, "W_WI016", new String[] { getId() });
		}
		return names;
	}

	/**
	 * Resolve the variable into a value.
	 *
	 * @param name
	 *            property name, or document name and property name separated by "/"
	 * @return String the property value, or null if the property does not exist
	 */
	public String execute(String name) throws EboWorkitemException {
		EbiProperty prop = null;

		int start, end;
		try {
			// Check if the property is for a document
			start = 0;
			// Only the first slash splits: invoice/total asks document invoice for property total,
			// and a/b/c asks document a for property b/c. Without a slash, the workitem-level
			// property is used.
			end = name.indexOf("/", start);
			if (end == -1) {
				prop = getProperty(name);
			} else {
				prop = getDocumentProperty(name.substring(start, end), name.substring(end + 1));
			}
		} catch (Exception e) {
			throw new EboWorkitemException(e, "W_WI015", new String[] { getId(), name });
		}
		// A missing property is not an error: a warning is logged when enabled, and null is
		// returned.
		if (prop == null) {
			if (EboFactory.getWorkflowLog().isWarning())
				EboFactory.getWorkflowLog().warning(EboResourceUtil.getString("WI_005", name));
			return null;
		}
		return prop.getPropertyValue();
	}

	/**
	 * Split this work item returning a daughter work item built from a copy of the work. Initialize the daughter.
	 *
	 * @return EbiWorkitem daughter work item
	 */
	public EbiWorkitem split(EbiContext ctx) throws EboWorkitemException {
		// Deep-copies the work root into a new DOM. The daughter gets a new workitem id, but
		// initializeWork reads the root id attribute, so it shares this workId; its tags keep the
		// same keys and point at the same stored documents.
		Document doc = EboXmlHelper.getNewDocument();
		Element tmpElem = (Element) doc.importNode(work.getDocumentElement(), true);
		doc.appendChild(tmpElem);
		EboWorkitem daughter = new EboWorkitem(doc);
		daughter.setName(getName());
		// Only a workitem record is created for the daughter. No new work record is written, so
		// its later updateWork calls target the shared work.
		daughter.initializeWorkitemPersistence(ctx);
		return daughter;
	}

	public void makeSerializable() {
		// Turns the DOM into a string and drops all DOM references. DOM-based methods cannot be
		// used until refresh rebuilds them.
		workStr = EboXmlHelper.getXMLStringFromDocument(work, false);
		work = null;
		documents = null;
		properties = null;
	}

	public void refresh() throws EboWorkitemException {

		try {
			// Parses workStr back and re-points documents and properties. The three parser
			// failures are logged and wrapped alike, and workStr is cleared only on success.
			initializeWork(EboXmlHelper.getDocumentFromString(workStr));
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_006", getId()));
			throw new EboWorkitemException(pce, "W_WI007", new String[] {});
		} catch (org.xml.sax.SAXException se) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_006", getId()));
			throw new EboWorkitemException(se, "W_WI007", new String[] {});
		} catch (IOException ioe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_006", getId()));
			throw new EboWorkitemException(ioe, "W_WI007", new String[] {});
		}
		workStr = null;
	}

	public boolean isTrusted() {
		return trusted;
	}

	public boolean isLocked() throws EboWorkitemException {
		// Both lock checks read the work record by workId, so workitems sharing a work also share
		// its lock.
		return locked();
	}

	public boolean isLockedBy(String lockedBy) throws EboWorkitemException {
		return lockedBy(lockedBy);
	}

	public boolean hasDocument(String docName) throws EboWorkitemException {
		// True when any tag carries this name; the stored document itself is not checked.
		boolean ret = false;

		// Get the element that contains this document.
		Element docRef = getDocumentReference(docName);
		if (docRef != null)
			ret = true;

		return ret;
	}

	public boolean hasProperty(String propName) throws EboWorkitemException {
		boolean ret = false;
		Node search = null;
		StringBuffer sb = new StringBuffer();
		// The path //properties/property matches property elements in any properties section, so a
		// document property with this name also makes the result true.
		String s = sb.append("//properties/property[@name=").append(toXPathLiteral(propName)).append("]").toString();
		try {
			search = XPathAPI.selectSingleNode(work, s);
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_007", getId(), propName));
			throw new EboWorkitemException(te, "W_WI020", new String[] { getId(), propName });
		}
		if (search != null)
			ret = true;
		return ret;
	}

	public boolean hasDocumentProperty(String docName, String propName) throws EboWorkitemException {
		boolean ret = false;
		Node search = null;

		// Get the element that contains this document.
		Element docRef = getDocumentReference(docName);
		// An unknown document yields false instead of an error.
		if (docRef == null)
			return ret; // Document is not found, so property cannot be found

		StringBuffer sb = new StringBuffer();
		String s = sb.append((CharSequence) docPropPath).append("[@").append("name").append("=")
				.append(toXPathLiteral(propName)).append("]").toString();
		try {
			search = XPathAPI.selectSingleNode(docRef, s);
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_003", docName, propName));
			throw new EboWorkitemException(te, "W_WI021", new String[] { getId(), propName, docName });
		}
		if (search != null)
			ret = true;
		return ret;
	}

	public EbiProperty getProperty(String propName) throws EboWorkitemException {
		EbiProperty ret = null;
		Element search = null;

		StringBuffer sb = new StringBuffer();
		// For name x the search is //work/properties/property[@name='x'], workitem level only,
		// with the first match winning; null if none.
		String s = sb.append((CharSequence) propPath).append("[@").append("name").append("=")
				.append(toXPathLiteral(propName)).append("]").toString();
		try {
			search = (Element) XPathAPI.selectSingleNode(work, s);
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_007", getId(), propName));
			throw new EboWorkitemException(te, "W_WI020", new String[] { getId(), propName });
		}
		if (search != null) {
			ret = new EboProperty(search);
		}
		return ret;
	}

	public void lockDocument(String docName, String lockedBy) throws EboWorkitemException {

		// Refuses when any owner holds the document lock, even the same caller, whereas lock
		// returns quietly for its current owner.
		if (isDocumentLocked(docName)) {
			throw new EboWorkitemException("W_WI036", new String[] { docName, lockedBy });
		}

		try {

			String key = findKey(docName);

			EbiDocumentPersistenceManager pm = new EboDocumentPersistenceManager();

			// The id and its original WFDOCUMENT.ID value are set between initModified(false) and
			// initModified(true). Only setLockedBy is called after tracking is switched back on;
			// unlockDocument and update follow the same sequence.
			EbiDocumentInfo info = (EbiDocumentInfo) EboFactory.getElement("com.syrorio.wf.core.EbiDocumentInfo");
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setId(key);
			((EbiFrameworkElement) info).getMemento().setOriginalProperty("WFDOCUMENT.ID", key);
			((EbiFrameworkElement) info).getMemento().initModified(true);

			info.setLockedBy(lockedBy);
			pm.update(info);

		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_008", getId(), docName));
			throw new EboWorkitemException(qe, "W_WI034", new String[] { docName, lockedBy });
		}
	}

	public void unlockDocument(String docName, String lockedBy) throws EboWorkitemException {

		try {

			// The owner check compares case-insensitively with the stored owner. The lock is
			// released by storing a null owner.
			if (!isDocumentLockedBy(docName, lockedBy)) {
				throw new EboWorkitemException("W_WI033", new String[] { lockedBy, docName });
			}

			String key = findKey(docName);

			EbiDocumentPersistenceManager pm = new EboDocumentPersistenceManager();

			EbiDocumentInfo info = (EbiDocumentInfo) EboFactory.getElement("com.syrorio.wf.core.EbiDocumentInfo");
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setId(key);
			((EbiFrameworkElement) info).getMemento().setOriginalProperty("WFDOCUMENT.ID", key);
			((EbiFrameworkElement) info).getMemento().initModified(true);

			info.setLockedBy(null);
			pm.update(info);

		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_008", getId(), docName));
			throw new EboWorkitemException(qe, "W_WI035", new String[] { docName, lockedBy });
		}
	}

	public void lock(String lockedBy) throws EboWorkitemException {

		// Re-locking by the current owner only logs and returns, and a different owner gets an
		// error; otherwise the work record receives the new owner.
		if (isLockedBy(lockedBy)) {
			if (EboFactory.getWorkflowLog().isInfo())
				EboFactory.getWorkflowLog().info(EboResourceUtil.getString("WI_008", getId(), lockedBy));
			return;
		}

		if (isLocked()) {
			throw new EboWorkitemException("W_WI029", new String[] { getId(), lockedBy });
		}
		lockWorkitem(lockedBy);
	}

	public void unlock(String lockedBy) throws EboWorkitemException {
		// Only the current owner may unlock, and unlockWorkitem repeats the same check before
		// clearing.
		if (isLockedBy(lockedBy)) {
		} else {
			throw new EboWorkitemException("W_WI032", new String[] { lockedBy, getId() });
		}
		unlockWorkitem(lockedBy);
	}

	public boolean isDocumentLocked(String docName) throws EboWorkitemException {

		String key = null;

		try {
			// A lookup failure is rethrown as an unknown-document error without the original cause
			// attached.
			key = findKey(docName);
		} catch (EboWorkitemException e) {
			throw new EboWorkitemException("W_WI022", new String[] { getId(), docName });
		}

		EbiDocumentPersistenceManager pm = new EboDocumentPersistenceManager();

		EbiDocumentInfo info = pm.retrieve(key);

		return info.getLocked();

	}

	public boolean isDocumentLockedBy(String docName, String lockedBy) throws EboWorkitemException {

		String key = null;

		try {
			key = findKey(docName);
		} catch (EboWorkitemException e) {
			throw new EboWorkitemException("W_WI022", new String[] { getId(), docName });
		}

		EbiDocumentPersistenceManager pm = new EboDocumentPersistenceManager();

		EbiDocumentInfo info = pm.retrieve(key);

		// Case-insensitive, so owner ADMIN matches stored admin. A stored null owner gives false,
		// because equalsIgnoreCase(null) is false.
		return lockedBy.equalsIgnoreCase(info.getLockedBy());
	}

	public void deactivate(boolean force) throws EboWorkitemException {
		Element curDoc;

		// With force, the stored document behind each tag's key is deleted, then the work record.
		// In every case the workitem's own records are removed last.
		if (force) {
			// Walks the direct children of the documents section in order, casting each sibling to
			// Element.
			curDoc = (Element) documents.getFirstChild();
			while (curDoc != null) {
				// Delete the stored document behind each document tag
				delete(curDoc.getAttribute("key"));
				curDoc = (Element) curDoc.getNextSibling();
			}
			removeWork();
		}
		removeWorkitem();
	}

	public void setWorkUri(String uri) {
		// Sets the uri attribute on the work root and writes the work back. A failed write is
		// ignored, leaving only the in-memory change.
		Element root = work.getDocumentElement();

		if (root != null) {
			root.setAttribute("uri", uri);
			try {
				updateWork();
			} catch (Exception e) {
			}
		}
	}

	public String getWorkUri() {
		Element root = work.getDocumentElement();
		String ret = null;

		// hasAttribute separates a missing uri, which returns null, from one set to an empty
		// string.
		if ((root != null) && (root.hasAttribute("uri"))) {
			ret = root.getAttribute("uri");
		}
		return ret;
	}

	public void dump() {
		// Prints the whole work DOM; dumpWork prints the same tree.
		EboXmlHelper.printDOMTree(work);
	}

	public void dumpWork() {
		EboXmlHelper.printDOMTree(work);
	}

	private Element getDocumentReference(String docName) throws EboWorkitemException {
		Element ret = null;

		StringBuffer sb = new StringBuffer();
		// For name invoice the search is //work/documents/document[@name='invoice']. The first tag
		// in document order wins, and null means no such document.
		String s = sb.append((CharSequence) docPath).append("[@").append("name").append("=").append(toXPathLiteral(docName))
				.append("]").toString();
		try {
			ret = (Element) XPathAPI.selectSingleNode(work, s);
		} catch (TransformerException te) {
			throw new EboWorkitemException(te, "W_WI027", new String[] { getId(), docName });
		}
		return ret;
	}

	private Element createDocumentProperty(String docName) throws EboWorkitemException {
		Element docRef;
		Element ret = null;
		StringBuffer sb;
		String s;

		sb = new StringBuffer();
		// Looks up the document's properties section and creates it when absent. It then appends
		// an empty property element for the caller to fill in.
		s = sb.append((CharSequence) docPath).append("[@").append("name").append("=").append(toXPathLiteral(docName)).append("]/")
				.append("properties").toString();
		try {
			ret = (Element) XPathAPI.selectSingleNode(work, s);
		} catch (TransformerException te) {
			throw new EboWorkitemException(te, "W_WI027", new String[] { getId(), docName });
		}
		if (ret == null) {
			docRef = getDocumentReference(docName);
			ret = work.createElement("properties");
			docRef.appendChild(ret);
		}

		Element returnValue = work.createElement("property");
		ret.appendChild(returnValue);
		return returnValue;
	}

	private void updateDocumentProperty(EbiProperty prop) throws EboWorkitemException {
		Element search = null;

		try {
			// Finds the property under the named tag, rewrapping lookup errors. If the property is
			// gone, nothing changes and no error is raised, and the name attribute is left as it
			// is.
			Element docRef = getDocumentReference(prop.getDocumentName());
			StringBuffer sb = new StringBuffer();
			String s = (sb).append(docPropPath).append("[@").append("name").append("=")
					.append(toXPathLiteral(prop.getPropertyName())).append("]").toString();
			search = (Element) XPathAPI.selectSingleNode(docRef, s);
		} catch (TransformerException te) {
			throw new EboWorkitemException(te, "W_WI020", new String[] { getId(), prop.getPropertyName() });
		} catch (EboWorkitemException e) {
			throw new EboWorkitemException(e, "W_WI018", new String[] { prop.getPropertyName(), getId() });
		}
		if (search != null) {
			search.setAttribute("value", prop.getPropertyValue());
			search.setAttribute("type", prop.getPropertyType());

			String val = FALSE_STRING;
			if (prop.isImmutable())
				val = TRUE_STRING;
			search.setAttribute("immutable", val);
		}
	}

	private Element createWorkitemProperty(String propName) {
		Element ret;

		// Appends an empty property element to the workitem's properties section; the caller sets
		// its attributes.
		ret = work.createElement("property");
		properties.appendChild(ret);
		return ret;
	}

	private Node getPropertyNode(String propName) throws EboWorkitemException {
		Node ret = null;
		StringBuffer sb = new StringBuffer();
		// Unlike hasProperty, this matches only the workitem's own properties, so document
		// properties with the same name are not touched.
		String s = sb.append((CharSequence) propPath).append("[@name=").append(toXPathLiteral(propName)).append("]").toString();
		try {
			ret = XPathAPI.selectSingleNode(work, s);
		} catch (TransformerException te) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_010", getId(), propName));
			throw new EboWorkitemException(te, "W_WI020", new String[] { getId(), propName });
		}
		return ret;
	}

	/**
	 * Create a proxy document that refers to the given URL.
	 *
	 * @param url
	 *            java.net.URL
	 */
	private Document createWfDocument(URL url) {
		// Builds <ProxyDocument url=...> as the root of a fresh DOM.
		return createWfDocument(url.toExternalForm());
	}

	private Document createWfDocument(String turl) {
		Document doc = EboXmlHelper.getNewDocument();
		Element run = doc.createElement("ProxyDocument");
		run.setAttribute("url", turl);
		doc.appendChild(run);
		return doc;
	}

	private String createDocumentTag(String name) {
		// Every call generates a new key, so keys stay distinct per tag even when names repeat.
		// The tag starts with an empty properties section, which getDocumentProperties returns.
		String key = EboFactory.generateId();
		Element run = work.createElement("document");
		run.setAttribute("name", name);
		run.setAttribute("key", key);
		run.appendChild(work.createElement("properties"));
		documents.appendChild(run);
		return key;
	}

	/**
	 * Return the key for the named document
	 *
	 * @param name
	 *            name of the document
	 */
	private String findKey(String name) throws EboWorkitemException {
		// Null only when no tag has the name; a tag without a key attribute yields an empty string
		// under DOM rules.
		String ret = null;

		Element docRef = getDocumentReference(name);
		if (docRef != null)
			ret = docRef.getAttribute("key");

		return ret;
	}

	private void add(String key, Document doc) throws EboWorkitemException {
		EbiDocumentPersistenceManager pm;
		EbiDocumentInfo info;
		Timestamp tid;

		// Creates a new document record whose create time and update time are the same timestamp.
		try {
			pm = new EboDocumentPersistenceManager();
			tid = new java.sql.Timestamp(System.currentTimeMillis());
			info = (EbiDocumentInfo) EboFactory.getElement("com.syrorio.wf.core.EbiDocumentInfo");
			info.setId(key);
			info.setCreateTime(tid);
			info.setUpdateTime(tid);
			info.setXML(doc);
			pm.create(info);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_011", getId()));
			throw new EboWorkitemException(qe, "W_WI023", new String[] { getId(), key });
		}
	}

	private Document get(String key) throws EboWorkitemException {
		EbiDocumentInfo info;
		EbiDocumentPersistenceManager pm;

		// Loads the stored XML for the key; I/O and parse failures are each logged and wrapped
		// with the key.
		try {
			pm = new EboDocumentPersistenceManager();
			info = pm.retrieve(key);
			return info.getXML();

		} catch (IOException ioe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_012", getId()));
			throw new EboWorkitemException(ioe, "W_WI024", new String[] { getId(), key });

		} catch (SAXException se) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_006", getId()));
			throw new EboWorkitemException(se, "W_WI024", new String[] { getId(), key });

		} catch (ParserConfigurationException pce) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_006", getId()));
			throw new EboWorkitemException(pce, "W_WI024", new String[] { getId(), key });
		}
	}

	private Document getWork(String workId) throws EboWorkitemException {
		EbiWorkInfo info;
		EbiWorkPersistenceManager pm;

		// Loads the stored work XML for the given work id, with failures logged and wrapped with
		// this workitem's id.
		try {
			pm = new EboWorkPersistenceManager();
			info = pm.retrieve(workId);
			return info.getXML();

		} catch (IOException ioe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_013", getId(), workId));
			throw new EboWorkitemException(ioe, "W_WI014", new String[] { getId() });

		} catch (SAXException se) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_014", getId(), workId));
			throw new EboWorkitemException(se, "W_WI014", new String[] { getId() });

		} catch (ParserConfigurationException pce) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_006", getId()));
			throw new EboWorkitemException(pce, "W_WI014", new String[] { getId() });
		}
	}

	private void update(String key, Document doc) throws EboWorkitemException {
		// Only the update time and the XML are set after tracking resumes, so the create time
		// written by add stays as it was.
		Timestamp tid = new java.sql.Timestamp(System.currentTimeMillis());
		EbiDocumentPersistenceManager pm;
		EbiDocumentInfo info;

		try {
			pm = new EboDocumentPersistenceManager();

			info = (EbiDocumentInfo) EboFactory.getElement("com.syrorio.wf.core.EbiDocumentInfo");
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setId(key);
			((EbiFrameworkElement) info).getMemento().setOriginalProperty("WFDOCUMENT.ID", key);
			((EbiFrameworkElement) info).getMemento().initModified(true);

			info.setUpdateTime(tid);
			info.setXML(doc);
			pm.update(info);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_015", getId()));
			throw new EboWorkitemException(qe, "W_WI025", new String[] { getId(), key });
		}
	}

	private void delete(String key) throws EboWorkitemException {
		EbiDocumentInfo info;
		EbiDocumentPersistenceManager pm;
		// Deletes the document record for the key; the info passed to pm.delete has only its id
		// set.
		try {
			pm = new EboDocumentPersistenceManager();

			info = (EbiDocumentInfo) EboFactory.getElement("com.syrorio.wf.core.EbiDocumentInfo");
			info.setId(key);
			pm.delete(info);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_016", getId()));
			throw new EboWorkitemException(qe, "W_WI005", new String[] { key });
		}
	}

	private void lockWorkitem(String lockedBy) throws EboWorkitemException {
		EbiWorkPersistenceManager pm;
		EbiWorkInfo info;
		// Starts from the current work record, so fields other than the owner keep their stored
		// values; any exception is wrapped.
		try {
			pm = new EboWorkPersistenceManager();

			info = pm.retrieve(workId);
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setId(workId);
			((EbiFrameworkElement) info).getMemento().initModified(true);

			info.setLockedBy(lockedBy);

			pm.update(info);
		} catch (Exception qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_017", getId()));
			throw new EboWorkitemException(qe, "W_WI030", new String[] { getId(), lockedBy });
		}
	}

	/**
	 * Reads the stored lock state afresh on every call; no lock state is cached in this object.
	 */
	private boolean locked() {
		EbiWorkInfo info;
		EbiWorkPersistenceManager pm;

		pm = new EboWorkPersistenceManager();

		info = pm.retrieve(workId);

		return info.getLocked();
	}

	/**
	 * check must not be null, since equalsIgnoreCase is called on it; a stored null owner yields
	 * false.
	 */
	private boolean lockedBy(String check) {
		EbiWorkInfo info;
		EbiWorkPersistenceManager pm = new EboWorkPersistenceManager();

		info = pm.retrieve(workId);

		return check.equalsIgnoreCase(info.getLockedBy());
	}

	private void unlockWorkitem(String lockedBy) throws EboWorkitemException {
		EbiWorkPersistenceManager pm;
		EbiWorkInfo info;

		try {
			// Unlike lockWorkitem, this builds a fresh info holding only the id and a null owner
			// instead of retrieving the record.
			if (isLockedBy(lockedBy)) {
				pm = new EboWorkPersistenceManager();

				info = (EbiWorkInfo) EboFactory.getElement("com.syrorio.wf.core.EbiWorkInfo");
				((EbiFrameworkElement) info).getMemento().initModified(false);
				info.setId(workId);
				((EbiFrameworkElement) info).getMemento()
						.setOriginalProperty("WFWORK.ID", workId);
				((EbiFrameworkElement) info).getMemento().initModified(true);

				info.setLockedBy(null);

				pm.update(info);
			} else {

				throw new EboWorkitemException("W_WI032", new String[] { lockedBy, getId() });

			}
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_017", getId()));
			throw new EboWorkitemException(qe, "W_WI031", new String[] { getId(), lockedBy });
		}

	}

	private void addWorkitem() throws EboWorkitemException {
		EbiWorkitemPersistenceManager pm;
		EbiWorkitemInfo info;
		try {
			// The record links the workitem id, its name and the work id; retrieve later reads the
			// name and work id back from it.
			pm = new EboWorkitemPersistenceManager();

			info = (EbiWorkitemInfo) EboFactory.getElement("com.syrorio.wf.core.EbiWorkitemInfo");
			info.setId(getId());
			info.setName(getName());
			info.setWork(getWorkId());
			pm.create(info);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_011", getId()));
			throw new EboWorkitemException(qe, "W_WI002", new String[] { getId() });
		}
	}

	private void addWork() throws EboWorkitemException {
		EbiWorkPersistenceManager pm;
		EbiWorkInfo info;

		// Stores the current work DOM under workId, with an update time.
		Timestamp tid = new java.sql.Timestamp(System.currentTimeMillis());

		try {
			pm = new EboWorkPersistenceManager();

			info = (EbiWorkInfo) EboFactory.getElement("com.syrorio.wf.core.EbiWorkInfo");
			info.setId(getWorkId());
			info.setUpdateTime(tid);
			info.setXML(work);
			pm.create(info);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_018", getId(), getWorkId()));
			throw new EboWorkitemException(qe, "W_WI011", new String[] { getId() });
		}
	}

	private void removeWorkitem() throws EboWorkitemException {
		EbiWorkInProgressPersistenceManager pmw;
		EbiWorkInProgressInfo infow;

		EbiWorkitemPersistenceManager pmwi;
		EbiWorkitemInfo infowi;
		try {

			// Work-in-progress entries for this workitem are deleted before the workitem record
			// itself.
			pmw = new EboWorkInProgressPersistenceManager();

			infow = (EbiWorkInProgressInfo) EboFactory.getElement("com.syrorio.wf.core.EbiWorkInProgressInfo");
			infow.setWorkitem(getId());
			pmw.delete(infow);

			pmwi = new EboWorkitemPersistenceManager();

			infowi = (EbiWorkitemInfo) EboFactory.getElement("com.syrorio.wf.core.EbiWorkitemInfo");
			infowi.setId(getId());
			pmwi.delete(infowi);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_019", getId()));
			throw new EboWorkitemException(qe, "W_WI005", new String[] { getId() });
		}

	}

	private void updateWorkitem() throws EboWorkitemException {
		EbiWorkitemPersistenceManager pm;
		EbiWorkitemInfo info;
		try {
			// Retrieves the workitem record and writes it back; no field is set after
			// initModified(true).
			pm = new EboWorkitemPersistenceManager();

			info = pm.retrieve(getId());
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setId(getId());
			((EbiFrameworkElement) info).getMemento().initModified(true);

			pm.update(info);
		} catch (Exception qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_015", getId()));
			throw new EboWorkitemException(qe, "W_WI004", new String[] { getId() });
		}

	}

	/**
	 * Shared write path after DOM edits: it retrieves the current work record, then sets a new
	 * update time and the whole DOM. Any exception is logged and wrapped.
	 */
	private void updateWork() throws EboWorkitemException {

		EbiWorkPersistenceManager pm;
		EbiWorkInfo info;

		Timestamp tid = new java.sql.Timestamp(System.currentTimeMillis());

		try {
			pm = new EboWorkPersistenceManager();

			info = pm.retrieve(workId);
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setId(workId);
			((EbiFrameworkElement) info).getMemento().initModified(true);

			info.setUpdateTime(tid);
			info.setXML(work);
			pm.update(info);
		} catch (Exception qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_020", getId()));
			throw new EboWorkitemException(qe, "W_WI012", new String[] { getId() });
		}

	}

	private void deleteWorkitem() throws EboWorkitemException {
		EbiWorkitemPersistenceManager pm;
		EbiWorkitemInfo info;
		try {
			// Deletes only the workitem record, leaving work-in-progress entries in place, unlike
			// removeWorkitem.
			pm = new EboWorkitemPersistenceManager();

			info = (EbiWorkitemInfo) EboFactory.getElement("com.syrorio.wf.core.EbiWorkitemInfo");
			info.setId(getId());
			pm.delete(info);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_016", getId()));
			throw new EboWorkitemException(qe, "W_WI005", new String[] { getId() });

		}

	}

	private void removeWork() throws EboWorkitemException {
		EbiWorkPersistenceManager pm;
		EbiWorkInfo info;
		try {
			// Deletes the work record for workId; the stored documents are deleted separately, by
			// deactivate.
			pm = new EboWorkPersistenceManager();

			info = (EbiWorkInfo) EboFactory.getElement("com.syrorio.wf.core.EbiWorkInfo");
			info.setId(getWorkId());
			pm.delete(info);
		} catch (EboFactoryException qe) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WI_021", getId(), getWorkId()));
			throw new EboWorkitemException(qe, "W_WI013", new String[] { getId() });
		}

	}

	private List convertToList(NodeList in) {
		List out = new Vector();
		NodeIterator nl;
		Element tmp;

		// Filter that accepts element nodes only
		EboNodeFilter filter = new EboNodeFilter((short) 1);
		// Starts at index 0, so every element node of the list is copied in order.
		nl = new EboNodeListIterator(in, 0, filter);
		while ((tmp = (Element) nl.nextNode()) != null) {
			out.add(tmp);
		}
		return out;
	}

	/**
	 * Render a value as an XPath string literal.
	 */
	private static String toXPathLiteral(String value) {
		// String.valueOf turns null into the text null. Text without an apostrophe goes in single
		// quotes, and text with one but no double quote goes in double quotes, so it's becomes
		// "it's".
		String text = String.valueOf(value);
		if (text.indexOf('\'') < 0)
			return "'" + text + "'";
		if (text.indexOf('"') < 0)
			return "\"" + text + "\"";
		StringBuffer sb = new StringBuffer("concat(");
		int start = 0;
		int idx;
		// Text with both quote kinds is cut at each apostrophe: for a'b"c this appends 'a',"'",
		// with start moving past the apostrophe, and the tail then closes it as
		// concat('a',"'",'b"c').
		while ((idx = text.indexOf('\'', start)) >= 0) {
			sb.append('\'').append(text.substring(start, idx)).append("',\"'\",");
			start = idx + 1;
		}
		sb.append('\'').append(text.substring(start)).append("')");
		return sb.toString();
	}

	/**
	 * Construct a Workitem. Initialize the underlying DOM object.
	 */
	public EboWorkitem() {
		// A new workitem gets a fresh id and a fresh empty work; neither is stored until the
		// persistence initializers run.
		initialize();
		initializeWork();
	}

	/**
	 * Construct a Workitem. Initialize the underlying DOM object.
	 */
	public EboWorkitem(Document doc) throws EboWorkitemException {
		// Wraps an existing work DOM without copying it; the workitem id is new, while workId
		// comes from the root's id attribute.
		initialize();
		initializeWork(doc);
	}
}
