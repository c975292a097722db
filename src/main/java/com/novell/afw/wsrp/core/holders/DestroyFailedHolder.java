/*
 * JAX-RPC holder for a DestroyFailed entry; value is public and mutable, and null after the empty
 * constructor.
 */
package com.novell.afw.wsrp.core.holders;

public final class DestroyFailedHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.DestroyFailed value;

    public DestroyFailedHolder() {

    }

    public DestroyFailedHolder(com.novell.afw.wsrp.core.DestroyFailed value) {
        this.value = value;
    }
}
