/*
 * Wraps a ClonePortlet request in a public value field so it can travel as a JAX-RPC in/out
 * parameter.
 */
package com.novell.afw.wsrp.core.holders;

public final class ClonePortletHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.ClonePortlet value;

    public ClonePortletHolder() {

    }

    public ClonePortletHolder(com.novell.afw.wsrp.core.ClonePortlet value) {
        this.value = value;
    }
}
