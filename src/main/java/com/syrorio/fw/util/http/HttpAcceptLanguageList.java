/*
 * Keeps a comma-separated list of HttpAcceptLanguage entries in two forms: the raw bytes held by
 * BasicValue and a parsed array. parse builds the array from the bytes, and updateByteValue
 * rebuilds the bytes from the array. addLanguage grows the array by one entry and then calls
 * invalidateByteValue.
 */
package com.syrorio.fw.util.http;

import java.util.Vector;

public class HttpAcceptLanguageList extends BasicValue {
    HttpAcceptLanguage[] languages = null;

    protected void parse() {
        Vector tmp = new Vector(4);
        ParseState p = new ParseState(roff, rlen);
        p.separator = 44; // ','
        // With spaceIsSep false, a space does not end an item; only the comma set above does.
        p.spaceIsSep = false;
        while (HttpParser.nextItem(raw, p) >= 0) {
            tmp.addElement(new HttpAcceptLanguage(this,
                                                  raw,
                                                  p.start,
                                                  p.end));
            p.prepare();
        }
        // The Vector result is copied into an exact-size array, so input with no items gives a
        // zero-length array, not null.
        languages = new HttpAcceptLanguage[tmp.size()];
        tmp.copyInto(languages);
    }

    /**
     * The rewritten bytes start at offset 0 and span the whole new buffer, so any earlier offset
     * into a shared byte array is no longer used.
     */
    protected void updateByteValue() {
        HttpBuffer out = new HttpBuffer();
        if (languages != null) {
            for (int i = 0; i < languages.length; ++i) {
                if (i > 0)
                    out.append(',');
                languages[i].appendValue(out);
            }
            raw = out.getByteCopy();
            roff = 0;
            rlen = raw.length;
        } else {
            // Only a null array reaches this branch. An empty array takes the loop path and yields
            // an empty buffer copy.
            raw = new byte[0];
            roff = 0;
            rlen = 0;
        }
    }

    public Object getValue() {
        validate();
        return languages;
    }

    public void addLanguage(HttpAcceptLanguage lang) {
        validate();
        int l;

        if (languages == null) {
            languages = new HttpAcceptLanguage[1];
            languages[0] = lang;
        } else {
            l = languages.length;
            // The array grows by exactly one slot per call, so adding n entries one by one copies
            // about n squared over 2 references in total.
            HttpAcceptLanguage[] tmp = new HttpAcceptLanguage[l + 1];
            System.arraycopy(languages, 0, tmp, 0, l);
            tmp[l] = lang;
            languages = tmp;
        }
        invalidateByteValue();
    }

    HttpAcceptLanguageList() {
        isValid = false;
    }

    /**
     * The given array is kept by reference, not copied.
     */
    HttpAcceptLanguageList(HttpAcceptLanguage[] languages) {
        this.languages = languages;
        isValid = true;
    }
}
