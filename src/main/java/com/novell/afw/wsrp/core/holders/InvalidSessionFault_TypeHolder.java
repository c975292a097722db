/*
 * Holds an InvalidSessionFault_Type in a public value field, the JAX-RPC holder shape for passing
 * it back through a parameter.
 */
package com.novell.afw.wsrp.core.holders;

public final class InvalidSessionFault_TypeHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.InvalidSessionFault_Type value;

    public InvalidSessionFault_TypeHolder() {

    }

    public InvalidSessionFault_TypeHolder(com.novell.afw.wsrp.core.InvalidSessionFault_Type value) {
        this.value = value;
    }
}
