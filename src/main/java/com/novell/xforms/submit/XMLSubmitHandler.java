/*
 * Posts or puts the submitted document as serialized XML and returns the answer stream.
 */
package com.novell.xforms.submit;

import com.novell.xforms.common.XFormsException;
import com.novell.xforms.xlink.Locator;

import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;

/**
 * post and put: sends the data as XML.
 */
public class XMLSubmitHandler implements SubmitHandler {

	public InputStream submit(Locator locator, Document data, SubmitInformation info) throws XFormsException {
		try {
			locator.setMethod(info.getMethod().toUpperCase());
			// With the defaults this is "application/xml; charset=UTF-8".
			locator.setContentType(info.getMediaType() + "; charset=" + info.getEncoding());
			OutputStream out = locator.getOutputStream();
			SubmitUtil.serialize(data, info, out);
			out.close();
			return locator.getInputStream();
		} catch (XFormsException e) {
			throw e;
		} catch (Exception e) {
			throw new XFormsException("Submission to " + locator.getURI() + " failed", e);
		}
	}
}
