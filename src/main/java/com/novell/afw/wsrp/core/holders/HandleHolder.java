/*
 * Holds a Handle in a public value field so JAX-RPC can pass it as an out or in/out parameter.
 */
package com.novell.afw.wsrp.core.holders;

public final class HandleHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.Handle value;

    public HandleHolder() {

    }

    public HandleHolder(com.novell.afw.wsrp.core.Handle value) {
        this.value = value;
    }
}
