/*
 * Links a node to its neighbours in a doubly linked LRU list.
 */
package com.syrorio.fw.cachemgr.core;

public interface EboLRUAble
{
    public EboLRUAble getNext();
    public EboLRUAble getPrev();
    public void setPrev(EboLRUAble node);
    public void setNext(EboLRUAble node);
}
