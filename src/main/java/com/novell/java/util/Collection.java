package com.novell.java.util;

/**
 * iterator() returns this package's Iterator, not java.util.Iterator, so implementations cannot be
 * passed where a java.util.Collection is expected.
 */
public interface Collection
{
    /**
     * @param element element to whose presence in this Collection
     * is to be ensured.
     */
    public boolean add( Object element );

    /**
     * @param collection to be added to this Collection.
     */
    public boolean addAll( Collection collection );

    public void clear();

    /**
     * @param element element whose presence in this Collection is to be tested.
     */
    public boolean contains( Object element );

    /**
     * @param collection collection to be checked for containment in
     * this Collection.
     */
    public boolean containsAll( Collection collection );

    /**
     * @param o Object to be compared for equality with this Collection.
     */
    public boolean equals( Object o );

    /**
     * Declared with equals so that implementations keep the two consistent: equal collections must
     * return equal hash codes.
     */
    public int hashCode();

    public boolean isEmpty();

    public Iterator iterator();

    /**
     * @param o Object to be removed from this Collection, if present.
     */
    public boolean remove( Object o );

    /**
     * @param collection containing elements to be removed from this Collection.
     */
    public boolean removeAll( Collection collection );

    /**
     * @param collection containing elements to be retained in this Collection.
     */
    public boolean retainAll( Collection collection );

    public int size();

    public Object[] toArray();

    public Object[] toArray( Object[] a );

}
