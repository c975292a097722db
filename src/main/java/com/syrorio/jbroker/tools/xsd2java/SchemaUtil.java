/*
 * Recognises attributes that need special handling during code generation: xml:lang, mapped to a
 * String property, and the SOAP 1.1 mustUnderstand attribute, mapped to a boolean.
 * getSpecialAttribute resolves a qualified name to its prebuilt attribute node, while isSpecial
 * checks a "namespace:local" string against a two-way name table and adds entries when it meets a
 * new lang namespace.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTAttribute;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class SchemaUtil {

    private static final String _XML98NS = "http://www.w3.org/XML/1998/namespace";
    private static final String _LANG = "lang";
    static final QName _XML_LANG = new QName(_XML98NS, _LANG);
    private static final ASTAttribute _XML_LANG_ATTR =
        new ASTAttribute(_LANG, "java.lang.String", _XML_LANG);

    private static final String _SOAP11NS =
        "http://schemas.xmlsoap.org/soap/envelope/";

    private static final String _MUST_UNDERSTAND = "mustUnderstand";
    private static final QName _SOAP_MUST_UNDERSTAND =
        new QName(_SOAP11NS, _MUST_UNDERSTAND);
    private static final ASTAttribute _SOAP_MUST_UNDERSTAND_ATTR =
        new ASTAttribute(_MUST_UNDERSTAND, "boolean", _SOAP_MUST_UNDERSTAND);

    /**
     * Keyed by QName, so the namespace and the local name must both match; any other name gives
     * null from getSpecialAttribute.
     */
    private static Map _specialAttributes;

    static {
        _specialAttributes = new HashMap();
        _specialAttributes.put(_XML_LANG, _XML_LANG_ATTR);
        _specialAttributes.put(_SOAP_MUST_UNDERSTAND, _SOAP_MUST_UNDERSTAND_ATTR);
    }

    public static ASTAttribute getSpecialAttribute(QName qn) {
        return (ASTAttribute)_specialAttributes.get(qn);
    }

    /**
     * Two-way table: "namespace:lang" maps to "language", and "language" maps back to the most
     * recently registered namespace form.
     */
    private static Map _specialAttrNames;

    static final String _xmlLangNS = "http://www.w3.org/2001/namespace";

    static {
        _specialAttrNames = new HashMap();
        _specialAttrNames.put(_xmlLangNS+":"+_LANG, "language");
        _specialAttrNames.put("language", _xmlLangNS+":"+_LANG);
    }

    public static Map getSpecialAttrNames() {
        return _specialAttrNames;
    }

    /**
     * "foo:lang" splits at index 3 and its local part matches, but "foo" fails the namespace test,
     * so the result is false. "lang" and ":lang" have no colon after position 0 and are false,
     * while "language" is true through the reverse entry. A null name throws NullPointerException
     * at lastIndexOf.
     */
    public static boolean isSpecial(String name) {
        if (_specialAttrNames.get(name) != null) return true;
        int i = name.lastIndexOf(":");
        if (i > 0) {
            if (name.substring(i+1).equals(_LANG)) {
                String ns = name.substring(0, i);
                if (ns.startsWith("http://www.w3.org") && ns.endsWith("namespace")) {
                    // Registering a new namespace also repoints "language" to it, and the map
                    // returned by getSpecialAttrNames shows the change.
                    _specialAttrNames.put(ns+":"+_LANG, "language");
                    _specialAttrNames.put("language", ns+":"+_LANG);
                    return true;
                }
            }
        }
        return false;
    }

}
