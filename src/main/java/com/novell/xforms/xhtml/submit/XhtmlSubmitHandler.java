package com.novell.xforms.xhtml.submit;

import com.novell.xforms.actions.Action;
import com.novell.xforms.common.DomUtil;
import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.model.Model;
import com.novell.xforms.processor.XFormsProcessor;
import com.novell.xforms.submit.SubmitInformation;
import com.novell.xforms.submit.SubmitRequiredException;
import com.novell.xforms.submit.SubmitUtil;
import com.novell.xforms.submit.SubmitValidationException;
import com.novell.xforms.xhtml.util.DomSerializer;
import com.novell.xforms.xlink.Locator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Handles submissions requested by a document: builds the submission
 * string and processes the returned result.
 */

public class XhtmlSubmitHandler {
	private Node toSerialize;
    private Node tempNode;
    private Node containerDocument;
    private boolean submitWait;
	private Model model = null;
	XFormsProcessor xfp = null;
	private Action act = null;
	/**
	 * Constructs class w/o parameters.
	 */
	public XhtmlSubmitHandler() {
	}

    public XhtmlSubmitHandler(XFormsProcessor xfp) {
		this.xfp = xfp;
		containerDocument = xfp.getDocument();
	}

	/**
	 * mustSubmit determines is the current document contains a request
	 * for submission.
	 * @return boolean value.
	 */
	public boolean mustSubmit() {
		boolean result = false;
		String temp = (String) UserDataHelper.getObject(containerDocument,
				"submitaction");
		if (temp != null) {
			result = true;
		}
		return result;
	}

	/**
	 * submitWaitState determines is the current document is in the
	 * process of a submission.
	 * @return boolean value.
	 */
	public boolean submitWaitState() {
		return submitWait;
	}

	/**
	 * getSubmitString.
	 * Builds a string containing all required data for a submission.
	 * Information is encoded in order to ease retrieval.
	 * @return The query String for POST and GET.
	 */
	public String getSubmitString() {
		StringBuffer tempResult = new StringBuffer();
		String queryString = "";
		try {
			String action = (String) UserDataHelper.getObject(containerDocument,
					"submitaction");
			String method = (String) UserDataHelper.getObject(containerDocument,
					"submitmethod");
			SubmitInformation subInfo = (SubmitInformation) UserDataHelper
					.getObject(containerDocument, "maininfo");
			// The same stored object is read both as SubmitInformation and as Action, so it must
			// implement both.
			act = (Action) UserDataHelper.getObject(containerDocument,
					"maininfo");
			String type = (String) UserDataHelper.getObject(containerDocument,
					"submittype");
			model = (Model) UserDataHelper.getObject(containerDocument,
					"submitmodel");
			Locator loc = (Locator) UserDataHelper.getObject(containerDocument,
					"locatorinfo");
			// append location related info
			tempResult.append("HREF=" + action);
			tempResult.append(";URI=" + loc.getURI().toString());
			tempResult.append(";METHOD=" + method);
			tempResult.append(";TYPE=" + type);

			// clear the pending submission marker
			UserDataHelper.setObject(containerDocument, "submitaction",
					null);
			toSerialize = (Node) UserDataHelper.getObject(containerDocument,
					"submitinfo");

			Document dom = SubmitUtil.getRelevantDocument(xfp, toSerialize);
			Element e = dom.getDocumentElement();
			// The xml prefix declaration is removed from the root before serializing.
			Attr n = e.getAttributeNode("xmlns:xml");
			if (n != null) {
				e.removeAttributeNode(n);
			}

			// The method is matched case-insensitively; methods other than GET, POST and
			// FORM-DATA-POST leave the result empty.
			method = method.toUpperCase();
			// Handle 'get' submissions.
			if (method.equals("GET")) {

				tempResult.append(";DOCUMENT=");
				queryString = buildQueryString(dom, tempResult.toString(), "&");
			}
			// Handle 'post' submissions.
			else if (method.equals("POST")
					|| method.toUpperCase().equals("FORM-DATA-POST")) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				SubmitUtil.serialize(dom, subInfo, b);
				String domRepString = b.toString();
				// Append original document to the submission string
				queryString = queryString + tempResult.toString()
						+ "; SUBMISSION=" + domRepString;

			}
			// Wait state is set only after a successful build; the failure branches leave it
			// unchanged.
			submitWait = true;
		}
		// Validation was not Ok.
		catch (SubmitValidationException s) {
			tempResult.append(";SUBMITERROR=validation");
			queryString += tempResult.toString();
			// act is set at the start of the try, so it is non-null here unless an earlier line
			// threw.
			EventTable.dispatchEvent("xforms-submit-error", act
					.getDeclarationElement());

			// reset Process Que
			cleanProcessQue();

		}

