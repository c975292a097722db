/*
 * Holds an Object array that moves through the portable streams as a single object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class ObjectArrayHolder implements Holder {
    public Object[] value;

    public ObjectArrayHolder() {}

    public ObjectArrayHolder(Object[] value) {
        this.value = value;
    }

    public Object[] getResult() {
        return value;
    }

    public void setValue(Object[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // Any reference array, such as a String[], passes this cast, but a primitive array like
        // int[] throws ClassCastException.
        this.value = (Object[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
