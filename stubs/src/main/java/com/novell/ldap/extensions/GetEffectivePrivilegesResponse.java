package com.novell.ldap.extensions;

import com.novell.ldap.LDAPExtendedResponse;

/*
 * Stand-in for the LDAP class library's effective-privileges response (com.novell.ldap.extensions),
 * which is not fetched: the rights bits of the entry.
 */
public class GetEffectivePrivilegesResponse extends LDAPExtendedResponse
{
  private final int privileges;

  public GetEffectivePrivilegesResponse(int resultCode, String oid, byte[] value, int privileges)
  {
    super(resultCode, oid, value);
    this.privileges = privileges;
  }

  public int getPrivileges()
  {
    return privileges;
  }
}
