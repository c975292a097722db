/*
 * Performs an XForms submission. It resolves the action URI against the processor's base locator,
 * picks the node to send, chooses a submit handler by the URI's scheme and the method, and sends
 * the relevant document built from that node. The handler reads the serialization settings back
 * through this object's SubmitInformation getters. IO and XForms failures are turned into
 * xforms-submit-error on the element.
 */
package com.novell.xforms.actions;

import com.novell.xforms.common.XFormsException;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.model.Model;
import com.novell.xforms.submit.SubmitHandler;
import com.novell.xforms.submit.SubmitHandlerFactory;
import com.novell.xforms.submit.SubmitInformation;
import com.novell.xforms.submit.SubmitUtil;
import com.novell.xforms.xlink.Locator;
import com.novell.xforms.xlink.LocatorFactory;
import com.novell.xforms.xpath.XPathHelper;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * submission: sends the relevant, valid part of an instance (ref, the whole default instance if
 * none) to the action URI with the method's submit handler; replace="instance" loads the answer
 * into the instance. Ends in xforms-submit-done or xforms-submit-error.
 */
public class SubmitAction extends Action implements SubmitInformation {

	/**
	 * Set anew by each invoke and closed in the finally block once the handler has returned.
	 */
	protected Locator locator;
	protected Object toSerialize;

	public void invoke(Node t) throws XFormsException {
		String method = getProperty("method", "post");
		String action = getProperty("action");
		try {
			locator = LocatorFactory.getLocator(getActionNode(), action, getProcessor().getBaseLocator());
			toSerialize = XPathHelper.evalNodeList(getActionNode(), getContextNode(), getProperty("ref", "/*")).item(0);
			SubmitHandler handler = SubmitHandlerFactory.createSubmitHandler(getActionNode(),
					locator.getURI().getScheme(), method);
			Document data = SubmitUtil.getRelevantDocument(getProcessor(), (Node) toSerialize);
			// The processor is told of the submission before the handler sends, so this happens
			// even if sending then fails.
			getProcessor().fireSubmission(getActionNode());
			InputStream answer = handler.submit(locator, data, this);
			try {
				// The instance is replaced only for replace="instance" and a non-null answer; the
				// model is then rebuilt because the instance nodes are new.
				if ("instance".equals(getProperty("replace")) && answer != null) {
					Model model = getProcessor().getModelOfNode((Node) toSerialize);
					model.loadInstanceDocument((Node) toSerialize, answer);
					StandardActions.update(model, true);
				}
			} finally {
				if (answer != null) {
					answer.close();
				}
				// Closed after the answer stream, whether or not loading succeeded.
				locator.close();
			}
			// Reached only if nothing above threw; an IOException while closing also leads to
			// xforms-submit-error.
			EventTable.dispatchEvent("xforms-submit-done", getActionNode());
		} catch (java.io.IOException e) {
			EventTable.dispatchEvent("xforms-submit-error", getActionNode(), e);
		} catch (XFormsException e) {
			EventTable.dispatchEvent("xforms-submit-error", getActionNode(), e);
		}
	}

	public String getMethod() {
		// Same default as invoke, so the handler sees the method that was used to choose it.
		return getProperty("method", "post");
	}

	public String getEncoding() {
		return getProperty("encoding", "UTF-8");
	}

	public String getMediaType() {
		return getProperty("mediatype", "application/xml");
	}

	public boolean isIndent() {
		return "true".equals(getProperty("indent"));
	}

	public boolean isOmitXmlDeclaration() {
		return "true".equals(getProperty("omit-xml-declaration"));
	}

	public String getSeparator() {
		return getProperty("separator", "&");
	}
}
