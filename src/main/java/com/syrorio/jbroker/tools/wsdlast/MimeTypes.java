package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This class maps a Java type to a mime type. It is used for describing WSDL operations
 * that use MIME with the SOAP bindings.
 */
public class MimeTypes  {

    /**
     * Add additional mappings to the mimeMap
     *
     * @param map a mapping from a Java element type to a mime type
     */
    public static void putAll(Map map) {
        // Later mappings replace existing ones with the same key. The map is static, so the change
        // is seen by every caller.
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
        // Strips every array dimension, byte arrays included, so Image[] and Image[][] both map to
        // the Image entry.
        while (elementType.isArray())
                elementType = elementType.getComponentType();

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
        while (elementType.isArray())
                elementType = elementType.getComponentType();
        return (String) _mimeMap.get(CodeGenUtil.getClassName(elementType));
    }


    // map to from a java type to mime type
    private final static HashMap _mimeMap = new HashMap();
    static{
        // Each class is loaded eagerly. If any of them is absent from the classpath, such as the
        // mail or activation classes, this initializer throws NoClassDefFoundError and the class
        // cannot be used at all.
        _mimeMap.put(loadClass("javax.xml.transform.Source").getName(),
                "text/xml");

        _mimeMap.put(loadClass("java.awt.Image").getName(),
                "image/jpeg");

        _mimeMap.put(loadClass("javax.mail.internet.MimeMultipart").getName(),
                "multipart/*");

        _mimeMap.put(loadClass("javax.activation.DataHandler").getName(),
                "*/*");
    }

    /**
     * A ClassNotFoundException is rethrown as an Error, so it escapes the static initializer.
     */
    static Class loadClass(String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
