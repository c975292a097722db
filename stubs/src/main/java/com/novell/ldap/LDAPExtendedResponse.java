package com.novell.ldap;

/*
 * Stand-in for the LDAP class library's LDAPExtendedResponse (com.novell.ldap), which is not
 * fetched: result code, OID and value of an extended response.
 */
public class LDAPExtendedResponse
{
  private final int resultCode;
  private final String oid;
  private final byte[] value;

  public LDAPExtendedResponse(int resultCode, String oid, byte[] value)
  {
    this.resultCode = resultCode;
    this.oid = oid;
    this.value = value;
  }

  public int getResultCode()
  {
    return resultCode;
  }

  public String getID()
  {
    return oid;
  }

  public byte[] getValue()
  {
    return value;
  }
}
