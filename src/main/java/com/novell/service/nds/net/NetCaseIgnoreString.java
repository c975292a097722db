package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsCaseIgnoreString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
  NetCaseIgnoreString is a case ignore string attribute value.

  Description:
  Case ignore string is an attribute value used to store
   a string that is not case sensitive.
*/

public final class NetCaseIgnoreString 
   extends NdsCaseIgnoreString 
   implements NetAttributeValue, 
	   Serializable {

protected NetCaseIgnoreString (NdsCaseIgnoreString attrval) {
    super (attrval);
}

/**
 * The bytes hold one LoHi char string and nothing more is read. toByte writes the same single
 * string back.
 */
protected NetCaseIgnoreString (byte [] value)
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

public byte [] toByte()
    throws NSIException {
    // Mirrors the constructor's layout. An IOException is wrapped as NSIException with its root
    // cause.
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
