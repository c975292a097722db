package com.syrorio.fw.util.crypto;

import com.phaos.crypto.AlgID;
import com.phaos.crypto.AlgorithmIdentifierException;
import com.phaos.crypto.CBCAlgorithmIdentifier;
import com.phaos.crypto.Cipher;
import com.phaos.crypto.CipherException;
import com.phaos.crypto.DSARandomBitsSource;
import com.phaos.crypto.InvalidKeyException;
import com.phaos.crypto.Padding;
import com.phaos.crypto.RandomBitsSource;
import com.phaos.crypto.SpinnerEntropySource;
import com.phaos.crypto.SymmetricKey;
import com.phaos.crypto.SymmetricKeyGenerator;
import com.phaos.fips.FIPS_140_2;
import com.syrorio.fw.util.EboStreamHelper;
import com.syrorio.fw.util.EboStringMisc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The AES implementation of EbiCrypto.
 *
 */
public
class EboAesCrypto implements EbiCrypto {

    //
    // The "KEY" is not a true key.  Its only purpose in
    // life is to be transformed into a key (byte array
    // value) by code in the initializeKey() method.
    // Please do not modify the constant below.
    //

    private static final byte [] KEY = initializeKey();

    //
    // The iv and key bytes, which are only set as a
    // byte array for now.
    //

    private byte [] m_key = null;
    /**
     * When this is null at encrypt time, initialize() fills it with a random IV; callers must read
     * it back through getIv() to decrypt later.
     */
    private byte [] m_iv  = null;

    //
    // Jacket method to initialize the passphrase
    // which is used for the static KEY.
    //

    private
    static
    byte [] initializeKey() {

        //
        // AES128 key size.
        //

        byte [] key = new byte [ 16 ];

        //
        // Use the class name as the passphrase.
        //

        byte [] phrase = ownClass().getName().getBytes();

        //
        // If the passphrase is more than can be used
        // by the keygen, just trim it off.
        //

	    if ( phrase.length > key.length ) {

            System.arraycopy(phrase,0,key,0,key.length-1);

        }

        return key;

    }

