package com.novell.xforms.xhtml.processor;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.UI;
import com.novell.xforms.xhtml.controllers.Controller;
import com.novell.xforms.xhtml.controllers.ControllerFactory;
import com.novell.xforms.xhtml.controllers.LabelController;
import com.novell.xforms.xhtml.controllers.LabeledController;
import com.novell.xforms.xhtml.controllers.MasterController;
import com.novell.xforms.xhtml.controllers.RepeatController;
import com.novell.xforms.xhtml.exception.EboInitializeException;
import com.novell.xforms.xhtml.util.Constants;
import com.novell.xforms.xhtml.util.CssStyler;
import com.novell.xforms.xhtml.util.JavaScriptElement;
import com.novell.xforms.xhtml.util.LinkScriptElement;
import com.novell.xforms.xhtml.util.ScriptElement;
import com.novell.xforms.xhtml.util.StyleScriptElement;
import com.novell.xforms.xhtml.util.UserAgent;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * XhtmlBuilder takes a Xforms/Xhtml document along with a Ui and builds th API
 * based Xhtml
 */
public class XhtmlBuilder {

   public static String NOVELL_NS = "urn:novell.com/2002/nweb";
   public static String NOVELL_NS_PREFIX = "nweb";
   public static String XFORMSOPTIMIZE = "xforms-optimize";
   public static String NOVELL_NS_XFORMSOPTIMIZE = 
      new StringBuffer().append(NOVELL_NS_PREFIX).append(":").append(XFORMSOPTIMIZE).toString();

	/**
	 * Seperator is used in making id's that contain nodeset's index
	 */
	public static final char IDROWSEPERATOR = '-';

	private static final String AGENTCSS = "resources/HTMLStyles.css";

	/**
	 * used for creating dom tree
	 */
	private DocumentBuilder documentBuilder = null;

	/**
	 * the document being built
	 */
	private Document outDoc = null;
    
    private Document packages = null;
	/**
	 * UI object for which we are building API Xhtml
	 */
	private UI ui;


	/**
	 * head node for Xhtml, in it will go all the scripts and css tags
	 */
	private Node head;
	
	/**
	 * node where java script is placed
	 */
	private Node jsSnipNode;
	
	/**
	 * user agent
	 */
	private UserAgent userAgent;

	/**
	 * pointers for servlet's
	 */
	private String xformsServletUrl, commonJavascriptUrl;


	/**
	 * MasterController controls for elements in the form provided
	 */
	private MasterController masterController;
	

	/**
	 * hashmap holding scripts to load
	 */
	private HashMap clientScriptPool;

	/**
	 * javascript debug setting
	 */
	private String javaScriptDebug;

	
	/** 
	 * prefixes bound to the xforms namespace on the root of the input document
	 */
	private List xformsPrefix = new ArrayList();
  
	/** for referencing back to the form 
	 * 
	 */
    private String formId;
    /*
     * collection of the controls contained in the form
     */
    private HashSet xformsControls;
    
    private boolean foundFirstControl = false;
    
    private List sessionVariables= null;
    
    
    /* url the form is posted to for submissions */
    private String portalUrl = "";
    
    /* tells servlet, it is using by a portlet
     * if this is a member of XForms Portlet
     */
    private boolean isPortlet = true;
    
    
    private Locale locale;
    
    private String alertWindowUrl = null;
    private String alertWindowTitle = "XForms Alerts";

    private String messageWindowUrl = null;
    private String messageWindowTitle = "XForms Messages";

    private String uploadWindowUrl = null;
    private String uploadWindowTitle = "XForms Upload";
    

