/*
 * Sends realm group operations (adding, removing and checking members, listing members, parent
 * groups, child groups and user members, and reading or setting the dynamic flag) either to a
 * directory manager in the same process or to a remote group service bean. A constructor picks the
 * mode once by setting the inherited isLocal flag and m_location label. In local mode only
 * m_dirService is filled, and in remote mode only m_home is. Each public method logs a trace line
 * and then tests isLocal before it touches either reference. So the reference that was never set
 * is never used.
 */
package com.syrorio.fw.directory.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmGroupDelegate;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.core.EboDirectoryManager;
import com.syrorio.fw.directory.ejb.EbiRealmGroupService;
import com.syrorio.fw.directory.ejb.EbiRealmGroupServiceHome;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Collection;
import java.util.Enumeration;

/**
 * This is the client delegate for interacting with an {@link EbiRealmGroup}.  It works
 * against the local directory manager, or against the remote realm group service bean
 * when running remotely.
 *
 * @see EbiRealmGroupDelegate
 * @see EbiRealmGroup
 */

public class EboRealmGroupDelegate extends EboDelegate implements EbiRealmGroupDelegate
{
	/** the resource bundle identifier for exception resources */
	protected static final String g_bdlid = EboDirClientExceptionRsrc.BUNDLE_ID;
	
	/** the resource bundle identifier for messages */
	protected static final String g_bdlid2 = EboDirClientMsgRsrc.BUNDLE_ID;
	
	/** This identifies this class uniquely by name */
	protected static final String CLASS_NAME = EboRealmGroupDelegate.class.getName();

	/** The jndi name of the realm group service bean */
	protected static final String EJB_REALMGROUP = "ejb/RealmGroupService";

	/** A shared service locator */
	protected static EbiServiceLocator g_locator = null;
	
	/** The local reference to {@link EboDirectoryManager} */
	protected EboDirectoryManager m_dirService = null;
	
	/** This is the {@link EbiRealmGroupServiceHome} of the realm group service bean */
	protected EbiRealmGroupServiceHome m_home = null;

