/*
 * Defines single-character codes and display names for the value types the framework handles, and
 * converts between codes, names and Java classes. getDataTypeNameFromCode and
 * getDataTypeCodeFromName map each listed code to its name and back, with TYPE_NONE and "None"
 * catching anything unlisted. getDataTypeClass resolves a code to its Java class through lazily
 * filled static caches that getDataTypeName also uses. isValueOfType combines the name-to-code
 * lookup with that class to check a value.
 */
package com.syrorio.fw.util;

public class EboDatatypeCodes {

	/**
	 * Codes are case-sensitive: 'b' is boolean but 'B' is byte, and 'z' is blob but 'Z' is clob,
	 * so lookups must not fold case.
	 */
	public final static char TYPE_BOOLEAN = 'b';
	public final static char TYPE_CHAR = 'c';
	public final static char TYPE_BYTE = 'B';
	public final static char TYPE_SHORT = 's';
	public final static char TYPE_INT = 'i';
	public final static char TYPE_LONG = 'l';
	public final static char TYPE_FLOAT = 'f';
	public final static char TYPE_DOUBLE = 'd';
		
	public final static char TYPE_LONGVARCHAR = 'w';
	public final static char TYPE_BYTEARRAY = 'y';
	public final static char TYPE_BLOB = 'z';
	public final static char TYPE_CLOB = 'Z';
	public final static char TYPE_STRING = 'S';
	public final static char TYPE_DATE = 'D';
	public final static char TYPE_TIME = 't';
	public final static char TYPE_TIMESTAMP = 'T';
	public final static char TYPE_BIGDECIMAL = 'N';

	/**
	 * TYPE_OTHER is a known code with a name but no Java class; TYPE_NONE marks an unknown type
	 * and is what every lookup falls back to.
	 */
	public final static char TYPE_OTHER = 'X';
	public final static char TYPE_NONE = 'o';

	/**
	 * Names are matched exactly and by case with equals, so "integer" or "Int" resolve to
	 * TYPE_NONE.
	 */
	public final static String TYPE_NAME_BOOLEAN = "Boolean";
	public final static String TYPE_NAME_CHAR = "Character";
	public final static String TYPE_NAME_BYTE = "Byte";
	public final static String TYPE_NAME_SHORT = "Short";
	public final static String TYPE_NAME_INT = "Integer";
	public final static String TYPE_NAME_LONG = "Long";
	public final static String TYPE_NAME_FLOAT = "Float";
	public final static String TYPE_NAME_DOUBLE = "Double";
		
	public final static String TYPE_NAME_LONGVARCHAR = "LongVarChar";
	public final static String TYPE_NAME_BYTEARRAY = "ByteArray";
	public final static String TYPE_NAME_BLOB = "Blob";
	public final static String TYPE_NAME_CLOB = "Clob";
	public final static String TYPE_NAME_STRING = "String";
	public final static String TYPE_NAME_DATE = "Date";
	public final static String TYPE_NAME_TIME = "Time";
	public final static String TYPE_NAME_TIMESTAMP = "Timestamp";
	public final static String TYPE_NAME_BIGDECIMAL = "BigDecimal";
  
	public final static String TYPE_NAME_OTHER = "Other";
	public final static String TYPE_NAME_NONE = "None";
	
	/**
	 * Any char not listed, including TYPE_NONE itself, falls to the default and yields "None"; for
	 * example 'q' gives "None" while 'i' gives "Integer".
	 */
	public static String getDataTypeNameFromCode(char type) {
		String rtype;
		
		switch (type) {
			case TYPE_BOOLEAN:
				rtype = TYPE_NAME_BOOLEAN;
				break;
			case TYPE_CHAR:
				rtype = TYPE_NAME_CHAR;
				break;
			case TYPE_BYTE:
				rtype = TYPE_NAME_BYTE;
				break;
			case TYPE_SHORT:
				rtype = TYPE_NAME_SHORT;
				break;
			case TYPE_INT:
				rtype = TYPE_NAME_INT;
				break;
			case TYPE_LONG:
				rtype = TYPE_NAME_LONG;
				break;
			case TYPE_FLOAT:
				rtype = TYPE_NAME_FLOAT;
				break;
			case TYPE_DOUBLE:
				rtype = TYPE_NAME_DOUBLE;
				break;
			case TYPE_LONGVARCHAR:
				rtype = TYPE_NAME_LONGVARCHAR;
				break;
			case TYPE_BYTEARRAY:
				rtype = TYPE_NAME_BYTEARRAY;
				break;
			case TYPE_BLOB:
				rtype = TYPE_NAME_BLOB;
				break;
			case TYPE_CLOB:
				rtype = TYPE_NAME_CLOB;
				break;
			case TYPE_STRING:
				rtype = TYPE_NAME_STRING;
				break;
			case TYPE_DATE:
				rtype = TYPE_NAME_DATE;
				break;
			case TYPE_TIME:
				rtype = TYPE_NAME_TIME;
				break;
			case TYPE_TIMESTAMP:
				rtype = TYPE_NAME_TIMESTAMP;
				break;
			case TYPE_BIGDECIMAL:
				rtype = TYPE_NAME_BIGDECIMAL;
				break;
			case TYPE_OTHER:
				rtype = TYPE_NAME_OTHER;
				break;
			default:
				rtype = TYPE_NAME_NONE;
		}
		
		return rtype;
	}
	
