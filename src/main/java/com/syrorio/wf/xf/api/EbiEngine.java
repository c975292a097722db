package com.syrorio.wf.xf.api;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboEngineException;

//begin-custom-javadocComments
/**
 * XFlow Implementation of EbiEngine
 * 
 */
//end-custom-javadocComments
public interface EbiEngine                     
{ 

    /**
     * Start a process in specified mode.
     *
     * @param processId
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcess(String processId, String mode, EbiContext context)
		throws EboEngineException;

    /**
     * Start a process in specified mode.
     *
     * @param processName
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcessByName(
        String processName,
        String mode,
        EbiContext context)
	    throws EboEngineException;
	   
    /**
     * Start a process in specified mode.
     *
     * @param processId
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcess(String processId, String mode, EbiContext context, EbiWorkitem wi)
		throws EboEngineException;

    /**
     * Start a process in specified mode.
     *
     * @param processName
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcessByName(
        String processName,
        String mode,
        EbiContext context,
        EbiWorkitem wi)
	    throws EboEngineException;
	
    /**
     * Respond to a request.
     *
     * @param context
	 * @throws EboEngineException
     */
    public void onRequest(EbiContext context, String cmd)
		throws EboEngineException;

    /**
     * Respond to a request.
     *
     * @param context
	 * @throws EboEngineException
     */
    public void onRender(EbiContext context)
		throws EboEngineException;

}
