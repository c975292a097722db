/*
 * Keeps a collection of EbiObject items in three structures that are updated together: a Vector
 * holding their order, a Hashtable from each item's getKey() to the item, and, while UUIDStored is
 * on, a second Hashtable from each EbiProtectedObject's getIID() to the item. addPrim and
 * removePrim are the shared steps that update all three, and several public add and remove methods
 * route through them. get, getloaded and getloadedUUID share a one-entry memo in lastKey and
 * lastKVI, which mutators invalidate. Removals fire DELETE events to listeners registered through
 * a lazily built EboStateChangeSupport. When sequenced is on, removals by element, index or IID
 * re-run resetSequencingFrom from the removed position.
 */
package com.syrorio.re.core;

import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboQSort;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStateChangeSupport;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EboCache implements EbiObject
{
	/**
	 * Key-to-item index; it is transient, so serialisation does not write it, and hashtable()
	 * recreates it empty whenever it is null.
	 */
	private transient Hashtable hashtable;
	/**
	 * IID-to-item index, filled only while UUIDStored is true; items added before the flag is set
	 * are not back-filled.
	 */
	private transient Hashtable hashtableUUID;
	/**
	 * Created on demand by getSCS and dropped again when its last listener is removed.
	 */
	private transient EboStateChangeSupport scs;
	private EbiObject owner;
	/**
	 * Paired with lastKey: the item found by the most recent successful key or IID lookup.
	 */
	private EbiObject lastKVI;
	private String className;
	private String ID;
	private String javaClass;
	private String sqlClass;
	/**
	 * Holds the items in order; unlike the hashtables it is not transient.
	 */
	private Vector vector;
	/**
	 * Lets fireEvent skip building events entirely while nobody has registered.
	 */
	private boolean potentialListeners = false;
	private boolean sequenced = false;
	private boolean UUIDStored = false;

	private static transient String CACHE_MGR_ERROR = com.syrorio.re.util.EboResourceBundle.getBundleString(EboResourceBundle.class, EboResourceBundle.CACHE_MGR_ERROR);

	/**
	 * Setting this to null is enough to invalidate the memo, because lookups test
	 * key.equals(lastKey) and a non-null key never equals null.
	 */
	protected Object lastKey;

public String getIconString()
{
	return EboConstant.ICONSTRING;
}

public boolean equalsX(Object obj)
{
	return equalTo(obj);
}

/**
 * Two caches count as equal when their sizes match and their items are not compared, so two caches
 * holding 2 unrelated items each are equal; a non-EboCache argument gives false.
 */
public boolean equalTo(Object obj)
{
	boolean equal = false;
	if (obj instanceof EboCache)
		if (this.getSize() == ((EboCache)obj).getSize())
			equal =  true;
		else
			equal =  false;
	return equal;
}

public boolean refreshFrom(EbiProtectedObject obj)
{
	return true;
}

public void addStateChangeListener(EbiStateChangeListener scl)
{
	// The flag is set first; getSCS creates the support object on this first call.
	potentialListeners = true;
	getSCS().addStateChangeListener(scl);
}

public void removeStateChangeListener(EbiStateChangeListener scl)
{
	getSCS().removeStateChangeListener(scl);
	// Once empty, the support object is dropped and the flag cleared, so later fireEvent calls
	// return at once until a listener is added again.
	if (getSCS().isEmpty())
	{
		scs = null;
		potentialListeners = false;
	}
}

public void fireEvent(EboEvent event)
{
	if (potentialListeners)
		getSCS().fireStateChange(event);
}

public void fireEvent(Object source, int type, int value)
{
	if (potentialListeners)
	{
		// A positive value is lowered by one before sending: removePrim passes the size after
		// removal, so removing one of 3 items leaves 2 and sends 1, while zero stays zero.
		if (value > 0)
			value--;
		fireEvent(new EboEvent(source, type, value));
	}
}

public EboStateChangeSupport getSCS()
{
	if (scs == null)
    scs = new EboStateChangeSupport(this);
	return scs;
}

public synchronized void save()
{
}

public int indexX()
{
	return 0;
}

public String newKey()
{
	// Current time in milliseconds as a decimal string; two calls within the same millisecond give
	// the same key.
	return Long.toString(System.currentTimeMillis());
}

public void setSequenced(boolean torf)
{
	sequenced = torf;
}
		
public boolean getSequenced()
{
	return sequenced;
}

public boolean isSequenced()
{
	return getSequenced();
}

public boolean getUUIDStored()
{
	return UUIDStored;
}

public void setUUIDStored(boolean torf)
{
	UUIDStored = torf;
}

public boolean isUUIDStored()
{
	return UUIDStored;
}

public boolean containsUUID(Object key)
{
	boolean foo = false;
	// With UUIDStored off this gives false even if the IID table still holds entries.
	if (isUUIDStored())
		foo = hashtableUUID().containsKey(key);
	return foo;
}

public EbiObject getloadedUUID(Object key)
{
	if (isUUIDStored())
	{
		// Shares the lastKey/lastKVI memo with the key lookups; key must be non-null, since equals
		// is called on it.
		if (key.equals(lastKey))
			return lastKVI;
		else
		{
			EbiObject kvi = null;
			Object obj = hashtableUUID().get(key);
			// A miss leaves the previous memo in place.
			if (obj != null)
			{
				lastKey = key;
				kvi = lastKVI = (EbiObject)obj;
			}
			return kvi;
		}
	}
	else
		return null;
}

/**
 * Scans in vector order, comparing case-insensitively, and returns the first item whose
 * getString() is not below name: with "apple", "cherry" and name "Banana" it returns "cherry". If
 * no item qualifies, the loop ends on the last item and returns it; an empty cache gives null.
 */
public synchronized Object objectClosestTo(String name)
{
	EbiObject item = null;
	if (!isEmpty())
	{
		name = name.toLowerCase();
		Enumeration elements = vector().elements();
		while (elements.hasMoreElements())
		{
			item = (EbiObject)elements.nextElement();
			if (name.compareTo(item.getString().toLowerCase()) <= 0)
				break;
		}
	}
	return item;
}

public synchronized Object firstElement()
{
	if (!isEmpty())
		return vector().firstElement();
	else
		return null;
}

public synchronized Object lastElement()
{
	if (!isEmpty())
		return vector().lastElement();
	else
		return null;
}

public synchronized int indexOf(EbiObject obj)
{
	if (!isEmpty())
		return vector().indexOf(obj);
	else
		return -1;
}

public synchronized int indexOf(EbiObject obj, int index)
{
	if (!isEmpty())
		return vector().indexOf(obj, index);
	else
		return -1;
}

/**
 * Writes this whole cache with Java serialisation, so the transient hashtables and listener
 * support are not written. Any failure, including opening the file, is printed to standard output
 * and otherwise ignored.
 */
public synchronized void saveX(String path)
{
	try
	{
		FileOutputStream outStream = new FileOutputStream(path);
		ObjectOutputStream objOutStream = new ObjectOutputStream (outStream);
		objOutStream.writeObject(this);
		objOutStream.flush();
	}
	catch (Exception excep)
	{
		System.out.println(excep);
	}
}

/**
 * Membership is tested with Vector.contains, which uses equals, so each item here is checked
 * against the other cache's whole vector; an empty cache never intersects.
 */
public synchronized boolean intersects(EboCache eboCache)
{
	if (!isEmpty())
	{
		Vector vect1 = objects();
		Vector vect2 = eboCache.objects();
		Enumeration elements = vect1.elements();
		while (elements.hasMoreElements())
		{
			if (vect2.contains(elements.nextElement()))
				return true;
		}
	}
	return false;
}

/**
 * Hands the cache's own vector to EboQSort with EboCacheItemComparator and returns that same
 * vector, not a copy. A sort failure is logged and the vector is returned as it stands; an empty
 * cache returns a new empty Vector.
 */
public synchronized Vector sortedVector()
{
	Vector vect;
	if (!isEmpty())
	{
		EboQSort qsorter = new EboQSort();
		try
		{
			qsorter.sort(vector(), new EboCacheItemComparator());
  	}
  	catch (Exception excep)
  	{
  	 	EboEnv.log().println(excep);
  	}
		vect = vector();
	}
	else
		vect = new Vector(0);
	return vect;
}

public Vector vector()
{
	if (vector == null)
		vector = new Vector();
	return vector;
}

public Hashtable hashtable()
{
	if (hashtable == null)
		hashtable = new Hashtable();
	return hashtable;
}

public Hashtable hashtableUUID()
{
	if (hashtableUUID == null)
		hashtableUUID = new Hashtable();
	return hashtableUUID;
}

public synchronized boolean remove(EbiObject kvi)
{
	lastKey = null;
	return removeElement(kvi);
}

public synchronized Object getLatest(Object key)
{
	return getLatest(getloaded(key));
}

/**
 * Same lookup as get but without the lock: a hit on lastKey returns the memo; otherwise the
 * hashtable is read, and an item found there becomes the new memo.
 */
public EbiObject getloaded(Object key)
{
	if (key.equals(lastKey))
		return lastKVI;
	else
	{
		EbiObject kvi = null;
		Object obj = hashtable().get(key);
		if (obj != null)
		{
			lastKey = key;
			kvi = lastKVI = (EbiObject)obj;
		}
		return kvi;
	}
}

/**
 * Synchronized counterpart of getloaded; key must be non-null.
 */
public synchronized EbiObject get(Object key)
{
	if (key.equals(lastKey))
		return lastKVI;
	else
	{
		EbiObject kvi = null;
		if (!containsKey(key))
		{
		}
		Object obj = hashtable().get(key);
		if (obj != null)
		{
			lastKey = key;
			kvi = lastKVI = (EbiObject)obj;
		}
		return kvi;
	}
}

/**
 * Delegates to addElement, so an item whose key is already present is ignored rather than
 * replacing the stored one.
 */
public synchronized boolean put(EbiObject kvi)
{
	return addElement(kvi);
}

public Vector objects()
{
	return vector();
}

/**
 * Like removeAllElements, this also clears the one-entry lookup cache, so a later get cannot
 * return an item that has been removed.
 */
public synchronized void flush()
{
	lastKey = null;
	lastKVI = null;
	hashtable().clear();
	vector().removeAllElements();
	if (isUUIDStored())
		hashtableUUID().clear();
}

public synchronized void removeAllElements()
{
	flush();
}

/**
 * The hashtables are updated so they map to the new item instead of the one replaced.
 */
public synchronized void setElementAt(EbiObject kvi, int index)
{
	EbiObject old = (EbiObject)vector().elementAt(index);
	vector().setElementAt(kvi, index);
	lastKey = null;
	// Removing old's key before putting kvi's means that when both share a key, it ends up mapped
	// to kvi.
	hashtable().remove(old.getKey());
	hashtable().put(kvi.getKey(), kvi);
	if (isUUIDStored() && (old instanceof EbiProtectedObject))
		hashtableUUID().remove(((EbiProtectedObject)old).getIID());
	if (isUUIDStored() && (kvi instanceof EbiProtectedObject))
		hashtableUUID().put(((EbiProtectedObject)kvi).getIID(), kvi);
}

public synchronized boolean removeElementAt(int index)
{
	// cacheElementAt treats a negative index as 0, and removePrim removes the first vector entry
	// equal to that item.
	removePrim(cacheElementAt(index));
	if (isSequenced())
		resetSequencingFrom(index);
	return true;
}

/**
 * Only order changes, and the hashtables map keys to items rather than to positions, so they need
 * no update.
 */
public void swap(int from, int to)
{
	Object objFrom = vector().elementAt(from);
	Object objTo = vector().elementAt(to);
	vector().setElementAt(objTo, from);
	vector().setElementAt(objFrom, to);
	if (isSequenced())
	{
	}
}

/**
 * Only the copy is taken under the lock, and its size sets how far the loop runs. Each item from
 * index on is passed to addElement, which adds only items whose key is not already in the
 * hashtable.
 */
public void resetSequencingFrom(int index)
{
	Vector foo;
	synchronized (this)
	{
		foo = (Vector)vector().clone();
	}
	for (int x = index; x < foo.size(); x++)
		addElement((EbiObject)vector().elementAt(x));
}

/**
 * Skips the key check of addElement: an existing entry for the same key is replaced in the
 * hashtable while the vector keeps both items.
 */
public synchronized void insertElementAt(EbiObject kvi, int index)
{
	hashtable().put(kvi.getKey(), kvi);
	if (isUUIDStored() && (kvi instanceof EbiProtectedObject))
		hashtableUUID().put(((EbiProtectedObject)kvi).getIID(), kvi);
	vector().insertElementAt(kvi, index);
}

public boolean isEmpty()
{
	// Tests the field directly, so asking about an empty cache does not create the vector.
	if (vector == null)
		return true;
	else
		return vector().isEmpty();
}

public boolean contains(Object obj)
{
	return (objects()).contains(obj);
}

public boolean containsKey(Object key)
{
	return (hashtable()).containsKey(key);
}

public int getSize()
{
	return isEmpty() ? 0 : vector().size();
}

public Enumeration keys()
{
	return (hashtable()).keys();
}

public Enumeration UUIDKeys()
{
	return hashtableUUID().keys();
}

public Enumeration elements()
{
	return (objects()).elements();
}

/**
 * When kvi is absent, index is -1, and sequencing is not reset.
 */
public synchronized boolean removeElement(EbiObject kvi)
{
	// The index is taken before removal, because removePrim shifts later items down.
	int index = indexOf(kvi);
	removePrim(kvi);
	if (isSequenced() && index >= 0)
		resetSequencingFrom(index);
	// Reports true whether or not kvi was present.
	return true;
}

public synchronized boolean addElement(EbiObject kvi)
{
	boolean foo = false;
	// An item whose key is already mapped is skipped, not replaced; the return value stays false
	// either way.
	if (!containsKey(kvi.getKey()))
		addPrim(kvi);
	return foo;
}

public EbiObject elementAt(int index)
{
	EbiObject foo = cacheElementAt(index);
	if (foo != null)
		return foo;
	else
		return null;
}

public EbiObject cacheElementAt(int index)
{
	if (!isEmpty())
	{
		// A negative index is treated as 0, so -3 gives the first item; an index at or past the
		// size gives null.
		index = index > -1 ? index : 0;
		if (index < vector().size())
			return (EbiObject)vector().elementAt(index);
	}
	return null;
}

public void loadLatest(EbiObject kvi)
{
	Object k = getLatest(kvi);
	if (k != null)
		addPrim((EbiObject)k);
}

/**
 * Removes the key mapping and then, for an EbiProtectedObject, every vector entry sharing its IID;
 * that scan casts each vector item to EbiProtectedObject, so all items must be of that type. For
 * other objects only the key mapping goes and the vector is unchanged.
 */
public synchronized void unloadByKey(EbiObject kvi)
{
	String keyStr = null;
	int index = -1;

	lastKey = null;

	if (kvi instanceof EbiProtectedObject)
		keyStr = ((EbiProtectedObject)kvi).getIID();
	hashtable().remove(kvi.getKey());
	if (isUUIDStored())
	 if (keyStr != null)
		hashtableUUID().remove(((EbiProtectedObject)kvi).getIID());
	if (keyStr != null)
	{
		Vector vect;
		vect = (Vector)vector().clone();
		// Scans the copy from the end, so removing at x does not shift positions still to be
		// visited; index ends at the lowest removed position, where resequencing starts.
		for (int x = vect.size()-1; x >= 0; x--)
			if (keyStr.equals(((EbiProtectedObject)vect.elementAt(x)).getIID()))
			{
				vector().removeElementAt(x);
				index = x;
			}
		if (isSequenced() && index >= 0)
			resetSequencingFrom(index);
	}
	// Fired even when no vector entry matched.
	fireEvent(kvi, EboState.DELETE, getSize());	
}

public String getString()
{
	// For example, className "Order" and ID "7" give "Order : 7".
	return new StringBuffer().append(getKey()).append(" : ").append(getValue()).toString();
}

public Object getKey()
{
	return className();
}

public Object getValue()
{
	return getID();
}

/**
 * Adds to all three structures with no duplicate check; callers that need one use addElement.
 */
private synchronized void addPrim(EbiObject kvi)
{
	hashtable().put(kvi.getKey(), kvi);
	vector().addElement(kvi);
	if (isUUIDStored() && (kvi instanceof EbiProtectedObject))
		hashtableUUID().put(((EbiProtectedObject)kvi).getIID(), kvi);
}

/**
 * The DELETE event is fired after the structures are updated, so the size it carries is the new
 * one.
 */
private synchronized void removePrim(EbiObject kvi)
{
	hashtable().remove(kvi.getKey());
	vector().removeElement(kvi);
	if (isUUIDStored() && (kvi instanceof EbiProtectedObject))
		hashtableUUID().remove(((EbiProtectedObject)kvi).getIID());
	fireEvent(kvi, EboState.DELETE, getSize());
}

/**
 * Matches by identity, not equals. When no item matches, the loop ends on the last item, which is
 * returned; an empty cache returns null.
 */
public synchronized EbiObject cacheItemFor(EbiObject obj)
{
	EbiObject foo = null;
	Enumeration objs = vector().elements();
	while (objs.hasMoreElements())
	{
		foo = (EbiObject)objs.nextElement();
		if (foo == obj)
			break;
	}
	return foo;
}

public synchronized void putAll(Vector vect)
{
	// A null or empty vector does nothing and null entries are skipped. Each other item goes
	// straight to addPrim, so a repeated key is remapped while both items stay in the vector.
	if (vect != null && !vect.isEmpty())
	{
		Enumeration objs = vect.elements();
		while (objs.hasMoreElements())
		{
			EbiObject obj = (EbiObject)objs.nextElement();
			if (obj != null)
				addPrim(obj);
		}
	}
}

public synchronized void putAll(EbiObject[] objects)
{
	if (objects != null && objects.length > 0)
	{
		for (int x = 0; x < objects.length; x++)
			if (objects[x] != null)
				addPrim(objects[x]);
	}
}

private void owner(EbiObject owner)
{
	this.owner = owner;
}

/**
 * Defaults to this cache itself on the first call when no owner was given.
 */
public EbiObject owner()
{
	if (owner == null)
		owner(this);
	return owner;
}

private void javaClass(String javaClass)
{
	this.javaClass = javaClass;
}

public String javaClass()
{
	return javaClass;
}

public String getID()
{
	return ID;
}

public void ID(String ID)
{
	this.ID = ID;
}

public String className()
{
	return className;
}

public void className(String className)
{
	this.className = className;
}

public String toString()
{
	return new StringBuffer().append("EboCache ").append(owner()).append(" : ").append(className()).append(" : ").append(getID()).append(" : ").append(javaClass()).toString();
}

/**
 * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError.
 */
static Class class$(String className)
{
	Class class1;
	try
	{
		class1 = Class.forName(className);
	}
	catch (ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
	return(class1);
}

public EboCache()
{
	this(null, null, null, null, null);
}

public EboCache(Vector v)
{
	this(null, null, null, null, null);
	// A null vector leaves the cache empty, since putAll ignores it.
	putAll(v);
}

public EboCache(EbiObject[] eboList)
{
	this(null, null, null, null, null);
	putAll(eboList);
}

public EboCache(EbiObject owner, String className, String ID, String javaClass, String sqlClass)
{
	owner(owner);
	className(className);
	ID(ID);
	javaClass(javaClass);
}
}