	/**
	 * Create Builder
	 * @param xformsServletUrl url to servlet
	 * @param commonJavascriptUrl path to dir having xform's base java scripts
	 * @param userAgent user agent document built with
	 * @throws EboInitializeException 
	 */
	public XhtmlBuilder(
		String xformsServletUrl,
		String commonJavascriptUrl,
		UserAgent userAgent)
		throws EboInitializeException {

		this.xformsServletUrl = xformsServletUrl;
		this.commonJavascriptUrl = commonJavascriptUrl;
		this.userAgent = userAgent;
		
		// documentBuilder is always null at this point; a namespace-aware builder is needed for
		// getElementsByTagNameNS and getNamespaceURI to work.
		if (documentBuilder == null) {
			try {
				DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
				df.setNamespaceAware(true);
				
				this.documentBuilder = df.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				throw new EboInitializeException("Unable to get DocumentFactory", e);
			}
		}
	}

	/**
     * Generate the einstance and html elements to be written out by the servlet
	 * @param inDoc
	 * @param ui
	 * @param formId
	 * @return
	 * @throws EboInitializeException
	 */
	public Document process(Document inDoc, UI ui, String formId)
		throws EboInitializeException {
		this.ui = ui;
		this.formId = formId;
		
		// USERAGENT_MSIE runs the scripts in onload
		boolean isOnload = (userAgent.getAgent() == UserAgent.USERAGENT_MSIE);
		
		clientScriptPool = new HashMap();
		

		// find the prefix of the Xform
		for(int i = 0; i < inDoc.getDocumentElement().getAttributes().getLength();i++ ){
			// Attribute values are compared to the xforms namespace; the part after ":" of a
			// matching xmlns:prefix name is stored. A default namespace "xmlns" has no second part
			// and split may fail.
			if(inDoc.getDocumentElement().getAttributes().item(i).getNodeValue().equals("http://www.w3.org/2002/xforms")){
				xformsPrefix.add(Constants.split(inDoc.getDocumentElement().getAttributes().item(i).getNodeName(),":")[1]);
			}
		}

		// create a new Xhtml document
		outDoc = documentBuilder.newDocument();
		
		// locale must be set before process, since it is handed to the controller here.
		masterController = new MasterController(ui, new CssStyler(), userAgent,	commonJavascriptUrl, formId, locale);

    	// MasterController handles the top node, evaluating it's scripts
    	collectClientScript(masterController.getCType(), masterController.getClientScripts());

    	
		traverseNode(inDoc.getDocumentElement(), outDoc, masterController);

		// convert any css links
		modifyCss(outDoc);

		// find the head
		head = outDoc.getElementsByTagName("head").item(0);
		// Without a head element, scripts and styles go into the root element instead.
		if (head == null) {
			head = outDoc.getDocumentElement();
		}
		
		/*
		 * insert css styles
		 */
		LinkScriptElement se = new LinkScriptElement(masterController.getJavaScriptUrl() + "HTMLStyles.css");
		// The agent stylesheet goes first in head so styles in the form itself override it.
		if (head.getChildNodes().getLength() > 0) {
			head.insertBefore(se.getScriptElement(outDoc), head.getChildNodes().item(0));
		} else {
			head.appendChild(se.getScriptElement(outDoc));
		}

		// write out some details about the user agent
		String initJS = "var userAgent= '" + userAgent.getAgentName() + "';\n";
		initJS += "var " + "userAgentVersion" + "= '" + userAgent.getAgentVersion() + "';\n";
		JavaScriptElement jse = new JavaScriptElement(initJS, false);
		head.appendChild(jse.getScriptElement(outDoc));
		
		/*
		 * insert all the java script files we need for the api
		 * this is all files that need to be loaded 
		 */
		for (Iterator i = getClientScripts().iterator();i.hasNext();){
			ScriptElement sc = (ScriptElement) i.next();
			head.appendChild(sc.getScriptElement(outDoc));
		}

		// Common variables
		JavaScriptElement jse1 = new JavaScriptElement("var xformsfw;\nif (xformsfw==null) {\n  xformsfw = new Array();\n}",false,false);
		head.appendChild(jse1.getScriptElement(outDoc));
    	
		
		/*
		 * Render java script initialization code
		 */
		String fwInitCode = "xformsfw[" + masterController.getFormId() + "].setXFormsNsUri('"+"http://www.w3.org/2002/xforms"+"');\n";
		fwInitCode+= "xformsfw["+masterController.getFormId()+"].setServletUrl('"+xformsServletUrl+"');\n";
		fwInitCode+= "xformsfw["+masterController.getFormId()+"].setPortalUrl('"+portalUrl+"');\n";
		fwInitCode+= "xformsfw["+masterController.getFormId()+"].setIsPortlet("+isPortlet+");\n"; 
       
		// browser window defaults
		fwInitCode += "xformsfw["+masterController.getFormId()+"].alertTitle='" + alertWindowTitle + "';\n"; 
		// Window URLs default to files under the controller's script URL only when no setter
		// supplied one; the default is then kept for later calls.
		if (alertWindowUrl == null) {
			alertWindowUrl = masterController.getJavaScriptUrl() + "alert.htm";
		}
		fwInitCode += "xformsfw["+masterController.getFormId()+"].alertUrl='" + alertWindowUrl + "';\n"; 

		fwInitCode += "xformsfw["+masterController.getFormId()+"].messageTitle='" + messageWindowTitle + "';\n"; 
		if (messageWindowUrl == null) {
			messageWindowUrl = masterController.getJavaScriptUrl() + "message.htm";
		}
		fwInitCode += "xformsfw["+masterController.getFormId()+"].messageUrl='" + messageWindowUrl + "';\n"; 

        fwInitCode += "xformsfw["+masterController.getFormId()+"].uploadTitle='" + uploadWindowTitle + "';\n"; 
		if (uploadWindowUrl == null) {
			uploadWindowUrl = masterController.getJavaScriptUrl() + "upload.htm";
		}
        fwInitCode += "xformsfw["+masterController.getFormId()+"].uploadUrl='" + uploadWindowUrl + "';\n"; 
        
		// get master controllers js script
		masterController.addJavascriptSnip( fwInitCode );
		
		jse = new JavaScriptElement(masterController.getJavascriptSnip(), false, isOnload);
		// The node is kept so setFirstPackage can edit this script after process returns.
		jsSnipNode = head.appendChild(jse.getScriptElement(outDoc));

		
       

		Element body = (Element) outDoc.getElementsByTagName("body").item(0);
		
		String resolveStartNode;

        /*
         * If we do not have a body tag so just insert the javascript init
         * into the last child of the outDocument and give it a id and
         * resolve it.
         */
		if (body == null) {

			// With no body, the init script goes into the document's last child, and the root gets
			// an id so the client init can find its start node.
			body =
				(Element) outDoc.getChildNodes().item(
					outDoc.getChildNodes().getLength() - 1);

			String modelId = outDoc.getDocumentElement().getAttribute("id");

			if (modelId == null || modelId.trim().length() == 0) {
				// The generated id includes formId so several forms on one page stay distinct.
				modelId = "xformsstart#" + formId;
				outDoc.getDocumentElement().setAttribute("id", modelId);
			}

			resolveStartNode = "document.getElementById('" + modelId + "')";

		} else {
			resolveStartNode = "document.getElementsByTagName(\"body\")[0]";
		}
		
		// add the initialization code
		JavaScriptElement initjs =
			new JavaScriptElement(
				"xformsfw["+masterController.getFormId()+"].init("
					+ resolveStartNode + ");",
				false,
				isOnload);
		body.appendChild(initjs.getScriptElement(outDoc));
		
		// strip all models out of the output
		NodeList nl = outDoc.getElementsByTagNameNS("http://www.w3.org/2002/xforms", "model");
		
		// The node list is live, so each removal shrinks it and item(0) is always the next
		// remaining model; the loop ends when none are left.
		while(nl.getLength() > 0){
			
			nl.item(0).getParentNode().removeChild(nl.item(0));
		}
		
      return outDoc;
	}

