package com.syrorio.wf.client;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.exception.EboEngineException;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This interface represents a manager for the Engine Client - this class will only be extended
 * or used by application clients.
 *
 */
public interface EbiWorkflowEngineManager
{
	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processId	process ID
     * @param	qualifier	Context for the operation.
	 * @param	mapProps	properties to be placed in the process variables
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, EbiContext qualifier,EbiProperty[] mapProps) throws EboEngineException;

	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processId	process ID
     * @param	qualifier	Context for the operation.
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, EbiContext qualifier) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processId		process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL		String representation of a URL to an SSSW process XML document
     * @param	qualifier		Context for the operation.
	 * @param	mapProps		properties to be placed in the process variables
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, String origin, String SSSWDocURL, EbiContext qualifier, EbiProperty[] mapProps) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processId		process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL		String representation of a URL to an SSSW process XML document
     * @param	qualifier		Context for the operation.
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, String origin, String SSSWDocURL, EbiContext qualifier) throws EboEngineException;

	/**
	 * Create a new instance, then start the process.  The full process id,
	 * package, name and version is required for this method to succeed.
	 *
	 * @param	processId		process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL		a Document representation of a process document
     * @param	qualifier		Context for the operation.
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, String origin, Document SSSWDocURL, EbiContext qualifier) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  The full process id,
	 * package, name and version is required for this method to succeed.
	 *
	 * @param	processId		process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL		a Document representation of a process document
     * @param	qualifier		Context for the operation.
	 * @param	mapProps		properties to be placed in the process variables
	 * @return	int that represents the new process id
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, String origin, Document SSSWDocURL, EbiContext qualifier, EbiProperty[] mapProps) throws EboEngineException;

	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processId	process ID
	 * @param	origin		Originating processId
	 * @param	SSSWDocURL	an URL representation of a process SSSW document
     * @param	qualifier	Context for the operation.
	 * @return	int that represents the new process id
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, String origin, URL SSSWDocURL, EbiContext qualifier) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processId	process ID
	 * @param	origin		Originating processId
	 * @param	SSSWDocURL	an URL representation of a process SSSW document
     * @param	qualifier	Context for the operation.
	 * @param	mapProps	properties to be placed in the process variables
	 * @return	int representing the id of the started process
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcess(String processId, String origin, URL SSSWDocURL, EbiContext qualifier, EbiProperty[] mapProps) throws EboEngineException;

	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processName	    process ID
     * @param	qualifier      Context for the operation.
	 * @param	mapProps	    properties to be placed in the process variables
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, EbiContext qualifier, EbiProperty[] mapProps) throws EboEngineException;

	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processName	    process ID
     * @param	qualifier      Context for the operation.
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, EbiContext qualifier) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processName	    process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL	    String representation of a URL to an SSSW process XML document
     * @param	qualifier      Context for the operation.
	 * @param	mapProps	    properties to be placed in the process variables
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, String origin, String SSSWDocURL, EbiContext qualifier, EbiProperty[] mapProps) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processName	    process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL	    String representation of a URL to an SSSW process XML document
     * @param	qualifier      Context for the operation.
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, String origin, String SSSWDocURL, EbiContext qualifier) throws EboEngineException;

	/**
	 * Create a new instance, then start the process.  The full process id,
	 * package, name and version is required for this method to succeed.
	 *
	 * @param	processName	    process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL	    a Document representation of a process document
     * @param	qualifier      Context for the operation.
	 * @return	int
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, String origin, Document SSSWDocURL, EbiContext qualifier) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  The full process id,
	 * package, name and version is required for this method to succeed.
	 *
	 * @param	processName	    process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL	    a Document representation of a process document
     * @param	qualifier      Context for the operation.
	 * @param	mapProps	    properties to be placed in the process variables
	 * @return	int that represents the new process id
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, String origin, Document SSSWDocURL, EbiContext qualifier, EbiProperty[] mapProps) throws EboEngineException;

	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processName	    process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL	    an URL representation of a process SSSW document
     * @param	qualifier      Context for the operation.
	 * @return	int that represents the new process id
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, String origin, URL SSSWDocURL, EbiContext qualifier) throws EboEngineException;


	/**
	 * Create a new instance, then start the process.  It is assumed that the version of the
	 * process to use has also been explicitly stated.
	 *
	 * @param	processName	    process ID
	 * @param	origin			Originating processId
	 * @param	SSSWDocURL	    an URL representation of a process SSSW document
     * @param	qualifier      Context for the operation.
	 * @param	mapProps	    properties to be placed in the process variables
	 * @return	int representing the id of the started process
	 * @throws	EboEngineException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract int startProcessByName(String processName, String origin, URL SSSWDocURL, EbiContext qualifier,EbiProperty[] mapProps) throws EboEngineException;


	/**
	 * Get a list of process definitions to which the caller has access.
	 *
	 * @param qualifier      Context for the operation.
	 * @return Document object containing the list of process definitions to which the caller has current access.
	 * @throws	IOException, SAXException, ParserConfigurationException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract Document getProcessDefinitions(EbiContext qualifier) throws IOException ,SAXException, ParserConfigurationException;
}
