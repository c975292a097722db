package com.novell.service.session;

import com.novell.java.lang.HasRootCause;

import java.io.Serializable;

/**
 * This exception is thrown to indicate that a platform session-related
 * error has occurred, optionally carrying the root cause exception.
 */

public class SessionRuntimeException extends RuntimeException implements Serializable, HasRootCause
{
  /**
   * Null when built from a message only; getRootCause then returns null.
   */
  protected Throwable rootException = null;
  
  /**
   * Constructs a session exception given an explanation,
   * via the designated super constructor.
   */

  public SessionRuntimeException(String s) 
  {
    super(s);
  }

  /**
   * Constructs a session exception given an explanation and
   * the root cause exception.
   */
  public SessionRuntimeException(String s, Throwable rootX) 
  {
    super(s);
    rootException = rootX;
  }
  
  /**
   * Get the root cause exception of this exception.
   * @return Throwable is the root exception
   * @see HasRootCause
   */
  public Throwable getRootCause() 
  {
    return rootException;
  }

  /**
   * Returns the string representation of the session exception.
   * @return String representation of this exception
   */
  public String toString()
  {
    String msg  = super.toString();
    if (rootException != null) {
      // Only a hint is added, not the cause's text. Callers reach the cause through getRootCause,
      // as dumpException does.
      msg += "; check root cause";
    }
    return msg;
  }

}
