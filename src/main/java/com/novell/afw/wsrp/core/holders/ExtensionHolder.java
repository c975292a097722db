/*
 * JAX-RPC holder for an Extension; value is a plain public field with no checks on assignment.
 */
package com.novell.afw.wsrp.core.holders;

public final class ExtensionHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.Extension value;

    public ExtensionHolder() {

    }

    public ExtensionHolder(com.novell.afw.wsrp.core.Extension value) {
        this.value = value;
    }
}
