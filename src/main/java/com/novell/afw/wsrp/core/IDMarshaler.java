/*
 * Writes an ID as the text content of the current element and rebuilds it from that text.
 * deserialize accepts ID or a subclass as the requested type, but it returns an instance of ID
 * itself.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;

public class IDMarshaler implements Marshaler {

    public void serialize(OutputStream out, Object obj) throws IOException {
        ID val = (ID)obj;
        // toString returns the raw value, so the text written is exactly getValue.
        out.writeContent(val.toString());
    }

    public Object deserialize(InputStream in, Class type) throws IOException {
        if (IDMarshaler.idClass == null) {
            IDMarshaler.idClass = IDMarshaler.loadClass("com.novell.afw.wsrp.core.ID");
        }
        if (!IDMarshaler.idClass.isAssignableFrom(type)) {
            throw new ServiceException(new StringBuffer().append("can not deserialize ").append(type.getName()).toString());
        }
        // The text goes through ID's constructor. Empty text, text over 4096 characters, or null
        // content therefore fails with IllegalArgumentException rather than ServiceException.
        String contents = in.readContent();
        return new ID(contents);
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

    private static Class idClass;

    public Attribute[] getAttributes(Object obj) {
        ArrayList attrs = null;
        ID input = (ID)obj;
        return null;
    }
}
