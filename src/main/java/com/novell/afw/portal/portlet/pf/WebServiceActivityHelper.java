package com.novell.afw.portal.portlet.pf;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.wf.xf.factory.EboFactory;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

public class WebServiceActivityHelper {
	private EbiLog m_pageflowLog = null;


	/**
	 * Constructor for WebServiceActivityHelper.
	 */
	public WebServiceActivityHelper() {
		super();
	}

	/**
	 * Get a reference to the remote interface within the service class.
	 * 
	 * @param remoteInterfaceClass
	 * @param serviceClass
	 * @return Object
	 * @throws Exception
	 */
	public Object getRemote(Class remoteInterfaceClass, Class serviceClass) throws Exception {
		// This uses the service class's own loader. The context loader is switched only when that
		// loader is an EboResourceClassLoader.
		return getRemote(remoteInterfaceClass, serviceClass, serviceClass.getClassLoader());
	}

	/**
	 * Get a reference to the remote interface within the service class.
	 * 
	 * @param remoteInterfaceClass
	 * @param serviceClass
	 * @param classloader
	 * @return Object
	 * @throws Exception
	 */
	public Object getRemote(Class remoteInterfaceClass, Class serviceClass, ClassLoader classloader) throws Exception {

		if (getLog().isTrace()) log("getRemote() ***************************************************");
		
		if (getLog().isTrace()) log("getRemote( "+serviceClass.getName()+" )...");

		Object mainService = null;
		// The loader is saved so the finally block can restore it whether or not the lookup
		// succeeds.
		ClassLoader ctxCL = Thread.currentThread().getContextClassLoader();
		try {
			
			//set the context classloader only for a resource classloader from the caller
			if (classloader instanceof EboResourceClassLoader) {
				if (getLog().isTrace()) log ("getRemote() :: Using ResourceClassLoader");
				if (getLog().isTrace()) log ("getRemote() :: Current Thread = " + Thread.currentThread()); 
				Thread.currentThread().setContextClassLoader(classloader);
			} else {
				if (getLog().isTrace()) log ("getRemote() :: Using Other ClassLoader");										
			}
			
			String JNDI_URL_PREFIX = "xmlrpc:soap";
			String JNDI_NAMING_URL_PREFIX = "com.syrorio.jbroker.web.naming";

			// The JNDI name is "xmlrpc:soap:" followed by the fully qualified service class name.
			String serviceName = JNDI_URL_PREFIX + ":"+ serviceClass.getName();
			
		    InitialContext initialContext = null;
		    initialContext = new InitialContext();
				
			try {
			    Hashtable ht = initialContext.getEnvironment();
				// The package is appended to the existing URL package prefixes with the ':'
				// separator, unless it already appears as a substring. Failures here are ignored
				// and the lookup is still tried.
				String pvalue = JNDI_NAMING_URL_PREFIX;
				String p = (String) ht.get(Context.URL_PKG_PREFIXES);
				if (p == null) {
					p = pvalue;
				} else {
					if (p.indexOf(pvalue) == -1)
						p += ":" + pvalue;
				}
				initialContext.addToEnvironment(Context.URL_PKG_PREFIXES, p);
		    } catch (Exception e) {
		        // ignore it
		    }
			
			Object service = initialContext.lookup(serviceName);
			Class subClass = service.getClass();
			 
			//Find the get method that returns remoteInterfaceClass
			Method[] methods = subClass.getDeclaredMethods();
			if (getLog().isTrace()) log("getRemote() :: "+methods.length+" methods...");
			for (int i=0; i < methods.length; i++) {
				Method method = methods[i];
				if (method.getReturnType() == remoteInterfaceClass) {
					if (getLog().isTrace()) log("getRemote() :: Found Remote interface return in method "+method);
					mainService = method.invoke(service,null);
				}
			}
			
			if (mainService == null) {
				throw new java.lang.NoSuchMethodException("Remote interface "+remoteInterfaceClass.getName()+" not found within service "+serviceClass.getName());
			}

		} catch (Exception e) {
			throw e;
		} finally {
			Thread.currentThread().setContextClassLoader(ctxCL); //be sure to reset
		}

		if (getLog().isTrace()) log("getRemote() :: Returning '"+mainService+"'");
		if (getLog().isTrace()) log("getRemote() ***************************************************");
		return mainService;
	}

	/**
	 * Write a trace message.
	 * @param msg
	 */
	private void log(String msg) {
		getLog().trace(">>> WebServiceActivityHelper."+msg);	
	}	  
	
	/**
	 * @return the page flow log
	 */
	private EbiLog getLog() {
		if (m_pageflowLog == null) m_pageflowLog = EboFactory.getPageFlowLog();
		return m_pageflowLog;
	}
	
}
