/*
 * Keeps records of finished workflow processes and serves them as XML documents. store fills a new
 * EboFinishedProcessInfo from four strings and saves it through create. getProcesses loads either
 * every record or those matching one WFFINISHEDPROCESS.ID value, and hands the collection to a new
 * EboFinishedProcessRenderer that builds the document. Loading and creating catch their own
 * exceptions and log them with bundle messages only when error logging is enabled, so a failed
 * load hands a null collection to the renderer.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiFinishedProcessInfo;
import com.syrorio.wf.core.EboFinishedProcessInfo;
import com.syrorio.wf.exception.EboProcessStateRendererException;

import java.util.Collection;

import org.w3c.dom.Document;

public class EboFinishedProcessPersistenceManager extends EboPersistenceManager
	implements EbiFinishedProcessPersistenceManager {
		
	/**
	 * Holds the renderer made by the latest getProcesses call; each call replaces it before
	 * rendering.
	 */
	private EbiProcessStateRenderer finishedProcessRenderer;
	/**
	 *  Gets all finished processes rendered as a document
	 * @return   Document
	 */
	public Document getProcesses() throws EboProcessStateRendererException {
		// retrieveAll returns null when loading failed, and that null is what the renderer
		// receives.
		finishedProcessRenderer = new EboFinishedProcessRenderer(retrieveAll());
		return finishedProcessRenderer.render();
	}
	/**
	 *  Gets the finished processes for one key
	 * @param id
	 * @return   Document
	 */
	public Document getProcesses(String id) throws EboProcessStateRendererException{
		EbiKey key = new EboKey();
		// The id is matched with loadMultiple, so every stored record sharing this
		// WFFINISHEDPROCESS.ID value ends up in the one document.
		key.setKeyValue("WFFINISHEDPROCESS.ID", id);
		finishedProcessRenderer = new EboFinishedProcessRenderer(retrieve(key));
		return finishedProcessRenderer.render();
	}
	/**
	 * @param process
	 * @param run
	 * @param engine
	 * @param state
	 */
	public void store(String process, String run, String engine, String state) {
		// The state string must be an XML document, because the renderer parses it and copies its
		// root element, while run and engine become attributes on that element.
		EbiFinishedProcessInfo finishedProcess = 
				new EboFinishedProcessInfo();
		finishedProcess.setFinishedProcessID(process);
		finishedProcess.setFinishedProcessRun(run);
		finishedProcess.setFinishedProcessEngine(engine);
		finishedProcess.setFinishedProcessState(state);
		create(finishedProcess);
	}
	public EboFinishedProcessPersistenceManager() {
		super();
	}
	
	public String getManagerName() {
		return "com.syrorio.wf.manager.EbiFinishedProcessPersistenceManager";
	}
	/**
	 * 
	 * @param processInfo key of the finished processes to load
	 * @return Collection of EbiFinishedProcessInfo
	 */
	public java.util.Collection retrieve(EbiKey processInfo) {
		java.util.Collection finprocAll = null;
		try {
			// The trace message is built only when trace logging is on, so the bundle lookup is
			// skipped otherwise.
			if ( getLog().isTrace() ) {
			    getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "0.24") );
			}
		
			try {
					EbiElementMeta processmeta = getElementMeta( "com.syrorio.wf.core.EbiFinishedProcessInfo" );
					finprocAll = getPersistenceProvider().loadMultiple(
							"com.syrorio.wf.core.EbiFinishedProcessInfo", processmeta, processInfo);
			}
			catch (Exception e) { 
			  // When error logging is off, the exception is dropped without a trace and null is
			  // returned.
			  if ( getLog().isError() ) {
				  getLog().error( getRsrcBundleMgr().buildMessage( g_bldid, "0.24") );
				  getLog().logStackTrace(e); 
			  }
			}
		}
		catch (Exception e) {
		  if ( getLog().isError() ) {
			  getLog().error( getRsrcBundleMgr().buildMessage( g_bldid, "1.23", "") );
			  getLog().logStackTrace(e);
		  }
		}
		
		return finprocAll;
	}
	public java.util.Collection retrieveAll() {
		java.util.Collection finprocAll = null;
		if ( getLog().isTrace() )
		    getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "0.27") );
		
		try {
			EbiElementMeta processmeta = getElementMeta( "com.syrorio.wf.core.EbiFinishedProcessInfo" );
			
			finprocAll = getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiFinishedProcessInfo", processmeta);
		}
		catch (Exception e) {
            if ( getLog().isError() ) {
                getLog().error( getRsrcBundleMgr().buildMessage( g_bldid, "1.23") );
                getLog().logStackTrace(e);
            }
		}
		
		// Null when metadata lookup or loading failed, not an empty collection.
		return finprocAll;
	}
	/**
	 * 
	 * @param estate
	 */
	public void create(EbiFinishedProcessInfo estate) {
		try {
			if ( getLog().isTrace() )  {
				getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "0.23") );
			}
			try {
				// Inserts a new record; nothing is checked for an existing record with the same id
				// before calling create.
				getPersistenceProvider().create(estate);
			}
			catch (Exception e) {
				if ( getLog().isError() ) {
					getLog().error( getRsrcBundleMgr().buildMessage( g_bldid, "1.22") );
					getLog().logStackTrace(e);
				}
			}
		}
		catch (Exception e) {
			if ( getLog().isError() ) {
				getLog().error( getRsrcBundleMgr().buildMessage( g_bldid, "1.22") );
				getLog().logStackTrace(e);
			}
		}
	}
	
	/**
	 * Caches the provider for the finished-process class name in the base class field pp on first
	 * use.
	 */
	private EbiPersistenceProvider getPersistenceProvider() {
		return getPersistenceProvider("com.syrorio.wf.core.EbiFinishedProcessInfo");
	}
}
