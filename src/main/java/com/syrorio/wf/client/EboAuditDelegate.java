package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ejb.EbiWorkflowAuditService;
import com.syrorio.wf.ejb.EbiWorkflowAuditServiceHome;
import com.syrorio.wf.exception.EboAuditLoggerException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.util.Date;

import org.w3c.dom.Document;

/**
 *
 *  Serves as the delegate for auditing workflow
 *  data.
 *
 *
 */
public class EboAuditDelegate extends EboDelegate implements EbiAuditDelegate
{
	/**
	 * Fully qualified class name, passed into the fallback log message built in the no-argument
	 * constructor.
	 */
	protected static final String CLASS_NAME = EboAuditDelegate.class.getName();
	/**
	 * Directory name handed to the service locator when looking up the audit service home for
	 * remote access.
	 */
	protected static final String EJB_DIRECTORY = "ejb/AuditService";
	protected static EbiServiceLocator g_locator;

    protected EbiAuditManager m_auditmgr = null;
    protected EbiWorkflowAuditServiceHome m_home = null;

    /**
     * Implements the interface for <CODE>EbiAuditManager and its counterpart EbiAuditService</CODE>;
     * it just physically interacts with the server using the physical connection and passing
     * similar parameters.
	 *
	 * @param processName The name of the process class
	 * @param startDate Beginning date for range query
	 * @param endDate Ending date for range query
	 * @return DOM document containing the selected items
	 * @exception EboAuditLoggerException for audit log errors
     */
	public Document getAuditInfo(String processName, String runId, String activityName, Date startDate, Date endDate) throws EboAuditLoggerException
	{
		// Any failure, including EboAuditLoggerException from either path, leaves this method as
		// the unchecked EboRuntimeException, so callers never receive the declared checked
		// exception from here.
		try
		{
			// isLocal is fixed by whichever init method ran in the constructor; local calls use
			// the in-process audit manager, remote calls go through the service bean.
			if (super.isLocal)
			{
				return getAuditManager().getAuditInfo(processName,runId,activityName,startDate,endDate);

			}
			else
			{
				// A new bean is obtained through m_home on every call, so remote access relies on
				// initRemoteService having set m_home.
				return getAuditService().getAuditInfo(processName,runId,activityName,startDate,endDate);

			}
		}
		catch (Exception e)
		{
			throw new EboRuntimeException(e, e.getMessage());
		}
	}

	/**
	 * Implements the interface for <CODE>EbiAuditManager and its counterpart EbiAuditService</CODE>;
	 * it just physically interacts with the server using the physical connection and passing
	 * similar parameters.
	 *
	 * @return String representing the audit manager name
	 */
	public String getName()
	{
		// Same dispatch and exception wrapping as getAuditInfo.
		try
		{
			if (super.isLocal)
			{
				return getAuditManager().getManagerName();

			}
			else
			{
				return getAuditService().getManagerName();
			}
        }
		catch (Exception e)
		{
			throw new EboRuntimeException(e, e.getMessage());
		}
	}

	/**
	 * Looks up the audit service home interface.
	 */
	private void getHomeInterface() throws EboUnrecoverableSystemException
	{
		try
		{
			// Stores the looked-up home in m_home; every later remote call creates its bean from
			// it.
			m_home = (EbiWorkflowAuditServiceHome) getServiceLocator().getEjbHome(EJB_DIRECTORY);

		}
		catch (Exception e)
		{
			throw new EboUnrecoverableSystemException(e,EboResourceUtil.getString("AD_001"));
		}
	}

    /**
     * @return audit manager
     */
	private EbiAuditManager getAuditManager() throws EboUnrecoverableSystemException
	{
		try
		{
			// Created on first use and then reused. If the factory throws, m_auditmgr stays null,
			// so the next call tries again.
			if (m_auditmgr == null)
			{
				m_auditmgr = EboFactory.getAuditManager();
			}
		}
		catch (Exception e)
		{
			throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("AD_002"));
		}
		return m_auditmgr;
	}

	/**
	 * @return audit service
	 */
	private EbiWorkflowAuditService getAuditService() throws EboUnrecoverableSystemException
	{
		try
		{
			// Creates a fresh service instance on each call; none is cached in this class.
			return m_home.create();
		}
		catch (Exception e)
		{
			throw new EboUnrecoverableSystemException(e,EboResourceUtil.getString("AD_003"));
		}
	}

    /**
     * Initializes this delegate for local access;
     * it obtains the local audit manager.
     */
    private void initLocalService()  throws EboUnrecoverableSystemException
    {
		// The flags are set before the manager is fetched, so if getAuditManager throws they
		// already read local; the default constructor then overwrites them in initRemoteService.
		super.isLocal = true;
		super.m_location = "local";

		// Fetched eagerly so that a local setup failure shows up in the constructor, where it can
		// fall back to remote.
		getAuditManager();

    }

	/**
	 * Initializes this delegate for remote access;
	 * it looks up the home interface of the audit service.
	 */
	private void initRemoteService() throws EboUnrecoverableSystemException
	{
		super.isLocal = false;
		super.m_location = "remote";

		getHomeInterface();
	}

    /**
     * @return EboRsrcBundleMgr instance of the resource bundle manager
     */
    protected EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

	/**
	 * Constructor which tries local access first and falls back to remote access
	 */
	public EboAuditDelegate() throws EboUnrecoverableSystemException
    {
        try
        {
            // A failed local setup is logged, not thrown, and remote setup is tried next. If
            // remote setup also fails, its exception leaves the constructor.
            initLocalService();
        }
        catch (Exception ioe)
        {
        	if (EboFactory.getWorkflowLog().isError())
        	{
        		EboFactory.getWorkflowLog().error(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", CLASS_NAME, ioe.getMessage()));
            }
            
            // OK, then try remote
            initRemoteService();
         }

    }

	/**
	 * Constructor which is used to request remote access
	 */
	public EboAuditDelegate(String dummy) throws EboUnrecoverableSystemException
	{
		// Dummy is a paramaeter only to allow user to request remote object
		// Any other value gives local access
		if (dummy.equalsIgnoreCase("remote"))
		{
			// The match is case-insensitive, so "Remote" also selects remote access. dummy must
			// not be null, because equalsIgnoreCase is called on it.
			initRemoteService();
		}
		else
		{
			initLocalService();
		}
	}

}
