/*
 * Implements a directory realm over LDAP through JNDI: it looks up users, groups and containers,
 * authenticates users by binding with their password, changes passwords, and reports group and
 * container membership. Searches are built as EbiJndiQuery objects by getJndiQuery and run by
 * doJndiSearch on a privileged admin connection, whose context is closed right after the search;
 * each caller closes the returned enumeration. When an entry read back has no UUID attribute, one
 * is generated and written to the directory, so some lookups also write. Logon and logoff fire
 * state-change events to listeners registered with registerLoginListener. Per-user connection
 * state and credentials live in the EbiContext, through EboJndiLdapUserConnectionInfoHelper.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.LocalizedException;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.netiq.persist.UUID;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.api.EbiDirectoryConnectionManager;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryObjectClass;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EboDirectoryConnectionException;
import com.syrorio.fw.directory.api.EboInvalidCredentialsException;
import com.syrorio.fw.directory.api.EboMultipleAccountsFoundException;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboUserCredentials;
import com.syrorio.fw.directory.event.api.EboLogoffEvent;
import com.syrorio.fw.directory.event.api.EboLogonEvent;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.event.impl.EboStateChangeProducer;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;
import com.syrorio.fw.persist.jndi.impl.EboJndiQuery;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.util.crypto.DecryptionException;
import com.syrorio.fw.util.jndi.EboJndiLdapUtility;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.naming.AuthenticationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SchemaViolationException;
import javax.naming.directory.SearchResult;

class EboJndiLdapRealm implements EbiRealm {
	static private final BundleId BUNDLE_ID = new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID);
	private static final String JNDI_LDAP_REALM = "LDAPRealm";
	private static final String LDAP_TOP_NAME = "top";
	/**
	 * Fires EboLogonEvent after a successful authUserPassword and EboLogoffEvent at the start of
	 * logoff.
	 */
	private final EbiStateChangeProducer m_eventProducer = new EboStateChangeProducer();
	private final EboJndiLdapRealmConfig m_config;
	private final EbiRealmUser m_guest;
	private final EbiDirectoryConnectionManager m_dirConnMgr;
	/**
	 * Lazily built cache of every container object class name except "top"; null until the first
	 * call to getContainerClassNames().
	 */
	private String[] m_containerClassNames;
	/**
	 * Cache of container class names keyed by the transitive flag plus the requested contained
	 * class names; every access is synchronized on the map itself.
	 */
	private Map<String, String[]> m_containerClassNamesByContainment = new HashMap<String, String[]>();
	
	EboJndiLdapRealm(EboJndiLdapRealmConfig config, EbiDirectoryConnectionManager dirConnMgr) {
		assert config != null;
		assert dirConnMgr != null;
		
		this.m_config = config;
		this.m_dirConnMgr = dirConnMgr;
		assert this.m_config.getGuestName() != null;
		// The guest has the literal uid "EbiRealmUser.GUEST_UID", the configured guest name, and
		// null for the remaining fields; isGuest compares principals against this instance.
		this.m_guest = new EboJndiLdapUser(this,
				"EbiRealmUser.GUEST_UID", this.m_config.getGuestName(),
				null, null, null);
	}
	
	protected String[] getContainerClassNames() {
		// Several threads may build the array at once; the synchronized block keeps only the first
		// array assigned, so later callers all see the same array.
		if (this.m_containerClassNames == null) {
			Collection<? extends EbiDirectoryObjectClass> classDefs = this.m_dirConnMgr.getObjectSchema();
			Collection<String> classNames = new ArrayList<String>();
			for (EbiDirectoryObjectClass classDef : classDefs) {
				// Only container classes qualify, and "top" is dropped by case-insensitive
				// comparison.
				if (classDef.isContainer() && !LDAP_TOP_NAME.equalsIgnoreCase(classDef.getName())) {
					classNames.add(classDef.getName());
				}
			}
			String[] names = classNames.toArray(new String[classNames.size()]);
			synchronized(this) {
				if (this.m_containerClassNames == null) {
					this.m_containerClassNames = names;
				}
			}
		}
		return this.m_containerClassNames;
	}

	/**
	 * Get the names of the container classes that may contain the specified
	 * classes.
	 * @param containedByClassNames list of container children class names
	 * @param transitive whether should find children of children
	 * @return array of container class names
	 */
	protected String[] getContainerClassNames(Collection<String> containedByClassNames, boolean transitive) {
		// An empty or null filter falls back to the full container list, so these results are
		// never narrowed.
		if (containedByClassNames == null || containedByClassNames.isEmpty()) {
			return getContainerClassNames();
		}
		StringBuilder keyBuilder = new StringBuilder();
		// Key example: transitive false with classes ["group", "person"] gives
		// "false#groupperson"; the names are joined with no separator in iteration order.
		keyBuilder.append(Boolean.toString(transitive)).append('#');
		for (String className : containedByClassNames) {
			keyBuilder.append(className);
		}
		String key = keyBuilder.toString();
		String[] result;
		// The lookup is done under the lock, but the schema walk below runs outside it, so two
		// threads can compute the same key at once.
		synchronized(m_containerClassNamesByContainment) {
			result = m_containerClassNamesByContainment.get(key);
		}

		if (result == null) {
			Collection<String> containerClasses = new HashSet<String>();
			for (EbiDirectoryObjectClass classDef : this.m_dirConnMgr.getObjectSchema()) {
				if (classDef.isContainer()) {
					for (String className : containedByClassNames) {
						// The break stops after the first contained class this container accepts;
						// one match is enough to add the container.
						if (classDef.mayContain(className)) {
							if (transitive) {
								// In transitive mode the container is added through addClass,
								// which also adds every class that may contain it, and so on up
								// the chain.
								addClass(containerClasses, classDef);
								break;
							} else {
								containerClasses.add(classDef.getName());
								break;
							}
						}
					}
				}
			}
			result = containerClasses.toArray(new String[containerClasses.size()]);
			// The lock is taken again before storing; if another thread stored the key first, its
			// array is returned instead, so callers for one key share the same array.
			synchronized(m_containerClassNamesByContainment) {
				String[] temp = m_containerClassNamesByContainment.get(key);
				if (temp == null) {
					// we win do update the map
					m_containerClassNamesByContainment.put(key, result);
				} else {
					// someone beat us to updating the map
					result = temp;
				}
			}
		}
		return result;
	}
	
	private void addClass(Collection<String> containerClasses, EbiDirectoryObjectClass classDef) {
		// Stops on a null definition, a class already collected (which also ends loops in the
		// containment graph), a non-structural class, or "top".
		if (classDef == null ||
				containerClasses.contains(classDef.getName()) || 
				!classDef.isStructural() ||
				classDef.getName().equalsIgnoreCase(LDAP_TOP_NAME)) {
			return;
		}
		containerClasses.add(classDef.getName());
		for (String contains : classDef.getContainedBy()) {
			// Recurses into each class named by getContainedBy, resolving it through the
			// connection manager; an unknown name yields null and ends that branch.
			addClass(containerClasses, this.m_dirConnMgr.getObjectClassDefinition(contains));
		}
	}
	

	public void modifyUserPassword(final EbiContext context, final String username, String origPwd, String newPwd)
		throws EboUnrecoverableSystemException, EboSecurityException, EboInvalidCredentialsException {
		
		ModificationItem[] mods;
		// A null username is rejected with the literal "null" placeholders before any directory
		// access.
		if(username == null){
            throw new EboSecurityException(BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_INVALID_PRINCIPAL,"null", "null");
		}
		
		DirContext ctx = null;
		// The DN comes from looking up the user entry, so username is expected to be a DN that
		// getRealmUser can find.
		final String userDN = EboJndiLdapUtility.escapeName(getUser(username).getName());

        try {
            // The modification uses the caller's own user context rather than the admin
            // connection, so the directory checks the logged-in user's rights.
            ctx = m_dirConnMgr.getUserContext(context, false);
            // With the old password both changes go in one modifyAttributes call: removing the old
            // userPassword value, then adding the new one. Without it only the new value is added.
            if(origPwd != null){
            	mods = new ModificationItem[2];
               	mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("userPassword", origPwd));
                mods[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute("userPassword", newPwd));
            }
            else{
            	mods = new ModificationItem[1];
            	mods[0] = new    ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute("userPassword", newPwd));
            }
            ctx.modifyAttributes(userDN, mods);
        }
        catch(AuthenticationException ex)
        {
            // A bind failure on the user context is reported as invalid credentials for this DN
            // and authority.
            throw new EboInvalidCredentialsException(ex, userDN, m_dirConnMgr.getAuthority());
        }
        catch (NoPermissionException e) {
			// Lack of permission is reported with the name of the user authenticated in this
			// context.
			throw new EboSecurityException(e, BUNDLE_ID, EboLdapDirectoryRsrc.ERR_INSUFFICIENT_PRIVLEDGE, getAuthenticatedUser(context).getName());
		}
		catch (EboDirectoryConnectionException e) {
			throw new EboUnrecoverableSystemException(e);
		}
        catch (NamingException e) {
        	throw new EboUnrecoverableSystemException(e, BUNDLE_ID, EboLdapDirectoryRsrc.ERR_LDAP_UNEXPECTED);
		}
        finally
        {
            // The user context is closed on every path; closeContext accepts the null left when
            // getUserContext throws.
            closeContext(ctx);
        }
	}
	
	
	/**
     * @see com.syrorio.fw.directory.api.EbiRealm#getRealmName()
     */
	public final String getRealmName() {
		return JNDI_LDAP_REALM;
	}


	public List<EbiRealmPrincipal> getUsersWithLoginAttr(EbiDirectoryUsersQuery uquery)
			throws EboSecurityException, EboUnrecoverableSystemException {
		return getRealmUsers(uquery, this.m_config.getLoginAttrib());
	}
	

	public List<EbiRealmPrincipal> getUsers(EbiDirectoryUsersQuery uquery)
			throws EboSecurityException, EboUnrecoverableSystemException {
		
		return getRealmUsers(uquery, this.m_config.getNamingAttrib());
	}
	
	/**
	 * Shared by getUsers and getUsersWithLoginAttr; only the attribute the prefix filter is
	 * applied to differs.
	 */
	private List<EbiRealmPrincipal> getRealmUsers(EbiDirectoryUsersQuery uquery, String namingAttribute)
			throws EboSecurityException, EboUnrecoverableSystemException {
		assert uquery != null;
		assert namingAttribute != null && !"".equals(namingAttribute);
		// get the user search parameters
		final String userIDStartsWith = uquery.getUserIDStartsWith();
		// An empty or null prefix means no name filter; otherwise it is lowercased and, below,
		// escaped before being bound as the second argument.
		final String startUser = 
			(userIDStartsWith == null || userIDStartsWith.equals("")) ? null : userIDStartsWith.toLowerCase();

		final EbiJndiQuery query = getJndiQuery(this.m_config.getUserContainer(), this.m_config.getUserScope());
		query.setCountLimit(uquery.getMaxCount());

		EbiQueryExpression expr1 =
			query.whereAttributeOpWithArg(this.m_config.getObjectClass(), 0, false);
		query.setWhere(expr1);
		if(startUser != null){
			EbiQueryExpression expr2 =
				query.whereAttributeOpWithArg(namingAttribute, 7, false);
			expr1.andExpression(expr2);
			query.setArguments(
				new String[] {this.m_config.getUserObjClass(), EboJndiLdapUtility.escapeAttr(startUser)});
		}
		else{
			query.setArguments(new String[] {this.m_config.getUserObjClass()});
		}
		// specify only the UUID as the return attribute
 		query.addSelect(this.m_config.getUuidAttrib());
 		final NamingEnumeration<SearchResult> ne = doJndiSearch(query);

 		final List<EbiRealmPrincipal> coll = new ArrayList<EbiRealmPrincipal>();
		try {
			// With no results at all an immutable empty list is returned instead of the mutable
			// ArrayList.
			if (ne.hasMore()) {
				while (ne.hasMore()) {
					final SearchResult sr = (SearchResult)ne.next();
					final String princName = EboJndiLdapUtility.unescapeName(sr.getNameInNamespace());
					final String uuid = stringAttr(sr, this.m_config.getUuidAttrib());
					// A null UUID is passed through unchanged; unlike createRealmUserObject, this
					// path never writes a UUID.
					final EboJndiLdapUser jndiUser = new EboJndiLdapUser(this, uuid, princName);
					coll.add(jndiUser);
				}
			}
			else {
				return Collections.emptyList();
			}
		}
		catch (SizeLimitExceededException sle) {
			// don't care
			getLogger().debug("Got more than the requested limit results.", sle);
		}
		catch (NoPermissionException ex){
			// The error message names the admin account, since the search runs on the admin
			// connection; getAdminUser falls back to "admin".
			throw new EboSecurityException(ex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_ACCESS_DENIED, getAdminUser());
		}
		catch (NamingException nex) {
		    throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
		}
		finally {
			closeNamingEnumeration(ne);
		}
		return coll;
	}
	
	/**
	 * Returns only the first value, cast to String, or null when the entry has no such attribute.
	 */
	private String stringAttr(SearchResult sr, String attrName) throws NamingException {
		final Attribute attr = sr.getAttributes().get(attrName);
		return (attr == null) ? null : (String)attr.get();
	}

	/*
	 * @see EbiRealm#getUser(String)
	 */
	 public EbiRealmUser getUser(String username)
	 	throws EboUnrecoverableSystemException {
		 return getRealmUser(username);
	 }

	 public EbiRealmUser getUser(String userName, boolean flush)
		throws EboUnrecoverableSystemException {
		assert false : "This method is not implemented in this class";
		return getRealmUser(userName);
	 }

	 /**
	  * Searches the user container for entries whose UUID attribute equals the given value, and
	  * returns the first match or null.
	  */
	 public EbiRealmUser getUserByUUID(String uuid) throws EboUnrecoverableSystemException {
		final List<EbiRealmUser> results = findRealmUser(uuid, this.m_config.getUuidAttrib());
		assert results.size() < 2 : "Found more than one user for a UUID!";
		 return results.isEmpty() ? null : (EbiRealmUser)results.get(0);
	 }

	 /**
	  * Reads one user entry by its DN with a base search, returning null if it is not found.
	  */
	 private EbiRealmUser getRealmUser(String username)
	 	throws EboUnrecoverableSystemException {
		assert (username != null && !"".equals(username));
		assert username.indexOf('=') != -1 : "Expected a valid DN";
		// username already contains dn. So search object dn base and get attributes.
		final EbiJndiQuery query = getJndiQuery(stripRealmInfo(username), 0);
 		// specify all the attributes as the return attributes
 		query.addSelect(this.m_config.getUuidAttrib());
 		query.addSelect(this.m_config.getFnameAttrib());
 		query.addSelect(this.m_config.getLnameAttrib());
 		query.addSelect(this.m_config.getEmailAttrib());
 		query.addSelect(this.m_config.getPreferredLocaleAttrib());
 		final NamingEnumeration<SearchResult> ne = doJndiSearch(query);
		try {
			if (!ne.hasMore()) {
				// no user found
				return null;
			}
			
			final SearchResult sr = (SearchResult)ne.next();
			assert !ne.hasMore() : "There should be only one result since queried on the object scope";
			final String userDN = sr.getNameInNamespace();
			// Builds the user through createRealmUserObject, which writes a new UUID to the entry
			// when it has none.
			return createRealmUserObject(userDN,
					stringAttr(sr, this.m_config.getUuidAttrib()),
					stringAttr(sr, this.m_config.getFnameAttrib()), 
					stringAttr(sr, this.m_config.getLnameAttrib()),
					stringAttr(sr, this.m_config.getPreferredLocaleAttrib()));
		}
		catch (NamingException nex) {
	            throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
	    }
		finally {
		        closeNamingEnumeration(ne);
		}
	
	}
	 
	/**
	 * Returns every user entry in the user container whose namingAttribute equals username
	 * exactly; the list may be empty or hold several users.
	 */
	private List<EbiRealmUser> findRealmUser(String username, String namingAttribute)
		 	throws EboUnrecoverableSystemException {
		assert (namingAttribute != null && !"".equals(namingAttribute));
		assert (username != null && !"".equals(username));
		final EbiJndiQuery query = getJndiQuery(this.m_config.getUserContainer(), this.m_config.getUserScope());
		final EbiQueryExpression expr1 =
			query.whereAttributeOpWithArg(this.m_config.getObjectClass(), 0, false);
		final EbiQueryExpression expr1a =
			query.whereAttributeOpWithArg(namingAttribute, 0, false);
		expr1.andExpression(expr1a);
		query.setWhere(expr1);
		// The argument order matches the expressions: the user object class for expr1, then
		// username for expr1a.
		query.setArguments(new String[]{this.m_config.getUserObjClass(), username});
 		// specify all the attributes as the return attributes
 		query.addSelect(this.m_config.getUuidAttrib());
 		query.addSelect(this.m_config.getFnameAttrib());
 		query.addSelect(this.m_config.getLnameAttrib());
 		query.addSelect(this.m_config.getEmailAttrib());
 		query.addSelect(this.m_config.getPreferredLocaleAttrib());
		final List<EbiRealmUser> users = new ArrayList<EbiRealmUser>();
 		final NamingEnumeration<SearchResult> ne = doJndiSearch(query);
		try {
			while (ne.hasMore()) {
				final SearchResult sr = (SearchResult) ne.next();
				final String userDN = EboJndiLdapUtility.unescapeName(sr.getNameInNamespace());
				// Each result with no UUID gets one generated and written during this loop.
				users.add(createRealmUserObject(userDN,
						stringAttr(sr, this.m_config.getUuidAttrib()),
						stringAttr(sr, this.m_config.getFnameAttrib()), 
						stringAttr(sr, this.m_config.getLnameAttrib()),
						stringAttr(sr, this.m_config.getPreferredLocaleAttrib())));
			}
		}
		catch (NamingException nex) {
	            throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
	    }
		finally {
		        closeNamingEnumeration(ne);
		}
		return users;
	}

	public List<EbiRealmPrincipal> getGroups(EbiDirectoryGroupsQuery gquery)
		throws EboUnrecoverableSystemException {
		
		assert gquery != null;

		// get the group search parameters
		final String groupStartsWith = gquery.getGroupIDStartsWith();
		// Same prefix handling as for users: an empty or null prefix means no name filter.
		final String startGroup = 
			(groupStartsWith == null || groupStartsWith.equals("")) ? null : groupStartsWith.toLowerCase();
		final EbiJndiQuery jndiQuery = getJndiQuery(this.m_config.getGroupContainer(), this.m_config.getGroupScope());
		// The stack collects arguments in the same order the expressions are added; toArray
		// returns them bottom to top, which keeps positions aligned with expressions.
		final Stack<String> queryArgs = new Stack<String>();
		final EbiQueryExpression expr1 =
			jndiQuery.whereAttributeOpWithArg(this.m_config.getObjectClass(), 0, false);
		queryArgs.push(this.m_config.getGroupObjClass());
		// With dynamic groups disabled, a second object-class expression, flagged true and bound
		// to the dynamic group class, is added.
		if(!this.m_config.getUseDynamicGroups()){
			final EbiQueryExpression expr2 =
				jndiQuery.whereAttributeOpWithArg(this.m_config.getObjectClass(), 0, true);
			expr1.andExpression(expr2);
			queryArgs.push(this.m_config.getDynamicGroupObjClass());
		}
		if(startGroup != null){
			final EbiQueryExpression expr3 =
				jndiQuery.whereAttributeOpWithArg(this.m_config.getNamingAttrib(), 7, false);
			expr1.andExpression(expr3);
			// The prefix is bound last, so it is either the second or the third argument,
			// depending on the branch above.
			queryArgs.push(EboJndiLdapUtility.escapeAttr(startGroup));
		}
		final String[] args = queryArgs.toArray(new String[queryArgs.size()]);
		jndiQuery.setWhere(expr1);
		jndiQuery.setArguments(args);
		jndiQuery.setCountLimit(gquery.getMaxCount());
		
 		final NamingEnumeration<SearchResult> ne = doJndiSearch(jndiQuery);
		try {
			final List<EbiRealmPrincipal> groups = new ArrayList<EbiRealmPrincipal>();
			// get each entry, and add the groupName attribute to the Collection.
			while (ne.hasMore()) {
				String groupName = EboJndiLdapUtility.unescapeName(((SearchResult)ne.next()).getNameInNamespace());
				groups.add(createRealmGroupObject(groupName));
			}
			// Callers get an unmodifiable view of the group list.
			return Collections.unmodifiableList(groups);
		}
		catch (NamingException nex) {
	            throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
	    }
		finally {
		        closeNamingEnumeration(ne);
		}
	}
	

	
	/*
	 * @see EbiRealm#registerLoginListener(EbiStateChangeListener)
	 */
	public boolean registerLoginListener(EbiStateChangeListener listener) {
		return this.m_eventProducer.addStateChangeListener(listener);
	}
	
	/*
	 * @see EbiRealm#getGroup(String)
	 */
	public EbiRealmGroup getGroup(String name)
		throws EboUnrecoverableSystemException {
		// Realm prefix and spaces are removed first; the group exists only if a base search on
		// that DN finds the group object class.
		final String fixedName = EboJndiLdapUtility.stripSpaces(stripRealmInfo(name));
		if (isValidGroup(fixedName)) {
			return new EboJndiLdapGroup(this, fixedName);
		}
		return null;
	}

	/*
	 * @see EbiRealm#getContainer(String)
	 */
	public EbiRealmContainer getContainer(String name)
		throws EboUnrecoverableSystemException {
		String searchName = stripRealmInfo(name);
		// A name outside the configured root is rejected, case-insensitively, with no LDAP query.
		// Example: root "o=org" accepts "ou=sales,o=org" but not "ou=sales,o=other".
		if (!searchName.toLowerCase().endsWith(this.m_config.getRootContainerName().toLowerCase())) {
			// not one of ours, we always check root
			return null;
		}
		EbiJndiQuery query = getJndiQuery(searchName, 0);
		EbiQueryExpression expr =
			query.whereAttributeIn(this.m_config.getObjectClass(), getContainerClassNames(), false);
		query.addSelect(this.m_config.getUuidAttrib());
		query.setWhere(expr);
		NamingEnumeration<SearchResult> ne = doJndiSearch(query);
		try {
			while (ne.hasMore()) {
				SearchResult sr = (SearchResult)ne.next();
				String srName = EboJndiLdapUtility.unescapeName(sr.getNameInNamespace());
				// The DN that comes back is compared case-insensitively with the requested one
				// before it is accepted.
				if (srName.equalsIgnoreCase(searchName)) {
					String uuid = stringAttr(sr, this.m_config.getUuidAttrib());
					return new EboJndiLdapRealmContainer(this, 
						(uuid == null) ? addRealmPrincipalUniqueID(srName) : uuid,
						srName);
				}
			}
		}
		catch (NamingException e) {
			throw new EboUnrecoverableSystemException(e, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
		}
		finally {
			closeNamingEnumeration(ne);
		}
		return null;
	}
	
	public List<EbiRealmPrincipal> getContainers(String startsWith) throws EboUnrecoverableSystemException {
		// The private overload returns either an ArrayList or Collections.emptyList, so the cast
		// to List holds.
		return (List<EbiRealmPrincipal>)getContainers(startsWith, getContainerClassNames());
	}

	public Collection<? extends EbiRealmPrincipal> getContainers(String namePrefix,
			Collection<String> containedByClassNames, boolean transitive) throws EboSecurityException,
			EboUnrecoverableSystemException {
		if (containedByClassNames == null || containedByClassNames.isEmpty()) {
			return getContainers(namePrefix);
		} else {
			// A non-empty class filter narrows the search to the containers computed, and cached,
			// by getContainerClassNames(Collection, boolean).
			return getContainers(namePrefix, getContainerClassNames(containedByClassNames, transitive));
		}
	}
	
	private Collection<? extends EbiRealmPrincipal> getContainers(String startsWith, String[] containerClassNames) throws EboUnrecoverableSystemException {
		// No qualifying container classes means no search at all and an empty result.
		if (containerClassNames == null || containerClassNames.length == 0) {
			return Collections.emptyList();
		}

		assert startsWith == null || !startsWith.startsWith(getRealmName());
		String containerStartsWith = 
				(startsWith == null || startsWith.equals("")) ? null : startsWith.toLowerCase();
		
 		// Searches below the configured root with scope 2, restricted to the given container
 		// classes.
 		EbiJndiQuery query = getJndiQuery(this.m_config.getRootContainerName(), 2);
		EbiQueryExpression expr =
			query.whereAttributeIn(this.m_config.getObjectClass(), containerClassNames, false);
		query.addSelect(this.m_config.getUuidAttrib());
		query.setWhere(expr);
		
		List<EbiRealmPrincipal> containers = new ArrayList<EbiRealmPrincipal>();		
 		NamingEnumeration<SearchResult> ne = doJndiSearch(query);
	 	try	 {
			while (ne.hasMore()) {
				SearchResult sr = (SearchResult)ne.next();
				// Names are lowercased, so returned container names differ in case from the
				// directory's.
				String name = EboJndiLdapUtility.unescapeName(sr.getNameInNamespace()).toLowerCase();
				if (containerStartsWith != null) {
					// check if attribute of the DN starts with the search criteria
					int idx = name.indexOf('=');
					assert idx != -1 : new StringBuffer("Container name '").append(name).append("', is not a valid LDAP name").toString();
					// The prefix is checked against the text after the first '=' of the whole DN.
					// Example: "ou=sales,o=org" with prefix "Sa" tests "sales,o=org" against "sa"
					// and matches.
					if (name.substring(idx+1).startsWith(containerStartsWith)) {
						String uuid = stringAttr(sr, this.m_config.getUuidAttrib());
						containers.add(new EboJndiLdapRealmContainer(this,
								uuid, name));
					}
				}
				else {
					String uuid = stringAttr(sr, this.m_config.getUuidAttrib());
					containers.add(new EboJndiLdapRealmContainer(this,
							uuid, name));
				}
			}
		}
	 	catch (NamingException e) {
			throw new EboUnrecoverableSystemException(e, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
		}
		finally {
			closeNamingEnumeration(ne);
		}
	 	return containers;
	}

	/*
	 * @see EbiRealm#getContainerMembershipList(EbiRealmPrincipal)
	 */
    public Set<EbiRealmContainer> getContainerMembershipList(EbiRealmPrincipal prin) 
    throws EboUnrecoverableSystemException {
    	assert prin != null;
    	assert prin.getName().indexOf(this.m_config.getNamingAttrib()+"=") != -1;
    	
    	// Each container name derived from the principal's DN is resolved through getContainer,
    	// which drops names outside the root or not of a container class.
    	List<String> names = EboJndiLdapUtility.getLdapContainerNames(prin.getName());
    	Set<EbiRealmContainer> containers = new HashSet<EbiRealmContainer>(names.size());
    	for (String name : names) {
    		EbiRealmContainer cont = getContainer(name);
    		if (cont != null) {
    			containers.add(cont);
    		}
    	}
    	return containers;
	}

	/* 
	 * @see EbiRealm#isContainerMember(EbiRealmContainer, EbiRealmPrincipal)
	 */
	public boolean isContainerMember(
			EbiRealmContainer container, 
			EbiRealmPrincipal prin) {
		
		// A pure string check with no directory access: same realm, and the principal's name ends,
		// case-sensitively, with the container's name. Example: "cn=bob,ou=sales,o=org" is a
		// member of "ou=sales,o=org".
		return container.getRealm().equals(prin.getRealm()) &&
			   prin.getName().endsWith(container.getName());
	}	

	/* 
	 * @see EbiRealm#getGroupMembershipList(EbiRealmUser)
	 */
	public Set<EbiRealmGroup> getGroupMembershipList(EbiRealmUser userPrinc)
			throws EboUnrecoverableSystemException {
		
		// A null user yields null, not an empty set.
		if(userPrinc == null){
	            return null;
		}
		final String userDN = userPrinc.getName();
		// the group memberships come from the user's member attribute and, if enabled, the dynamic groups
		final Set<EbiRealmGroup> groups = new HashSet<EbiRealmGroup>();
	    // A name without '=' is not a DN; only the guest is expected here, and it belongs to no
	    // groups.
	    if(userDN.indexOf('=') == -1){
	        	assert isGuest(userPrinc) : "Invalid principal '" + userDN +
	        		"', does not have a DN for the name and is not built in guest account.";
	        	return Collections.emptySet();
	    }
	    // Static groups come from the user's own member attribute; dynamic groups are added only
	    // when enabled. The HashSet merges any duplicates by equality.
	    addUserStaticGroupsToList(userDN, groups);
	    if(this.m_config.getUseDynamicGroups()){
	    	addUserDynamicGroupsToList(userDN, groups);
        }
	return groups;
	}

    /*
	 * @see EbiRealm#isGroupMember(EbiRealmGroup, EbiRealmUser)
	 */
	public boolean isGroupMember(EbiRealmGroup group, EbiRealmUser user) throws EboUnrecoverableSystemException {
		// Builds the user's full membership with directory searches on every call, then checks
		// whether it contains the group.
		return getGroupMembershipList(user).contains(group);
	}
	
	public EbiRealmUser authUserPassword(EbiContext context, String username, char[] password)
			throws EboUnrecoverableSystemException, EboInvalidCredentialsException {
		return authUserPassword(context, username, password, false);
	}

	public EbiRealmUser authUserPassword(EbiContext context, String username, char[] password, boolean isProxyAuth)
			throws EboUnrecoverableSystemException, EboInvalidCredentialsException {
        assert context != null;
        assert username != null;

        final EbiRealmUser user;
        // A name containing '=' is treated as a DN and read directly; any other name is matched
        // against the login attribute.
        if (username.contains("=")) {
        	user = getUser(username);
        }
        else {
        	List<EbiRealmUser> results = findRealmUser(username, m_config.getLoginAttrib());
        	switch (results.size()) {
        	case 0:
        		user = null;
        		break;
        	case 1:
        		user = (EbiRealmUser)results.get(0);
        		break;
        	default:
                // More than one account for a login name is an error rather than a guess, and the
                // matches are passed along in the exception.
                throw new EboMultipleAccountsFoundException(username, m_dirConnMgr.getAuthority(), results);
        	}
        }
        if (user == null){
            // No matching user gives the same invalid-credentials error as a wrong password.
            throw new EboInvalidCredentialsException(username, m_dirConnMgr.getAuthority() );
        }
        final String userDN = user.getName();

        try
        {
			// and prepare credentials for the UserContext to be initialized
        	EboJndiLdapUserConnectionInfoHelper.storeUserCredentials(context, 
        		new EboUserCredentials(userDN, password, false, isProxyAuth));
        	// The credentials are stored first; then any existing connection is dropped so the
        	// next getUserConnection binds with the new credentials.
        	EbiDirectoryConnection conn = EboJndiLdapUserConnectionInfoHelper.getUserDirectoryConnection(context);
        	// get rid of any previous connection
        	if(conn != null){
                EboJndiLdapUserConnectionInfoHelper.clearUserConnection(context);
        	}
        	// let's try the connection out
            m_dirConnMgr.getUserConnection(context, false);
        }
        catch(EboDirectoryConnectionException e)
        {
        	// remove the user credentials from memory
        	EboJndiLdapUserConnectionInfoHelper.clearUserCredentials(context);
        	
        	Throwable cause = e.getCause();       	
            if(cause instanceof EboInvalidCredentialsException){
            	// Invalid credentials are rethrown unwrapped; all other connection failures become
            	// unrecoverable system errors.
            	throw (EboInvalidCredentialsException)cause;
            }
            throw new EboUnrecoverableSystemException(e);
        }
		catch (DecryptionException e) {
            throw new EboUnrecoverableSystemException(e);
		}
        
        // The logon event is fired only after the bind succeeds.
        m_eventProducer.fireStateChange(new EboLogonEvent(context, user));
        
        return user;
	}
	
	/**
	 * Opens the admin connection inside doPrivileged; an EboDirectoryConnectionException from it
	 * comes back wrapped in PrivilegedActionException.
	 */
	private EbiDirectoryConnection getAdminConnection()
	throws PrivilegedActionException {
		return (EbiDirectoryConnection)
			AccessController.doPrivileged(new PrivilegedExceptionAction<EbiDirectoryConnection>() {
				public EbiDirectoryConnection run() throws EboDirectoryConnectionException {
					return m_dirConnMgr.getAdminConnection(false);
				}
			});
	}
	
	/**
	 * Gives an entry a new UUID: it first adds the auxiliary class through the admin connection,
	 * then writes a freshly generated UUID and returns it.
	 */
	private String addRealmPrincipalUniqueID(String prinName)
	throws EboUnrecoverableSystemException{
		EbiDirectoryConnection conn;
		try {
			conn = getAdminConnection();
		} catch (PrivilegedActionException e) {
		 	// The wrapped exception is cast to LocalizedException to build the system exception.
		 	throw new EboUnrecoverableSystemException((LocalizedException)e.getException());
		}
		try {
			EboJndiLdapUtility.addAuxClass(conn, prinName, this.m_config.getObjectClass(), this.m_config.getAuxClass());
		}
		catch (NamingException e) {
			// Ignore if a value for auxclass already is present.
			getLogger().trace(e);
		}
                
        // A new UUID is generated on every call; nothing here checks whether another thread is
        // writing one to the same entry.
        String uuid = UUID.generate().toString();
		try {
			// We add UUID for a new EbiRealmPrincipal
			addUuid(conn, prinName, this.m_config.getUuidAttrib(), uuid);
		}
		catch (NoPermissionException ex) {
            // The error names the admin user and the entry that could not be updated.
            throw new EboUnrecoverableSystemException(ex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_NO_PERMISSION, conn.getUserName(), prinName);
        }
        catch (NamingException nex) {
            throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
        }
		return uuid;
	}
		
	public boolean isGuest(EbiRealmPrincipal princ) {
		return this.m_guest.equals(princ);
	}

	/*
	 * @see EbiRealm#getGuest()
	 */
	public final EbiRealmUser getGuest() {
		return this.m_guest;
	}

	/**
	 * Ends the context's logon: fires the logoff event, unauthenticates the user connection, and
	 * logs off the session.
	 */
	public void logoff(EbiContext context) throws EboUnrecoverableSystemException {
		assert context != null;
		// collect the current user for the event
		EbiRealmUser user =	 getAuthenticatedUser(context);
		// fire events
		m_eventProducer.fireStateChange(new EboLogoffEvent(context, user));

		// get rid of any user credentials
		EbiDirectoryConnection jndiConn = EboJndiLdapUserConnectionInfoHelper.getUserDirectoryConnection(context);
		if (jndiConn != null) {
			// Unauthenticating the stored connection drops the user's bound credentials; a context
			// with no connection skips this step.
			jndiConn.unauthenticate();
		}
		EbiSession ebiSession = context.getEbiSession();
		if(ebiSession != null){
		    ebiSession.logoff();
		}
	}

	/*
	 * @see EbiRealm#getAuthenticatedUser(EbiContext)
	 */
	public EbiRealmUser getAuthenticatedUser(EbiContext context) throws EboUnrecoverableSystemException {
		// A null context, no user connection, or the guest's name all give null; any other DN is
		// looked up again in the directory on every call.
		if (context == null) {
			return null;
		}
		EbiDirectoryConnection jndiConn = EboJndiLdapUserConnectionInfoHelper.getUserDirectoryConnection(context);
		String userDN = null;
		if(jndiConn != null){
			userDN =   jndiConn.getUserName();
		}
		return userDN != null && !userDN.equals(this.m_guest.getName()) ? getUser(userDN) : null;
	}
	 
    public final boolean matchContainsPassword(EbiContext context, String match){
		// Credentials are present only after authUserPassword has stored them in this context.
		EboUserCredentials creds = EboJndiLdapUserConnectionInfoHelper.getUserCredentials(context);
		assert creds != null : "Expected user to be logged in already before this method call!";
        return creds.ifContainsPassword(match);
    }
		
	/**
	 * Create the realm object for a user
	 * @param userDN - Fully qualified name of a user
	 * @return EbiRealmUser - Realm user object
	 * @throws EboUnrecoverableSystemException 
	 */
    private EbiRealmUser createRealmUserObject(String userDN, String uuid, String fname, String lname, String preferredLocale) 
    throws EboUnrecoverableSystemException{
        assert userDN != null;
        assert userDN.indexOf('=') != 1 : "Expected full DN for user";
        // A missing UUID triggers addRealmPrincipalUniqueID, so building a user object can write
        // to the directory.
        return new EboJndiLdapUser(this,
        	(uuid == null) ? addRealmPrincipalUniqueID(userDN) : uuid, 
        	userDN, fname, lname, preferredLocale);
    }

    /**
	 * Create the realm object for a group
	 * @param group - Fully qualified name of a group
	 * @return EbiRealmGroup - Realm group object
	 */
    private EbiRealmGroup createRealmGroupObject(String group){
        assert group != null;
        assert group.indexOf('=') != 1 : "Expected full DN for group";
        
        return new EboJndiLdapGroup(this, group);
    }

    // catch the naming exception when closing the resources
    private void closeContext(DirContext ctx){
    	// Close failures are only logged at debug, so cleanup in finally blocks never replaces the
    	// original exception.
    	if(ctx != null){
            try{
                ctx.close(); }
            catch(NamingException e){ getLogger().debug(e); }
        }
    }
    private void closeNamingEnumeration(NamingEnumeration<SearchResult> ne){
		if (ne != null) {
		        try {
					ne.close();
				} catch (NamingException e) { getLogger().debug(e); }
		}
    }

    // method checks with LDAP PROVIDER if this principal (group) is valid
	private boolean isValidGroup(String name) throws EboUnrecoverableSystemException {
		// A group is valid if a base search on its DN matches the configured group object class.
		return isValidClass(name, this.m_config.getGroupObjClass());
	}
	
	private boolean isValidClass(String dn, String classType) throws EboUnrecoverableSystemException {
		// Scope 0 limits the search to the DN itself; any result means the entry has the class.
		final EbiJndiQuery query = getJndiQuery(dn, 0);
		EbiQueryExpression expr1 =
			query.whereAttributeOpWithArg(this.m_config.getObjectClass(), 0, false);
		query.setWhere(expr1);
		query.setArguments(new String[]{classType});
		NamingEnumeration<SearchResult> ne = doJndiSearch(query);
		try {
			return ne.hasMoreElements();
		}
		finally {
	        closeNamingEnumeration(ne);
		}
	}

    
    /**
     * Used only for error messages; if the admin connection cannot be opened, the literal "admin"
     * is returned.
     */
    private String getAdminUser()
    {
        try	{
            return getAdminConnection().getUserName();
        }catch(PrivilegedActionException e){
            getLogger().debug(e.getException());
            return "admin";
        }
    }
    
    private EbiJndiQuery getJndiQuery(String baseDn, int scope) {
        EbiJndiQuery query = new EboJndiQuery();
        // Callers pass unescaped DNs; escaping happens here, once, for every query built by this
        // class.
        query.setContextName(EboJndiLdapUtility.escapeName(baseDn));
        query.setSearchScope(scope);
        return query;
    }

	// adds the dynamic groups listing the user as member
	private void addUserDynamicGroupsToList(String userDN, Set<EbiRealmGroup> targetList) throws EboUnrecoverableSystemException {
    	assert userDN != null;
    	assert userDN.indexOf('=') != -1;
    	assert targetList != null;
    	
		final EbiJndiQuery query = getJndiQuery(this.m_config.getGroupContainer(), this.m_config.getGroupScope());
		final EbiQueryExpression expr1 =
			query.whereAttributeOpWithArg(this.m_config.getObjectClass(), 0, false);
		final EbiQueryExpression expr2 =
			query.whereAttributeOpWithArg(this.m_config.getGroupMemberAttrib(), 0, false);
		expr1.andExpression(expr2);
		query.setWhere(expr1);
		// The arguments line up with expr1 (dynamic group class) and expr2 (user DN).
		query.setArguments(new String[]{this.m_config.getDynamicGroupObjClass(), EboJndiLdapUtility.escapeAttr(userDN)});
 		final NamingEnumeration<SearchResult> ne = doJndiSearch(query);
		try {
			// get each entry, and add the groupName attribute to the Collection.
			while (ne.hasMore()) {
				final String groupName = EboJndiLdapUtility.unescapeName(((SearchResult)ne.next()).getNameInNamespace());
				targetList.add(createRealmGroupObject(groupName));
			}
		}
		catch (NamingException nex) {
	            throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
	    }
		finally {
			closeNamingEnumeration(ne);
		}
	}

	// adds the static groups named in the user's member attribute
	private void addUserStaticGroupsToList(String userDN, Set<EbiRealmGroup> targetList)
		throws EboUnrecoverableSystemException {

    	assert userDN != null;
    	assert userDN.indexOf('=') != -1;
    	assert targetList != null;
    	
		// Base search on the user's own entry, reading only the attribute that lists static group
		// DNs.
		final EbiJndiQuery query = getJndiQuery(userDN, 0);
		query.addSelect(this.m_config.getUserMemberAttrib());
		query.setCountLimit(1);	// should be only one userDN found
 		final NamingEnumeration<SearchResult> ne = doJndiSearch(query);
		try {
			assert ne.hasMore() : "User '" + userDN + "' does not exist";
			SearchResult sr = ne.next();
			// A user with no member attribute adds nothing, leaving the set unchanged.
			final Attribute staticGroups = sr.getAttributes().get(this.m_config.getUserMemberAttrib());
			if (staticGroups != null) {
				addUserStaticGroupsToList(staticGroups, targetList);
			}
		}
		catch (NamingException nex) {
	            throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
	    }
		finally {
			closeNamingEnumeration(ne);
		}
	}
	/**
	 * Adds one group per value of the attribute, unescaping each DN before building the group
	 * object.
	 */
	private void addUserStaticGroupsToList(Attribute staticGroups, Set<EbiRealmGroup> targetList)
	throws EboUnrecoverableSystemException {
		assert staticGroups != null;
	    assert targetList != null;
	    
	    try {
	    	int size = staticGroups.size();
			for (int i = 0; i < size; i++) {
				String groupDN = (String)staticGroups.get(i);
				targetList.add(createRealmGroupObject(EboJndiLdapUtility.unescapeName(groupDN)));
			}
	    }
	    catch (NamingException nex) {
	            throw new EboUnrecoverableSystemException(nex, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED);
	    }
	}

    /**
     * Writes the UUID, retrying only on SchemaViolationException; any other NamingException
     * propagates at once.
     */
    private void addUuid(EbiDirectoryConnection jconn, String userDn, String uuidAttrib, String uuid)
    		throws NamingException, EboUnrecoverableSystemException {
    	NamingException ne = null;
		// Retry count plus one attempts in total. Example: a retry count of 2 and a sleep of 3
		// gives up to three writes, with 3000 ms pauses after each failure.
		for(int ii=0; ii < this.m_config.getAddUUIDRetryCount()+1; ++ii){
    		ne = null;
	   		try {
        		// We add UUID for a new EbiRealmPrincipal
                EboJndiLdapUtility.writeStringAttribValue(jconn, userDn, uuidAttrib,	uuid);
            }
    		catch (SchemaViolationException sve) {
    			ne = sve;
    		    // wait before the next attempt
    		    try {
    		    	// A pause also follows the final failed attempt, before the last schema
    		    	// violation is rethrown.
    		    	Thread.sleep(this.m_config.getAddUUIDRetrySleep()*1000);
    		    }
    		    catch (InterruptedException ie) {
    		    	getLogger().debug(ie);
    		    }
    			continue;
    		}
    		// A successful write leaves ne null and ends the loop, so nothing is thrown.
    		break;
    	}
		if (ne != null) {
			throw ne;
		}
    }
	/**
	 * Runs a query on a new admin DirContext and returns the open enumeration; the caller must
	 * close it.
	 */
	private NamingEnumeration<SearchResult> doJndiSearch(EbiJndiQuery query) throws EboUnrecoverableSystemException {
		try {
			try {
				query.setDirContext(getAdminConnection().getDirectoryContext());
			} catch (PrivilegedActionException e) {
			 	// The wrapped exception is cast to EboDirectoryConnectionException, the type
			 	// getAdminConnection's action throws.
			 	throw new EboUnrecoverableSystemException((EboDirectoryConnectionException)e.getException());
			}
			return EboJndiLdapUtility.findSearchResults(query);
		}
		finally {
			// The admin context is closed as soon as the search returns or fails; the caller still
			// iterates and closes the enumeration.
			closeContext(query.getDirContext());
		}
	}
	
	protected final String stripRealmInfo(String qualName){
		String name = qualName;
		if(qualName != null){
		    final int idx = qualName.lastIndexOf('\\');
		    // Strips only names that contain both a backslash and the realm name. Example:
		    // "LDAPRealm\cn=bob,o=org" becomes "cn=bob,o=org"; names without the realm name, and
		    // null, are returned unchanged.
		    if(idx >= 0 && qualName.indexOf(getRealmName()) != -1){
		    	name = qualName.substring(idx+1);
		    }
		}
	    return name;
	}
	private static ILogger getLogger() {
		// Looks the logger up on every call; nothing is cached in a field.
		return LogManager.getLoggerFactory().getLogger(EboJndiLdapRealm.class);
	}
}
