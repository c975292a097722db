/*
 * Produces a generated string instead of stored data. The path after the scope is split at its
 * first slash into a format name and a pattern. With Decimal, a per-instance counter is formatted
 * with the pattern and advances on each read. With Date, the current time is formatted, using
 * either a DateFormat style or a SimpleDateFormat pattern in the context's locale. Any other
 * format returns the path itself. The path is cached after its first evaluation until
 * setScopedPath clears it, and no writes or removals are supported.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * provides a callback to dynamically create a string. Expressed as
 * "Decimal" with a pattern such as "00000", an internal counter is formatted
 * with the pattern and incremented on each call. Expressed as "Date" with a
 * subsequent style "FULL, LONG, MEDIUM, SHORT" or a simple date pattern like
 * "yyMMddHHmmss", the current date is formatted, e.g.<br/>
 * <ol>
 * <li>Format/Decimal/00000</li>
 * <li>Format/Date/SHORT</li>
 * </ol>
 * Any other format returns the path itself.
 */
public class EboScopedPathFormat
        implements EbiScopedPath, Serializable {

    /**
     * Format names are matched ignoring case, and style names are compared against the upper-cased
     * pattern.
     */
    private static String SIMPLEDATEFORMAT = "Date";
    private static String DECIMALFORMAT = "Decimal";
    private static String SHORT = "SHORT";
    private static String MEDIUM = "MEDIUM";
    private static String LONG = "LONG";
    private static String FULL = "FULL";
    private static String DEFAULT_DATEPATTERN = "yyyy.MM.dd";
    /**
     * The counter belongs to each instance and starts at 0. setScopedPath does not reset it, and
     * every Decimal read uses up one value.
     */
    private int ctr = 0;
    /**
     * Holds the cached path portion; it is null until the first getPath call and again after
     * setScopedPath.
     */
    private String path = null;

    /** The scoped path including the scope and path */
    public String scopedPath;

    /** {@inheritDoc} */
    public String getSyntax() {
        return "Format/Date|Decimal/pattern";
    }

    /** {@inheritDoc} */
    public void setScopedPath(String scopedPath) {
        this.scopedPath = scopedPath;
        // Clearing the cache makes the next read derive the path again from the new scoped path.
        this.path = null;

    }

    /** {@inheritDoc} */
    public String getScopedPath(EbiContext context) {
        try {
            return EboScopedPathUtil.replaceTokensSimpleStyle(context, scopedPath);
        } catch (Exception e) {
            return scopedPath;
        }
    }

    private boolean isSimpleDateFormat(EbiContext context) {
        // equalsIgnoreCase lets "date" or "DATE" select the date branch as well.
        return getFormat(context).equalsIgnoreCase(SIMPLEDATEFORMAT);
    }

    private boolean isDecimalFormat(EbiContext context) {
        return getFormat(context).equalsIgnoreCase(DECIMALFORMAT);
    }

    /**
     * Equality here is case sensitive, so callers pass the pattern already upper-cased.
     */
    private boolean isStyleConstant(String theString) {
        return (theString.equals(FULL) || theString.equals(SHORT) || theString.equals(MEDIUM) || theString
                .equals(LONG));
    }

    private String getPath(EbiContext context) {
        // Token replacement runs only once per scoped path, and later reads reuse the cached
        // result even if the context's tokens have changed.
        if (this.path == null) {
            this.path = EboScopedPathUtil.getPath(getScopedPath(context));
        }
        return this.path;
    }

    private String getFormat(EbiContext context) {
        // The path is split at the first slash: "Decimal/00000" gives format "Decimal", and "Date"
        // with no slash gives the whole path.
        int l_int = getPath(context).indexOf('/');
        if (l_int != -1) {
            return getPath(context).substring(0, l_int);
        } else {
            return getPath(context);
        }
    }

    private String getPattern(EbiContext context) {
        int l_int = getPath(context).indexOf('/');
        // Everything after the first slash is kept, including further slashes: "Date/yy/MM" gives
        // pattern "yy/MM".
        if (l_int != -1) {
            return getPath(context).substring(l_int + 1);
        } else {
            return null;
        }
    }

    /** {@inheritDoc} */
    public boolean isReadable() {
        return true;
    }

    /** {@inheritDoc} */
    public boolean isWriteable() {
        return false;
    }

    /** {@inheritDoc} */
    public boolean pathExists(EbiContext context) {
        return true;
    }

    /** {@inheritDoc} */
    public boolean isNode(EbiContext context) {
        return false;
    }

    /** {@inheritDoc} */
    public void setValue(EbiContext context, Object value) {
        // Only the two known formats log a notice; for any other path the call does nothing.
        if (isDecimalFormat(context)) {
            EboScopedPathUtil.logNotSupported(this, "setValue");
        }
        if (isSimpleDateFormat(context)) {
            EboScopedPathUtil.logNotSupported(this, "setValue");
        }
    }

    private int getCTR() {
        // Post-increment returns the current value and then advances it: the first call returns 0,
        // the next returns 1.
        return ctr++;
    }

    /** {@inheritDoc} */
    public Object getValue(EbiContext context) {
        String l_pattern = getPattern(context);
        if (isDecimalFormat(context)) {
            // With no pattern, five zeros are used, so reads give "00000", then "00001". An
            // IllegalArgumentException from DecimalFormat for a bad pattern propagates to the
            // caller.
            l_pattern = l_pattern == null ? "00000" : l_pattern;
            Object o = null;
            o = new DecimalFormat(l_pattern).format(getCTR());
            return o;
        }
        if (isSimpleDateFormat(context)) {
            DateFormat pattern = null;
            Object o = null;
            // With no pattern, the default "yyyy.MM.dd" is used.
            String l_thePattern = l_pattern == null ? DEFAULT_DATEPATTERN : l_pattern;
            String l_thePatternUC = l_thePattern.toUpperCase();
            // The style check works on the upper-cased pattern, so "Date/short" selects
            // DateFormat.SHORT.
            if (isStyleConstant(l_thePatternUC)) {
                // FULL matches none of the branches below, so the style stays 0, which equals
                // DateFormat.FULL.
                int l_style = 0;
                if (l_thePatternUC.equals(SHORT)) {
                    l_style = DateFormat.SHORT;
                } else if (l_thePatternUC.equals(MEDIUM)) {
                    l_style = DateFormat.MEDIUM;
                } else if (l_thePatternUC.equals(LONG)) {
                    l_style = DateFormat.LONG;
                }
                // getDateInstance formats the date only, with no time part, in the context's
                // locale.
                pattern = DateFormat.getDateInstance(l_style, context.getLocale());

            } else {
                try {
                    // The pattern keeps its original case because SimpleDateFormat letters are
                    // case sensitive, for example MM for month and mm for minute. Illegal pattern
                    // letters fall back to the default pattern.
                    pattern = new SimpleDateFormat(l_thePattern, context.getLocale());
                } catch (IllegalArgumentException e) {
                    pattern = new SimpleDateFormat(DEFAULT_DATEPATTERN, context.getLocale());
                }

            }
            // The current time is taken on every read, so repeated reads can differ.
            o = pattern.format(new Date());
            return o;
        }
        // Neither format matched, so the path portion is returned: "Format/Other/x" yields
        // "Other/x".
        return getPath(context);
    }

    /** {@inheritDoc} */
    public void removeValue(EbiContext context) {
        if (isDecimalFormat(context)) {
            EboScopedPathUtil.logNotSupported(this, "removeValue");
        }

        if (isSimpleDateFormat(context)) {
            EboScopedPathUtil.logNotSupported(this, "removeValue");
        }
    }

    /** {@inheritDoc} */
    public Node getDefinition(EbiContext context) {
        // Builds a definition tree: a Decimal node with one child, and a Date node with the four
        // style names plus two sample patterns.
        Document doc = EboXmlUtilGrey.createDocument();
        Element directory = (Element) EboXmlUtil.createDocumentRootNode(doc, "directory", null);
        directory.setAttributeNS("http://www.novell.com/scopedpath", "sp:display", "Format");

        directory.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:sp", "http://www.novell.com/scopedpath");

        Node value;
        Node parameterValue;

        value = EboScopedPathUtil.createDefinitionNode(doc, DECIMALFORMAT);
        directory.appendChild(value);
        parameterValue = EboScopedPathUtil.createDefinitionNode(doc, "ooo");
        value.appendChild(parameterValue);

        value = EboScopedPathUtil.createDefinitionNode(doc, SIMPLEDATEFORMAT);
        directory.appendChild(value);
        parameterValue = EboScopedPathUtil.createDefinitionNode(doc, "SHORT");
        value.appendChild(parameterValue);
        parameterValue = EboScopedPathUtil.createDefinitionNode(doc, "MEDIUM");
        value.appendChild(parameterValue);
        parameterValue = EboScopedPathUtil.createDefinitionNode(doc, "LONG");
        value.appendChild(parameterValue);
        parameterValue = EboScopedPathUtil.createDefinitionNode(doc, "FULL");
        value.appendChild(parameterValue);
        parameterValue = EboScopedPathUtil.createDefinitionNode(doc, DEFAULT_DATEPATTERN);
        value.appendChild(parameterValue);
        // This sample pattern is only offered in the definition; getValue itself falls back to
        // DEFAULT_DATEPATTERN.
        parameterValue = EboScopedPathUtil.createDefinitionNode(doc, "yyMMddHHmmssZ");
        value.appendChild(parameterValue);

        // The whole Document is returned as the Node, not its root element.
        return doc;
    }
}
