/*
 * Holds one String, which read assigns from the stream's next object and write sends back out with
 * the namespace.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class StringHolder implements Holder {
    public String value;

    public StringHolder() {}

    public StringHolder(String value) {
        this.value = value;
    }

    public String getResult() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // Anything other than a String or null makes the cast throw ClassCastException, and value
        // keeps its previous content.
        value = (String) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
