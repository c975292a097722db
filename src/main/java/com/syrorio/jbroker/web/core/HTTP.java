/*
 * Holds shared HTTP header names and the XML media type; MDBDelegateImpl writes CONTENT_TYPE and
 * CONTENT_LENGTH into reply properties.
 */
package com.syrorio.jbroker.web.core;

/**
 * Common constants for HTTP and HTTPS communication packages.
 *
 */
public interface HTTP {

  public final static String CONTENT_LENGTH = "Content-Length";
  public final static String CONTENT_TYPE = "Content-Type";
  public final static String CONTENT_TYPE_LC = "content-type";
  public final static String CONTENT_LOCATION = "Content-Location";
  public final static String CONTENT_ID = "Content-Id";
  public final static String SOAP_ACTION = "SOAPAction";

  /**
   * InputStreamImpl parses an attachment whose content type starts with this as XML, unless a
   * Source is requested.
   */
  public final static String TEXT_XML = "text/xml";

  public final static String COOKIE = "cookie";
  public final static String SET_COOKIE = "Set-Cookie";

  public final static String SET_COOKIE2 = "Set-Cookie2";

}
