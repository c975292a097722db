/*
 * Provides Base64 encoding and decoding behind the crypto interface, with no key or state. The
 * encrypt methods go to encode(byte[]), which emits four characters per three-byte group through
 * encodeBlock and getChar. The decrypt methods go to decodePrim, which reverses this through
 * getValue. main writes admin credentials to a file in encoded form, or reads them back and
 * decodes them.
 */
package com.syrorio.fw.util.crypto;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The Base64 implementation of EbiCrypto.
 * 
 */
public class EboBase64Crypto implements EbiCrypto {

	/*
	 * (non-Javadoc)
	 * 
	 * @see EbiCrytpo#encrypt(byte[])
	 */
    public byte[] encrypt(byte[] b) throws Exception {

    	byte[] ret = null;
        String  str = encode(b);

        if ( str != null ) {

            ret = str.getBytes(UTF8_CHARSET);

        }

        return ret;

    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see EbiCrytpo#decrypt(byte[])
	 */
    public byte[] decrypt(byte[] encrypted) throws Exception {

        // The byte input is read as UTF-8 text before decoding, matching the charset encrypt uses
        // for its output.
        String str = new String(encrypted, UTF8_CHARSET);
        byte [] ret = null;

        if ( str != null ) {

            ret = decodePrim(str);

        }

        return ret;

    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see EbiCrytpo#encryptString(String)
	 */
    public String encryptString(String unencrypted) throws Exception {

    	if ( unencrypted == null ) {
    		
    		return null;
    		
    	}
        return encode(unencrypted);

    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see EbiCrytpo#decryptString(String)
	 */
	public String decryptString(String encrypted) throws Exception {
		
		if (encrypted == null) {
			
			return null;
			
		}
		
		return decode(encrypted);

	}

	public String encode(String unencodedStr) {
		
		// getBytes() here uses the platform default charset, not UTF8_CHARSET; decode likewise
		// builds its String with the default charset.
		return encode(unencodedStr.getBytes());
		
	}

	// The encoding code is ignored; plain Base64 is always used.
	public String encode(String str, String encodeCode) {

		return encode(str);

	}

	public String encode(byte[] b) {

		StringBuffer buf = new StringBuffer();
		// Each pass handles one three-byte group, so a final group of one or two bytes gets padded
		// by encodeBlock. An empty array yields an empty string.
		for (int i = 0; i < b.length; i += 3) {
			buf.append(encodeBlock(b, i));
		}
		return buf.toString();

	}

	protected char[] encodeBlock(byte[] b, int start) {

		int value = 0;
		// remaining counts the bytes after start, capped at 2 by last. For length 5 and start 3,
		// remaining is 1, so two bytes are read.
		int remaining = (b.length - start - 1);
		int last = (remaining < 2) ? remaining : 2;

		for (int i = 0; i <= last; i++) {

			byte temp = b[start + i];
			int shiftAmt = 8 * (2 - i);

			// Adding 256 turns a negative signed byte into its unsigned value; for example, -1
			// becomes 255 before it is shifted into the 24-bit group.
			value += (temp < 0) ? (temp + 256) << shiftAmt : (temp) << shiftAmt;

		}

		char[] buf = new char[4];
		for (int i = 0; i < 4; i++) {

			// Splits the 24-bit group into four 6-bit indices, highest bits first.
			int shiftAmt = 6 * (3 - i);
			int bitmask = 0x3f << shiftAmt;
			int v = (value & bitmask) >>> shiftAmt;
			buf[i] = getChar(v);

		}

		// insert padding if last block <= 2 bytes
		if (remaining < 1) {
			// One input byte (remaining 0) pads the last two chars; two bytes pad only the last.
			// For example, "M" (77) gives indices 19 and 16, so the output is "TQ==".
			buf[2] = '=';
		}
		if (remaining < 2) {
			buf[3] = '=';
		}

		return buf;

	}

	protected char getChar(int i) {

		if (i >= 0 && i <= 25)
			return (char) ('A' + i);

		if (i >= 26 && i <= 51)
			return (char) ('a' + (i - 26));

		if (i >= 52 && i <= 61)
			return (char) ('0' + (i - 52));

		if (i == 62)
			return '+';

		if (i == 63)
			return '/';
		else
			return '?';

	}

	public String decode(String toDecode) {

		return new String(decodePrim(toDecode));
		
	}

	public byte[] decodePrim(String decodeStr) {

		// count padded equal signs
		int numLegitChars = decodeStr.length() - 1;
		int z = 0;
		// Counts trailing '=' characters from the end; "TQ==" gives z = 2.
		while (numLegitChars >= 0 && decodeStr.charAt(numLegitChars--) == '=') {
			z += 1;
		}

		// Six bits per char minus padding: "TQ==" gives 24/8 - 2 = 1 byte. A length that is not a
		// multiple of 4 makes charAt throw StringIndexOutOfBoundsException, which
		// EboAesCrypto.decryptString turns into EboCipherException.
		byte[] decoded = new byte[((6 * decodeStr.length()) / 8) - z];
		int indx = 0;

		for (int i = 0; i < decodeStr.length(); i += 4) {

			int value = (getValue(decodeStr.charAt(i)) << 18)
					+ (getValue(decodeStr.charAt(i + 1)) << 12)
					+ (getValue(decodeStr.charAt(i + 2)) << 6)
					+ getValue(decodeStr.charAt(i + 3));

			// The length bound keeps the zero bits from padding from being written past the array.
			for (int k = 0; k < 3 && k + indx < decoded.length; ++k) {

				int shiftAmt = 8 * (2 - k);

				decoded[k + indx] = (byte) ((value >> shiftAmt) & 0xff);

			}

			indx += 3;

		}

		return decoded;

	}

	protected int getValue(char c) {

		if (c >= 'A' && c <= 'Z') {

			return c - 'A';

		} else if (c >= 'a' && c <= 'z') {

			return c - 'a' + 26;

		} else if (c >= '0' && c <= '9') {

			return c - '0' + 52;

		} else if (c == '+') {

			return 0x3E;

		} else if (c == '/') {

			return 0x3F;

		} else if (c == '=') {

			// '=' counts as zero so that a padded group still lines up its shifts.
			return 0x00;

		} else {

			return -1;

		}

	}

	public static void main(String[] argv) {

		try {

			if ( argv.length == 0 ) {

				System.out.println("Usage: java EboBase64Crypto [ user pwd ] datafile");
				System.exit(-1);

			}

			String verb = "decrypt";
			String dataPath = null;
			String admin = null;
			String pwd = null;

			// Three arguments mean encode a user and password into the file; any other count
			// treats argv[0] as an encoded file to decode.
			if ( argv.length == 3 ) {

				verb = "encrypt";
				admin = argv[0];
				pwd = argv[1];
				dataPath = argv[2];

			} else {

				dataPath = argv[0];

			}

	    	EboBase64Crypto crypt = new EboBase64Crypto();

	    	if ( !verb.equalsIgnoreCase("encrypt") ) {

		    	System.out.println("Reading encrypted data from file " + dataPath);

				InputStreamReader in = new FileReader(dataPath);
				BufferedReader buffRdr = new BufferedReader(in);
				StringBuffer buff = new StringBuffer();

				String buf = null;

				// readLine strips line breaks, so wrapped encoded text is joined into one string
				// before it is decoded.
				while ( (buf = buffRdr.readLine()) != null ) {

					buff.append(buf);

				}

				buffRdr.close();
				in.close();

				System.out.println("Read encrypted data:\n" + buff);

				byte [] encrypted = crypt.decrypt(buff.toString().getBytes());
				String decrypted = new String(encrypted);

				System.out.println("Decrypted data:\n" + decrypted);

			} else {

				String str = "adminuser=" + admin +"\nadminpwd="+pwd;
				System.out.println("Encrypting data:\n" + str);
				byte [] encrypt = crypt.encrypt(str.getBytes());

				String decrypt = new String(encrypt);

				System.out.println("Encrypted data:\n" + decrypt);
				FileOutputStream out = new FileOutputStream(dataPath);
				out.write(encrypt);
				out.close();
				System.out.println("Wrote encrypted data out to file " + dataPath);

			}

		} catch ( Exception e ) {

			e.printStackTrace();
		}

	}

}