		// Required element not found.
		catch (SubmitRequiredException s) {
			tempResult.append(";SUBMITERROR=required");
			queryString += tempResult.toString();

			// reset Process Que
			cleanProcessQue();

			EventTable.dispatchEvent("xforms-submit-error", act
					.getDeclarationElement());
		}

		// Any other failure
		catch (Exception e) {
			// Other failures are only printed; the returned string may then be empty.
			e.printStackTrace();
		}

		return queryString;
	}

	private String buildQueryString(Document dom, String initial,
			String sep) {
		StringBuffer buffer = new StringBuffer();
		if (initial != null) {
			buffer.append(initial);
			// The separator also follows the last pair, for example "…;DOCUMENT=&a=1&b=2&".
			buffer.append(sep);
		}
		Element element;
		DocumentTraversal trav = (DocumentTraversal) dom;
		NodeIterator iter = trav.createNodeIterator(dom
				.getDocumentElement(), NodeFilter.SHOW_ELEMENT, null, true);
		while ((element = (Element) iter.nextNode()) != null) {
			// Every element, nested ones included, becomes a pair named by its local name; text is
			// URL-encoded.
			buffer.append(URLEncoder.encode(element.getLocalName() == null ? element.getNodeName() : element.getLocalName()));
			buffer.append("=");
			String value = DomUtil.getText(element);
			if (value != null) {
				buffer.append(URLEncoder.encode(value));
			}
			buffer.append(sep);
		}
		iter.detach();

		return buffer.toString();
	}

	/**
	 * processSubmitResult.
	 * Processes the result document after submission.
	 * If it contains an instance, it is loaded into the submitted model.
	 * @param doc DOM of the submission result.
	 */

	public void processSubmitResult(Document doc) {
		NodeList submitDataList = doc.getElementsByTagName("instance");
		// Only the first "instance" element is loaded, using its first element child.
		Node instanceNode = submitDataList.item(0);
		if(instanceNode!=null){
		Node rootNode = instanceNode.getFirstChild();
		while (rootNode != null && rootNode.getNodeType() != Node.ELEMENT_NODE) {
			rootNode = rootNode.getNextSibling();
		}
		String inputString = DomSerializer.serialize((Element) rootNode).toString();
		ByteArrayInputStream bis = new ByteArrayInputStream(inputString.getBytes());		
		 // The returned data replaces the instance that was submitted, in the model stored at
		 // submit time.
		 model.loadInstanceDocument(toSerialize, bis);
		}

		// start rebuild, recalc, etc. cascade events

		try {
			xfp.setActionQueOn(false);
		}

		catch (java.lang.RuntimeException e) {
			e.printStackTrace();
		}

		// These events run in the order rebuild, recalculate, revalidate, refresh, then
		// submit-done.
		EventTable.dispatchEvent("xforms-rebuild", act.getModel()
				.getDeclarationElement());
		EventTable.dispatchEvent("xforms-recalculate", act.getModel()
				.getDeclarationElement());
		EventTable.dispatchEvent("xforms-revalidate", act.getModel()
				.getDeclarationElement());
		EventTable.dispatchEvent("xforms-refresh", act.getModel()
				.getDeclarationElement());
		EventTable.dispatchEvent("xforms-submit-done", act
				.getDeclarationElement());
		submitWait = false;

		// process que
		// process all the actions
	
		boolean stopcondition = false;
		// The loop repeats until performActionQue returns true; an exception that keeps recurring
		// would keep it looping.
		while (!stopcondition) {
			try {
				stopcondition = xfp.performActionQue();

			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * cleanProcessQue
	 * clean the processQue, mostly used after you have
	 * a submit error/exception
	 */

	private void cleanProcessQue () {

		// The queue is turned off and drained only when it is on, so deferred actions still run
		// after an error.
		if (xfp != null && xfp.isActionQueOn()) {
			try {
				xfp.setActionQueOn(false);
			}

			catch (java.lang.RuntimeException e) {
				e.printStackTrace();
			}

			boolean stopcondition = false;
			while (!stopcondition) {
				try {
					stopcondition = xfp.performActionQue();
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
   

}
