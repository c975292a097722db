package com.syrorio.wf.exception;

/**
 * EboComponentException extends EboException to report exceptions that occur
 * within the context of a component. Use subclasses for specific components.
 * 
 *
 * @see EboException
 */
public class EboComponentException extends EboException {

  /**
   * A String containing the base name for the default resource bundle.
   */
  private static final String resourceBaseName =
      "com.syrorio.wf.resources.EboComponentResources";

  /**
   * Create an EboComponentException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboComponentException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboComponentException specifying the parent exception, the bundle id, and the
   * message key.
   *
   * @param parent the originating exception.
   * @param resourceId the resource Id identifying the resources.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboComponentException(Throwable parent, String resourceId,
      String messageKey, String[] args) {
    // Only null falls back to the component bundle. An empty string is passed on as a bundle name,
    // unlike the subclasses that also test for empty.
    super(parent, resourceId == null ? resourceBaseName : resourceId,
        messageKey, args);
  }

  /**
   * Create an EboComponentException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboComponentException(String messageKey, String[] args) {
    // Always uses the component bundle. There is no originating exception.
    super(null, resourceBaseName, messageKey, args);
  }

  /**
   * Create an EboComponentException specifying the bundle id and the message key.
   *
   * @param resourceId the resource Id identifying the resources.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboComponentException(String resourceId, String messageKey, String[] args) {
    //use default resource bundle ID if resourceId is null
    super(null, resourceId == null ? resourceBaseName : resourceId, messageKey, args);
  }
}
