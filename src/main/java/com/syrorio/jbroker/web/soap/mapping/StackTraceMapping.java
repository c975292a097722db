/*
 * Carries a StackTrace as the string returned by its getStackTrace, written through the stream's
 * own object serialization under the element name held in DUMP and read back the same way.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.soap.StackTrace;

import java.io.IOException;

/**
 * Mapping for com.syrorio.jbroker.web.soap.StackTrace.
 */
public class StackTraceMapping extends TypeMappingBase {

    public StackTraceMapping() {
        super(stackTraceClass == null? stackTraceClass=loadClass("com.syrorio.jbroker.web.soap.StackTrace") : stackTraceClass,
              "http://schemas.vendor.example/ns",
	      "stackTrace",
              null);
    }

    public void serialize(OutputStream out, Object obj) throws IOException {
        out.writeObject(((StackTrace)obj).getStackTrace(), DUMP);
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        // The value read must be a String, or the cast throws ClassCastException; it is then
        // wrapped in a new StackTrace.
        String s = (String) in.readObject();
        return new StackTrace(s);
    }

    private static final String DUMP = "dump";

    static Class stackTraceClass = null;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
