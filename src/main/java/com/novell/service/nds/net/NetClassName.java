/*
 * Holds a class-name value and converts it to and from bytes as one string written with
 * writeLoHiChars. NetAttributeValueFactory builds it for syntax 20, either from bytes or from an
 * existing NdsClassName.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsClassName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
  NetClassName is a class name attribute value.

  Description:
  Class name is an attribute value used to store the
   name of a class.
*/

public final class NetClassName
    extends NdsClassName
    implements NetAttributeValue, Serializable {

protected NetClassName (NdsClassName attrval) {
    super (attrval);
}

protected NetClassName (byte [] value)
    throws NSIException {
    try {
	EndianInputStream in = new EndianInputStream (value);
	// Only the first string in the array is read; any bytes after it are ignored.
	this.value = in.readLoHiChars ();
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
	// The output holds only the encoded string, which is the layout the byte constructor reads
	// back.
	out.writeLoHiChars (this.value);
	return bos.toByteArray();
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;
    }
}
}
