package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboExpressionResources;

/**
 * EboExpressionException is thrown to report exceptions that occur within the
 * context of an expression.
 *
 * @see EboException
 */
public class EboExpressionException extends EboException {

  /**
   * Create an EboExpressionException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboExpressionException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboExpressionException specifying the parent exception and the message key.
   *
   * @param parent the originating exception.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboExpressionException(Throwable parent, String messageKey, String[] args) {
    // Keys are resolved against the expression bundle.
    super(parent, EboExpressionResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboExpressionException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboExpressionException(String messageKey, String[] args) {
    // Same as the parent-and-key form, but with no originating exception.
    super(null, EboExpressionResources.BUNDLE_ID, messageKey, args);
  }
}
