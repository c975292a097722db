/*
 * Helpers that map XML Schema simple types to Java source text and to facet rules for the code
 * generator. getNewSimpleType and getSimpleTypeContent build Java expressions that convert a
 * string expression into a value of a given class and back. Calendar and byte[] go through mapping
 * serialize and deserialize calls because they cannot be built with a String constructor.
 * isBasicType consults the runtime primitive type mapper, and simpleTypeConstraints lists, for
 * each built-in schema type by local name, the facet names allowed on it.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.util.PrimitiveUtil;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.soap.PrimitiveTypeMapper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class SimpleTypeUtil {

    private static PrimitiveTypeMapper _primMapper =
        PrimitiveTypeMapper.getSingleton();

    public static String JLS = "java.lang.String"; 
    
    /**
     * Class names whose values cannot be built with new X(String). Each one has an entry in both
     * the serializer map and the deserializer map, keyed by the same name.
     */
    private static HashSet noStringConstructorSimpleTypes = new HashSet();
    
    private static Map _NSCSTSerializers;
    private static Map _NSCSTDeserializers; 
 
    static { 
	noStringConstructorSimpleTypes.add(Calendar.class.getName()); 
	noStringConstructorSimpleTypes.add("byte[]");  
	_NSCSTSerializers = new HashMap();
	_NSCSTSerializers.put(Calendar.class.getName(), "com.syrorio.jbroker.web.soap.mapping.CalendarMapping.serialize"); 
	_NSCSTSerializers.put("byte[]", "com.syrorio.jbroker.web.soap.mapping.ByteArrayMapping.serialize"); 
	_NSCSTDeserializers = new HashMap();
	_NSCSTDeserializers.put(Calendar.class.getName(), "com.syrorio.jbroker.web.soap.mapping.CalendarMapping.deserialize"); 
	_NSCSTDeserializers.put("byte[]", "com.syrorio.jbroker.web.soap.mapping.ByteArrayMapping.deserialize"); 
    } 
 
    
    /**
     * Unmapped QNames are not basic. Mapped primitives and byte[] are basic, types mapped to
     * classes in the package of AnyURI are not, and every other mapped type is.
     */
    public static boolean isBasicType(QName type) {
        TypeMap tm = _primMapper.get(type);
        if (tm == null) return false;
        if (tm.getJavaType().isPrimitive()) return true;
        if (tm.getJavaType() == byte[].class) return true;
        if (tm.getJavaType().getPackage().getName().equals(
            com.syrorio.jbroker.web.xsd.AnyURI.class.getPackage().getName()))
            return false;
        return true;
    }


    /**
     * Returns source text, not a value, and value must already be a Java expression such as a
     * quoted literal. A class reaching the last branch, for example java.math.BigInteger with
     * value "\"5\"", yields new java.math.BigInteger("5"). java.util.Calendar, if it reaches the
     * third branch, becomes a CalendarMapping.deserialize call on the value.
     */
    public static String getNewSimpleType(String javaClass, String value) {
	 if (PrimitiveUtil.isPrimitive(javaClass)) {
	    return PrimitiveUtil.getPrimitiveFromObject(javaClass,
	    		PrimitiveUtil.wrapIt(javaClass, value));
   	} else if (PrimitiveUtil.isPrimitiveWrapper(javaClass)) {
	    return PrimitiveUtil.getPrimitiveFromObject(
	         javaClass, value);
	} else if (isNoStringConstructorSimpleType(javaClass)) { 
	    return getNewNoStringConstructorSimpleType(javaClass, value); 
	} else { 
	    return "new "+javaClass+"("+value+")";
        }
    }

    /**
     * Reverse of getNewSimpleType: builds an expression that turns expr into a String. String
     * passes through unchanged, Calendar and byte[] go through their serializer, and every other
     * class, primitives included, uses String.valueOf.
     */
    public static String getSimpleTypeContent(String javaClass, String expr)
    {
	if (PrimitiveUtil.isPrimitive(javaClass)) {
	    return JLS + ".valueOf(" + expr + ")";
	} else if (isNoStringConstructorSimpleType(javaClass)) { 
	    return getNoStringConstructorSimpleTypeToString(javaClass, expr); 
	} else if (JLS.equals(javaClass)) {
	    return expr;
	}
	else {
	    return JLS + ".valueOf(" + expr + ")";
	}
    }

    public static boolean isNoStringConstructorSimpleType(String javaClass) {
	return (noStringConstructorSimpleTypes.contains(javaClass)); 
    } 
 
    /**
     * Precondition: javaClass must be registered, which isNoStringConstructorSimpleType checks.
     * Otherwise the map lookup returns null and the generated text begins with "null(".
     */
    public static String getNewNoStringConstructorSimpleType(String javaClass, String value) {
	return _NSCSTDeserializers.get(javaClass)+"("+value+")"; 
    } 
 
    public static String getNoStringConstructorSimpleTypeToString(String javaClass, String value) {
	return _NSCSTSerializers.get(javaClass)+"("+value+")"; 
    } 
 

    /**
     * Facet names as they are written in schemas; these strings are the members of the constraint
     * sets below.
     */
    public static String _LENGTH = "length";
    public static String _MIN_LENGTH = "minLength";
    public static String _MAX_LENGTH = "maxLength";
    public static String _PATTERN = "pattern";
    public static String _ENUMERATION = "enumeration";
    public static String _WHITESPACE = "whiteSpace";

    public static String _MAX_INCLUSIVE = "maxInclusive";
    public static String _MAX_EXCLUSIVE = "maxExclusive";
    public static String _MIN_INCLUSIVE = "minInclusive";
    public static String _MIN_EXCLUSIVE = "minExclusive";
    public static String _TOTAL_DIGITS = "totalDigits";
    public static String _FRACTION_DIGITS = "fractionDigits"; 
 
    public static Set stringConstraints =
        toSet(new String[] {_LENGTH, _MIN_LENGTH, _MAX_LENGTH,
                            _PATTERN, _ENUMERATION, _WHITESPACE});

    /**
     * Same as stringConstraints, but without pattern.
     */
    public static Set stringConstraints2 =
        toSet(new String[] {_LENGTH, _MIN_LENGTH, _MAX_LENGTH,
                            _ENUMERATION, _WHITESPACE}); 

    public static Set numericConstraints =
        toSet(new String[] {_MAX_INCLUSIVE, _MAX_EXCLUSIVE, _MIN_INCLUSIVE,
                            _MIN_EXCLUSIVE, _TOTAL_DIGITS, _FRACTION_DIGITS,
                            _PATTERN, _ENUMERATION, _WHITESPACE});

    /**
     * Same as numericConstraints, but without totalDigits and fractionDigits.
     */
    public static Set numericConstraints2 =
        toSet(new String[] {_MAX_INCLUSIVE, _MAX_EXCLUSIVE, _MIN_INCLUSIVE,
                            _MIN_EXCLUSIVE, _PATTERN, _ENUMERATION, _WHITESPACE}); 

    /**
     * Every facet in numericConstraints except enumeration.
     */
    public static Set booleanConstraints =
        toSet(new String[] {_MAX_INCLUSIVE, _MAX_EXCLUSIVE, _MIN_INCLUSIVE,
                            _MIN_EXCLUSIVE, _TOTAL_DIGITS, _FRACTION_DIGITS,
                            _PATTERN, _WHITESPACE});

    /**
     * Keys are unqualified type names. Several keys share one Set instance, so changing a set
     * through one key changes it for all of them.
     */
    public static Map simpleTypeConstraints = new HashMap();

    static {

        simpleTypeConstraints.put("string", stringConstraints);
        simpleTypeConstraints.put("normalizedString", stringConstraints);
        simpleTypeConstraints.put("token", stringConstraints);
        simpleTypeConstraints.put("base64Binary", stringConstraints);
        simpleTypeConstraints.put("hexBinary", stringConstraints);
        simpleTypeConstraints.put("Name", stringConstraints);
        simpleTypeConstraints.put("QName", stringConstraints);
        simpleTypeConstraints.put("NCName", stringConstraints);
        simpleTypeConstraints.put("anyURI", stringConstraints);
        simpleTypeConstraints.put("language", stringConstraints);
        simpleTypeConstraints.put("ID", stringConstraints);
        simpleTypeConstraints.put("IDREF", stringConstraints);
        simpleTypeConstraints.put("ENTITY", stringConstraints);
        simpleTypeConstraints.put("NOTATION", stringConstraints);
        simpleTypeConstraints.put("NMTOKEN", stringConstraints);
        simpleTypeConstraints.put("IDREFS", stringConstraints2);
        simpleTypeConstraints.put("ENTITIES", stringConstraints2);
        simpleTypeConstraints.put("NMTOKENS", stringConstraints2);

//        Number types

        simpleTypeConstraints.put("byte", numericConstraints);
        simpleTypeConstraints.put("unsignedByte", numericConstraints);
        simpleTypeConstraints.put("integer", numericConstraints);
        simpleTypeConstraints.put("positiveInteger", numericConstraints);
        simpleTypeConstraints.put("negativeInteger", numericConstraints);
        simpleTypeConstraints.put("nonNegativeInteger", numericConstraints);
        simpleTypeConstraints.put("nonPositiveInteger", numericConstraints);
        simpleTypeConstraints.put("int", numericConstraints);
        simpleTypeConstraints.put("unsignedInt", numericConstraints);
        simpleTypeConstraints.put("long", numericConstraints);
        simpleTypeConstraints.put("unsignedLong", numericConstraints);
        simpleTypeConstraints.put("short", numericConstraints);
        simpleTypeConstraints.put("unsignedShort", numericConstraints);
        simpleTypeConstraints.put("decimal", numericConstraints);
        simpleTypeConstraints.put("float", numericConstraints);
        // double and the date and time types below take numericConstraints2, so the digit facets
        // are not allowed on them.
        simpleTypeConstraints.put("double", numericConstraints2);

//      Date/Time types

        simpleTypeConstraints.put("time", numericConstraints2);
        simpleTypeConstraints.put("dateTime", numericConstraints2);
        simpleTypeConstraints.put("dateTime", numericConstraints2);
        simpleTypeConstraints.put("duration", numericConstraints2);
        simpleTypeConstraints.put("date", numericConstraints2);
        simpleTypeConstraints.put("gMonth", numericConstraints2);
        simpleTypeConstraints.put("gYear", numericConstraints2);
        simpleTypeConstraints.put("gYearMonth", numericConstraints2);
        simpleTypeConstraints.put("gDay", numericConstraints2);
        simpleTypeConstraints.put("gMonthDay", numericConstraints2);

        simpleTypeConstraints.put("boolean", booleanConstraints);

    }

    /**
     * Duplicates in the array collapse to one element, and the array order is not kept.
     */
    public static Set toSet(Object[] array) {
        Set set = new HashSet();
        for (int i = 0; i < array.length; i++) {
            set.add(array[i]);
        }
        return set;
    }

}
