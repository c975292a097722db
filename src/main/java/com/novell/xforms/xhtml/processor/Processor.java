package com.novell.xforms.xhtml.processor;

import com.novell.xforms.actions.ActionFactory;
import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.processor.XFormsProcessor;
import com.novell.xforms.xhtml.controllers.Controller;
import com.novell.xforms.xhtml.controllers.MasterController;
import com.novell.xforms.xhtml.exception.EboInitializeException;
import com.novell.xforms.xhtml.listeners.StatusXFormsEventListener;
import com.novell.xforms.xhtml.listeners.StatusXFormsProcessorListener;
import com.novell.xforms.xhtml.submit.XhtmlSubmitHandler;
import com.novell.xforms.xhtml.util.DomSerializer;
import com.novell.xforms.xhtml.util.UserAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The XForms-Processor combined with a Ebo-renderer <br>
 * To use the XForms-Processor, first perform one of the process(...) methods,
 * then repeated calls to the update(...) method will result in packages which
 * will have to be send to the Ebo (browser,Portlet) where they
 * will be processed by the Ebo
 */

public class Processor implements HttpSessionBindingListener {

	/**
	 * Timing stamps in milliseconds: t2a and t2b bracket loading the xforms document, t1a and t1b
	 * bracket cleanUp.
	 */
	public long t1a, t1b, t2a, t2b;

	private DocumentBuilder documentBuilder = null;

	private MasterController masterController;
	private XhtmlBuilder builder;
	private Document xhtmlDocument;

	private XFormsProcessor xfmp = null;

	private XhtmlSubmitHandler submitHandler;
	
	private UserAgent userAgent;

	private String javaScriptDebug = "";

	private StatusXFormsProcessorListener xformsStatus = new StatusXFormsProcessorListener();
	private StatusXFormsEventListener xformsEvents = new StatusXFormsEventListener();

	private String loadShow;
	private String loadUrl;
	private boolean mustLoad = false;
	
	private boolean isPortlet = true;
	
	private String portalUrl = "";
	
	private Locale locale;
	
	private String xformsBaseUrl = null;

	/**
	 * HTTP Session property to store XFormsTransferProtocol
	 */
	public static final String XFORMSTRANSFERPROTOCOL = "xformstransferprotocol";
	
	/**
	 * HTTP Session property to store Processor
	 */
	public static final String SESSIONNAME = "XformsProcessor";
	
	/**
	 * HTTP/S Session property to store FormId
	 */
	public static final String XFORMSFORMID = "xformsid";

	/**
	 * Constructor
	 * 
	 * @param xformsUrl
	 *            url of Xforms servlet
	 * 
	 * @param javascriptSourceUrl
	 *            url to download common javascript
	 */
	public Processor(String xformsUrl, String javascriptSourceUrl, UserAgent userAgent)
			throws EboInitializeException {

		xfmp = new XFormsProcessor();
		xfmp.addXFormsProcessorListener(xformsStatus);
		this.userAgent = userAgent;
		
		builder = new XhtmlBuilder(xformsUrl, javascriptSourceUrl, userAgent);

		if (documentBuilder == null) {

			try {

				// Obtain a new instance of a DocumentBuilderFactory.
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

				// Namespace awareness is needed because both packages and xforms documents are
				// read with it.
				dbf.setNamespaceAware(true);

				// packages come from the client: do not resolve external entities
				dbf.setExpandEntityReferences(false);
				// External entity features are optional for a parser. An unsupported one is
				// skipped and parsing still works.
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (ParserConfigurationException e) {
					// feature not supported by this parser
				}

				documentBuilder = dbf.newDocumentBuilder();

			}
			catch (ParserConfigurationException e) {
				throw new EboInitializeException("Unable to get DocumentFactory", e);
			}
		}
		
		locale = Locale.US; // set default Locale
	}

	/**
	 * 
	 * @return errors reported by the XForms processor
	 */
	public List getErrors() {
		return xformsStatus.getErrors();
	}

