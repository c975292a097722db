/*
 * Defines string constants used as property keys and fixed values: "xmlrpc." keys for the schema
 * and SOAP envelope URIs and per-operation settings, schema namespace URIs, header names, and a
 * charset key with its default.
 */
package com.syrorio.jbroker.web.core;

public interface PropertyNames  {
  public String XSD_PROPERTY         = "xmlrpc.schema.uri";
  public String SOAP_ENV_URI_PROPERTY= "xmlrpc.soap.env.uri";

  public String OPERATION_NAME      = "xmlrpc.soap.operation.name";
  public String TWO_WAY             = "xmlrpc.soap.operation.twoWay";
  public String IS_DOCUMENT         = "xmlrpc.soap.operation.isDocument";
  public String MIME_HEADERS        = "xmlrpc.soap.mime.headers";
  public String REQ_HAS_HEADERS     = "xmlrpc.soap.request.has.headers";

  /**
   * DEFAULT_XSD equals XSD_1999, so the 1999 schema namespace is the default.
   */
  public String DEFAULT_XSD         = "http://www.w3.org/1999/XMLSchema";
  public String XSD_1999            = "http://www.w3.org/1999/XMLSchema";
  public String XSD_2001            = "http://www.w3.org/2001/XMLSchema";

  public String VERSION             = "version";
  public String SOAP_ACTION         = "soapAction";
  public String USER_ID             = "user.id";
  public String USER_PASSWORD       = "user.password";

  public String HTTP_CONTENT_TYPE   = "http.content.type";
  public String HTTP_CONTENT_LOCATION   = "http.content.location";
  public String ROOT                = "root";
  public String CONTENT_TYPE        = "Content-Type";
  public String CONTENT_ID          = "Content-Id";

  /**
   * Interface fields are implicitly public static final, so these modifiers change nothing
   * compared with the fields above.
   */
  public static final String JBROKER_CHARSET  =  "jbroker.web.charset";
  public static final String JBROKER_DEFAULT_CHARSET  =  "utf-8";
}
