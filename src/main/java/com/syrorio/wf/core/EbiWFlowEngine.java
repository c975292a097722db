/*
 * Extends the base engine with lifecycle control, status queries and process launching.
 * Engine-wide operations such as startUp, suspend, resume, restart and shutDown take an EbiContext
 * and declare no checked exceptions. Per-run operations address a run by process id and run
 * strings, and activity-level suspend and resume add an activity name and may throw
 * EboProcessException. Processes start through sixteen startProcess and startProcessByName
 * overloads, all returning an int and declaring EboEngineException.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiEngine;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.exception.EboProcessException;

import java.net.URL;
import java.util.Map;

import org.w3c.dom.Document;

public interface EbiWFlowEngine extends EbiEngine {
    
	public void setName(String name);
	
    public String getStatus();
    
    public void resume(EbiContext context);
    
    public void startUp(EbiContext context);
    
    public void restart(EbiContext context);
    
    public void suspend(EbiContext context);
    
    public void shutDown(EbiContext context);
    
    public boolean isRunning();
    
    public boolean isSuspended();
    
    public boolean isTerminated();
    
    public boolean isServerMode();
    
    public void resend(Map properties);
    
    public void forward(EbiContext context);
    
    public void direct(EbiContext context);
    
    /**
     * Receives the finished EbiProcess object itself, not its id and run strings.
     */
    public void completed(EbiProcess process);
    
    public void resumeProcess(String id, String run, EbiContext context);
    
    public void suspendProcess(String id, String run, EbiContext context);
    
    public void terminateProcess(String id, String run, EbiContext context);
    
    /**
     * Among the per-run operations, only these activity-level calls declare EboProcessException;
     * the process-level calls above declare no checked exception.
     */
    public void resumeActivity(String id, String run, String activity) throws EboProcessException;
    
    public void suspendActivity(String id, String run, String activity) throws EboProcessException;
    
    /**
     * Each start family pairs every definition source with a twin that also takes an EbiProperty
     * array of workitem properties. The shortest forms take only a name and a context.
     */
    public int startProcessByName(String processName, EbiContext context) throws EboEngineException;
    
    public int startProcessByName(String processName, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;
    
    /**
     * The Document, URL and String overloads differ only in the third parameter. A bare null there
     * fails to compile as an ambiguous call unless it is cast to the intended type.
     */
    public int startProcessByName(String processName, String runId, Document processDefinition, EbiContext context) throws EboEngineException;
	
    public int startProcessByName(String processName, String runId, Document processDefinition, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;
	
    public int startProcessByName(String processName, String runId, URL processUrl, EbiContext context) throws EboEngineException;
	
    public int startProcessByName(String processName, String runId, URL processUrl, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;
	
    public int startProcessByName(String processName, String runId, String processString, EbiContext context) throws EboEngineException;
    
    public int startProcessByName(String processName, String runId, String processString, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;
    
    /**
     * Mirrors startProcessByName overload for overload. Its first parameter is named process,
     * except in the three-argument form, where it is processName.
     */
    public int startProcess(String process, EbiContext context) throws EboEngineException;
    
    public int startProcess(String processName, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;
    
    public int startProcess(String process, String run, Document processDefinition, EbiContext context) throws EboEngineException;
	
    public int startProcess(String process, String run, Document processDefinition, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;

    public int startProcess(String process, String run, URL processUrl, EbiContext context) throws EboEngineException;
	
    public int startProcess(String process, String run, URL processUrl, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;
	
    public int startProcess(String process, String run, String processString, EbiContext context) throws EboEngineException;

    public int startProcess(String process, String run, String processString, EbiContext context, EbiProperty[] workitemProperties) throws EboEngineException;
}
