/*
 * Holds one long, read with readLong and written with writeLong plus the data namespace.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class LongHolder implements Holder {
    /**
     * Primitive field, so it defaults to zero and can never be null.
     */
    public long value;

    public LongHolder() {}

    public LongHolder(long value) {
        this.value = value;
    }

    public long getResult() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = is.readLong();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeLong(value, dataNamespace);
    }
}
