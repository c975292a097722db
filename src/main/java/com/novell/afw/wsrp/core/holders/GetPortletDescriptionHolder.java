/*
 * Holds a GetPortletDescription request in a public value field; as a JAX-RPC holder it lets the
 * callee swap that value.
 */
package com.novell.afw.wsrp.core.holders;

public final class GetPortletDescriptionHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.GetPortletDescription value;

    public GetPortletDescriptionHolder() {

    }

    public GetPortletDescriptionHolder(com.novell.afw.wsrp.core.GetPortletDescription value) {
        this.value = value;
    }
}
