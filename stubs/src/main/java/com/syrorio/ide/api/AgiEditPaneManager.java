/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.api;

import java.io.File;

import com.syrorio.ide.api.project.AgiProject;

/** The workbench's open editors. */
public interface AgiEditPaneManager {
    /** The editor open for file f, or null. */
    AgiEditor findEditor(File f);

    AgiEditor getActiveEditor();

    void setActiveEditor(AgiEditor editor);

    /** Opens an editor for file f of project p and makes it the active one. */
    void openFile(File f, AgiProject p);
}
