/*
 * Carries a GetPortletPropertyDescription request in a public value field, the JAX-RPC holder form
 * that lets an operation hand a replacement object back.
 */
package com.novell.afw.wsrp.core.holders;

public final class GetPortletPropertyDescriptionHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.GetPortletPropertyDescription value;

    public GetPortletPropertyDescriptionHolder() {

    }

    public GetPortletPropertyDescriptionHolder(com.novell.afw.wsrp.core.GetPortletPropertyDescription value) {
        this.value = value;
    }
}
