/*
 * Supplies the message texts for the three error keys that the workflow element classes pass to
 * EboApplicationException, through a ListResourceBundle whose getContents returns the static
 * key-to-message table.
 */
package com.syrorio.wf.core;

import java.util.ListResourceBundle;

public class EboResourceBundle extends ListResourceBundle {
    //constant string keys

    public static String BUNDLE_ID = "com.syrorio.wf.core.EboResourceBundle";
    /**
     * The keys are short codes, and callers look messages up by these codes, so changing a value
     * also requires changing its row in contents.
     */
    public static String ERR_ILLEGAL_WRITE_FOR_READONLY = "1.0";
    public static String ERR_UUID_ALREADY_GENERATED = "1.1";
    public static String ERR_NULL_NOTALLOWED = "1.2";

    //Static contents
    public Object[][] getContents() {
        return contents;
    }
    static Object[][] contents = {
        { ERR_ILLEGAL_WRITE_FOR_READONLY,
            "Error: cannot modify properties of a readonly framework element." },
        { ERR_UUID_ALREADY_GENERATED,
        	"Error: UUID for this element is already generated." },
        { ERR_NULL_NOTALLOWED,
        	"Error: null is not allowed for the value to be set." },
    };

    //command line main: loads the bundle and looks up one message

    public static void main(String args[]) {

        // Loads the class once and caches it in _class_, fetches one message through
        // com.syrorio.re.util.EboResourceBundle, then exits with status 0.
        if (_class_ == null) {
            _class_ = loadClass("com.syrorio.wf.core.EboResourceBundle");
        }
        com.syrorio.re.util.EboResourceBundle.getBundle(_class_).getString(ERR_ILLEGAL_WRITE_FOR_READONLY);
        System.exit(0);
    }
    private static Class _class_;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows a missing class as NoClassDefFoundError, keeping the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
