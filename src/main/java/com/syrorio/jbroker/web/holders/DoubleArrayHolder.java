/*
 * Holds a double array that moves through the portable streams as a single object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class DoubleArrayHolder implements Holder {
    public double[] value;

    public DoubleArrayHolder() {}

    public DoubleArrayHolder(double[] value) {
        this.value = value;
    }

    public double[] getResult() {
        return value;
    }

    public void setValue(double[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // Only a primitive double[] passes the cast; if the cast fails, the previous value stays
        // in place.
        value = (double[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
