package com.novell.ldap;

/*
 * Stand-in for the LDAP class library's LDAPExtendedOperation (com.novell.ldap), which is not
 * fetched: the OID and encoded value of an extended request.
 */
public class LDAPExtendedOperation
{
  private final String oid;
  private final byte[] value;

  public LDAPExtendedOperation(String oid, byte[] value)
  {
    this.oid = oid;
    this.value = value;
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
