/*
 * Wraps a Fault_Type in a public value field, letting JAX-RPC pass it as an out or in/out
 * parameter.
 */
package com.novell.afw.wsrp.core.holders;

public final class Fault_TypeHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.Fault_Type value;

    public Fault_TypeHolder() {

    }

    public Fault_TypeHolder(com.novell.afw.wsrp.core.Fault_Type value) {
        this.value = value;
    }
}
