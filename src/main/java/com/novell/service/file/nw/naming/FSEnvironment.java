package com.novell.service.file.nw.naming;

import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.Environment;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;

/**
 * Environment for NetWare file system contexts. It caches the session, the services derived from
 * it and whether the session is NDS. It also mirrors SUPPORT_REFERENCES and LIST_FILTER from the
 * property table into fields.
 */
public class FSEnvironment extends
		com.novell.utility.naming.Environment implements Cloneable,
		Serializable {
	// The following are all new environment properties.
	/**
	 * Specifies whether or not to support NetWare symbolic links. If not set it defaults to true.
	 */
	public static final String SUPPORT_REFERENCES = "com.novell.service.file.supportReferences";
	/**
	 * Specifies the default name space to use for a file system operation. 
	 */
	public static final String DEFAULT_NAME_SPACE = "com.novell.service.file.defaultNameSpace";
	/**
	 * Specifies the filter to use on directory list operations. 
	 */
	public static final String LIST_FILTER = "com.novell.service.file.listFilter";
	/**
	 * Specifies the target NetWare server name.
	 */
	public static final String SERVER_NAME = "com.novell.service.file.serverName";
	/**
	 * Specifies the path to start the file system search. 
	 */
	public static final String PATH = "com.novell.service.file.path";
	/**
	 * sessionIsNDS holds a meaningful value only once this flag is true.
	 */
	private boolean sessionIsNDSHasBeenSet = false;
	private boolean sessionIsNDS;
	private CallsService callsService = null;
	private NetService netService = null;

	private String serverName;
	private String volumeName = null;
	private String nameSpace = null;
	private String fullNodeName;
	private String fullUrlName;
	private boolean supportReferences;
	private String listFilter;

	/**
	 * Creates a copy of the given environment.
	 *
	 * @param env Environment to copy.
	 */
	public FSEnvironment(FSEnvironment env) throws NamingException {
		// get shared environment from Environment
		super(env);
		// override non-shared environment from Environment
		this.sessionIsNDSHasBeenSet = env.sessionIsNDSHasBeenSet();
		// If the source has not determined its session type yet, these getters may open a session
		// and look up services, so copying can throw.
		this.sessionIsNDS = env.sessionIsNDS();
		this.callsService = env.getCallsService();
		this.netService = env.getNetService();
		this.serverName = env.getServerName();
		this.volumeName = env.getVolumeName();
		this.nameSpace = env.getNameSpace();
		this.supportReferences = env.getSupportReferences();
		this.listFilter = env.getListFilter();
	}

	public FSEnvironment(Environment env, String serverName)
		throws NamingException {
		super(env);
		this.serverName = serverName;
		// Derives supportReferences and listFilter from the supplied properties, applying defaults
		// for missing ones.
		updateEnvironment(env.getEnvironment(false));
	}

	public FSEnvironment(Hashtable env, String serverName)
		throws NamingException {
		super(env);
		this.serverName = serverName;
		updateEnvironment(env);
	}

	/**
	 * Adds the supplied environment properties to the environment of this context.
	 *
	 * @param Name of the property to add.
	 * @param Object representing the property. For Strings this would be the String. 
	 */
	public Object addToEnvironment(String propName, Object propVal)
		throws NamingException {
		Object result = super.addToEnvironment(propName, propVal);
		// Re-derived after every change so the fields stay in step with the table. Removing a
		// property restores its default.
		updateEnvironment(environment);
		return result;
	}

	/**
	 * @return A non-null copy of this FileEnv.
	 */
	public Object clone() {
		FSEnvironment clone = (FSEnvironment) super.clone();
		clone.sessionIsNDSHasBeenSet = sessionIsNDSHasBeenSet;
		clone.sessionIsNDS = sessionIsNDS;
		clone.callsService = callsService;
		clone.netService = netService;
		clone.serverName = serverName;
		clone.volumeName = volumeName;
		clone.nameSpace = nameSpace;
		clone.supportReferences = supportReferences;
		return clone;
	}

	/**
	 * @return Top level calls Service.
	 */
	public CallsService getCallsService() throws NamingException {
		if (callsService != null)
			return callsService;
		// The service is cached only when non-null, so a null lookup result is retried on the next
		// call.
		callsService =
			(CallsService) getService("com.novell.service.session.xplat.CallsService.4461766964");
		return callsService;
	}

	/**
	 * Get the default name space property, or null if it is not set to a String.
	 */
	public String getDefaultNameSpace() {
		Object obj = environment.get(DEFAULT_NAME_SPACE);
		if (!(obj instanceof String))
			return null;
		return (String) obj;
	}

	/**
	 * Gets the full node name represented by this context. This is only valid for
	 * contexts that were returned by <code>lookup()</code>.
	 */
	public String getFullNodeName() {
		return fullNodeName;
	}

	/**
	 * Gets the full URL name represented by this context. This is only valid for
	 * contexts that were returned by <code>lookup()</code>.
	 */
	public String getFullUrlName() {
		return fullUrlName;
	}

	/**
	 * 
	 * @return String representing the list filter.
	 */
	public String getListFilter() {
		return listFilter;
	}

	/**
	 * Get the name space to be used for file operations.
	 * 
	 * @return String representing the name space to be used.
	 */
	public String getNameSpace() {
		return nameSpace;
	}

	/**
	 * @return Top level net calls Service.
	 */
	public NetService getNetService() throws NamingException {
		// Only NDS sessions get a NetService. Deciding this may open the session first.
		if (!sessionIsNDS())
			return null;

		if (netService != null)
			return netService;

		netService =
			(NetService) getService("com.novell.service.jncpv2r.net.NetService.1029834512");
		return netService;
	}

	/**
	 * Get the name of the target NetWare server. This name may also be specified in the DN.
	 * 
	 * @return String representing the name of the target server.
	 */
	public String getServerName() {
		return serverName;
	}

	public Session getSession() throws NamingException {
		try {
			if (session == null) {
				Object s = environment.get("java.naming.session");
				if (s != null) {
					// Reuse the cached session only if it is a server session for this server.
					Session spro = (Session) s;
					SessionAttrs sAttr =
						spro.getAttributes(
							new String[] { "DOMAIN_NAME", "SESSION_TYPE" });
					Object domain = sAttr.getValue("DOMAIN_NAME");
					Object stype = sAttr.getValue("SESSION_TYPE");
					// The domain is compared to the upper-cased server name, so any other spelling
					// never matches. A null domain, session type or serverName throws and is
					// reported as AuthenticationException.
					if (domain.equals(serverName.toUpperCase())
						&& stype.equals("SERVER"))
						session = spro;
				}
				if (session == null) {
					Object obj = environment.get("java.naming.session.manager");
					SessionManager sessionManager = (SessionManager) obj;
					// With no manager in the table, one is built naming the NDS and bindery
					// session factories. It is stored so later calls reuse it.
					if (sessionManager == null) {
						SessionEnv sessionEnvironment = new SessionEnv();
						sessionEnvironment.put("com.novell.service.session.spi.InitialSessionFactory", 
									"com.novell.service.session.nds.NDSInitialSessionFactory:com.novell.service.session.bindery.BinderyInitialSessionFactory");
						sessionManager = SessionManagerFactory.getSessionManager(sessionEnvironment);
						environment.put("java.naming.session.manager", sessionManager);
					}
					session = sessionManager.getSessionTop(serverName);
					// Stored in the table so a later call with session still null can reuse it
					// when it matches this server.
					environment.put("java.naming.session", session);
				}
			}
		} catch (Exception ex) {
			// Any failure, including a wrong-typed entry in the table, becomes an
			// AuthenticationException carrying the cause.
			NamingException ne = new AuthenticationException();
			ne.setRootCause(ex);
			throw ne;
		}
		return session;
	}

	/**
	 * @return Whether or not to support symbolic links on classes that support them.
	 */
	public boolean getSupportReferences() {
		return supportReferences;
	}

	/**
	 * Get the volume name to be used for file operations.
	 * 
	 * @return String representing the volume to be used.
	 */
	public String getVolumeName() {
		return volumeName;
	}

	/**
	 * Remove property from the Environment. If the Environment does not have the property,
	 * the property will be null on return.
	 * For more information see the Environment class.
	 *
	 * @param Name of the property to remove.
	 * @return Object representing the property. Returns null if the property did not exist. 
	 */
	public Object removeFromEnvironment(String name) throws NamingException {
		Object result = super.removeFromEnvironment(name);
		updateEnvironment(environment);
		return result;
	}

	/**
	 * Get the session and determine whether or not it is NDS
	 */
	public boolean sessionIsNDS() throws NamingException {
		if (sessionIsNDSHasBeenSet)
			return sessionIsNDS;
		// getSession fills the session field or throws.
		if (session == null)
			getSession();

		try {
			Object provider = null;
			String firstAttr[] = { "SESSION_PROVIDER" };
			SessionAttrs sessionAttrs = session.getAttributes(firstAttr);
			provider = sessionAttrs.getValue("SESSION_PROVIDER");
			sessionIsNDS = false;
			// A null provider throws here. The flag then stays false, so the next call queries
			// again.
			if (((String) provider).equals("NDS"))
				sessionIsNDS = true;
			sessionIsNDSHasBeenSet = true;
		} catch (Exception ex) {
			NamingException ne = new AuthenticationException();
			ne.setRootCause(ex);
			throw ne;
		}
		return sessionIsNDS;
	}

	private boolean sessionIsNDSHasBeenSet() {
		return sessionIsNDSHasBeenSet;
	}

	void setFullNames(String nodeName, String urlName) {
		this.fullNodeName = nodeName;
		this.fullUrlName = urlName;
	}

	/**
	 * Sets the name space and volume name on this environment. If the enviroment
	 * has no name space yet, or already is set to the same name space and volume,
	 * then this is returned.
	 * Otherwise a copy of this environment is created with the exclusively owned name
	 * space and volume as well as the other values in this environment.
	 * 
	 * @param nameSpace Name space to be used.
	 * @param volume Volume to be used.
	 * @return FSEnvironment with exclusively owned name space and volume.
	 */
	FSEnvironment setNSandVolume(String nameSpace, String volume) {
		// The first call claims this environment. A later, different pair gets a clone so contexts
		// already sharing this object keep their name space and volume.
		if (this.nameSpace == null) {
			this.nameSpace = nameSpace;
			this.volumeName = volume;
			return this;
		} else if (
			this.nameSpace.equals(nameSpace)
				&& this.volumeName.equals(volume)) {
			return this;
		} else {
			FSEnvironment clone = (FSEnvironment) this.clone();
			clone.nameSpace = nameSpace;
			clone.volumeName = volume;
			return clone;
		}
	}

	/**
	 * SUPPORT_REFERENCES "TRUE" or "true" gives true, "no" gives false, and a missing or
	 * non-String value gives true. A missing or non-String LIST_FILTER gives "*".
	 */
	private void updateEnvironment(Hashtable env) {
		Object obj;
		obj = env.get(SUPPORT_REFERENCES);
		if (obj instanceof String) {
			if ("true".equalsIgnoreCase((String) obj))
				supportReferences = true;
			else
				supportReferences = false;
		} else
			supportReferences = true;
		obj = env.get(LIST_FILTER);
		if (obj instanceof String)
			listFilter = (String) obj;
		else
			listFilter = "*";
	}

}
