// Stand-in for the SilverServer application server (com.syrorio.srv.security): a user of the
// server's security directory.
package com.syrorio.srv.security;

public interface AgUser extends AgPrincipal
{
}
