package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboProcessRunResources;

/**
 * EboProcessRunException is thrown to report exceptions that occur within the
 * eBusinessRun.
 *
 * @see EboException
 *
 */
public class EboProcessRunException extends EboException {

  /**
   * Create an EboProcessRunException with a string parameter.
   *
   * @param message the message for the exception
   */
  public EboProcessRunException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboProcessRunException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboProcessRunException(String messageKey, String[] args) {
    // Delegates with a null parent, so key lookups always use the process run bundle.
    this(null, messageKey, args);
  }

  /**
   * Create an EboProcessRunException specifying the parent exception and the message key.
   *
   * @param parent the originating exception.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboProcessRunException(Throwable parent, String messageKey, String[] args) {
    // Keys are always resolved against the process run bundle.
    super(parent, EboProcessRunResources.BUNDLE_ID, messageKey, args);
  }
}
