/*
 * JAX-RPC holder whose public value field carries an InvalidRegistrationFault_Type; the
 * one-argument constructor stores the given object, and the other leaves value null.
 */
package com.novell.afw.wsrp.core.holders;

public final class InvalidRegistrationFault_TypeHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.InvalidRegistrationFault_Type value;

    public InvalidRegistrationFault_TypeHolder() {

    }

    public InvalidRegistrationFault_TypeHolder(com.novell.afw.wsrp.core.InvalidRegistrationFault_Type value) {
        this.value = value;
    }
}