	/**
	 * 
	 * @return warnings reported by the XForms processor
	 */
	public List getWarnings() {
		return xformsStatus.getWarnings();
	}

	/**
	 * Main processing method (step 1 in flow to render document)
	 * 
	 * @param xformsDocumentUrl
	 *            url of xforms-document
	 * @param formName
	 *            name of xhtml-form to combine with xforms
	 * @param sessionCookies
	 *            List with Cookies to access back-end
	 * 
	 * @return Dom with Javascript to load and intialize xforms and createform
	 * 
	 * @exception Exception
	 */
	public org.w3c.dom.Document process(String xformsDocumentUrl, String formName,
			List sessionCookies) throws Exception {

		setXFormsCookies(sessionCookies);

		return process(xformsDocumentUrl, formName);
	}

	/**
	 * Main processing method (step 1 in flow to render document), without
	 * cookies
	 * 
	 * @param xformsDocumentUrl
	 *            url of xforms-document
	 * @param formName
	 *            name of xhtml-form to combine with xforms
	 * @return Dom with Javascript to load and intialize xforms and createform
	 * @exception Exception
	 */
	public org.w3c.dom.Document process(String xformsDocumentUrl, String formName)
			throws Exception {

		// Pending actions of the previous document are flushed before the processor loads a new
		// one.
		cleanProcessQue();

		t2a = System.currentTimeMillis();

		xfmp.process(xformsDocumentUrl);

		t2b = System.currentTimeMillis();

		// Must run after xfmp.process, because it uses the document and UI that were just loaded.
		initXFormsProcessor();

		return performeProcess(formName);
	}

	/**
	 * Main processing method (step 1 in flow to render document)
	 * 
	 * @param xformsDocumentUrl
	 *            url of xforms-document
	 * @param formName
	 *            name of xhtml-form to combine with xforms
	 * @return Dom with Javascript to load and intialize xforms and createform
	 * @exception Exception
	 */
	public org.w3c.dom.Document process(String xformsDocumentUrl, Document doc,
			String formName) throws Exception {

		cleanProcessQue();

		// Only the overloads that take a Document record the base url. The url-only overload
		// leaves xformsBaseUrl unchanged.
		xformsBaseUrl = xformsDocumentUrl;

		t2a = System.currentTimeMillis();

		xfmp.process(xformsDocumentUrl, doc);

		t2b = System.currentTimeMillis();

		initXFormsProcessor();

		return performeProcess(formName);
	}

	/**
	 * Main processing method (step 1 in flow to render document, with
	 * externally supplied variables)
	 * 
	 * @param url
	 *            will serve as xformsProcessor_url and baseUrl of xforms
	 *            document
	 * @param doc
	 *            (md-)xforms document
	 * @param formName
	 *            name of xhtml-form to combine with xforms
	 * @return Dom with Javascript to load and intialize xforms and createform
	 * @exception Exception
	 */
	public org.w3c.dom.Document process(String url, Document doc, String formName,
			List sessionCookies) throws Exception {

		cleanProcessQue();

		xformsBaseUrl = url;

		setXFormsCookies(sessionCookies);

		t2a = System.currentTimeMillis();

		xfmp.process(url, doc);

		t2b = System.currentTimeMillis();

		initXFormsProcessor();

		// Only this overload passes the cookies on to the builder as session variables.
		return performeProcess(formName, sessionCookies);
	}

	private void setXFormsCookies(List sessionCookies) throws Exception {

		Cookie cookie;
		String domain;

		// sessionCookies must be non-null and hold only Cookie instances.
		for (int i = 0; i < sessionCookies.size(); i++) {
			
			cookie = (Cookie) sessionCookies.get(i);
			
			domain = cookie.getDomain();
			
			if (domain != null && domain.startsWith("http") == false) {
				
				// make sure domain name starts with valid protocol (http)
				domain = "http://" + domain;
			}
			
			xfmp.setCookie(domain, cookie.getName(), cookie.getValue());
		}
	}

