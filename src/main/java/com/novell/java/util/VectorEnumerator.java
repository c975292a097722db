package com.novell.java.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * VectorEnumerator creates an enumerator over the contents of a vector.
 * When an instance of this class is created, the vector is cloned and
 * size of the vector is saved so that later changes to the vector's
 * contents are not reflected in the enumerator.
 */
public final class VectorEnumerator implements Enumeration, Serializable
{
    /**
     * Constructs an enumerator over a vector copy.
     *
     * @param theVector the vector to enumerate.
     */
	public VectorEnumerator(Vector theVector)
	{
        // Holding the vector's monitor keeps Vector's own synchronized methods from changing it
        // between taking the size and cloning it.
        synchronized ( theVector )
        {
		    size = theVector.size();
            // The clone is shallow. Later adds or removes on the original are not seen, but
            // changes made inside the element objects are.
            vector = (Vector)theVector.clone();
        }
	}

    /**
     * Tests if this Enumeration contains more elements.
     *
     * @return return true if and only if this Enumeration
     *      object contains at least one more element to provide;
     *      false otherwise.
     */
	public boolean hasMoreElements()
	{
		// size is fixed at construction. For example, a three-element vector gives true for
		// current values 0, 1 and 2.
		return current < size;
	}


    /**
     * Returns the next element of this Enumeration if this
     * Enumeration object has at least one more element to provide.
     *
     * @return the next element of this Enumeration.
     * @exception NoSuchElementException if no more elements exist.
     */
    public Object nextElement() throws NoSuchElementException
    {
        if ( current < size )
        {
            // Returns the element at the current index, then advances current.
            return vector.elementAt(current++);
        }
        else
        {
            throw new NoSuchElementException();
        }
    }

    /**
     * Used internally for enumeration.
     */
    private int current = 0;

    /**
     * The size of the vector we're enumerating.
     */
    private int size;

    /**
     * The vector we're enumerating.
     */
    private Vector vector;
}
