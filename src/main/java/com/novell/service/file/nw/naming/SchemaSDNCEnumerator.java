package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class SchemaSDNCEnumerator
        implements NamingEnumeration {

    /**
     * Positions matter because the binding enumerator passes each index to SchemaSyntaxDef. Both
     * enumerators skip empty strings, so blanking an entry removes that name without shifting
     * later indices.
     */
    public static final String[] names =
            new String[]
            {
                "Entry Information Definition",                   /* 0 */
                "Extended Attribute Definition",                  /* 1 */
                "Trustee Definition",                             /* 2 */
                "Directory Space Information Definition",         /* 3 */
                "Volume Information Definition",                  /* 4 */
                "Volume Utilization Definition",                  /* 5 */
                "Volume Restriction Definition",                  /* 6 */
                "Effective Rights Definition"                     /* 7 */
            };
    /**
     * Specifies which class definition name to reference
     */
    private final String classDef = "com.novell.service.file.nw.naming.SchemaSyntaxDef";

    /**
     * Specifies the index of the name to retrieve
     */
    private int index = 0;

    /**
     * Are there any more names to retrieve
     */
    private boolean moreElements = true;

    /**
     * Whether index points at a name that has not been returned yet
     */
    private boolean lastHit = false;

    public
    SchemaSDNCEnumerator() {
        // Primes index to the first non-empty name. If there is no such name, hasMore is false
        // from the start.
        setNextIndex();
    }

    /**
     * Not implemented
     */
    public void
    close()
            throws NamingException {
    }

    /**
     * Returns true if there is more names to retrieve
     *
     * @return true if there is more names to retrieve
     * @throws NamingException when a naming exception occurs during the retrieval process
     */
    public boolean
    hasMore()
            throws NamingException {
        return moreElements;
    }

    /**
     * Returns true if there is more names to retrieve
     *
     * @return true if there is more names to retrieve
     */
    public boolean
    hasMoreElements() {
        return moreElements;
    }

    /**
     * Returns the next name
     *
     * @return the next name
     * @throws NamingException when a naming exception occurs during the retrieval process
     */
    public Object
    next()
            throws NamingException {
        // Once exhausted this throws NoSuchElementException, not a NamingException.
        if (!moreElements)
            throw new NoSuchElementException();

        NameClassPair nameclass = new NameClassPair(names[index], classDef, true);
        setNextIndex();

        return nameclass;
    }

    public Object
    nextElement() {
        try {
            return next();
        } catch (NamingException e) {
            // The RuntimeException carries only the message, not the original exception.
            throw new RuntimeException(e.getMessage());
        }
    }

    private void
    setNextIndex() {
        // lastHit means index is the name just returned, so move past it before searching for the
        // next.
        if (lastHit) {
            // one hit has been accounted for
            index++;
            lastHit = false;
        }

        String name;
        for (int i = index; i < SchemaSDNCEnumerator.names.length; i++) {
            name = names[i];
            if (name.length() > 0) {
                index = i;
                lastHit = true;
                return;
            }
        }
        // no more hits
        moreElements = false;
    }
}
