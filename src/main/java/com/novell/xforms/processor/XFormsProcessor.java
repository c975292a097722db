package com.novell.xforms.processor;

import com.novell.xforms.actions.Action;
import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.common.XFormsException;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.model.Model;
import com.novell.xforms.ui.UI;
import com.novell.xforms.xlink.Locator;
import com.novell.xforms.xlink.LocatorFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The XForms processor: loads an XForms document, constructs its models (instances and binds),
 * builds the user interface of its controls, registers the XML Events handlers and sends the
 * initialization events. Actions may be queued while a submission is under way and performed
 * when its result is in.
 */
public class XFormsProcessor {

	public static final String XFORMS_NS = "http://www.w3.org/2002/xforms";
	/** The document property under which the processor of a document is found. */
	public static final String PROCESSOR_KEY = "xformsprocessor";

	/**
	 * Each notice goes to a copy of this list, so a listener may add listeners while being
	 * notified.
	 */
	private final List listeners = new ArrayList();
	/**
	 * Keyed by host, with null for cookies without a domain. Each value maps cookie names to
	 * values in the order they were set.
	 */
	private final Map cookies = new HashMap();
	private final List models = new ArrayList();
	/**
	 * Each entry is an Object[] of { action, target node }.
	 */
	private final LinkedList actionQue = new LinkedList();

	private Document document;
	private UI ui;
	private Locator baseLocator;
	private boolean actionQueOn = false;
	private DocumentBuilder documentBuilder;

