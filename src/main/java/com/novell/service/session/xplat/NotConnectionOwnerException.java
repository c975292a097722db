package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

/**
 * INTERNAL USE ONLY: out of default API.
 * <p>
 * Signals that the caller does not own the connection.
 * </p>
 */
public class NotConnectionOwnerException extends SessionException {


  /**
   * Construct a new NotConnectionOwnerException with the specified
   * detail string.
   *
   * @param s The detail string.
   */
  public NotConnectionOwnerException(String s) {
    super(s);
  }


  /**
   * Construct  a new NotConnectionOwnerException with the
   * specified detail string and cause.
   *
   * @param s          The detail string.
   * @param rootCause  The cause of this exception.
   */
  public NotConnectionOwnerException(String s, Throwable rootCause) {
    // The cause is kept so the underlying failure stays visible to callers.
    super(s, rootCause);
  }


  /**
   * Construct  a new NotConnectionOwnerException with the
   * specified cause.
   *
   * @param rootCause The cause of this exception.
   */
  public NotConnectionOwnerException(Throwable rootCause) {
    super(rootCause);
  }
}
