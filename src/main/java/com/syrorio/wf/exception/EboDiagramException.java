package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboDiagramResources;

/**
 * EboDiagramException is thrown to report exceptions that occur within the
 * context of a Diagram or one of the Diagram classes.
 *
 * @see EboException
 */
public class EboDiagramException extends EboException {

  /**
   * Create an EboDiagramException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboDiagramException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   *  Create an EboDiagramException specifying the parent exception that
   *  caused this exception to be thrown.
   *
   *  @param parent The underlying Exception that caused this exception.
   *  @param message the message for the exception.
   */
  public EboDiagramException(Throwable parent, String message) {
    // Wraps the parent with a literal message, not a bundle key.
    super(parent, message);
  }

  /**
   * Create an EboDiagramException specifying the parent exception and the
   * message key.
   *
   * @param parent the originating exception.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboDiagramException(Throwable parent, String messageKey, String[] args) {
    // Keys are always looked up in the diagram bundle.
    super(parent, EboDiagramResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboDiagramException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboDiagramException(String messageKey, String[] args) {
    // Same as the parent-and-key form, but with no originating exception.
    super(null, EboDiagramResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * A special constructor to handle a file name as the single message argument.
   *
   * @param messageKey the key to the message in the resource bundle
   * @param fileName the name of the file
   * @param parent the exception causing the error
   */
  public EboDiagramException(String messageKey, String fileName, Throwable parent) {
    // The file name becomes the single format argument, so the message pattern is expected to use
    // only index 0. The parameter order differs from the other constructors, which lets this
    // overload coexist with the (String, String[]) form.
    super(parent, EboDiagramResources.BUNDLE_ID, messageKey, new String[]{ fileName });
  }

}
