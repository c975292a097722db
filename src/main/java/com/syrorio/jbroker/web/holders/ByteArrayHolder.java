/*
 * Holds a byte array that is passed as a single object through readObject and writeObject.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class ByteArrayHolder implements Holder {
    public byte[] value;

    public ByteArrayHolder() {}

    public ByteArrayHolder(byte[] value) {
        // The array is stored by reference, so changes the caller makes afterward reach what write
        // sends.
        this.value = value;
    }

    public byte[] getResult() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = (byte[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
