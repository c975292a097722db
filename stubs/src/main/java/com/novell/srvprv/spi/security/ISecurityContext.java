package com.novell.srvprv.spi.security;

/*
 * Stand-in for the identity application's security context (com.novell.srvprv.spi.security),
 * which is not fetched: the caller's identity as the application's services see it. 003 only
 * hands it on.
 */
public interface ISecurityContext
{
  String getUserName();
}
