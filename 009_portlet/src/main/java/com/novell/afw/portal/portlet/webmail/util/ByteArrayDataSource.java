package com.novell.afw.portal.portlet.webmail.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Data source over an attachment's bytes, read whole from the stream; javax.mail's own
 * ByteArrayDataSource does the work.
 */
public class ByteArrayDataSource extends javax.mail.util.ByteArrayDataSource
{
	public ByteArrayDataSource(InputStream is, String type) throws IOException
	{
		super(is, type);
	}
}