	/*
	 * recursive function to keep xforms elements out of api
	 */
	boolean removeHead(Node node) {
		// Matches only the literal prefix "xforms", not other prefixes bound to the xforms
		// namespace.
		if (Constants.split(node.getNodeName(), ":")[0].compareTo("xforms") == 0) {
			return true;
		}

		NodeList nl = node.getChildNodes();

		for (int i = 0; i < nl.getLength(); i++) {
			if (removeHead(nl.item(i)))
				{
				// The child list is live, so after a removal the following sibling moves into slot
				// i and is not checked in this pass.
				node.removeChild(nl.item(i));
			}
		}
		return false;
	}

	/**
	 * Traverse a node and it's children
	 * @param inNode input node
	 * @param outNode current out put node
	 * @param controller Master controller for the form
	 */
	void traverseNodes(Node inNode, Node outNode,
			Controller controller) {
		NodeList nl = inNode.getChildNodes();
		
		// handle every child, and each one of it's children
		for (int i = 0; i < nl.getLength(); i++) {
			
			traverseNode(nl.item(i), outNode, controller);
		}
	}

	/**
	 * 
	 * @param inNode
	 * @param outNode
	 * @param controller
	 */
	void traverseNode(Node inNode, Node outNode,
			Controller controller) {
		
		/* The Document gets the xforms namespace declared as an attribute
		 */	
		if (outNode instanceof Document) {

			// The root is imported shallow; its children are copied one by one by traverseNodes so
			// controllers can be attached per element.
			Node n = ((Document) outNode).importNode(inNode, false);

			((Document) outNode).appendChild(n);
			outNode = n;

			// Declaring xmlns:xforms on the root is needed because every xforms element is given
			// the "xforms" prefix below.
			outNode.getOwnerDocument().getDocumentElement().setAttribute("xmlns:xforms", "http://www.w3.org/2002/xforms");
		} else {
			// If not document, create the Elements
			if (userAgent.getAgent() == UserAgent.USERAGENT_MOZILLA 
					&& inNode.getNodeName().equalsIgnoreCase("div")){
				outNode = transformDiv(inNode, outNode);
			} else {
				Node n = outNode.getOwnerDocument().importNode(inNode,false);
				
				outNode.appendChild(n);
				outNode = n;
			}
		}

		// we should only process for xforms nodes
		if ("http://www.w3.org/2002/xforms".equals(inNode.getNamespaceURI())) {

			// Renaming to "xforms" makes the output prefix uniform whatever prefix the input used;
			// the converted CSS relies on it.
			outNode.setPrefix("xforms");
            
			// carry the xforms-optimize attribute over under the nweb prefix
			String val = ((Element) inNode).getAttributeNS(NOVELL_NS, XFORMSOPTIMIZE);
			if (val != null && val.length() > 0) {
				((Element) outNode).removeAttributeNS(NOVELL_NS, XFORMSOPTIMIZE);
                ((Element) outNode).setAttribute(NOVELL_NS_XFORMSOPTIMIZE, val);
			}

			// make sure no xforms element is left childless
			if (outNode.getChildNodes().getLength() == 0){
				Text dummyText = outNode.getOwnerDocument().createTextNode(""); 
				outNode.appendChild(dummyText);
			}

	    	UIComponent uic = ui.getComponentByDeclaration((Element) inNode);
			
	    	// A node with no component of its own may still be a label of the current labeled
	    	// control.
	    	if (uic == null && controller instanceof LabeledController) {
	    		uic = ((LabeledController)controller).lookForLabel(inNode);
	    	}

			if(uic != null){
				Controller newController = ControllerFactory.createController(controller, uic);
				

				// register labels with their owner and repeats with the master controller
				if (newController instanceof LabelController && controller instanceof LabeledController) {
					((LabeledController)controller).addLabel((LabelController)newController);
				}
				
				if (newController instanceof RepeatController) {
					masterController.addRepeat((RepeatController)newController);
				}
				
				if (newController == null) {
					System.out.println(uic.getClass().getName());
				}
				if(newController != null){
					collectClientScript(newController.getUic().getComponentType()+"", newController.getClientScripts());
	    			((Element) outNode).setAttribute("xid", newController.getId());
	    			controller = newController;
	    			// Descendants of this node are handled with the new controller as their
	    			// parent.
	    			controller.init(inNode);
	    		}
			}
		}
	
	// Only elements have children worth walking; text and other nodes stop the recursion.
	if(inNode.getNodeType() == Node.ELEMENT_NODE)
		traverseNodes(inNode, outNode, controller);
	}

