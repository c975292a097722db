package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiHttpRequest;
import com.syrorio.fw.api.EbiPortletRequest;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.crypto.EboBase64Crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides some static methods to help getting or handling different elements required by a realm implementation. 
 */
public class EboRealmHelper
{
    /**
     * Positions in the array returned by getBasicAuthHeaderCredentials.
     */
    public static int USERNAME_IDX = 0;
    public static int PASSWORD_IDX = 1;
    
    /**
     * Gets a principal object with the authenticated user of the context.
     * @param sfwContext Application context
     * @return Authenticated user. 
     */
    public static Principal getAuthenticatedUser(EbiContext sfwContext)
    {
        Principal authenticatedUser = null;
        if (sfwContext != null)
        {
            authenticatedUser = sfwContext.getEbiRequest().getUserPrincipal();            
        }
        return authenticatedUser;
    }
    
    /**
     * Gets the HttpServletRequest underlying the request of the context.
     * @param sfwContext Application context.
     * @return The HttpServletRequest of the context's request, or null.
     */
    public static HttpServletRequest getHttpServletRequestFromContext(EbiContext sfwContext)
    {
        if (sfwContext == null)
        {
            return null;
        }
        HttpServletRequest request = null;
        EbiRequest req = sfwContext.getEbiRequest();
        if (req != null)
        {
            // Only "http" and the two portlet request types produce a request; any other type
            // gives null. The portlet request is cast directly to HttpServletRequest.
            if (req.getType().equals("http"))
            {
                request = ((EbiHttpRequest)req).getHttpServletRequest();
            }
            else if (req.getType().equals("portletRender") ||
                     req.getType().equals("portletAction") )
            {
                request = (HttpServletRequest) ((EbiPortletRequest)req).getPortletRequest();
            }
        }
        return request;
    }
    
    /**
     * Get password string. 
     * MD5 one way hash algorithmn used to encode the password.
     * Used for password encoding in framework.
     */    
    public static String encryptPassword(String p_userId, String p_password)
    {
        // The result is hex of MD5(MD5(UTF-16BE of lower-cased id) followed by UTF-16BE of
        // upper-cased password). For example, "Bob" with "pw" hashes "bob" first and then appends
        // "PW". The id and the password are both case-insensitive, and a null password hashes the
        // same as an empty one. Stored hashes depend on this exact order and casing.
        if (p_userId == null || p_userId.length() == 0 )
        {
            return null;
        }
        if (p_password == null)
        {
            p_password = "";
        }
        
        // toUpperCase and toLowerCase without an argument use the default locale, so a machine
        // with a different locale can produce a different hash for the same input.
        String upperCasePassword = p_password.toUpperCase();
        byte[] encodedBytes = null;
        byte[] digest = null;
        MessageDigest encodedPassword = null;
        MessageDigest encodedFirstPass = null;
        try
        {
            encodedPassword = MessageDigest.getInstance("MD5");
            encodedPassword.update(convertToBytes  (p_userId.toLowerCase() ));
            digest = encodedPassword.digest();
            encodedFirstPass = MessageDigest.getInstance("MD5");
            encodedFirstPass.update(digest);
            encodedFirstPass.update(convertToBytes (upperCasePassword));
            encodedBytes = encodedFirstPass.digest();
            
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new EboRuntimeException(e);             
        }
        
        return EboMisc.getHexString(encodedBytes);
    }
    
    /**
     * Converts a string to a big-endian byte array of its chars.
     * @param s a string value to convert.
     * @return a byte array holding two bytes per char of the string value.
     */
    protected static byte[] convertToBytes ( String s )  
    {
        // Each char becomes two bytes, high byte first. For example, "AB" becomes 00 41 00 42.
        // Characters outside the BMP stay as their two surrogate units.
        char[] tempChars = new char[s.length()];
        byte[] bigEndianReturnValue = new byte[2*tempChars.length];
        
        s.getChars(0, tempChars.length, tempChars, 0);
        charsToBytes(tempChars, bigEndianReturnValue);
        
        return bigEndianReturnValue;
    }
    
    /**
     * Change the character array into byte values.
     * @param c the char array to convert.
     * @param b the resulting byte values.
     */
    protected static void charsToBytes(char[] c, byte[] b)
    {
        int j=0;
        for (int i=0; i < c.length; i++) 
        {            
            b[j++] = (byte)( c[i]>>8 ) ;
            b[j++] = (byte)(c[i] ) ;
        }        
    }
    
    /**
     * Returns true if the user id contains only valid characters.
     * @param userID the user id to check.
     * @param invalidChars the characters to validate against.
     * @return boolean indicating whether the user id contains only valid characters.
     */
    public static boolean isValidUserID(String userID, String invalidChars)
    {
        boolean validUserID = false;
      
        // With an empty user id, the result is true when invalidChars is non-empty and false when
        // it is empty. A non-empty id with empty invalidChars also returns false. Examples: ("ab",
        // " ") gives true, ("a b", " ") gives false, ("ab", "") gives false.
        if (EboStringMisc.isEmpty(userID))
        {
            // nothing to validate
            return !EboStringMisc.isEmpty(invalidChars);
        }
        
        // validate the user id
        if (!EboStringMisc.isEmpty(invalidChars))
        {
            char[] chars = userID.toCharArray();
            for (int j = 0; j < chars.length; j++)
            {
                if (invalidChars.indexOf(chars[j]) != -1)
                {
                    //invalid user id, return false
                    return false;
                }
            }
            
            validUserID = true;
        }

        return validUserID;
    }
    
    /**
     * Gets credentials(username and password) provided via basic authentication.
     * @param ebiContext Application context.
     * @return Username at USERNAME_IDX and password at PASSWORD_IDX.
     * Null if none are found.
     */
    public static String[] getBasicAuthHeaderCredentials(EbiContext ebiContext)
    {
        String[] usernamePassword = null;
        if (ebiContext != null)
        {
            EbiRequest request = ebiContext.getEbiRequest();
            if (request != null)
            {
                String credentials = getDecryptedCredentials(request.getHeader("authorization"));
                if (credentials != null)
                {
                    String username = null;
                    String password = null;
                    // Splits at the first colon, so a password may contain colons but a username
                    // cannot. For example, "bob:a:b" gives user "bob" and password "a:b". Without
                    // any colon, null is returned.
                    int idx = credentials.indexOf(":");
                    if (idx != -1)
                    {
                        username = credentials.substring(0, idx);
                        password = credentials.substring(idx+1);
                        usernamePassword = new String[2];
                        usernamePassword[USERNAME_IDX] = username;
                        usernamePassword[PASSWORD_IDX] = password;
                    }
                }
            }
        }
        return usernamePassword;
    }

    /**
     * Decodes the credentials.
     * @param p_auth Credential string sent over basic authentication.
     * @return Decoded credentials of the user.
     */
    protected static String getDecryptedCredentials(String p_auth)
    {
        String creds = null;

        if (p_auth != null)
        {
            String authorization = p_auth.trim();
            // The scheme, such as "Basic", is dropped by cutting at the first space, and its name
            // is never checked. A header with no space is decoded whole.
            int indexOfSpace = authorization.indexOf(" ");
            if (indexOfSpace != -1)
                authorization = authorization.substring(indexOfSpace + 1);
                
            // Decode base 64 stanza
            if (authorization != null)
            {
                creds = (new EboBase64Crypto()).decode(authorization); 
            }
        }
        return creds;
    } 
    
}
