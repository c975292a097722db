/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.api;

/** A step that the wizard runs when it finishes. */
public interface EbiPerformer {
    void execute() throws Exception;
}