	/**
	 * Each comparison puts the constant on the left, so a null name does not throw and resolves to
	 * TYPE_NONE like any unmatched string.
	 */
	public static char getDataTypeCodeFromName(String type) {
		char rtype;
		
		if (TYPE_NAME_BOOLEAN.equals(type)) {
			rtype = TYPE_BOOLEAN;
		}
		else if (TYPE_NAME_CHAR.equals(type)) {
			rtype = TYPE_CHAR;
		}
		else if (TYPE_NAME_BYTE.equals(type)) {
			rtype = TYPE_BYTE;
		}
		else if (TYPE_NAME_SHORT.equals(type)) {
			rtype = TYPE_SHORT;
		}
		else if (TYPE_NAME_INT.equals(type)) {
			rtype = TYPE_INT;
		}
		else if (TYPE_NAME_LONG.equals(type)) {
			rtype = TYPE_LONG;
		}
		else if (TYPE_NAME_FLOAT.equals(type)) {
			rtype = TYPE_FLOAT;
		}
		else if (TYPE_NAME_DOUBLE.equals(type)) {
			rtype = TYPE_DOUBLE;
		}
		else if (TYPE_NAME_LONGVARCHAR.equals(type)) {
			rtype = TYPE_LONGVARCHAR;
		}
		else if (TYPE_NAME_BYTEARRAY.equals(type)) {
			rtype = TYPE_BYTEARRAY;
		}
		else if (TYPE_NAME_BLOB.equals(type)) {
			rtype = TYPE_BLOB;
		}
		else if (TYPE_NAME_CLOB.equals(type)) {
			rtype = TYPE_CLOB;
		}
		else if (TYPE_NAME_STRING.equals(type)) {
			rtype = TYPE_STRING;
		}
		else if (TYPE_NAME_DATE.equals(type)) {
			rtype = TYPE_DATE;
		}
		else if (TYPE_NAME_TIME.equals(type)) {
			rtype = TYPE_TIME;
		}
		else if (TYPE_NAME_TIMESTAMP.equals(type)) {
			rtype = TYPE_TIMESTAMP;
		}
		else if (TYPE_NAME_BIGDECIMAL.equals(type)) {
			rtype = TYPE_BIGDECIMAL;
		}
		else if (TYPE_NAME_OTHER.equals(type)) {
			rtype = TYPE_OTHER;
		}
		else {
			rtype = TYPE_NONE;
		}

		return rtype;
	}
	
	/**
	 * Goes through the name lookup, so TYPE_NONE and any unlisted char both count as unknown,
	 * while TYPE_OTHER is known.
	 */
	public static boolean isUnknownDataType(char type) {
		String sType = getDataTypeNameFromCode(type);
		return sType.equals(TYPE_NAME_NONE);
	}

	/**
	 * Null or misspelled names are unknown because they resolve to TYPE_NONE.
	 */
	public static boolean isUnknownDataType(String type) {
		char cType = getDataTypeCodeFromName(type);
		return (cType == TYPE_NONE);
	}	
	
	/**
	 * Checks exact class equality, not instanceof, so subclasses fail: a java.sql.Timestamp
	 * checked against "Date" gives false because its class is not java.util.Date. A null value is
	 * accepted for any known type.
	 */
	public static boolean isValueOfType(Object obj, String type) {
		boolean rval = false;
		
		char cType = getDataTypeCodeFromName(type);
		
		// Unknown names are rejected before any class lookup, so "None" or a null name throws
		// rather than returning false.
		if (isUnknownDataType(cType))
			throw new IllegalArgumentException("Illegal value type name specified: '" + type + "'.");
		
		// For "Blob", "Clob" and "Other", getDataTypeClass returns null, so only a null value
		// passes; a non-null object's class never equals null.
		if (obj == null)
			rval = true;
		else if (obj.getClass().equals(getDataTypeClass(cType)))
			rval = true;
			
		return rval;
	}

