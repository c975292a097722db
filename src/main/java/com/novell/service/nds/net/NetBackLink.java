/*
 * Holds a back-link value and converts it to and from bytes as an int remoteId followed by the
 * chars of objectName. NetAttributeValueFactory builds it for syntax 23, either from bytes or from
 * an existing NdsBackLink.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsBackLink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
  NetBackLink is a back link attribute value

  Description:
   Back links define a relationship with another object.
*/

public final class NetBackLink
    extends NdsBackLink
    implements NetAttributeValue, Serializable {
protected NetBackLink (NdsBackLink attrval) {
    super (attrval);
}

protected NetBackLink (byte [] value)
    throws NSIException {
    try {
	EndianInputStream in = new EndianInputStream (value);
	// The fields are read in the same order toByte writes them; swapping either side would misread
	// every value.
	this.remoteId = in.readLoHiInt ();
	this.objectName = in.readLoHiChars ();
    } catch (IOException e) {
	// I/O failure is rethrown as NSIException with the IOException as root cause.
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
	out.writeLoHiInt (this.remoteId);
	out.writeLoHiChars (this.objectName);
	return bos.toByteArray();
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;
    }
}
}
