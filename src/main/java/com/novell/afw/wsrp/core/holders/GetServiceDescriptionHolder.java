/*
 * JAX-RPC holder whose public value field holds a GetServiceDescription request; the empty
 * constructor leaves it null.
 */
package com.novell.afw.wsrp.core.holders;

public final class GetServiceDescriptionHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.GetServiceDescription value;

    public GetServiceDescriptionHolder() {

    }

    public GetServiceDescriptionHolder(com.novell.afw.wsrp.core.GetServiceDescription value) {
        this.value = value;
    }
}
