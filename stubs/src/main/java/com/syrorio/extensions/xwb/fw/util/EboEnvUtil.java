/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.util;

/** The environment of the workbench's process. */
public class EboEnvUtil {
    public static String getEnv(String name) {
        return System.getenv(name);
    }
}
