/*
 * Converts a command to and from XML. getCommandString builds a COMMAND element with class, object
 * and action children, each holding its value as text, and serialises it. setCommandString parses
 * a string and feeds each child element's text to setParameter.
 */
package com.syrorio.re.core;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.re.api.EbiContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboCommandXML extends EboCommand
{
	private transient Document doc;
  private transient String XML;
  private transient Element root;

public String getMIMEType()
{
	return "command/xml";
}

public String getCommandString()
{
	doc = EboXmlHelper.getNewDocument();
	root = doc.createElement("COMMAND");
	doc.appendChild(root);
	// addEntry calls toString on each value, so the command type, object and action must be
	// non-null here.
	addEntry(doc, root, EboConstant.CLASS, getCommandType());
	addEntry(doc, root, EboConstant.OBJECT, getObject());
	addEntry(doc, root, EboConstant.ACTION, getAction());
	XML = EboXmlHelper.getXMLStringFromDocument(doc);
	return XML;
}

public void setCommandString(String str)
{
	try
	{
		Document doc = EboXmlHelper.getDocumentFromString(str);
		NodeList nl = doc.getElementsByTagName(EboConstant.COMMAND);
		for (int a=0; a < nl.getLength(); a++)
		{
			NodeList kidsNL = (nl.item(a)).getChildNodes();
			int max = kidsNL.getLength();
			// Whitespace text directly under COMMAND has no children, so the inner loop skips it.
			// For a child named like EboConstant.OBJECT whose text is abc, the loop calls
			// setParameter with that name and "abc".
			for (int b = 0; b < max; b++)
			{
				Node paramNode = kidsNL.item(b);
				NodeList kidsNL1 = paramNode.getChildNodes();
				int max1 = kidsNL1.getLength();
				for (int c = 0; c < max1; c++)
				{
					Node n = kidsNL1.item(c);
					setParameter(paramNode.getNodeName(), n.getNodeValue());
				}
			}
		}
	}
	catch (Exception excep)
	{
		// Parse errors are printed and otherwise ignored, leaving any values set before the
		// failure in place.
		System.out.println(excep);
	}
}

private void setParameter(String tag, String value)
{
System.out.println(tag + " = " + value);
	// Names match case-insensitively, and only the object and action entries are applied, so the
	// class entry written by getCommandString is read back but ignored.
	if ((tag).equalsIgnoreCase(EboConstant.OBJECT))
		setObject(value);
	if ((tag).equalsIgnoreCase(EboConstant.ACTION))
		setAction(value);
}

public void doCommand(EbiContext ctx) throws EboCommandException
{}

private void addEntry(Document doc, Element parentNode, Object name, Object value)
{
	Element xmlNode = doc.createElement(name.toString());
	parentNode.appendChild(xmlNode);
	// an element's own node value is ignored by DOM, so the value goes into a text child
	xmlNode.appendChild(doc.createTextNode(value.toString()));
}
}
