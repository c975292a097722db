/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.api;

/** The workbench's main window. */
public interface AgiApplicationFrame {
    /** The window itself, the owner of the plug-ins' dialogs. */
    javax.swing.JFrame getJFrame();

    /** The project the frame has open. */
    com.syrorio.ide.api.project.AgiProject getProject();

    AgiEditPaneManager getEditPaneManager();
}
