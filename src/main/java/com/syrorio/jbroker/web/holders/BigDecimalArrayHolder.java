/*
 * Holds a BigDecimal array that read fills from an InputStream and write sends to an OutputStream.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalArrayHolder implements Holder {
    public BigDecimal[] value;

    public BigDecimalArrayHolder() {}

    public BigDecimalArrayHolder(BigDecimal[] value) {
        this.value= value;
    }

    public BigDecimal[] getResult() {
        return value;
    }

    public void setValue(BigDecimal[] value) {
        this.value= value;
    }

    public void read(InputStream is) throws IOException {
        // A next object that is not a BigDecimal array fails the cast with ClassCastException;
        // null passes the cast and clears value.
        value= (BigDecimal[])is.readObject();
    }

    public void write(OutputStream os, String dataNamespace) throws IOException  {
        os.writeObject(value, dataNamespace);
    }
}
