/*
 * Holds a float array that is carried through the portable streams as one object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class FloatArrayHolder implements Holder {
    public float[] value;

    public FloatArrayHolder() {}

    public FloatArrayHolder(float[] value) {
        // Stores the given array reference directly, so no copy is made and the caller's array is
        // shared.
        this.value = value;
    }

    public float[] getResult() {
        return value;
    }

    public void setValue(float[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = (float[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
