package com.novell.ldap;

/*
 * Stand-in for the LDAP class library's LDAPJSSESecureSocketFactory (com.novell.ldap), which is
 * not fetched: an LDAPConnection built with it connects over SSL (the JDK's default SSL context).
 */
public class LDAPJSSESecureSocketFactory implements LDAPSocketFactory
{
}
