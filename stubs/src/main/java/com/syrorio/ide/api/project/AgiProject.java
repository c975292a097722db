/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.api.project;
/** A project open in the workbench. */
public interface AgiProject {
    java.io.File getProjectLocation();
    /** The project file itself. */
    java.io.File getProjectFileLocation();
    void addContentEntry(AgoFileEntry entry);
    /** Marks the project changed, so save writes it. */
    void documentChanged();
    void save() throws java.io.IOException;
}
