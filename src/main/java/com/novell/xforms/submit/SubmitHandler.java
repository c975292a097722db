package com.novell.xforms.submit;

import com.novell.xforms.common.XFormsException;
import com.novell.xforms.xlink.Locator;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * Sends the data of a submission to a locator in the form of one method.
 */
public interface SubmitHandler {

	/**
	 * @return the answer of the resource
	 */
	InputStream submit(Locator locator, Document data, SubmitInformation info) throws XFormsException;
}
