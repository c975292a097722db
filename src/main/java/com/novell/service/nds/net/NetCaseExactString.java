package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsCaseExactString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
  NetCaseExactString is a case exact string attribute value.

  Description:
  Case exact string is an attribute value used to store
   a string that is case sensitive.
*/

public final class NetCaseExactString 
    extends NdsCaseExactString 
    implements NetAttributeValue, 
	    Serializable {
protected NetCaseExactString (NdsCaseExactString attrval) {
    super (attrval);
}

/**
 * The bytes hold one LoHi char string. Only that string is read; any bytes after it are not
 * checked.
 */
protected NetCaseExactString (byte [] value)
    throws NSIException {
    
    try {
	EndianInputStream in = new EndianInputStream (value);
	this.value = in.readLoHiChars ();
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;	  
    }
}

/**
 * Writes the same single string the constructor reads, so the result can be fed back to it. An
 * IOException is wrapped with its root cause.
 */
public byte [] toByte()
    throws NSIException {
    try {
	ByteArrayOutputStream bos = new ByteArrayOutputStream ();
	EndianOutputStream out = new EndianOutputStream (bos);
	out.writeLoHiChars (this.value);
	return bos.toByteArray();
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;
    }
}
}
