/*
 * A doubly linked node that holds only prev and next links. EboLRUList uses two of them as head
 * and tail sentinels, so inserts at either end never meet a null neighbour.
 */
package com.syrorio.fw.cachemgr.core;

public class EboLRUNode implements EboLRUAble
{
    protected EboLRUAble prev;
    protected EboLRUAble next;
    
    public EboLRUAble getNext()
    {
        return next;
    }
    
    public EboLRUAble getPrev()
    {
        return prev;
    }

    public void setPrev(EboLRUAble node)
    {
        prev = node;    
    }
    
    public void setNext(EboLRUAble node)
    {
        next = node;    
    }
    
    /**
     * Both links start null; the EboLRUList constructor wires the sentinels together.
     */
    public EboLRUNode()
    {
        prev = null;
        next = null;
    }
    
    public EboLRUNode(EboLRUAble prevNode, EboLRUAble nextNode)
    {
        prev = prevNode;
        next = nextNode;
    }
}
