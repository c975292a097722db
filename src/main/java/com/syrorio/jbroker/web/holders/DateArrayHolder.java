/*
 * Holds an array of java.util.Date values that is carried through the portable streams as one
 * object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.Date;

public class DateArrayHolder implements Holder {
    public Date[] value;

    public DateArrayHolder() {}

    public DateArrayHolder(Date[] value) {
        this.value = value;
    }

    public Date[] getResult() {
        return value;
    }

    public void setValue(Date[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // The cast runs before the assignment, so a result that is not a Date[] throws
        // ClassCastException and leaves value unchanged.
        value = (Date[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
