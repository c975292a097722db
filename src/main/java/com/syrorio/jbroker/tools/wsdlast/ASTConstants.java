package com.syrorio.jbroker.tools.wsdlast;

/**
 * Integer codes for WSDL parameter modes, binding styles and SOAP use.
 */
public interface ASTConstants{

    //ARGUMENT TYPES
    /**
     * wsdl operation argument type: <code>in</code>
     */
    public static final int PARAM_IN    = 1;
    
    /**
     * wsdl operation argument type: <code>out</code>
     */
    public static final int PARAM_OUT   = 2;
    
    /**
     * wsdl operation argument type: <code>inout</code>
     */
    public static final int PARAM_INOUT = 3;
    
    /**
     * wsdl operation argument type:  <code>fault</code>
     */
    public static final int PARAM_FAULT = 4;
    
    //CONST FOR ENCODINGSTYLE ATTRIB
    /**
     * default encoding style
     */
    public static final int STYLE_DEFAULT = 1;
    
    /**
     * <code>rpc</code> encoding style
     */
    public static final int STYLE_RPC     = 0;
    
    /**
     * <code>document</code> encoding style
     */
    public static final int STYLE_DOCUMENT = STYLE_DEFAULT;
    
    /**
     * <code>mixed</code> encoding style
     */
    public static final int STYLE_MIXED = 2;

    /**
     * default soap use
     */
    public static final int SOAP_ENCODING_DEFAULT = 2;
    
    /**
     * SOAP_ENCODED has the same value as SOAP_ENCODING_DEFAULT, 2, so encoded is the default use.
     */
    public static final int SOAP_LITERAL = 1;
    
    public static final int SOAP_ENCODED = 2;
}
