/*
 * Holds an EmployerInfo in a public value field so a JAX-RPC call can replace it for the caller.
 */
package com.novell.afw.wsrp.core.holders;

public final class EmployerInfoHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.EmployerInfo value;

    public EmployerInfoHolder() {

    }

    public EmployerInfoHolder(com.novell.afw.wsrp.core.EmployerInfo value) {
        this.value = value;
    }
}
