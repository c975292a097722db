/*
 * Holds an object of any type: read takes the stream's next object without a cast, and write sends
 * the value back out.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class ObjectHolder implements Holder {
    public Object value;

    public ObjectHolder() {}

    public ObjectHolder(Object value) {
        this.value = value;
    }

    public Object getResult() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // No cast is made, so any type the stream yields, including null, is accepted.
        value = is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
