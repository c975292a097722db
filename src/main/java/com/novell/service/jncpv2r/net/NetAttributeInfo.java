package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIException;

import java.io.Serializable;

/** Network data structure */
public final class NetAttributeInfo implements Serializable {

	/** Identifies the ASN.1 representation of any applicable attribute. */
	private NetAsn1ID asn1ID;

	/** NDS attribute information bit flags. */
	private int flags;

	/** Syntax ID of the attribute value. */
	private int syntaxID;

	/** Smallest acceptable attribute value (depending on attribute syntax typecode). */
	private int lower;

	/** Limit on the size of the attribute or attribute value (depending on attribute syntax typecode). */
	private int upper;

	/** Creates an empty attribute info with a blank ASN.1 identifier. */
	public NetAttributeInfo() {
		// This gives copy and setAsn1IDData a non-null target of 32 zero bytes.
		asn1ID = new NetAsn1ID();
	}
		
	public NetAttributeInfo(int flags, int syntaxID, int lower, int upper, NetAsn1ID asn1ID) {
		this.flags = flags;
		this.syntaxID = syntaxID;
		this.lower = lower;
		this.upper = upper;
		// The given NetAsn1ID is shared, not copied. If it is null, copy and setAsn1IDData will
		// later fail.
		this.asn1ID = asn1ID;
		 
	}
	public void copy(NetAttributeInfo info) {
		this.flags = info.flags;
		this.syntaxID = info.syntaxID;
		this.lower = info.lower;
		this.upper = info.upper;     
		// The bytes are copied into this object's own NetAsn1ID, so the two objects do not share
		// ASN.1 data afterward.
		this.asn1ID.setData((info.asn1ID.getData()));
	}

	public NetAsn1ID getAsn1ID() {
		return asn1ID;
	}

	/** NDS attribute information bit flags. */
	public int getFlags() {
		return flags;
	}

	public int getLowerLimit() {
		return lower;
	}
	
	/** Syntax ID of the attribute value. */
	public int getSyntaxID() {
		return syntaxID;
	}

	public int getUpperLimit() {
		return upper;
	}

	protected void setAsn1IDData(byte[] data) throws NSIException {
		this.asn1ID.setData(data);
	}

	protected void setFlags(int flags) {
		this.flags = flags;
	}

	protected void setLowerLimit(int lower) {
		this.lower = lower;
	}

	protected void setSyntaxID(int syntaxID) {
		this.syntaxID = syntaxID;
	}

	protected void setUpperLimit(int upper) {
		this.upper = upper;
	}

}