	private Document performeProcess(String formName) throws Exception {
		return performeProcess(formName, null);
	}

	private Document performeProcess(String formName,
			List sessionVariables) throws Exception {
		

		// Any error from the XForms processor makes process(...) return null instead of a
		// document.
		if (xformsStatus.getErrors().size() > 0) {

			System.out.println("Errors:" + xformsStatus.getErrors());

			return null;

		}

		// A new submit handler is created for each processed document. update relies on it, so
		// update must not be called before a successful process.
		setSubmitEnvironment(xfmp);

		builder.setJavaScriptDebug(javaScriptDebug);
		
		builder.setSessionVariables(sessionVariables);

		org.w3c.dom.Document xformsDocument = xfmp.getDocument();

		xhtmlDocument = builder.process(xformsDocument, xfmp.getUI(),
				formName);

		// Must be taken from the builder after builder.process, since update and
		// insertFirstPackage use it.
		masterController = builder.getMasterController();

		insertFirstPackage();

		return xhtmlDocument;

	}

	Element getFullPackage(Document outDoc, String id, String ri) {
		Element retval = null;

		Controller c = masterController.getController(id, ri);

		if (c != null) {
			retval = c.createPackage(outDoc, true);
		}

		return retval;
	}

	/**
	 * Passes updated xhtml variables to processor, processes, and renders new
	 * xhtml/Javascript
	 * 
	 * @param txtPackagesFromEbo
	 *            string with xhtml context updates
	 * 
	 * @return Dom with javascript to update renderer
	 * 
	 * @exception Exception
	 */
	public Document update(String txtPackagesFromEbo)
			throws Exception {

		// The text is read as characters, so no charset conversion is involved.
		org.w3c.dom.Document domPackageFromEbo = documentBuilder.parse(new InputSource(new StringReader(txtPackagesFromEbo)));

		return update(domPackageFromEbo);
	}

	/**
	 * Passes updated xhtml variables to processor, processes, and renders new
	 * xhtml/Javascript
	 * 
	 * @param packages
	 *            xhtml context updates
	 * 
	 * @return Dom with javascript to update renderer
	 * 
	 * @exception Exception
	 */
	public Document update(InputStream packages) throws Exception {
		org.w3c.dom.Document packagesDom = documentBuilder.parse(packages);

		return update(packagesDom);
	}

