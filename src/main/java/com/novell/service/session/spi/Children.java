package com.novell.service.session.spi;

import com.novell.java.util.VectorEnumerator;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is a general collection of Session children.  It also provides a
 * level of robustness by always internally verifying the naming consistency
 * of the children Session references whenever any method is used.
 */

public class Children
{   
   /***************************************************************************
    * Static specifications.
    **************************************************************************/

    /** Controls whether the resource is robust in maintaining its integrity. */
    private static final boolean ROBUST = true;


   /***************************************************************************
    * Initialization.
    **************************************************************************/

    /** Internal reference to the resource. */
    Vector          children;

    /** Internal reference to the resource. */
    Vector          childrenNames;


   /***************************************************************************
    * Constructors.
    **************************************************************************/

    /**
     * Default constructor that creates the internal vectors with an initial
     * capacity of zero and increments by one.  Use {@link #ensureCapacity}
     * to increase the capacity.
     */

    public Children()
    {
        // Capacity 0 with increment 1 means every add past the current capacity grows each vector
        // by only one slot.
        this( 0, 1 );
    }

    /**
     * Constructs a new child collection object with an initial capacity of
     * the argument size that increments by 1.  All elements are initially
     * empty.
     *
     * @param capacity  the initial size of the internal vectors used to hold
     *                  the children and child names
     */

    public Children( int capacity )
    {
        this( capacity, 1 );
    }

    /**
     * Constructs a new child collection object with an initial capacity of
     * the first argument size that increments by the second argument.  All
     * elements are initially empty.
     *
     * @param capacity   the initial size of the internal vectors used to
     *                   hold the children and child names
     * @param increment  the number of elements to increment the vector size
     */

    public Children( int capacity, int increment )
    {
        // children and childrenNames are parallel vectors: the name at index i belongs to the
        // child at index i, and both must have the same size. Methods that add, insert or remove
        // change both vectors at the same index.
        children = new Vector( capacity, increment );
        childrenNames = new Vector( capacity, increment );
    }


   /***************************************************************************
    * Operators.
    **************************************************************************/

    /**
     * Adds a child session to the collection using the session's domain name
     * as the name of the child.  This method performs an integrity check and
     * then adds the child.
     *
     * @param child  the new child session to add to the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void addChild( SessionImpl child )
        throws SessionException, RemoteException
    {
        /*
         * Add (child, name) to collection.
         */
        addChild( child, child.getDomainName() );

