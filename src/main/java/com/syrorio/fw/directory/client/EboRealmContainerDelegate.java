package com.syrorio.fw.directory.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryManager;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmContainerDelegate;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.ejb.EbiRealmContainerService;
import com.syrorio.fw.directory.ejb.EbiRealmContainerServiceHome;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import java.util.Collection;

/**
 * This is the client delegate for interacting with an {@link EbiRealmContainer}.  It works
 * against the local directory manager, or against the remote realm container service bean
 * when running remotely.
 *
 * @see EbiRealmContainerDelegate
 * @see EbiRealmContainer
 */

public class EboRealmContainerDelegate extends EboDelegate implements EbiRealmContainerDelegate
{
	/** the resource bundle identifier for exception resources */
	protected static final String g_bdlid = EboDirClientExceptionRsrc.BUNDLE_ID;

	/** the resource bundle identifier for messages */
	protected static final String g_bdlid2 = EboDirClientMsgRsrc.BUNDLE_ID;

	/** The jndi name of the realm container service bean */
	protected static final String EJB_REALMCONTAINER = "ejb/RealmContainerService";

	/** The local reference to {@link EbiDirectoryManager} */
	protected EbiDirectoryManager m_dirService = null;

	/** This is the {@link EbiRealmContainerServiceHome} of the realm container service bean */
	protected EbiRealmContainerServiceHome m_home = null;

