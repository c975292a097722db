/*
 * Holds InteractionParams in a public value field, letting a JAX-RPC operation hand a replacement
 * back to its caller.
 */
package com.novell.afw.wsrp.core.holders;

public final class InteractionParamsHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.InteractionParams value;

    public InteractionParamsHolder() {

    }

    public InteractionParamsHolder(com.novell.afw.wsrp.core.InteractionParams value) {
        this.value = value;
    }
}
