/*
 * Holds an array of DOM elements that is passed through the portable streams as one object.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

import org.w3c.dom.Element;

public class ElementArrayHolder implements Holder {
    public Element[] value;

    public ElementArrayHolder() {}

    public ElementArrayHolder(Element[] value) {
        this.value = value;
    }

    public Element[] getResult() {
        return value;
    }

    public void setValue(Element[] value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        value = (Element[]) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        // The namespace string is forwarded to writeObject, and the stream decides how the
        // elements are serialized.
        os.writeObject(value, dataNamespace);
    }
}
