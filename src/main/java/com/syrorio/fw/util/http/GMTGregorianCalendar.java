/*
 * Builds Gregorian calendars fixed to GMT by cloning one shared prototype, either from epoch
 * milliseconds or from separate date and time fields. Each factory returns its own copy, so
 * callers can change it without touching the prototype. main prints the current GMT time, rebuilds
 * it through the field factory and prints it again.
 */
package com.syrorio.fw.util.http;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class GMTGregorianCalendar extends GregorianCalendar {
    /**
     * Static fields initialize in text order, and the baseCal constructor passes this zone to the
     * superclass, so this field must stay above baseCal or the zone passed would be null.
     */
    static TimeZone gmTz = new SimpleTimeZone(0, "GMT");
    // Base calendar that is cloned for every new instance.
    static GMTGregorianCalendar baseCal = new GMTGregorianCalendar();

    public static GMTGregorianCalendar makeCalendar(long mls) {
        GMTGregorianCalendar cal = (GMTGregorianCalendar) baseCal.clone();
        cal.setTimeInMillis(mls);
        return cal;
    }

    public static GMTGregorianCalendar makeCalendar(int year,
                                                    int mon,
                                                    int day,
                                                    int hour,
                                                    int min,
                                                    int sec) {
        GMTGregorianCalendar cal = (GMTGregorianCalendar) baseCal.clone();
        cal.set(GMTGregorianCalendar.YEAR, year);
        // mon follows Calendar's zero-based months, so 0 is January. The calendar is lenient by
        // default, so mon 12 rolls into January of year + 1.
        cal.set(GMTGregorianCalendar.MONTH, mon);
        cal.set(GMTGregorianCalendar.DAY_OF_MONTH, day);
        cal.set(GMTGregorianCalendar.HOUR_OF_DAY, hour);
        cal.set(GMTGregorianCalendar.MINUTE, min);
        cal.set(GMTGregorianCalendar.SECOND, sec);
        // The clone still holds the prototype's milliseconds from when the class loaded. Clearing
        // them makes hour 14, min 0, sec 0 come out as exactly 14:00:00.000.
        cal.set(GMTGregorianCalendar.MILLISECOND, 0);
        return cal;
    }

    public static void main(String[] args) {
        Calendar now = GMTGregorianCalendar.makeCalendar(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();
        // These are raw Calendar numbers: DAY_OF_WEEK runs from 1 for Sunday to 7, MONTH starts at
        // 0, and nothing is zero-padded.
        sb.append(now.get(Calendar.DAY_OF_WEEK));
        sb.append(',');
        sb.append(' ');
        sb.append(now.get(Calendar.DAY_OF_MONTH));
        sb.append(' ');
        sb.append(now.get(Calendar.MONTH));
        sb.append(' ');
        sb.append(now.get(Calendar.YEAR));
        sb.append(' ');
        sb.append(now.get(Calendar.HOUR_OF_DAY));
        sb.append(':');
        sb.append(now.get(Calendar.MINUTE));
        sb.append(':');
        sb.append(now.get(Calendar.SECOND));
        sb.append(" GMT");
        System.out.println("Res is " + sb.toString());
        // Rebuilding the calendar from its own fields lets the second printed line be compared
        // with the first.
        now = GMTGregorianCalendar.makeCalendar(now.get(Calendar.YEAR),
                                                now.get(Calendar.MONTH),
                                                now.get(Calendar.DAY_OF_MONTH),
                                                now.get(Calendar.HOUR_OF_DAY),
                                                now.get(Calendar.MINUTE),
                                                now.get(Calendar.SECOND));


        StringBuffer sb1 = new StringBuffer();
        sb1.append(now.get(Calendar.DAY_OF_WEEK));
        sb1.append(',');
        sb1.append(' ');
        sb1.append(now.get(Calendar.DAY_OF_MONTH));
        sb1.append(' ');
        sb1.append(now.get(Calendar.MONTH));
        sb1.append(' ');
        sb1.append(now.get(Calendar.YEAR));
        sb1.append(' ');
        sb1.append(now.get(Calendar.HOUR_OF_DAY));
        sb1.append(':');
        sb1.append(now.get(Calendar.MINUTE));
        sb1.append(':');
        sb1.append(now.get(Calendar.SECOND));
        sb1.append(" GMT");
        System.out.println("Second Res is " + sb1.toString());
    }

    /**
     * Private, so baseCal is the only instance built directly; every other instance is a clone of
     * it.
     */
    private GMTGregorianCalendar() {
        super(gmTz);
    }
}
