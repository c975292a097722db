/*
 * Holds fixed error texts for a call object: illegal style, wrong or missing operation name,
 * missing port type and the parameter spec check.
 */
package com.syrorio.jbroker.web.xml.rpc;

public interface CallErrorMessages {
  public static final String ILLEGAL_STYLE="Illegal style for SOAP";
  public static final String INVALID_OPNAME="Call is not for operation ";
  public static final String NO_OPNAME="set operationName before calling this method!";
  public static final String NO_PORT_TYPE="First set portType before calling this method!";
  public static final String SPEC_NOT_CONCRETE="Parameter spec is concrete!";
}
