package com.novell.xforms.submit;

import com.novell.xforms.common.XFormsException;
import com.novell.xforms.xlink.Locator;
import com.novell.xforms.xlink.LocatorFactory;

import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;

/**
 * get and urlencoded-post: sends the leaf elements as url-encoded pairs, in the query of a GET
 * or as the body of a POST.
 */
public class URLSubmitHandler implements SubmitHandler {

	public InputStream submit(Locator locator, Document data, SubmitInformation info) throws XFormsException {
		try {
			String pairs = SubmitUtil.urlEncode(data, info);
			if ("get".equalsIgnoreCase(info.getMethod())) {
				String uri = locator.getURI().toString();
				// A URI that already has a query gets the pairs after the separator. For example,
				// "...?x=1" with "&" becomes "...?x=1&name=v".
				Locator query = LocatorFactory.getLocator(uri + (uri.indexOf('?') < 0 ? "?" : info.getSeparator()) + pairs, locator);
				return query.getInputStream();
			}
			locator.setMethod("POST");
			locator.setContentType("application/x-www-form-urlencoded");
			OutputStream out = locator.getOutputStream();
			// URL-encoded pairs hold only ASCII characters, so US-ASCII loses nothing.
			out.write(pairs.getBytes("US-ASCII"));
			out.close();
			return locator.getInputStream();
		} catch (XFormsException e) {
			throw e;
		} catch (Exception e) {
			throw new XFormsException("Submission to " + locator.getURI() + " failed", e);
		}
	}
}
