/*
 * Resolves the target of a load action and hands it to the XHTML processor kept in the invoking
 * node's owner document under "xhtmlprocessor". The target is the 'resource' value as given, or
 * the text of the node selected by 'bind' or 'ref'. It is resolved against the processor's base
 * locator. Locator failures become an xforms-link-error on the model element, while checkValidity
 * raises xforms-exception for missing attributes or bad 'ref' XPath.
 */
package com.novell.xforms.xhtml.submit;

import com.novell.xforms.actions.Action;
import com.novell.xforms.common.DomUtil;
import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.common.XFormsException;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.xhtml.processor.Processor;
import com.novell.xforms.xlink.Locator;
import com.novell.xforms.xlink.LocatorFactory;
import com.novell.xforms.xpath.XPathHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements 'load' action.
 */
public class LoadAction extends Action {
	/** 
	 * Invokes the action. Passes the resolved link to the XHTML processor.
	 * @param t - invocation node.
	 */
	public void invoke(Node t) throws XFormsException {
		getModel();
		Processor xhtmlprocessor = (Processor) UserDataHelper.getObject(t
				.getOwnerDocument(), "xhtmlprocessor");

		String link = getProperty("resource");
		String bind = getProperty("bind");
		if (bind == null) {
			// 'bind' takes precedence, so 'ref' is read only when 'bind' is absent.
			bind = getProperty("ref");
		}
		// Having both a resource and a binding makes the action silently do nothing.
		if (link != null && bind != null) {
			return;
		}

		String uri = null;
		if (bind != null) {
			// <load> has "ref" attribute.
			NodeList n = getSingleNodes();
			// An empty selection ends the action without loading and without raising an event.
			if (n.getLength() <= 0) {
				return;
			}
			// Only the text of the first selected node is used as the URI.
			uri = DomUtil.getText((n.item(0)));
		} else {
			// <load> has "resource" attribute.
			uri = link;
		}
		try {
			Locator locator = LocatorFactory.getLocator(uri, getProcessor()
					.getBaseLocator() // base (document) uri.
			);
			// A missing locator or URI is turned into an exception so the catch below reports it
			// as a link error.
			if (locator == null || locator.getURI() == null) {
				throw new XFormsException(
						"Unable to build locator. Uri: " + uri + ", base: "
								+ getProcessor().getBaseLocator().toString());
			}
			// "show" attribute.
			String replace = getProperty("show", "replace");
			// 'show' defaults to "replace"; this action only records the mode and resolved URI on
			// the processor.
			xhtmlprocessor.setLoadInfo(replace,locator.getURI().toString());
		} catch (XFormsException xf) {
			// signal "xforms-link-error"
			EventTable.dispatchEvent("xforms-link-error", getModel()
					.getElement(), xf);
		}
	}

	/** check if <load> conforms to spec. */
	protected void checkValidity() {
		String bind = getProperty("bind");
		if (bind == null) {
			bind = getProperty("ref");
		}
		String resource = getProperty("resource");
		// Problems are reported as events but do not stop the action.
		if (bind == null && resource == null) {
			EventTable.dispatchEvent(
					"xforms-exception",
					getModel().getElement(),
					DomUtil.nodeToString(getActionNode())
							+ " either attribute 'resource' or 'ref' should be present");
		}

		// check if 'ref' attribute have XPath expression errors.
		if (bind != null) {
			String res = XPathHelper.checkXPath(getActionNode(), bind);
			// A non-null result carries the XPath error text.
			if (res != null) {
				EventTable.dispatchEvent("xforms-exception", getModel()
						.getElement(), DomUtil.nodeToString(getActionNode())
						+ " attribute 'ref' have XPath errors\n" + res);
			}
		}
	}
}
