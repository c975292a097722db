package com.novell.service.security;

public class Password
{
    private String password;

    /**
     * Password from a string.
     */
    public Password(String newPassword)
    {
        password = newPassword;
    }

    /**
     * Password from raw bytes, after a fixed prefix.
     */
    public Password(byte[] newPassword)
    {
        char c;
        StringBuffer sb = new StringBuffer();
        
        /* Fixed prefix */
        sb.append('\0');
        sb.append('\u0002');
        sb.append('\u9fff');
        sb.append('\ud7fe');
        sb.append('\uf8fd');
         
        for (int i = 0; i < newPassword.length; i++)
        {
            c = (char)(newPassword[i] & 0xFF);  
            sb.append(c);
        }
        password = sb.toString();
    }

    public void convertToUpperCase()
    {
        String newPassword = password.toUpperCase();
        password = new String(newPassword);
    }
                
    public String getRaw()
    { 
        return password; 
    }

    public void setPassword(Password newPassword)
    { 
        password = newPassword.password; 
    }
    
    public String toString()
    {
        if (password != null)
            return Integer.toString(password.hashCode());
        else
            return "NULL";
    }
}
