/*
 * Holds a boolean array that moves through the portable streams as one object, not element by
 * element.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class BooleanArrayHolder implements Holder {
    public boolean[] value;

    public BooleanArrayHolder() {}

    public BooleanArrayHolder(boolean[] value) {
        this.value = value;
    }

    public boolean[] getResult() {
        return value;
    }

    public void setValue(boolean[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // The cast targets the primitive array type, so a Boolean[] from the stream would throw
        // ClassCastException.
        value = (boolean[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
