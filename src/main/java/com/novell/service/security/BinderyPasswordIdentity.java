package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

public class BinderyPasswordIdentity extends BinderyIdentity implements PasswordIdentity
{
    private com.novell.service.security.Password password;
    private com.novell.service.security.Password newPassword;

    /**
    * Constructs an Identity from another Identity.
    */
    public BinderyPasswordIdentity (Identity name) throws KeyManagementException 
    {
        super(name);
        // The Password objects are shared with the source, not copied. They pass through
        // setPassword, so a null source password throws.
        if (name instanceof PasswordIdentity) 
        {
            setPassword(((PasswordIdentity)name).getPassword());
            setNewPassword(((PasswordIdentity)name).getNewPassword());
        }
    }

    /** 
    * Constructs an Identity with only a name.
    */
    public BinderyPasswordIdentity (String name) 
    {
        super(name);
    }

    /**
    * Constructs an Identity with a name and a scope.
    */
    public BinderyPasswordIdentity (String name, IdentityScope scope) 
        throws KeyManagementException 
    {
        super(name, scope);	
    }

    /**
    * Constructs an Identity with a name and the name of its scope.
    */
    public BinderyPasswordIdentity (String name, String scope) 
        throws KeyManagementException 
    {
        super(name, new BinderyIdentityScope(scope));
    }

    public Password getNewPassword() 
    {
        return newPassword; 
    }
    
    public Password getPassword () 
    {
        return password; 
    }
    
    public void setNewPassword (Password newPass) 
    {
        newPassword = newPass; 
    }
    
    public void setPassword (Password pass) 
    {
        // pass must not be null. The same object is uppercased in place, so the caller's Password,
        // and any source identity sharing it, changes too.
        password = pass; 
        //Bindery password authentication is not case sensitive...
        password.convertToUpperCase();
    }
}
