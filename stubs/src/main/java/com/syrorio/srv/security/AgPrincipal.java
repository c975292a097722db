// Stand-in for the SilverServer application server (com.syrorio.srv.security): a principal of
// the server's security directory.
package com.syrorio.srv.security;

import java.security.Principal;

public interface AgPrincipal extends Principal
{
    String getFullyQualifiedNameString();
}
