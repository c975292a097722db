/*
 * Holds one DOM Element, which read fills from an InputStream and write sends to an OutputStream.
 */
package com.syrorio.jbroker.web.holders;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

import org.w3c.dom.Element;

public class ElementHolder implements Holder {
    public Element value;

    public ElementHolder() {}

    public ElementHolder(Element value) {
        this.value = value;
    }

    public Element getResult() {
        return value;
    }

    public void setValue(Element value) {
        this.value = value;
    }

    public void read(InputStream is) throws IOException {
        // Any object that is not an Element makes the cast throw ClassCastException, and value
        // keeps its previous content.
        value = (Element) is.readObject();
    }

    public void write(OutputStream os, String dataNamespace)
            throws IOException {
        os.writeObject(value, dataNamespace);
    }
}
