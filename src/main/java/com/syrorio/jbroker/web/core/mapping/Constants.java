package com.syrorio.jbroker.web.core.mapping;

/**
 * Names, attribute keys and element names shared by the type mappings in this package. The
 * mappings write and read these literals, so changing one breaks data written with the old value.
 */
public interface Constants
{

  /** Literal strings for the URI of the jBroker service registry. */
  static final String JBROKER_URI      = "http://schemas.silverstream.com/jBroker";
  /**
   * Schema location paired with JBROKER_URI. The instance attribute that the collection mappings
   * read and write is qualified by JBROKER_URI.
   */
  static final String JBROKER_LOCATION = "http://schemas.silverstream.com/jBroker/jbroker.xsd";

  /** <code>CLASS</code> attribute */
  static final String CLASS            = "class";

  /** <code>SERVICE</code> attribute */
  static final String SERVICE          = "service";

  /** <code>BOX</code> attribute */
  static final String BOX_VALUE           = "value";

  /** instance attribute */
  static final String INSTANCE          = "instance";

  // jBroker Service Registry Type fields 

  /** service's namespace URI */
  static final String SERVICE_NSURI    = "uri";

  /** service's name */
  static final String SERVICE_LNAME    = "name";

  /** service's remote type */
  static final String SERVICE_REMOTE   = "remote";

  // jBroker Service Registry Binding fields

  /** service's binding */
  static final String SERVICE_BINDING  = "binding";
  /** service's bindings */
  static final String SERVICE_BINDINGS  = "bindings";

  /** service's location (uri) */
  static final String SERVICE_LOCATION = "location";

  /** service's protocol */
  static final String SERVICE_PROTOCOL = "protocol";

  /** service's portType */
  static final String SERVICE_PORTTYPE = "portType";


}// Constants
