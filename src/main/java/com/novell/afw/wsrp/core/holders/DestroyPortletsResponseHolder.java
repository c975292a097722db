/*
 * JAX-RPC holder for a DestroyPortletsResponse; the one-argument constructor stores it as given,
 * and the other leaves value null.
 */
package com.novell.afw.wsrp.core.holders;

public final class DestroyPortletsResponseHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.DestroyPortletsResponse value;

    public DestroyPortletsResponseHolder() {

    }

    public DestroyPortletsResponseHolder(com.novell.afw.wsrp.core.DestroyPortletsResponse value) {
        this.value = value;
    }
}
