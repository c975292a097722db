/*
 * Looks up texts in EboResourceBundle for the JVM default locale and, when given one to four
 * string arguments, fills {0} to {3} through MessageFormat. Each public getString overload calls
 * internalGetString, which asks ResourceBundle.getBundle for the bundle on every call and relies
 * on ResourceBundle's cache. If the bundle or the key is missing, the MissingResourceException is
 * caught and its stack trace printed, and the key joined to the arguments by spaces is returned
 * instead.
 */
package com.syrorio.wf.xf.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility for reading text strings from a single resource bundle for easy language localization.
 */
public class EboResourceUtil {

  // ============================================================================
  // Constants
  // ============================================================================

  private static final String PATH_NAME = "com.syrorio.wf.xf.resources.";
  private static final String BUNDLE_NAME = "EboResourceBundle";

  /**
   * This class's own loader is passed to getBundle, so the bundle class is found beside this
   * utility whichever loader the caller has.
   */
  private static final ClassLoader CLASSLOADER = EboResourceUtil.class.getClassLoader();

  /**
   * Resolves to com.syrorio.wf.xf.resources.EboResourceBundle, the same name the bundle class
   * publishes as BUNDLE_ID.
   */
  private static final String BUNDLE = PATH_NAME + BUNDLE_NAME;

  static final String THIS = "EboResourceUtil";
  static final boolean TRACE_ON = false;
  static final boolean DEBUG_ON = false;

  // ============================================================================
  // ============================================================================
  // Methods
  // ============================================================================
  // ============================================================================

  // ============================================================================
  // utilities
  // ============================================================================

  public static String getString(String key) {
    // With no arguments the text is returned as stored and not run through MessageFormat, so
    // doubled apostrophes and braces stay as written.
    try {
      return internalGetString(BUNDLE, CLASSLOADER, key);
    } catch (MissingResourceException mre) {
      mre.printStackTrace();
      return key;
    }
  }

  public static String getString(String key, String numbered_replacement_sequence_1) {
    try {
      // Only {0} is filled; for example, FPN_UNABLE_ADD_BUTTON_LINK with nav gives Unable to add
      // button link to: nav.
      return MessageFormat.format(internalGetString(BUNDLE, CLASSLOADER, key), new String[] { numbered_replacement_sequence_1 });
    } catch (MissingResourceException mre) {
      mre.printStackTrace();
      // Fallback example: key E_X with argument a returns E_X a; the char ' ' joins as text
      // because the left operand is already a String.
      return key + ' ' + numbered_replacement_sequence_1;
    }
  }

  public static String getString(String key, String numbered_replacement_sequence_1, String numbered_replacement_sequence_2) {
    try {
      return MessageFormat.format(internalGetString(BUNDLE, CLASSLOADER, key), new String[] { numbered_replacement_sequence_1, numbered_replacement_sequence_2});
    } catch (MissingResourceException mre) {
      mre.printStackTrace();
      return key + ' ' + numbered_replacement_sequence_1 + ' ' + numbered_replacement_sequence_2;
    }
  }

  public static String getString(String key, String numbered_replacement_sequence_1, String numbered_replacement_sequence_2, String numbered_replacement_sequence_3) {
    try {
      return MessageFormat.format(internalGetString(BUNDLE, CLASSLOADER, key), new String[] { numbered_replacement_sequence_1, numbered_replacement_sequence_2, numbered_replacement_sequence_3 });
    } catch (MissingResourceException mre) {
      mre.printStackTrace();
      return key + ' ' + numbered_replacement_sequence_1 + ' ' + numbered_replacement_sequence_2 + ' ' + numbered_replacement_sequence_3;
    }
  }

  public static String getString(String key, String numbered_replacement_sequence_1, String numbered_replacement_sequence_2, String numbered_replacement_sequence_3, String numbered_replacement_sequence_4) {
    try {
      return MessageFormat.format(internalGetString(BUNDLE, CLASSLOADER, key), new String[] { numbered_replacement_sequence_1, numbered_replacement_sequence_2, numbered_replacement_sequence_3, numbered_replacement_sequence_4});
    } catch (MissingResourceException mre) {
      mre.printStackTrace();
      return key + ' ' + numbered_replacement_sequence_1 + ' ' + numbered_replacement_sequence_2 + ' ' + numbered_replacement_sequence_3 + ' ' + numbered_replacement_sequence_4;
    }
  }

  // ============================================================================
  // internal utilities
  // ============================================================================

  private static String internalGetString(String bundle, ClassLoader classloader, String key) {
    // A missing bundle and a missing key both surface here as MissingResourceException, which
    // every public overload catches.
    return ResourceBundle.getBundle(bundle, Locale.getDefault(), classloader).getString(key);
  }

}
