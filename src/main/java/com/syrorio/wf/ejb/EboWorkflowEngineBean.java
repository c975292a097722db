/*
 * Session bean that starts workflow processes and lists process definitions by passing each call
 * straight to a workflow engine manager. The manager comes either from the ejbCreate overload that
 * takes one or, on first use, from the factory through getManager. The start methods come in
 * startProcess and startProcessByName pairs. They take the definition as a DOM Document, as a
 * String, as a URL or by name only, optionally with a context and a property array, and each
 * returns the manager's int result unchanged. Engine exceptions pass through untranslated; only a
 * failed factory lookup becomes an EJBException.
 */
package com.syrorio.wf.ejb;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.client.EbiWorkflowEngineManager;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EboWorkflowEngineBean implements SessionBean {

	private SessionContext sessionContext;

	/**
	 * Null until ejbCreate(manager) or the first getManager call sets it; every business method
	 * reaches the manager only through getManager.
	 */
	private EbiWorkflowEngineManager manager;

	/**
	 * EboWorkflowEngineBean Constructor.
	 */
	public EboWorkflowEngineBean() {
		super();
	}
	/**
	 * Called after activation of bean.
	 */
	public void ejbActivate() {
	}
	/**
	 * Bean creation callback.
	 */
	public void ejbCreate() {
	}

	/**
	 * Bean creation callback with a given engine manager.
	 */
	public void ejbCreate(EbiWorkflowEngineManager manager) {

		// If the argument is null, getManager falls back to the factory lookup on first use.
		this.manager = manager;
	}

	/**
	 * Called before passivation of bean.
	 */
	public void ejbPassivate() {
	}

	/**
	 * Clean up.
	 */
	public void ejbRemove() {

		// Drops the manager reference when the container removes the instance.
		manager = null;
	}
	/**
	 * Service context initializer.
	 * @param ctx SessionContext
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {

		sessionContext = ctx;
	}

	/**
	 * Hands the parsed definition over together with the name, version, context and properties;
	 * the returned int comes straight from the manager.
	 */
	public int startProcess(
		String name,
		String version,
		Document processDocument,
		EbiContext info,
		EbiProperty[] props)
		throws EboEngineException {

		return (
			getManager().startProcess(name, version, processDocument, info, props));
	}

	/**
	 * ByName counterpart of the method above, with identical arguments; how the two kinds of start
	 * differ is left to the manager.
	 */
	public int startProcessByName(
		String name,
		String version,
		Document processDocument,
		EbiContext info,
		EbiProperty[] props)
		throws EboEngineException {

		return (
			getManager().startProcessByName(name, version, processDocument, info, props));
	}

	/**
	 * Same as the Document form, except that the definition arrives as a String and is passed on
	 * without being parsed here.
	 */
	public int startProcess(
		String name,
		String version,
		String processDocument,
		EbiContext info,
		EbiProperty[] props)
		throws EboEngineException {

		return (
			getManager().startProcess(name, version, processDocument, info, props));
	}

	public int startProcessByName(
		String name,
		String version,
		String processDocument,
		EbiContext info,
		EbiProperty[] props)
		throws EboEngineException {

		return (
			getManager().startProcessByName(
				name,
				version,
				processDocument,
				info,
				props));
	}

	/**
	 * Starts the named process. This is a convenience method
	 * accompanied by a properties list as input.
	 *
	 * @param name String
	 * @param info EbiContext
	 * @param props EbiProperty[]
	 * @return int
	 * @throws EboEngineException
	 */
	public int startProcess(String name, EbiContext info, EbiProperty[] props)
		throws EboEngineException {

		// The process is identified by name alone; no version or definition is supplied.
		return (getManager().startProcess(name, info, props));
	}

	/**
	 * The definition is located by URL; this form takes no property array.
	 */
	public int startProcess(String name, String version, URL url, EbiContext info)
		throws EboEngineException {

		return (getManager().startProcess(name, version, url, info));
	}

	public int startProcessByName(
		String name,
		String version,
		URL url,
		EbiContext info)
		throws EboEngineException {

		return (getManager().startProcessByName(name, version, url, info));
	}

	public int startProcess(
		String name,
		String version,
		URL url,
		EbiContext info,
		EbiProperty[] props)
		throws EboEngineException {

		return (getManager().startProcess(name, version, url, info, props));
	}

	public int startProcessByName(
		String name,
		String version,
		URL url,
		EbiContext info,
		EbiProperty[] props)
		throws EboEngineException {

		return (getManager().startProcessByName(name, version, url, info, props));
	}

	/**
	 * These four-argument forms take no property array, in contrast to the five-argument overloads
	 * above.
	 */
	public int startProcess(String name, String version, Document processDocument, EbiContext info)
		throws EboEngineException {

		return (getManager().startProcess(name, version, processDocument, info));
	}

	public int startProcessByName(String name, String version, Document processDocument, EbiContext info)
		throws EboEngineException {

		return (getManager().startProcessByName(name, version, processDocument, info));
	}

	public int startProcess(
		String name,
		String version,
		String processDocument,
		EbiContext info)
		throws EboEngineException {

		return (getManager().startProcess(name, version, processDocument, info));
	}

	public int startProcessByName(
		String name,
		String version,
		String processDocument,
		EbiContext info)
		throws EboEngineException {

		return (getManager().startProcessByName(name, version, processDocument, info));
	}

	/**
	 * Starts the named process.
	 *
	 * @param name String
	 * @param info EbiContext
	 * @return int
	 * @throws EboEngineException
	 */
	public int startProcess(String name, EbiContext info)
		throws EboEngineException {

		return (getManager().startProcess(name, info));
	}

	public int startProcessByName(String name, EbiContext info,
			EbiProperty[] props) throws EboEngineException {

		return (getManager().startProcessByName(name, info, props));
	}

	public int startProcessByName(String name, EbiContext info)
		throws EboEngineException {

		return (getManager().startProcessByName(name, info));
	}

	/**
	 * Unlike the start methods, this method lets its declared I/O, SAX and parser-configuration
	 * exceptions reach the caller unwrapped.
	 */
	public Document getProcessDefinitions(EbiContext info)
		throws IOException, SAXException, ParserConfigurationException {

		return (getManager().getProcessDefinitions(info));
	}

	/**
	 * Lazy instantiation of workflow engine manager.
	 * @return com.syrorio.wf.client.EbiWorkflowEngineManager
	*/
	private EbiWorkflowEngineManager getManager() {

		// A factory failure is logged with the WEB_001 message and thrown as an EJBException. The
		// field stays null, so the next call retries the lookup.
		try {

			// The check and the assignment are not synchronized; the container sends one call at a
			// time to a session bean instance.
			if (manager == null) {
				manager = EboFactory.getWorkflowEngineManager();
			}
		}
		catch (EboFactoryException fxcp) {
			EboFactory.getWorkflowLog().error(
				EboResourceUtil.getString("WEB_001"));
			// Unlike the log line, which records only the message, the EJBException keeps the
			// factory exception as its cause.
			throw new EJBException(EboResourceUtil.getString("WEB_001"), fxcp);
		}
		return manager;
	}
}
