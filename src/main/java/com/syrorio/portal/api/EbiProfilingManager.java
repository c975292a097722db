package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;

/**
 * The EbiProfilingManager interface represents the set of APIs to provide
 * dynamic profile capability to Portal. It includes the ability to fetch 
 * Profiling configuration documents and to fetch data definitions used
 * to hold meta data within Portal DataPipes.
 * 
 * 
 */
public abstract interface EbiProfilingManager extends EbiManager
{
   /**
    * Return the data definition (metadata) for a specified Data Pipe
    *
    * @param portalContext portal context
    * @param dpTemplateID the ID of the Data Pipe
    * @return the EbiDPMetaData object containing metadata for the specified DP
    *
    */
   public abstract EbiDPMetaData getDataDefinition(EbiPortalContext portalContext, String dpTemplateID);
}
