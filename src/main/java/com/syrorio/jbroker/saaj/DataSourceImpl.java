package com.syrorio.jbroker.saaj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * A read-only DataSource over the bytes of a MIME part. The stream is read once, so the content
 * can be asked for any number of times.
 */
public class DataSourceImpl implements DataSource
{
  private final byte[] _content;
  private final String _name;
  private final String _contentType;
  private final String _description;

  /**
   * Reads the stream to its end and keeps the bytes; the stream is not closed here. An empty
   * stream gives empty content, and a read failure leaves no object built.
   */
  public DataSourceImpl(InputStream in, String name, String contentType, String description)
      throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) != -1)
      out.write(buf, 0, n);
    _content = out.toByteArray();
    _name = name;
    _contentType = contentType;
    _description = description;
  }

  public InputStream getInputStream() throws IOException
  {
    // Each call returns a new stream over the same bytes, so readers never share a position.
    return new ByteArrayInputStream(_content);
  }

  public OutputStream getOutputStream() throws IOException
  {
    throw new IOException("data source is read-only");
  }

  public String getContentType()
  {
    return _contentType;
  }

  public String getName()
  {
    return _name;
  }

  public String getDescription()
  {
    return _description;
  }
}
