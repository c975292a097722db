// Stand-in for the WebSphere application server's custom user registry API
// (com.ibm.websphere.security.EntryNotFoundException).
package com.ibm.websphere.security;

public class EntryNotFoundException extends Exception
{
    public EntryNotFoundException(String message)
    {
        super(message);
    }
}
