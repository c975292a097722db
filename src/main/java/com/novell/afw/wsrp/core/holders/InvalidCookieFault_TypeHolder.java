/*
 * JAX-RPC holder for an InvalidCookieFault_Type; value is public and reassignable, and null after
 * the no-argument constructor.
 */
package com.novell.afw.wsrp.core.holders;

public final class InvalidCookieFault_TypeHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.InvalidCookieFault_Type value;

    public InvalidCookieFault_TypeHolder() {

    }

    public InvalidCookieFault_TypeHolder(com.novell.afw.wsrp.core.InvalidCookieFault_Type value) {
        this.value = value;
    }
}
