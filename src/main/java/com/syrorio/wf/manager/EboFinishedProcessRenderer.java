/*
 * Turns a collection of finished-process records into one XML document whose root is a processes
 * element. For each record the state string is parsed as XML, and its root element is deep-copied
 * into the result. The copy gets run and engine attributes and a trimmed starttime, and is then
 * appended under the root. The collection is set at construction and only read by render, so each
 * render call builds a new document from the same records.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.core.EbiFinishedProcessInfo;
import com.syrorio.wf.exception.EboProcessStateRendererException;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboFinishedProcessRenderer implements com.syrorio.wf.manager.EbiProcessStateRenderer  {
	/**
	 * Set once by the constructor; render iterates it and expects every element to be an
	 * EbiFinishedProcessInfo.
	 */
	private Collection finishedProcessInfos;
	private void initialize(Collection finishedProcessInfos) {
		this.finishedProcessInfos = finishedProcessInfos;
	}
	/**
	 * Format: 
	 * <processes>
	 * 	<process ...>
	 * 	...
	 * 	</process>
	 * </processes>
	 * @return the rendered document
	 * @throws EboProcessStateRendererException
	 */
	public Document render() throws EboProcessStateRendererException {
		Document processes = EboXmlHelper.getNewDocument();
		Node domProcesses = processes.createElement("processes");
		processes.appendChild(domProcesses);
		// An empty collection yields a document holding only an empty processes element.
		for (Iterator itr = finishedProcessInfos.iterator(); itr.hasNext();) {
			EbiFinishedProcessInfo processInfo = (EbiFinishedProcessInfo) itr
					.next(); 		
		    String domStr = processInfo.getFinishedProcessState(); 		
		    String run = processInfo.getFinishedProcessRun(); 		
		    String engine = processInfo.getFinishedProcessEngine(); 		
		    try {
		    	Document domDoc = EboXmlHelper.getDocumentFromString(domStr);
		    	// importNode makes a deep copy owned by the result document, which is required
		    	// before appending, because a node from domDoc cannot be appended to another
		    	// document.
		    	Element domProcess = (Element)processes.importNode(domDoc.getDocumentElement(), true);
				domProcess.setAttribute("run", run);
				domProcess.setAttribute("engine", engine);
				// Keeps only the text before the first dot, e.g. "12:30:45.123" becomes
				// "12:30:45"; a starttime without a dot, or a missing one, is left as it is.
				String startTime = domProcess.getAttribute("starttime");
				int dot = startTime.indexOf(".");
				if (dot >= 0) {
					domProcess.setAttribute("starttime", startTime.substring(0, dot));
				}
				domProcesses.appendChild(domProcess);
		    }
		    catch ( Exception e ) {
		    	
				// A parse or DOM failure on any record aborts the whole render; only the code
				// PS_WF001 is thrown, and the original exception is not attached.
				throw new EboProcessStateRendererException("PS_WF001");
		    		
		    }
			
		}
		return processes;
	}
	/**
	 * 
	 * @param finishedProcessInfos
	 */
	public EboFinishedProcessRenderer(Collection finishedProcessInfos) {
		// The collection is stored as given, without copying.
		initialize(finishedProcessInfos);
	}
}