	/**
	 * Passes updated xhtml variables to processor, processes, and renders new
	 * xhtml/Javascript
	 * 
	 * @param documentIn
	 *            Dom with xhtml context updates
	 * 
	 * @return Dom with javascript to update renderer
	 * 
	 * @exception Exception
	 */
	public Document update(Document documentIn) throws Exception {
		
		Element packages;
		Element apackage;
		Element packageFromEbo;
		
		String id;
		String ri;
		String action;
		String eventType;

		Controller controller;

		boolean renderAll = false;// This is always false.
		
		// Each update builds a fresh output document that the master controller writes its
		// packages into.
		Document outDoc = documentBuilder.newDocument();
		
		masterController.setOutDoc(outDoc);

		// While a submission is pending, the incoming document is the submit result, not a set of
		// client events.
		if (submitHandler.submitWaitState() == false) {

			NodeList packagesIn = documentIn
					.getElementsByTagName("package");

			for (int k = 0; k < packagesIn.getLength(); k++) {

				packageFromEbo = (Element) packagesIn.item(k);

				action = packageFromEbo.getAttribute("action");

				// Packages with action "repeat" carry no control events and are skipped here.
				if (action.compareTo("repeat") != 0) {
					NodeList controls = packageFromEbo
							.getElementsByTagName("control");

					for (int i = 0; i < controls.getLength(); i++) {

						Element control = (Element) controls.item(i);

						id = control.getAttribute("id");
						ri = control.getAttribute("ri");

						NodeList events = control
								.getElementsByTagName("event");

						for (int j = 0; j < events.getLength(); j++) {
							Element event = (Element) events.item(j);

							eventType = event.getAttribute("eventtype");
							
							// A DOMFocusIn event is passed as the deselect flag to the controller
							// lookup. Other event types pass false.
							boolean bDeselect = eventType.equals("DOMFocusIn");

							controller = masterController.getController(id,
									ri, bDeselect);

							// Assumes every id/ri pair sent by the client maps to an existing
							// controller. An unknown one gives a NullPointerException.
							controller.UIListen(event, eventType);
						}
					}
				}
			}

			// Refreshes once, after all events in all packages are dispatched, not once per event.
			masterController.refresh();
		}
		else {
			// This has just returned from a submit 
			submitHandler.processSubmitResult(documentIn);
		}

		// Now collect all packages for output stream
		packages = outDoc.createElement("packages");
			
		Element repeatPackage = masterController.getRepeatPackage(outDoc);
			
		if(repeatPackage != null) {
			packages.appendChild(repeatPackage);
		}
			
		if (masterController.getRefreshedControls().size() > 0) {

			apackage = outDoc.createElement("package");
			apackage.setAttribute("action", "render");

			Iterator i = masterController.getRefreshedControls().values().iterator();

			while (i.hasNext()) {
				Element packageElement = (Element) i.next();
				if(packageElement != null){
					apackage.appendChild(packageElement);
				}
			}
			
			packages.appendChild(apackage);
		}

		if (masterController.getChangedControls().size() > 0) {

			apackage = outDoc.createElement("package");
			apackage.setAttribute("action", "update");

			Iterator i = masterController.getChangedControls().values().iterator();

			while (i.hasNext()) {
				Element packageElement = (Element) i.next();
				if(packageElement != null){
					apackage.appendChild(packageElement);
				}
			}

			packages.appendChild(apackage);
		}

		if (submitHandler.mustSubmit()) {
			apackage = outDoc.createElement("package");
			apackage.setAttribute("action", "submit");
			Node submitInfoNode = outDoc.createElement("submitinfo");
			Node submitText = outDoc.createTextNode(submitHandler.getSubmitString());
			submitInfoNode.appendChild(submitText);
			apackage.appendChild(submitInfoNode);
			
			packages.appendChild(apackage);
		}

		// The load request is one-shot. It is sent in the next update and then cleared.
		if (mustLoad) {
			apackage = outDoc.createElement("package");
			apackage.setAttribute("action", "load");
			apackage.setAttribute("show", loadShow);
			apackage.setAttribute("url", loadUrl);
			packages.appendChild(apackage);
			mustLoad = false;
		}
			
			if (masterController.hasMessages()) {
				Element messages = outDoc.createElement("package");
				messages.setAttribute("action", "message");
				masterController.setMessageElement(messages);
				packages.appendChild(messages);
			}

		// The focus id is reset after use, so focus is requested only once.
		if(masterController.getFocusId()!=null) {
			packages.setAttribute("focusControl", masterController.getFocusId());
			masterController.resetFocusId();
		}
		
		outDoc.appendChild(packages);
		
		// Reset after building so refreshed and changed controls do not carry over into the next
		// update.
		masterController.reset();
		
		return outDoc;
	}

	/**
	 * Builds the initial render package for every top-level controller and embeds it as a string
	 * into the xhtml document, so the client can render without a first round trip.
	 */
	void insertFirstPackage() {

		Document firstPackage = documentBuilder.newDocument();
		Element packages = firstPackage.createElement("packages");
		
		Element repeatPackage = masterController.getRepeatPackage(firstPackage);
			
		if(repeatPackage != null) {
			packages.appendChild(repeatPackage);
		}

		if (xformsStatus.hasMessages()) {
			Element messages = firstPackage.createElement("package");
			messages.setAttribute("action", "message");
			packages.appendChild(messages);
			xformsStatus.setMessageElement(messages);
		}

		String id;

		List children = builder.getMasterController().getChildren();

		Controller c;
		Element apackage;
		Element pack = firstPackage.createElement("package");
		pack.setAttribute("action", "render");

		for (Iterator i = children.iterator(); i.hasNext();) {
			c = (Controller) i.next();

			id = c.getId();

			// An empty repeat index addresses the controller outside any repeat.
			apackage = getFullPackage(firstPackage, id, "");

			if (apackage != null) {
				pack.appendChild(apackage);
			}
		}

		packages.appendChild(pack);

		firstPackage.appendChild(packages);

		// The serialized package is embedded in a double-quoted JavaScript string, hence
		// patchQuotes.
		builder.setFirstPackage(xhtmlDocument, patchQuotes(serializeDom(firstPackage)));

		return;
	}
	
