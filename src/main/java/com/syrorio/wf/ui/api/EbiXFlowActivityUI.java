package com.syrorio.wf.ui.api;

/**
 * Interface for xflow activity UI class.
 */
public interface EbiXFlowActivityUI extends EbiUserActivityUI {
    /**
     * Both are redeclared here from the parent interface.
     */
    public String getType();

    public String getDefinitionClassName();

    /**
     * Name of the XFlow component this activity shows.
     */
    public void setXFlowComponent(String component);

    public String getXFlowComponent();
}
