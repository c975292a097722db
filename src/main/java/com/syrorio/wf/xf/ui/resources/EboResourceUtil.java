package com.syrorio.wf.xf.ui.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The utility class used to get the various resource strings.
 */
public class EboResourceUtil {
    private static final String PATH_NAME =
        "com/syrorio/wf/xf/ui/resources/";

    private static final String BUNDLE_NAME =
        "EboXEditorStrings";

    private static Class resourceUtilClass;

    /**
     * The class is looked up by name once and cached in resourceUtilClass; its loader is then used
     * for every bundle lookup, so the bundle is found on this class's own classpath rather than
     * the caller's.
     */
    private static final ClassLoader CLASSLOADER =
        (resourceUtilClass != null
        ? resourceUtilClass
        : (resourceUtilClass =
            classForName("com.syrorio.wf.xf.ui.resources.EboResourceUtil")))
        .getClassLoader();

    /**
     * Slash-separated base name, for example "com/syrorio/wf/xf/ui/resources/EboXEditorStrings";
     * ResourceBundle accepts this form as well as the dotted one.
     */
    private static final String BUNDLE =
        PATH_NAME + BUNDLE_NAME;

    final static String THIS = "EboResourceUtil";
    final static boolean TRACE_ON = false;
    final static boolean DEBUG_ON = false;

    /**
     * Get the localized String from the resource file
     *
     * @param key the key value of the message, not null
     * @return the String from the resource file, or the key if it is missing
     */
    public static String getString(String key) {
        // A missing bundle or key is printed and answered with the key itself, so a caller always
        // gets a non-null String to show.
        try {
            return internalGetString(BUNDLE, CLASSLOADER, key);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return key;
        }
    }

    /**
     * Get the localized String from the resource file and fill in the
     * parameter values into the string.  The parameter location is
     * specified as {0}.
     *
     * @param key the key value of the message, not null
     * @param param1 the first fill-in parameter, not null
     * @return the String from the resource file with its fill-in values
     *         filled in, never null
     */
    public static String getString(String key, String param1) {
        try {
            // MessageFormat fills {0} with param1; a quote character in the resource text changes
            // how the braces are read.
            return MessageFormat.format(internalGetString(BUNDLE,
                                                          CLASSLOADER,
                                                          key),
                                        new String[] { param1 });
        } catch (MissingResourceException e) {
            e.printStackTrace();
            // With a missing key the result is the key and the parameter joined by a space, e.g.
            // "some-key value".
            return key + " " + param1; // always return a String
        }
    }

    /**
     * Get the localized String from the resource file and fill in the
     * parameter values into the string.  The parameter locations are
     * specified as {0}, {1}.
     *
     * @param key the key value of the message, not null
     * @param param1 the first fill-in parameter, not null
     * @param param2 the second fill-in parameter, not null
     * @return the String from the resource file with its fill-in values
     *         filled in, never null
     */
    public static String getString(String key,
                                   String param1,
                                   String param2) {
        try {
            return MessageFormat.format(internalGetString(BUNDLE,
                                                          CLASSLOADER,
                                                          key),
                                        new String[] { param1, param2 });
        } catch (MissingResourceException e) {
            e.printStackTrace();
            // Same fallback as above, with the two parameters appended in order.
            return key + " " + param1 + " " + param2; // always return a String
        }
    }

    /**
     * Get the localized String from the resource file and fill in the
     * parameter values into the string.  The parameter locations are
     * specified as {0}, {1}, {2}.
     *
     * @param key the key value of the message, not null
     * @param param1 the first fill-in parameter, not null
     * @param param2 the second fill-in parameter, not null
     * @param param3 the third fill-in parameter, not null
     * @return the String from the resource file with its fill-in values
     *         filled in, never null
     */
    public static String getString(String key,
                                   String param1,
                                   String param2,
                                   String param3) {
        try {
            return MessageFormat.format(internalGetString(BUNDLE,
                                                          CLASSLOADER,
                                                          key),
                                        new String[] {
                                            param1, param2, param3
                                        });
        } catch (MissingResourceException e) {
            e.printStackTrace();
            // Same fallback as above, with the three parameters appended in order.
            return key + " " + param1 + " " + param2 + " " + param3; // always return a String
        }
    }

    /**
     * Get the localized String from the resource file and fill in the
     * parameter values into the string.  The parameter locations are
     * specified as {0}, {1}, {2}, {3}.
     *
     * @param key the key value of the message, not null
     * @param param1 the first fill-in parameter, not null
     * @param param2 the second fill-in parameter, not null
     * @param param3 the third fill-in parameter, not null
     * @param param4 the fourth fill-in parameter, not null
     * @return the String from the resource file with its fill-in values
     *         filled in, never null
     */
    public static String getString(String key,
                                   String param1,
                                   String param2,
                                   String param3,
                                   String param4) {
        try {
            return MessageFormat.format(internalGetString(BUNDLE,
                                                          CLASSLOADER,
                                                          key),
                                        new String[]{
                                            param1, param2, param3, param4
                                        });
        } catch (MissingResourceException e) {
            e.printStackTrace();
            // Same fallback as above, with the four parameters appended in order.
            return key + " " + param1 + " " + param2 + " " + param3 + " " + param4; // always return a String
        }
    }

    /**
     * The bundle is resolved for Locale.getDefault() on every call, so a change of the default
     * locale takes effect on the next lookup.
     */
    private static String internalGetString(String bundleName,
                                            ClassLoader cl,
                                            String key) {
        return ResourceBundle.getBundle(bundleName,
                                        Locale.getDefault(),
                                        cl)
            .getString(key);
    }


    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, so a failure here, during
     * static initialization, stops the class from loading.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

}
