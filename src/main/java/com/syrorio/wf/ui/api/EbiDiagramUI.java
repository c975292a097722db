package com.syrorio.wf.ui.api;

/**
 * This interface defines the implementation-specific calls on a diagram
 * that support WebBPM workpane functions.
 */
public interface EbiDiagramUI {
}
