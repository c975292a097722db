/*
 * Holds one java.util.Date that read loads from an InputStream and write sends to an OutputStream.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.Date;

public class DateHolder implements Holder {
    /**
     * Date is mutable and the holder keeps the reference it was given, so edits made elsewhere
     * show through.
     */
    public Date value;

    public DateHolder() {}

    public DateHolder(Date value) {
        this.value = value;
    }

    public Date getResult() {
        return value;
    }

    public void setValue(Date value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = (Date) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
