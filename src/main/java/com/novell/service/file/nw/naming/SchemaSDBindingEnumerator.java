package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Yields a binding for every non-empty entry of SchemaSDNCEnumerator.names. Each name is bound to
 * a SchemaSyntaxDef built from its array index, so the position in that array is the syntax
 * identity.
 */
class SchemaSDBindingEnumerator
        implements NamingEnumeration {

    /**
     * Specifies the index of the next binding to retrieve
     */
    private int index = 0;

    /**
     * Are there any more bindings to retrieve
     */
    private boolean moreElements = true;

    /**
     * Whether index points at a name that has not been returned yet
     */
    private boolean lastHit = false;

    private FSEnvironment environment;

    public
    SchemaSDBindingEnumerator(FSEnvironment environment) {
        this.environment = environment;
        // Primes index so that hasMore is correct before the first next.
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
     * Returns true if there is more bindings to retrieve
     *
     * @return true if there is more bindings to retrieve
     * @throws NamingException when a naming exception occurs during the retrieval process
     */
    public boolean
    hasMore()
            throws NamingException {
        return moreElements;
    }

    /**
     * Returns true if there is more bindings to retrieve
     *
     * @return true if there is more bindings to retrieve
     */
    public boolean
    hasMoreElements() {
        return moreElements;
    }

    /**
     * Returns the next binding
     *
     * @return the next binding
     * @throws NamingException when a naming exception occurs during the retrieval process
     */
    public Object
    next()
            throws NamingException {
        // Exhaustion throws the unchecked NoSuchElementException rather than a NamingException.
        if (!moreElements)
            throw new NoSuchElementException();

        Binding binding = new Binding(SchemaSDNCEnumerator.names[index],
                new SchemaSyntaxDef(index, this.environment),
                true);
        setNextIndex();

        return binding;
    }

    public Object
    nextElement() {
        try {
            return next();
        } catch (NamingException e) {
            // Only the message survives; the NamingException is not kept as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    private void
    setNextIndex() {
        // index still points at the entry just returned, so step past it before scanning.
        if (lastHit) {
            // one hit has been accounted for
            index++;
            lastHit = false;
        }

        String name;
        for (int i = index; i < SchemaSDNCEnumerator.names.length; i++) {
            name = SchemaSDNCEnumerator.names[i];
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
