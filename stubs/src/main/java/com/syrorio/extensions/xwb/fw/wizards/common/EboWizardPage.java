/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.common;

import javax.swing.JPanel;

import com.syrorio.extensions.xwb.fw.wizards.director.EboWizard;

/** A page of a wizard: the wizard activates it, asks it before moving on and tells it at the end. */
public abstract class EboWizardPage extends JPanel {
    private EboWizard wizard;
    private String pageTitle;
    private String header;

    public EboWizard getWizard() { return wizard; }
    public void setWizard(EboWizard wizard) { this.wizard = wizard; }

    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String title) { pageTitle = title; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }

    public void onActivate() {}
    public boolean onWizardNext() { return true; }
    public void onWizardFinish() {}
    public abstract JPanel getContentPanel();
}
