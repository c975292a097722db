/*
 * Holds one BigDecimal that read takes from an InputStream and write sends, under the given data
 * namespace, to an OutputStream.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalHolder implements Holder {
    public BigDecimal value;

    public BigDecimalHolder() {}

    public BigDecimalHolder(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getResult() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // The result of readObject is cast, so an object of another type throws
        // ClassCastException, while null is kept as the value.
        value = (BigDecimal) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
