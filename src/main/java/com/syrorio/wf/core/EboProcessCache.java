/*
 * Keeps running workflow processes in a named workflow cache, with one EboProcessContainer per
 * process id holding that id's runs keyed by run number. Every lookup goes through
 * getProcessContainerFromCache. On a cache miss it rebuilds the container from the persisted
 * process records and their stored state, creates each run through EboFactory with this cache's
 * engine id, and inserts the result. addProcess and removeProcess change a container and then
 * write it back with update, so the cache entry stays current. The cache must exist, through the
 * constructor or initialize, before any other method is used.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.cache.api.EbiWorkflowCache;
import com.syrorio.wf.cache.api.EboWorkflowCacheContainerFactory;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessStatePersistenceManager;
import com.syrorio.wf.manager.EboProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessStatePersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Cache of running processes, grouped by process id.
 */
public class EboProcessCache 
{
	/**
	 * Name passed to the factory when the cache container is created.
	 */
	private static String WF_PROCESS_CACHE = "Workflow_Process_Cache";

	private String m_engineId = null;
	/**
	 * Null until initializeObjectCache succeeds, and every other method dereferences it.
	 */
	private EbiWorkflowCache runningProcesses = null;

	public void initialize() throws EboProcessException
	{
		initializeObjectCache();
	}

	public void addProcess(EbiProcess process)
	{		
		// A cached id gets the run added to its existing container, and an uncached id gets a new
		// container holding only this run. Because containers are keyed by run number, a run whose
		// number is already present replaces the earlier one.
		if (runningProcesses.containsContent(process.getId()))
		{
			// process of these process ids are already running, add as same process id
			EboProcessContainer pc = getProcessContainerFromCache(process.getId());
			pc.addProcess(process);
			runningProcesses.update(process.getId(), pc);
		}
		else
		{
			EboProcessContainer pc = new EboProcessContainer(process);
			runningProcesses.insert(process.getId(), pc);
		}
	}

	public EbiProcess getProcess(String processId, String processRunId)
	{
		EbiProcess process = null;
		// A cache miss first loads and caches this id's persisted runs, and null is returned when
		// no run with processRunId is found.
		EboProcessContainer pc = getProcessContainerFromCache(processId);
		if (pc != null)
		{
			process = pc.getProcess(processRunId);
		}
		
		return process;
	}
	
	public void removeProcess(EbiProcess process)
	{
		// An uncached id is loaded from persistence before removal. A container that ends up empty
		// is dropped from the cache, so a later lookup of that id goes back to persistence.
		EboProcessContainer pc = getProcessContainerFromCache(process.getId());
		if (pc != null)
		{
			pc.removeProcess(process);
			runningProcesses.update(process.getId(),pc);

			if (pc.isEmpty())
			{
				runningProcesses.remove(process.getId());
			}
		}
	}
	
	public void shutDown() throws EboProcessException
	{
		// A null key enumeration means there is nothing to shut down.
		Enumeration keys = runningProcesses.getContentKeys();
		if (keys == null)
		{
			return;
		}
		EboProcessContainer pcontainer = null;
		String id = null;
		while (keys.hasMoreElements())
		{
			id = (String) keys.nextElement();
			pcontainer = getProcessContainerFromCache(id);
			if (pcontainer != null)
			{
				pcontainer.shutDown();
			}
			
			// Each container is written back under the process id of one of its runs, and an empty
			// container gives a null key and is not written back.
			String k = pcontainer.getKey();
			if (k != null)
			{
				runningProcesses.update(k,pcontainer);
			}
		}
	}

	protected EbiWorkflowCache initializeObjectCache() throws EboProcessException
	{
		// The cache is created once, and later calls return the existing one.
		if (!isCacheCreated() )
		{
			try
			{
				runningProcesses = EboWorkflowCacheContainerFactory.createDefaultCacheContainer(WF_PROCESS_CACHE, 10);
			}
			catch (RuntimeException ioe)
			{
				// Runtime failures from the cache factory are rethrown as the checked process
				// exception under a message key.
				throw new EboProcessException(ioe, "W_PR017", new String[0]);
			}
		}
		
		return runningProcesses;
	}

	protected boolean isCacheCreated()
	{
		return (runningProcesses != null);
	}

	private EboProcessContainer getProcessContainerFromCache(String id)
	{
		// Check cache for ID, if found return
		EboProcessContainer processes = (EboProcessContainer) runningProcesses.get(id);
		
		if (processes != null)
		{
		 return processes;
		}
		
		// If the ID is not found, then we should create a new EboProcessContainer,
		// retrieve (load) all processes from the database that are persisted in the given
		// process id.
		//
		// Return the EboProcessContainer.
		
		processes = new EboProcessContainer();

		EbiProcessPersistenceManager ppm = new EboProcessPersistenceManager();
		// Retrieve and process all those processes in the database.
		
		Collection processinfoList = ppm.retrieveByProcessId(id);
		
		EbiProcessInfo pinfo = null;
		EbiProcess process = null;
		
		for (Iterator i = processinfoList.iterator(); i.hasNext(); )
		{
			pinfo = (EbiProcessInfo)i.next();

			String processRunNumber = pinfo.getRunNumber();
			Document definition = pinfo.getDefinition();
			
			EbiProcessStatePersistenceManager pspm = new EboProcessStatePersistenceManager();

			EbiProcessStateInfo prinfo = pspm.retrieve(processRunNumber);
			
			String status = prinfo.getStatus();

			try
			{
				process = EboFactory.getProcess(m_engineId,
												processRunNumber,
												definition,
												status);
												
				processes.addProcess(process);
			}
			catch (EboFactoryException fe)
			{
				// A run the factory cannot build is logged with the definition's id attribute and
				// its run number, then skipped, so the container may hold fewer runs than there
				// were records.
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PC_001", definition.getDocumentElement().getAttribute("id"),
				processRunNumber));
			}
		}

		// The container is inserted even when empty, so later lookups of this id hit the cache
		// instead of persistence.
		runningProcesses.insert(id,processes);

		return processes;
	}

	public EboProcessCache(String engineId) throws EboProcessException
	{
		// initialize runs before the engine id is set, and the id is read only when runs are
		// rebuilt from persistence.
		initialize();
		m_engineId = engineId;
	}
	
	private EboProcessCache()
	{
	}	
}
