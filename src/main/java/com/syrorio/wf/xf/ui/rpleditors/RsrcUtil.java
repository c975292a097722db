/*
 * Looks up keys in a ResourceBundle for the default locale, using the caller's bundle name and
 * class loader. The overloads with parameters pass the pattern to MessageFormat. When the bundle
 * or the key cannot be found, the MissingResourceException is printed. The method then returns a
 * fallback made of the key followed by the parameters, separated by spaces, so the interface still
 * shows readable text.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import java.text.MessageFormat;

/**
 * Methods to make requesting strings more convenient
 */
public class RsrcUtil
{
	public static String getString(String pResName, ClassLoader pLoader, String pStringID)
	{
		try
		{
			return internalGetString(pResName, pLoader, pStringID);
		}
		catch (java.util.MissingResourceException e)
		{
			e.printStackTrace();
			// With no parameters the fallback is the key itself. For example, a missing
			// "select-panel-select-cols" is shown as "select-panel-select-cols".
			return pStringID;
		}
	}

	public static String getString(String pResName, ClassLoader pLoader, String pStringID, String pParam)
	{
		try
		{
			// MessageFormat treats single quotes in the pattern as quoting, so a literal
			// apostrophe in the bundle text must be written as two. Only MissingResourceException
			// is caught, so a malformed pattern's IllegalArgumentException reaches the caller.
			return MessageFormat.format(internalGetString(pResName, pLoader, pStringID), new String[] {pParam});
		}
		catch (java.util.MissingResourceException e)
		{
			e.printStackTrace();
			// For example, key "k" with parameter "x" falls back to "k x". A null parameter is
			// appended as the text "null".
			StringBuffer s = new StringBuffer(pStringID);
			s.append(" ").append(pParam);
			return s.toString();
		}
	}

	public static String getString(String pResName, ClassLoader pLoader, String pStringID, String pParam1, String pParam2)
	{
		try
		{
			return MessageFormat.format(internalGetString(pResName, pLoader, pStringID), new String[] {pParam1, pParam2});
		}
		catch (java.util.MissingResourceException e)
		{
			e.printStackTrace();
			StringBuffer s = new StringBuffer(pStringID);
			s.append(" ").append(pParam1).append(" ").append(pParam2);
			return s.toString();
		}
	}

	public static String getString(String pResName, ClassLoader pLoader, String pStringID, String pParam1, String pParam2, String pParam3)
	{
		try
		{
			return MessageFormat.format(internalGetString(pResName, pLoader, pStringID), new String[] {pParam1, pParam2, pParam3});
		}
		catch (java.util.MissingResourceException e)
		{
			e.printStackTrace();
			StringBuffer s = new StringBuffer(pStringID);
			s.append(" ").append(pParam1).append(" ").append(pParam2).append(" ").append(pParam3);
			return s.toString();
		}
	}

	public static String getString(String pResName, ClassLoader pLoader, String pStringID, String pParam1, String pParam2, String pParam3, String pParam4)
	{
		try
		{
			return MessageFormat.format(internalGetString(pResName, pLoader, pStringID), new String[] {pParam1, pParam2, pParam3, pParam4});
		}
		catch (java.util.MissingResourceException e)
		{
			e.printStackTrace();
			StringBuffer s = new StringBuffer(pStringID);
			s.append(" ").append(pParam1).append(" ").append(pParam2).append(" ").append(pParam3).append(" ").append(pParam4);
			return s.toString();
		}
	}

	/**
	 * Looks the string up using the given ClassLoader rather than the
	 * default one.
	 * @param pResName String
	 * @param pLoader ClassLoader
	 * @param pStringID String
	 * @return String
	 */
	private static String internalGetString(String pResName, ClassLoader pLoader, String pStringID)
	{
		// ResourceBundle.getBundle caches bundles by name, locale and loader, so repeated lookups
		// do not reload the files. It falls back from the default locale to more general bundles
		// before it gives up.
		return java.util.ResourceBundle.getBundle(pResName
				, java.util.Locale.getDefault()
				, pLoader).
								 getString(pStringID);
	}
}
