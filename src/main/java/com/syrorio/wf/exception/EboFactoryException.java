package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboFactoryResources;

/**
 * EboFactoryException is thrown to report exceptions that occur in the eBusiness
 * component factories.
 *
 */
public class EboFactoryException extends EboException {

  /**
   * Create an EboFactoryException with a string parameter.
   *
   * @param message the message for the exception
   */
  public EboFactoryException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboFactoryException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception
   *        in the resource bundle.
   * @param args an array of the arguments for the error message
   */
  public EboFactoryException(String messageKey, String[] args) {
    // Delegates with a null cause, so every key-based constructor ends in the factory bundle.
    this(null, messageKey, args);
  }

  /**
   * A constructor allowing a messageKey and arguments
   *
   * @param cause the exception causing the failure
   * @param messageKey the name of the message to display
   * @param args an array of the arguments for the error message
   */
  public EboFactoryException(Throwable cause, String messageKey, String[] args) {
    // Keys are always resolved against the factory bundle.
    super(cause, EboFactoryResources.BUNDLE_ID, messageKey, args);
  }
}
