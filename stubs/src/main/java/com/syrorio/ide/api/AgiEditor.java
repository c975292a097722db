/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.api;

/** An editor open in the workbench, for one file. */
public interface AgiEditor {
    java.io.File getFile();
}
