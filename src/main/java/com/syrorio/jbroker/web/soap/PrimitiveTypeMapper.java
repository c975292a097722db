/*
 * Builds one process-wide registry that binds XML Schema and SOAP encoding built-in type names to
 * Java types across four namespaces: the 1999, 2000 and 2001 schema namespaces from Constants, and
 * the SOAP encoding namespace. Class initialization creates the single instance first, then a
 * static block feeds it mapping objects. Each TypeMappingBase expands into an array of TypeMap
 * entries, each SimpleTypeMapping contributes one entry, and both kinds are stored with put
 * inherited from DefaultTypeMappingRegistry. Java classes for the simple schema types are loaded
 * by name and cached in static fields, so the three namespace groups share one Class object per
 * type. Callers reach the filled registry only through getSingleton.
 */
package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.soap.mapping.BigDecimalMapping;
import com.syrorio.jbroker.web.soap.mapping.BigIntegerMapping;
import com.syrorio.jbroker.web.soap.mapping.ByteArrayMapping;
import com.syrorio.jbroker.web.soap.mapping.CalendarMapping;
import com.syrorio.jbroker.web.soap.mapping.DateMapping;
import com.syrorio.jbroker.web.soap.mapping.ObjectMapping;
import com.syrorio.jbroker.web.soap.mapping.QNameMapping;
import com.syrorio.jbroker.web.soap.mapping.StringMapping;
import com.syrorio.jbroker.web.soap.mapping.TypeMappingBase;
import com.syrorio.jbroker.web.soap.mapping.booleanMapping;
import com.syrorio.jbroker.web.soap.mapping.byteMapping;
import com.syrorio.jbroker.web.soap.mapping.charMapping;
import com.syrorio.jbroker.web.soap.mapping.doubleMapping;
import com.syrorio.jbroker.web.soap.mapping.floatMapping;
import com.syrorio.jbroker.web.soap.mapping.hexBinaryMapping;
import com.syrorio.jbroker.web.soap.mapping.intMapping;
import com.syrorio.jbroker.web.soap.mapping.longMapping;
import com.syrorio.jbroker.web.soap.mapping.shortMapping;
import com.syrorio.jbroker.web.xsd.mapping.SimpleTypeMapping;

import java.io.Serializable;

/**
 * The registry's content is fixed during class initialization: the private constructor leaves the
 * instance empty and every entry comes from the static block, so supporting another built-in type
 * means adding an addMapping call there. Implementing Constants is what lets the XSD_URI_* names
 * appear unqualified throughout the block.
 */
public class PrimitiveTypeMapper extends DefaultTypeMappingRegistry implements Serializable, Constants {
  /**
   * Must stay above the static block in the source. Java runs static initializers in textual
   * order, so this assignment happens before the first addMapping call writes into _singleton.
   * Moved below the block, the first put would throw NullPointerException during class
   * initialization.
   */
  private static PrimitiveTypeMapper _singleton = new PrimitiveTypeMapper();

  /**
   * These thirty fields cache one loaded Class per simple schema type. Each starts null. The first
   * ternary that needs a field calls loadClass and stores the result, and the later groups find it
   * non-null and reuse it. Example: dateClass is loaded at the "date" entry of the first group and
   * reused by the 2000 and 1999 "date" entries.
   */
  static Class stringClass;
  static Class anyURIClass;
  static Class dateClass;
  static Class durationClass;
  static Class entitiesClass;
  static Class entityClass;
  static Class idClass;
  static Class idrefClass;
  static Class idrefsClass;
  static Class languageClass;
  static Class nameClass;
  static Class ncNameClass;
  static Class negativeIntegerClass;
  static Class nmtokenClass;
  static Class nmtokensClass;
  static Class nonNegativeIntegerClass;
  static Class nonPositiveIntegerClass;
  static Class normalizedStringClass;
  static Class positiveIntegerClass;
  static Class timeClass;
  static Class tokenClass;
  static Class unsignedByteClass;
  static Class unsignedIntClass;
  static Class unsignedShortClass;
  static Class unsignedLongClass;
  static Class gMonthClass;
  static Class gYearClass;
  static Class gYearMonthClass;
  static Class gDayClass;
  static Class gMonthDayClass;

