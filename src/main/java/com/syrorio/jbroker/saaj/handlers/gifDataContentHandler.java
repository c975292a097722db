/*
 * Reads GIF content from a DataSource and decodes it into a java.awt.Image through the default AWT
 * Toolkit, offering one flavor (Image, "image/gif"). Subclasses change the flavor and MIME type by
 * overriding getDataFlavor and getMimeType, which getTransferData, getTransferDataFlavors and
 * writeTo call instead of reading the fields. Every path of writeTo in this class throws
 * IOException.
 */
package com.syrorio.jbroker.saaj.handlers;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;

public class gifDataContentHandler implements DataContentHandler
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

		// All bytes are buffered before decoding; the Toolkit image may still finish loading
		// later, so its width and height can be unknown at first.
		while((count = is.read(b)) > 0)
			buffer.write(b, 0, count);

		// Create Image object
		return Toolkit.getDefaultToolkit().createImage(buffer.toByteArray());
	}

	public Object getTransferData(DataFlavor df, DataSource ds)
		throws UnsupportedFlavorException, IOException
	{
		if (df == null)
			throw new IOException("Error: DataFlavor not specified.");

		// Do we support this DataFlavor
		//
		if (!getDataFlavor().equals(df))
			throw new UnsupportedFlavorException(df);

		// Only a flavor equal to getDataFlavor() gets here, so the result is always the decoded
		// Image.
		return getContent(ds);
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		// Built from getDataFlavor() on each call, so a subclass gets its own flavor here without
		// overriding this method.
		DataFlavor[] flavors = {
			getDataFlavor()
		};

		return flavors;
	}

	public void writeTo(Object obj, String mimeType, OutputStream os)
		throws IOException
	{
		// Verify that type is supported
		//
		if (!mimeType.toLowerCase().equals(getMimeType()))
			throw new IOException("Error: " + getClass().getName() + " does not support Mime Type " + mimeType);

		// The checks run in order, first the MIME type (exact and case-insensitive, with no
		// parameters) and then the object type; even an Image that passes both ends in the final
		// IOException.
		if (!(obj instanceof Image))
			throw new IOException("Error: " + getClass().getName() + " does not support " + obj.getClass().getName());

		throw new IOException("Error: " + _mimeType + " is not yet supported.");
	}

	protected ActivationDataFlavor getDataFlavor()
	{
		return _adf;
	}

	protected String getMimeType()
	{
		return _mimeType;
	}

	private static final String _mimeType = "image/gif";

	static Class imageClass = null;

	/**
	 * imageClass is declared above, so its "= null" initializer runs before this load and does not
	 * reset it.
	 */
	private static ActivationDataFlavor _adf = new javax.activation.ActivationDataFlavor((imageClass == null) ? (imageClass = loadClass("java.awt.Image")) : imageClass, _mimeType, "GIF Image");

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
