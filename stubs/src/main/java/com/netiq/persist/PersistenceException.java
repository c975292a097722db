package com.netiq.persist;

/*
 * Stand-in for the identity platform's persistence exception (com.netiq.persist), which no
 * registry serves.
 */
public class PersistenceException extends Exception
{
  public PersistenceException(String message)
  {
    super(message);
  }

  public PersistenceException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public PersistenceException(Throwable cause)
  {
    super(cause);
  }
}
