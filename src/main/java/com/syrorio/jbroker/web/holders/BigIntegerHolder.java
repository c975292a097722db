/*
 * Holds one BigInteger for the portable streams: read assigns the next decoded object, and write
 * emits the current value.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerHolder implements Holder {
    public BigInteger value;

    public BigIntegerHolder() {}

    public BigIntegerHolder(BigInteger value) {
        this.value = value;
    }

    public BigInteger getResult() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = (BigInteger) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        // dataNamespace is handed to writeObject unchanged; the holder itself does nothing else
        // with it.
        os.writeObject(value, dataNamespace);
    }
}
