package com.syrorio.wf.ui.api;

import com.syrorio.wf.ui.EboComponentUI;

/**
 * This interface defines the methods by which a process component is
 * notified of changes to the component.
 */
public interface EbiComponentListener {
    /**
     * Called when a component at the current diagram level is deleted.
     */
    public void notifyDelete(EboComponentUI comp);

    /**
     * Called when a component is selected.
     */
    public void notifySelected(EboComponentUI comp);

    /**
     * Called when a component is added to a selection of other components.
     */
    public void notifyAddSelected(EboComponentUI comp);

    /**
     * Called when a subprocess is opened.
     */
    public void notifyTrim(EboComponentUI comp);

    /**
     * Called when a component is opened for editing in a formal editor.
     */
    public void notifyForSelection(EboComponentUI comp);
}