	/**
	 * Returns null instead of throwing when handleException2 does not rethrow, because contnr
	 * keeps its initial null after a caught failure.
	 */
	public EbiRealmContainer getRootContainer(EbiContext context)
		throws EboUnrecoverableSystemException
	{
		EbiRealmContainer contnr = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getRootContainer", super.m_location));

		try
		{
			// isLocal is fixed by whichever constructor ran, so every call in this instance goes
			// the same way. The remote branch creates a fresh bean from m_home on each call.
			if (super.isLocal)
			{
				contnr = this.getLocalDirectoryService().getRootContainer(context);
			}
			else
			{
				contnr = this.getRealmContainerService().getRootContainer(context);
			}
		}
		catch (Exception ex)
		{
			// Every failure, checked or runtime, goes through handleException2 with no logger.
			// What reaches the caller depends on that helper, and the method's result then stays
			// at its initial value.
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return contnr;
	}

	public Collection getChildren(
		EbiContext context,
		EbiRealmContainer contnr,
		boolean recurse,
		boolean supressFail)
		throws EboUnrecoverableSystemException
	{
		Collection children = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getChildren", super.m_location));

		try
		{
			if (super.isLocal)
			{
				// The same arguments pass straight through in both branches. This delegate adds no
				// checks of its own on a null container or on the flags.
				children = this.getLocalDirectoryService().getChildren(context, contnr, recurse, supressFail);
			}
			else
			{
				children =
					this.getRealmContainerService().getChildren(context, contnr, recurse, supressFail);
			}
		}
		catch (Exception ex)
		{
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return children;
	}

	public Collection getDescendants(
		EbiContext context,
		EbiRealmContainer contnr,
		boolean recurse,
		boolean supressFail)
		throws EboUnrecoverableSystemException
	{
		Collection children = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getDescendants", super.m_location));

		try
		{
			if (super.isLocal)
			{
				children =
					this.getLocalDirectoryService().getDescendants(context, contnr, recurse, supressFail);
			}
			else
			{
				// Calls the bean's getDescendants, not getChildren, even though the result
				// variable is named children.
				children =
					this.getRealmContainerService().getDescendants(
						context,
						contnr,
						recurse,
						supressFail);
			}
		}
		catch (Exception ex)
		{
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return children;
	}

	public EbiRealmContainer getParentContainer(EbiContext context, EbiRealmPrincipal principal)
		throws EboUnrecoverableSystemException
	{
		EbiRealmContainer contnr = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getParentContainer", super.m_location));

		try
		{
			if (super.isLocal)
			{
				contnr = this.getLocalDirectoryService().getParentContainer(context, principal);
			}
			else
			{
				contnr = this.getRealmContainerService().getParentContainer(context, principal);
			}
		}
		catch (Exception ex)
		{
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return contnr;
	}

	public EbiRealmContainer getRealmContainer(EbiContext context, String dn)
		throws EboUnrecoverableSystemException
	{
		EbiRealmContainer contnr = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getRealmContainer", super.m_location));

		try
		{
			if (super.isLocal)
			{
				contnr = this.getLocalDirectoryService().getRealmContainer(context, dn);
			}
			else
			{
				contnr = this.getRealmContainerService().getRealmContainer(context, dn);
			}
		}
		catch (Exception ex)
		{
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return contnr;
	}

	public EbiRealmUser getRealmUser(EbiContext context, String dn)
		throws EboUnrecoverableSystemException
	{
		EbiRealmUser user = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getRealmUser", super.m_location));

		try
		{
			if (super.isLocal)
			{
				 user = this.getLocalDirectoryService().getRealmUser(context, dn);
			}
			else
			{
				user = this.getRealmContainerService().getRealmUser(context, dn);
			}
		}
		catch (Exception ex)
		{
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return user;
	}

	public boolean isDescendant(EbiContext context, EbiRealmContainer contnr, Principal princ)
		throws EboUnrecoverableSystemException
	{
		// If the call fails and the helper does not rethrow, the answer is false, which reads the
		// same as "not a descendant".
		boolean descendant = false;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "isDescendant", super.m_location));

		try
		{
			if (super.isLocal)
			{
				descendant = this.getLocalDirectoryService().isDescendant(context, contnr, princ);
			}
			else
			{
				descendant = this.getRealmContainerService().isDescendant(context, contnr, princ);
			}
		}
		catch (Exception ex)
		{
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return descendant;
	}

	public Collection getAncestorContainers(EbiContext context, EbiRealmPrincipal princ)
		throws EboUnrecoverableSystemException
	{
		Collection children = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getAncestorContainers", super.m_location));

		try
		{
			if (super.isLocal)
			{
				children = this.getLocalDirectoryService().getAncestorContainers(context, princ);
			}
			else
			{
				children = this.getRealmContainerService().getAncestorContainers(context, princ);
			}
		}
		catch (Exception ex)
		{
			EboExceptionHelper.handleException2(ex, null, false, true);
		}

		return children;
	}

	/**
	 * Declares no checked exception. In local mode it asks the directory manager for
	 * getManagerName, and in remote mode it asks the bean for getName.
	 */
	public String getName()
	{
		String name = null;

		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getName", super.m_location));

		try
		{
			if (super.isLocal)
			{
				name = this.getLocalDirectoryService().getManagerName();
			}
			else
			{
				name = this.getRealmContainerService().getName();
			}
		}
		catch (Exception ex)
		{
			// Uses handleException rather than handleException2, unlike the other methods here,
			// because this method declares no checked exception.
			EboExceptionHelper.handleException(ex, null, false, true);
		}

		return name;
	}

	/**
	 * This private method will retrieve a handle to the EJB Home interface.
	 * 
	 * @exception EboUnrecoverableSystemException if the home interface cannot be looked up
	 */

	private void getHomeInterface() throws EboUnrecoverableSystemException
	{
		try
		{
			Object obj = this.getServiceLocator().getEjbHome(EJB_REALMCONTAINER);
			// The home object is cast directly, not narrowed. A lookup that returns some other
			// type fails here and is reported as lookup failure "01".
			this.m_home = (EbiRealmContainerServiceHome) obj;
		}
		catch (Exception ex)
		{
			throw new EboUnrecoverableSystemException(
				ex,
				this.getRsrcBundleMgr(),
				g_bdlid,
				"01",
				EJB_REALMCONTAINER,
				"");
		}
	}

	/**
	 * This private method will retrieve a local handle to the directory manager.
	 * 
	 * @exception EboFactoryException if the directory manager cannot be obtained
	 */

	private EbiDirectoryManager getLocalDirectoryService() throws EboFactoryException
	{
		// The manager is fetched lazily once and then reused for the life of this delegate.
		// initLocalService calls this early so that a factory failure shows up at construction
		// time.
		if (this.m_dirService == null)
			this.m_dirService = EboFactory.getDirectoryManager();

		return this.m_dirService;
	}

	/**
	 * This private method will retrieve a reference to the corresponding realm container
	 * service bean.
	 * 
	 * @exception EboUnrecoverableSystemException if the bean cannot be created
	 */
	private EbiRealmContainerService getRealmContainerService() throws EboUnrecoverableSystemException
	{
		EbiRealmContainerService contnr = null;

		try
		{
			// m_home is set only by initRemoteService. In local mode this method is never reached
			// because every caller checks isLocal first.
			contnr = m_home.create();
		}
		catch (Exception ex)
		{
			throw new EboUnrecoverableSystemException(
				ex,
				this.getRsrcBundleMgr(),
				g_bdlid,
				"02",
				EJB_REALMCONTAINER,
				"");
		}

		return contnr;
	}

	/**
	 * This private method will initiate a local service.
	 * 
	 * @exception EboFactoryException if the directory manager cannot be obtained
	 */

	private void initLocalService() throws EboFactoryException
	{
		// The flags are set before the manager lookup. If the lookup throws, isLocal is already
		// true, and the no-arg constructor then overwrites it through initRemoteService.
		super.isLocal = true;
		super.m_location = "local";
		this.getLocalDirectoryService();
	}

	/**
	 * This private method will initiate a remote service.
	 * 
	 * @exception EboUnrecoverableSystemException if the home interface cannot be looked up
	 */

	private void initRemoteService() throws EboUnrecoverableSystemException
	{
		super.isLocal = false;
		super.m_location = "remote";
		this.getHomeInterface();
	}
	
	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
	
	/**
	 * Instantiate this class using the local service, falling back to the remote
	 * realm container service bean if the local one cannot be initialized.
	 *  
	 * @exception EboUnrecoverableSystemException if the remote service cannot be initialized
	 */

	public EboRealmContainerDelegate() throws EboUnrecoverableSystemException
	{
		// Local is tried first. Any exception, including a runtime one, is printed to standard
		// output and the delegate switches to remote. A remote failure propagates out of the
		// constructor.
		try
		{
			this.initLocalService();
		}
		catch (Exception ex)
		{
			System.out.println(
				this.getRsrcBundleMgr().buildMessage(
					EboCoreMsgRsrc.BUNDLE_ID,
					"1",
					this.getClass().getName(),
					ex.getMessage()));
			this.initRemoteService();
		}		
	}

	public EboRealmContainerDelegate(String loc) throws EboUnrecoverableSystemException
	{
		try
		{
			// Any value other than "remote", compared case-insensitively, selects local mode. A
			// null loc throws NullPointerException inside the try, and that is routed to
			// handleException2 together with the init failures.
			if (loc.equalsIgnoreCase("remote"))
			{
				this.initRemoteService();
			}
			else
			{
				this.initLocalService();
			}
		}
		catch (Exception ex)
		{
			// If the helper does not rethrow, the object is still built, possibly
			// half-initialized. For example, a failed remote lookup leaves m_home null.
			EboExceptionHelper.handleException2(ex, this.getLog(), false, true);
		}
	}
}
