/*
 * Turns a raw user-agent header string into an EbiUserAgent, or throws
 * EboUserAgentParserException.
 */
package com.syrorio.portal.api;

import com.syrorio.portal.exception.EboUserAgentParserException;

public interface EbiUserAgentParser {
  EbiUserAgent parse(String useragentheader) throws EboUserAgentParserException;
}
