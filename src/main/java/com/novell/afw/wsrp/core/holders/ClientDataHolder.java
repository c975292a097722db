/*
 * JAX-RPC holder for ClientData; callers read the value field after the call, and it stays null
 * unless set.
 */
package com.novell.afw.wsrp.core.holders;

public final class ClientDataHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.ClientData value;

    public ClientDataHolder() {

    }

    public ClientDataHolder(com.novell.afw.wsrp.core.ClientData value) {
        this.value = value;
    }
}
