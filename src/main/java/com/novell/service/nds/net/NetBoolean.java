package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsBoolean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
  NetBoolean is a boolean attribute value.

  Description:
  Boolean is an attribute value used to store a single
   boolean value.
  <p>
   A boolean value is either true or false.
  <p>
*/

public final class NetBoolean
    extends NdsBoolean
    implements NetAttributeValue,
	   Serializable {

protected NetBoolean (NdsBoolean attrval) {
    super (attrval);
}

protected NetBoolean (byte [] value)
    throws NSIException {
    try {
	EndianInputStream in = new EndianInputStream (value);
	// Any nonzero int reads as true. toByte writes it back as 1, so a stored 5 becomes 1 after a
	// round trip.
	this.value = (in.readLoHiInt () != 0) ? true : false;
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;	  
    }    
}

public byte [] toByte()
    throws NSIException {
    try {
	ByteArrayOutputStream bos = new ByteArrayOutputStream ();
	EndianOutputStream out = new EndianOutputStream (bos);
	// The value is written as a full LoHi int, the same width the constructor reads.
	out.writeLoHiInt ((this.value) ? 1 : 0);
	return bos.toByteArray();
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;
    }
}
}
