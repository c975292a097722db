/*
 * Converts between the text and int codes of SOAP use and style, and builds Java-legal and unique
 * names from WSDL names, type names and reflected methods. The string-to-code converters fall back
 * to a default for null or unknown text, while the code-to-string converters return fixed fallback
 * text for unknown codes. getLocalName(Method, Method[]) relies on the getMangledName chain, which
 * uses numDimension and getElementType on source-style array names such as "int[][]" produced by
 * getClassName.
 */
package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Util {

    // encoding codes: 1 = literal, 2 = encoded
    public static int soapEncoding(String encoding_) {
        if(encoding_ != null) {
            if(encoding_.equalsIgnoreCase("literal"))
                return ASTConstants.SOAP_LITERAL;
            else if (encoding_.equalsIgnoreCase("encoded"))
                return ASTConstants.SOAP_ENCODED;
        }
	    // Null and unrecognised text both land here, so a missing use attribute means encoded.
	    return ASTConstants.SOAP_ENCODED; 
    }
    public static String soapEncoding(int encoding_) {
        switch(encoding_) {
        case ASTConstants.SOAP_LITERAL:
            return "literal";
        case ASTConstants.SOAP_ENCODED:
            return "encoded";
        default:
            return "Unknwown";
        }
    }

    // style codes: 0 = rpc, 1 = document, 2 = mixed
    public static int soapStyle(String style_) {
        if(style_ != null) {
            if (style_.equalsIgnoreCase("rpc"))
                return ASTConstants.STYLE_RPC;
            else if (style_.equalsIgnoreCase("document"))
                return ASTConstants.STYLE_DOCUMENT;
            else if (style_.equalsIgnoreCase("mixed"))
                return ASTConstants.STYLE_MIXED;
        }
        // Null or unrecognised style text defaults to document.
        return ASTConstants.STYLE_DOCUMENT;
    }
    public static String soapStyle(int style_) {
        switch(style_) {
        case ASTConstants.STYLE_RPC:
            return "rpc";
        case ASTConstants.STYLE_DOCUMENT:
            return "document";
        case ASTConstants.STYLE_MIXED:
            return "mixed";
        default:
            return "Unknwown";
        }
    }

	public static String javafyName(String jn) {
		if (jn == null || jn.length() == 0) return jn;
		String legal = "";
		// Replaces each character that cannot appear at its position in a Java identifier with an
		// underscore, e.g. "1a-b" becomes "_a_b"; the length is kept.
		legal = legal + (Character.isJavaIdentifierStart(jn.charAt(0)) ? jn.charAt(0) : '_');
		int i = 1; 
		for (int len = jn.length(); i < len; ++i) {
			legal = legal + (Character.isJavaIdentifierPart(jn.charAt(i)) ? jn.charAt(i) :'_');
		}
		return legal;
	}

	public static String getElementType(String name) {
		int index = name.indexOf("[]");
		
		return (index == -1) ? name : name.substring(0, index);
	}

	public static int numDimension(String name) {
		int length = 0;
		int index = 0;
		while(true) {
			// Each pass strips up to and including the next "[]" pair, so "int[][]" counts 2.
			index = name.indexOf("[]");
			if(index == -1) break;
			length = length+1;
			name = name.substring(index+2);
		}
		return length;
	}

	public static String getClassName(Class type)  {

		// Recurses on the component type to give source-style names, e.g. int[][] yields "int[][]"
		// rather than the JVM form "[[I".
		if (type.isArray()) {
			return getClassName(type.getComponentType()) + "[]";
		}    else {
			return type.getName();
		}
	}
    
    /*
     * get prefix(head) of the string
     */
	public static String getPrefixName(String name, String lastToken) {
		if (name == null || lastToken == null) return null;
	
		// Cuts at the last occurrence, so ("a.b.c", ".") gives "a.b"; null when the token is
		// absent.
		int idx = name.lastIndexOf(lastToken);
	
		return (idx == -1) ? null : name.substring(0, idx);
	}
    /*
     * tail of the string
     */
    public static String getLocalName(String name, String prefixName) {
        if(name == null)
            return null;
        if(prefixName == null)
            return name;
        int idx = name.lastIndexOf(prefixName);

	    // Skips exactly one character after the match, so ("a.b.c", ".") gives "c"; with no match
	    // the whole name is returned.
	    return (idx == -1) ? name : name.substring(idx+1);
    }

	public static String getLocalName(Method method, Method[] methods) {
		// overloaded methods get a mangled name so that names stay unique
		for(int i = 0; i < methods.length; i++) {
			// Compares by reference, so the method itself inside the array does not count; only a
			// second method with the same name triggers mangling.
			if (method != methods[i] && method.getName().equals(methods[i].getName())) {
				return getMangledName(method);
			}
		}
		return method.getName();
	}
	
	public static String getMangledName(Method method) {
		Class[] parms = method.getParameterTypes();
		String[] parmNames = new String[parms.length];
		for(int i = 0; i < parms.length; i++) {
			parmNames[i] = getClassName(parms[i]);
		}
		return getMangledName(method.getName(), parmNames);
	}

	public static String getMangledName(String baseName, String[] parmNames) {
		String name = baseName;
		for(int i = 0; i < parmNames.length; i++) {
			// Each parameter adds a "__" separator, e.g. foo(int, String[]) becomes
			// "foo__int__array1_java_lang_String".
			name = name + "__" + getMangledName(parmNames[i]);
		}
		return name;
	}

	public static String getMangledName(String type) {
		String head = "";
		int n = numDimension(type);
		if (n != 0) {
			head += "array" + n + "_";
		}
		String typeElementType = getElementType(type);
		return (head + typeElementType).replace('.', '_');
	}

	public static void orderClasses(Class[] classes) {
		Class t;
		for(int i = 0; i < classes.length-1; i++) {
			for(int j = i+1; j < classes.length; j++) {
				// Swaps when the class at i is a supertype of, or the same as, a later one, so
				// every class ends up ahead of its supertypes, e.g. {Object, String} becomes
				// {String, Object}.
				if(classes[i].isAssignableFrom(classes[j])) {
					t = classes[i];
					classes[i] = classes[j];
					classes[j] = t;
				}
			}
		}
	}

	private final static Class[] _primitives = {
		boolean.class,
		byte.class,
		char.class,
		double.class,
		float.class,
		int.class,
		long.class,
		short.class
	};

	/**
	 * Filled from _primitives in the static block below; void is not listed, so
	 * isPrimitive("void") is false.
	 */
	private final static String[] _primNames = new String[_primitives.length];
	static {
		for(int i = 0; i < _primitives.length; i++) {
			_primNames[i] = _primitives[i].getName();
		}
	}

	public static boolean isPrimitive(String nm) {
		if(nm == null) {
			return false;
		}
		for(int i = 0; i < _primNames.length; i++) {
			if(nm.equals(_primNames[i])) {
				return true;
			}
		}
		return false;
	}

	static boolean isHolder(Class cl) { 
		Class close[] = CodeGenUtil.transitiveClosure(cl);
		for(int i = 0; i < close.length; i++) {
			if("javax.xml.rpc.holders.Holder".equals(close[i].getName())) {
				return true;
			}
		}
		return false;
	}

	static Class reverseHolderType(Class cl) {
		Field f;
		try {  
			// getField finds only public fields, including inherited ones; null means the class
			// has no such field.
			f = cl.getField("value");
		} catch(NoSuchFieldException e) {
			f = null;
		}

		return (f == null) ? null : f.getType();
	}
}
