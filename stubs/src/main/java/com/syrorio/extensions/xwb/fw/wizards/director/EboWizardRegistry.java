/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director;

/** What the running wizard knows: the project being made and the wizard itself. */
public class EboWizardRegistry {
    private final EboEarProjectStruct earProject = new EboEarProjectStruct();
    private final EboWebAppProjectStruct webAppProject = new EboWebAppProjectStruct();
    private EboWizard currentWizard;

    public EboEarProjectStruct getEarProjectStruct() { return earProject; }
    public EboWebAppProjectStruct getWebAppProjectStruct() { return webAppProject; }
    public EboWizard getCurrentWizard() { return currentWizard; }
    public void setCurrentWizard(EboWizard wizard) { currentWizard = wizard; }
}
