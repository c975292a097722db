/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director;

/** The web application of a WAR project. */
public class EboWebAppProjectStruct {
    private String webAppName;

    public String getWebAppName() { return webAppName; }
    public void setWebAppName(String name) { webAppName = name; }
}
