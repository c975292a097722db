/*
 * Encrypts and decrypts strings with AES, using a new random IV for each encryption. The
 * constructor reads the key through the thread context class loader from two framework
 * configuration resources. Each encrypted value is the Base64-encoded IV, a '!' separator, and the
 * ciphertext string returned by the AES helper. Decryption splits at the first '!' to recover both
 * parts, and null input passes through as null in both directions.
 */
package com.novell.afw.portlet.util;

import com.novell.afw.portlet.exception.EboUndecryptableStringException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.crypto.EboAesCrypto;
import com.syrorio.fw.util.crypto.EboBase64Crypto;
import com.syrorio.fw.util.crypto.EboCipherException;

import java.security.SecureRandom;
import java.util.Random;

public class EboEncryptionHelper
{

    private static final EboBase64Crypto encoder = new EboBase64Crypto();
    /**
     * SecureRandom shared by every instance for IV generation.
     */
    private static final Random rng = new SecureRandom();

    private static final char IV_SEP_CHAR = '!';
    /**
     * Sixteen bytes, which matches the AES block size.
     */
    private static final int IV_SIZE = 16;

    private static final String FW_KEY_LOCATION = "ConfigService/FrameworkService-conf/fw.key";
    private static final String FW_IV_LOCATION = "ConfigService/FrameworkService-conf/fw.iv";
    
    /**
     * Set once in the constructor, and used for every encryption and decryption by this instance.
     */
    private byte[] key = null;

    public String encryptString(String data)
    {
        StringBuffer encryptedString = null;

        if (data != null)
        {
            try
            {
                // get a new random IV.
                byte[] iv = generateIV();

                // Encrypt this data.
                EboAesCrypto aesC = new EboAesCrypto(key, iv);
                String enc = aesC.encryptString(data);

                // Pack up the stuff for return.
                encryptedString = new StringBuffer(encoder.encode(iv)).append(IV_SEP_CHAR).append(enc);
            }
            catch (Exception ex)
            {
                // Every failure is rethrown unchecked, so callers handle no checked exception when
                // encrypting.
                throw new EboRuntimeException(ex, ex.getMessage());
            }
        }
        
        return encryptedString == null ? null : encryptedString.toString();
    }

    public String decryptString(String encrypted) throws EboUndecryptableStringException
    {
        String results = null;

        if (encrypted != null)
        {
            // Get the IV.
            int sepIndex = encrypted.indexOf(IV_SEP_CHAR);

            if (sepIndex == -1)
                throw new EboUndecryptableStringException("Bad or missing IV.");

            try
            {
                // Unroll the results of the encryption to get at the IV and the encoded encrypted bytes.
                byte[] iv = encoder.decodePrim(encrypted.substring(0, sepIndex));
                String encryptedBase64 = encrypted.substring(sepIndex + 1);

                // Do the decryption.
                EboAesCrypto aesC = new EboAesCrypto(key, iv);
                results = aesC.decryptString(encryptedBase64);
            }
            catch (EboCipherException concrete)
            {
                // Only throw exceptions legitimately related to decrypting.
                throw new EboUndecryptableStringException(concrete);
            }
            catch (Exception allOthers)
            {
                throw new EboRuntimeException(allOthers, allOthers.getMessage());
            }
        }

        // Return the now-decrypted string.
        return (results);
    }
    
    private byte[] generateIV()
    {
        // Fill a new IV with random bytes.
        byte[] retval = new byte[IV_SIZE];
        // A new IV each time means the same plaintext encrypts to different output on each call.
        rng.nextBytes(retval);

        return retval;
    }
    
    public EboEncryptionHelper() throws EboUnrecoverableSystemException
    {
        try
        {
            ClassLoader icl = Thread.currentThread().getContextClassLoader();
            // Both resources are resolved through the context class loader. Any failure, including
            // a missing resource, fails construction with an unrecoverable-system exception.
            key = EboAesCrypto.readEncrKey(icl.getResourceAsStream(FW_KEY_LOCATION),
                                           icl.getResourceAsStream(FW_IV_LOCATION));
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, e.toString());
        }
    }
}
