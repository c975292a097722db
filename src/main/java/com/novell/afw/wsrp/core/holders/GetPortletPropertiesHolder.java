/*
 * JAX-RPC holder for a GetPortletProperties request; the caller reads back the public value field,
 * which is null unless a constructor or callee set it.
 */
package com.novell.afw.wsrp.core.holders;

public final class GetPortletPropertiesHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.GetPortletProperties value;

    public GetPortletPropertiesHolder() {

    }

    public GetPortletPropertiesHolder(com.novell.afw.wsrp.core.GetPortletProperties value) {
        this.value = value;
    }
}
