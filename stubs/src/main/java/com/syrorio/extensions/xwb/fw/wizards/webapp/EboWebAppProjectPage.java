/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.webapp;

import javax.swing.JPanel;

import com.syrorio.extensions.xwb.fw.wizards.common.EboSimpleWizardPage;

/** The page where a new EAR project gets its web application, by name. */
public class EboWebAppProjectPage extends EboSimpleWizardPage {
    private final String webAppName;

    public EboWebAppProjectPage(String webAppName) { this.webAppName = webAppName; }

    public boolean creatingWebApp() { return webAppName != null; }
    public String getName() { return webAppName; }
    public JPanel getContentPanel() { return this; }
}
