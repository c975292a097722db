/*
 * Static factory methods that hand out workflow contexts, addressees and client delegates. A
 * context comes from the base framework singleton's service provider under a fixed lookup key. The
 * request/response overload builds on that context, and the copying overload falls back to it when
 * it needs a fresh target. Each delegate getter asks the framework factory for the object
 * registered under a key and casts it to the expected type. Every failure is rethrown as an
 * EboFactoryException, and only the workitem and engine getters log the cause first.
 */
package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.wf.api.EbiAddressee;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EboAddressee;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboFactory implements Serializable, EbiClientConstants{
	/**
	 * Shared by all static methods; only the engine and workitem getters write to it, logging the
	 * cause before throwing a resource-bundle message.
	 */
	private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);
	private static       boolean isLocal = true;

	//Context lookup keys
	private static final String CONTEXT_LOOKUP_KEY = "com.syrorio.pf.api.EbiContext";
	/**
	 * Keys handed to the framework factory's getDelegate; the queue, audit and messaging getters
	 * pass their keys as literals instead.
	 */
	private static final String WF_ENGINE_DEL_KEY = "com.syrorio.wf.client.WorkflowEngineDelegate";
	private static final String WF_WI_DEL_KEY = "com.syrorio.wf.client.WorkitemDelegate";
	private static final String WF_ENGINE_ADMIN_DEL_KEY = "com.syrorio.wf.client.EngineAdminDelegate";

	/**
	 * Creates a workflow context and binds the given request and response to it.
	 */
	public static EbiContext createEbiContext(HttpServletRequest request, HttpServletResponse response) throws EboFactoryException {
		try {
			// Binding the servlet objects needs the provider's context to also be an
			// EbiRequestContext; a failed cast ends in the catch below.
			com.syrorio.fw.api.EbiContext ctx = createEbiContext( );
			((EbiRequestContext) ctx).setRequestResponse( request, response );
			return (EbiContext) ctx;
		}
		catch(Exception e) {
			// The thrown exception carries only the method name, not the caught exception.
			throw new EboFactoryException( "createEbiContext()" );
		}
	}

	/**
	 * Creates a workflow context.
	 */
	public static EbiContext createEbiContext() throws EboFactoryException {
		try {
			// Whatever the base factory registers under CONTEXT_LOOKUP_KEY must be a workflow
			// EbiContext, or the cast fails and is rethrown.
			return (EbiContext) getSingleton().getServiceProvider( CONTEXT_LOOKUP_KEY );
		}
		catch( Exception e ) {
			throw new EboFactoryException( "createEbiContext()" );
		}
	}

	/**
	 * A source that already is a workflow context is returned itself, not copied; any other source
	 * is copied into a new context from createEbiContext(). A null source fails in cloneCopy and
	 * comes back wrapped in the framework's EboFactoryException.
	 */
	public static EbiContext createEbiContext(com.syrorio.fw.api.EbiContext srcCtx) throws com.syrorio.fw.exception.EboFactoryException {
		try {
			if( !(srcCtx instanceof EbiContext) ) {
				return (EbiContext) srcCtx.cloneCopy( createEbiContext());
			}else{
				return (EbiContext)srcCtx;
			}
		}
		catch( Exception e ) {
			throw new com.syrorio.fw.exception.EboFactoryException( e );
		}
	}
/**
 *  Returns the internal addressee implementation.
 */
 public static EbiAddressee createAddressee(String String1, String String2) {
	return new EboAddressee(String1, String2);
 }

	public static EbiWorkflowEngineDelegate getWorkflowEngineDelegate() throws EboFactoryException {
		try {
			// The cast is to the concrete EboWorkflowEngineDelegate, so any other registered
			// implementation fails here and is reported as F_001.
			return (EboWorkflowEngineDelegate) com.syrorio.fw.factory.EboFactory.getDelegate( WF_ENGINE_DEL_KEY );
		} catch (Exception e) {
			if (log.isError()) { log.error(e.toString()); }
			throw new EboFactoryException(EboResourceUtil.getString("F_001"));
		}
	}

	public static EboWorkitemDelegate getWorkitemDelegate() throws EboFactoryException {
		try {
			return (EboWorkitemDelegate) com.syrorio.fw.factory.EboFactory.getDelegate( WF_WI_DEL_KEY );
		} catch (Exception e) {
			if (log.isError()) { log.error(e.toString()); }
			throw new EboFactoryException(EboResourceUtil.getString("F_002"));
		}
	}

	public static EboWorkitemDelegate getWorkitemDelegate(String location) throws EboFactoryException {
		try {
			// The location is passed through unchanged, and the framework factory decides what it
			// selects.
			return (EboWorkitemDelegate) com.syrorio.fw.factory.EboFactory.getDelegate( WF_WI_DEL_KEY, location );
		} catch (Exception e) {
			if (log.isError()) { log.error(e.toString()); }
			throw new EboFactoryException(EboResourceUtil.getString("F_003"));
		}
	}

	public static EbiQueueDelegate getQueueDelegate() throws EboFactoryException {
		try {
			return (EbiQueueDelegate) com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.wf.client.EbiQueueDelegate" );
		} catch (Exception e) {
			// These getters keep the caught exception as the cause, with an empty message and no
			// arguments, and do not log.
			throw new EboFactoryException( e, "", new String[0] );
		}
	}

	public static EbiAuditDelegate getAuditDelegate() throws EboFactoryException {
		try {
			return (EbiAuditDelegate) com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.wf.client.EbiAuditDelegate" );
		} catch (Exception e) {
			throw new EboFactoryException( e, "", new String[0] );
		}
	}

	public static EbiEngineAdminDelegate getEngineAdminDelegate() throws EboFactoryException {
		try {
			return (EbiEngineAdminDelegate) com.syrorio.fw.factory.EboFactory.getDelegate( WF_ENGINE_ADMIN_DEL_KEY );
		} catch (Exception e) {
			throw new EboFactoryException( e, "", new String[0] );
		}
	}

	public static EbiMessagingServiceDelegate getMessagingServiceDelegate() throws EboFactoryException {
		try {
			return (EbiMessagingServiceDelegate) com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.wf.client.EbiMessagingServiceDelegate" );
		} catch (Exception e) {
			throw new EboFactoryException( e, "", new String[0] );
		}
	}

	/**
	 * Used only by createEbiContext() to reach the service provider.
	 */
	private static EboBaseFactory getSingleton () {
		return com.syrorio.fw.factory.EboBaseFactory.getSingleton();
	}

}  // end EboFactory
