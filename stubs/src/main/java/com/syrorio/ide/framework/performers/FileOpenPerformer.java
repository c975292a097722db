/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.framework.performers;

import java.io.File;

import com.syrorio.ide.api.AgiApplicationFrame;
import com.syrorio.ide.api.project.AgiProject;

/** Opens files of a project in the frame's editors. */
public class FileOpenPerformer {
    private final File[] files;
    private final AgiProject project;

    public FileOpenPerformer(File[] files, AgiProject project, Object options) {
        this.files = files;
        this.project = project;
    }

    public void execute(AgiApplicationFrame frame) {
        for (int i = 0; i < files.length; i++)
            frame.getEditPaneManager().openFile(files[i], project);
    }
}
