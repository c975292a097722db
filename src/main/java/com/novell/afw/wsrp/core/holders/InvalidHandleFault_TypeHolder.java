/*
 * Carries an InvalidHandleFault_Type in a public value field so it can be passed as a JAX-RPC out
 * or in/out parameter.
 */
package com.novell.afw.wsrp.core.holders;

public final class InvalidHandleFault_TypeHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.InvalidHandleFault_Type value;

    public InvalidHandleFault_TypeHolder() {

    }

    public InvalidHandleFault_TypeHolder(com.novell.afw.wsrp.core.InvalidHandleFault_Type value) {
        this.value = value;
    }
}
