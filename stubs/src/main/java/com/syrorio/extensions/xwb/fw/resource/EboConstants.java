/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.resource;

public class EboConstants {
    /** The message bundle of the wizard's extension pages. */
    public static String EXT_BUNDLE = "com.syrorio.wizard.extension.EboResourceBundle";
}
