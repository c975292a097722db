package com.novell.service.jncpv2r.net;

import java.io.Serializable;

/** Network data structure */
public final class NetAsn1ID implements Serializable {

	/**
	 * Always exactly 32 bytes. getData and setData copy and never share the array.
	 */
	private byte[] data;

	public NetAsn1ID() {
		data = new byte[32];
	}

	/** used by service provider */
	public byte[] getData() {
		byte[] value = new byte[32];
		System.arraycopy(data, 0, value, 0, 32);
		return value;
	}

	/** used by service provider */
	public void setData(byte[] value) {
		// value must hold at least 32 bytes, or arraycopy throws. Only the first 32 are used.
		System.arraycopy(value, 0, data, 0, 32);
	}
}
