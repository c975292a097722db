/*
 * Holds a long array that moves through the portable streams as one object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class LongArrayHolder implements Holder {
    public long[] value;

    public LongArrayHolder() {}

    public LongArrayHolder(long[] value) {
        // Keeps the caller's array reference, so later edits to its elements are what write sends.
        this.value = value;
    }

    public long[] getResult() {
        return value;
    }

    public void setValue(long[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = (long[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
