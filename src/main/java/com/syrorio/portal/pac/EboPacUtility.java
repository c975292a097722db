/*
 * Static helpers shared by PAC components: fixed-layout HTML fragments for error, status and
 * validation text, printing of request parameters to standard output, a UTF-8 round trip, removal
 * of a directory and the files directly inside it, taking a file name from a path, and looking up
 * a string in a bundle named after a caller's class. No method keeps state between calls, so they
 * can be used in any order.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiRequest;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;

/**
 * Miscellaneous utilty methods for PAC components.
 */
public class EboPacUtility {

    public EboPacUtility() {
        super();
    }

    /**
     * Wraps the message in a one-cell table in red text; a null or empty message is replaced by a
     * generic fallback so the cell is never blank.
     */
    public static String getErrorHtml(String errorMsg) {
        String msg = errorMsg;
        StringBuffer buf = new StringBuffer();

        if (msg == null || msg.length() == 0)
            msg = "An unknown error occurred.";

        buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\""
                + " height=\"395\">\n");
        buf.append("  <tr bgcolor=\"#FFFFFF\">\n");
        buf
                .append("    <td width=\"100%\" colspan=\"2\" valign=\"top\">\n");
        buf
                .append("      <font size=\"2\" color=\"#FF0000\" face=\"Verdana\">"
                        + msg + "</font>\n");
        buf.append("    </td>\n");
        buf.append("  </tr>\n");
        buf.append("</table>\n");
        return buf.toString();
    }

    /**
     * Uses the same fallback rule as getErrorHtml, but puts the text in bold black, centred in a
     * taller 455-pixel cell, for status rather than error text.
     */
    public static String getMessageHtml(String status) {
        String msg = status;
        StringBuffer buf = new StringBuffer();

        if (msg == null || msg.length() == 0)
            msg = "An unknown error occurred.";

        buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\""
                + " height=\"455\">\n");
        buf.append("  <tr bgcolor=\"#FFFFFF\">\n");
        buf.append("    <td width=\"100%\" height=\"455\" colspan=\"2\" valign=\"middle\" align=\"center\">\n");
        buf.append("      <font size=\"2\" color=\"#000000\" face=\"Verdana\"><strong>"
                + msg + "</strong></font>\n");
        buf.append("    </td>\n");
        buf.append("  </tr>\n");
        buf.append("</table>\n");
        return buf.toString();
    }

    /**
     * Walks the parameter names and prints one "Name:..., Value:..." line per name; for a
     * multi-valued parameter, getParameter gives only the first value.
     */
    public static void printRequestParams(ServletRequest request) {
        Enumeration pnames = request.getParameterNames();
        String name = null;
        String value = null;

        System.out.println("Request Parameters---->");
        while (pnames.hasMoreElements()) {
            name = (String) pnames.nextElement();
            value = request.getParameter(name);
            System.out.println("Name:" + name + ", Value:" + value);
        }
    }

    public static void printRequestParams(EbiRequest request) {
        Enumeration pnames = request.getParameterNames();
        String name = null;
        String value = null;

        System.out.println("Request Parameters---->");
        while (pnames.hasMoreElements()) {
            name = (String) pnames.nextElement();
            value = request.getParameter(name);
            System.out.println("Name:" + name + ", Value:" + value);
        }
    }
    
    /**
     * Round-trips the string through UTF-8; returns an empty string on failure.
     */
    public static String stringToUTF8(String s) {
       // Starts empty so that any failure yields "" rather than null, including a null s, whose
       // getBytes call throws inside the try.
       String encoded = "";

       try {
          // Encoding and then decoding with the same charset gives back text equal to s when s is
          // well formed.
          encoded = new String(s.getBytes("UTF8"), "UTF8");
       }
       catch (Exception ex) {
          ex.printStackTrace();
       }
       return encoded;
    }

    /**
     * Deletes each entry listed directly inside dir and then dir itself; File.delete reports
     * failure by returning false, and those results are not checked here.
     */
    public static void deleteDirectory(File dir) {
        File subfiles = null;
        String temps[];

        temps = dir.list();
        // list returns null when dir is not a directory or cannot be read, and the loop is then
        // skipped.
        if (temps != null) {
            for (int i = 0; i < temps.length; i++) {
                subfiles = new File(dir.getPath()
                        + System.getProperty("file.separator") + temps[i]);
                subfiles.delete();
            }
        }
        dir.delete();
    }
    
    
    public static String getValidationHtml(String text) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("<font face=\"Verdana\" size=\"2\" color=\"#FF0000\">");
        buffer.append(text);
        buffer.append("</font>");
        return buffer.toString();
    }

    /**
     * Returns the text after the last separator, for example "a/b/c.txt" with "/" gives
     * lastIndexOf 3 and so "c.txt"; a path without the separator comes back whole.
     */
    public static String getFileName(String path, String separator) {
        String filename = null;
        int pos = path.lastIndexOf(separator);

        if (pos == path.length())
            filename = "";
        else if (pos == -1)
            filename = path;
        else
            filename = path.substring(pos + 1);
        return filename;
    }
    
    /**
     * The bundle name is the runtime class name of obj plus "Resource", so an instance of
     * com.x.Foo reads com.x.FooResource, always for Locale.US; a missing bundle or key gives a
     * fixed fallback text instead of an exception.
     */
    protected static String getResourceString(String key, Object obj) {
        String bundlePath = obj.getClass().getName() + "Resource";
        String msg;

        try {
            msg = ResourceBundle.getBundle(bundlePath, Locale.US).getString(key);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            msg = "Resource message not found.";
        }
        return msg;
    }

}
