/*
 * Specializes the plain text handler for "text/html". It inherits reading, writing and flavor
 * checks, which call getMimeType() and so test against "text/html", and it offers String and
 * InputStream flavors of that type.
 */
package com.syrorio.jbroker.saaj.handlers;

import java.awt.datatransfer.DataFlavor;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;

public class htmlDataContentHandler extends textDataContentHandler implements DataContentHandler
{
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[]{ _adf0, _adf1 };
	}

	protected String getMimeType()
	{
		return _mimeType;
	}

	private static final String _mimeType = "text/html";
	
	/**
	 * These static fields and loadClass hide the parent's members of the same names rather than
	 * override them; this class returns only its own two flavors.
	 */
	static Class stringClass = null;
	static Class inputStreamClass = null;

	private static ActivationDataFlavor _adf0 = new ActivationDataFlavor((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), _mimeType, "HTML");
	private static ActivationDataFlavor _adf1 = new ActivationDataFlavor((inputStreamClass != null) ? inputStreamClass : (inputStreamClass = loadClass("java.io.InputStream")), _mimeType, "HTML");
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
