package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This class maps a Java type to a mime type. It is used for describing WSDL operations
 * that use MIME with the SOAP bindings.
 */
public class AttachmentTypes  {

    /**
     * Add additional mappings to the mimeMap
     *
     * @param map a mapping from a Java element type to a mime type
     */
    public static void putAll(Map map) {
        // Later mappings replace existing ones with the same key. Keys are Java class names, and
        // the map is static, so this affects every caller.
        _mimeMap.putAll(map);
    }


    /**
     * See if the class is supported as a MIME type
     *
     * @param nextType element type of the class to process
     * @return boolean if the class is supported by the JAX-RPC API as a MIME type
     */
    public static boolean supportedMimeClass(Class nextType) {
        Class elementType = nextType;
        // Strips array dimensions but stops at a byte array. byte[][] ends on byte[], which keeps
        // its array type for the lookup against the "byte[]" entry.
        while (elementType.isArray() && (elementType.getComponentType() != byte.class)){
                elementType = elementType.getComponentType();
        }

        return _mimeMap.containsKey(CodeGenUtil.getClassName(elementType));
    }

    /**
     * Get a MIME type mapping for a class
     *
     * @param nextType element type of the class to process
     * @return String MIME type
     */
    public static String getMimeType(Class nextType) {
        Class elementType = nextType;
        while (elementType.isArray() && (elementType.getComponentType() != byte.class)){
                elementType = elementType.getComponentType();
        }
        return (String) _mimeMap.get(CodeGenUtil.getClassName(elementType));
    }


    // map to from a java type to mime type
    private final static HashMap _mimeMap = new HashMap();

    static {
        Class cl=null;
        // cl is always null here, so this always loads String and keys the entry by its class
        // name.
        _mimeMap.put(((cl==null)?cl=loadClass("java.lang.String"):cl).getName(),
                "text/plain");

        _mimeMap.put("byte[]", "application/octetstream");
        _mimeMap.put("org.w3c.dom.Element", "text/xml");
    }

    /**
     * A missing class becomes an Error, so the static initializer fails instead of returning null.
     */
    static Class loadClass(String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
