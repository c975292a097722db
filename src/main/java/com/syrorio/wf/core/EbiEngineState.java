/*
 * Exposes an engine's name, status and a Document of its state. Suspended process runs are added
 * and removed by run string and read back as a DOM NodeList.
 */
package com.syrorio.wf.core;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public interface EbiEngineState {

	public String getId();
	
	public void setEngineName(String engineName);
	
	public String getEngineName();
	
	public void setEngineStatus(String engineStatus);
	
	public String getEngineStatus();
	
	public Document getEngineState();

	public void addSuspendedProcess(String processRun);
	
	public void removeSuspendedProcess(String processRun);

	public NodeList getSuspendedProcesses();
	
	public void refresh();
}
