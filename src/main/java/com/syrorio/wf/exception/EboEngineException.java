package com.syrorio.wf.exception;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.resources.EboEngineResources;

/**
 * EboEngineException extends EboException to report exceptions that occur
 * within the context of the process engine.
 *
 * @see EboException
 */
public class EboEngineException extends EboException {

  /**
   * Create an EboEngineException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboEngineException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboEngineException specifying the parent exception and the message key.
   *
   * @param parent the originating exception.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboEngineException(Throwable parent, String messageKey, String[] args) {
    // Keys are resolved against the engine bundle.
    super(parent, EboEngineResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboEngineException specifying the message key.
   *
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboEngineException(String messageKey, String[] args) {
    // Same as the parent-and-key form, but with no originating exception.
    super(null, EboEngineResources.BUNDLE_ID, messageKey, args);
  }

  /**
   * Create an EboEngineException specifying the parent exception, the bundle id, and the message
   * key.
   *
   * @param parent the originating exception.
   * @param resourceId the resource Id identifying the resources.
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboEngineException(Throwable parent, String resourceId, String messageKey, String[] args) {
      // Null or empty resourceId falls back to the engine bundle. Any other value is used as the
      // bundle name.
      super(parent, EboStringMisc.isEmpty(resourceId) ? EboEngineResources.BUNDLE_ID :
          resourceId, messageKey, args);
  }
  
  /**
   * Create an EboEngineException specifying the bundle id and the message key.
   *
   * @param resourceId the resource Id identifying the resources
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboEngineException(String resourceId, String messageKey, String[] args) {
    // Same fallback as the four-argument form, but with no parent.
    super(null, EboStringMisc.isEmpty(resourceId) ? EboEngineResources.BUNDLE_ID :
      resourceId, messageKey, args);
  }
}
