/*
 * JAX-RPC holder for an ID, stored in a public value field that is null by default.
 */
package com.novell.afw.wsrp.core.holders;

public final class IDHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.ID value;

    public IDHolder() {

    }

    public IDHolder(com.novell.afw.wsrp.core.ID value) {
        this.value = value;
    }
}
