package com.syrorio.wf.exception;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.resources.EboProcessResources;

/**
 * EboProcessException extends EboException to report exceptions that occur
 * within the context of a process.
 *
 * @see EboException
 */
public class EboProcessException extends EboException {

  /**
   * Create an EboProcessException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboProcessException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   *  Create an EboProcessException specifying the parent exception that
   *  caused this exception to be thrown.
   *
   *  @param parent The underlying Exception that caused this exception.
   *  @param message the message for the exception
   */
  public EboProcessException(Throwable parent, String message) {
    // Wraps the parent with a literal message, not a key.
    super(parent, message);
  }

  /**
   * Create an EboProcessException specifying the parent exception and the message key.
   *
   * @param parent the originating exception.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboProcessException(Throwable parent, String messageKey, String[] args) {
    // Keys are resolved against the process bundle.
    super(parent, EboProcessResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboProcessException specifying the parent exception, the bundle id, and the
   * message key.
   *
   * @param parent the originating exception.
   * @param resourceId the resource Id identifying the resources.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboProcessException(Throwable parent, String resourceId, String messageKey, String[] args) {
      // Null or empty resourceId falls back to the process bundle. There is no matching
      // constructor without a parent, so pass null to get one.
      super(parent, EboStringMisc.isEmpty(resourceId) ? EboProcessResources.BUNDLE_ID :
          resourceId, messageKey, args);
  }
  
}
