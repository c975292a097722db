/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director;

import java.io.File;

/**
 * Where the wizard finds things. A project keeps each subsystem's configuration under
 * library/&lt;Sub&gt;/&lt;Sub&gt;-conf (an EAR) or WEB-INF/lib/&lt;Sub&gt;/&lt;Sub&gt;-conf (a WAR); the templates
 * of a new project keep theirs under &lt;templates&gt;/&lt;Sub&gt;-conf, as the class path does.
 */
public class EboWizardHelper {
    private static EboWizardRegistry registry = new EboWizardRegistry();
    private static File templateDirectory;

    public static EboWizardRegistry getRegistry() { return registry; }
    public static void setTemplateDirectory(File dir) { templateDirectory = dir; }

    public static String getProjectName() { return registry.getEarProjectStruct().getProjectName(); }
    public static String getNamespaceContext() { return registry.getEarProjectStruct().getNamespaceContext(); }

    public static File getProjectFile() {
        EboEarProjectStruct p = registry.getEarProjectStruct();
        return new File(p.getProjectLocation(), p.getProjectName() + ".xml");
    }

    public static File getEarDeploymentDescriptor() {
        return new File(registry.getEarProjectStruct().getProjectLocation(), "META-INF/application.xml");
    }

    public static File getConfDirectoryForSubsystem(String subsystem, boolean fromTemplate) {
        if (fromTemplate) return new File(templateDirectory, subsystem + "-conf");
        EboEarProjectStruct p = registry.getEarProjectStruct();
        File base = new File(p.getProjectLocation(), p.isWar() ? "WEB-INF/lib" : "library");
        return new File(base, subsystem + "/" + subsystem + "-conf");
    }

    public static File getServiceConfigFileFromProject(String subsystem) {
        return new File(getConfDirectoryForSubsystem(subsystem, false), "config.xml");
    }

    public static File getServiceConfigFileFromTemplate(String subsystem) {
        return new File(getConfDirectoryForSubsystem(subsystem, true), "config.xml");
    }
}
