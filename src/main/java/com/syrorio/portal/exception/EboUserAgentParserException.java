/*
 * Checked EboDPException subtype that EbiUserAgentParser.parse declares it may throw.
 */
package com.syrorio.portal.exception;

public class EboUserAgentParserException extends EboDPException {

  public EboUserAgentParserException() {
  }

  public EboUserAgentParserException(String message) {
    super(message);
  }
}
