package com.syrorio.jbroker.web.encoding;

/**
 * <p>A TypeMappingException represents an exception occurring while processing
 * type mappings.</p>
 */
public class TypeMappingException extends java.lang.Exception {
    /**
     * create a new TypeMappingException with the specified message.
     *
     * @param msg  the exception message
     */
    public TypeMappingException(String msg) {
        // Checked, so callers of the import methods have to handle or declare it.
        super(msg);
    }
}
