/*
 * Marshals Key as plain text content with no attributes and no child elements. serialize writes
 * the key's string, and deserialize reads the text back and wraps it in a new Key. Because reading
 * goes through the Key constructor, text that is empty or longer than 255 characters throws
 * IllegalArgumentException.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeyMarshaler implements Marshaler {
    /** serialize the Key instance using the given output stream. */
    public  void serialize(OutputStream out, Object obj)
        throws IOException {
        Key data = (Key)obj;
         out.writeContent( data.toString());
    }


    /** Deserialize the Key instance using the given input stream. */
    public Object deserialize(InputStream in, Class type)
        throws IOException {
        if (!(keyClass != null ? keyClass : (keyClass = classForName("com.novell.afw.wsrp.core.Key"))).isAssignableFrom(type))
            throw new ServiceException("can not deserialize " + type.getName());
        Key ret = null;
        String txt = in.readContent();
        ret = new Key( txt );
        return ret;
    }




    public Attribute[] getAttributes(Object obj) {
        Map map = null;
        Attribute[] attrs = null;
        List list = new ArrayList();
        Attribute[] superAttrs = null;
        Key data = (Key)obj;
        // Returns null rather than an empty array, since a Key carries no attributes.
        attrs = null;
        return attrs;
    }

    public String getMechanismType() {
        return null;
    }

    private static Class keyClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
