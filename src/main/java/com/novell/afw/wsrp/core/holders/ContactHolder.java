/*
 * JAX-RPC holder whose public value field carries a Contact; it is null when built with the
 * no-argument constructor.
 */
package com.novell.afw.wsrp.core.holders;

public final class ContactHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.Contact value;

    public ContactHolder() {

    }

    public ContactHolder(com.novell.afw.wsrp.core.Contact value) {
        this.value = value;
    }
}
