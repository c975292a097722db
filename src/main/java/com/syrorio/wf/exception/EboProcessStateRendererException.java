package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboProcessStateRendererResources;

/**
 * EboProcessStateRendererException is the class for exceptions that occur while
 * rendering process state.
 *
 * @see EboException
 *
 */
public class EboProcessStateRendererException extends EboException {

  /**
   * Create an EboProcessStateRendererException specifying the message for the exception.
   *
   * @param message the message for the exception.
   */
  public EboProcessStateRendererException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboProcessStateRendererException specifying the parent exception and the
   * message key. The process state renderer resource bundle is always used.
   *
   * @param parent the originating exception.
   * @param resourceId not used
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboProcessStateRendererException(Throwable parent, String resourceId, String messageKey,
      String[] args) {
    // resourceId is ignored. The renderer bundle is used even when an id is supplied.
    super(parent, EboProcessStateRendererResources.BUNDLE_ID, messageKey, args);
  }
}
