/*
 * Lets a CookieProtocol be returned through a parameter: the callee assigns the public value field
 * of this JAX-RPC holder.
 */
package com.novell.afw.wsrp.core.holders;

public final class CookieProtocolHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.CookieProtocol value;

    public CookieProtocolHolder() {

    }

    public CookieProtocolHolder(com.novell.afw.wsrp.core.CookieProtocol value) {
        this.value = value;
    }
}
