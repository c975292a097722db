/*
 * Gives a filtered view onto another EboCache. Identity, listener, lookup and storage calls go
 * straight to the wrapped cache, while enumeration and indexed access skip values that fail the
 * filter chain. The chain first applies the filter of any wrapped logical cache and then this
 * view's own filter, using owner() as context. When this view wraps another logical cache and has
 * no owner of its own, it borrows that cache's owner.
 */
package com.syrorio.re.core;

import com.syrorio.fw.util.EbiStateChangeListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Filtered view onto another cache.
 */
public class EboLogicalCache extends EboCache {
	private EbiObject owner;
	private EbiFilter filterINF;
	private EboCache cache;
	int size;
	public String className() {
		return cache().className();
	}
	public boolean isSequenced() {
		return cache().isSequenced();
	}
	public String getID() {
		return cache().getID();
	}
	public void addStateChangeListener(EbiStateChangeListener newListener) {
		cache().addStateChangeListener(newListener);
	}
	public void removeStateChangeListener(EbiStateChangeListener thisListener) {
		cache().removeStateChangeListener(thisListener);
	}
public void owner(EbiObject newOwner) {
	owner = newOwner;
}
public EbiObject owner() {
	// The owner is borrowed only when the wrapped cache is itself logical and no owner was set
	// here.
	if (hasLogicalCache())
		if (owner == null)
			return cache().owner();
	return owner;
}
public boolean hasLogicalCache() {
	return cache() instanceof EboLogicalCache;
}
public void setFilter(EbiFilter newFilter) {
	filterINF = newFilter;
}
public EbiFilter getFilter() {
	return filterINF;
}
public EbiObject get(Object key) {
	cache().lastKey = null;
	return cache().get(key);
}
public EboCache cache() {
	return cache;
}
public void cache(EboCache newCache) {
	cache = newCache;
}
public Vector vector() {
	return cache().vector();
}
public Hashtable hashtable() {
	return cache().hashtable();
}
public Enumeration elements() {
	Enumeration ans;
	ans = objects().elements();
	return new EboCacheFilter(ans);
}
/**
 * Enumerates a snapshot of the objects.
 */
public Enumeration elementsProtected() {
	Vector v;
	synchronized (this) {
		// The clone is taken under this view's lock, the same lock addElement and removeElement
		// hold, so the enumeration then walks a copy.
		v = (Vector) objects().clone();
	}
	Enumeration ans;
	ans = v.elements();
	return new EboCacheFilter(ans);
}
public EbiObject elementAt(int i) {
	EbiObject ans;
	ans = cacheElementAt(i);
	if (ans != null)
		return ans;
	return null;
}
public synchronized boolean addElement(EbiObject n) {
	// size is also reset by each new EboCacheFilter and bumped for every element it accepts;
	// getSize does not read it and counts the wrapped vector instead.
	size++;
	return super.addElement(n);
}
public synchronized boolean removeElement(EbiObject n) {
	size--;
	return super.removeElement(n);
}
public int getSize() {
	return vector().size();
}
/**
 * Counts the elements that pass the filter.
 */
public int getSizeX() {
	// This walks the whole filtered enumeration, so the cost grows with the size of the wrapped
	// cache.
	int count = 0;
	Enumeration en = elements();
	while (en.hasMoreElements()) {
		count++;
		en.nextElement();
	}
	return count;
}
/**
 * Returns the i-th element that passes the filter.
 */
public EbiObject cacheElementAt(int i) {
	EbiObject ret;
	int index = 0;
	// Null slots and filtered-out values do not count toward index. Example: if only slots 1 and 3
	// pass, cacheElementAt(1) returns slot 3 and cacheElementAt(2) returns null.
	for (int j = 0; j < vector().size(); j++) {
		ret = super.cacheElementAt(j);
		if (ret != null)
			if (filter(owner(), ret.getValue()))
				if (index == i)
					return ret;
				else
					index++;
	}
	return null;
}
protected boolean filter(Object o, Object a) {
	boolean ans = true;
	// The wrapped view's filter runs first, and a rejection there skips this view's filter.
	if (hasLogicalCache())
		ans = ((EboLogicalCache) cache()).filter(o, a);
	if (ans)
		if (getFilter() != null)
			ans = getFilter().filter(o, a);
	return ans;
}
public boolean isEmpty() {
	return vector().isEmpty();
}
public EboLogicalCache(EboCache constructor) {
	cache(constructor);
}
public class EboCacheFilter implements Enumeration {
	protected Enumeration sourceCache;
	protected Object next;
	protected boolean holdingNext = false;
	public boolean hasMoreElements() {
		// This prefetches and holds the next accepted element, so repeated calls do not advance
		// the enumeration.
		return getNext();
	}
	public Object nextElement() {
		// Calling nextElement without hasMoreElements still fetches; when the source is exhausted
		// it throws NoSuchElementException.
		if (!holdingNext)
			getNext();
		if (!holdingNext)
			throw new NoSuchElementException();
		Object ans = next;
		next = null;
		holdingNext = false;
		return ans;
	}
	protected boolean getNext() {
		if (holdingNext)
			return true;
		next = null;
		while (getSourceCache().hasMoreElements()) {
			if (holdingNext)
				return true;
			next = getSourceCache().nextElement();
			if (canAnswer(next)) {
				size++;
				holdingNext = true;
				return true;
			}
		}
		return false;
	}
	protected Enumeration getSourceCache() {
		return sourceCache;
	}
	protected boolean canAnswer(Object val) {
		// Applies the filters of wrapped logical caches as well as this view's own filter.
		return filter(owner(), val);
	}
	public EboCacheFilter(Enumeration c) {
		// Creating a filter resets the enclosing view's size to zero.
		size = 0;
		sourceCache = c;
	}
	protected EboCacheFilter() {
		super();
	}
}
public EboLogicalCache(EboCache constructor, EbiObject own) {
	cache(constructor);
	owner(own);
}
public EboLogicalCache(EboCache constructor, EbiObject own, EbiFilter filter) {
	this(constructor, own);
	setFilter(filter);
}
}
