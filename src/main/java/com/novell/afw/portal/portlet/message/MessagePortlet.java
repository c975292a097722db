/*
 * Renders a portlet view as an XML document instead of markup: doView reads the height, width and
 * message preferences, places them under a MESSAGEINFO root and writes the serialized DOM as
 * text/xml. init reads an optional debug flag once, and doView uses it only to print a trace line.
 * Help mode is passed to a shared help helper.
 */
package com.novell.afw.portal.portlet.message;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.PrintWriter;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MessagePortlet extends GenericPortlet
{
	/**
	 * Set only in init; Boolean.valueOf makes it true only when the debug init parameter is "true"
	 * in any letter case.
	 */
	private boolean m_debug = false;

	public void init() throws PortletException
	{
		super.init();
		String init = getInitParameter(MessagePortletConstants.INIT_PREF_PARM);
		if (init != null)
			m_debug = Boolean.valueOf(init).booleanValue();
	}

	/**
	 * Renders the message preferences (height, width, message) as an XML document.
	 *
	 * @param request RenderRequest The request will contain any params retrieved from custom
	 *				  items in the portlet page.
	 * @param response RenderResponse The response the XML document is written to
	 */
	public void doView(RenderRequest request, RenderResponse response)
		throws PortletException
	{
		try
		{
			// When the configuration check reports false, the method returns before any XML is
			// built or written.
			if (ValidationUtility.doViewConfigurationComplete(request, response) == false)
				return;

			PortletPreferences prefs = request.getPreferences();

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.newDocument();
			Element eboElements = document.createElement(MessagePortletConstants.PORTLET_PREF_MESSAGE_INFO);
			document.appendChild(eboElements);

			if (m_debug)
				System.out.println("MESSAGE Method START");

			Element element = document.createElement(MessagePortletConstants.PORTLET_PREF_HEIGHT);
			// Missing preferences fall back to defaults, so with nothing stored the document holds
			// height 100, width 300 and an empty message.
			element.appendChild(document.createTextNode(prefs.getValue(MessagePortletConstants.PORTLET_PREF_HEIGHT, "100")));
			eboElements.appendChild(element);

			element = document.createElement(MessagePortletConstants.PORTLET_PREF_WIDTH);
			element.appendChild(document.createTextNode(prefs.getValue(MessagePortletConstants.PORTLET_PREF_WIDTH, "300")));
			eboElements.appendChild(element);

			element = document.createElement(MessagePortletConstants.PORTLET_PREF_MESSAGE);
			// A CDATA section lets HTML markup in the message pass into the serialized XML
			// unescaped.
			element.appendChild(document.createCDATASection(prefs.getValue(MessagePortletConstants.PORTLET_PREF_MESSAGE, "")));
			eboElements.appendChild(element);

			// The Portlet API requires the content type to be set before getWriter is called.
			response.setContentType("text/xml");
			PrintWriter w = response.getWriter();
			w.write(EboXmlUtil.serialize(document));
			w.flush();

		}
		catch(Exception e)
		{
			// Any exception is only printed here, so a failed render produces no error for the
			// portal.
			e.printStackTrace();
		}
	}

	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException
	{
		try
		{
			HelpUtility.doHelp(request, response);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// The original exception reaches standard error only; the thrown PortletException
			// carries just this fixed text.
			throw new PortletException("Error rendering portet in doHelp");
		}
	}
}	 // end portlet class
