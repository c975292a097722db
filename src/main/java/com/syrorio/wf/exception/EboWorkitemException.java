package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboWorkitemResources;

/**
 * EboWorkitemException extends EboException to report exceptions that occur
 * within the context of workitems running on the process engine.
 *
 * @see EboException
 */
public class EboWorkitemException extends EboException {

  /**
   * Create an EboWorkitemException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboWorkitemException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboWorkitemException specifying the parent exception and the message.
   *
   * @param parent the originating exception
   * @param message the message for the exception
   */
  public EboWorkitemException(Throwable parent, String message) {
    // Wraps the parent with a literal message.
    super(parent, message);
  }

  /**
   * Create an EboWorkitemException specifying the message key and args
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboWorkitemException(String messageKey, String[] args) {
    // Delegates with a null parent, so key lookups go through the workitem bundle.
    this(null, messageKey, args);
  }

  /**
   * Create an EboWorkitemException specifying the parent exception and the
   * message key.
   *
   * @param parent the originating exception
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboWorkitemException(Throwable parent, String messageKey, String[] args) {
    // Keys are always resolved against the workitem bundle.
    super(parent, EboWorkitemResources.BUNDLE_ID, messageKey, args);
  }
}