	/**
	 * 
	 * @param control type
	 * @param clientScripts list of scripts 
	 */
	private void collectClientScript(String control, List clientScripts){
		// The first list registered for a control type wins; later controls of the same type add
		// nothing, so scripts are assumed to depend only on the type.
		if (!clientScriptPool.containsKey(control)) {
			clientScriptPool.put(control, clientScripts);
		}
	}

	/**
	 * get javascript files, matched up by their string form to get one of
	 * each file
	 * @return collection of javascript to render
	 */
	private Collection getClientScripts(){
		List res = new ArrayList();
		HashSet isMatch = new HashSet();
		
		boolean hasMore = true;
		
		// Round-robin over the pool: every control type gives its script at position index before
		// any gives index+1. Types with lists [a,b] and [c] yield a, c, b, so each list keeps its
		// own order while duplicates by string form appear once.
		for(int index = 0;hasMore; index++){
			hasMore = false;
			
			for(Iterator j = clientScriptPool.keySet().iterator();j.hasNext();){
				List l = (List) clientScriptPool.get(j.next());
				
				if (l.size() > index){
					
					ScriptElement se = (ScriptElement)l.get(index);
					
					if (!isMatch.contains(se.toString())){
						isMatch.add(se.toString());
						
						res.add(se);
					}
					
				}
				
				// The loop goes on while any list still has an entry past index; an empty pool or
				// all-empty lists end it after one pass.
				hasMore = hasMore || l.size() > index +1;
			}
		}
		
		return res;		
	}		
	
