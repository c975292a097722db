package com.syrorio.fw.util.http;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Walks a message's headers: first the fixed descriptor table, then the extra names. With all set,
 * the table walk is skipped and every factory name is listed.
 */
class HeaderEnumerator implements Enumeration {
    HttpMessage message = null;
    int index = 0;
    Enumeration extras = null;
    boolean all = false;

    public boolean hasMoreElements() {

        //We will return true if the table walk still has a set
        //header ahead.  When walking all headers, the table is
        //skipped and the factory names are used instead.

        while (index < HttpMessage.MAX_HEADERS) {
            // A table slot counts only when the message has a value set there.
            if (!all && (message.values[index] != null))
                return true;
            ++index;
        }

        //Fall through if the above did not return true...we must
        //be stepping through the extras.

        //First check to see if we have acquired an extras
        //enumerator.  If we haven't yet, fetch one.  If there
        //are no extras, just return false.

        if (extras == null) {
            // Without extra headers this returns false unless all is set, in which case the
            // factory names are still listed.
            if (!all && message.headers == null) {
                return false;
            }
            if (all) {
                extras = HttpMessage.factory.keys();
            } else {
                extras = message.headers.keys();
            }
        }

        //Return whatever the current scanner returns.

        return extras.hasMoreElements();
    }

    /**
     * Relies on hasMoreElements having moved index past unset slots; calling this alone returns
     * table descriptors whether set or not.
     */
    public Object nextElement() {

        //If the walk through the table has not completed, return
        //the next element in the table.

        if (index < HttpMessage.MAX_HEADERS) {
            return HttpMessage.descriptors[index++];
        }

        //We are stepping through the extras.  If we don't yet have an
        //extras enumerator, throw an exception.  Otherwise, fetch
        //a descriptor for the name returned by the enumerator.

        if (extras == null)
            throw new NoSuchElementException("Enumeration exhausted.");

        String name = (String) extras.nextElement();
        // Extra names are mapped to descriptors through the shared factory.
        return HttpMessage.factory.get(name);
    }

    HeaderEnumerator(HttpMessage message,
                     boolean all) {
        this.message = message;
        this.index = 0;
        this.all = all;
    }
}
