/*
 * Holds one double, using the streams' double-specific read and write calls.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class DoubleHolder implements Holder {
    public double value;

    public DoubleHolder() {}

    public DoubleHolder(double value) {
        this.value = value;
    }

    public double getResult() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // Overwrites value with the next double in the stream; if readDouble throws IOException,
        // the old value stays.
        value = is.readDouble();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeDouble(value, dataNamespace);
    }
}