	/**
	 * Escapes double quotes and backslashes and drops newlines and carriage returns so the result
	 * fits in a double-quoted script literal. Example: <a x="1"> becomes <a x=\"1\">.
	 */
	static String patchQuotes(String inString) {
		StringBuffer res = new StringBuffer();
		for(int i=0; i<inString.length(); i++) {
			char c = inString.charAt(i);
			if(c=='\n' || c=='\r') {
				// newlines are dropped
			}
			else if(c=='\\') {  // replace with: \\
				res.append("\\\\");
			}
			else if(c=='"') {  // replace with: \"
				res.append("\\\"");
			}
			else {
				res.append(c);
			}
		}

		return res.toString();
	}

	/**
	 * Dom to String
	 * 
	 * @param d
	 *            Dom (converted internally to String)
	 * 
	 * @return String with Dom
	 */
	public static String serializeDom(org.w3c.dom.Document d) {
		return DomSerializer.serialize(d).toString();
	}

	private void setSubmitEnvironment(XFormsProcessor xfmp) {
		submitHandler = new XhtmlSubmitHandler(xfmp);
	}

	/**
	 * cleanUp xhtml processor, xforms document, ...
	 */
	public void cleanUp() {
		
		t1a = System.currentTimeMillis();
		
		if (masterController != null) {
			masterController.delete();
		}
		
		// destructCurrentPage is not accessible, so it is called via reflection
		Class[] xFormsClass = { };
		
		try {
			// The Class object is looked up once and cached in a static field. Later calls reuse
			// it.
			Method m = (xFormsProcessorClass == null ? 
					xFormsProcessorClass = loadClass("com.novell.xforms.processor.XFormsProcessor") : 
						xFormsProcessorClass).getDeclaredMethod("destructCurrentPage", xFormsClass);
			
			Object[] args = { };
			
			m.setAccessible(true);
			
	        m.invoke(xfmp, args);
			
			xfmp.getBaseLocator().close();
			
			xfmp.getBaseLocator().init(null);
			
		} catch (Exception e) { 
		};
		
		// After cleanUp this Processor cannot process or update again, because xfmp is null.
		xfmp = null;
		
		t1b = System.currentTimeMillis();
	}

	/**
	 * Adds a debug setting (option=filter;) that is passed to the javascript
	 * 
	 * @param option
	 *            debug option name
	 * @param filter
	 *            debug option value
	 */
	public void setJavaScriptDebug(String option, String filter) {
		// Options accumulate for the life of this object, e.g. ("log","all") then ("x","1") gives
		// "log=all;x=1;".
		javaScriptDebug = javaScriptDebug + option + "=" + filter + ";";
	}

	/**
	 * force Client to load newUrl (current document will be unloaded)
	 * 
	 * @param show
	 *            "new" / "replace"
	 * @param newUrl
	 *            Url new document to load
	 */
	public void setLoadInfo(String show, String newUrl) {
		mustLoad = true;
		loadShow = show;
		loadUrl = newUrl;
	}

	/* package */void initXFormsProcessor() {
	
		// Stores this Processor on the xforms document so code holding only the document can reach
		// it under "xhtmlprocessor".
		UserDataHelper.setObject(xfmp.getDocument(), "xhtmlprocessor", this);

		xfmp.getUI().addXFormsEventListener(xformsEvents);
	}

	public void setPortlet(boolean isPortlet) {
		this.isPortlet = isPortlet;
		this.builder.setPortlet(isPortlet);
	}

