package com.novell.afw.portal.portlet.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.w3c.dom.Node;

/**
 * Checks shared by the portlets' preference validators and complex-preference editors.
 */
public class ValidatorUtil
{
	/** Formats the bundle's message for key with the (1-based) item number. */
	public static String formatMessage(ResourceBundle bundle, String key, int number)
	{
		// The number goes in as a string so MessageFormat applies no digit grouping. For example,
		// 1000 stays "1000" instead of "1,000".
		return MessageFormat.format(bundle.getString(key), new Object[] { String.valueOf(number) });
	}

	public static boolean isEmpty(String value)
	{
		return value == null || value.trim().length() == 0;
	}

	public static boolean isInt(String value)
	{
		try {
			// A null value throws NullPointerException from trim, which is caught here, so null
			// gives false.
			Integer.parseInt(value.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static boolean isDouble(String value)
	{
		try {
			Double.parseDouble(value.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** True for "name<separator>value" with a non-empty name. */
	public static boolean isValidParamValuePair(String value, String separator)
	{
		if (value == null)
			return false;
		int idx = value.indexOf(separator);
		// idx > 0 rejects a leading separator. With "=", the value "a=b" passes, while "=b" and "
		// =b" fail.
		return idx > 0 && value.substring(0, idx).trim().length() > 0;
	}

	/** The text of the node's first text child, or null when there is none. */
	public static String getChildTextNodeValue(Node node)
	{
		if (node == null)
			return null;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				return child.getNodeValue();
		}
		return null;
	}
}
