package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboMessageResources;

/**
 * EboMessageException extends EboException to report exceptions that occur
 * within the context of the system messages.
 *
 * @see EboException
 */
public class EboMessageException extends EboException {

  /**
   * Create an EboMessageException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboMessageException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboMessageException specifying the parent exception and the message key.
   *
   * @param parent the originating exception.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboMessageException(Throwable parent, String messageKey, String[] args) {
    // Keys are resolved against the message bundle.
    super(parent, EboMessageResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboMessageException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboMessageException(String messageKey, String[] args) {
    // Same as the parent-and-key form, but with no originating exception.
    super(null, EboMessageResources.BUNDLE_ID, messageKey, args);
  }
}
