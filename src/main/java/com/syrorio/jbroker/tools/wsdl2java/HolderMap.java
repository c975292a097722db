/*
 * Holds a lookup table from Java type names, spelled as Class.getName spells them, to the names of
 * their holder classes: mostly javax.xml.rpc.holders types, plus one element holder. The static
 * initializer fills the table once by loading each type and holder class through loadClass,
 * caching every loaded Class in a static field. getBuiltinHolder answers lookups, and putAll lets
 * callers add or replace entries in the same shared table. Primitive and wrapper types get
 * separate entries, so int maps to IntHolder while java.lang.Integer maps to IntegerWrapperHolder.
 */
package com.syrorio.jbroker.tools.wsdl2java;

import com.syrorio.jbroker.util.CodeGenUtil;

import java.util.HashMap;
import java.util.Map;

public class HolderMap
{
	/**
	 * Keys and values are both class-name strings. This single static instance is shared by every
	 * caller and is changed by putAll.
	 */
	private static final HashMap _holderMap = new HashMap();

	/**
	 * These fields cache the loaded classes. Each is null until the static initializer assigns it,
	 * and the ternaries below load a class only while its field is still null.
	 */
	static Class bigDecimalClass;
	static Class bigDecimalHolderClass;
	static Class bigIntegerClass;
	static Class bigIntegerHolderClass;
	static Class booleanHolderClass;
	static Class booleanClass;
	static Class booleanWrapperHolderClass;
	static Class byteArrayClass;
	static Class byteArrayHolderClass;
	static Class byteHolderClass;
	static Class byteClass;
	static Class byteWrapperHolderClass;
	static Class calendarClass;
	static Class calendarHolderClass;
	static Class doubleHolderClass;
	static Class doubleClass;
	static Class doubleWrapperHolderClass;
	static Class floatHolderClass;
	static Class floatClass;
	static Class floatWrapperHolderClass;
	static Class integerClass;
	static Class integerWrapperHolderClass;
	static Class intHolderClass;
	static Class longHolderClass;
	static Class longClass;
	static Class longWrapperHolderClass;
	static Class objectClass;
	static Class objectHolderClass;
	static Class qNameClass;
	static Class qNameHolderClass;
	static Class shortHolderClass;
	static Class shortClass;
	static Class shortWrapperHolderClass;
	static Class stringClass;
	static Class stringHolderClass;
	static Class elementClass;
	static Class elementHolderClass;

