/*
 * Builds the Express Flow engine, process manager, workitems and process definitions by asking the
 * inherited singleton's service-provider registry for a service name. Run-time contexts come from
 * the parent factory. Process creation passes the constructor argument values together with a
 * matching array of parameter types. The String and Document class objects in that array are
 * resolved once and cached in static fields, and the page-flow loggers are cached the same way.
 * Lookup or construction failures are rethrown as factory exceptions.
 */
package com.syrorio.wf.xf.factory;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.wf.activity.EbiStartActivity;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.api.EbiEngine;
import com.syrorio.wf.xf.api.EbiProcessManager;
import com.syrorio.wf.xf.core.EbiProcess;
import com.syrorio.wf.xf.core.EboProcess;
import com.syrorio.wf.xf.core.EboWorkitem;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EboFactory extends com.syrorio.wf.factory.EboFactory implements EbiConstants {
    /**
     * Shared by getPageFlowLog and getExpressFlowLog, and null until the first call of either.
     */
    static private EbiLog m_pfLog = null;

    /**
     * Null until getPageFlowFormLog first runs.
     */
    static private EbiLog m_pfFormLog = null;
    // Lazily resolved parameter types for the process constructors
    static private Class documentClass;
    static private Class stringClass;

    /**
     * Creates the start activity component for the given node element
     *
     * @param node The node element
     * @param process The associated process
     * @return The component for the given node
     * @exception EboFactoryException If the component can not be created
     */
    public static EbiStartActivity createModeNode(Element node, EbiProcess process) throws EboFactoryException {
        try {
            // Any failure is wrapped in EboFactoryException, including a ClassCastException when
            // the component for the node is not a start activity.
            return (EbiStartActivity) com.syrorio.wf.factory.EboFactory.getComponent(node, process);
        } catch (Exception exception) {
            throw new EboFactoryException(exception);
        }
    }

    /**
     * Returns the same logger as getPageFlowLog, so both names write to the PF log.
     */
    public static EbiLog getExpressFlowLog() {
        return getPageFlowLog();
    }

    public static EbiLog getPageFlowLog() {
        if (m_pfLog == null) {
            m_pfLog = EboLogFactory.getLog(EboLogFactory.PF);
        }
        return m_pfLog;
    }

    public static EbiLog getPageFlowFormLog() {
        if (m_pfFormLog == null) {
            m_pfFormLog = EboLogFactory.getLog(EboLogFactory.PF_FORM);
        }
        return m_pfFormLog;
    }

    /**
     * The engine is looked up by service name on every call; this method does not cache it.
     */
    public static EbiEngine getFlowEngine() throws EboFactoryException {
        try {
            return (EbiEngine) getObject("com.syrorio.pf.api.EbiEngine");
        } catch (Exception exception) {
            throw new EboFactoryException(exception);
        }
    }

    public static EbiProcessManager getProcessManager() throws EboFactoryException {
        try {
            return (EbiProcessManager) getObject("com.syrorio.pf.api.EbiProcessManager");
        } catch (Exception exception) {
            throw new EboFactoryException(exception);
        }
    }

    public static EbiWorkitem createWorkitem(String bfID, EbiContext context) throws com.syrorio.wf.exception.EboFactoryException {
        try {
            // The provider must be an EboWorkitem so that setName is available. A provider of
            // another type raises a ClassCastException, which is caught below.
            EboWorkitem workitem = (EboWorkitem) getObject("com.syrorio.pf.api.EbiWorkitem");
            workitem.setName(bfID);

            return (EbiWorkitem) workitem;
        } catch (Exception exception) {
            // Logs only when the error level is enabled, then rethrows with key E_FY002 and the
            // workitem ID as the single argument. For example, a bfID of "order1" gives args
            // {"order1"}.
            if (getExpressFlowLog().isError()) {
                getExpressFlowLog().error(exception.toString());
            }
            String args[] = new String[]{bfID};
            throw new com.syrorio.wf.exception.EboFactoryException(exception, "E_FY002", args);
        }
    }

    public static com.syrorio.wf.base.EbiProcess createProcess(String name, Document root)
		throws com.syrorio.wf.exception.EboFactoryException, EboProcessException
	{
		try {
			// Each entry pairs with the same position in args, giving the parameter list (String,
			// Document). Reordering one array without the other changes which signature is
			// requested.
			Class types[] = {
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String")),
				documentClass != null ? documentClass :
					(documentClass = classForName("org.w3c.dom.Document"))
			};
			Object args[] = {
				name, root
			};
			com.syrorio.wf.base.EbiProcess p = null;
			// Unlike the overloads that take a mode second or an id, this result is not cast to
			// EboProcess and initializeNodes is not called.
			p = (com.syrorio.wf.base.EbiProcess)getSingleton().getServiceProvider("com.syrorio.pf.api.EbiProcess", types, args);
			return p;
		} catch (Exception exception) {
			throw new com.syrorio.wf.exception.EboFactoryException(exception, "", null);
		}
	}


    public static com.syrorio.wf.base.EbiProcess createProcess(String name, String mode, Document root)
		throws com.syrorio.wf.exception.EboFactoryException, EboProcessException
	{
		try {
			// Declares (String, String, Document). The first entry resolves stringClass, so the
			// second entry just reuses it.
			Class types[] = {
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String")),
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String")),
				documentClass != null ? documentClass :
					(documentClass = classForName("org.w3c.dom.Document"))
			};
			Object args[] = {
				name, mode, root
			};
			EboProcess ep = (EboProcess)getSingleton().getServiceProvider("com.syrorio.pf.api.EbiProcess", types, args);
			// Nodes are initialized before the process is returned, which requires the provider to
			// be an EboProcess.
			ep.initializeNodes();
			return ep;
		} catch (Exception exception) {
			throw new com.syrorio.wf.exception.EboFactoryException(exception, "", null);
		}
	}

    public static EbiProcess createProcess(String name, Document root, String mode)
		throws com.syrorio.wf.exception.EboFactoryException, EboProcessException
	{
		try {
			// Uses the two-argument types plus a trailing String, giving (String, Document,
			// String). It differs from the (String, String, Document) overload only in the order
			// of its types.
			Class types[] = {
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String")),
				documentClass != null ? documentClass :
					(documentClass = classForName("org.w3c.dom.Document")),
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String"))
			};
			Object args[] = {
				name, root, mode
			};
			com.syrorio.wf.base.EbiProcess p = null;
			p = (com.syrorio.wf.base.EbiProcess)getSingleton().getServiceProvider("com.syrorio.pf.api.EbiProcess", types, args);
			// Casts to the xf core EbiProcess that this overload returns. A provider of any other
			// type fails here and is wrapped below.
			return (EbiProcess)p;
		} catch (Exception exception) {
			throw new com.syrorio.wf.exception.EboFactoryException(exception, "", null);
		}
	}

    public static EbiProcess createProcess(String name, String id, Document root, String mode)
		throws com.syrorio.wf.exception.EboFactoryException, EboProcessException
	{
		try {
			// Declares (String, String, Document, String) for name, id, root and mode.
			Class types[] = {
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String")),
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String")),
				documentClass != null ? documentClass :
					(documentClass = classForName("org.w3c.dom.Document")),
				stringClass != null ? stringClass :
					(stringClass = classForName("java.lang.String"))
			};
			Object args[] = {
				name, id, root, mode
			};
			EboProcess ep = (EboProcess)getSingleton().getServiceProvider("com.syrorio.pf.api.EbiProcess", types, args);
			// As in the name-mode-root overload, nodes are initialized before the process is
			// returned.
			ep.initializeNodes();
			return ep;
		} catch (Exception exception) {
			throw new com.syrorio.wf.exception.EboFactoryException(exception, "", null);
		}
	}


    public static EbiContext createEbiContext(HttpServletRequest request, HttpServletResponse response)
		throws com.syrorio.wf.exception.EboFactoryException {
		// Each createEbiContext overload delegates to the parent factory's createEbiContextForXf
		// with the same arguments.
		return com.syrorio.wf.factory.EboFactory.createEbiContextForXf(request, response);
    }

    public static EbiContext createEbiContext(com.syrorio.fw.api.EbiContext context)
		throws com.syrorio.wf.exception.EboFactoryException {
			return com.syrorio.wf.factory.EboFactory.createEbiContextForXf(context);
    }

    public static EbiContext createEbiContext()
		throws com.syrorio.wf.exception.EboFactoryException {
			return com.syrorio.wf.factory.EboFactory.createEbiContextForXf();
    }

    /**
     * Get an object from the service loader map that is mapped to the given name
     *
     * @param service Name to which the object maps
     * @return The object mapped to the name
     * @exception Exception when an object can not be found
     */
    private static Object getObject(String service) throws Exception {
        // Looks the service up by name only, with no constructor arguments.
        return getSingleton().getServiceProvider(service);
    }

	/**
	 * Package-private helper that fills the cached parameter-type fields.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			// NoClassDefFoundError is an Error, not an Exception. It therefore passes through the
			// catch (Exception) blocks of the createProcess methods without being wrapped.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