	/**
	 * Each class is resolved by name once and kept in its static field, and later calls reuse that
	 * cached Class. Returns null for blob, clob, other and unknown codes, so callers must handle
	 * null.
	 */
	public static Class getDataTypeClass(char type) {
		Class rtype = null;

		switch (type) {
			case TYPE_BOOLEAN:
				rtype = (booleanClass != null) ? booleanClass : (booleanClass = loadClass("java.lang.Boolean"));
				break;
			case TYPE_CHAR:
				rtype = (characterClass != null) ? characterClass : (characterClass = loadClass("java.lang.Character"));
				break;
			case TYPE_BYTE:
				rtype = (byteClass != null) ? byteClass : (byteClass = loadClass("java.lang.Byte"));
				break;
			case TYPE_SHORT:
				rtype = (shortClass != null) ? shortClass : (shortClass = loadClass("java.lang.Short"));
				break;
			case TYPE_INT:
				rtype = (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
				break;
			case TYPE_LONG:
				rtype = (longClass != null) ? longClass : (longClass = loadClass("java.lang.Long"));
				break;
			case TYPE_FLOAT:
				rtype = (floatClass != null) ? floatClass : (floatClass = loadClass("java.lang.Float"));
				break;
			case TYPE_DOUBLE:
				rtype = (doubleClass != null) ? doubleClass : (doubleClass = loadClass("java.lang.Double"));
				break;
				
			// LongVarChar and String share the cached String class, so the class alone cannot tell
			// them apart.
			case TYPE_LONGVARCHAR:
				rtype = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
				break;
			case TYPE_BYTEARRAY:
				// The byte[] class comes from an empty array on each call rather than from a
				// cache; its name is "[B", which getDataTypeName tests for.
				rtype = (new byte[0]).getClass();
				break;
			case TYPE_STRING:
				rtype = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
				break;
				
			case TYPE_DATE:
				rtype = (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date"));
				break;
			case TYPE_TIME:
				rtype = (timeClass != null) ? timeClass : (timeClass = loadClass("java.sql.Time"));
				break;
			case TYPE_TIMESTAMP:
				rtype = (timestampClass != null) ? timestampClass : (timestampClass = loadClass("java.sql.Timestamp"));
				break;
				
			case TYPE_BIGDECIMAL:
				rtype = (bigDecimalClass != null) ? bigDecimalClass : (bigDecimalClass = loadClass("java.math.BigDecimal"));
				break;
				
			default:
				// blob, clob, other and unknown codes have no class
				rtype = null;
		}

		return rtype;
	}
	
	/**
	 * Reverse of getDataTypeClass: compares the class with each cached class in turn, filling the
	 * caches as it goes. Returns null when nothing matches, including for a null argument. String
	 * is tested first, so String.class yields "String" and never "LongVarChar". Exact equality
	 * means java.sql.Date does not map to "Date".
	 */
	public static String getDataTypeName(Class julcls) {
		String rval = null;
		
		if ((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))).equals(julcls)) {
			rval = TYPE_NAME_STRING;
		}
		else if ((booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean"))).equals(julcls)) {
			rval = TYPE_NAME_BOOLEAN;
		}
		else if ((characterClass != null ? characterClass : (characterClass = loadClass("java.lang.Character"))).equals(julcls)) {
			rval = TYPE_NAME_CHAR;
		}
		else if ((byteClass != null ? byteClass : (byteClass = loadClass("java.lang.Byte"))).equals(julcls)) {
			rval = TYPE_NAME_BYTE;
		}
		else if ((shortClass != null ? shortClass : (shortClass = loadClass("java.lang.Short"))).equals(julcls)) {
			rval = TYPE_NAME_SHORT;
		}
		else if ((integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer"))).equals(julcls)) {
			rval = TYPE_NAME_INT;
		}
		else if ((longClass != null ? longClass : (longClass = loadClass("java.lang.Long"))).equals(julcls)) {
			rval = TYPE_NAME_LONG;
		}
		else if ((floatClass != null ? floatClass : (floatClass = loadClass("java.lang.Float"))).equals(julcls)) {
			rval = TYPE_NAME_FLOAT;
		}
		else if ((doubleClass != null ? doubleClass : (doubleClass = loadClass("java.lang.Double"))).equals(julcls)) {
			rval = TYPE_NAME_DOUBLE;
		}
		else if ((dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date"))).equals(julcls)) {
			rval = TYPE_NAME_DATE;
		}
		else if ((timeClass != null ? timeClass : (timeClass = loadClass("java.sql.Time"))).equals(julcls)) {
			rval = TYPE_NAME_TIME;
		}
		else if ((timestampClass != null ? timestampClass : (timestampClass = loadClass("java.sql.Timestamp"))).equals(julcls)) {
			rval = TYPE_NAME_TIMESTAMP;
		}
		else if ((bigDecimalClass != null ? bigDecimalClass : (bigDecimalClass = loadClass("java.math.BigDecimal"))).equals(julcls)) {
			rval = TYPE_NAME_BIGDECIMAL;
		}
		else if (julcls != null && "[B".equals(julcls.getName())) {
			rval = TYPE_NAME_BYTEARRAY;
		}
		
		return rval;
	}
	
	// helper method to wrap ClassNotFoundException as NoClassDefFoundError to avoid forcing header of method to throw exception 
	static Class loadClass(String name) 
	{
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException err) {
			throw new NoClassDefFoundError(err.getMessage());
		}
	}
	
	/**
	 * Lazily filled caches used by getDataTypeClass and getDataTypeName; each stays null until
	 * first needed.
	 */
	private static Class stringClass;
	private static Class booleanClass;
	private static Class characterClass;
	private static Class byteClass;
	private static Class shortClass;
	private static Class integerClass;
	private static Class longClass;
	private static Class floatClass;
	private static Class doubleClass;

	private static Class dateClass;
	private static Class timeClass;
	private static Class timestampClass;
	
	private static Class bigDecimalClass;
}
