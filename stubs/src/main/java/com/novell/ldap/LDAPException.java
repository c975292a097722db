package com.novell.ldap;

/*
 * Stand-in for the LDAP class library's LDAPException (com.novell.ldap), which is not fetched.
 * Carries an LDAP result code.
 */
public class LDAPException extends Exception
{
  public static final int OPERATIONS_ERROR = 1;
  public static final int PROTOCOL_ERROR = 2;
  public static final int INVALID_CREDENTIALS = 49;
  public static final int UNAVAILABLE = 52;
  public static final int UNWILLING_TO_PERFORM = 53;
  public static final int CONNECT_ERROR = 91;

  private final int resultCode;

  public LDAPException(String message, int resultCode, Throwable cause)
  {
    super(message, cause);
    this.resultCode = resultCode;
  }

  public int getResultCode()
  {
    return resultCode;
  }

  public String toString()
  {
    return "LDAPException: " + getMessage() + " (" + resultCode + ")";
  }
}
