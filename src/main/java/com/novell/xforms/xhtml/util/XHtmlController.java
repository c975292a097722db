package com.novell.xforms.xhtml.util;

import com.novell.xforms.actions.ActionFactory;
import com.novell.xforms.controls.Control;
import com.novell.xforms.controls.Label;
import com.novell.xforms.controls.LabeledControl;
import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.Switch;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.processor.XFormsProcessor;
import com.novell.xforms.xhtml.exception.EboInitializeException;
import com.novell.xforms.xhtml.listeners.ListenerStatus;
import com.novell.xforms.xhtml.listeners.StatusRepeatListener;
import com.novell.xforms.xhtml.listeners.StatusSwitchListener;
import com.novell.xforms.xhtml.listeners.StatusUIComponentListener;
import com.novell.xforms.xhtml.submit.XhtmlSubmitHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Controller for the generation of XFormsProcessor and JSRenderer
 *
 */
public class XHtmlController {

	public final static String SESSIONNAME = "XhtmlController";
	private final String JSPATH = "javascripts";

	private JSRenderer renderer;
	private DocumentBuilder documentBuilder;
	private DocumentBuilderFactory documentBuilderFactory;
	private ControlMapper controlMapper;
	private ListenerStatus status;
	private String commonJavascriptUri;
	private String xformsServletUri;

	private int userAgent;
	private String jsPath;

    private String debug					= null;

	//Debug Flags
	private boolean debugSet 				= false;
    private boolean debugOutbound           = false;
    private boolean debugInbound            = false;
    private boolean debugCommunication      = false;
    private boolean debugEventFlow			= false;
    private boolean debugTime				= false;

    private String formId;

    private XFormsProcessor xfmp			= null;

    private XhtmlSubmitHandler xfsh = null;


	private static int nextFormId = 0;

	/**
	 * Returns a unique Form Id
	 *
	 * @return String form Id
	 */
	public String getUniqueFormId() {
		// The counter is static and shared by every controller, and the increment is
		// unsynchronized, so concurrent callers can get the same id. After 9999 it wraps to 0, so
		// "FORM0" follows "FORM9999" and ids repeat after 10000 calls.
		nextFormId++;
		if (nextFormId>9999)
			nextFormId = 0;
		return "FORM"+nextFormId;
	}

	private void setDebug()
	{
	}

	/**
	 * Initializes the controller with a XForms servlet,a javascript uri and a userAgent
	 * The new XHtmlController will have the formId "xform001".
	 *
	 * @param String xformsServletUri: Base URI of the XForms servlet
	 * @param String commonJavascriptUri: Base URI of the non-generated common XhtmlController
	 *                                    javascript
	 * @param int userAgent (user agent id)
	 * @throws EboInitializeException: If anything happens, it throws an EboInitializeException
	 *
	 */
	public XHtmlController(String xformsServletUri,
							String commonJavascriptUri,
							int userAgent)
						throws EboInitializeException
	{
		setDebug();
		this.formId = "xform001";
		// Only one trailing slash is removed. The servlet URI is later written verbatim into the
		// client-side baseURI variable.
		if (xformsServletUri.endsWith("/"))
			xformsServletUri = xformsServletUri.substring(0,xformsServletUri.length()-1);
		// The script file names are appended directly to this base, so it must end in "/". For
		// example, "js" becomes "js/Common_init1.js".
		if (!commonJavascriptUri.endsWith("/"))
			commonJavascriptUri += "/";

		this.xformsServletUri = xformsServletUri;
		this.commonJavascriptUri = commonJavascriptUri;
		this.userAgent = userAgent;
		this.documentBuilderFactory = null;

		try {
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required because getChildElement matches children by
			// namespace URI and local name, and both are only set by a namespace-aware parser.
			documentBuilderFactory.setNamespaceAware(true);
			// client updates are parsed with this builder, so external entities are not resolved
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This is a parser-specific feature name. If the parser rejects it, setFeature throws,
			// and construction fails with EboInitializeException.
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
		}
		catch (Exception e) {
			throw new EboInitializeException("Unable to get DocumentBuilder", e);
		}
	}

