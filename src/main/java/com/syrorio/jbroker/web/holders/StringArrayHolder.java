/*
 * Holds a String array that is carried through the portable streams as a single object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class StringArrayHolder implements Holder {
    public String[] value;

    public StringArrayHolder() {}

    public StringArrayHolder(String[] value) {
        this.value = value;
    }

    public String[] getResult() {
        return value;
    }

    public void setValue(String[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // A String[] or null passes the cast, but an Object[] that merely contains strings throws
        // ClassCastException.
        value = (String[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
