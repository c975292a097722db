package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Mapping implementation for java.util.Calendar and java.util.GregorianCalendar.
 *
 */
public class CalendarMapping extends TypeMappingBase {

    public CalendarMapping(String location, String localPart) {
	super(clz,
              location,
	      localPart,
              null);
    }

    public static String serialize(Calendar obj) {
	// Output always uses the first pattern, so no time zone or fraction is written and the instant
	// is formatted in the JVM's default zone.
	synchronized (_formats[0]) {
	    return _formats[0].format(obj.getTime());
	}
    }

    public void serialize(OutputStream out, Object obj) throws IOException {
        getWriter(out).write(serialize((Calendar)obj));
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        return deserialize(reader.next(XMLScrap.CONTENT).getContent().trim());
    }

    /**
     * deserialize the specified object. Calendar facets should support an
     * optional time zone in much the same way as a regular dateTime facet.
     *
     * @param rep String representation of date according to XML Schema specification
     * @return the date representation as a java.util.Calendar object
     */
    public static Calendar deserialize(String rep) {

        // A schema dateTime is read whole, with its fraction and time zone; anything else goes
        // through the patterns below.
        Calendar dateTime = parseDateTime(rep);
        if (dateTime != null) {
            return dateTime;
        }

        ParseException pe = null;

        // Patterns are tried in array order and the first successful parse wins.
        for (int i=0; i<_formats.length; i++) {
            try {
                Date d;
                synchronized (_formats[i]) {
                    d = _formats[i].parse(rep);
                }
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                return c;
            }
            catch (ParseException e) {
                // Only the last failure is kept, so the reported message refers to the final
                // pattern tried.
                pe = e;
            }
        }

        // Reached only when every pattern failed; a non-empty pattern array guarantees pe is set
        // here.
        throw new IllegalArgumentException(pe.getMessage());
    }

    /**
     * Reads a schema dateTime whole, with its fraction and time zone. Returns null for anything
     * else, which the callers then try with the patterns in _formats.
     */
    static Calendar parseDateTime(String rep) {
        try {
            if (_datatypeFactory == null) {
                _datatypeFactory = DatatypeFactory.newInstance();
            }
            XMLGregorianCalendar x = _datatypeFactory.newXMLGregorianCalendar(rep);
            if (DatatypeConstants.DATETIME.equals(x.getXMLSchemaType())) {
                return x.toGregorianCalendar();
            }
        }
        catch (Exception e) {
        }
        return null;
    }

    /**
     * Looked up once, on the first value read, rather than for every value; the factory keeps no
     * state between calls.
     */
    private static volatile DatatypeFactory _datatypeFactory;

    /**
     * These SimpleDateFormat instances are shared statics and are also used by DateMapping;
     * SimpleDateFormat is not thread-safe, so every use must synchronize on the instance used.
     */
    static final SimpleDateFormat[] _formats = {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSz"),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss-SS:SS"),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSSSSS-SS:SS")
    };

    static Class calendarClass = null;
    static Class gregorianCalendarClass = null;
    /**
     * Registers the mapping for both Calendar and GregorianCalendar under one schema type.
     */
    private static final Class[] clz = {
	calendarClass == null? calendarClass=loadClass("java.util.Calendar") : calendarClass,
	gregorianCalendarClass == null? gregorianCalendarClass=loadClass("java.util.GregorianCalendar") : gregorianCalendarClass
    };

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


}