	/**
	 * will set the first package
	 * @param doc
	 * @param aPackage
	 */
	public void setFirstPackage(
			Document doc,  
			String aPackage){
		
		Text t = null;
		Text d = null;
		
		// Only the last Text child of the snippet node is kept; if it has none, t stays null and
		// getData fails. jsSnipNode is set only by process, so this must run after it.
		for(int i =0; i < jsSnipNode.getChildNodes().getLength(); i++){
			if (jsSnipNode.getChildNodes().item(i) instanceof Text){
				t =  (Text)jsSnipNode.getChildNodes().item(i);
			}
		}
		
		String js = t.getData();

		// place setFirstPackage inside the onload function
		String newScript;
		if (userAgent.getAgent() == UserAgent.USERAGENT_MSIE) {
			// The script ends with the closing brace of the onload wrapper, so the call is spliced
			// in before it; substring stops at pos-1 and also drops the character just before that
			// brace. If the text has no "}", pos is -1 and substring throws.
			int pos = js.lastIndexOf("}");
			newScript=
				js.substring(0, pos-1) 
				+ "\n"
				+ "xformsfw["+masterController.getFormId()+"].setFirstPackage(\""+ aPackage + "\");\n"
				+ "}" ;
		} else {
			newScript = js 
						+ "\n"
						+ "xformsfw["+masterController.getFormId()+"].setFirstPackage(\""+ aPackage + "\");\n";
		}
		t.setData( newScript );
	}
	
	public MasterController getMasterController(){
		return masterController;
	}
	/**
	 * set the content for some of the views to turn on extra logging
	 * @param javaScriptDebug
	 */
	public void setJavaScriptDebug(String javaScriptDebug) {
		this.javaScriptDebug = javaScriptDebug;
	}

