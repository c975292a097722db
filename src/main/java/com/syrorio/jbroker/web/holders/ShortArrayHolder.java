/*
 * Holds a short array that is passed through the portable streams as one object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class ShortArrayHolder implements Holder {
    public short[] value;

    public ShortArrayHolder() {}

    public ShortArrayHolder(short[] value) {
        // Stores the array by reference without copying, so the caller and the holder share it.
        this.value = value;
    }

    public short[] getResult() {
        return value;
    }

    public void setValue(short[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = (short[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
