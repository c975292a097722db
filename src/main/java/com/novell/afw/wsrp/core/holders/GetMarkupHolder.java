/*
 * JAX-RPC holder carrying a GetMarkup request in its public value field, which is null until
 * assigned.
 */
package com.novell.afw.wsrp.core.holders;

public final class GetMarkupHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.GetMarkup value;

    public GetMarkupHolder() {

    }

    public GetMarkupHolder(com.novell.afw.wsrp.core.GetMarkup value) {
        this.value = value;
    }
}
