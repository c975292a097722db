package com.syrorio.wf.ui.api;

/**
 * Interface for destination component UI classes.
 */
public interface EbiDestinationUI extends EbiComponentUI {
    /**
     * Returns class name for corresponding link UI object.
     */
    public String getLinkUIClassName();

    /**
     * Set the link UI reference for this destination UI object.
     */
    public void setLinkUI(EbiLinkUI link);

    /**
     * Get the link UI reference for this destination UI object.
     */
    public EbiLinkUI getLinkUI();
}
