package com.novell.afw.portal.portlet.html.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * It supports look ahead parsing internally in the stream.  In this case
 * we need lookup into the io pipeline more then 1 character at a time.  To use
 * this class you need to use a loop.  A typical example, looking for
 * the string "anstring".
 * <p>
 * LookupArray lookup = new LookupArray(inputStream, encoding);<br>
 * while ((value = lookup.getNextValue()) != -1)<br>
 * { <br>
 * 	    if (value == a)
 * 		{
 * 			value = lookup.getNextValue();
 * 			if (value == n)
 * 			{
 *              ...
 *				value = lookup.getNextValue();
 *			}
 *		}
 *	}
 *	</p>
 */
public class LookupArray
{
	/**
	 * Reader over a buffered copy of the whole input, so it can be rebuilt when the encoding
	 * changes.
	 */
	private BufferedReader in;
	int LOOKUP_SIZE = 100;
	public char[] lookupValues = null;
	/**
	 * lookupCount equal to bufferSize means the window is exhausted, and getNextValue then reads
	 * from the reader.
	 */
	public int lookupCount = LOOKUP_SIZE;
	public int value;
	int bufferSize = LOOKUP_SIZE;
	byte[] origData;
	String currentEncoding;
	int currentPosition = 0;
	
	/**
	 * Zero chars are skipped by recursion, so a long run of zeros recurses deeply. currentPosition
	 * counts every call, skipped zeros included, and -1 at end of stream counts too.
	 */
	public int getNextValue() throws IOException
	{
		if (lookupCount < bufferSize)
		{
		    this.value = this.lookupValues[lookupCount];
		    lookupCount++;
		} else
		{
		    this.value = in.read();
		}
		
		if (this.value == 0) this.value = getNextValue();
		currentPosition++;	
		return this.value;
	}
	
	/**
	 * This function will shift the valid characters in the
	 * array to the beginning, and re-read in another LOOKUP_SIZE
	 * chars. If its -1, reduce the buffersize by the amount left.
	 * @return String representation, or null on a read error
	 */
	public String getLookupString()
	{
		String returnString = null;
		int i = 0;
		int j = 0;
		
		/*  
		 * First shift all valid positions to the 
		 * beginning of the array and set bufferSize
		 * to the amount of valid entries in the array.
		 * Also set lookupCount to zero.
		 */
		try
		{
			// Moves the unread tail to the front. For example, with lookupCount 30 and bufferSize
			// 100, entries 30..99 move to 0..69.
			if ((lookupCount < LOOKUP_SIZE ) && (lookupCount < bufferSize))
			{
				 i = lookupCount;
				 j = 0;
				 while(i < bufferSize)
				 {
				     lookupValues[j] = lookupValues[i];
				     i++;
				     j++;
				 }
			} else
			{
				bufferSize = LOOKUP_SIZE;
			    lookupCount = LOOKUP_SIZE;
			}
			
			
			// Fills the free space after the kept tail. In the example above that is offset 70,
			// length 30.
			int count = in.read(lookupValues, bufferSize - lookupCount, LOOKUP_SIZE - (bufferSize - lookupCount));
			if (count == -1)
			{
				// At end of stream the valid length shrinks and the stale tail is zeroed, and
				// getNextValue skips those zeros.
				bufferSize -= lookupCount;
				for (i=bufferSize;i < LOOKUP_SIZE;i++)
				{
					lookupValues[i] = 0;
				}
			} else
			{
				bufferSize += count - lookupCount;
				for (i=bufferSize;i < LOOKUP_SIZE;i++)
				{
					lookupValues[i] = 0;
				}
			}
			
			if (bufferSize > LOOKUP_SIZE) System.out.println("test");
			lookupCount = 0;
			// The string is always LOOKUP_SIZE chars long, including any zero padding.
			returnString = new String(lookupValues);
			
		} catch (IOException e2)
		{
			// Just return null string.
		}

		return returnString;
	}

	/**
	 * Returns true only when a new, different encoding was applied. A null encoding, the same
	 * encoding or a failure returns false and keeps the current reader.
	 */
	public boolean resetEncoding(String encoding)
	{
		if (encoding != null)
		{
			if (encoding.equals(currentEncoding)) return false;
			try
			{
				in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(origData), encoding));
	
			    // Skip the characters already consumed
			    for (int i=0;i<currentPosition;i++)
			    {
			    	// Re-skips consumed chars under the new decoding, which assumes character
			    	// positions line up between the two encodings.
			    	in.read();
			    }
			    
				// Discards the lookahead window so that stale chars decoded the old way are not
				// returned.
				lookupCount = LOOKUP_SIZE;
				currentEncoding = encoding;
				return true;
			} catch (Exception e)
			{
				System.err.println("Parser error" + e.toString());
				e.printStackTrace();
			}
				
		}
		return false;
	}

	/**
	 * Reads the whole stream into memory. On a read error it keeps whatever was read so far.
	 */
	public LookupArray(InputStream in, String encoding)
	{
	    lookupValues = new char[LOOKUP_SIZE];
	    
	    byte[] tmp = new byte[1024];
	    
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    try
	    {
	    int count = in.read(tmp);
	    
		    while (count != -1)
		    {
		    	baos.write(tmp, 0, count);
		    	count = in.read(tmp);
		    }
	    } catch (Exception e)
	    {
	    	System.err.println("Parser Error" + e.toString());
	    	e.printStackTrace();
	    }
	   
	    origData = baos.toByteArray();

	    try
	    {
	        this.in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(origData), encoding));
	        currentEncoding = encoding;
	    } catch (Exception e)
	    {
	    	// If the encoding is rejected, it falls back to the platform charset and
	    	// currentEncoding stays null.
	    	this.in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(origData)));
	    }   
	}
}
