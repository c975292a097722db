/*
 * Holds one short, read with readShort and written with writeShort plus the data namespace.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class ShortHolder implements Holder {
    public short value;

    public ShortHolder() {}

    public ShortHolder(short value) {
        this.value = value;
    }

    public short getResult() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // If readShort throws, the assignment is skipped and the previous value is kept.
        value = is.readShort();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeShort(value, dataNamespace);
    }
}
