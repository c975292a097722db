package com.novell.soa.portlet;

import java.io.IOException;
import java.io.InputStream;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/*
 * Stand-in for the identity application's XSL portlet base (com.novell.soa.portlet), which is not
 * fetched: renderPortletContent transforms the portlet's XML document with the stylesheet named by
 * the init parameter "stylesheet" (a path in the web application) into the render response.
 */
public abstract class XSLTCPortlet extends IDMBasePortlet
{
  protected void renderPortletContent(RenderRequest request, RenderResponse response, Document doc)
      throws PortletException, IOException, TransformerException
  {
    String path = getInitParameter("stylesheet");
    InputStream xsl = path == null ? null : getPortletContext().getResourceAsStream(path);
    if (xsl == null)
      throw new PortletException("No stylesheet " + path + " for portlet " + getPortletName());
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
      if (response.getContentType() == null)
        response.setContentType("text/html");
      t.transform(new DOMSource(doc), new StreamResult(response.getWriter()));
    }
    finally
    {
      xsl.close();
    }
  }
}
