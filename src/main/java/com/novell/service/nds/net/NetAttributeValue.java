package com.novell.service.nds.net;

import com.novell.service.jncp.NSIException;

/**
 * An NDS attribute value in the form the NCP transport carries: toByte gives its wire bytes
 * (little-endian, as EndianOutputStream writes them).
 */
public interface NetAttributeValue
{
    byte[] toByte() throws NSIException;

    /**
     * The NDS syntax id the value is stored under. NetStream passes it to putAttributeValue.
     */
    int getNdsSyntaxId();
}
