/*
 * Holds a CacheControl in a public, reassignable value field for JAX-RPC out and in/out
 * parameters.
 */
package com.novell.afw.wsrp.core.holders;

public final class CacheControlHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.CacheControl value;

    public CacheControlHolder() {

    }

    public CacheControlHolder(com.novell.afw.wsrp.core.CacheControl value) {
        this.value = value;
    }
}
