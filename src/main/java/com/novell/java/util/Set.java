/*
 * Declares a set type with the same operations as Collection, each declared again with an
 * unchanged signature, and adds no methods of its own.
 */
package com.novell.java.util;

/**
 * Any Set is also a Collection, so it can be passed to addAll, containsAll, removeAll or
 * retainAll.
 */
public interface Set extends Collection
{
    public boolean add( Object element );

    public boolean addAll( Collection collection );

    public void clear();

    public boolean contains( Object element );

    public boolean containsAll( Collection collection );

    public boolean equals( Object o );

    public int hashCode();

    public boolean isEmpty();

    public Iterator iterator();

    public boolean remove( Object o );

    public boolean removeAll( Collection collection );

    public boolean retainAll( Collection collection );

    public int size();

    public Object[] toArray();

    public Object[] toArray( Object[] a );

}
