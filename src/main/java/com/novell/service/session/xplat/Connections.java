/*
 * Holds a client's connections in a two-way table keyed by each connection's reference number, and
 * shares that table between copies until one of them writes. clone gives the copy the same table
 * and marks both objects shared. put and every remove overload first call copyWhenShared, which
 * swaps in a private clone of the table and clears the flag, so a write never reaches a table
 * another instance still reads. Lookups and elements read whatever table is current and never
 * copy.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.util.TwoWayHashtable;

/**
 * This Class is a sharable, lazy copy, object containing a hash table of
 * a client's current connections.
 */
public class Connections implements Cloneable {
	private static final boolean DEBUG = false;
    private static final boolean CONN_DEBUG = false;
    private TwoWayHashtable connections;
    /**
     * A new instance also starts shared, so even its first put or remove clones its own table.
     */
    protected boolean shared = true;  // start out shared.

    Connections() {
        connections = new TwoWayHashtable();
    }

    public Object clone() {       
	try {
	    // super.clone makes a field-by-field copy, and the table field is then assigned explicitly
	    // so both objects point at one table.
	    Connections cl =  (Connections)super.clone();
	    cl.connections = connections;
	    cl.setShared();  // we're sharing this structure!
	    // Both sides must be marked because either may write first; after one of them copies, the
	    // other's flag is still set, so it copies on its own next write too.
	    setShared();     // me too!
	    return cl;
	} catch (CloneNotSupportedException e) { 
            // Java claims "this shouldn't happen", 
            //so if it does... 
	    throw new InternalError();
	}
    }

    public boolean contains(Connection c) {
	return connections.contains(c);
    }

    public boolean containsKey(int id) {
        return containsKey(new Integer(id));
    }

    public boolean containsKey(Connection c) throws SessionException {
        return containsKey(c.reference);
    }

    public boolean containsKey(Integer id) {
        return connections.containsKey(id);
    }

    private final void copyWhenShared() {
        if (shared) {
            // Clones the table, not the Connection objects in it, which remain the same objects in
            // both instances.
            setConnections((TwoWayHashtable)getConnections().clone());
            shared = false;
        }
    }

    /**
     * Wraps the elements of this instance's table as it is at call time; no copy is taken.
     */
    public com.novell.service.session.xplat.ConnectionEnumerator elements() {
	return new
        com.novell.service.session.xplat.ConnectionEnumerator(connections.elements());
    }

    public com.novell.service.session.xplat.Connection get(int id) throws SessionException {
	com.novell.service.session.xplat.Connection conn = null;

	Integer key = new Integer(id);
	conn = (com.novell.service.session.xplat.Connection)connections.get(key);

	return conn;
    }

    public com.novell.service.session.xplat.Connection get(com.novell.service.session.xplat.Connection c) throws SessionException {
        return get(c.reference);
    }

    protected TwoWayHashtable getConnections() {
        return connections;
    }

    public int getKey(com.novell.service.session.xplat.Connection conn) {
        Integer key = (Integer)connections.get(conn);
	return key.intValue();
    }

    public void open(int connRef) {
        Integer key = new Integer(connRef);
        com.novell.service.session.xplat.Connection conn = 
            (com.novell.service.session.xplat.Connection)connections.get(key);
    }

    public com.novell.service.session.xplat.Connection put(com.novell.service.session.xplat.Connection c) throws SessionException {
        copyWhenShared();
        // Uses the connection's reference number as the key, the same key that
        // containsKey(Connection) and get(Connection) look up.
        Integer key = new Integer(c.reference);

	return (com.novell.service.session.xplat.Connection)connections.put(key, c);
    }

    public Object remove(int connRef) {
        return remove(new Integer(connRef));
    }

    public Object remove(com.novell.service.session.xplat.Connection c) {
        copyWhenShared();
        // Removes by the connection object rather than by its key, after making sure this instance
        // owns its table.
        return connections.removeByValue(c);
    }

    public Object remove(Integer key) {
        copyWhenShared();
        return (com.novell.service.session.xplat.Connection)connections.remove(key);
    }

    protected void setConnections(TwoWayHashtable conns) {
        connections = conns;
    }

    protected final void setShared() {
        shared = true;
    }

    /**
     * Returns the number of connections in this list.
     */
    public int size() {
        return connections.size();
    }

    public String toString() {
        return connections.toString();
    }

} // end Connections class
