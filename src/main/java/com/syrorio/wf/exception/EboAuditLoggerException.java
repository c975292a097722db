package com.syrorio.wf.exception;

/**
 * An exception thrown by the eBusiness Server audit logging system.
 */
public class EboAuditLoggerException extends com.syrorio.fw.exception.EboException {

  /**
   * Create an EboAuditLoggerException without specifying the causing
   * exception.
   */
  public EboAuditLoggerException() {
  	// No message and no cause.
  	super();
  }

  /**
   * Create an EboAuditLoggerException with a message string
   *
   * @param message A message describing this exception.
   */
  public EboAuditLoggerException(String message) {
    super(message);
  }

  /**
   * Create an EboAuditLoggerException with a causing exception.
   *
   * @param cause The exception that caused this exception.
   */
  public EboAuditLoggerException(Exception cause) {
    // The cause's own message is whatever the framework superclass derives from it.
    super(cause);
  }

  /**
   * Create an EboAuditLoggerException with a message string and a causing exception.
   *
   * @param message A message describing this exception.
   * @param cause The exception that caused this exception.
   */
  public EboAuditLoggerException(String message, Exception cause) {
    // Argument order is message then cause, the reverse of the Throwable-first constructors
    // elsewhere in this package.
    super(message, cause);
  }
}
