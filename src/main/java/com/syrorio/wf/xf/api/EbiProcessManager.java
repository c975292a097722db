package com.syrorio.wf.xf.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EbiProcess;
import com.syrorio.wf.exception.EboEngineException;

//begin-custom-javadocComments
/**
 * XFlow Implementation of EbiProcessManager
 * 
 */
//end-custom-javadocComments
public interface EbiProcessManager
extends EbiManager               
{ 

    /**
     * Get Manager Name
     *
     * @return manager name
     */
    public String getManagerName();

    /**
     * Start a process in the specified Mode.
     *
     * @param processName
     * @param processVersion
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcessByName(
        String processName, String processVersion, String mode, EbiContext context)
		throws EboEngineException;

    /**
     * Start a process in the specified Mode.
     *
     * @param processName
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcessByName(String processName, String mode, EbiContext context)
		throws EboEngineException;

    /**
     * Start a process in the specified Mode.
     *
     * @param processId
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcess(String processId, String mode, EbiContext context)
		throws EboEngineException;

    /**
     * Start a process in the specified Mode.
     *
     * @param processId
     * @param processVersion
     * @param mode
     * @param context
	 * @throws EboEngineException
     */
    public void startProcess(
        String processId,
        String processVersion,
        String mode,
        EbiContext context)
		throws EboEngineException;

    /**
     * Respond to a request.
     *
     * @param context
	 * @throws EboEngineException
     */
    public void onRequest(EbiContext context, String nodeId)
		throws EboEngineException;

    /**
     * Respond to a request.
     *
     * @param context
	 * @throws EboEngineException
     */
    public void onRender(EbiContext context)
		throws EboEngineException;

    /**
     * Return if process exists with given name.
     *
     * @param processName
     */
    public boolean isValidProcess(String processName);
    
    
    /**
     * Return if given process is a valid process.
     *
     * @param p
     */
    public boolean isValidProcess(EbiProcess p);
    
}
