package com.novell.service.session.xplat;

import com.novell.service.session.SessionAttrEnumerator;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * Enumerates over connections which match a set of connection attributes.
 */
public class ConnectionSearchEnumerator extends ConnectionEnumerator implements Serializable {
	private static final boolean DEBUG = false;
    private static final boolean OPEN_CLOSE_CONN_DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    private static final boolean CACHE_DEBUG = false;	

    private SessionAttrs attributesToMatch;
    private boolean matchMode;
    /**
     * Holds the next matching connection. Null means the scan has run out, and hasMoreElements
     * reports exactly that.
     */
    private com.novell.service.session.xplat.Connection lookAhead = null;
    /**
     * Lets the priming call from the constructor pass the empty look-ahead check in doScanWork.
     * After construction, a null look-ahead means there are no more elements.
     */
    private boolean firstScan = true;

    ConnectionSearchEnumerator(SessionAttrs connAttrs, Connections conns) throws SessionException {
	this(connAttrs, conns, true);
    }

    public ConnectionSearchEnumerator(SessionAttrs connAttrs, Connections conns, boolean matchSettings) throws SessionException {
	super(conns);

	attributesToMatch = connAttrs;
	matchMode =  matchSettings;
	
	// prime the look-ahead with the first matching connection
	nextElement();
	// Cleared only after priming, because the first call starts with a null look-ahead and would
	// otherwise throw.
	firstScan = false;
    }

    /**
     * Returns the current look-ahead and then advances it to the next connection whose attributes
     * match the search set. When the look-ahead is null after construction, throws
     * NoSuchElementException.
     */
    private Object doScanWork() {
	Object cobj = null;

        if (lookAhead == null && firstScan == false)
            throw new NoSuchElementException();	

        /* otherwise, we will have a nextElement to return */
        cobj = lookAhead;
        /* load lookAhead with next Element */
        lookAhead = null;
        /*
         * Walk the enumeration to find the next connection that
         * matches our attribute set.
         */

	while (enumeration.hasMoreElements()) {
		Connection  nextEnumConn = (Connection)enumeration.nextElement();
		// A SessionException on one connection skips only that connection; the scan goes on with
		// the next one.
		try {
			String attrId = null;
			// Only the attribute ids in the search set are fetched from each connection, and the
			// search set must then be a subset of what was fetched.
			String[] candSesIds = new String[attributesToMatch.count()];
			int k = 0;

			// collect the id of each attribute in the search set
			SessionAttrs scanAttrs = attributesToMatch;
			SessionAttrEnumerator ea = null;
			for (ea = scanAttrs.getAttributes(); ea.hasMoreElements();) {
				attrId = ea.next().getSessionAttrId();
				candSesIds[k++] = attrId;
			} //  for all attrs in the search set

			// This is the call which checks whether it match on subset or not.
			if (nextEnumConn.getAttributes(candSesIds).matchesSubset(scanAttrs) ) {
				lookAhead = nextEnumConn;
				break;
			}
		    } catch (SessionException e) {};
	}
	return cobj;

    } // endscan

    public boolean hasMoreElements() { return (lookAhead != null); }

    /**
     * Returns the next element of this enumeration if this enumeration
     * object has at least one more element.
     *
     * @return     Connection  the next connection element
     * @exception  NoSuchElementException
     *               if no more elements exists.
     */
    public Object nextElement() throws NoSuchElementException {
        return doScanWork();
    }    

} // end ConnectionSearchEnumeration class.
