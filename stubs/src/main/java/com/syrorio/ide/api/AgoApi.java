/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call. The host (or an example playing it)
 * sets the framework; without one the active frame holds a plain workbench window, made on first
 * use, with no project and no edit panes open.
 */
package com.syrorio.ide.api;

public class AgoApi {
    private static AgiFramework framework = new AgiFramework() {
        private AgiApplicationFrame frame;
        public synchronized AgiApplicationFrame getActiveFrame() {
            if (frame == null) {
                frame = new AgiApplicationFrame() {
                    private javax.swing.JFrame window;
                    public synchronized javax.swing.JFrame getJFrame() {
                        if (window == null) window = new javax.swing.JFrame("Workbench");
                        return window;
                    }
                    public com.syrorio.ide.api.project.AgiProject getProject() { return null; }
                    public AgiEditPaneManager getEditPaneManager() { return null; }
                };
            }
            return frame;
        }
    };
    public static AgiFramework getFramework() { return framework; }
    public static void setFramework(AgiFramework f) { framework = f; }
}