	/**
	 * Initializes the controller with a XForms servlet, a javascript uri, a userAgent
	 * and a formId
	 *
	 * @param String xformsServletUri: Base URI of the XForms servlet
	 * @param String commonJavascriptUri: Base URI of the non-generated common XhtmlController
	 *                                    javascript
	 * @param int userAgent (user agent id)
	 * @param String formId: Id of the form
	 * @throws EboInitializeException: If anything happens, it throws an EboInitializeException
	 */
	public XHtmlController(String xformsServletUri,
							String commonJavascriptUri,
							int userAgent,
							String formId)
						throws EboInitializeException
	{
		this(xformsServletUri, commonJavascriptUri, userAgent);
		// The three-argument constructor first sets "xform001". That value is replaced here,
		// before any rendering can use it.
		this.formId =formId;
	}

	/**
	 * Starts to render the XForms that is referenced by the formUri. Formuri will be used as
	 * base uri. It return a HTML-Document wich has been rendert by JSRenderer, including
	 * the javascript needed to run on a client browser.
	 *
	 * @param String formUri: Base uri of the XForms
	 * @return Document: The rendered HTML-Document
	 * @throws Exception: forwards any exception from XFormsProcessor
	 */
	public Document render(String formUri)
	throws Exception
	{
		// A new processor is created on every call. setSubmitEnvironment must run after process so
		// the submit handler is bound to this processor.
		this.xfmp = new XFormsProcessor();
		this.xfmp.process(formUri);

		// update() dereferences xfsh, so update must not be called before one of the render
		// methods has completed.
		setSubmitEnvironment();

		return initialRendering();
	}

	/**
	 * Starts to render the XForms that is in doc as a dom document. xformsBaseUri will be used
	 * as xforms:base uri. The HTML-Document includes the javascript needed to run on a
	 * client browser.
	 *
	 * @param String xformsBaseUri: Base uri of the XForms
	 * @param Document doc: The dom-Document containing the XForm document
	 * @return Document: The rendered HTML-Document
	 * @throws Exception: forwards any exception from XFormsProcessor
	 */
	public Document render(String xformsBaseUri, Document doc)
	throws Exception
	{
		this.xfmp = new XFormsProcessor();
		this.xfmp.process(xformsBaseUri, doc);

		setSubmitEnvironment();

		return initialRendering();
	}

	private Document initialRendering()
	throws Exception
	{
		String res = null;

		// The mapper, renderer and status are all rebuilt for each new form. The listeners
		// registered in addListeners report into this status, which wraps this renderer.
		this.controlMapper = new ControlMapper(documentBuilder, xfmp);

		this.renderer = new JSRenderer(xformsServletUri, userAgent, formId);
		this.status = new ListenerStatus(renderer);

		addListeners();

		// The first page is rendered without CSS conversion and with script injection, so the
		// client receives baseURI, the debug flags and the init scripts.
		return render(false, true);
	}

	/**
	 * reRenders the XForm.
	 *
	 * @return Document rendered XForm;
	 * @throws Exception
	 */
	public Document render()
	throws Exception
	{
		return render(false, true);
	}
	
	private Document render(boolean convertCss, boolean useScript)
	throws Exception
	{
		new StringBuffer();
		renderer.reset();
		// The renderer is reset first so that output from a previous render is not carried into
		// this document.
		renderer.render(xfmp.getUI(), xfmp.getDocument(), convertCss);

		Document d = renderer.getHTMLDocument();

		Element scriptElement;
		Node head = null;
		if (useScript) {
			// find head Element
			head = d.getElementsByTagName("head").item(0);

			// With no head element there is nowhere to put the scripts. The method then returns
			// null, and the serialized bytes of the form document are discarded.
			if (head==null) {
				new StringWriter();

				ByteArrayOutputStream b = new ByteArrayOutputStream();
				XhtmlDomUtil.serialize(b, xfmp.getDocument());
				return null;
			}

			// add JavaScript to the Document
			// first we need JavaScript to store the correct basePath on the client side
			scriptElement = buildJSElement(d);
			scriptElement.setAttribute("language", "JavaScript");
			scriptElement.setAttribute("type", "text/javascript");
			String s = new StringBuffer().append("\nvar baseURI = \"").append(xformsServletUri).append("\";\n").toString();
			s += getJSDebugInfo();
			Text scriptText = d.createTextNode(s);
			scriptElement.appendChild(scriptText);
			head.appendChild(scriptElement);

			// and then we need the code to initialize the client side handling which is
			// in a file under the commonJavascriptUri
			scriptElement = buildJSElement(d, new StringBuffer().append(commonJavascriptUri).append("Common_init1.js").toString());
			head.appendChild(scriptElement);

			// and then we may need to add a file which has is jsvariables set correctly for
			// the userAgent
			if (userAgent == UserAgent.USERAGENT_MOZILLA) {
				scriptElement = buildJSElement(d, new StringBuffer().append(commonJavascriptUri).append("Mozilla_init2.js").toString());
				head.appendChild(scriptElement);
			}
			if (userAgent == UserAgent.USERAGENT_MSIE) {
				//IE
				scriptElement = buildJSElement(d, new StringBuffer().append(commonJavascriptUri).append("Msie_init2.js").toString());
				head.appendChild(scriptElement);
			}
		}
		return d;
	}