  static {
    // BigDecimal and BigInteger each get four registrations, one per namespace. The SOAP encoding
    // namespace is written as a string literal here and throughout the block, while the three
    // schema namespaces come from Constants.
    addMapping(new BigDecimalMapping(XSD_URI_1999));
    addMapping(new BigDecimalMapping(XSD_URI_2000));
    addMapping(new BigDecimalMapping(XSD_URI_2001));
    addMapping(new BigDecimalMapping("http://schemas.xmlsoap.org/soap/encoding/"));

    addMapping(new BigIntegerMapping(XSD_URI_1999));
    addMapping(new BigIntegerMapping(XSD_URI_2000));
    addMapping(new BigIntegerMapping(XSD_URI_2001));
    addMapping(new BigIntegerMapping("http://schemas.xmlsoap.org/soap/encoding/"));

    // Byte arrays are registered for three namespaces. The 1999 and SOAP encoding namespaces use
    // the local name "base64", and the 2001 namespace uses "base64Binary". The 2000 namespace gets
    // no byte-array entry.
    addMapping(new ByteArrayMapping(XSD_URI_1999, "base64"));
    addMapping(new ByteArrayMapping(XSD_URI_2001, "base64Binary"));
    addMapping(new ByteArrayMapping("http://schemas.xmlsoap.org/soap/encoding/", "base64"));

    // hexBinary is registered only under the 2001 namespace.
    addMapping(new hexBinaryMapping(XSD_URI_2001));
    // Both DateMapping here and CalendarMapping below register the 2001 local name "dateTime",
    // with DateMapping put first. How put handles the second entry for the same name decides the
    // resulting binding, so keep this relative order when editing.
    addMapping(new DateMapping(XSD_URI_2001, "dateTime"));

    // The 1999, 2000 and SOAP encoding namespaces name the date-time type "timeInstant", while the
    // 2001 namespace uses "dateTime", so each CalendarMapping is given its local name explicitly.
    addMapping(new CalendarMapping(XSD_URI_1999, "timeInstant"));
    addMapping(new CalendarMapping(XSD_URI_2000, "timeInstant"));
    addMapping(new CalendarMapping("http://schemas.xmlsoap.org/soap/encoding/", "timeInstant"));
    addMapping(new CalendarMapping(XSD_URI_2001, "dateTime"));

    // The root type is called "ur-type" for the 1999 and SOAP encoding namespaces and "anyType"
    // for the 2000 and 2001 namespaces, each bound through ObjectMapping.
    addMapping(new ObjectMapping(XSD_URI_1999, "ur-type"));
    addMapping(new ObjectMapping(XSD_URI_2000, "anyType"));
    addMapping(new ObjectMapping(XSD_URI_2001, "anyType"));
    addMapping(new ObjectMapping("http://schemas.xmlsoap.org/soap/encoding/", "ur-type"));

    // char is registered the same way for all four namespaces, with no extra argument for the SOAP
    // encoding one.
    addMapping(new charMapping(XSD_URI_1999));
    addMapping(new charMapping(XSD_URI_2000));
    addMapping(new charMapping(XSD_URI_2001));
    addMapping(new charMapping("http://schemas.xmlsoap.org/soap/encoding/"));

    // From boolean through short, each primitive mapping is built with the namespace alone for the
    // three schema namespaces. Only the SOAP encoding registration passes a second argument,
    // false, so that flag is tied to that namespace; keep the pairing when adding another
    // primitive in this style.
    addMapping(new booleanMapping(XSD_URI_1999));
    addMapping(new booleanMapping(XSD_URI_2000));
    addMapping(new booleanMapping(XSD_URI_2001));
    addMapping(new booleanMapping("http://schemas.xmlsoap.org/soap/encoding/", false));

    addMapping(new byteMapping(XSD_URI_1999));
    addMapping(new byteMapping(XSD_URI_2000));
    addMapping(new byteMapping(XSD_URI_2001));
    addMapping(new byteMapping("http://schemas.xmlsoap.org/soap/encoding/", false));

    addMapping(new doubleMapping(XSD_URI_1999));
    addMapping(new doubleMapping(XSD_URI_2000));
    addMapping(new doubleMapping(XSD_URI_2001));
    addMapping(new doubleMapping("http://schemas.xmlsoap.org/soap/encoding/", false));

    addMapping(new floatMapping(XSD_URI_1999));
    addMapping(new floatMapping(XSD_URI_2000));
    addMapping(new floatMapping(XSD_URI_2001));
    addMapping(new floatMapping("http://schemas.xmlsoap.org/soap/encoding/", false));

    addMapping(new intMapping(XSD_URI_1999));
    addMapping(new intMapping(XSD_URI_2000));
    addMapping(new intMapping(XSD_URI_2001));
    addMapping(new intMapping("http://schemas.xmlsoap.org/soap/encoding/", false));

    addMapping(new longMapping(XSD_URI_1999));
    addMapping(new longMapping(XSD_URI_2000));
    addMapping(new longMapping(XSD_URI_2001));
    addMapping(new longMapping("http://schemas.xmlsoap.org/soap/encoding/", false));

    addMapping(new shortMapping(XSD_URI_1999));
    addMapping(new shortMapping(XSD_URI_2000));
    addMapping(new shortMapping(XSD_URI_2001));
    addMapping(new shortMapping("http://schemas.xmlsoap.org/soap/encoding/", false));

    // QName is registered only under the 2001 namespace.
    addMapping(new QNameMapping(XSD_URI_2001));

    // The first group of simple schema types uses the two-argument SimpleTypeMapping constructor,
    // passing only the Java class and the local name. The next two groups repeat the same thirty
    // types with XSD_URI_2000 and XSD_URI_1999 passed explicitly. Because this group holds the
    // first use of every cache field, every loadClass call in the file happens here. NOTATION is
    // bound to java.lang.String rather than to a class of its own.
    addMapping(new SimpleTypeMapping(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, "NOTATION"));
    // If a class named in this group cannot be found, loadClass throws NoClassDefFoundError here.
    // That aborts the static block, so no later entry is registered.
    addMapping(new SimpleTypeMapping(anyURIClass == null ? anyURIClass = loadClass("com.syrorio.jbroker.web.xsd.AnyURI") : anyURIClass, "anyURI"));
    addMapping(new SimpleTypeMapping(dateClass == null ? dateClass = loadClass("com.syrorio.jbroker.web.xsd.Date") : dateClass, "date"));
    addMapping(new SimpleTypeMapping(durationClass == null ? durationClass = loadClass("com.syrorio.jbroker.web.xsd.Duration") : durationClass, "duration"));
    addMapping(new SimpleTypeMapping(entitiesClass == null ? entitiesClass = loadClass("com.syrorio.jbroker.web.xsd.ENTITIES") : entitiesClass, "ENTITIES"));
    addMapping(new SimpleTypeMapping(entityClass == null ? entityClass = loadClass("com.syrorio.jbroker.web.xsd.ENTITY") : entityClass, "ENTITY"));
    addMapping(new SimpleTypeMapping(idClass == null ? idClass = loadClass("com.syrorio.jbroker.web.xsd.ID") : idClass, "ID"));
    addMapping(new SimpleTypeMapping(idrefClass == null ? idrefClass = loadClass("com.syrorio.jbroker.web.xsd.IDREF") : idrefClass, "IDREF"));
    addMapping(new SimpleTypeMapping(idrefsClass == null ? idrefsClass = loadClass("com.syrorio.jbroker.web.xsd.IDREFS") : idrefsClass, "IDREFS"));
    addMapping(new SimpleTypeMapping(languageClass == null ? languageClass = loadClass("com.syrorio.jbroker.web.xsd.Language") : languageClass, "language"));
    addMapping(new SimpleTypeMapping(nameClass == null ? nameClass = loadClass("com.syrorio.jbroker.web.xsd.Name") : nameClass, "Name"));
    addMapping(new SimpleTypeMapping(ncNameClass == null ? ncNameClass = loadClass("com.syrorio.jbroker.web.xsd.NCName") : ncNameClass, "NCName"));
    addMapping(new SimpleTypeMapping(negativeIntegerClass == null ? negativeIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NegativeInteger") : negativeIntegerClass, "negativeInteger"));
    addMapping(new SimpleTypeMapping(nmtokenClass == null ? nmtokenClass = loadClass("com.syrorio.jbroker.web.xsd.NMTOKEN") : nmtokenClass, "NMTOKEN"));
    addMapping(new SimpleTypeMapping(nmtokensClass == null ? nmtokensClass = loadClass("com.syrorio.jbroker.web.xsd.NMTOKENS") : nmtokensClass, "NMTOKENS"));
    addMapping(new SimpleTypeMapping(nonNegativeIntegerClass == null ? nonNegativeIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NonNegativeInteger") : nonNegativeIntegerClass, "nonNegativeInteger"));
    addMapping(new SimpleTypeMapping(nonPositiveIntegerClass == null ? nonPositiveIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NonPositiveInteger") : nonPositiveIntegerClass, "nonPositiveInteger"));
    addMapping(new SimpleTypeMapping(normalizedStringClass == null ? normalizedStringClass = loadClass("com.syrorio.jbroker.web.xsd.NormalizedString") : normalizedStringClass, "normalizedString"));
    addMapping(new SimpleTypeMapping(positiveIntegerClass == null ? positiveIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.PositiveInteger") : positiveIntegerClass, "positiveInteger"));
    addMapping(new SimpleTypeMapping(timeClass == null ? timeClass = loadClass("com.syrorio.jbroker.web.xsd.Time") : timeClass, "time"));
    addMapping(new SimpleTypeMapping(tokenClass == null ? tokenClass = loadClass("com.syrorio.jbroker.web.xsd.Token") : tokenClass, "token"));
    addMapping(new SimpleTypeMapping(unsignedByteClass == null ? unsignedByteClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedByte") : unsignedByteClass, "unsignedByte"));
    addMapping(new SimpleTypeMapping(unsignedIntClass == null ? unsignedIntClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedInt") : unsignedIntClass, "unsignedInt"));
    addMapping(new SimpleTypeMapping(unsignedShortClass == null ? unsignedShortClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedShort") : unsignedShortClass, "unsignedShort"));
    addMapping(new SimpleTypeMapping(unsignedLongClass == null ? unsignedLongClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedLong") : unsignedLongClass, "unsignedLong"));
    addMapping(new SimpleTypeMapping(gMonthClass == null ? gMonthClass = loadClass("com.syrorio.jbroker.web.xsd.GMonth") : gMonthClass, "gMonth"));
    addMapping(new SimpleTypeMapping(gYearClass == null ? gYearClass = loadClass("com.syrorio.jbroker.web.xsd.GYear") : gYearClass, "gYear"));
    addMapping(new SimpleTypeMapping(gYearMonthClass == null ? gYearMonthClass = loadClass("com.syrorio.jbroker.web.xsd.GYearMonth") : gYearMonthClass, "gYearMonth"));
    addMapping(new SimpleTypeMapping(gDayClass == null ? gDayClass = loadClass("com.syrorio.jbroker.web.xsd.GDay") : gDayClass, "gDay"));
    addMapping(new SimpleTypeMapping(gMonthDayClass == null ? gMonthDayClass = loadClass("com.syrorio.jbroker.web.xsd.GMonthDay") : gMonthDayClass, "gMonthDay"));

    // The same thirty types for the 2000 namespace. Constants.XSD_URI_2000 is the same constant
    // used unqualified elsewhere. Each ternary now finds its field already set by the group above,
    // so no class is loaded again.
    addMapping(new SimpleTypeMapping(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, Constants.XSD_URI_2000, "NOTATION"));
    addMapping(new SimpleTypeMapping(anyURIClass == null ? anyURIClass = loadClass("com.syrorio.jbroker.web.xsd.AnyURI") : anyURIClass, Constants.XSD_URI_2000, "anyURI"));
    addMapping(new SimpleTypeMapping(dateClass == null ? dateClass = loadClass("com.syrorio.jbroker.web.xsd.Date") : dateClass, Constants.XSD_URI_2000, "date"));
    addMapping(new SimpleTypeMapping(durationClass == null ? durationClass = loadClass("com.syrorio.jbroker.web.xsd.Duration") : durationClass, Constants.XSD_URI_2000, "duration"));
    addMapping(new SimpleTypeMapping(entitiesClass == null ? entitiesClass = loadClass("com.syrorio.jbroker.web.xsd.ENTITIES") : entitiesClass, Constants.XSD_URI_2000, "ENTITIES"));
    addMapping(new SimpleTypeMapping(entityClass == null ? entityClass = loadClass("com.syrorio.jbroker.web.xsd.ENTITY") : entityClass, Constants.XSD_URI_2000, "ENTITY"));
    addMapping(new SimpleTypeMapping(idClass == null ? idClass = loadClass("com.syrorio.jbroker.web.xsd.ID") : idClass, Constants.XSD_URI_2000, "ID"));
    addMapping(new SimpleTypeMapping(idrefClass == null ? idrefClass = loadClass("com.syrorio.jbroker.web.xsd.IDREF") : idrefClass, Constants.XSD_URI_2000, "IDREF"));
    addMapping(new SimpleTypeMapping(idrefsClass == null ? idrefsClass = loadClass("com.syrorio.jbroker.web.xsd.IDREFS") : idrefsClass, Constants.XSD_URI_2000, "IDREFS"));
    addMapping(new SimpleTypeMapping(languageClass == null ? languageClass = loadClass("com.syrorio.jbroker.web.xsd.Language") : languageClass, Constants.XSD_URI_2000, "language"));
    addMapping(new SimpleTypeMapping(nameClass == null ? nameClass = loadClass("com.syrorio.jbroker.web.xsd.Name") : nameClass, Constants.XSD_URI_2000, "Name"));
    addMapping(new SimpleTypeMapping(ncNameClass == null ? ncNameClass = loadClass("com.syrorio.jbroker.web.xsd.NCName") : ncNameClass, Constants.XSD_URI_2000, "NCName"));
    addMapping(new SimpleTypeMapping(negativeIntegerClass == null ? negativeIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NegativeInteger") : negativeIntegerClass, Constants.XSD_URI_2000, "negativeInteger"));
    addMapping(new SimpleTypeMapping(nmtokenClass == null ? nmtokenClass = loadClass("com.syrorio.jbroker.web.xsd.NMTOKEN") : nmtokenClass, Constants.XSD_URI_2000, "NMTOKEN"));
    addMapping(new SimpleTypeMapping(nmtokensClass == null ? nmtokensClass = loadClass("com.syrorio.jbroker.web.xsd.NMTOKENS") : nmtokensClass, Constants.XSD_URI_2000, "NMTOKENS"));
    addMapping(new SimpleTypeMapping(nonNegativeIntegerClass == null ? nonNegativeIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NonNegativeInteger") : nonNegativeIntegerClass, Constants.XSD_URI_2000, "nonNegativeInteger"));
    addMapping(new SimpleTypeMapping(nonPositiveIntegerClass == null ? nonPositiveIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NonPositiveInteger") : nonPositiveIntegerClass, Constants.XSD_URI_2000, "nonPositiveInteger"));
    addMapping(new SimpleTypeMapping(normalizedStringClass == null ? normalizedStringClass = loadClass("com.syrorio.jbroker.web.xsd.NormalizedString") : normalizedStringClass, Constants.XSD_URI_2000, "normalizedString"));
    addMapping(new SimpleTypeMapping(positiveIntegerClass == null ? positiveIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.PositiveInteger") : positiveIntegerClass, Constants.XSD_URI_2000, "positiveInteger"));
    addMapping(new SimpleTypeMapping(timeClass == null ? timeClass = loadClass("com.syrorio.jbroker.web.xsd.Time") : timeClass, Constants.XSD_URI_2000, "time"));
    addMapping(new SimpleTypeMapping(tokenClass == null ? tokenClass = loadClass("com.syrorio.jbroker.web.xsd.Token") : tokenClass, Constants.XSD_URI_2000, "token"));
    addMapping(new SimpleTypeMapping(unsignedByteClass == null ? unsignedByteClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedByte") : unsignedByteClass, Constants.XSD_URI_2000, "unsignedByte"));
    addMapping(new SimpleTypeMapping(unsignedIntClass == null ? unsignedIntClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedInt") : unsignedIntClass, Constants.XSD_URI_2000, "unsignedInt"));
    addMapping(new SimpleTypeMapping(unsignedShortClass == null ? unsignedShortClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedShort") : unsignedShortClass, Constants.XSD_URI_2000, "unsignedShort"));
    addMapping(new SimpleTypeMapping(unsignedLongClass == null ? unsignedLongClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedLong") : unsignedLongClass, Constants.XSD_URI_2000, "unsignedLong"));
    addMapping(new SimpleTypeMapping(gMonthClass == null ? gMonthClass = loadClass("com.syrorio.jbroker.web.xsd.GMonth") : gMonthClass, Constants.XSD_URI_2000, "gMonth"));
    addMapping(new SimpleTypeMapping(gYearClass == null ? gYearClass = loadClass("com.syrorio.jbroker.web.xsd.GYear") : gYearClass, Constants.XSD_URI_2000, "gYear"));
    addMapping(new SimpleTypeMapping(gYearMonthClass == null ? gYearMonthClass = loadClass("com.syrorio.jbroker.web.xsd.GYearMonth") : gYearMonthClass, Constants.XSD_URI_2000, "gYearMonth"));
    addMapping(new SimpleTypeMapping(gDayClass == null ? gDayClass = loadClass("com.syrorio.jbroker.web.xsd.GDay") : gDayClass, Constants.XSD_URI_2000, "gDay"));
    addMapping(new SimpleTypeMapping(gMonthDayClass == null ? gMonthDayClass = loadClass("com.syrorio.jbroker.web.xsd.GMonthDay") : gMonthDayClass, Constants.XSD_URI_2000, "gMonthDay"));

    // The same thirty types for the 1999 namespace, again reusing the Class objects cached by the
    // first group.
    addMapping(new SimpleTypeMapping(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, Constants.XSD_URI_1999, "NOTATION"));
    addMapping(new SimpleTypeMapping(anyURIClass == null ? anyURIClass = loadClass("com.syrorio.jbroker.web.xsd.AnyURI") : anyURIClass, Constants.XSD_URI_1999, "anyURI"));
    addMapping(new SimpleTypeMapping(dateClass == null ? dateClass = loadClass("com.syrorio.jbroker.web.xsd.Date") : dateClass, Constants.XSD_URI_1999, "date"));
    addMapping(new SimpleTypeMapping(durationClass == null ? durationClass = loadClass("com.syrorio.jbroker.web.xsd.Duration") : durationClass, Constants.XSD_URI_1999, "duration"));
    addMapping(new SimpleTypeMapping(entitiesClass == null ? entitiesClass = loadClass("com.syrorio.jbroker.web.xsd.ENTITIES") : entitiesClass, Constants.XSD_URI_1999, "ENTITIES"));
    addMapping(new SimpleTypeMapping(entityClass == null ? entityClass = loadClass("com.syrorio.jbroker.web.xsd.ENTITY") : entityClass, Constants.XSD_URI_1999, "ENTITY"));
    addMapping(new SimpleTypeMapping(idClass == null ? idClass = loadClass("com.syrorio.jbroker.web.xsd.ID") : idClass, Constants.XSD_URI_1999, "ID"));
    addMapping(new SimpleTypeMapping(idrefClass == null ? idrefClass = loadClass("com.syrorio.jbroker.web.xsd.IDREF") : idrefClass, Constants.XSD_URI_1999, "IDREF"));
    addMapping(new SimpleTypeMapping(idrefsClass == null ? idrefsClass = loadClass("com.syrorio.jbroker.web.xsd.IDREFS") : idrefsClass, Constants.XSD_URI_1999, "IDREFS"));
    addMapping(new SimpleTypeMapping(languageClass == null ? languageClass = loadClass("com.syrorio.jbroker.web.xsd.Language") : languageClass, Constants.XSD_URI_1999, "language"));
    addMapping(new SimpleTypeMapping(nameClass == null ? nameClass = loadClass("com.syrorio.jbroker.web.xsd.Name") : nameClass, Constants.XSD_URI_1999, "Name"));
    addMapping(new SimpleTypeMapping(ncNameClass == null ? ncNameClass = loadClass("com.syrorio.jbroker.web.xsd.NCName") : ncNameClass, Constants.XSD_URI_1999, "NCName"));
    addMapping(new SimpleTypeMapping(negativeIntegerClass == null ? negativeIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NegativeInteger") : negativeIntegerClass, Constants.XSD_URI_1999, "negativeInteger"));
    addMapping(new SimpleTypeMapping(nmtokenClass == null ? nmtokenClass = loadClass("com.syrorio.jbroker.web.xsd.NMTOKEN") : nmtokenClass, Constants.XSD_URI_1999, "NMTOKEN"));
    addMapping(new SimpleTypeMapping(nmtokensClass == null ? nmtokensClass = loadClass("com.syrorio.jbroker.web.xsd.NMTOKENS") : nmtokensClass, Constants.XSD_URI_1999, "NMTOKENS"));
    addMapping(new SimpleTypeMapping(nonNegativeIntegerClass == null ? nonNegativeIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NonNegativeInteger") : nonNegativeIntegerClass, Constants.XSD_URI_1999, "nonNegativeInteger"));
    addMapping(new SimpleTypeMapping(nonPositiveIntegerClass == null ? nonPositiveIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.NonPositiveInteger") : nonPositiveIntegerClass, Constants.XSD_URI_1999, "nonPositiveInteger"));
    addMapping(new SimpleTypeMapping(normalizedStringClass == null ? normalizedStringClass = loadClass("com.syrorio.jbroker.web.xsd.NormalizedString") : normalizedStringClass, Constants.XSD_URI_1999, "normalizedString"));
    addMapping(new SimpleTypeMapping(positiveIntegerClass == null ? positiveIntegerClass = loadClass("com.syrorio.jbroker.web.xsd.PositiveInteger") : positiveIntegerClass, Constants.XSD_URI_1999, "positiveInteger"));
    addMapping(new SimpleTypeMapping(timeClass == null ? timeClass = loadClass("com.syrorio.jbroker.web.xsd.Time") : timeClass, Constants.XSD_URI_1999, "time"));
    addMapping(new SimpleTypeMapping(tokenClass == null ? tokenClass = loadClass("com.syrorio.jbroker.web.xsd.Token") : tokenClass, Constants.XSD_URI_1999, "token"));
    addMapping(new SimpleTypeMapping(unsignedByteClass == null ? unsignedByteClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedByte") : unsignedByteClass, Constants.XSD_URI_1999, "unsignedByte"));
    addMapping(new SimpleTypeMapping(unsignedIntClass == null ? unsignedIntClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedInt") : unsignedIntClass, Constants.XSD_URI_1999, "unsignedInt"));
    addMapping(new SimpleTypeMapping(unsignedShortClass == null ? unsignedShortClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedShort") : unsignedShortClass, Constants.XSD_URI_1999, "unsignedShort"));
    addMapping(new SimpleTypeMapping(unsignedLongClass == null ? unsignedLongClass = loadClass("com.syrorio.jbroker.web.xsd.UnsignedLong") : unsignedLongClass, Constants.XSD_URI_1999, "unsignedLong"));
    addMapping(new SimpleTypeMapping(gMonthClass == null ? gMonthClass = loadClass("com.syrorio.jbroker.web.xsd.GMonth") : gMonthClass, Constants.XSD_URI_1999, "gMonth"));
    addMapping(new SimpleTypeMapping(gYearClass == null ? gYearClass = loadClass("com.syrorio.jbroker.web.xsd.GYear") : gYearClass, Constants.XSD_URI_1999, "gYear"));
    addMapping(new SimpleTypeMapping(gYearMonthClass == null ? gYearMonthClass = loadClass("com.syrorio.jbroker.web.xsd.GYearMonth") : gYearMonthClass, Constants.XSD_URI_1999, "gYearMonth"));
    addMapping(new SimpleTypeMapping(gDayClass == null ? gDayClass = loadClass("com.syrorio.jbroker.web.xsd.GDay") : gDayClass, Constants.XSD_URI_1999, "gDay"));
    addMapping(new SimpleTypeMapping(gMonthDayClass == null ? gMonthDayClass = loadClass("com.syrorio.jbroker.web.xsd.GMonthDay") : gMonthDayClass, Constants.XSD_URI_1999, "gMonthDay"));

    // StringMapping comes last and covers all four namespaces. java.lang.String is already bound
    // to NOTATION in each simple-type group above, so the registry ends up holding String under
    // several names. put receives these entries in the order written, so keep this group's
    // position when reordering.
    addMapping(new StringMapping(XSD_URI_1999));
    addMapping(new StringMapping(XSD_URI_2000));
    addMapping(new StringMapping(XSD_URI_2001));
    addMapping(new StringMapping("http://schemas.xmlsoap.org/soap/encoding/"));
  }

  /**
   * Private, so the instance created at class initialization is the only one made here; super()
   * starts it as an empty DefaultTypeMappingRegistry that the static block then fills.
   */
  private PrimitiveTypeMapper() {
    super();
  }

  /**
   * The first call triggers class initialization, and Java completes the whole static block before
   * the call proceeds, so the returned instance already holds every mapping. The same object is
   * returned on each call.
   */
  public static PrimitiveTypeMapper getSingleton() {
    return _singleton;
  }

  /**
   * Expands a composite mapping. getTypeMappings returns an array, and each element is stored
   * separately in array order, so one mapping object may contribute several entries; an empty
   * array adds nothing. Only the static block calls this, when the argument's static type is
   * TypeMappingBase.
   */
  private static void addMapping(TypeMappingBase tm) {
    TypeMap[] result = tm.getTypeMappings();

    for (int i = 0; i < result.length; i++)
      _singleton.put(result[i]);
  }

  /**
   * Overload for simple schema types, each of which contributes exactly one entry through
   * getTypeMapping. The compiler selects this overload at the calls that pass a SimpleTypeMapping.
   */
  private static void addMapping(SimpleTypeMapping mapping) {
    _singleton.put(mapping.getTypeMapping());
  }

  /**
   * Loads a class by its fully qualified name with Class.forName, which uses this class's loader
   * and initializes the loaded class. The method is package-private and static, so it runs inside
   * the static block's ternaries before any instance exists.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // ClassNotFoundException is checked, and the ternaries in the static block cannot handle it,
      // so it is rethrown as NoClassDefFoundError, an unchecked Error, which carries only the
      // message, not the original exception. Thrown during class initialization, that Error
      // propagates unchanged, and any later use of PrimitiveTypeMapper also fails with
      // NoClassDefFoundError.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
