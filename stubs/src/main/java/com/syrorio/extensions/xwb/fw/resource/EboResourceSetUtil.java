/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;

/** The resource sets of the open projects: each folder under the project's resourcesets folder. */
public class EboResourceSetUtil {
    public static String[] getResourceSetNamesFromProjects() {
        List names = new ArrayList();
        File location = EboWizardHelper.getRegistry().getEarProjectStruct().getProjectLocation();
        File[] dirs = location == null ? null : new File(location, "resourcesets").listFiles();
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            if (dirs[i].isDirectory()) names.add(dirs[i].getName());
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /** The resource set of a project: the first folder under its resourcesets folder, or null. */
    public static String getResourceSetName(com.syrorio.ide.api.project.AgiProject project) {
        File[] dirs = project == null || project.getProjectLocation() == null ? null : new File(project.getProjectLocation(), "resourcesets").listFiles(File::isDirectory);
        if (dirs == null || dirs.length == 0) return null;
        java.util.Arrays.sort(dirs);
        return dirs[0].getName();
    }
}
