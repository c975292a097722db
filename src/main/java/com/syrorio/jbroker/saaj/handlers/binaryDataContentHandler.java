/*
 * Converts octet-stream content between a DataSource or caller object and raw bytes. Reading
 * yields either a byte array holding the whole stream or the source's own InputStream. Writing
 * copies a byte array or an InputStream to the output. Both offered flavors use the MIME type
 * "application/octetstream".
 */
package com.syrorio.jbroker.saaj.handlers;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;

public class binaryDataContentHandler implements DataContentHandler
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

		// Reads in 1024-byte chunks until read returns a count of zero or less, so the whole
		// stream is held in memory.
		while((count = is.read(b)) > 0)
			buffer.write(b, 0, count);

		return buffer.toByteArray();
	}

	public Object getTransferData(DataFlavor df, DataSource ds)
		throws UnsupportedFlavorException, IOException
	{
		// A null flavor is reported as IOException, not UnsupportedFlavorException. The MIME check
		// is a case-insensitive prefix test against getMimeType(), so parameters after the type
		// are allowed.
		if (df == null)
			throw new IOException("Error: DataFlavor not specified.");

		// Get Class name from DataFlavor
		//
		String cn = df.getRepresentationClass().getName();

		// Do we support this Mime-Type
		//
		if (!df.getMimeType().toLowerCase().startsWith(getMimeType()))
			throw new UnsupportedFlavorException(df);

		// Based on the DataFlavor, do something with the DataSource
		//
		if (cn.equals(((byteArrayClass == null) ? (byteArrayClass = loadClass("[B")) : byteArrayClass).getName())) {
			// The representation class name matched the name of byte[] ("[B"), so the whole stream
			// is read into a new array; for InputStream the source's stream is returned unread.
			return getContent(ds);
		} else if (cn.equals("java.io.InputStream")) {
			return ds.getInputStream();
		} else {
			throw new UnsupportedFlavorException(df);
		}
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		// Returns a new array on each call that holds the two shared static flavors, with the byte
		// array flavor first.
		return new DataFlavor[]{ _adf0, _adf1 };
	}

	/**
	 * The MIME type must equal "application/octetstream" or the standard "application/octet-stream"
	 * exactly (case-insensitive). Parameters are rejected here, unlike the prefix test in
	 * getTransferData.
	 */
	public void writeTo(Object obj, String mimeType, OutputStream os)
		throws IOException
	{
		if (!mimeType.toLowerCase().equals(getMimeType()) && !mimeType.toLowerCase().equals("application/octet-stream"))
			throw new IOException("Error: " + getClass().getName() + " does not support Mime Type " + mimeType);

		if (obj instanceof byte[]) {
			// A byte array is written in one call; neither the input nor os is closed, only
			// flushed.
			os.write((byte[])obj);
			os.flush();
		} else if (obj instanceof InputStream) {
			BufferedInputStream bin;
			// An already buffered stream is used directly rather than wrapped again, and it is
			// then copied one byte at a time to end of stream.
			if (obj instanceof BufferedInputStream) {
				bin = (BufferedInputStream)obj;
			} else {
				bin = new BufferedInputStream((InputStream)obj);
			}

			int c;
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

	private static final String _mimeType = "application/octetstream";

	/**
	 * These must stay declared before _adf0 and _adf1: static initializers run in textual order,
	 * so an "= null" placed after them would reset the Class loaded there.
	 */
	static Class byteArrayClass = null;
	static Class inputStreamClass = null;

	/**
	 * The two flavors share one MIME type and differ only in representation class, which is what
	 * getTransferData tests.
	 */
	private static ActivationDataFlavor _adf0 = new ActivationDataFlavor((byteArrayClass == null) ? (byteArrayClass = loadClass("[B")) : byteArrayClass, _mimeType, "Byte Array");
	private static ActivationDataFlavor _adf1 = new ActivationDataFlavor((inputStreamClass == null) ? (inputStreamClass = loadClass("java.io.InputStream")) : inputStreamClass, _mimeType, "Binary Data");

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
