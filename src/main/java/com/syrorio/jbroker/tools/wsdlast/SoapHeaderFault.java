/*
 * Holds the values of a WSDL soap:headerfault element: a message QName, a part name, a use code,
 * an encoding style and a namespace. The use string given to the constructor or to setUse(String)
 * is turned into an int code by Util.soapEncoding, and toString turns that code back into text, so
 * a null or unrecognised use reads back as "encoded".
 */
package com.syrorio.jbroker.tools.wsdlast;

import javax.xml.namespace.QName;

/**
 * A class for the wsdl <soap:headerfault> element.
 * A SoapHeaderFault object holds 5 properties : message (QName), part (String), 
 * use (int), encodingStyle(String), and namespace(String).
 */
public class SoapHeaderFault {
    
    public SoapHeaderFault(QName message, 
                           String part, 
                           String use,
                           String encodingStyle,
                           String namespace) {
        _message=message;
        _part = part;
        // Anything other than "literal" or "encoded" (case ignored), including null, is stored as
        // the encoded code.
        _use = Util.soapEncoding(use);
        _encodingStyle = encodingStyle;
        _ns = namespace;
    }

    /**
     * Formats as {message,part,use,encodingStyle,namespace}; throws NullPointerException when the
     * message QName is null.
     */
    public String toString() {
        return  ("{" + 
                  _message.toString() + "," + 
                  _part + "," +
                  Util.soapEncoding(_use) +"," +
                  _encodingStyle + "," +
                  _ns +
                 "}");
    }
      
    public QName getMsgName() {
        return _message;
    }
    public void setMsgName(QName message) {
        _message = message;
    }
    
    public String getPart() {
        return _part;
    }
    
    public void setName(String part) {
        _part = part;
    }

    public int getUse() {
        return _use;
    }

    public void setUse(String use) {
        _use = Util.soapEncoding(use);
    }
    /**
     * Stores the code unchecked; toString shows any value other than the literal or encoded codes
     * as Util's fallback text.
     */
    public void setUse(int use) {
        _use = use;
    }

    public String getEncodingStyle() {
        return _encodingStyle;
    }

    public void setEcnodingStyle(String encodingStyle) {
        _encodingStyle = encodingStyle;
    }

    public String getNamespace() {
        return _ns;
    }

    public void setNamespace(String namespace) {
        _ns = namespace;
    }

    private QName _message;
    private String _part;
    private int _use;
    private String _encodingStyle;
    private String _ns;
}
