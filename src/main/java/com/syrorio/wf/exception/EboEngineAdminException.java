package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboEngineAdminResources;

/**
 * EboEngineAdminException extends EboException to report exceptions that occur
 * within the context of the administration of the process engine.
 *
 * @see EboException
 */
public class EboEngineAdminException extends EboException {

  /**
   * Create an EboEngineAdminException specifying the message for the exception.
   *
   * @param message the message for the exception.
   *
   */
  public EboEngineAdminException(String message) {
    // Plain message with no bundle lookup.
    super(message);
  }

  /**
   * Create an EboEngineAdminException specifying the parent exception and the
   * message key. The engine admin resource bundle is always used.
   *
   * @param parent the originating exception
   * @param resourceId not used
   * @param messageKey the key for the error message for this exception in the resource bundle.
   * @param args an array containing objects used to format the message string.
   */
  public EboEngineAdminException(Throwable parent, String resourceId, String messageKey,
      String[] args) {
    // resourceId is ignored on purpose. Even a non-null id resolves against the engine admin
    // bundle.
    super(parent, EboEngineAdminResources.BUNDLE_ID, messageKey, args);
  }
}
