/*
 * Steps through objects: next yields each one while hasNext is true.
 */
package com.novell.java.util;

public interface Iterator
{
	boolean hasNext();

	Object next();

	void remove();
}
