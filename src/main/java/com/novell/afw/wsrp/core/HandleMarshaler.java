/*
 * Writes a Handle as the text content of the current element and rebuilds it from that text.
 * deserialize accepts Handle or a subclass as the requested type, but it returns an instance of
 * Handle itself.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;

public class HandleMarshaler implements Marshaler {

    public void serialize(OutputStream out, Object obj) throws IOException {
        Handle val = (Handle)obj;
        // toString returns the raw value, so the text written is exactly getValue.
        out.writeContent(val.toString());
    }

    public Object deserialize(InputStream in, Class type) throws IOException {
        if (HandleMarshaler.handleClass == null) {
            HandleMarshaler.handleClass = HandleMarshaler.loadClass("com.novell.afw.wsrp.core.Handle");
        }
        if (!HandleMarshaler.handleClass.isAssignableFrom(type)) {
            throw new ServiceException(new StringBuffer().append("can not deserialize ").append(type.getName()).toString());
        }
        // The text goes through Handle's constructor. Empty text, text over 255 characters, or
        // null content therefore fails with IllegalArgumentException rather than ServiceException.
        String contents = in.readContent();
        return new Handle(contents);
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class handleClass;

    public Attribute[] getAttributes(Object obj) {
        ArrayList attrs = null;
        Handle input = (Handle)obj;
        return null;
    }
}
