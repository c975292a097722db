package com.syrorio.wf.ui.api;

/**
 * Interface for link component UI classes.
 */
public interface EbiLinkUI extends EbiComponentUI {
    /**
     * Returns class name for corresponding destination UI object.
     */
    public String getDestinationUIClassName();
}
