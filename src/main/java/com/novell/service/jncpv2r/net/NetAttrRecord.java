package com.novell.service.jncpv2r.net;

import com.novell.service.nds.net.NetAttributeValue;

import java.io.Serializable;

/** V2R support for NDS attribute schema data */
public final class NetAttrRecord implements Serializable {

	/** name associated with attribute value(s). */
	private String name;
	
	/** syntax associated with attribute value */
	private int syntaxId;

	/** NDS attribute values */
	private NetAttributeValue[] values;

	/** Attribute Name. */
	public String getName() {
		return name;
	}
	
	/** Number of values associated with attribute. */
	public int getSize() {
		// Equals the number of elements in values. A null values array throws here.
		return values.length;
	}
	
	/** Typecode for any data associated with attribute. */
	public int getSyntaxId() {
		return syntaxId;
	}

	/** Attribute values. */
	public NetAttributeValue[] getValues() {
		return values;
	}
}
