package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.wf.core.EbiFinishedProcessInfo;
import com.syrorio.wf.exception.EboProcessStateRendererException;

import org.w3c.dom.Document;

/**
 * The Finished Process Persistence Manager API.
 */
public interface EbiFinishedProcessPersistenceManager
    extends EbiManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiFinishedProcessPersistenceManager";

    /**
     * API method to get all finished processes.
     *
     * @return Document representing the data set of finished processes.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getProcesses() throws EboProcessStateRendererException;

    /**
     * Given a process id returns finished process instances.
     *
     * @param pid process id.
     * @return Document representing the data set of finished processes.
     * @exception EboProcessStateRendererException if error accessing the
     * database.
     */
    public Document getProcesses(String pid)
        throws EboProcessStateRendererException;

    /**
     * Create a WFFinishedProcessInfo object and persist into the database.
     *
     * @param pid process id.
     * @param rid process run id.
     * @param aid process activity id.
     * @param rname process name.
     */
    public void store(String pid, String rid, String aid, String rname);

    /**
     * Method to store the process in the database.
     *
     * @param o the finished process to store.
     */
    public void create(EbiFinishedProcessInfo o);
}
