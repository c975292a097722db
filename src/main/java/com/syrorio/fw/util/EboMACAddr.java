package com.syrorio.fw.util;

import com.syrorio.fw.factory.EboFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *	Provides a method to access the MAC address.
 */
public class EboMACAddr
{
	/**
	 * Cached after the first successful read, so later calls return the same six bytes without
	 * running the executable again.
	 */
	static byte bytes[];
	private static final String NETWARE_UUID_NLM = "aguuid_jni";

	/**
	 *	Returns the long value for the MAC address on this system.
	 *	@return The long value of the MAC address on this system.
	 *	@exception IOException if getMACAddr throws an IOException
	 */
	public static long getMACAddrLong() throws IOException {
		long mac = 0;
		byte[] mac_addr = getMACAddr();

		for (int i = 0; i < mac_addr.length; i++)
		{
			// Each byte is shifted in from the right, so bytes 00 1A 2B 3C 4D 5E give
			// 0x001A2B3C4D5E.
			mac <<= 8;
			// Masking with 0xff stops a negative byte from sign-extending and setting the high
			// bits of the result.
			mac |= (0xff & (long) mac_addr[i]);
		}

		return mac;
	}

	// makeInts is used to fill in an int[] with the char values
	// in the passed-in string.
	/**
	 *	Returns an int array that has the char[] member converted to int values
	 *	@return The converted int array
	 */
	private static int[] makeInts(String mac_addr) {
		int result[] = new int[mac_addr.length()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = mac_addr.charAt(i);
		}
		return result;
	}


	// This routine converts the entries in mac to be integers
	// representing the nibbles of hex digits.  '7f' --> [7,15].
	// '-' is replaced by 0.
	/**
	 *	Returns the int array with its hex digit characters replaced by their
	 *	int values.
	 *	@return The converted int array
	 *	@exception IOException if the character is not valid
	 */
	private static int[] convertInts(int[] mac) throws IOException
	{
		int c;     // the current character.

		// Expects exactly 17 characters in the form "xx-xx-xx-xx-xx-xx"; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0; i<17; i++)
		{
			c = mac[i];
			if      ('0' <= c && c <= '9') { mac [i] = c - (int)'0';}
			else if ('a' <= c && c <= 'f') { mac [i] = c - (int)'a' + 10; }
			else if ('A' <= c && c <= 'F') { mac [i] = c - (int)'A' + 10; }
			else if ('-'         == c    ) { mac [i] = 0; }
			else {
				throw new IOException("Invalid character encountered. Char = " + 
					(char)c);
			}
		}

		return mac;
	}

	/**
	 *	Returns byte array where the 6 bytes that cover the mac array's
	 *	value are written.
	 *	@return The converted byte array
	 */
	private static byte[] convertToBytes(int[] mac)
	{
		// get 6 bytes' worth of info into bytes.

		bytes = new byte[6];
		// Steps by three to skip each separator: positions 0 and 1 form byte 0, positions 3 and 4
		// form byte 1, up to positions 15 and 16 for byte 5.
		for (int i=0; i<17; i=i+3)
		{
			// The high nibble comes first, so digits [7,15] become the byte 0x7F.
			bytes[i/3] = (byte)(((mac[i] << 4) & 0xF0) | (mac[i+1] & 0x0F));
		}

		return bytes;
	}

	/**
	 *	Accesses the MAC address by running a native executable.  Only called once.
	 *	For subsequent calls, the <code>bytes</code> member is accessed directly.
	 *	@return The bytes of the MAC address
	 *	@exception IOException if the executable could not be created or its
	 *		output could not be read
	 */
	public static byte[] getMACAddr() throws IOException
	{
		// The check and the assignment are not synchronized, so concurrent first calls may each
		// run the executable.
		if (bytes == null)
		{
			String tmpDir = EboFactory.getConfig().
				getProperty("com.syrorio.fw.filesystem.directory");
			File macApp = new File(tmpDir + File.separator + 
				getExecutableName());
            
            // An existing file is reused as is and is not compared with the copy in the jar.
            if (!macApp.exists())
            {
                writeExecutableFromJar( macApp, tmpDir);
            }

			Process proc = Runtime.getRuntime().exec(macApp.toString());

			InputStream in = proc.getInputStream();
			// Only the first 17 characters of output are read; anything after them is ignored.
			int[] buff = new int[18];

			// this is where we say if we DO require the '-' or not.
			for (int i=0; i<17; i++) 
			{
				int c = in.read();
				if (c == -1) {
					// Output shorter than 17 characters is treated as a failure rather than
					// padded.
					throw new IOException("unexpected eof");
				}
				buff[i] = c;
			}

			bytes = convertToBytes(convertInts(buff));
		}

		return bytes;
	}

