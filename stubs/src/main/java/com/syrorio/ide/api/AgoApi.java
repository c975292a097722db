/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call. The host (or an example playing it)
 * sets the framework; without one there is no active frame.
 */
package com.syrorio.ide.api;

public class AgoApi {
    private static AgiFramework framework = new AgiFramework() {
        public AgiApplicationFrame getActiveFrame() { return null; }
    };

    public static AgiFramework getFramework() { return framework; }
    public static void setFramework(AgiFramework f) { framework = f; }
}
