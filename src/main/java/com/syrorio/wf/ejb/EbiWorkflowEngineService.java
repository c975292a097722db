package com.syrorio.wf.ejb;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.exception.EboEngineException;

import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The EbiWorkflowEngineService is a remote interface that defines the methods
 * available to manage XFlow processes at a top level. The top level consists of
 * retrieving the process definitions registered with the workflow engine. In
 * addition, the service allows remote clients to start XFlow processes from
 * definitions.
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods available to remote
 *                  administration clients through which developers can retrieve
 *                  XFlow process definitions, and start running XFlow processes
 *                  from definitions.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiWorkflowEngineService extends EJBObject {
	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine.
	 * <p>
	 * @param version the XFlow process version that should be posted as a start event
	 *        to the workflow engine.
	 * @param context initialization context information that may be required by XFlow
	 *        processes in the process of running an instance.
	 * @return Integer - the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 */
	public int startProcess(String version, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine.
	 * <p>
	 * @param version the XFlow process version that should be posted as a start event
	 *        to the workflow engine.
	 * @param context initialization context information that may be required by XFlow
	 *        processes in the process of running an instance.
	 * @param properties an array of properties that will be given to the given XFlow
	 *        process at run time.
	 * @return Integer - the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcess(String version, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param definition a library of all XFlow process defined in the workflow
	 *        engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @return Integer - the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with
	 *             XFlow engine processes management.
	 */
	public int startProcess(String name, String version, Document definition, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param definition a library of all XFlow process defined in the workflow
	 *        engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @param properties an array of properties that will be given to the given
	 *        XFlow process at run time.
	 * @return Integer the error status of teh operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcess(String name, String version, Document definition, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param xmlDefinition an xml text document representing a library of XFlow
	 *        process defined in the workflow engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 */
	public int startProcess(String name, String version, String xmlDefinition, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * through the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param xmlDefinition an xml text document representing a library of XFlow
	 *        process defined in the workflow engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @param properties an array of properties that will be given to the given
	 *        XFlow process at run time.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcess(String name, String version, String xmlDefinition, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param urlDefinition an url to a xml text document representing a library of
	 *        XFlow process defined in the workflow engine's runtime.
	 * @param context a context containing initialization information that may
	 *        be required by XFlow processes in the process of running an
	 *        instance of the the given version.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 */
	public int startProcess(String name, String version, URL urlDefinition, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param urlDefinition an url to a xml text document representing a library of
	 *        XFlow process defined in the workflow engine's runtime.
	 * @param context a context containing initialization information that may
	 *        be required by XFlow processes in the process of running an
	 *        instance of the the given version.
	 * @param properties an array of properties that will be given to the given
	 *        XFlow process at run time.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcess(String name, String version, URL urlDefinition, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param context a context containing initialization information that may
	 *        be required by XFlow processes in the process of running an
	 *        instance of the the given name.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 */
	public int startProcessByName(String name, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param context a context containing initialization information that may
	 *        be required by XFlow processes in the process of running an
	 *        instance of the the given name.
	 * @param properties an array of properties that will be given to the given
	 *        XFlow process at run time.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcessByName(String name, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param library a library of all XFlow process defined in the workflow
	 *        engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with
	 *             XFlow engine processes management.
	 */
	public int startProcessByName(String name, String version, Document library, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param library a library of all XFlow process defined in the workflow
	 *        engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @param properties an array of properties that will be given to the given
	 *        XFlow process at run time.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with
	 *             XFlow engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcessByName(String name, String version, Document library, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param xmlDefinition an xml text document representing a library of XFlow
	 *        process defined in the workflow engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 */
	public int startProcessByName(String name, String version, String xmlDefinition, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * through the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param xmlDefinition an xml text document representing a library of XFlow
	 *        process defined in the workflow engine's runtime.
	 * @param context initialization context information that may be required by
	 *        XFlow processes in the process of running an instance.
	 * @param properties an array of properties that will be given to the given
	 *        XFlow process at run time.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcessByName(String name, String version, String xmlDefinition, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param urlDefinition an url to a xml text document representing a library of
	 *        XFlow process defined in the workflow engine's runtime.
	 * @param context a context containing initialization information that may
	 *        be required by XFlow processes in the process of running an
	 *        instance of the the given version.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 */
	public int startProcessByName(String name, String version, URL urlDefinition, EbiContext context) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Start a given XFlow process asynchronously, though remote clients
	 * thorugh the use of the workflow engine. The name given is used to
	 * indicate the purpose of the given XFlow process.
	 * <p>
	 * @param name a given name used to describe a particular support for this
	 *        definition.
	 * @param version the XFlow process version that should be posted as a start
	 *        event to the workflow engine.
	 * @param urlDefinition an url to a xml text document representing a library of
	 *        XFlow process defined in the workflow engine's runtime.
	 * @param context a context containing initialization information that may
	 *        be required by XFlow processes in the process of running an
	 *        instance of the the given version.
	 * @param properties an array of properties that will be given to the given
	 *        XFlow process at run time.
	 * @return Integer the error status of the operation.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineException specifically describes a failure that occured with XFlow
	 *             engine processes management.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public int startProcessByName(String name, String version, URL urlDefinition, EbiContext context, EbiProperty[] properties) throws RemoteException, EboEngineException;

	/**
	 * <p>
	 * Retrieve a document containing XML process definitions for XFlow
	 * processes that have been registered with the workflow engine.
	 * <p>
	 * @param context initialization context information that may be required by XFlow
	 *        processes in retrieving an instance of a process definition.
	 * @return a org.w3c.dom.Document object containing definitions for all the
	 *         XFlow processes registered with the workflow engine.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws IOException generally describes an IO that occurred with processing definitions.
	 * @throws SAXException generally describes a SAX exception that occurred during an operation.
	 */
	public Document getProcessDefinitions(EbiContext context) throws RemoteException, IOException, SAXException;
} // End Of EbiWorkflowEngineService