	public XFormsProcessor() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Entity expansion, external entities and external DTDs are turned off, so parsing
			// reads nothing beyond the given stream.
			dbf.setExpandEntityReferences(false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// A parser that cannot take these settings leaves the processor unusable. Only the
			// message is kept, not the cause.
			throw new IllegalStateException(e.getMessage());
		}
	}

	/** The processor that handles the document of the node, or null. */
	public static XFormsProcessor getProcessor(Node node) {
		if (node == null) {
			return null;
		}
		// A document node has no owner document, so it is taken as it is.
		Document d = node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
		return (XFormsProcessor) UserDataHelper.getObject(d, PROCESSOR_KEY);
	}

	public void addXFormsProcessorListener(XFormsProcessorListener listener) {
		listeners.add(listener);
	}

	/** Loads the XForms document at the url (resolved as absolute) and processes it. */
	public void process(String url) throws XFormsException {
		fireLoadBegin();
		Locator locator = LocatorFactory.getLocator(url, null);
		// The locator is tied to this processor before anything is read through it.
		locator.init(this);
		Document doc;
		try {
			InputStream in = locator.getInputStream();
			try {
				doc = parse(in);
			} finally {
				// The stream and the locator are closed even when parsing fails. An IOException on
				// closing is reported as a read failure.
				in.close();
				locator.close();
			}
		} catch (IOException e) {
			throw new XFormsException("Unable to read " + url, e);
		}
		start(locator, doc);
	}

	/** Processes an XForms document that was read already; url is its base. */
	public void process(String url, Document doc) throws XFormsException {
		fireLoadBegin();
		Locator locator = LocatorFactory.getLocator(url, null);
		locator.init(this);
		start(locator, doc);
	}

	private void fireLoadBegin() {
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((XFormsProcessorListener) i.next()).pageLoadBegin(new XFormsProcessorEvent(this));
		}
	}

	private void start(Locator locator, Document doc) {
		// The old document stops resolving to this processor before the new one is registered.
		destructCurrentPage();
		baseLocator = locator;
		document = doc;
		// This is registered before the handlers and the models, so getProcessor works during
		// model construction and in event handlers.
		UserDataHelper.setObject(doc, PROCESSOR_KEY, this);
		EventTable.registerHandlers(doc);

		// All models exist before the first xforms-model-construct, so a handler can reach any
		// model of the page.
		NodeList nl = doc.getElementsByTagNameNS(XFORMS_NS, "model");
		for (int i = 0; i < nl.getLength(); i++) {
			models.add(new Model(this, (Element) nl.item(i)));
		}
		for (int i = 0; i < models.size(); i++) {
			EventTable.dispatchEvent("xforms-model-construct", ((Model) models.get(i)).getElement());
		}
		// The user interface is built after every model is constructed and before
		// xforms-model-construct-done.
		ui = new UI(this, doc);
		// Listeners get the user interface before any xforms-model-construct-done or xforms-ready
		// is dispatched.
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((XFormsProcessorListener) i.next()).pageAUIBuilded(new XFormsProcessorEvent(this), ui);
		}
		for (int i = 0; i < models.size(); i++) {
			EventTable.dispatchEvent("xforms-model-construct-done", ((Model) models.get(i)).getElement());
		}
		for (int i = 0; i < models.size(); i++) {
			EventTable.dispatchEvent("xforms-ready", ((Model) models.get(i)).getElement());
		}
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((XFormsProcessorListener) i.next()).pageLoaded(new XFormsProcessorEvent(this));
		}
	}

	/** Drops the page processed last: its models, user interface and queued actions. */
	private void destructCurrentPage() {
		if (document != null) {
			UserDataHelper.setObject(document, PROCESSOR_KEY, null);
		}
		models.clear();
		actionQue.clear();
		actionQueOn = false;
		ui = null;
		document = null;
	}

	public Document parse(InputStream in) throws XFormsException {
		try {
			return documentBuilder.parse(in);
		} catch (SAXException e) {
			throw new XFormsException("The document is no well-formed XML: " + e.getMessage(), e);
		} catch (IOException e) {
			throw new XFormsException("Unable to read the document", e);
		}
	}

	public Document newDocument() {
		return documentBuilder.newDocument();
	}

	public Document getDocument() {
		return document;
	}

	public UI getUI() {
		return ui;
	}

	public Locator getBaseLocator() {
		return baseLocator;
	}

	/** The model with that id; the first model for an empty id; null if none. */
	public Model getModel(String id) {
		for (int i = 0; i < models.size(); i++) {
			Model m = (Model) models.get(i);
			// A null or empty id gives the first model. With no models the result is null.
			if (id == null || id.length() == 0 || id.equals(m.getId())) {
				return m;
			}
		}
		return null;
	}

	/**
	 * The model in scope of a node of the XForms document: the model it is in, else the one named
	 * by the nearest model attribute, else the first model.
	 */
	public Model getModelFor(Node node) {
		// The walk stops at the first ancestor that is no element. A text or attribute node gives
		// the first model at once.
		for (Node n = node; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
			Element e = (Element) n;
			// A model element gives its own model, even if it carries a model attribute.
			if (XFORMS_NS.equals(e.getNamespaceURI()) && "model".equals(e.getLocalName())) {
				for (int i = 0; i < models.size(); i++) {
					if (((Model) models.get(i)).getElement() == e) {
						return (Model) models.get(i);
					}
				}
			}
			if (e.hasAttribute("model")) {
				// The nearest model attribute decides. An unknown id gives null, not the first
				// model.
				return getModel(e.getAttribute("model"));
			}
		}
		return getModel(null);
	}

	/** The model whose instance holds the node, or null. */
	public Model getModelOfNode(Node node) {
		for (int i = 0; i < models.size(); i++) {
			if (((Model) models.get(i)).holds(node)) {
				return (Model) models.get(i);
			}
		}
		return null;
	}

	/** The root of the instance with that id in any model, or null. */
	public Element getInstanceRoot(String id) {
		for (int i = 0; i < models.size(); i++) {
			Element root = ((Model) models.get(i)).getInstanceRoot(id);
			if (root != null) {
				return root;
			}
		}
		return null;
	}

	/** The element of the XForms document with that id attribute, or null. */
	public Element getElementById(String id) {
		// This is null before any page is processed.
		if (id == null || document == null) {
			return null;
		}
		return findById(document.getDocumentElement(), id);
	}

	private static Element findById(Element e, String id) {
		// The search is depth first in document order, so the first element with the id wins.
		if (id.equals(e.getAttribute("id"))) {
			return e;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element found = findById((Element) n, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps a cookie that is sent to the host of the domain when a resource is read from it; a
	 * cookie without a domain (one the browser sent to this server) goes to every host.
	 */
	public void setCookie(String domain, String name, String value) {
		String host = domain;
		try {
			// A URL gives its host. A plain host name does not parse as a URL and is kept as
			// given.
			host = domain == null ? null : new java.net.URL(domain).getHost();
		} catch (Exception e) {
			// a plain host name
		}
		Map m = (Map) cookies.get(host);
		if (m == null) {
			m = new LinkedHashMap();
			cookies.put(host, m);
		}
		// Setting a name again replaces its value and keeps its position.
		m.put(name, value);
	}

	/** The Cookie header for a host (its cookies and those of its domains), or null if none is kept. */
	public String getCookieHeader(String host) {
		Map m = new LinkedHashMap();
		// Cookies without a domain come first. Matching domains may override them by name.
		if (cookies.get(null) != null) {
			m.putAll((Map) cookies.get(null));
		}
		for (Iterator i = cookies.keySet().iterator(); host != null && i.hasNext();) {
			String domain = (String) i.next();
			// Either an exact match, or the host ends in "." plus the domain. Domain "b.c" matches
			// "a.b.c" and "b.c" but not "ab.c".
			if (domain != null && (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain))) {
				m.putAll((Map) cookies.get(domain));
			}
		}
		if (m.isEmpty()) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (Iterator i = m.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			// Pairs are joined by "; ". Names and values are written unquoted and unencoded.
			sb.append(sb.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	public boolean isActionQueOn() {
		return actionQueOn;
	}

	/** While the queue is on, the actions that handlers start are queued instead of performed. */
	public void setActionQueOn(boolean on) {
		actionQueOn = on;
	}

	public void queueAction(Action action, Node target) {
		actionQue.add(new Object[] { action, target });
	}

	/**
	 * Performs the next queued action.
	 * @return true when nothing is left to do now: the queue is empty, or an action turned it on
	 *         again (a new submission is under way)
	 */
	public boolean performActionQue() throws XFormsException {
		// Nothing is performed while a submission holds the queue on. Callers stop when this
		// returns true.
		if (actionQue.isEmpty() || actionQueOn) {
			return true;
		}
		// The action is removed before it runs, so an action that queues more work sees a
		// consistent queue.
		Object[] next = (Object[]) actionQue.removeFirst();
		((Action) next[0]).invoke((Node) next[1]);
		return actionQue.isEmpty() || actionQueOn;
	}

	/** Reports an error to the listeners. */
	public void error(String message) {
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((XFormsProcessorListener) i.next()).error(new XFormsProcessorEvent(this), message);
		}
	}

	/** Reports a warning to the listeners. */
	public void warning(String message) {
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((XFormsProcessorListener) i.next()).warning(new XFormsProcessorEvent(this), message);
		}
	}

	/** Tells the listeners that a submission is sent. */
	public void fireSubmission(Node submission) {
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((XFormsProcessorListener) i.next()).submission(new XFormsSubmitEvent(submission));
		}
	}
}
