package com.syrorio.wf.xf.manager;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EbiProcess;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.api.EbiEngine;
import com.syrorio.wf.xf.api.EbiProcessManager;
import com.syrorio.wf.xf.core.EboRenderHelper;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceBundle;

import javax.portlet.RenderRequest;

/** Defines the process manager for Express Flow */
public class EboProcessManager implements EbiProcessManager, EbiConstants {

    private static final String PROCESS_MANAGER_NAME = "com.syrorio.wf.xf.manager.EboProcessManager";

    /**
     * Portlet session key "com.syrorio.wf.xf.manager.EboProcessManager.WFID".
     */
    private static final String WFID_KEY = PROCESS_MANAGER_NAME + ".WFID";

    private static final String CLASS = "EboProcessManager";

    /**
     * Transient, so it is null after deserialisation and is fetched again by getLog.
     */
    private transient EbiLog m_log = null;

    private EbiEngine engine = null;

    /**
     * Method called to get the name of the manager
     */
    public String getManagerName() {
        return PROCESS_MANAGER_NAME;
    }

    // EbiProcessManager Implementation
    /**
     * Method called to start the given process and event on the engine
     *
     * @param process The name of the process to start
     * @param event The name of the event to run
     * @param context The runtime context
     */
    public void startProcess(String process, String event, EbiContext context) throws EboEngineException {
        // The start mode is null.
        startProcess(process, event, null, context);
    }


    /**
     * Method called to start the given process and event on the engine
     *
     * @param process The name of the process to start
     * @param event The name of the event to run
     * @param startmode The mode to start the flow
     * @param context The runtime context
     */
    public void startProcess(String process, String event, String startmode, EbiContext context)
                    throws EboEngineException {

        ((com.syrorio.fw.api.EbiContext)context).setValue("ProcessStartMode", startmode);
        // The start mode is stored before the engine runs, replacing any earlier value, and is
        // null when the three-argument form is used.
        EbiWorkitem workitem = getWorkitem(context);
        // Without a wfid or stored workitem the engine starts fresh. Otherwise the workitem is
        // passed along.
        if (workitem == null) {
            getEngine().startProcess(process, event, context);
        }
        else {
            getEngine().startProcess(process, event, context, workitem);
        }
    }


    /**
     * Method called to start the given process and event on the engine
     *
     * @param process The name of the process to start
     * @param event The name of the event to run
     * @param context The runtime context
     */
    public void startProcessByName(String process, String event, EbiContext context) throws EboEngineException {
        startProcessByName(process, event, null, context);
    }

    /**
     * Method called to start the given process and event on the engine
     *
     * @param process The name of the process to start
     * @param event The name of the event to run
     * @param startmode The mode to start the flow
     * @param context The runtime context
     */
    public void startProcessByName(String process, String event, String startmode, EbiContext context)
                    throws EboEngineException {

        ((com.syrorio.fw.api.EbiContext)context).setValue("ProcessStartMode", startmode);
        EbiWorkitem workitem = getWorkitem(context);
        if (workitem == null) {
            getEngine().startProcessByName(process, event, context);
        }
        else {
            getEngine().startProcessByName(process, event, context, workitem);
        }
    }


    /**
     * Method called to run the engine onRequest method
     *
     * @param context The runtime context
     */
    public void onRequest(EbiContext context, String task) throws EboEngineException {
        getEngine().onRequest(context, task);
    }


    /**
     * Method called to run the engine onRender method
     *
     * @param context The runtime context
     */
    public void onRender(EbiContext context) throws EboEngineException {
        getEngine().onRender(context);
    }


    /**
     * Method called to validate the given process name
     *
     * @param processName The process to validate
     * @return <code>true<code> if the process definition is valid
     */
    public boolean isValidProcess(String processName) {
        // Every name is accepted, and no definition is looked up.
        return true;
    }

    /**
     * Method called to validate the given process
     *
     * @param process The process to validate
     * @return <code>true<code> if the process definition is valid
     */
    public boolean isValidProcess(EbiProcess process) {
        return true;
    }

    /**
     * Method called to get an instance of the engine
     *
     */
    private EbiEngine getEngine() throws EboEngineException {

        try {
            // The engine is cached only after a successful lookup. A failure leaves it null, so
            // the next call tries again.
            if (engine == null) {
                engine = EboFactory.getFlowEngine();
            }
        } catch (Exception re) {
            throw new EboEngineException(re, EboResourceBundle.BUNDLE_ID, "E_PFM_001", new String[0]);
        }
        return engine;
    }
    
    
    private EbiWorkitem getWorkitem(EbiContext context) {
        EbiWorkitem aWorkitem = null;
        // The request parameter takes precedence over the value saved in the session.
        String wfID = ((com.syrorio.fw.api.EbiContext)context).getEbiRequest().getParameter("wfid");
        try {
            // The request must be an EbiRenderRequest. Otherwise the cast fails, the exception is
            // logged, and null is returned even when wfid is present.
            RenderRequest renderRequest = ((EbiRenderRequest)((com.syrorio.fw.api.EbiContext)context).getEbiRequest()).getRenderRequest();
            if (EboStringMisc.isEmpty(wfID) == true) {
                wfID = (String)EboRenderHelper.getFromPortletSession(WFID_KEY, renderRequest);
            }
            // The wfid is saved only after the queue lookup returns without throwing, so later
            // renders without the parameter reuse it.
            if (EboStringMisc.isEmpty(wfID) == false) {
                aWorkitem = EboFactory.createQueue().getWorkitem(wfID);
                EboRenderHelper.saveToPortletSession(WFID_KEY, wfID, renderRequest);
            }
        }
        catch (Exception e) {
            // Any failure is logged and swallowed, and the caller then starts without a workitem.
            getLog().logStackTrace("EboProcessManager.getWorkitem", e);
        }
        return aWorkitem;
    }
    
    
    private EbiLog getLog() {
        if (m_log == null) {
            m_log = EboFactory.getPageFlowLog();
        }
        return m_log;
    }
}
