/*
 * JAX-RPC holder that lets a call pass back a BlockingInteractionResponse through its public value
 * field; the no-argument constructor leaves value null.
 */
package com.novell.afw.wsrp.core.holders;

public final class BlockingInteractionResponseHolder implements javax.xml.rpc.holders.Holder {

    public com.novell.afw.wsrp.core.BlockingInteractionResponse value;

    public BlockingInteractionResponseHolder() {

    }

    public BlockingInteractionResponseHolder(com.novell.afw.wsrp.core.BlockingInteractionResponse value) {
        this.value = value;
    }
}
