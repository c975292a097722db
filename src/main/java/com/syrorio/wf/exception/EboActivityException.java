package com.syrorio.wf.exception;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.resources.EboProcessNodeResources;

/**
 * EboActivityException extends EboComponentException to report exceptions that occur
 * within the context of an activity.
 *
 * @see EboComponentException
 */
public class EboActivityException extends EboComponentException {

  /**
   * Create an EboActivityException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboActivityException(String message) {
    // Plain message with no resource bundle lookup.
    super(message);
  }

  /**
   * Create an EboActivityException specifying the parent exception and the message key.
   *
   * @param parent the originating exception
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboActivityException(Throwable parent,
      String messageKey, String[] args) {
    // The parent and key are resolved against the process node bundle.
    super(parent, EboProcessNodeResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboActivityException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboActivityException(String messageKey, String[] args) {
    // Same as the parent-and-key form, but with no originating exception.
    super(null, EboProcessNodeResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboActivityException specifying the parent exception, the bundle id, and the
   * message key.
   *
   * @param parent the originating exception
   * @param resourceId the resource Id identifying the resources
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboActivityException(Throwable parent, String resourceId, String messageKey, String[] args) {
    // Both null and empty resourceId fall back to the process node bundle. The superclass only
    // substitutes its own default when the id is null, so an empty id must be handled here.
    super(parent,
        EboStringMisc.isEmpty(resourceId) ? EboProcessNodeResources.BUNDLE_ID : resourceId,
        messageKey, args);
  }

  /**
   * Create an EboActivityException specifying the bundle id and the message key.
   *
   * @param resourceId the resource Id identifying the resources
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboActivityException(String resourceId, String messageKey, String[] args) {
    //use default resource bundle ID if resourceId is null or empty
    super(null, EboStringMisc.isEmpty(resourceId) ? EboProcessNodeResources.BUNDLE_ID :
        resourceId, messageKey, args);
  }

}
