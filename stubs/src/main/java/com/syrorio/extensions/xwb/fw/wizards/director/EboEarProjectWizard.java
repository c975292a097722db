/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director;

/** The wizard that makes a new EAR (or WAR) project. */
public class EboEarProjectWizard extends EboWizard {
    public static final String WEBAPP_PAGE = "Web Application";
}
