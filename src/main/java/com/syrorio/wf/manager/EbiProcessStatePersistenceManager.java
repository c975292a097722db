package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.wf.core.EbiProcessStateInfo;
import com.syrorio.wf.exception.EboProcessStateRendererException;

import java.util.List;

import org.w3c.dom.Document;

/**
 * The Process State Persistence Manager API.
 */
public interface EbiProcessStatePersistenceManager
    extends EbiManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiProcessStatePersistenceManager";

    /**
     * API method to get all processes in running state.
     *
     * @return Document representing the data set of running processes.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getRunningProcesses()
        throws EboProcessStateRendererException;

    /**
     * API method to get all processes in suspended state.
     *
     * @return Document representing the data set of suspended processes.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getSuspendedProcesses()
        throws EboProcessStateRendererException;

    /**
     * Return a document object of running process matching the id specified.
     *
     * @param pid process id.
     * @return Document representing the data set of running processes.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getRunningProcesses(String pid)
        throws EboProcessStateRendererException;

    /**
     * Return a document object of running process safisfying the given process
     * id and run id.
     *
     * @param pid process id.
     * @param rid process run id.
     * @return Document representing the data set of running processes.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getRunningProcess(String pid, String rid)
        throws EboProcessStateRendererException;

    /**
     * Return a document object of suspended process matching the id specified.
     *
     * @param pid process id.
     * @return Document representing the data set of suspended processes.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getSuspendedProcesses(String pid)
        throws EboProcessStateRendererException;

    /**
     * Return a document object of the open process satisfying the given
     * process id and process run id.
     *
     * @param pid process id.
     * @param rid process run id.
     * @return Document representing the data set of the open process.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getOpenProcess(String pid, String rid)
        throws EboProcessStateRendererException;

    /**
     * Create a WFProcessStateInfo object and persist in the database.
     *
     * @param p persistent object.
     */
    public void create(EbiProcessStateInfo p);

    /**
     * Return a WFProcessStateInfo object in the database for the process run
     * id specified.
     */
    public EbiProcessStateInfo retrieve(String rid);

    /**
     * Update the WFProcessStateInfo object in the database.
     */
    public void update(EbiProcessStateInfo p);

    /**
     * Remove a WFProcessStateInfo object from the database.
     */
    public boolean delete(EbiProcessStateInfo p);

    /**
     * Retrieve all EbiProcessStateInfo in the persistent store.
     */
    public List retrieveAll();
}
