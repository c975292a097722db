package com.novell.ldap.extensions;

import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPExtendedResponse;

/*
 * Stand-in for the LDAP class library's effective-privileges response (com.novell.ldap.extensions),
 * which is not fetched: the rights bits of the entry, the response value's BER INTEGER.
 */
public class GetEffectivePrivilegesResponse extends LDAPExtendedResponse
{
  public static final String OID = "2.16.840.1.113719.1.27.100.34";

  private final int privileges;

  public GetEffectivePrivilegesResponse(int resultCode, String oid, byte[] value) throws LDAPException
  {
    super(resultCode, oid, value);
    if (value == null || value.length < 3 || value[0] != 0x02 || value[1] < 1 || value[1] > 4 || value.length != 2 + value[1])
      throw new LDAPException("malformed effective privileges response", LDAPException.PROTOCOL_ERROR, null);
    int n = value[2];
    for (int i = 3; i < value.length; i++)
      n = (n << 8) | (value[i] & 0xff);
    privileges = n;
  }

  public int getPrivileges()
  {
    return privileges;
  }
}