	void modifyCss(Document outDoc){
		convertInDocumentCss();
		convertLinkedCss();
	}
	void convertInDocumentCss(){
		NodeList cssNl = outDoc.getElementsByTagName("style");
		
		// The text children are moved out and their joined, converted text is added back as one
		// node at the end of the style element.
		for(int i =0; i< cssNl.getLength(); i++){
			Element e =(Element)cssNl.item(i);
			NodeList kids = e.getChildNodes();
			StringBuffer css = new StringBuffer();
			
			// collect the text of the style element and replace it with the converted css
			for(int j = 0; j< kids.getLength();j++){
				// Only TEXT_NODE children are taken, so CDATA content is left unconverted.
				if (kids.item(j).getNodeType() == Node.TEXT_NODE){
					
					Text t =(Text)kids.item(j);
					css.append(t.getData());
					// Removing the child shrinks the live kids list, so the next text node slides
					// into slot j and is skipped.
					t.getParentNode().removeChild(t);
				}
			}
			Text t = outDoc.createTextNode(convertCss(css.toString())); 
			
			e.appendChild(t);	
		}
		
	}
	
	/**
	 * convert the css on a url
	 */
	void convertLinkedCss(){
		NodeList cssNl = outDoc.getElementsByTagName("link");
		
		for (int i=0; i < cssNl.getLength();i++){
			Element e =(Element) cssNl.item(i);
			
			if(e.getAttribute("type").equals("text/css")){
				
				String urlst = e.getAttribute("href");
				InputStream in = null;
				
				try {
				
					// The href must be an absolute URL; a relative one makes the URL constructor
					// throw and the link is left in place.
					URL url = new URL(urlst);
					String line = "";
					in = url.openStream();
					BufferedInputStream bufIn = new BufferedInputStream(in);
					while (true) {
						int data = bufIn.read();
						if (data  == -1) {
							break;
						}
						// Bytes are read one at a time and cast to char, so only single-byte
						// encodings survive intact.
						line += "" + (char) data;
					}
					StyleScriptElement newcss = new StyleScriptElement(convertCss(line));
					e.getParentNode().insertBefore(newcss.getScriptElement(outDoc), e);
					e.getParentNode().removeChild(e);
					// the node list is live, the next link has moved into this slot
					i--;
				}catch(Exception ex){
					// don't add it
					System.out.println("Unable to convert stylesheet: "+urlst);
					ex.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception closeEx) {
						}
					}
				}

			}
		}
		
	}
	
	public String convertCss(String css){
		HashSet prefixes = new HashSet();
		
		StringBuffer sb = new StringBuffer(css);
			
		int dx = css.indexOf("@namespace");
		
		int end;
		
		// Each pass reads "@namespace [prefix] url;" up to the next semicolon: a first word that is
		// not a url or quoted string is the prefix. A missing semicolon makes substring fail.
		for(int l = dx; 
			l > -1; 
			l = css.indexOf("@namespace", end)){
			
			end = css.indexOf(";", l);
			String decl = css.substring(l + "@namespace".length(), end).trim();
			int d2 = decl.indexOf(" ");
			String prefix = "";
			String url = decl;
			if (d2 > -1 && !decl.startsWith("url") && !decl.startsWith("\"")) {
				prefix = decl.substring(0, d2);
				url = decl.substring(d2);
			}
							
			// Both url("...") and quoted forms are accepted; only prefixes bound to the xforms
			// namespace are gathered.
			if(url.indexOf("url") > -1){
				
				url = url.substring(url.indexOf("(") + 1, url.indexOf(")")).trim();
			}else{
				
				url = url.substring(url.indexOf("\"") + 1, url.indexOf("\"", url.indexOf("\"") + 1)).trim();
			}
			
			if (url.equals("http://www.w3.org/2002/xforms") && prefix.trim().length() > 0){
				prefixes.add(prefix.trim());
			}
		}
		
		// replace the xforms namespace prefixes with the escaped xforms prefix
		for (Iterator it = prefixes.iterator();it.hasNext();)
		    {
		      // A selector such as "xf|input" becomes "xforms\:input", matching the xforms prefix
		      // that traverseNode gives every xforms element in the output.
		      css = Constants.replaceAll(css, it.next() + "|", "xforms\\:");
		    }
		
		// The double-colon forms are replaced first so "::value" is not left as ":" plus a "
		// .value" rewrite. Each pseudo-class turns into a descendant class selector; ":invalid"
		// comes after ":valid" in the list, so "x:invalid" is first rewritten to "x:in .valid".
		css = Constants.replaceAll(css, "::value"," .value");
		css = Constants.replaceAll(css, "::repeat-item"," .repeat-item");
		css = Constants.replaceAll(css, ":repeat-index", " .repeat-index");
		css = Constants.replaceAll(css, ":enabled", " .enabled");
		css = Constants.replaceAll(css, ":disabled", " .disabled");
		css = Constants.replaceAll(css, ":required", " .required");
		css = Constants.replaceAll(css, ":optional", " .optional");
		css = Constants.replaceAll(css, ":valid", " .valid");
		css = Constants.replaceAll(css, ":invalid", " .invalid");
		css = Constants.replaceAll(css, ":read-only", " .read-only");
		css = Constants.replaceAll(css, ":read-write", " .read-write");
		css = Constants.replaceAll(css, ":out-of-range", " .out-of-range");
		css = Constants.replaceAll(css, ":in-range", " .in-range");
		css = Constants.replaceAll(css, ":focus", " .focus");
		
		return css;
	}
	
    /*
     * change a <div> to a <span> rendered with display block
     */
    Node transformDiv(Node inNode, Node outNode){
        // Attributes are copied as plain names; the div's children are not copied here but added
        // later by traverseNodes.
        Element e = outNode.getOwnerDocument().createElement("span");
        NamedNodeMap nm = inNode.getAttributes();
        
        for(int i=0; i< nm.getLength();i++){
            Node m = nm.item(i);
            e.setAttribute(m.getNodeName(), m.getNodeValue());
        }
        
        String style = e.getAttribute("style");
        
        // getAttribute returns an empty string for a missing attribute, so the block display rule
        // is prepended either way and any inline style after it can still override it.
        if(style == null){
            style = "";
        }
        
        style = "display:block;" + style;
        
        e.setAttribute("style", style);
        
        outNode.appendChild(e);
        outNode = e;
        
        return e;
    }
    
	/**
	 * @param cookies
	 */
	public void setSessionVariables(List cookies) {
		this.sessionVariables = cookies;
	}

	/**
	 * @return boolean - if xform is hosted by a portlet
	 */
	public boolean isPortlet() {
		return isPortlet;
	}

	/**
	 * @return locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @return portalUrl
	 */
	public String getPortalUrl() {
		return portalUrl;
	}

	/**
	 * @param b - if xform is hosted by a portlet
	 */
	public void setPortlet(boolean b) {
		isPortlet = b;
	}

	/**
	 * @param locale
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @param string
	 */
	public void setPortalUrl(String string) {
		portalUrl = string;
	}

	/**
	 * @param url - location of alerts
	 */
	public void setAlertWindowUrl(String url) {
		alertWindowUrl = url;
	}

	/**
	 * @param title - of alert window
	 */
	public void setAlertWindowTitle(String title) {
		alertWindowTitle = title;
	}

	/**
	 * @param url - location of message
	 */
	public void setMessageWindowUrl(String url) {
		messageWindowUrl = url;
	}

	/**
	 * @param title - of message window
	 */
	public void setMessageWindowTitle(String title) {
		messageWindowTitle = title;
	}

	/**
	 * @param url - location of upload window
	 */
	public void setUploadWindowUrl(String url) {
		uploadWindowUrl = url;
	}

	/**
	 * @param title - of upload window
	 */
	public void setUploadWindowTitle(String title) {
		uploadWindowTitle = title;
	}

};
