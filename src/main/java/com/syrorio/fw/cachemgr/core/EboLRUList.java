package com.syrorio.fw.cachemgr.core;

/**
 * Base for doubly linked LRU lists that have fixed sentinel nodes at head and tail. Real nodes
 * always lie strictly between the two sentinels.
 */
public abstract class EboLRUList
{
    /**
     * Head of the doubly-linked list with a sentinel node.
     * The sentinel is used to avoid special-casing boundary
     * conditions, e.g. examination of "head.next" for inserting
     * first item.
     */
    protected EboLRUNode head = new EboLRUNode();
    
    /**
     * Tail of the doubly-linked list with a sentinel node.
     * The sentinel is used to avoid special-casing boundary
     * conditions, e.g. examination of "tail.next" for inserting
     * first item.
     */
    protected EboLRUNode tail = new EboLRUNode();
    
    public EboLRUList()
    {
        // On an empty list the head and tail sentinels point at each other, and their outer links
        // stay null.
        head.prev = null;
        head.next = tail;
        tail.prev = head;
        tail.next = null;
    }
    
    /**
     * Insert the node to the head of the list.
     */
    public abstract void toHead(EboLRUAble node);
    
    /**
     * Insert the node to the tail of the list.
     */
    public abstract void toTail(EboLRUAble node);
    
    /**
     * Remove the specified node from the list.  When multiple threads remove
     * the same EboLRUAble from the list, return different values.  Threads that
     * returned null will assume that that node no longer existed in the list.
     */
    public abstract EboLRUAble remove(EboLRUAble node);
    
    /**
     * Return the node that is on the tail of the list
     */
    public abstract EboLRUAble getTail();
    
    /**
     * Return the node that is on the head of the list
     */
    public abstract EboLRUAble getHead();
    
    /**
     * Obtain a lock on the list and remove the tail of the list and 
     * return the value.  This is essential atomic operation that needs to return
     * the tail removed from the list.  Otherwise, there is no guarantee that returned
     * value would be the tail that is removed from the list.
     */
    public abstract EboLRUAble removeTail();
    
    /**
     * Return the next EboLRUAble node from the specified node.
     */
    public abstract EboLRUAble getNext(EboLRUAble node);
    
    /**
     * Return the prev EboLRUAble node from the specified node.
     */
    public abstract EboLRUAble getPrev(EboLRUAble node);
}
