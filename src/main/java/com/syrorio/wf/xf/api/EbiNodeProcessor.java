package com.syrorio.wf.xf.api;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboActivityException;

//begin-custom-javadocComments
/**
 * XFlow Implementation of EbiNodeProcessor  
 * 
 */
//end-custom-javadocComments
public interface EbiNodeProcessor                    
{ 
    /**
     * Will be called before the processing of a node starts
     *
     * @param context - A wrapper for the processor
     * @throws com.syrorio.wf.exception.EboActivityException
     */
    public void pre_process(String nodeId, EbiContext context) throws EboActivityException;

    /**
     * Will be called after the processing of a node ends
     *
     * @param context - A wrapper for the processor
     * @throws com.syrorio.wf.exception.EboActivityException
     */
    public void post_process(String nodeId, EbiContext context) throws EboActivityException;
}
