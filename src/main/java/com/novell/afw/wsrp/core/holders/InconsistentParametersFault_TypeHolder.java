/*
 * Wraps an InconsistentParametersFault_Type in a public value field so a JAX-RPC out or in/out
 * parameter can carry it; the no-argument constructor leaves it null.
 */
package com.novell.afw.wsrp.core.holders;

public final class InconsistentParametersFault_TypeHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.InconsistentParametersFault_Type value;

    public InconsistentParametersFault_TypeHolder() {

    }

    public InconsistentParametersFault_TypeHolder(com.novell.afw.wsrp.core.InconsistentParametersFault_Type value) {
        this.value = value;
    }
}
