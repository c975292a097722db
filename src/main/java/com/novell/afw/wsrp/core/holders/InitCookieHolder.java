/*
 * JAX-RPC holder carrying an InitCookie request in a public, mutable value field that starts null
 * by default.
 */
package com.novell.afw.wsrp.core.holders;

public final class InitCookieHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.InitCookie value;

    public InitCookieHolder() {

    }

    public InitCookieHolder(com.novell.afw.wsrp.core.InitCookie value) {
        this.value = value;
    }
}
