package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.BundleId;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.soa.util.CodeBaseSecurity;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.api.EbiDirectoryConnectionManager;
import com.syrorio.fw.directory.api.EbiDirectoryObjectClass;
import com.syrorio.fw.directory.api.EboDirectoryConnectionException;
import com.syrorio.fw.directory.api.EboInvalidCredentialsException;
import com.syrorio.fw.directory.api.EboSamlFailureException;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboUserCredentials;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

/* package */ class EboLdapDirectoryConnectionManager implements EbiDirectoryConnectionManager {

	/**
	 * Share of a non-mandatory-secure pool made plain; the secure share is the remainder, rounded
	 * up. For 10 connections: floor(10*0.8)=8 plain, ceil(10*0.2)=2 secure; for 3 connections:
	 * floor(2.4)=2 plain, ceil(0.6)=1 secure, so the two counts always add up to the total.
	 */
	static final double CONN_SECURE_RATIO = 0.80D;

    private static final BundleId BUNDLE_ID = new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID);

    private final CodeBaseSecurity m_security;
    private final Queue<EbiDirectoryConnection> m_generalAdminConnections;
    private final Queue<EbiDirectoryConnection> m_secureAdminConnections;
    private final Queue<EbiDirectoryConnection> m_generalGuestConnections;
    private final Queue<EbiDirectoryConnection> m_secureGuestConnections;
    private final String m_ldapHost;
    private final int m_securePort;
    private final int m_plainPort;
    private final boolean m_mandatorySecureUserConnections;
    private final Map<String, EboLdapDirectoryObjectClass> m_objectClassDefinitions;

    /**
     * Constructor.
     *
     * @param config The directory connection configuration.
     *
     * @param security The codebase security object to use in determining if the calling code base is allowed the admin connections the manager has.
     *
     * @throws EboUnrecoverableSystemException If the manager could not be configured.
     *
     * @throws EboInvalidCredentialsException If a server connection could not be created because the specified credentials are not valid.
     */
    /* package */ EboLdapDirectoryConnectionManager( EboLdapDirectoryConnectionConfig config, CodeBaseSecurity security ) throws EboUnrecoverableSystemException, EboInvalidCredentialsException {
        // Admin credentials come from a static accessor on the config class, not from the passed
        // config instance; only the host is read from the instance for the error.
        EboUserCredentials adminCredentials =  EboLdapDirectoryConnectionConfig.getAdminCredentials();

        // Null or empty username or encrypted password fails here, before any connection is
        // opened.
        if( adminCredentials == null ||
            adminCredentials.getUsername() == null || adminCredentials.getUsername().equals("") ||
            adminCredentials.getEncPassword() == null || adminCredentials.getEncPassword().equals("")
        ) {
            throw new EboInvalidCredentialsException( null, config.getLdapHost());
        }

        m_security = security;
        m_ldapHost = config.getLdapHost();
        m_plainPort = config.getPlainPort();
        m_securePort = config.getSecurePort();

        // By default, we will create both plain and secure connections.
        if( config.getMandatorySecureAdminConnections() ) {
        	m_secureAdminConnections = createConnectionArray(adminCredentials, config.getNumAdminConnections(), true /* create secure */ );
        	// When admin connections must be secure, both fields refer to the same queue, so
        	// general and secure requests draw from one pool.
        	m_generalAdminConnections = m_secureAdminConnections;
        }
        else {
        	// With a total of 1, floor(0.8) gives 0 plain connections, which trips the size
        	// assertion in createConnectionArray when assertions are on.
        	int numPlainConnections = (int)Math.floor(config.getNumAdminConnections() * CONN_SECURE_RATIO);
        	int numSecureConnections = (int)Math.ceil(config.getNumAdminConnections() * (1.0D - CONN_SECURE_RATIO));

        	m_generalAdminConnections = createConnectionArray(adminCredentials, numPlainConnections, false /* create secure */ );
          	m_secureAdminConnections = createConnectionArray(adminCredentials, numSecureConnections, true /* create secure */ );
        	// The secure connections are also added to the general queue, so a general request may
        	// return a secure connection; the secure queue stays secure-only.
        	m_generalAdminConnections.addAll(m_secureAdminConnections);

        }

        m_mandatorySecureUserConnections = config.getMandatorySecureUserConnections();

        if (m_mandatorySecureUserConnections) {
        	m_secureGuestConnections = createConnectionArray(config.m_guestCredentials, config.getNumGuestConnections(), true /* create secure */ );
            m_generalGuestConnections = m_secureGuestConnections;        	
        }
        else {
        	int numPlainGuestConnections = (int)Math.floor(config.getNumGuestConnections() * CONN_SECURE_RATIO);
        	// Same split as for admin connections: for 5 guest connections, 4 plain and 1 secure.
        	int numSecureGuestConnections = (int)Math.ceil(config.getNumGuestConnections() * (1.0D - CONN_SECURE_RATIO));

        	m_generalGuestConnections = createConnectionArray(config.m_guestCredentials, numPlainGuestConnections, false /* create secure */ );
          	m_secureGuestConnections = createConnectionArray(config.m_guestCredentials, numSecureGuestConnections, true /* create secure */ );
          	m_generalGuestConnections.addAll(m_secureGuestConnections);
        }

        // Must run last: schema loading uses an admin connection, so the admin pools have to exist
        // first.
        m_objectClassDefinitions = initObjectClasses();
    }


    /**
     * @see com.syrorio.fw.directory.api.EbiDirectoryConnectionManager#getAdminConnection(boolean)
     */
    @Override
    public final EbiDirectoryConnection getAdminConnection( boolean requireSecure ) {
        // Checked on every call, so callers without code-base permission cannot obtain an admin
        // connection.
        m_security.checkCodeBasePermission();
        return getNextConnection(requireSecure ? m_secureAdminConnections : m_generalAdminConnections);
    }


	/**
	 * @see com.syrorio.fw.directory.api.EbiDirectoryConnectionManager#getUserConnection(com.syrorio.fw.api.EbiContext, boolean)
	 */
	@Override
	public final EbiDirectoryConnection getUserConnection(EbiContext context, boolean requireSecure)
			throws EboDirectoryConnectionException {
		assert context != null;
		// Mandatory secure user connections override a caller who asks for a plain connection.
		boolean needSecureConnection = requireSecure || m_mandatorySecureUserConnections;

        EboUserCredentials credentials = EboJndiLdapUserConnectionInfoHelper.getUserCredentials(context);
        if (credentials == null) {
            assert EboJndiLdapUserConnectionInfoHelper.getUserDirectoryConnection(context) == null :
                "Unexpected state, connection available while credentials are missing!";
            return getGuestConnection(needSecureConnection);
        }

        EbiDirectoryConnection conn = EboJndiLdapUserConnectionInfoHelper.getUserDirectoryConnection(context);
        // A stored connection is reused when it is already secure or security is not needed;
        // otherwise a new one is built below.
        if( conn != null && (!needSecureConnection || conn.isSecure() ) ) {
            return conn;
        }

		// We shouldn't have a connection yet, or else it is not sufficiently secure.  Verify that our connection is unauthenticated before performing our own authentication.
    	if( conn != null && conn.isAuthenticated() ) {
            try {
            	conn.unauthenticate();
            }
            catch (EboUnrecoverableSystemException e) {
            	getLogger().debug(e);
            }
    	}

        EbiDirectoryConnection newConn = createDirectoryConnection( credentials, needSecureConnection );
        try {
            newConn.authenticate();
            // Stored only after authentication succeeds, so a failed login never replaces the
            // context's connection.
            EboJndiLdapUserConnectionInfoHelper.storeUserConnection(context, newConn);
            return newConn;
        }
        catch (EboUnrecoverableSystemException e) {
            throw new EboDirectoryConnectionException(e);
        }
        catch (EboInvalidCredentialsException e) {
        	Throwable failure = e;
            // SAML logins wrap the failure in a SAML-specific exception; the outer exception still
            // carries the username and authority.
            if (credentials.getType() == EboUserCredentials.CredType.SAML) {
            	failure = new EboSamlFailureException(failure, e.getUsername(), e.getAuthority());
            }
            throw new EboDirectoryConnectionException(failure, BUNDLE_ID, EboDirectoryExceptionRsrc.ERR_LDAP_AUTHENTICATION_FAILED,
                e.getUsername(), e.getAuthority());
        }
	}


	/**
     * Returns the directory context of an admin connection.
     */
    public final DirContext getAdminContext( boolean requireSecure ) throws EboDirectoryConnectionException {
        try {
            return getAdminConnection(requireSecure).getDirectoryContext();
        } catch (EboUnrecoverableSystemException e) {
            throw new EboDirectoryConnectionException(e);
        }
    }


	/**
	 * @see com.syrorio.fw.directory.api.EbiDirectoryConnectionManager#getUserContext(com.syrorio.fw.api.EbiContext, boolean)
	 */
	@Override
	public final DirContext getUserContext(EbiContext context, boolean requireSecure)
			throws EboDirectoryConnectionException {
        try {
        	return getUserConnection(context, requireSecure).getDirectoryContext();
        } catch (EboUnrecoverableSystemException e) {
            throw new EboDirectoryConnectionException(e);
        }
	}


	/**
     * @see com.syrorio.fw.directory.api.EbiDirectoryConnectionManager#getAuthority()
     */
    @Override
    public final String getAuthority() {
        return m_ldapHost;
    }


    /**
     * @see com.syrorio.fw.directory.api.EbiDirectoryConnectionManager#getObjectSchema()
     */
    @Override
    public Collection<? extends EboLdapDirectoryObjectClass> getObjectSchema() {
        return m_objectClassDefinitions.values();
    }


    /**
     * @see com.syrorio.fw.directory.api.EbiDirectoryConnectionManager#getObjectClassDefinition(java.lang.String)
     */
    @Override
    public EbiDirectoryObjectClass getObjectClassDefinition(String name) {
    	EbiDirectoryObjectClass result = null;

        if (name != null && !name.isEmpty()) {
            result = m_objectClassDefinitions.get(name);
        }

    	return result;
    }


    /**
     * Returns the next pooled guest connection.
     */
    private final EbiDirectoryConnection getGuestConnection( boolean requireSecure ) {
        return getNextConnection(requireSecure ? m_secureGuestConnections : m_generalGuestConnections);
    }


    /**
     * Creates and authenticates a pool of connections.
     *
     * @param creds The credentials for the connections
     * @param size The number of connections to create
     * @param secure Indicates whether the connections should be secure or not
     * @return The pool of authenticated connections
     * @throws EboUnrecoverableSystemException
     * @throws EboInvalidCredentialsException
     */
    private final Queue<EbiDirectoryConnection> createConnectionArray( EboUserCredentials creds, int size, boolean secure )
                                                                                throws EboUnrecoverableSystemException,
                                                                                       EboInvalidCredentialsException {
        // Size must be positive; with assertions off a size of 0 returns an empty queue, which
        // makes getNextConnection return null.
        assert (size > 0);

        // A concurrent queue because getNextConnection and the addAll during construction touch
        // it; rotation itself is also synchronized on the queue.
        Queue<EbiDirectoryConnection> conns = new ConcurrentLinkedQueue<EbiDirectoryConnection>();
        EbiDirectoryConnection jndiConn;

        for (int i=0; i<size; i++) {
            jndiConn = createDirectoryConnection( creds, secure );
            // Each connection is authenticated while it is built, so one bad credential aborts the
            // whole manager construction.
            jndiConn.authenticate();
            conns.add( jndiConn );
        }

        return conns;
    }


	/**
     * Creates the actual connection to the directory.
     *
     * @param creds The credentials for the connection
     * @param secure Indicates whether the connection should be secure or not
     * @return The connection.  Will not be null.
     */
    protected EbiDirectoryConnection createDirectoryConnection(EboUserCredentials creds, boolean secure) {
        assert (creds != null);
        // Picks the secure or plain port to match the secure flag.
        return new EboLdapDirectoryConnection( m_ldapHost, secure ? m_securePort : m_plainPort, creds, secure );
    }


    // Round-robin: takes the head of the pool and puts it back at the tail.
    private final EbiDirectoryConnection getNextConnection( Queue<EbiDirectoryConnection> pool ) {
        assert (pool != null);

        EbiDirectoryConnection conn;
        // Poll and offer must happen as one step; otherwise two threads could interleave and drop
        // or duplicate a pooled connection. An empty pool yields null.
        synchronized (pool) {
            conn = pool.poll();
            pool.offer(conn);
        }
        return conn;
    }


    private Map<String, EboLdapDirectoryObjectClass> initObjectClasses() {
        // Names are compared case-insensitively, so lookups such as getObjectClassDefinition
        // ignore case.
        Map<String, EboLdapDirectoryObjectClass> classesByName = new TreeMap<String, EboLdapDirectoryObjectClass>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }});

        // Searching for the schema is safer in case of changes in the schema, but may not work against older LDAP
        // servers.
        try {
        	DirContext context = getAdminContext(false);
        	DirContext schema = context.getSchema("cn=schema");
            NamingEnumeration<SearchResult> results = schema.search("ClassDefinition", null);

            // Iterate through the enumeration returning the search results.
            for (SearchResult result : Collections.list(results)) {
                EboLdapDirectoryObjectClass classDef = new EboLdapDirectoryObjectClass(result.getAttributes());
            	classesByName.put(classDef.getName(), classDef);
            }

            // Once the class definitions have been loaded, we'll need to process them to link the containing classes to the contained classes.
            for (EboLdapDirectoryObjectClass classDef : classesByName.values()) {
            	for (String container : classDef.getContainedBy()) {
            		EboLdapDirectoryObjectClass containerClass = classesByName.get(container);
            		if (containerClass != null) {
            			containerClass.addContainedClass(classDef.getName());
            		}
            	}
            }
        }
        catch (EboDirectoryConnectionException | NamingException e) {
        	/*
        	 * If we can't load the schema from the directory for any reason, load the standard object classes that we're interested in in the event the
        	 * directory server doesn't support looking at the schema.
        	 */
            getLogger().debug(e);
            // Fallback set of four standard classes, used when the schema cannot be read over the
            // admin connection.
            classesByName.put(EboLdapDirectoryObjectClass.ORGANIZATION.getName(), EboLdapDirectoryObjectClass.ORGANIZATION);
            classesByName.put(EboLdapDirectoryObjectClass.ORGANIZATIONAL_UNIT.getName(), EboLdapDirectoryObjectClass.ORGANIZATIONAL_UNIT);
            classesByName.put(EboLdapDirectoryObjectClass.GROUP_OF_NAMES.getName(), EboLdapDirectoryObjectClass.GROUP_OF_NAMES);
            classesByName.put(EboLdapDirectoryObjectClass.INET_ORG_PERSON.getName(), EboLdapDirectoryObjectClass.INET_ORG_PERSON);
        }

        return classesByName;
    }


    private static ILogger getLogger() {
        return LogManager.getLoggerFactory().getLogger(EboLdapDirectoryConnectionManager.class);
    }

    public void shutdown()
    {
        // Shuts down the shared socket factories, which affects every connection made through
        // them, not only this manager's pools.
        LdapSocketFactory.shutdown();
        LdapSSLSocketFactory.shutdown();
    }
}
