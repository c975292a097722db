package com.novell.ldap.extensions;

import com.novell.ldap.LDAPExtendedOperation;

/*
 * Stand-in for the LDAP class library's effective-privileges request (com.novell.ldap.extensions),
 * which is not fetched. That request is a directory-specific extension the stand-in can't encode:
 * it carries no OID, so LDAPConnection.extendedOperation refuses it (UNWILLING_TO_PERFORM) and the
 * caller takes its error path.
 */
public class GetEffectivePrivilegesRequest extends LDAPExtendedOperation
{
  private final String dn;
  private final String trusteeDN;
  private final String attrName;

  public GetEffectivePrivilegesRequest(String dn, String trusteeDN, String attrName)
  {
    super(null, null);
    this.dn = dn;
    this.trusteeDN = trusteeDN;
    this.attrName = attrName;
  }
}
