package com.syrorio.portal.api;

/**
 * EbiDPMetaSeparator interface
 *
 */
public interface EbiDPMetaSeparator {
	
  /**
   * Name of this separator.
   */
  public abstract String getName();

  /**
   * Returns whether the given object matches this separator's rule.
   */
  public abstract boolean evaluate(Object object);

} // end of EbiDPMetaSeparator interface
