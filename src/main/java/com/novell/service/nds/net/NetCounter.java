/*
 * Holds a counter value and converts it to and from bytes as a single int using the LoHi read and
 * write calls. NetAttributeValueFactory builds it for syntax 22, either from bytes or from an
 * existing NdsCounter.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsCounter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
  NetCounter is a counter attribute value.

  Description:
  Class NetCounter is used to store a counter value.
*/

public final class NetCounter
    extends NdsCounter
    implements NetAttributeValue, Serializable {

protected NetCounter (NdsCounter attrval) {
    super (attrval);
}

protected NetCounter (byte [] value)
    throws NSIException {
    try {
	EndianInputStream in = new EndianInputStream (value);
	// Only the first int is read; any bytes after it are ignored.
	this.value = in.readLoHiInt ();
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
	out.writeLoHiInt (this.value);
	return bos.toByteArray();
    } catch (IOException e) {
	// Write failures reach the caller as NSIException with the IOException as root cause.
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;
    }
}
}
