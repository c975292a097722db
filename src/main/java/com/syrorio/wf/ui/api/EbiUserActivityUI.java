package com.syrorio.wf.ui.api;

/**
 * Interface for user activity UI classes.
 */
public interface EbiUserActivityUI extends EbiProcessNodeUI {
}
