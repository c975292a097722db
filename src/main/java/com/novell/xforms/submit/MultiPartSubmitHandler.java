/*
 * Builds a multipart/form-data body in memory from the submitted document and posts it through the
 * locator, then returns the answer stream. Each element with no element children becomes one part,
 * in document order. submit picks the boundary, lets appendParts walk the tree, and closes the
 * body before it opens the output stream.
 */
package com.novell.xforms.submit;

import com.novell.xforms.common.DomUtil;
import com.novell.xforms.common.XFormsException;
import com.novell.xforms.xlink.Locator;

import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * multipart-post and form-data-post: sends the leaf elements as the fields of multipart form
 * data.
 */
public class MultiPartSubmitHandler implements SubmitHandler {

	public InputStream submit(Locator locator, Document data, SubmitInformation info) throws XFormsException {
		try {
			// The boundary is "----xforms" plus the current time in hex, so 255 ms gives
			// "----xformsff".
			String boundary = "----xforms" + Long.toHexString(System.currentTimeMillis());
			StringBuffer body = new StringBuffer();
			appendParts(data.getDocumentElement(), boundary, body);
			// The final delimiter is the boundary between "--" and "--".
			body.append("--").append(boundary).append("--\r\n");
			locator.setMethod("POST");
			locator.setContentType("multipart/form-data; boundary=" + boundary);
			OutputStream out = locator.getOutputStream();
			// Headers and values are encoded alike, with the submission's encoding.
			out.write(body.toString().getBytes(info.getEncoding()));
			out.close();
			return locator.getInputStream();
		} catch (Exception e) {
			throw new XFormsException("Submission to " + locator.getURI() + " failed", e);
		}
	}

	/**
	 * Text and comment children do not keep an element from being a leaf. For <a><b>1</b><c/></a>
	 * this writes parts b="1" and c="", and none for a.
	 */
	private static void appendParts(Element e, String boundary, StringBuffer body) {
		boolean leaf = true;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				leaf = false;
				appendParts((Element) n, boundary, body);
			}
		}
		if (leaf) {
			body.append("--").append(boundary).append("\r\n");
			body.append("Content-Disposition: form-data; name=\"").append(e.getLocalName() != null ? e.getLocalName() : e.getNodeName()).append("\"\r\n\r\n");
			body.append(DomUtil.getText(e)).append("\r\n");
		}
	}
}
