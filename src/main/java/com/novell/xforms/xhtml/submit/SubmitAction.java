package com.novell.xforms.xhtml.submit;

import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.common.XFormsException;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.submit.SubmitHandlerFactory;
import com.novell.xforms.submit.UnknownMethod;
import com.novell.xforms.xlink.LocatorFactory;
import com.novell.xforms.xpath.XPathHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implements submit action.
 */
public class SubmitAction extends com.novell.xforms.actions.SubmitAction {
	/**
	 * Invokes the action.
	 * @param t target node.
	 */

	public void invoke(Node t) throws XFormsException {
		// Defaults are method "PUT" and replace "all".
		String method = getProperty("method", "PUT");
	    String replace = getProperty("replace", "all");
		String action = getProperty("action");
		try {
			locator = LocatorFactory.getLocator(getActionNode(), action,
					getProcessor().getBaseLocator());

			// find relevant serializable document
			toSerialize = XPathHelper.evalNodeList(getActionNode(),
					getContextNode(), getProperty("ref", "/*")).item(0);
			// Get method-specific submit handler.

			SubmitHandlerFactory
					.createSubmitHandler(getActionNode(), locator.getURI()
							.getScheme(), method);
			
			  
            // A non-null "submitaction" is what XhtmlSubmitHandler.mustSubmit tests, and
            // getSubmitString reads every key set below.
            Document containerDocument = getActionNode().getOwnerDocument();
            UserDataHelper.setObject(containerDocument,"submittype",replace);
            UserDataHelper.setObject(containerDocument,"submitinfo",(Node)toSerialize);
            UserDataHelper.setObject(containerDocument,"maininfo",this);
            UserDataHelper.setObject(containerDocument,"submitmethod",method);
            UserDataHelper.setObject(containerDocument,"submitaction",action);
            UserDataHelper.setObject(containerDocument,"locatorinfo",locator);
            UserDataHelper.setObject(containerDocument,"submitmodel",getModel());
          // XhtmlSubmitHandler turns the queue off again and drains it after the result or a
          // submit error.
          getProcessor().setActionQueOn(true);
			 
		
		}
		catch (UnknownMethod m) {
			// When either exception occurs before the keys are stored, no pending submission is
			// recorded and only the error event is raised.
			EventTable.dispatchEvent("xforms-submit-error", getActionNode(), action);
		}

		catch (LocatorFactory.UnknownSchemeException u) {
			EventTable.dispatchEvent("xforms-submit-error", getActionNode(), action);
		}
	}
}
