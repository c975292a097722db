/*
 * Holds a single boolean, read and written with the streams' boolean calls rather than as an
 * object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class BooleanHolder implements Holder {
    /**
     * Primitive field, so it can never be null and is false after the no-argument constructor.
     */
    public boolean value;

    public BooleanHolder() {}

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean getResult() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = is.readBoolean();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeBoolean(value, dataNamespace);
    }
}
