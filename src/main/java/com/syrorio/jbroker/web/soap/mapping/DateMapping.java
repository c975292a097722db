/*
 * Maps java.util.Date to and from a schema dateTime text value. Writing always uses the first,
 * zone-less pattern of the pattern table shared with CalendarMapping. Reading first tries
 * CalendarMapping.parseDateTime, and when that returns null it falls back to each shared pattern
 * in turn.
 */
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

/**
 * Mapping implementation for java.util.Date
 * The date type here only supports dateTime
 *
 */
public class DateMapping extends TypeMappingBase {

    public DateMapping(String location, String localPart) {
	super(dateClass == null? dateClass=loadClass("java.util.Date") : dateClass,
              location,
	      localPart,
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        Date d = (Date)object;
        // The lock is the shared formatter instance itself, so this write cannot interleave with
        // CalendarMapping using the same formatter.
        synchronized (_formats[0]) {
            getWriter(out).write(_formats[0].format(d));
        }
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        String rep = reader.next(XMLScrap.CONTENT).getContent().trim();

        // A schema dateTime is read whole, with its fraction and time zone, as in CalendarMapping.
        Calendar dateTime = CalendarMapping.parseDateTime(rep);
        // For example "2004-03-15T10:20:30Z" is read here with its zone, while "2004-03-15" is a
        // plain date: it gets null here and then fails every pattern as well.
        if (dateTime != null) {
            return dateTime.getTime();
        }

        ParseException pe = null;

        for (int i=0; i<_formats.length; i++) {
            try {
                synchronized (_formats[i]) {
                    return _formats[i].parse(rep);
                }
            }
            catch (ParseException e) {
                pe = e;
            }
        }

        // pe is always set by this point because the shared table holds five patterns; the message
        // is that of the last pattern tried.
        throw new IOException(pe.getMessage());
    }

    private static final SimpleDateFormat[] _formats = CalendarMapping._formats;

    static Class dateClass = null;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
