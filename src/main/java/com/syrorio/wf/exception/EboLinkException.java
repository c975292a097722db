package com.syrorio.wf.exception;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.resources.EboLinkResources;

/**
 * EboLinkException extends EboException to report exceptions that occur
 * within the context of linking activity templates between processes and
 * within processes.
 *
 * @see EboException
 */
public class EboLinkException extends EboException {

  /**
   * Create an EboLinkException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboLinkException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboLinkException specifying the parent exception and the message key.
   *
   * @param parent the originating exception.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboLinkException(Throwable parent, String messageKey, String[] args) {
    // Keys are resolved against the link bundle.
    super(parent, EboLinkResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboLinkException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboLinkException(String messageKey, String[] args) {
    // Same as the parent-and-key form, but with no originating exception.
    super(null, EboLinkResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboLinkException specifying the parent exception, the bundle id, and the message
   * key.
   *
   * @param parent the originating exception.
   * @param resourceId the resource Id identifying the resources.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboLinkException(Throwable parent, String resourceId, String messageKey, String[] args) {
      // Null or empty resourceId falls back to the link bundle. Any other value is used as the
      // bundle name.
      super(parent, EboStringMisc.isEmpty(resourceId) ? EboLinkResources.BUNDLE_ID : resourceId,
          messageKey, args);
  }
  
  /**
   * Create an EboLinkException specifying the bundle id and the message key.
   *
   * @param resourceId the resource Id identifying the resources
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboLinkException(String resourceId, String messageKey, String[] args) {
    // Same fallback as the four-argument form, but with no parent.
    super(null, EboStringMisc.isEmpty(resourceId) ? EboLinkResources.BUNDLE_ID : resourceId,
        messageKey, args);
  }
}