    /**
     * Command-line tool. The arguments are key path, IV path, data path, output path and an
     * optional fifth "encrypt" (case-insensitive); any other fifth value, or none, means decrypt.
     * The key file holds the key encrypted with the built-in KEY, under the IV stored in keyPath +
     * ".iv".
     */
    public
    static
    void main(String [] argv) {

        //
        // Create an instance
        //

        EboAesCrypto crypto = new EboAesCrypto();

        //
        // Some defaults
        //

        String keyPath  = null;
        String algPath = null;
        String dataPath = null;
        String outPath  = null;
        boolean encrypt = false;

        //
        // At least four args are needed, up to five
        //

        if ( argv.length < 4 ) {

            System.out.println("Usage: java EboAesCrypto keyPath algIdPath dataPath outputPath <encrypt>");
            System.exit(-1);

        }

        //
        // Always path the key, algorithm identifier and
        // data paths
        //

        keyPath = argv[0];
        algPath = argv[1];
        dataPath = argv[2];
        outPath = argv[3];

        //
        // The 5th arg is the "encrypt" keyword which
        // indicates whether the data should be encrypted
        // or decrypted.
        //

        if ( argv.length == 5 ) {

            encrypt = argv[4].equalsIgnoreCase("encrypt");

        }

        //
        // Do it
        //

        FileOutputStream out = null;
        try {

            //
            // Hook the key and algorithm paths to basic objects
            //

            File keyFile = new File(keyPath);
            File algFile = new File(algPath);
            File dataFile = new File(dataPath);

            //
            // The IV used to encrypt the stored key sits next to the key file
            //

            String keyIvPath = keyPath + ".iv";
            File keyIvFile = new File(keyIvPath);

            //
            // If the key exists, read from it
            //

            byte [] key = null;
            byte [] alg = null;
            EboBase64Crypto b64 = new EboBase64Crypto();
            
            if ( keyFile.exists() ) {
            	byte [] encKey = EboStreamHelper.readFully(keyFile);
            	byte [] keyIv = EboStreamHelper.readFully(keyIvFile);
                // decryptKey takes the IV first, then the encrypted key.
                key = EboAesCrypto.decryptKey(keyIv, encKey);

                if ( !FIPS_140_2.getAllowKeyExport() ) {

                    FIPS_140_2.setAllowKeyExport(true);
                    
                }
                crypto.setKey(key);
                System.out.println("Key file exists with key length: "
                        + crypto.getKey().length);
                System.out
                        .println("Base 64 encoded key: " + b64.encode(crypto.getKey()));
            }

            //
            // If the algorithm identifier exists, read from it
            //

            if ( algFile.exists() ) {

                // The IV file holds raw bytes, not Base64.
                alg = EboStreamHelper.readFully(algFile);
                crypto.setIv(alg);
                System.out.println("IV file exists with IV length: "
                        + crypto.getIv().length);
                System.out
                        .println("Base 64 encoded IV: " + b64.encode(crypto.getIv()));

            }

            //
            // Always read the data (to be encrypted or decrypted)
            //

            byte [] data = EboStreamHelper.readFully(dataFile);
            byte [] encrOrDecr = null;

            //
            // When encrypting and the key and/or algorithm identifier
            // don't exist, create them and store them to the disk
            // via the paths.
            //

            if ( encrypt ) {

                // Only encryption creates missing files. Decryption without a key file falls back
                // to the built-in KEY in initialize(), and without an IV file it fails with "No IV
                // has been set".
                if ( key == null ) {
                	
                    // Writes the encrypted key and its own IV, then reads them back, so the key
                    // used is exactly the one that can later be recovered from disk.
                    generateAndStoreEncrKey(keyPath, keyIvPath);
                    crypto.setKey(
                            EboAesCrypto.readEncrKey(
                                new FileInputStream(keyFile),
                                new FileInputStream(keyIvFile)
                            )
                    );
                    System.out.println("Generated a new key file with length: "
                            + crypto.getKey().length);
                    System.out
                            .println("Base 64 encoded key: " + b64.encode(crypto.getKey()));

                }

                //
                // Generate and store an IV if none was read
                //

                if ( alg == null ) {
                	
                	alg = EboAesCrypto.generateIv();
                    // The IV is saved before encrypting; without it the output could not be
                    // decrypted.
                    out = new FileOutputStream(algPath);
                    out.write(alg);
                    out.flush();
                    out.close();
                    crypto.setIv(alg);
                    System.out.println("Generated new IV length: "
                            + crypto.getIv().length);
                    System.out
                            .println("Base 64 encoded IV: " + b64.encode(crypto.getIv()));
                    
                }

                encrOrDecr = crypto.encrypt( data );

            } else {

                encrOrDecr = crypto.decrypt( data );

            }

            //
            // Certainly write the encr or decr data to the output path
            //

            out = new FileOutputStream(outPath);
            out.write(encrOrDecr);
            out.flush();
            out.close();


        } catch ( Exception e ) {

            // Any failure is only printed, and main still returns normally.
            e.printStackTrace();

        } finally {

            if ( out != null ) {

                // Closes the output left open when a write failed; closing an already closed
                // FileOutputStream again has no effect.
                try { out.close(); } catch ( Exception e2 ) { e2.printStackTrace(); }

            }

        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.syrorio.fw.util.crypto.EbiCrypto#encrypt(byte [])
     */
    public
    byte [] encrypt( byte [] src )
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException {

        return processCipher( src, true );

    }

    /*
     * (non-Javadoc)
     *
     * @see com.syrorio.fw.util.crypto.EbiCrypto#decrypt( byte [] )
     */
    public
    byte [] decrypt( byte [] encrypted )
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException {

        return processCipher( encrypted, false );

    }

    /*
     * (non-Javadoc)
     *
     * @see com.syrorio.fw.util.crypto.EbiCrypto#encryptString(java.lang.String)
     */
    public
    String encryptString( String unencrypted )
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException, Exception {

        String enc = null;

        if ( unencrypted != null ) {

            // Plain text is encoded as UTF-8 and the ciphertext as Base64; decryptString reverses
            // both in the opposite order.
            byte [] encrypted = encrypt( unencrypted.getBytes( UTF8_CHARSET ) );
            enc = new EboBase64Crypto().encode( encrypted );

        }

        return enc;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.syrorio.fw.util.crypto.EbiCrypto#decryptString(java.lang.String)
     */
    public
    String decryptString( String encrypted )
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException, Exception {

        String unc = null;

        if ( encrypted != null ) {

            EboBase64Crypto b64 = new EboBase64Crypto();
            //
            // Report a clearer error message than the default
            // StringIndexOutOfBoundsException.
            //

            byte [] buff = null;
            try {
                buff = b64.decodePrim( encrypted );
            } catch (StringIndexOutOfBoundsException se) {
                throw new EboCipherException(
                        encrypted + " is not Base64!");
            }
            byte [] unenc = decrypt( buff );
            unc = new String( unenc, UTF8_CHARSET );

        }

        return unc;
    }

    public
    void setKey( byte [] key ) {

    	// No copy is made: the caller's array is kept and is what getKey returns.
    	m_key = key;

    }

    /**
     * Sets the key from its Base64 encoded form.
     * @param key the Base64 encoded key
     */
    public
    void setEncodedKey( String key ) {

    	// A null string clears the key, so the built-in KEY is used on the next cipher call.
    	m_key = decodeString(key);

    }

    public
    byte [] getKey() {

    	return m_key;

    }

    public
    void setIv( byte [] aid ) {

    	m_iv = aid;

    }

    /**
     * Sets the IV from its Base64 encoded form.
     * @param aid the Base64 encoded IV
     */
    public
    void setEncodedIv( String aid ) {

    	// A null string clears the IV: encryption then generates a new one and decryption fails.
    	m_iv = decodeString(aid);

    }

    public
    byte [] getIv() {

        return m_iv;

    }

    private
    byte [] decodeString( String str ) {

        byte [] decoded = null;

        if ( str != null ) {

            EboBase64Crypto b64 = new EboBase64Crypto();
            decoded = b64.decodePrim( str );

        }

        return decoded;

    }

    /**
     * Null input returns null. Decryption needs an IV set beforehand, while encryption may create
     * one. PKCS5 padding always adds 1 to 16 bytes, so n input bytes give 16*(n/16+1) output
     * bytes; for example, 20 bytes become 32 and 16 bytes also become 32.
     */
    private
    byte [] processCipher( byte [] src, boolean encrypt )
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException {

        byte [] processed = null;

        try {

	        if ( src == null ) {

	            return null;

	        }

	        // Checked before initialize(), which would otherwise make up a random IV that cannot
	        // match the one used to encrypt.
	        if ( !encrypt && m_iv == null ) {

	            throw new EboCipherException( "No IV has been set for decryption" );

	        }

            Cipher cipher = initialize();

            if ( cipher != null ) {

                if ( encrypt ) {

                    processed = cipher.encrypt( src, true );

                } else {

                    processed = cipher.decrypt( src, true );

                }

            }

        } catch ( CipherException ce ) {

            throw new EboCipherException( ce );

        }

        return processed;

    }

    /**
     * Generates a random IV of the AES128 CBC block size.
     * @return byte []
     * @throws EboCipherException
     * @throws EboInvalidKeyException
     * @throws EboAlgorithmIdentifierException
     */
    public
    static
    byte [] generateIv()
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException {

        byte [] iv = null;
        // A throwaway key is needed only to build a cipher whose block size gives the IV length,
        // which is 16 bytes for AES.
        byte [] key = generateKey();

        try {

            SymmetricKey skey = new SymmetricKey( key );
            RandomBitsSource rb = new DSARandomBitsSource();
            rb.seed( new SpinnerEntropySource() );
            Cipher temp = Cipher.getInstance( AlgID.aes128_CBC, skey,
                    Padding.PKCS5 );
            int IVlen = temp.getBlockSize();
            iv = new byte[ IVlen ];
            rb.randomBytes( iv );

        } catch (InvalidKeyException ike) {

            throw new EboInvalidKeyException( ike );

        } catch (AlgorithmIdentifierException aie) {

            throw new EboAlgorithmIdentifierException( aie );

        } catch (CipherException ce) {

            throw new EboCipherException( ce );

        }

        return iv;

    }

    /**
     * Returns raw AES-128 key bytes from a freshly seeded random source.
     */
    public
    static
    byte [] generateKey() {

        RandomBitsSource rb = new DSARandomBitsSource();

        rb.seed( new SpinnerEntropySource() );

        SymmetricKey key = SymmetricKeyGenerator.getInstance(
                AlgID.aes128_CBC ).generateKey(
                rb );

        //
        // Ensure that the caller can serialize the key bytes
        // for self-storage (if someone is using this method).
        //

        if ( !FIPS_140_2.getAllowKeyExport() ) {

            FIPS_140_2.setAllowKeyExport( true );

        }
            key.setAllowExport(true);
            return key.getEncoded();

    }

    /**
     * Encrypts a key with the built-in KEY and the given IV.
     * @param aid the IV
     * @param key the key to encrypt
     * @return the encrypted key, or null if either argument is null
     * @throws EboCipherException
     * @throws EboInvalidKeyException
     * @throws EboAlgorithmIdentifierException
     */
    public
    static
    byte [] encryptKey( byte [] aid, byte [] key )
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException {

        byte [] ret = null;

        if ( aid != null && key != null ) {

            EboAesCrypto crypto = new EboAesCrypto( KEY, aid );

            ret = crypto.encrypt( key );

        }
        return ret;

    }

    /**
     * Decrypts a key with the built-in KEY and the given IV.
     * @param aid the IV
     * @param encrKey the encrypted key
     * @return the decrypted key, or null if either argument is null
     * @throws EboCipherException
     * @throws EboInvalidKeyException
     * @throws EboAlgorithmIdentifierException
     */
    public
    static
    byte [] decryptKey( byte [] aid, byte [] encrKey )
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException {

        byte [] ret = null;

        if ( aid != null && encrKey != null ) {

            // The built-in KEY is the key here; only the IV differs from one stored key to the
            // next.
            EboAesCrypto crypto = new EboAesCrypto( KEY, aid );

            ret = crypto.decrypt( encrKey );

        }

        return ret;

    }

    /**
     * Reads and decrypts a stored key.  Both streams are closed
     * when both were given.
     * @param keyIn the encrypted key stream
     * @param algIdIn the IV stream
     * @return the decrypted key
     * @throws IOException
     * @throws EboCipherException
     * @throws EboInvalidKeyException
     * @throws EboAlgorithmIdentifierException
     * @throws Exception
     */
    public
    static
    byte [] readEncrKey( InputStream keyIn, InputStream algIdIn )
            throws IOException, EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException,
            Exception {

        byte [] ret = null;

        if ( keyIn != null && algIdIn != null ) {

            try {

                byte [] buf1 = EboStreamHelper.readFully( keyIn );
                byte [] buf2 = EboStreamHelper.readFully( algIdIn );

                // If either read returns null, null is returned; the finally block still closes
                // both streams.
                if ( buf2 == null || buf1 == null ) {
                    return null;
                }

                ret = decryptKey( buf2, buf1 );

	        } finally {

                if ( keyIn != null ) {

                    keyIn.close();

                }

                if ( algIdIn != null ) {

                    algIdIn.close();

                }

            }

        }

        return ret;

    }

    /**
     * Generates a key and an IV, then stores the key encrypted
     * with that IV and the IV itself.
     * @param keyPath the path for the encrypted key
     * @param algPath the path for the IV
     * @throws FileNotFoundException
     * @throws IOException
     * @throws EboCipherException
     * @throws EboInvalidKeyException
     * @throws EboAlgorithmIdentifierException
     */
    public
    static
    void generateAndStoreEncrKey( String keyPath, String algPath )
            throws FileNotFoundException, IOException, EboCipherException, EboInvalidKeyException,
            EboAlgorithmIdentifierException {

        // With an empty path nothing is generated or written, and no error is raised.
        if ( !EboStringMisc.isEmpty( keyPath ) && !EboStringMisc.isEmpty( algPath ) ) {

	        byte [] key = generateKey();
        	// This IV encrypts only the key; main stores the data IV in a separate file.
        	byte [] alg = generateIv();

            //
            // Encrypt the new key with the freshly generated
            // algorithm identifier.
            //

            byte [] encrKey = encryptKey( alg, key );

            //
            // Always close after doing the read/write if and only if
            // the stream objects are not null.
            //

	        FileOutputStream out = null;
	        try {

	            out = new FileOutputStream( keyPath );
	            out.write( encrKey );
	            out.flush();
	            // Closed before out is reused, so the finally block only has to close the second
	            // stream. A failure while writing the key file leaves the IV file unwritten.
	            out.close();
	            out = new FileOutputStream( algPath );
	            out.write( alg );
	            out.flush();

	        } finally {

	            if ( out != null ) {

	                out.close();

	            }

	        }

	    }

    }

    /**
     * Fills in defaults before building the cipher: the built-in KEY when no key is set, and a
     * random IV when none is set. Both are stored in the fields, so later calls reuse them and
     * getIv() returns the IV needed for decryption.
     */
    private
    Cipher initialize()
            throws EboCipherException, EboInvalidKeyException, EboAlgorithmIdentifierException {

        Cipher cipher = null;
        SymmetricKey sKey = null;

        //
        // If the key is null, fall back to the built-in KEY.
        //

        if ( m_key == null ) {

            setKey( KEY );

        }

        // initialize the key
        try {

            if ( m_iv == null ) {

                setIv( generateIv() );

            }

            sKey = new SymmetricKey( m_key );
            cipher = Cipher.getInstance( AlgID.aes128_CBC, sKey, Padding.PKCS5 );

            if ( cipher != null ) {

                cipher.initialize(
                        new CBCAlgorithmIdentifier( AlgID.aes128_CBC, m_iv ),
                        sKey, Padding.PKCS5 );

            }

        } catch (InvalidKeyException ike) {

            throw new EboInvalidKeyException( ike );

        } catch (AlgorithmIdentifierException aie) {

            throw new EboAlgorithmIdentifierException( aie );

        } catch (CipherException ce) {

            throw new EboCipherException( ce );

        }

        return cipher;

    }

    //
    // Jacket methods for class.forName()
    //
    
    private static Class ownClass;

	/**
	 * Jacket method for <code>Class.forName(String)</code>.
	 * @param className the name of the class including the package(s)
	 * @return the class
	 */
	static Class classForName(String className) {

		try {

			return Class.forName(className);

		} catch (ClassNotFoundException e) {

			// Turns the checked exception into an Error so the static KEY initializer needs no
			// handler.
			throw new NoClassDefFoundError(e.getMessage());

		}

	}

    private
    static
    Class ownClass() {

        // Caches the class lazily. This is not synchronized, but a race only causes the class to
        // be looked up twice.
        return ( ownClass != null ? ownClass : ( ownClass = classForName( "com.syrorio.fw.util.crypto.EboAesCrypto" ) ) );

    }

    /**
     * The arrays are stored as given; a null key or IV gets its default on first use in
     * initialize().
     */
    public EboAesCrypto( byte [] key, byte [] iv ) {

        super();
    
        this.m_key = key;
        this.m_iv = iv;

    }

    /**
     * Default Constructor
     */
    public EboAesCrypto() {

        this( null, null );

    }

    /**
     * Leaves the IV null, so the first encryption generates one and decryption fails until setIv
     * is called.
     */
    public EboAesCrypto( byte [] key ) {

        super();

        this.m_key = key;

    }
}
