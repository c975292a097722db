/*
 * Turns a portlet-fragment descriptor, read from a URL or from an in-memory buffer, into a DOM
 * document. When validation is requested, produceUsableDescriptor checks the input against the
 * fragment schema, rewinds the buffer, parses it with a non-validating builder, and then applies
 * rules the schema cannot express. Each broken rule goes to handleDescriptorError with a message
 * code and a fatal or warning flag. Custom portlet modes are only checked when an application
 * model was supplied, which only the buffer constructor does. The fragmentIS input source is
 * shared by the schema check and the parse.
 */
package com.novell.afw.portlet.util;

import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.core.EboPortletAppAttribute;
import com.novell.afw.portlet.exception.EboPortletDescriptorException;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EboPortletDescriptorFragmentHelper extends EboPortletDescriptorHelper
{
	/**
	 * Schema name handed to validateDescriptor for every fragment check in this class.
	 */
	protected static final String PORTLET_FRAGMENT_XSD = "portlet-fragment.xsd";
	
	protected InputSource fragmentIS = null;
	protected EbiPortletAppModel appModel = null;

	public EboPortletDescriptorFragmentHelper(URL url, byte[] buf, EbiPortletAppModel appModel, EbiLog logHandler)
	{
	   // The URL stays the system id of the input source, but the parser reads the supplied bytes;
	   // a ByteArrayInputStream can be rewound with reset, which produceUsableDescriptor needs
	   // after the schema check.
	   this(url, logHandler);
	   fragmentIS.setByteStream(new ByteArrayInputStream(buf));
	   this.appModel = appModel;
	}

	public EboPortletDescriptorFragmentHelper(URL url, EbiLog logHandler)
	{
      super(url, url, null, logHandler);
      // With no byte stream set, the parser opens the URL through the system id.
      fragmentIS = new InputSource(url.toString());
	}

	public Document produceUsableDescriptor(boolean doSemanticValidation)
	   throws EboPortletDescriptorException, EboUnrecoverableSystemException
	{
      Document document = null;

      // Non-validating because the schema check is done separately, and only when
      // doSemanticValidation is true.
      DocumentBuilder docBuilder = getNonValidatingDocBuilder();
      
      try
      {
         if (doSemanticValidation)
         {
            // First validate against the fragment schema
            validatePortletFragmentDescriptor(fragmentIS);
            // The schema check reads the buffer to its end; reset moves it back to the start so
            // the parse sees the whole document. In the URL-only case there is no byte stream, and
            // the system id is opened again.
            if (fragmentIS.getByteStream() != null)
               fragmentIS.getByteStream().reset();
         }

         document = docBuilder.parse(fragmentIS);
      }
      catch (SAXException saxException)
      {
         // Parse failures use message code 5 and I/O failures use code 4, both with the descriptor
         // URL as the message parameter.
         throw new EboPortletDescriptorException(saxException,
       		super.portletDescriptorURL, rsrcMgr, bdlExcpn, "5", 
       		super.portletDescriptorURL.toString(), null);
      }
      catch (IOException ioe)
      {
         throw new EboPortletDescriptorException(ioe,
       		super.portletDescriptorURL, rsrcMgr, bdlExcpn, "4", 
       		super.portletDescriptorURL.toString(), null);
      }

      if (doSemanticValidation)
      { 
         // Perform semantic validation and suitability check
         validatePorltetFragmentSemantics(document);
      }
      
      // Runs whether or not validation was requested.
      insertXSITypes(document, super.portletDescriptorURL);
      
      return document;
   }

	protected void validatePorltetFragmentSemantics(Document document)
	   throws EboPortletDescriptorException
	{
		try
		{
			Element docElem = document.getDocumentElement();
         // These are only the flag values passed to handleDescriptorError: true for fatal, false
         // for warning.
         boolean fatal = true;
         boolean warning = false;

         // Get portlet name for error messages
			Element tmpElem = (Element) portletXPathApi.selectSingleNode(docElem, "portlet-name");
			String portletName = getTextFromElement(tmpElem);
         // When the name is missing, the later messages also receive a null portlet name.
         if (portletName == null)
         {
         	handleDescriptorError(portletDescriptorURL, "8", (String) null, fatal);
         }

			tmpElem = (Element) portletXPathApi.selectSingleNode(docElem, "portlet-class");
			String portletClassName = getTextFromElement(tmpElem);
			if (portletClassName == null)
			{
			   handleDescriptorError(portletDescriptorURL, "10", portletName, fatal);
			}

			NodeList nodeList = portletXPathApi.selectNodeList(docElem, "init-param/name");
			for (int i = 0; i < nodeList.getLength(); ++i)
			{
				tmpElem = (Element) nodeList.item(i);
				String paramName = getTextFromElement(tmpElem);
				if (paramName == null)
				{
					handleDescriptorError(portletDescriptorURL, "11", portletName, fatal);
				}
			}

			// The value must be an integer of at least -1: "-1" and "300" pass, while "-2", "abc"
			// or an empty element give code 13, since parseInt throws on null or non-numeric text.
			tmpElem = (Element) portletXPathApi.selectSingleNode(docElem, "expiration-cache");
			if (tmpElem != null)
			{
				String cacheString = getTextFromElement(tmpElem);
				try
				{
					int cacheSeconds = Integer.parseInt(cacheString);
					if (cacheSeconds < -1)
						handleDescriptorError(portletDescriptorURL, "13", portletName, fatal);
				}
				catch (Exception e)
				{ // not a valid integer
					handleDescriptorError(portletDescriptorURL, "13", portletName, fatal);
				}
			}

			// For each option, the XPath counts the supported-option children of the root that
			// have the same text. Two copies of "ReloadFlow" give a count of 2 for each copy, so
			// warning 20 is reported twice.
			nodeList = docElem.getElementsByTagName("supported-option");
			for (int i = 0; i < nodeList.getLength(); ++i)
			{
				String option = getTextFromElement((Element) nodeList.item(i));
				if (option == null)
				{
					handleDescriptorError(portletDescriptorURL, "19", portletName, warning);
				}
				else {
					NodeList tmpList = portletXPathApi.selectNodeList(docElem,
						"supported-option[.=" + toXPathLiteral(option) + "]");
					if (tmpList.getLength() > 1)
					{
						String paramsArray[] =
						{
							portletName, option
						};
						handleDescriptorError(portletDescriptorURL, "20", paramsArray, warning);
					}
				}
			}

			nodeList = portletXPathApi.selectNodeList(docElem,
				"portlet-preferences/preference");
			for (int i = 0; i < nodeList.getLength(); ++i)
			{
				Element prefElem = (Element) nodeList.item(i);

				Element prefNameElem = (Element) portletXPathApi.selectSingleNode(prefElem,
					"name");
				String prefName = getTextFromElement(prefNameElem);
				if (prefName == null)
				{
					handleDescriptorError(portletDescriptorURL, "15", portletName, fatal);
				}

				// Validate data-type cardinality
				String dataType = null;
				NodeList tmpList = prefElem.getElementsByTagName("data-type");
				if (tmpList != null && tmpList.getLength() > 0)
				{
					dataType = getTextFromElement((Element) tmpList.item(0));
				}

				// Only data type "Integer" has ranges
				tmpList = prefElem.getElementsByTagName("range");
				// getElementsByTagName searches every descendant of the preference, not only its
				// direct children.
				if (tmpList.getLength() > 0)
				{
					if (!dataType.equals("Integer"))
					{
						String paramsArray[] =
						{
							portletName, prefName, dataType
						};
						handleDescriptorError(portletDescriptorURL, "21", paramsArray, fatal);
					}
				}

				// Only data type "Select" has choices
				tmpList = prefElem.getElementsByTagName("choice");
				if (tmpList.getLength() > 0)
				{
					if (!dataType.equals("Select"))
					{
						String paramsArray[] =
						{
							portletName, prefName, dataType
						};
						handleDescriptorError(portletDescriptorURL, "22", paramsArray, fatal);
					}
				}

				// Only data type "Complex" has embedded portlets
				tmpList = prefElem.getElementsByTagName("config-portlet");
				if (tmpList.getLength() > 0)
				{
					if (!dataType.equals("Complex"))
					{
						String paramsArray[] =
						{
							portletName, prefName, dataType
						};
						handleDescriptorError(portletDescriptorURL, "24", paramsArray, fatal);
					}
				}

				// Required read-only preferences must specify a value.
				tmpElem =
					(Element) portletXPathApi.selectSingleNode(prefElem, "required");
				String requiredValue = getTextFromElement(tmpElem);
				// required accepts "true" or "1", but read-only must be exactly "true". For
				// example, required=1 and read-only=true with no value element gives code 23.
				if (requiredValue != null
					&& (requiredValue.equals("true") || requiredValue.equals("1")))
				{

					tmpElem =
						(Element) portletXPathApi.selectSingleNode(prefElem, "read-only");
					String readOnlyValue = getTextFromElement(tmpElem);
					if (readOnlyValue != null && readOnlyValue.equals("true"))
					{

						tmpList = prefElem.getElementsByTagName("value");
						if (tmpList.getLength() < 1)
						{
							String paramsArray[] =
							{
								portletName, prefName
							};
							handleDescriptorError(portletDescriptorURL, "23", paramsArray, fatal);
						}
					}
				}
			}

			if (this.appModel != null)
			{
	         // Validate custom portlet-modes
				nodeList = portletXPathApi.selectNodeList(docElem, "supports/portlet-mode");
				// view, edit and help are accepted in any letter case. Any other mode must match,
				// ignoring case, the name of a custom mode in the application model, or code 14 is
				// reported.
				for (int esIdx=0; esIdx < nodeList.getLength(); ++esIdx)
				{
					String currentMode = getTextFromElement((Element) nodeList.item(esIdx));

					if (currentMode == null)
					{
						String paramsArray[] =
						{
							portletName, currentMode
						};
						handleDescriptorError(portletDescriptorURL, "14", paramsArray, fatal);
					}
					else if (!currentMode.equalsIgnoreCase("view") &&
								!currentMode.equalsIgnoreCase("edit") &&
								!currentMode.equalsIgnoreCase("help"))
					{

						boolean foundit = false;
						// Custom modes must be defined in the portlet application model.
						Iterator customItr = this.appModel.getCustomPortletModes().iterator();

						for (; customItr.hasNext();)
						{
							EboPortletAppAttribute portletMode =
								(EboPortletAppAttribute) customItr.next();

							if (portletMode.getName().equalsIgnoreCase(currentMode))
							{
	                     foundit = true;
	                     break;
		               }
						}

						if (!foundit)
						{
							String paramsArray[] =
							{
								portletName, currentMode
							};
							handleDescriptorError(portletDescriptorURL, "14", paramsArray, fatal);
						}
					}
				}
			}
		}
		catch (TransformerException te)
		{
			// XPath errors are rethrown unchecked, so callers are not told about them through the
			// throws clause.
			throw new EboRuntimeException(te.getMessage(), te);
		}
	}

	/**
	 * Quotes a value as an XPath string literal.
	 */
	private static String toXPathLiteral(String value)
	{
		// Chooses quotes the value does not contain. For it's the result is "it's"; for a'b"c,
		// which has both kinds, the single quote is spliced in through concat:
		// concat('a',"'",'b"c').
		if (value.indexOf('\'') < 0)
			return "'" + value + "'";
		if (value.indexOf('"') < 0)
			return "\"" + value + "\"";
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}

	/**
	 * Used by produceUsableDescriptor on fragmentIS; it reads the input source's stream, which is
	 * why the caller rewinds it afterwards.
	 */
	public static Document validatePortletFragmentDescriptor(InputSource is)
		throws EboPortletDescriptorException
	{
		return validateDescriptor(is, PORTLET_FRAGMENT_XSD);
	}

	public static Document validatePortletFragmentDescriptor(URL url)
	   throws EboPortletDescriptorException
	{
		try
		{
			String xmlText = url.toString();
			InputSource is = new InputSource(xmlText);
			// The stream is opened here, so a URL that cannot be read gives code 4 before the
			// schema check starts.
			is.setByteStream(url.openStream());
			return validateDescriptor(is, PORTLET_FRAGMENT_XSD);
		}
		catch (IOException ioe)
		{
			throw new EboPortletDescriptorException(ioe, url, rsrcMgr, bdlExcpn, "4", url.toString(), null);
		}
	}
}
