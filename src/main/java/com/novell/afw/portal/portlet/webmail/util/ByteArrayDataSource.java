package com.novell.afw.portal.portlet.webmail.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Data source over an attachment's bytes, read whole from the stream; javax.mail's own
 * ByteArrayDataSource does the work. The servlet reads in-memory streams, so a read
 * failure is unchecked.
 */
public class ByteArrayDataSource extends javax.mail.util.ByteArrayDataSource
{
	/**
	 * The whole stream is read into memory before the superclass is built; the stream is not
	 * closed here, so the caller still owns it.
	 */
	public ByteArrayDataSource(InputStream is, String type)
	{
		super(readAll(is), type);
	}

	private static byte[] readAll(InputStream is)
	{
		try {
			return is.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
