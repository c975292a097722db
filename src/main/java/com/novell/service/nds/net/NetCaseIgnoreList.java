package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsCaseIgnoreList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
  NetCaseIgnoreList is a case ignore list attribute value.

  Description:
  Case ignore list is an attribute value used to store
   a set of strings that is not case sensitive.
  <P>
   Case ignore list is different from a case ignore string
    attribute because it can hold multiple strings.
*/

public final class NetCaseIgnoreList
    extends NdsCaseIgnoreList
    implements NetAttributeValue,
	   Serializable {
  protected NetCaseIgnoreList (NdsCaseIgnoreList attrval) {
    super (attrval);
}

protected NetCaseIgnoreList (byte [] value)
    throws NSIException {
    try {
	EndianInputStream in = new EndianInputStream (value);
	// The layout is an int count followed by that many LoHi strings. A count of zero gives an
	// empty array. A negative count makes the array allocation throw NegativeArraySizeException,
	// which is not an IOException and so is not wrapped.
	int count = in.readLoHiInt ();
	this.values = new String [count];
	for (int i = 0; i < count; ++i) {
	    this.values [i] = in.readLoHiChars ();
	}
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;	  
    }
}

public byte [] toByte()
    throws NSIException {
    try {
	// The header is taken from values.length, so the count written always matches the number of
	// strings that follow.
	int count = values.length;
	ByteArrayOutputStream bos = new ByteArrayOutputStream ();
	EndianOutputStream out = new EndianOutputStream (bos);
	out.writeLoHiInt (count);
	for (int i = 0; i < count; ++i) {
	    out.writeLoHiChars (this.values [i]);
	}
	return bos.toByteArray();
    } catch (IOException e) {
	NSIException nie = new NSIException ();
	nie.setRootCause (e);
	throw nie;
    }
}
}
