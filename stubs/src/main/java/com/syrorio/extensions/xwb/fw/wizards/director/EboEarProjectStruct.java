/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director;

import java.io.File;

/** The project the wizard makes: its name, folder, kind and namespace context. */
public class EboEarProjectStruct {
    private String projectName;
    private File projectLocation;
    private boolean war;
    private String namespaceContext;

    public String getProjectName() { return projectName; }
    public void setProjectName(String name) { projectName = name; }
    public File getProjectLocation() { return projectLocation; }
    public void setProjectLocation(File location) { projectLocation = location; }
    public boolean isWar() { return war; }
    public void setWar(boolean war) { this.war = war; }
    public String getNamespaceContext() { return namespaceContext; }
    public void setNamespaceContext(String context) { namespaceContext = context; }
}
