// Stand-in for the WebSphere application server's custom user registry API
// (com.ibm.websphere.security.CertificateMapNotSupportedException).
package com.ibm.websphere.security;

public class CertificateMapNotSupportedException extends Exception
{
    public CertificateMapNotSupportedException(String message)
    {
        super(message);
    }
}
