/*
 * Holds one float, read with readFloat and written with writeFloat plus the data namespace.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class FloatHolder implements Holder {
    /**
     * Primitive field, so it defaults to 0.0f and cannot hold null.
     */
    public float value;

    public FloatHolder() {}

    public FloatHolder(float value) {
        this.value = value;
    }

    public float getResult() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = is.readFloat();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeFloat(value, dataNamespace);
    }
}
