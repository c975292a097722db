package com.syrorio.portal.api;

/**
 * This interface provides a factory for various classes used in the design 
 * and profiling of web content via XSLT style sheets, Document templates, 
 * Device definitions, Annotations etc.
 *
 */
public interface EbiDeviceProfilingFactory
{

    /**
     * Get the Profiling Manager from the factory
     * @return com.syrorio.portal.api.EbiProfilingManager
     */
    public abstract EbiProfilingManager getProfilingManager();
 

    /**
     * Get a Cutter from the factory
     * @return com.syrorio.portal.api.EbiCutter
     */
    public abstract EbiCutter createCutter();

    /** 
     * Get a Render from the factory
     * @return com.syrorio.portal.api.EbiRender
     */
    public abstract EbiRender createRender();

    /** 
     * Get the the default EbiStylesheetCache used by the Factory 
     * @return com.syrorio.portal.api.EbiStylesheetCache
     */
    public abstract EbiStylesheetCache getDefaultStylesheetCache();
    
    /** 
     * Get the the default EbiStylesheetProvider used by the Factory 
     * @return com.syrorio.portal.api.EbiStylesheetProvider
     */
    public abstract EbiStylesheetProvider getDefaultStylesheetProvider();

    /** 
     * Get the the default EbiDeviceManager used by the Factory 
     * @return com.syrorio.portal.api.EbiDeviceManager
     */
    public abstract EbiDeviceManager getDefaultDeviceManager();
    
    /** 
     * Refresh the EbiDeviceManager used by the Factory 
     */
    public abstract void refreshDeviceManager();

    /** 
     * Refresh the EbiDeviceManager used by the Factory 
     */
    public abstract void refreshDeviceManager(EbiDeviceProvider provider);

    /** 
     * Factory method to create an EbiDeviceProvider based on configuration values
     * @return com.syrorio.portal.api.EbiDeviceProvider
     */
    public abstract EbiDeviceProvider createDefaultDeviceProvider();
        
    /**
     * Get the configurator for the factory 
     * @return com.syrorio.portal.api.EbiConfiguration
     */
    public abstract EbiConfiguration getConfiguration();

}
