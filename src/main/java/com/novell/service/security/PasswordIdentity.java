/*
 * Contract for identities that carry a current password and a pending replacement password.
 */
package com.novell.service.security;

public interface PasswordIdentity
{
    /**
     * Bindery implementations upper-case the stored password; NDS ones keep it as given.
     */
    void setPassword(Password passwd);
    
    void setNewPassword(Password passwd);
    
    Password getPassword();
    
    Password getNewPassword();
}