	/**
	 * Used by render() to set up a script element for a HTML document
	 *
	 * @param Document d : The document in which a new script element is just created
	 * @return Element: Return newly created script element
	 */
	private Element buildJSElement(Document d){
		Element script = d.createElement("script");
		script.setAttribute("language", "JavaScript");
		script.setAttribute("type", "text/javascript");
		return script;
	}

	/**
	 * Used by render() to set up a script element with a javascript file which is
	 * referenced by an uri for a HTML document
	 *
	 * @param Document d : The document in which a new script element is just created
	 * @return Element: Return newly created script element
	 */
	private Element buildJSElement(Document d, String source){
		Element script = d.createElement("script");
		script.setAttribute("language", "JavaScript");
		script.setAttribute("type", "text/javascript");
		script.setAttribute("src", source);
		Text dummy = d.createTextNode("");
		// An empty text child makes the serializer write <script ...></script> instead of <script
		// ... />. The self-closing form is written whenever an element has no children.
		script.appendChild(dummy);
		return script;
	}

	/**
	 * Adds all necessary listeners to XFormsProcessor
	 *
	 */
	private void addListeners(){
		StatusUIComponentListener uiListener = new StatusUIComponentListener(status);

		Iterator i = this.xfmp.getUI().getComponentIterator();
		UIComponent uic;
		while(i.hasNext()){
			uic = (UIComponent)i.next();
			// Repeats and switches get their own status listeners and are checked before Control,
			// so the order of these instanceof tests matters.
			if (uic instanceof Repeat){
				((Repeat)uic).addRepeatListener(new StatusRepeatListener(status));
			}else if(uic instanceof Switch){
				((Switch)uic).addSwitchListener(new StatusSwitchListener(status));
			}else if (uic instanceof Control){
				// Only bound controls and bound labels are wired. Unbound ones produce no UI
				// events into the status.
				if (((Control)uic).getBinding()!=null){
					((Control)uic).addUIEventListener(uiListener);
				}
				if (uic instanceof LabeledControl){
					Label l = ((LabeledControl)uic).getLabel();
					if (l!=null && l.getBinding()!=null){
						l.addUIEventListener(uiListener);
					}
				}
			}
		}
	}

	/**
	 * Updates the model
	 *
	 * @param String changes, the changes until now in xml
	 * @return String the changes from the model in xml
	 * @throws Exception if anything happens
	 */
	public String update(String changes)
	throws Exception
	{
		// getBytes() uses the platform default charset, so non-ASCII input only round-trips if
		// that charset matches the declared XML encoding.
		return update(documentBuilder.parse(new ByteArrayInputStream(changes.getBytes())));
	}

	/**
	 * Updates the model
	 *
	 * @param InputStream changes, the changes until now in xml
	 * @return String the changes from the model in xml
	 * @throws Exception if anything happens
	 */
	public String update(InputStream changes)
	throws Exception
	{
		return update(documentBuilder.parse(changes));
	}

