/*
 * Walks a snapshot of resource-set names taken at construction and skips names whose set is
 * invisible or not loaded. Only hasNext advances past hidden names, so a call to hasNext must
 * precede each next.
 */
package com.syrorio.fw.resource;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public class EboResourceIterator implements Iterator {
	Object[] objects = null;
	int idx = 0;

	public EboResourceIterator(Set keys) {
		objects = keys.toArray();
	}

	public boolean hasNext() {
		while (idx < objects.length) {
			if (!isInvisible(objects[idx])) {
				return true;
			}
			idx++;
		}
		return false;
	}

	public Object next() throws NoSuchElementException {
		return objects[idx++];
	}

	public void remove() {
	}
	
	public boolean isInvisible( Object key )
	{
		EboResource res = EboResource.getLoaded( (String) key );
		if ( res != null ) {
			return res.getInvisible();
		}
		return true;
	}

}