	static String atoh = "0123456789ABCDEF";
	/**
	 *	Converts a byte[] to a string representation.
	 *	@return The hex value of a byte as a string
	 */
	static String toHexStr (byte mac[])
	{
		StringBuffer sbuff = new StringBuffer();
		for (int i=0; i<mac.length; i++)
		{
			// The high nibble is written first, so the byte 0x7F prints as "7F".
			sbuff.
			append(atoh.charAt((mac[i] >> 4) & 0x0F)).
			append(atoh.charAt((mac[i])      & 0x0F));
		}
		return sbuff.toString();
	}

	/**
	 *	Determines the name of the executable/command based on the OS.
	 *	e.g. the executable name is getmacaddr.exe on Windows.
	 *	@return The string value of the executable name
	 */
	public static String getExecutableName()
	{
		StringBuffer executableName = new StringBuffer("getmacaddr");
		String osName =  System.getProperty("os.name");

		// On any other system the OS name itself becomes the suffix, for example
		// "getmacaddr.Linux".
		if (osName.indexOf("Windows") != -1)
			executableName.append(".exe");
		else
			executableName.append(".").append(osName);

		return executableName.toString();
	}

	/**
	 *	Uses the classloader to read the executable from the jar and writes
	 *	it to the given file.
	 */
	private static void writeExecutableFromJar( File macApp, String directory)
		throws IOException 
	{
        boolean isNetwareOS = false;
        String jarResourceName = "";
        
        String osName = System.getProperty( "os.name" );
        if( osName.toLowerCase().indexOf( "netware" ) != -1 )
        {
            isNetwareOS = true;
        }
        

		InputStream inStream = null;
        if( isNetwareOS == false )
        {
            jarResourceName = getExecutableName();
        }
        else
        {
            // On NetWare a different resource is copied, under the name of the target file that
            // was passed in.
            jarResourceName = NETWARE_UUID_NLM;
        }
        
        Class c = null;
        if (emboMACAddrClass != null)
            c = emboMACAddrClass;
        else
            c = emboMACAddrClass = classForName("com.syrorio.fw.util.EboMACAddr");

		inStream = c.getClassLoader().
			getResourceAsStream("FrameworkService-conf/" + jarResourceName);


		FileOutputStream outStream = null;
		try
		{
			outStream = new FileOutputStream(macApp);
			// If the resource is missing from the jar, an empty file is still created and no error
			// is raised.
			if (inStream != null) 
			{
				byte[] block = new byte[65536];
				int inLength            = 0;

				while ( (inLength = inStream.read( block ) ) != -1 )
				{
					outStream.write( block, 0, inLength );
				}
			}
		}
		catch (IOException ie) 
		{
			throw ie;
		}
		finally
		{
			try 
			{
				if ( outStream != null )
					outStream.close();
			} 
			catch( IOException closeException ) 
			{
				throw closeException;
			}
	    }

        if( isNetwareOS == false )
        {
            // Windows needs no execute bit, so chmod is run only for the other names.
            if(getExecutableName().equals("getmacaddr.exe") == false)
            {
                // The chmod process is waited for, so it has finished before the caller runs
                // the file.
                Process chmodProc = Runtime.getRuntime().exec("chmod +x " + directory + 
                File.separator + getExecutableName());
                try
                {
                    chmodProc.waitFor();
                }
                catch (InterruptedException interrupted)
                {
                    Thread.currentThread().interrupt();
                    throw new IOException("interrupted while running chmod");
                }
            }
        }
	}

	private static Class emboMACAddrClass;
	/**
	 *	Functions as the main test driver.
	 */
	public static void main(String[] args) throws Exception
	{
		System.out.println("+ GET MAC ADDR: " + toHexStr(getMACAddr()));
		// The second call returns the cached bytes and does not run the executable again.
		System.out.println("+ GET MAC ADDR: " + toHexStr(getMACAddr()));

		// note: test random strings for now. not a valid mac addr.
		// they should throw an exception unless they contain 17 valid chars.
		for (int i=0; i<args.length; i++)
		{
			System.out.print("+ " + args[i]);
			System.out.println(" -> " + 
				toHexStr(convertToBytes(convertInts(makeInts(args[i])))));
		}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error, so callers need not declare
			// ClassNotFoundException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
