/*
 * Holds an int array that is passed as one object through readObject and writeObject.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class IntArrayHolder implements Holder {
    public int[] value;

    public IntArrayHolder() {}

    public IntArrayHolder(int[] value) {
        this.value = value;
    }

    public int[] getResult() {
        return value;
    }

    public void setValue(int[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // A stream object that is not an int[], such as an Integer[], fails the cast with
        // ClassCastException.
        value = (int[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
