package com.syrorio.fw.cachemgr.core;

/**
 * The doubly linked least recently used list between the head and tail sentinels of EboLRUList.
 * The most recently used node is next to the head, the least recently used next to the tail.
 * Nothing here synchronizes: the containers that extend it guard their own operations.
 */
public class EboAsyncLRUList extends EboLRUList
{
    public EboAsyncLRUList()
    {
        super();
    }

    public void toHead( EboLRUAble node )
    {
        // Unlinking first moves a node that is already listed instead of linking it twice. A new
        // node has null links, so unlink leaves the list unchanged.
        unlink( node );
        linkAfter( head, node );
    }

    public void toTail( EboLRUAble node )
    {
        unlink( node );
        // Places the node just before the tail sentinel, so the next removeTail returns it.
        linkAfter( tail.getPrev(), node );
    }

    public EboLRUAble remove( EboLRUAble node )
    {
        // Null and the sentinels are refused, so the list always keeps both ends.
        if ( node == null || node == head || node == tail )
            return null;
        unlink( node );
        return node;
    }

    public EboLRUAble getTail()
    {
        EboLRUAble node = tail.getPrev();
        // Returns null for an empty list instead of the head sentinel.
        return ( node == head ) ? null : node;
    }

    public EboLRUAble getHead()
    {
        EboLRUAble node = head.getNext();
        return ( node == tail ) ? null : node;
    }

    public EboLRUAble removeTail()
    {
        return remove( getTail() );
    }

    public EboLRUAble getNext( EboLRUAble node )
    {
        EboLRUAble next = node.getNext();
        return ( next == tail ) ? null : next;
    }

    public EboLRUAble getPrev( EboLRUAble node )
    {
        EboLRUAble prev = node.getPrev();
        return ( prev == head ) ? null : prev;
    }

    private void unlink( EboLRUAble node )
    {
        EboLRUAble prev = node.getPrev();
        EboLRUAble next = node.getNext();
        if ( prev != null )
            prev.setNext( next );
        if ( next != null )
            next.setPrev( prev );
        // Clearing the links makes a repeated unlink harmless and lets a removed node be linked
        // again.
        node.setPrev( null );
        node.setNext( null );
    }

    private static void linkAfter( EboLRUAble before, EboLRUAble node )
    {
        EboLRUAble after = before.getNext();
        node.setPrev( before );
        node.setNext( after );
        before.setNext( node );
        if ( after != null )
            after.setPrev( node );
    }
}
