/*
 * Wraps an AccessDeniedFault_Type in a mutable public value field, a JAX-RPC holder for out and
 * in/out parameters; the field is null by default.
 */
package com.novell.afw.wsrp.core.holders;

public final class AccessDeniedFault_TypeHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.AccessDeniedFault_Type value;

    public AccessDeniedFault_TypeHolder() {

    }

    public AccessDeniedFault_TypeHolder(com.novell.afw.wsrp.core.AccessDeniedFault_Type value) {
        this.value = value;
    }
}
