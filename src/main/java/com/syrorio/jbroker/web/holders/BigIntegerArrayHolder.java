/*
 * Holds a BigInteger array that read fills from an InputStream and write sends to an OutputStream.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerArrayHolder implements Holder {
    public BigInteger[] value;

    public BigIntegerArrayHolder() {}

    /**
     * Keeps the given array itself rather than a copy, so the caller and the holder share its
     * elements.
     */
    public BigIntegerArrayHolder(BigInteger[] value) {
        this.value= value;
    }

    public BigInteger[] getResult() {
        return value;
    }

    public void setValue(BigInteger[] value) {
        this.value= value;
    }

    public void read(InputStream is) throws IOException {
        value= (BigInteger[])is.readObject();
    }

    public void write(OutputStream os, String dataNamespace) throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
