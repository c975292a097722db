/*
 * Holds the runs of one process in a synchronized map keyed by run number and passes shutdown on
 * to each run. EboProcessCache stores one container per process id and recovers that id through
 * getKey.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.exception.EboProcessException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EboProcessContainer 
{
	/**
	For this process id there are multiple workflow process run
	instances running, keyed by run number.
	*/
	private Map processes = Collections.synchronizedMap(new HashMap(100));

	public String getKey()
	{
		// An empty container has no key, and otherwise the id of whichever run the map iterator
		// yields first is returned.
		if (processes.isEmpty())
		{
			return null;
		}
		else
		{
			// the identifier here is the process id
			return ((EbiProcess)
					processes.values().iterator().next()).getId();
		}
	}

	public EbiProcess getProcess(String id)
	{
		return (EbiProcess) processes.get(id);
	}
	
	public boolean isEmpty()
	{
		return processes.isEmpty();
	}
	
	public void addProcess(EbiProcess process)
	{
		// A run whose number is already present replaces the stored one.
		processes.put(process.getRunNumber(), process);
	}

	public void removeProcess(EbiProcess process)
	{
		processes.remove(process.getRunNumber());
	}

	public void shutDown() throws EboProcessException
	{
		EbiProcess process = null;
		for (Iterator iter = processes.values().iterator(); iter.hasNext();)
		{
			process = 
				(EbiProcess)(iter.next());
			
			// An exception from one run propagates, and later runs are then not shut down.
			process.shutDown();
		}
	}

	public EboProcessContainer()
	{
	}
	
	public EboProcessContainer(EbiProcess process)
	{
		processes.put(process.getRunNumber(), process);
	}
}