	/**
	 * This runs once, when HolderMap is initialized. Every listed class must be on the class path:
	 * a missing one makes loadClass throw NoClassDefFoundError out of initialization, and the
	 * class then cannot be used.
	 */
	static
	{
		_holderMap.put((bigDecimalClass == null ? (bigDecimalClass = loadClass("java.math.BigDecimal")) : //$NON-NLS-1$
					bigDecimalClass).getName(),
				(bigDecimalHolderClass == null ? (bigDecimalHolderClass = loadClass("javax.xml.rpc.holders.BigDecimalHolder")) : //$NON-NLS-1$
					bigDecimalHolderClass).getName()
			);

		_holderMap.put((bigIntegerClass == null ? (bigIntegerClass = loadClass("java.math.BigInteger")) : //$NON-NLS-1$
					bigIntegerClass).getName(),
				(bigIntegerHolderClass == null ? (bigIntegerHolderClass = loadClass("javax.xml.rpc.holders.BigIntegerHolder")) : //$NON-NLS-1$
					bigIntegerHolderClass).getName()
			);

		// Primitive keys come from the class literal, whose getName is the bare keyword, such as
		// boolean, so no loading is needed for them.
		_holderMap.put(boolean.class.getName(),
				(booleanHolderClass == null ? (booleanHolderClass = loadClass("javax.xml.rpc.holders.BooleanHolder")) : //$NON-NLS-1$
					booleanHolderClass).getName()
			);
		_holderMap.put((booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : //$NON-NLS-1$
					booleanClass).getName(),
				(booleanWrapperHolderClass == null ? (booleanWrapperHolderClass = loadClass("javax.xml.rpc.holders.BooleanWrapperHolder")) : //$NON-NLS-1$
					booleanWrapperHolderClass).getName()
			);

		// Class.getName for byte[] is the descriptor [B, so this key is built with
		// CodeGenUtil.getClassName instead. Lookups for byte arrays must pass the spelling that
		// method returns.
		_holderMap.put(CodeGenUtil.getClassName(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass), //$NON-NLS-1$
				(byteArrayHolderClass == null ? (byteArrayHolderClass = loadClass("javax.xml.rpc.holders.ByteArrayHolder")) : //$NON-NLS-1$
					byteArrayHolderClass).getName()
			);
		_holderMap.put(byte.class.getName(),
				(byteHolderClass == null ? (byteHolderClass = loadClass("javax.xml.rpc.holders.ByteHolder")) : //$NON-NLS-1$
					byteHolderClass).getName()
			);
		_holderMap.put((byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : //$NON-NLS-1$
					byteClass).getName(),
				(byteWrapperHolderClass == null ? (byteWrapperHolderClass = loadClass("javax.xml.rpc.holders.ByteWrapperHolder")) : //$NON-NLS-1$
					byteWrapperHolderClass).getName()
			);

		_holderMap.put((calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : //$NON-NLS-1$
					calendarClass).getName(),
				(calendarHolderClass == null ? (calendarHolderClass = loadClass("javax.xml.rpc.holders.CalendarHolder")) : //$NON-NLS-1$
					calendarHolderClass).getName()
			);

		_holderMap.put(double.class.getName(),
				(doubleHolderClass == null ? (doubleHolderClass = loadClass("javax.xml.rpc.holders.DoubleHolder")) : //$NON-NLS-1$
					doubleHolderClass).getName()
			);
		_holderMap.put((doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : //$NON-NLS-1$
					doubleClass).getName(),
				(doubleWrapperHolderClass == null ? (doubleWrapperHolderClass = loadClass("javax.xml.rpc.holders.DoubleWrapperHolder")) : //$NON-NLS-1$
					doubleWrapperHolderClass).getName()
			);

		_holderMap.put(float.class.getName(),
				(floatHolderClass == null ? (floatHolderClass = loadClass("javax.xml.rpc.holders.FloatHolder")) : //$NON-NLS-1$
					floatHolderClass).getName()
			);
		_holderMap.put((floatClass == null ? (floatClass = loadClass("java.lang.Float")) : //$NON-NLS-1$
					floatClass).getName(),
				(floatWrapperHolderClass == null ? (floatWrapperHolderClass = loadClass("javax.xml.rpc.holders.FloatWrapperHolder")) : //$NON-NLS-1$
					floatWrapperHolderClass).getName()
			);

		_holderMap.put((integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : //$NON-NLS-1$
					integerClass).getName(),
				(integerWrapperHolderClass == null ? (integerWrapperHolderClass = loadClass("javax.xml.rpc.holders.IntegerWrapperHolder")) : //$NON-NLS-1$
					integerWrapperHolderClass).getName()
			);

		_holderMap.put(int.class.getName(),
				(intHolderClass == null ? (intHolderClass = loadClass("javax.xml.rpc.holders.IntHolder")) : //$NON-NLS-1$
					intHolderClass).getName()
			);

		_holderMap.put(long.class.getName(),
				(longHolderClass == null ? (longHolderClass = loadClass("javax.xml.rpc.holders.LongHolder")) : //$NON-NLS-1$
					longHolderClass).getName()
			);
		_holderMap.put((longClass == null ? (longClass = loadClass("java.lang.Long")) : //$NON-NLS-1$
					longClass).getName(),
				(longWrapperHolderClass == null ? (longWrapperHolderClass = loadClass("javax.xml.rpc.holders.LongWrapperHolder")) : //$NON-NLS-1$
					longWrapperHolderClass).getName()
			);

		_holderMap.put((objectClass == null ? (objectClass = loadClass("java.lang.Object")) : //$NON-NLS-1$
					objectClass).getName(),
				(objectHolderClass == null ? (objectHolderClass = loadClass("javax.xml.rpc.holders.ObjectHolder")) : //$NON-NLS-1$
					objectHolderClass).getName()
			);

		_holderMap.put((qNameClass == null ? (qNameClass = loadClass("javax.xml.namespace.QName")) : //$NON-NLS-1$
					qNameClass).getName(),
				(qNameHolderClass == null ? (qNameHolderClass = loadClass("javax.xml.rpc.holders.QNameHolder")) : //$NON-NLS-1$
					qNameHolderClass).getName()
			);

		_holderMap.put(short.class.getName(),
				(shortHolderClass == null ? (shortHolderClass = loadClass("javax.xml.rpc.holders.ShortHolder")) : //$NON-NLS-1$
					shortHolderClass).getName()
			);
		_holderMap.put((shortClass == null ? (shortClass = loadClass("java.lang.Short")) : //$NON-NLS-1$
					shortClass).getName(),
				(shortWrapperHolderClass == null ? (shortWrapperHolderClass = loadClass("javax.xml.rpc.holders.ShortWrapperHolder")) : //$NON-NLS-1$
					shortWrapperHolderClass).getName()
			);

		_holderMap.put((stringClass == null ? (stringClass = loadClass("java.lang.String")) : //$NON-NLS-1$
					stringClass).getName(),
				(stringHolderClass == null ? (stringHolderClass = loadClass("javax.xml.rpc.holders.StringHolder")) : //$NON-NLS-1$
					stringHolderClass).getName()
			);

		// The DOM element type maps to a holder in com.syrorio.jbroker.web.holders rather than
		// javax.xml.rpc.holders.
		_holderMap.put((elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : //$NON-NLS-1$
					elementClass).getName(),
				(elementHolderClass == null ? (elementHolderClass = loadClass("com.syrorio.jbroker.web.holders.ElementHolder")) : //$NON-NLS-1$
					elementHolderClass).getName()
			);
	}

	/**
	 * Loads through Class.forName, which uses this class's loader. It turns ClassNotFoundException
	 * into NoClassDefFoundError, an unchecked Error, so the static initializer needs no try block.
	 */
	static Class loadClass(final String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * An exact, case-sensitive lookup by the Class.getName spelling; an unmapped type returns
	 * null. Because of the cast, a value added through putAll that is not a String throws
	 * ClassCastException here.
	 */
	public static String getBuiltinHolder(final String javaType)
	{
		return (String)_holderMap.get(javaType);
	}

	/**
	 * Copies every entry into the shared table. An entry whose key is already present, built-in or
	 * added earlier, replaces the old holder name, and all later lookups see the change.
	 */
	public static void putAll(Map otherHolders)
	{
		_holderMap.putAll(otherHolders);
	}
}
