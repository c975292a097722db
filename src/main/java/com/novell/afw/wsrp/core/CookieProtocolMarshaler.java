/*
 * Writes a CookieProtocol as the text content of its element and reads it back by matching that
 * text against the three known constants.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.util.ArrayList;

public class CookieProtocolMarshaler implements Marshaler {
    
    public void serialize(OutputStream out, Object obj) throws java.io.IOException {
        // toString yields the bare value, e.g. "perGroup".
        out.writeContent( ((CookieProtocol)obj).toString() );
    }

    /**
     * The target class is checked first, so a mismatched type fails with ServiceException before
     * any content is read; unrecognized text then fails with IllegalArgumentException from
     * fromString.
     */
    public Object deserialize(InputStream in, Class clz) throws java.io.IOException {
        if (!CookieProtocol.class.isAssignableFrom(clz)) {
            throw new ServiceException("can not deserialize "+clz.getName());
        }
        return CookieProtocol.fromString(in.readContent());
    }

    public Attribute[] getAttributes(Object obj) {
    
        Attribute attribute = null;
        
        ArrayList attributes = new ArrayList();
        
       
        CookieProtocol enumeration = (CookieProtocol)obj;
        
        
        
        // With nothing collected the method returns null rather than an empty array.
        if (attributes.size() == 0) { 
            return null;
        }
        Attribute[] result = new Attribute[attributes.size()];
        attributes.toArray(result);
        return result;
    }

    public String getMechanismType() {
        return null;
    }
	
	
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
