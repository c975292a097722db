// Stand-in for the WebSphere application server's custom user registry API
// (com.ibm.websphere.security.CustomRegistryException).
package com.ibm.websphere.security;

public class CustomRegistryException extends Exception
{
    public CustomRegistryException(String message)
    {
        super(message);
    }
}
