// Stand-in for the WebSphere application server's custom user registry API
// (com.ibm.websphere.security.CertificateMapFailedException).
package com.ibm.websphere.security;

public class CertificateMapFailedException extends Exception
{
    public CertificateMapFailedException(String message)
    {
        super(message);
    }
}