        /*
         * Done.
         */
    }

    /**
     * Adds a child session to the collection using the given name as the name
     * of the child.  This method performs an integrity check and then adds
     * the child.
     *
     * @param child  the new child session to add to the collection
     * @param name   the name to be used for the new child
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void addChild( SessionImpl child, String name )
        throws SessionException, RemoteException
    {
        /*
         * Check integrity of list.
         */
        checkIntegrity();

        /*
         * Add child to list.
         */
        this.children.addElement( child );

        /*
         * Add child's name to list.
         */
        this.childrenNames.addElement( name );

        /*
         * Done.
         */
    }

    /**
     * Verifies that this collection is in good state.  This method should be
     * called when a consistent relationship between the <code>children</code>
     * and <code>childrenNames</code> vectors is needed.  If the collection
     * is robust, then the method attempts to fix the relationship.  Failure
     * results in an error being thrown.
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */
    public final void checkIntegrity()
        throws SessionException, RemoteException
    {
        /*
         * Is the collection addressing integrity?
         */
        if ( children.size() != childrenNames.size() ) {
                    /*
                     * No. Rebuild the names list.
                     */
                    rebuild();
            /*
             * If it is still bad, it's unfixable.
             */
            if ( children.size() != childrenNames.size() ) {
                // The check compares sizes only, so equal sizes with misplaced names are not
                // detected. rebuild replaces every name with the child's getDomainName. Names
                // given through addChild(child, name) or setChildAt(name, index) are therefore
                // lost whenever a repair happens. rebuild adds exactly one name per child, so the
                // sizes match afterwards unless the children vector changes during the rebuild.
                throw new SessionException( "Children elements mismatched" );
            }
        }
    }

    /**
     * Tests to see if the specified session is already a child in this local
     * collection.
     *
     * @param child  the session to search for in this local collection
     *
     * @return       {@code true} if the specified session is already a child,
     *               {@code false} otherwise
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public boolean contains( SessionImpl child )
        throws SessionException
    {
        // Only the children vector is read, so no integrity check is made. Matching uses the
        // sessions' equals method.
        return children.contains( child );
    }

    /**
     * Tests to see if a session with the specified name already exists in this
     * local collection.
     *
     * @param name  the name for a session that is being sought in this local
     *              collection
     *
     * @return      {@code true} if the specified name is already associated
     *               uniquely with a session, {@code false} otherwise
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public boolean contains( String name )
        throws SessionException, RemoteException
    {
        // Names are compared with String.equals, so the match is case-sensitive.
        checkIntegrity();
        return childrenNames.contains( name );
    }

    /**
     * Copies the names into an array of Session names.
     * <p>
     * The array must be big enough to hold all the items in the collection.
     *
     * @param names  an array set to fill with Session names
     *
     * @see #copySessionsInto
     */

    public final void copyNamesInto( Object names[] )
    {
        // No integrity check is made, so the names copied may differ in count from what
        // copySessionsInto gives. Vector.copyInto throws IndexOutOfBoundsException when the array
        // is too small.
        childrenNames.copyInto( names );
    }

    /**
     * Copies the items in this collection into an array of Sessions.
     * <p>
     * The array must be big enough to hold all the items in the collection.
     *
     * @param sessions  an array set to fill with Sessions
     *
     * @see #copyNamesInto
     */

    public final void copySessionsInto( Object sessions[] )
    {
        // Vector.copyInto throws IndexOutOfBoundsException when the array is shorter than the
        // collection. Extra array slots are left as they were.
        children.copyInto( sessions );
    }

    /**
     * Increases the size of the internal vectors used for the collection.
     *
     * @param minCapacity  the amount of desired number of elements in the
     *                     vectors
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void ensureCapacity( int minCapacity )
        throws SessionException, RemoteException
    {
        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Expand size of children list.
         */
        children.ensureCapacity( minCapacity );

        /*
         * Expand size of names list.
         */
        childrenNames.ensureCapacity( minCapacity );

        /*
         * Done.
         */
    }

    /**
     * Retrieves the name of the first child in the collection.
     *
     * @return  a String containing the name of the first child
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final String firstName()
        throws SessionException, RemoteException
    {
        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Get the first child's name from the names list and return it.
         */
        return (String)( childrenNames.firstElement() );
    }

    /**
     * Retrieves the first child session from the collection.  The first child
     * is the one added to the list before all of the rest of the children were
     * added.
     *
     * @return  a reference to the first child session in the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final SessionImpl firstSession()
        throws SessionException
    {
        /*
         * Get the first child from the children list and return it.
         */
        return (SessionImpl)( children.firstElement() );
    }

    /**
     * Retrieves the name for a given child session.
     *
     * @param child  a child session in the collection
     *
     * @return       the String name for the given child session or {@code null}
     *               if the child session is not in the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final String get( SessionImpl child )
        throws SessionException, RemoteException
    {
        // Stays null when the child is not in the collection.
        String name = null;

        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Get the index of the given child session.
         */
        int index = indexOf( child );

        /*
         * If the child has an index....
         */
        if ( index != -1 ) {
            /*
             * Get its name.
             */
            name = nameAt( index );
        }

        /*
         * Return the name if there is one.
         */
        return name;
    }

    /**
     * Retrieves the child session that belongs to the given name.
     *
     * @param name  the name of a child session in the collection
     *
     * @return      the child session for the given name or {@code null}
     *              if no child session has that name
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final SessionImpl get( String name )
        throws SessionException, RemoteException
    {
        // Stays null when no child has this name. With duplicate names, the first one wins.
        SessionImpl child = null;

        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Get the index of the given name.
         */
        int index = indexOf( name );

        /*
         * If the name has an index....
         */
        if ( index != -1 ) {
            /*
             * Get its child session.
             */
            child = sessionAt( index );
        }

        /*
         * Return the child session if there is one.
         */
        return child;
    }

    /**
     * Returns the index of the first occurrence of the specified session in
     * the internal vector.  This search is relative to the front of the
     * collection.
     *
     * @param child  the session for which to search
     *
     * @return       the index of the first occurrence of the session or -1 if
     *               the child is not contained in the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final int indexOf( SessionImpl child )
        throws SessionException
    {
        // Reads only the children vector, so no integrity check is made.
        return children.indexOf( child );
    }

    /**
     * Returns the index of the first occurrence of the specified session in
     * the internal vector.  This search is relative to the argument position
     * in the vector.
     *
     * @param child  the session for which to search
     * @param index  the position at which to begin the search
     *
     * @return       the index of the first occurrence of the session or -1 if
     *               the child is not contained in the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final int indexOf( SessionImpl child, int index )
        throws SessionException
    {
        // Vector.indexOf throws IndexOutOfBoundsException for a negative start index. A start at
        // or past the size returns -1.
        return children.indexOf( child, index );
    }

    /**
     * Returns the index of the first occurrence of the specified name in the
     * internal vector.  This search is relative to the front of the
     * collection.
     *
     * @param name  the name for which to search
     *
     * @return      the index of the first occurrence of the name or -1 if the
     *              name is not contained in the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final int indexOf( String name )
        throws SessionException, RemoteException
    {
        // The check comes first so that an index found in the names vector also addresses the
        // matching child.
        checkIntegrity();
        return childrenNames.indexOf( name );
    }

    /**
     * Returns the index of the first occurrence of the specified name in the
     * internal vector.  This search is relative to the argument position in
     * the vector.
     *
     * @param name  the name for which to search
     * @param index the position at which to begin the search
     *
     * @return      the index of the first occurrence of the name or -1 if the
     *              name is not contained in the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final int indexOf( String name, int index )
        throws SessionException, RemoteException
    {
        // Same rule as above. A negative start index makes Vector throw IndexOutOfBoundsException.
        checkIntegrity();
        return childrenNames.indexOf( name, index );
    }

    /**
     * Inserts the argument child session into the collection at the specified
     * index position.
     *
     * @param child  the new session to be inserted into the collection
     * @param name   the name to be associated with the newly inserted child
     * @param index  the position in the collection at which the child should
     *               be inserted
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void insertSessionAt( SessionImpl child, String name, int index )
        throws SessionException, RemoteException
    {
        // Valid positions run from 0 through size(). A larger index makes the first insert throw
        // before either vector changes, so both stay the same size. Example: with 2 children,
        // index 2 appends and index 3 throws.
        checkIntegrity();

        /*
         * Insert the given child at the stated position.
         */
        children.insertElementAt( child, index );
        /*
         * Insert the given name at the stated position.
         */
        childrenNames.insertElementAt( name, index );
        /*
         * Done.
         */
    }

    /**
     * Tests if this collection has any children.
     *
     * @return {@code true} if there are no children, {@code false} otherwise
     */

    public final boolean isEmpty()
    {
        /*
         * Test the collection for zero size.
         */
        return children.isEmpty();
    }

    /**
     * Returns the index of the last occurrence of the specified session in
     * the internal vector.  This search is relative to the argument position
     * in the vector.
     *
     * @param child  the session for which to search
     * @param index  the position at which to begin the search
     *
     * @return       the index of the last occurrence of the session or -1 if
     *               the child is not contained in the collection
     */

    public final int lastIndexOf( SessionImpl child, int index )
    {
        // Searches backward from index. An index at or past size() makes Vector throw
        // IndexOutOfBoundsException, and no integrity check is made.
        return children.lastIndexOf( child, index );
    }

    /**
     * Returns the index of the last occurrence of the specified name in the
     * internal vector.  This search is relative to the argument position in
     * the vector.
     *
     * @param name  the name for which to search
     * @param index the position at which to begin the search
     *
     * @return      the index of the last occurrence of the name or -1 if the
     *              name is not contained in the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final int lastIndexOf( String name, int index )
        throws SessionException, RemoteException
    {
        // Same backward search on the names vector, after the integrity check.
        checkIntegrity();
        return childrenNames.lastIndexOf( name, index );
    }

    /**
     * Retrieves the name of the last child session in the collection.
     *
     * @return  the name of the last child session
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final String lastName()
        throws SessionException, RemoteException
    {
        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Get the last child's name from the names list and return it.
         */
        return (String)( childrenNames.lastElement() );
    }

    /**
     * Retrieves the last child session in the collection.
     *
     * @return  the last child session from the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final SessionImpl lastSession()
        throws SessionException
    {
        /*
         * Get the last child from the children list and return it.
         */
        return (SessionImpl)( children.lastElement() );
    }

    /**
     * Returns the name at a given position in the collection.
     *
     * @param index  the position in the collection
     *
     * @return       the name (String) at the given position
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final String nameAt( int index )
        throws SessionException, RemoteException
    {
        /* Check list integrity. */
        checkIntegrity();
        // An index outside 0 to size()-1 makes Vector throw ArrayIndexOutOfBoundsException.
        return (String)( childrenNames.elementAt( index ) );
    }

    /**
     * Returns an enumeration of names of all children.
     *
     * @return  an enumeration of String names
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final Enumeration names()
        throws SessionException, RemoteException
    {
        /*
         * Check list integrity.
         */
        checkIntegrity();


        /*
         * Return an enumerator of names from the names list object.
         */
        return childrenNames.elements();
    }

    /**
     * Repairs the association between children sessions and their names.
     * <p>
     * This method can be called when the collection is out of sync.  All of
     * the children Sessions are treated as authoritative.  Their names are
     * rebuilt based on what is returned by the individual children Sessions.
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void rebuild()
        throws SessionException, RemoteException
    {
        /*
         * Remove old names list.
         */
        childrenNames.removeAllElements();

        /*
         * Create an enumeration for the children.
         */
        for ( Enumeration childs = children.elements(); childs.hasMoreElements(); ) {

            /*
             * Get the next child in the enumeration.
             */
            SessionImpl child = (SessionImpl)( childs.nextElement() );

            /*
             * Add it to the names list as the cached name for the child.
             */
            childrenNames.addElement( child.getDomainName() );

            /*
             * Continue with the next child.
             */
        }

        /*
         * Done.
         */
    }

    /**
     * Removes all children (Sessions and names) from the collection.
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final void removeAllChildren()
        throws SessionException
    {
        /*
         * Trim the child sessions list to zero.
         */
        children.removeAllElements();

        /*
         * Do the same with the child names list.
         */
        childrenNames.removeAllElements();

        /*
         * Done.
         */
    }

    /**
     * Removes the given child session from the children collection.
     *
     * @param child  the child session to remove from this collection
     *
     * @return       {@code true} if the child session was removed from the
     *               collection, {@code false} otherwise
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final boolean removeChild( SessionImpl child )
        throws SessionException, RemoteException
    {
        /*
         * Get the index for the given child session.
         */
        int index = indexOf( child );
        // Only the first occurrence is removed, so a session added twice is left in once.
        // removeChildAt repeats the integrity check before removing.
        if ( index == -1 ) {
            return false;
        }
        else {
            removeChildAt( index );
        }
        return true;
    }

    /**
     * Removes the child session paired with the given name from the children
     * collection.
     *
     * @param name  the name of a child session to remove from this collection
     *
     * @return      {@code true} if the child (associated with the name) was
     *              removed from the collection, {@code false} otherwise
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final boolean removeChild( String name )
        throws SessionException, RemoteException
    {
        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Get the index for the given name.
         */
        int index = indexOf( name );
        // With duplicate names, only the first matching child is removed.
        if ( index == -1 ) {
            return false;
        }
        else {
            removeChildAt( index );
        }
        return true;
    }

    /**
     * Removes the child session at the specified index position.
     *
     * @param index  the index position of a child session to remove from this
     *               collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void removeChildAt( int index )
        throws SessionException, RemoteException
    {
        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Remove child at the given index.
         */
        children.removeElementAt( index );

        /*
         * Do the same with the names list.
         */
        childrenNames.removeElementAt( index );

        /*
         * Done.
         */
    }

    /**
     * Retrieves the child session at the specified index position.
     *
     * @param index  the index position of a child session in the collection
     *               to get
     *
     * @return       the child session at the index position
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final SessionImpl sessionAt( int index )
        throws SessionException
    {
        /*
         * Return whatever is at that position....
         */
        return (SessionImpl)( children.elementAt( index ) );
    }

    /**
     * Returns an enumeration of children Sessions.
     *
     * @return  an enumeration of SessionImpl objects
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final Enumeration sessions()
        throws SessionException
    {
        /*
         * Return an enumerator of sessions from the children list object.
         */
        return new VectorEnumerator( children );
    }

    /**
     * Sets the child at the specified position to the argument session.
     *
     * @param child  the new child session to be inserted into the children
     *               list
     * @param index  the position in the list at which the new child is to be
     *               set
     */

    public final void setChildAt( SessionImpl child, int index )
    {
        // Only the child is replaced, and no integrity check is made. The name at this index keeps
        // the old child's name until setChildAt(name, index) or rebuild changes it.
        children.setElementAt( child, index );
    }

    /**
     * Sets the child name at the specified position to the argument name.
     *
     * @param name   the new name to be inserted into the names list
     * @param index  the position in the list at which the new name is to be
     *               set
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void setChildAt( String name, int index )
        throws SessionException, RemoteException
    {
        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Set the name.
         */
        childrenNames.setElementAt( name, index );

        /*
         * Done.
         */
    }

    /**
     * Sets to a new size the number of elements (children and names) used in
     * the collection.
     *
     * @param newSize  the new size of the collection
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void setSize( int newSize )
        throws SessionException, RemoteException
    {

        /*
         * Check list integrity.
         */
        checkIntegrity();

        /*
         * Set the size of the children list.
         */
        children.setSize( newSize );

        /*
         * Set the size of the names list.
         */
        childrenNames.setSize( newSize );

        /*
         * Done.
         */
    }

    /**
     * Returns the current size ("length") of the collection in terms of the
     * number of elements in the interal vector.
     *
     * @return  the number of items in the vector
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     */

    public final int size()
        throws SessionException
    {
        /*
         * Return same value as either array size.
         */
        return children.size();
    }

    /**
     * Returns a String in the form of "childsAsStringsList : namesList".
     *
     * @return  the String form of the children and their String names used in
     *          the collection
     */

    public final String toString()
    {
        // Prints both vectors in Vector's bracketed form, for example "[a, b] : [A, B]".
        return new StringBuffer( String.valueOf( children.toString() ) )
                   .append( " : " )
                   .append( childrenNames.toString() )
                   .toString();
    }

    /**
     * Minimizes the size of the internal vectors to the number of children
     * in the collection.
     *
     * @throws SessionException When a general Session access error has
     *                          occurred.
     * @throws RemoteException  When there is a general distributed object
     *                          access error.
     */

    public final void trimToSize()
        throws SessionException, RemoteException
    {
        /*
         * Verify list integrity.
         */
        checkIntegrity();

        /*
         * Trim the children list to its size.
         */
        children.trimToSize();

        /*
         * Do the same for the names lists.
         */
        childrenNames.trimToSize();

        /*
         * Done.
         */
    }

}
