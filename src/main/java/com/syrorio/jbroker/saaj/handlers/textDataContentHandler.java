/*
 * Converts text content between a DataSource and either a String or a raw InputStream, and writes
 * a String or InputStream to an output stream. getTransferData and writeTo test MIME types by
 * prefix against getMimeType(), so subclasses for other text types override that method and their
 * flavors. Byte-to-character conversion in both directions uses the platform default charset.
 */
package com.syrorio.jbroker.saaj.handlers;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;

public class textDataContentHandler implements DataContentHandler
{
	public Object getContent(DataSource ds)
		throws IOException
	{
		if (ds == null)
			throw new IOException("Error: DataSource not specified");

		// Read in bytes
		InputStream is = ds.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int count = 0;
		byte[] b = new byte[1024];

		// Reads to the end in 1024-byte chunks and stops when read returns zero or less; the whole
		// text is held in memory.
		while((count = is.read(b)) > 0)
			buffer.write(b, 0, count);

		// Return String
		String str = buffer.toString();

		return str;
	}

	public Object getTransferData(DataFlavor df, DataSource ds)
		throws UnsupportedFlavorException, IOException
	{
		// A null flavor gives IOException. The flavor's MIME type must start with getMimeType(),
		// so "text/plain; charset=UTF-8" passes for this class.
		if (df == null)
			throw new IOException("Error: DataFlavor not specified.");

		// Get Class name from DataFlavor
		//
		String cn = df.getRepresentationClass().getName();

		// Do we support this Mime-Type
		//
		if (!df.getMimeType().toLowerCase().startsWith(getMimeType()))
			throw new UnsupportedFlavorException(df);

		// Based on the DataFlavor, create the requested object
		//
		if (cn.equals("java.lang.String")) {
			// A String flavor gets the whole source decoded to a String, and an InputStream flavor
			// gets the source stream unread; any other representation class is rejected.
			return getContent(ds);
		} else if (cn.equals("java.io.InputStream")) {
			return ds.getInputStream();
		} else {
			throw new UnsupportedFlavorException(df);
		}
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		// A new array is built on each call, with the String flavor first.
		DataFlavor[] flavors =
		{
			_adf0, _adf1
		};
		return flavors;
	}

	public void writeTo(Object obj, String mimeType, OutputStream os)
		throws IOException
	{
		// Prefix test: "text/plain; charset=UTF-8" is accepted and "text/xml" is not.
		if (!mimeType.toLowerCase().startsWith(getMimeType()))
			throw new IOException("Error: " + getClass().getName() + " does not support Mime Type " + mimeType);

		if (obj instanceof String) {
			// The writer is flushed but not closed, because closing an OutputStreamWriter also
			// closes os, which stays open for the caller.
			OutputStreamWriter writer = new OutputStreamWriter(os);
			writer.write((String) obj);
			writer.flush();
		} else if (obj instanceof InputStream) {
			BufferedInputStream bin;
			if (obj instanceof BufferedInputStream) {
				bin = (BufferedInputStream) obj;
			} else {
				bin = new BufferedInputStream((InputStream) obj);
			}

			int c;
			// Copies one byte at a time until end of stream; the input is not closed.
			while ((c = bin.read()) != -1)
				os.write(c);
			os.flush();
		} else {
			throw new IOException("Error: " + getClass().getName() + " does not support " + obj.getClass().getName());
		}
	}

	protected String getMimeType()
	{
		return _mimeType;
	}

	private static final String _mimeType = "text/plain";
	
	/**
	 * These are declared before _adf0 and _adf1, so the Class values loaded in those initializers
	 * are not reset by a later "= null".
	 */
	static Class stringClass = null;
	static Class inputStreamClass = null;

	private static ActivationDataFlavor _adf0 = new ActivationDataFlavor((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), _mimeType, "Plain Text");
	private static ActivationDataFlavor _adf1 = new ActivationDataFlavor((inputStreamClass != null) ? inputStreamClass : (inputStreamClass = loadClass("java.io.InputStream")), _mimeType, "Plain Text");
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
