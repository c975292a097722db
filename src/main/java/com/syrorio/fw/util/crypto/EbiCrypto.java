package com.syrorio.fw.util.crypto;

/**
 * Crypto Interface
 *
 * <p>Note that using this interface for symmetric key enryption presents
 * the need for some code to handle the generation, storage and retrieval
 * of that key for decryption.</p>
 *
 */
public
interface EbiCrypto {

	//
	// The UTF-8 character set
	//

	public static final String UTF8_CHARSET="UTF-8";

	//
	// The crypto methods
	//

    public byte [] encrypt( byte [] src )
        throws Exception;

    public byte [] decrypt( byte [] encrypted )
        throws Exception;

    /**
     * String forms sit beside the byte forms, and every method declares Exception, so callers must
     * catch or rethrow any checked failure.
     */
    public String encryptString(String unencrypted)
        throws Exception;

    public String decryptString(String encrypted)
        throws Exception;

}
