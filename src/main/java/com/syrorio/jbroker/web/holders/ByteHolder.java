/*
 * Holds one byte, read with readByte and written with writeByte together with the data namespace.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class ByteHolder implements Holder {
    /**
     * Primitive field, so it defaults to zero and cannot be null.
     */
    public byte value;

    public ByteHolder() {}

    public ByteHolder(byte value) {
        this.value= value;
    }

    public byte getResult() {
        return value;
    }

    public void setValue(byte value) {
        this.value= value;
    }

    public void read(InputStream is) throws IOException {
        value= is.readByte();
    }

    public void write(OutputStream os, String dataNamespace) throws IOException {
        os.writeByte(value, dataNamespace);
    }
}
