/*
 * Upload held as a MIME type, raw bytes and named-string MIME attributes, each with its own getter
 * and setter.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.NamedString;

/**
 * encapsulate the things needed when uploading files
 */
public interface EbiUploadContext
{
  String getMimeType();

  void setMimeType( String mimeType );

  byte[] getUploadData();

  void setUploadData( byte[] uploadData );

  NamedString[] getMimeAttributes();

  void setMimeAttributes( NamedString[] mimeAttributes );

}
