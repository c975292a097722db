/*
 * Represents a comma-separated list header value as HttpAccept entries built from the raw bytes
 * held by BasicValue. parse splits the bytes at commas into entries, and updateByteValue joins the
 * entries with commas back into a fresh byte array. addAccept appends an entry, then calls
 * invalidateByteValue.
 */
package com.syrorio.fw.util.http;

import java.util.Vector;

public class HttpAcceptList extends BasicValue {
    HttpAccept[] accept = null;

    protected void parse() {
        Vector tmp = new Vector(4);
        ParseState p = new ParseState(roff, rlen);
        p.separator = 44; // ','
        p.spaceIsSep = false;
        // Each item found yields its start and end inside raw. The HttpAccept entry receives those
        // bounds together with this list as its parent.
        while (HttpParser.nextItem(raw, p) >= 0) {
            tmp.addElement(new HttpAccept(this,
                                          raw,
                                          p.start,
                                          p.end));
            p.prepare();
        }
        accept = new HttpAccept[tmp.size()];
        tmp.copyInto(accept);
    }

    protected void updateByteValue() {
        HttpBuffer out = new HttpBuffer();
        // For entries a and b, this writes a's value, a comma, then b's value, with no space
        // added.
        if (accept != null) {
            for (int i = 0; i < accept.length; ++i) {
                if (i > 0)
                    out.append(',');
                accept[i].appendValue(out);
            }
            raw = out.getByteCopy();
            roff = 0;
            rlen = raw.length;
        } else {
            raw = new byte[0];
            roff = 0;
            rlen = 0;
        }
    }

    /**
     * The returned array is the internal one, not a copy.
     */
    public Object getValue() {
        validate();
        return accept;
    }

    public void addAccept(HttpAccept acc) {
        validate();
        if (accept == null) {
            accept = new HttpAccept[1];
            accept[0] = acc;
        } else {
            // The new entry is placed at the old length, for example at index 3 when three entries
            // already exist.
            HttpAccept[] tmp = new HttpAccept[accept.length + 1];
            System.arraycopy(accept, 0, tmp, 0, accept.length);
            tmp[accept.length] = acc;
            accept = tmp;
        }
        invalidateByteValue();
    }

    HttpAcceptList() {
        isValid = false;
    }

    /**
     * This constructor sets isValid to true and stores the given array as is.
     */
    HttpAcceptList(HttpAccept[] accept) {
        isValid = true;
        this.accept = accept;
    }
}
