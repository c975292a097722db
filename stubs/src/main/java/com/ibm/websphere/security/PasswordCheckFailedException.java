// Stand-in for the WebSphere application server's custom user registry API
// (com.ibm.websphere.security.PasswordCheckFailedException).
package com.ibm.websphere.security;

public class PasswordCheckFailedException extends Exception
{
    public PasswordCheckFailedException(String message)
    {
        super(message);
    }
}