	/**
	 * Updates the model
	 *
	 * @param Document changes, the changes until now in xml
	 * @return the changes from the model in xml
	 * @throws Exception if anything happens
	 */
	public String update(Document documentIn)
	throws Exception
	{
		Document documentOut = null;

		String res;

		// The status is cleared before each update, so mustRender and the pending changes reflect
		// only this round trip.
		status.reset();

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		// This serialization goes to a local writer whose text is never read, so it does not
		// affect the result.
		XMLSerializer xs = new XMLSerializer(pw, new OutputFormat());
		xs.serialize(documentIn);
		pw.close();

		// While a submission is pending, the incoming document is treated as the submit result,
		// and a full re-render is forced instead of mapping input.
		if(xfsh.submitWaitState()){
			xfsh.processSubmitResult(documentIn);
			status.setMustRender(true);
		}else{

			controlMapper.processInputProtocol(documentIn, renderer);
		}

		if (status.mustRender()){
			// A re-render converts CSS and skips the head scripts. Only the first form inside body
			// is sent back.
			Document d = render(true, false);

			Node body = d.getElementsByTagName("body").item(0);
			// This assumes the rendered page has a body containing a form. If either is missing,
			// the cast or importNode fails.
			Node form = ((Element) body).getElementsByTagName("form").item(0);

			DocumentBuilder builder = this.documentBuilder;
			Document ud = builder.newDocument();
			ud.appendChild(ud.importNode(form, true));
			sw = new StringWriter();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			XhtmlDomUtil.serialize(b, ud);
			// ByteArrayOutputStream.toString() decodes the bytes with the platform default
			// charset.
			res = b.toString();
		}
		else
		{
			documentOut = controlMapper.generateOutputProtocol(renderer, status);

			// The submit string is added as a submitinfo element at the end of the root element of
			// the output protocol.
			if(xfsh.mustSubmit()){
			    // Insert the submission information to the resulting XML
				Node insertNode = documentOut.getDocumentElement();
				Node submitInfoNode = documentOut.createElement("submitinfo");
				Node submitText = documentOut.createTextNode(xfsh.getSubmitString());
				submitInfoNode.appendChild(submitText);
				insertNode.appendChild(submitInfoNode);
			}

			sw = new StringWriter();
			pw = new PrintWriter(sw, true);
			OutputFormat of = new OutputFormat();
			// The encoding is set on the serializer, but the result is taken from a character
			// writer, so it is only declared, not applied as bytes.
			of.setEncoding("ISO-8859-1");
			xs = new XMLSerializer(pw, of);
			xs.serialize(documentOut);

			pw.close();
			res = sw.toString();
		}
		// For USERAGENT_MSIE, every character above 127 is written as a numeric character
		// reference. For example, "é" becomes "&#233;". The output is therefore 7-bit.
		if (userAgent==UserAgent.USERAGENT_MSIE){
			StringBuffer sb = new StringBuffer();
			for(int i=0; i<res.length();){
				int ch = res.codePointAt(i);
				i += Character.charCount(ch);
				if (ch>127)
					sb.append("&#").append(ch).append(';');
				else
					sb.append((char)ch);
			}
			res = sb.toString();
		}

		return res;
	}

    /**
     * Sets a debug flag by name
     *
     * @param String debugString name of the flag ("debug", "debugOutbound", "debugInbound",
     *               "debugCommunication", "debugEventFlow" or "debugTime")
     * @param String debugValue value of the flag
     */
    public void setDebug(String debugString, String debugValue) {

        if ( debugString.equals("debug") ) {
            this.debug = debugValue;
            // The debug value is stored, but the no-argument setDebug it calls has an empty body.
            setDebug();
        }

        if ( debugString.equals("debugOutbound") )
            this.debugOutbound = booleanValue(debugValue);

        if ( debugString.equals("debugInbound") )
            this.debugInbound = booleanValue(debugValue);

        if ( debugString.equals("debugCommunication") )
            this.debugCommunication = booleanValue(debugValue);

        if ( debugString.equals("debugEventFlow") )
            this.debugEventFlow = booleanValue(debugValue);

        if ( debugString.equals("debugTime") )
            this.debugTime = booleanValue(debugValue);
    }

	/**
	 * The string "1" and a case-insensitive "true" or "yes" count as true. Anything else is false,
	 * and a null value throws.
	 */
	private static final boolean booleanValue(String value) {
		if ( value.equals("1") ) {
			return true;
		}
		value = value.toLowerCase();
		if ( value.equals("true") )  {
			return true;
		}
		if ( value.equals("yes") ) {
			return true;
		}
		return false;
	}

    private String getJSDebugInfo() {

    	StringBuffer res = new StringBuffer();

        res.append("var debugOutbound = ").append(debugOutbound).append(";\n");
        res.append("var debugInbound = ").append(debugInbound).append(";\n");
        res.append("var debugCommunication = ").append(debugCommunication).append(";\n");
        res.append("var debugEventFlow = ").append(debugEventFlow).append(";\n");
        res.append("var debugTime = ").append(debugTime).append(";\n");

        return res.toString();
    }

    private void setSubmitEnvironment() {

        this.xfsh = new XhtmlSubmitHandler(this.xfmp);
    }

	private static  Class submitActionClass;
	static {
		ActionFactory.registerAction("http://www.w3.org/2002/xforms",
		    "submission", (submitActionClass==null?
		        (submitActionClass = classForName(
		                "com.novell.xforms.xhtml.submit.SubmitAction")) :
		        		submitActionClass));
	}
	
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so it fails class initialization instead of
            // producing a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
