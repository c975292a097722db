/*
 * Holds a comma-separated list header value as an array of HttpAcceptCharset entries, alongside
 * the raw bytes inherited from BasicValue. parse turns the bytes into entries, updateByteValue
 * writes the entries back as bytes, and addCharset appends an entry and then calls
 * invalidateByteValue.
 */
package com.syrorio.fw.util.http;

import java.util.Vector;

public class HttpAcceptCharsetList extends BasicValue {
    HttpAcceptCharset[] charsets = null;

    protected void parse() {
        Vector tmp = new Vector(4);
        ParseState p = new ParseState(roff, rlen);
        p.separator = 44; // ','
        // Only commas split items, so spaces inside an item stay part of that item.
        p.spaceIsSep = false;
        while (HttpParser.nextItem(raw, p) >= 0) {
            tmp.addElement(new HttpAcceptCharset(this,
                                                 raw,
                                                 p.start,
                                                 p.end));
            // The parse state is prepared again after each item before the next nextItem call.
            p.prepare();
        }
        charsets = new HttpAcceptCharset[tmp.size()];
        tmp.copyInto(charsets);
    }

    /**
     * Commas go only between entries, so three entries get two separators. A null array becomes an
     * empty byte array with an offset and length of 0.
     */
    protected void updateByteValue() {
        HttpBuffer out = new HttpBuffer();
        if (charsets != null) {
            for (int i = 0; i < charsets.length; ++i) {
                if (i > 0)
                    out.append(',');
                charsets[i].appendValue(out);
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

    public Object getValue() {
        validate();
        return charsets;
    }

    public void addCharset(HttpAcceptCharset chs) {
        validate();
        int l;

        if (charsets == null) {
            charsets = new HttpAcceptCharset[1];
            charsets[0] = chs;
        } else {
            l = charsets.length;
            HttpAcceptCharset[] tmp = new HttpAcceptCharset[l + 1];
            // Each add copies into an array one slot longer. With 2 entries, a new array of 3 is
            // made and the new entry goes at index 2.
            System.arraycopy(charsets, 0, tmp, 0, l);
            tmp[l] = chs;
            charsets = tmp;
        }
        invalidateByteValue();
    }

    HttpAcceptCharsetList() {
        isValid = false;
    }

    /**
     * The caller's array is stored as is, so changes made to it later show through until
     * addCharset swaps in a new array.
     */
    HttpAcceptCharsetList(HttpAcceptCharset[] charsets) {
        isValid = true;
        this.charsets = charsets;
    }
}
