package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

public class NdsPasswordIdentity extends NdsIdentity implements PasswordIdentity
{
    private com.novell.service.security.Password password;
    private com.novell.service.security.Password newPassword;

    /**
    * Constructs an Identity from another Identity.
    */
    public NdsPasswordIdentity (Identity name) throws KeyManagementException 
    {
        // When name is an NdsIdentity, the NDS settings are also copied by the superclass.
        super(name);
        if (name instanceof PasswordIdentity) 
        {
            setPassword(((PasswordIdentity)name).getPassword());
            setNewPassword(((PasswordIdentity)name).getNewPassword());
        }
    }

    /** 
    * Constructs an Identity with only a name.
    */
    public NdsPasswordIdentity (String name) 
    {
        super(name);
    }

    /**
    * Constructs an Identity with a name and a scope.
    */
    public NdsPasswordIdentity (String name, IdentityScope scope) 
        throws KeyManagementException 
    {
        super(name, scope);	
    }

    /**
    * Binds partial NDS FDN to form the full NDS FDN of the instance.
    */
    public NdsPasswordIdentity (String name, String scope) 
        throws KeyManagementException 
    {
        super(name, new NdsIdentityScope(scope));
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
        // Unlike the Bindery variant, the password is stored as given, with no case change, and
        // null is accepted.
        password = pass; 
    }
}
