package com.novell.ldap;

/*
 * Stand-in for the LDAP class library's LDAPSocketFactory (com.novell.ldap), which is not
 * fetched: the socket factory an LDAPConnection is built with.
 */
public interface LDAPSocketFactory
{
}