	public void setPortalUrl(String portalUrl) {
		this.portalUrl = portalUrl;
		this.builder.setPortalUrl(portalUrl);
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
		this.builder.setLocale(locale);
	}

	boolean isLocal(String uri) {
		boolean retval = false;
		
		if(uri != null) {
			// A uri that is empty or starts with "?" counts as local. A null uri does not.
			if(uri.length() == 0 || uri.startsWith("?")) {
				retval = true;
			}
		}
		
		return retval;
	}

	/**
	 * Set Xforms-url of Main doc
	 * @param url base url of the xforms document
	 */
	public void setXformsBaseUrl(String url) {
		this.xformsBaseUrl = url;
	}
	
	/**
	 * @return base url of the xforms document, or null if it was not set
	 */
	public String getXformsBaseUrl() {
		return xformsBaseUrl;
	}
	
	public String toString() {
		return "-XHTML Processor-";
	}
	
	/**
	 * Drains actions left queued by the previous document before a new one is processed. Does
	 * nothing when no processor exists or its queue is off.
	 */
	public void cleanProcessQue() {
		// check last processor for unprocessed que
		if(xfmp != null) {
			if(xfmp.isActionQueOn()) {
				// try to finish pending actions
		
				try {
					// The queue is switched off first so that the actions performed below run now
					// instead of being queued again.
					xfmp.setActionQueOn(false);
				} catch(RuntimeException e) {
					e.printStackTrace();
				}
				
				boolean stopcondition = false;
				
				// Runs the pending action queue until performActionQue reports completion. An
				// exception is printed and the loop goes on: each pass removes the action it
				// performs, so the loop ends once the queue is empty.
				while (stopcondition == false) {
					try {
						stopcondition = xfmp.performActionQue();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		
			}	
		}
	}


	public void valueBound(HttpSessionBindingEvent event) {
	}


	public void valueUnbound(HttpSessionBindingEvent event) {
		cleanUp();	
	}
	
	public void setAlertWindowUrl(String alertWindowUrl) {
		builder.setAlertWindowUrl(alertWindowUrl);
	}
	
	public void setAlertWindowTitle(String alertWindowTitle) {
		builder.setAlertWindowTitle(alertWindowTitle);
	}
	
	public void setMessageWindowUrl(String messageWindowUrl) {
		builder.setMessageWindowUrl(messageWindowUrl);
	}
	
	public void setMessageWindowTitle(String messageWindowTitle) {
		builder.setMessageWindowTitle(messageWindowTitle);
	}
	
	public void setUploadWindowUrl(String UploadWindowUrl) {
		builder.setUploadWindowUrl(UploadWindowUrl);
	}
	
	public void setUploadWindowTitle(String messageWindowTitle) {
		builder.setUploadWindowTitle(messageWindowTitle);
	}
	
	public Controller getControlById(String id, String ri) {
		if(builder != null) {
			MasterController mc = builder.getMasterController();
			if(mc != null) {
				return mc.getController(id, ri);
			}
		}
		
		return null;
	}

	static Class submitActionClass;
	static Class loadActionClass;
	static Class xFormsProcessorClass;
	
	static {
		ActionFactory.registerAction("http://www.w3.org/2002/xforms","submission",
				submitActionClass == null ? submitActionClass = loadClass("com.novell.xforms.xhtml.submit.SubmitAction") : submitActionClass);
		ActionFactory.registerAction("http://www.w3.org/2002/xforms","load",
				loadActionClass == null ? loadActionClass = loadClass("com.novell.xforms.xhtml.submit.LoadAction") : loadActionClass);
	}
	
    /**
     * Turns a checked ClassNotFoundException into an Error so it can be called from a static
     * initializer and from a conditional expression.
     */
    static Class loadClass(String className) { 
    	try {
    		return Class.forName(className); 
    	} catch (ClassNotFoundException e) { 
    		throw new NoClassDefFoundError(e.getMessage()); 
    	} 
    }
}
