/*
 * Carries a DestroyPortlets request in a public value field, the JAX-RPC holder form for in/out
 * parameters.
 */
package com.novell.afw.wsrp.core.holders;

public final class DestroyPortletsHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.DestroyPortlets value;

    public DestroyPortletsHolder() {

    }

    public DestroyPortletsHolder(com.novell.afw.wsrp.core.DestroyPortlets value) {
        this.value = value;
    }
}