	/**
	 * Adds a user to a group: a local call returns the manager's result directly, and a remote
	 * call goes through a newly created service bean.
	 */
	public boolean addMember(EbiContext context, EbiRealmGroup group, EbiRealmUser user)
		throws EboException
	{
		// The trace message is only built when trace logging is on, so the message formatting
		// costs nothing otherwise; m_location adds "local" or "remote" to the trace.
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str1",
					"addMember(EbiContext,EbiRealmGroup,EbiRealmUser)",
					super.m_location
				)
			);
		
		// Local calls go outside the try block, so exceptions from the directory manager reach the
		// caller without being wrapped.
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().addMember(context, group, user);
		}
		
		try
		{
			// getRealmGroupService creates a new bean from m_home on every call; m_home is only
			// set in remote mode, and this branch only runs when isLocal is false.
			return this.getRealmGroupService().addMember(context, group, user);
		}
		catch (RuntimeException rex)
		{
			// Unchecked failures from the bean call are wrapped in EboRuntimeException, keeping
			// the original as the cause and reusing its message.
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			// Transport failures (RemoteException) become the checked EboException that this
			// method declares.
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Overload that takes a plain Principal rather than an EbiRealmUser; its routing and error
	 * wrapping match the user version.
	 */
	public boolean addMember(EbiContext context, EbiRealmGroup group, Principal print)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str1",
					"addMember(EbiContext,EbiRealmGroup,Principal)",
					super.m_location
				)
			);
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().addMember(context, group, print);
		}
		
		try
		{
			return this.getRealmGroupService().addMember(context, group, print);
		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Removes a user from a group; the boolean is passed back unchanged from whichever service
	 * handled the call.
	 */
	public boolean removeMember(EbiContext context, EbiRealmGroup group, EbiRealmUser user)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str1",
					"removeMember",
					super.m_location
				)
			);
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().removeMember(context, group, user);
		}
		
		try
		{
			return this.getRealmGroupService().removeMember(context, group, user);

		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Principal version of removeMember, with the same local or remote routing.
	 */
	public boolean removeMember(EbiContext context, EbiRealmGroup group, Principal princ)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str1",
					"removeMember(EbiContext,EbiRealmGroup,Principal)",
					super.m_location
				)
			);
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().removeMember(context, group, princ);
		}
		
		try
		{
			return this.getRealmGroupService().removeMember(context, group, princ);

		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Membership check for an EbiRealmUser; remote failures are wrapped in the same way as in the
	 * mutating methods.
	 */
	public boolean isMember(EbiContext context, EbiRealmGroup group, EbiRealmUser user)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str1",
					"isMember(EbiContext,EbiRealmGroup,EbiRealmUser",
					super.m_location
				)
			);
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().isMember(context, group, user);
		}
		
		try
		{
			return this.getRealmGroupService().isMember(context, group, user);
		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}	
	}
	
	/**
	 * Sets the dynamic flag of a group and returns nothing, so the local branch needs its own
	 * early return.
	 */
	public void setDynamicGroup(EbiContext context, EbiRealmGroup group, boolean dyn)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "setDynamicGroup", super.m_location));
		
		if (super.isLocal)
		{
			this.getLocalDirectoryService().setDynamicGroup(context, group, dyn);
			// Without this return, a local call would fall through to the remote branch, where
			// m_home is null.
			return;
		}
		
		try
		{
			this.getRealmGroupService().setDynamicGroup(context, group, dyn);

		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}
	
	/**
	 * Reads the dynamic flag from the service chosen by isLocal.
	 */
	public boolean isDynamicGroup(EbiContext context, EbiRealmGroup group)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "isDynamicGroup", super.m_location));
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().isDynamicGroup(context, group);
		}
		
		try
		{
			return this.getRealmGroupService().isDynamicGroup(context, group);
		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}
	
	/**
	 * Principal version of isMember.
	 */
	public boolean isMember(EbiContext context, EbiRealmGroup group, Principal princ)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str1",
					"isMember(EbiContext,EbiRealmGroup,Principal",
					super.m_location
				)
			);
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().isMember(context, group, princ);
		}
		
		try
		{
			return this.getRealmGroupService().isMember(context, group, princ);

		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Returns the group's members as an Enumeration from the chosen service.
	 */
	public Enumeration members(EbiContext context, EbiRealmGroup group)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "members", super.m_location));
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().members(context, group);
		}
		
		try
		{
			return getRealmGroupService().members(context, group);
		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Lists the groups that contain the given group, as returned by the local manager or the bean.
	 */
	public Collection getParentGroups(EbiContext context, EbiRealmGroup group)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getParentGroups", super.m_location));
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().getParentGroups(context, group);
		}
		
		try
		{
			return getRealmGroupService().getParentGroups(context, group);
		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Lists the groups nested inside the given group.
	 */
	public Collection getChildGroups(EbiContext context, EbiRealmGroup group)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getChildGroups", super.m_location));
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().getChildGroups(context, group);
		}
		
		try
		{
			return getRealmGroupService().getChildGroups(context, group);
		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Lists the user members of the group, as returned by the chosen service.
	 */
	public Collection getUserMembers(EbiContext context, EbiRealmGroup group)
		throws EboException
	{
		if (this.getLog().isTrace())
			this.getLog().trace(
				this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getUserMembers", super.m_location));
		
		if (super.isLocal)
		{
			return this.getLocalDirectoryService().getUserMembers(context, group);
		}
		
		try
		{
			return getRealmGroupService().getUserMembers(context, group);
		}
		catch (RuntimeException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboException(rex, rex.getMessage());
		}
	}

	/**
	 * Declares no checked exceptions, so every checked failure inside is rethrown as
	 * EboRuntimeException.
	 */
	public String getName()
	{
		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", "getName", super.m_location));

		try {
			// In local mode the name comes from the manager's getManagerName; in remote mode it
			// comes from the bean's getName.
			if (super.isLocal)
				return this.getLocalDirectoryService().getManagerName();
			return getRealmGroupService().getName();
		}
		catch (EboException eboex)
		{
			// This catch also covers a failed bean creation in getRealmGroupService, in the same
			// way as the bean calls themselves.
			throw new EboRuntimeException(eboex, eboex.getMessage());
		}
		catch (RemoteException rex)
		{
			throw new EboRuntimeException(rex, rex.getMessage());
		}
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
			// The home lookup goes through the inherited service locator using the JNDI name in
			// EJB_REALMGROUP.
			Object obj = this.getServiceLocator().getEjbHome(EJB_REALMGROUP);
			// The cast assumes that the object bound under that name is a realm group service
			// home.
			this.m_home = (EbiRealmGroupServiceHome) obj;
		}
		catch (Exception ex)
		{
			// Both lookup and cast failures are reported with exception resource key "01" and the
			// JNDI name.
			throw new EboUnrecoverableSystemException(ex, this.getRsrcBundleMgr(), g_bdlid, "01", EJB_REALMGROUP, "");
		}
	}

	/**
	 * This private method will retrieve a local handle to the directory manager.
	 * A factory failure is rethrown as an {@link EboRuntimeException}.
	 */

	private EboDirectoryManager getLocalDirectoryService()
	{
		// Lazy initialisation: the factory is asked once, and later calls reuse the cached
		// manager.
		if (this.m_dirService == null)
			try {
				// The result is cast to the concrete EboDirectoryManager class, which is the type
				// the group methods above are called on.
				this.m_dirService = (EboDirectoryManager) EboFactory.getDirectoryManager();
			} catch (EboFactoryException fex)
			{
				// The factory exception is checked, so it is turned into an unchecked one here;
				// the no-argument constructor catches it and falls back to remote mode.
				throw new EboRuntimeException(fex, fex.getMessage());
			}
		
		return this.m_dirService;
	}

	/**
	 * This private method will retrieve a reference to the corresponding realm group
	 * service bean.
	 *
	 * @exception EboUnrecoverableSystemException if the bean cannot be created
	 */
	private EbiRealmGroupService getRealmGroupService() throws EboUnrecoverableSystemException
	{
		EbiRealmGroupService grp = null;

		try
		{
			// Each call creates a new bean; no bean instance is kept between operations.
			grp = m_home.create();
		}
		catch (Exception ex)
		{
			// A creation failure, including a null m_home, is reported with exception resource key
			// "02".
			throw new EboUnrecoverableSystemException(ex, this.getRsrcBundleMgr(), g_bdlid, "02", EJB_REALMGROUP, "");
		}

		return grp;
	}
	
	/**
	 * This private method will initiate a local service.
	 * 
	 * @exception EboUnrecoverableSystemException declared for callers
	 */

	private void initLocalService() throws EboUnrecoverableSystemException
	{
		// The flag and label are set before the manager is fetched, so they stay set even if the
		// fetch throws; the remote initialisation that follows overwrites them.
		super.isLocal = true;
		super.m_location = "local";
		// Called only for its side effect of filling m_dirService now, so a missing manager shows
		// up at construction time.
		this.getLocalDirectoryService();
	}

	/**
	 * This private method will initiate a remote service.
	 * 
	 * @exception EboUnrecoverableSystemException if the home interface cannot be looked up
	 */

	private void initRemoteService() throws EboUnrecoverableSystemException
	{
		// Sets remote mode, and the label that the trace messages use.
		super.isLocal = false;
		super.m_location = "remote";
		// The home is looked up once here; the public methods only call create on it.
		this.getHomeInterface();
	
	}

	/**
	 * Each call fetches the resource bundle manager afresh, and nothing is cached in this class.
	 */
	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
	
	/**
	 * Instantiate this class using the local service, falling back to the remote
	 * realm group service bean if the local one cannot be initialized.
	 * 
	 * @exception EboUnrecoverableSystemException if the remote service cannot be initialized
	 */

	public EboRealmGroupDelegate() throws EboUnrecoverableSystemException
	{
		// Tries local mode first; any exception from it, including the wrapped factory failure,
		// leads to remote mode.
		try
		{
			this.initLocalService();
		}
		catch (Exception ex)
		{
			// The fallback reason is printed to standard output with a core message that names
			// this class and gives the cause message.
			System.out.println(
				this.getRsrcBundleMgr().buildMessage(
					EboCoreMsgRsrc.BUNDLE_ID,
					"1",
					CLASS_NAME,
					ex.getMessage()));
			// If the remote lookup also fails, its EboUnrecoverableSystemException leaves the
			// constructor.
			this.initRemoteService();
		}
	}

	/**
	 * Picks the mode explicitly, with no fallback; a null argument fails at equalsIgnoreCase.
	 */
	public EboRealmGroupDelegate(String doLoc) throws EboUnrecoverableSystemException
	{
		// Matching ignores case, so "REMOTE" selects remote mode; any other string means local.
		if (doLoc.equalsIgnoreCase("remote"))
		{
			this.initRemoteService();
		}
		else
		{
			// A local failure here is thrown to the caller as EboRuntimeException instead of
			// switching to remote mode.
			this.initLocalService();
		}
	}
}
