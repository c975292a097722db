package com.novell.java.security;

import com.novell.service.security.NdsServiceIdentity;
import com.novell.service.security.protocols.ServiceAuthProtocolProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * A class to store Identities, IdentityScopes and provide control over public
 * policies and static data for the Java Security Architecture. This class is a
 * cache for identity policy provided through java properties.
 * 
 * @see Identity
 * @see IdentityScope
 */
class Vault {
	/**
	 * These keys pick the configuration file; it is read from the path, then the system
	 * "file.separator", then the file name.
	 */
	private static final String PROPERTY_FILE_SEPARATOR = "file.separator";
	private static final String PROPERTY_FILENAME_DEFAULT = "security.properties";
	private static final String PROPERTY_FILENAME_KEY = "osa.security.file.name";
	private static final String PROPERTY_FILE_PATH_DEFAULT = ".";

	private static final String PROPERTY_FILE_PATH_KEY = "osa.security.file.path";

	private static final String VAULT_IDENTITY_SCOPE = "VAULT_IDENTITY_SCOPE";

	private static final String PROPERTY_BLANK = "";
	private static final String PROPERTY_DEFAULT = "default.";
	private static final String PROPERTY_IDENTITY = "identity.";
	private static final String PROPERTY_IDENTITYSCOPE = "identityscope.";
	private static final String PROPERTY_CHANNEL = "channel.";
	private static final String PROPERTY_PROTOCOL = "protocol.";
	private static final String PROPERTY_CLASS = "class";
	private static final String PROPERTY_NAME = "name";
	private static final String PROPERTY_SCOPE = "scope";
	static final boolean DEBUG = false;
	private Properties configuration = new Properties();
	/**
	 * Root of the identity tree. Every configured scope and identity hangs below this node.
	 */
	private IdentityScope configuredIdentities = new VaultIdentityScope();
	static final boolean USE_OLD_PROTOCOL = false;
	/**
	 * One shared instance. It is handed out for NetWare service identities instead of the
	 * configured protocols.
	 */
	private static AuthenticatorProtocol ServiceAuthenticator = new ServiceAuthProtocolProxy();

	/**
	 * A default constructor.
	 */
	Vault() {
		// Any failure to open or read the file falls back to the built-in single-scope defaults
		// below. Nothing is rethrown.
		try {
			String fileName = System.getProperty(PROPERTY_FILENAME_KEY,
					PROPERTY_FILENAME_DEFAULT);
			String filePath = System.getProperty(PROPERTY_FILE_PATH_KEY,
					PROPERTY_FILE_PATH_DEFAULT);
			// With both properties unset this gives "." + "/" + "security.properties" on a system
			// whose separator is "/".
			File configurationFile = new File(filePath
					+ System.getProperty(PROPERTY_FILE_SEPARATOR) + fileName);
			configuration.load(new BufferedInputStream(new FileInputStream(
					configurationFile)));
		} catch (Throwable t) {
			// Setup default Xplat config
			configuration
					.put("default.identityscope.1.class",
							"com.novell.service.security.XplatIdentity");
			configuration.put("default.identityscope.1.name", "DEFAULT_NAME");
			configuration
					.put("default.identityscope.1.channel.1.class",
							"com.novell.java.security.channels.NativeCodeChannelProxy");
			configuration
					.put("default.identityscope.1.channel.1.protocol.1.class",
							"com.novell.service.security.protocols.XplatProtocolProxy");
		}
		// Scopes must be parsed before identities, because each identity looks up its scope by
		// name. The "default." entries come first, so the default scopes sit at the front of the
		// tree.
		parseIdentityScopes(PROPERTY_DEFAULT, configuredIdentities);
		parseIdentityScopes(PROPERTY_BLANK, configuredIdentities);
		parseIdentities(PROPERTY_DEFAULT, configuredIdentities);
		parseIdentities(PROPERTY_BLANK, configuredIdentities);
	}
	
	/**
	 * Obtains the (necessarily non null) array of AuthenticatorChannel instances
	 * configured for the particular Identity. This is done on bases of scopes.
	 * 
	 * @param id
	 *            The Identity whose channels we want.
	 * @return An array of AuthenticatorChannel instances representing authentication
	 *         channels for this Identity.
	 * 
	 */
	AuthenticatorChannel[] getChannels(Identity id) {
		return getIdentityScope(id).channels;
	}

	/**
	 * A simple method for obtaining an array of all configured identies and
	 * their IdentityScopes.
	 * 
	 * @return The (necessarily non-null) array of Identity instances.
	 */
	Identity[] getConfiguredIdentities() {
		return getIdentities(configuredIdentities);
	}

	/**
	 * Obtains all the identies of an IdentityScope, including those of its
	 * sub-identity-scopes.
	 * 
	 * @param scope
	 *            The IdentityScope whose Identities we want.
	 * @return An array of Identity instances configured under this scope.
	 */
	Identity[] getIdentities(IdentityScope scope) {
		Vector targetIdentities = new Vector();
		getIdentities(scope, targetIdentities);
		Identity[] result = new Identity[targetIdentities.size()];
		targetIdentities.copyInto(result);
		return result;
	}

	/**
	 * A recursive method that adds all the identies of an IdentityScope,
	 * including those of its sub-identity-scopes, to the given vector.
	 * 
	 * @param scope
	 *            The IdentityScope whose Identities we want.
	 * @param targetIdentities
	 *            The vector receiving the Identity instances.
	 */
	private void getIdentities(IdentityScope scope, Vector targetIdentities) {
		Enumeration identities = scope.identities();
		while (identities.hasMoreElements()) {
			Identity id = (Identity) identities.nextElement();
			targetIdentities.addElement(id);
			if (id instanceof IdentityScope)
				getIdentities((IdentityScope) id, targetIdentities);
		}
	}

	/**
	 * A helper method to obtain a Vault specific IdentityScope implementation
	 * instance describing the configured scope to which the given Identity
	 * belongs. If an Identity is not explicitly registered with the Vault, a
	 * default identity is used.
	 * 
	 * @param id
	 *            The Identity whose scope we want.
	 * @return The Vault IdentityScope for the input Identity.
	 */
	private VaultIdentityScope getIdentityScope(Identity id) {
		// Identities that are not registered here fall back to the first configured identity.
		// Because the "default." entries are parsed first, that is normally a default scope.
		Identity identity = configuredIdentities.getIdentity(id);
		if (identity == null) {
			Identity[] defaultScopes = getConfiguredIdentities();
			if (defaultScopes.length == 0)
				throw new ConfigurationException(
						I2L.getString("NO_DEFAULT_SCOPE_EXISTS"));
			identity = defaultScopes[0];
		}

		// A plain identity starts the search at the scope that owns it.
		if (!(identity instanceof IdentityScope))
			identity = identity.getScope();
		// Walks up the parent chain until it reaches a Vault-created scope. Reaching the root
		// without finding one is a configuration error.
		while (true) {
			if (identity instanceof VaultIdentityScope) {
				return (VaultIdentityScope) identity;
			}
			identity = (VaultIdentityScope) identity.getScope();
			if (identity == configuredIdentities)
				throw new ConfigurationException(
						I2L.getString("NO_SCOPE_EXISTS"));
		}
	}

	/**
	 * Obtains the (necessarily non null) array of Protocol instances
	 * configured to operate within the results provided by getChannels()
	 * method. These protocols are representative of available authntication
	 * mechanisms for this Indentity.
	 * 
	 * @param id
	 *            The Identity whose protocols we need to see.
	 * @return An array of Protocols to be used in authentication.
	 */
	AuthenticatorProtocol[] getProtocols(Identity id) {
		// NDS service identities on NetWare use the service authenticator only
		if ((id instanceof NdsServiceIdentity)
				&& (System.getProperty("os.name").toLowerCase()
						.indexOf("netware") != -1)) {
			return new AuthenticatorProtocol[] { ServiceAuthenticator };
		}
		// Protocols are flattened in channel order, then protocol order. Two channels with 2 and 1
		// protocols give a 3-element array.
		AuthenticatorChannel[] channels = getChannels(id);
		Vector targetProtocols = new Vector();
		for (int i = 0; i < channels.length; i++) {
			AuthenticatorProtocol[] channelProtocols = channels[i]
					.getProtocols();
			for (int j = 0; j < channelProtocols.length; j++) {
				targetProtocols.addElement(channelProtocols[j]);
			}
		}
		AuthenticatorProtocol[] result = new AuthenticatorProtocol[targetProtocols
				.size()];
		targetProtocols.copyInto(result);

		return result;
	}

	private AuthenticatorChannel[] parseChannels(String scopePrefix) {
		Vector channels = new Vector();
		AuthenticatorChannel channel;
		int count = 0;
		// Channels are numbered from 1. The list stops at the first missing ".class" key, so a gap
		// in the numbering hides every later entry.
		while (true) {
			count++;
			// For example, "default.identityscope.1" becomes "default.identityscope.1.channel.1".
			String channelPrefix = scopePrefix + "." + PROPERTY_CHANNEL + count;
			String channelType = configuration.getProperty(channelPrefix + "."
					+ PROPERTY_CLASS);
			if (channelType == null)
				break;
			try {
				channel = (AuthenticatorChannel) Class.forName(channelType)
						.newInstance();
				channel.configure(configuration, channelPrefix);
				// Protocols are attached to the channel before it is added to the list.
				channel = parseProtocol(channelPrefix, channel);
				channels.addElement(channel);
			} catch (Throwable t) {
				throw new ConfigurationException(
						I2L.getString("CHANNEL_PARSING"), t);
			}
		}
		AuthenticatorChannel[] result = new AuthenticatorChannel[channels.size()];
		channels.copyInto(result);
		return result;
	}

	private void parseIdentities(String scopePrefix, IdentityScope scope) {
		int count = 0;
		while (true) {
			count++;
			// There is no dot here because the prefix is either empty or already ends in "."
			// ("default.identity.1").
			String identityPrefix = scopePrefix + PROPERTY_IDENTITY + count;
			String identityName = configuration.getProperty(identityPrefix
					+ "." + PROPERTY_NAME);
			if (identityName == null)
				break;
			String identityType = configuration.getProperty(identityPrefix
					+ "." + PROPERTY_CLASS);
			String scopeName = configuration.getProperty(identityPrefix + "."
					+ PROPERTY_SCOPE);
			// The scope name is searched depth first across the whole tree. An identity with no
			// matching scope, or whose named entry is not a scope, is rejected.
			Identity identityScope = scope.getIdentity(scopeName);

			if (identityScope == null || !(identityScope instanceof IdentityScope))
				throw new ConfigurationException(
						I2L.getString("NO_ASSOCIATED_SCOPE"));
			// The constructor must take (String, the superclass of the scope's runtime class). For
			// scopes built here that is (String, IdentityScope).
			Class[] paramTypes = { identityName.getClass(),
					identityScope.getClass().getSuperclass() };
			Object[] paramValues = { identityName, (IdentityScope) identityScope };
			Identity identity;
			try {
				identity = (Identity) Class.forName(identityType)
						.getDeclaredConstructor(paramTypes)
						.newInstance(paramValues);
				// The identity is registered with whatever scope its constructor recorded.
				identity.getScope().addIdentity(identity);
			} catch (Throwable t) {
				throw new ConfigurationException(
						I2L.getString("IDENTITY_PARSING"), t);
			}
		}
	}

	private void parseIdentityScopes(String prefix, IdentityScope scope) {
		int count = 0;
		while (true) {
			count++;
			String scopePrefix = prefix + PROPERTY_IDENTITYSCOPE + count;
			String scopeName = configuration.getProperty(scopePrefix + "."
					+ PROPERTY_NAME);
			if (scopeName == null)
				break;
			configuration.getProperty(scopePrefix + "." + PROPERTY_CLASS);
			IdentityScope newScope;
			try {
				AuthenticatorChannel[] scopeChannels = parseChannels(scopePrefix);
				// Every parsed scope is nested directly under the given parent, with its channels
				// fixed at creation.
				newScope = new VaultIdentityScope(scopeName, scope,
						scopeChannels);
				scope.addIdentity(newScope);
			} catch (Throwable t) {
				throw new ConfigurationException(
						I2L.getString("SCOPE_PARSING"), t);
			}
		}
	}

	private AuthenticatorChannel parseProtocol(String prefix,
			AuthenticatorChannel channel) {
		Vector protocols = new Vector();
		AuthenticatorProtocol protocol;
		int count = 0;
		while (true) {
			count++;
			// For example, "...channel.1" becomes "...channel.1.protocol.1".
			String protocolPrefix = prefix + "." + PROPERTY_PROTOCOL + count;
			String protocolType = configuration.getProperty(protocolPrefix
					+ "." + PROPERTY_CLASS);
			if (protocolType == null)
				break;
			try {
				protocol = (AuthenticatorProtocol) Class.forName(protocolType)
						.newInstance();
				protocol.configure(configuration, protocolPrefix);
				protocols.addElement(protocol);
			} catch (Throwable t) {
				throw new ConfigurationException(
						I2L.getString("PROTOCOL_PARSING"), t);
			}
		}
		AuthenticatorProtocol[] result = new AuthenticatorProtocol[protocols
				.size()];
		protocols.copyInto(result);

		// The channel always receives an array, which is empty when no protocol keys exist.
		channel.init(result);
		return channel;
	}

	/**
	 * An in-memory scope that keeps its members in insertion order. Duplicates are not checked.
	 */
	private class VaultIdentityScope extends IdentityScope {
		AuthenticatorChannel[] channels;
		Vector identities = new Vector();

		/**
		 * This is the root form, which has no parent and no channels.
		 */
		VaultIdentityScope() {
			super(VAULT_IDENTITY_SCOPE);
		}

		VaultIdentityScope(String name, IdentityScope scope,
				AuthenticatorChannel[] channels) throws KeyManagementException {
			super(name, scope);
			this.channels = channels;
		}

		public void addIdentity(Identity identity) {
			identities.addElement(identity);
		}

		/**
		 * Lookup by public key is not supported and always yields null.
		 */
		public Identity getIdentity(PublicKey key) {
			return null;
		}

		// Looks up an identity by name, searching nested scopes depth first.
		// Returns null if no identity with that name is found.
		public Identity getIdentity(String id) {
			Enumeration ids = identities();
			while (ids.hasMoreElements()) {
				Identity curId = (Identity) ids.nextElement();
				if (curId.getName().equals(id)) {
					return curId;
				}
				if (curId instanceof IdentityScope) {
					Identity result = ((IdentityScope) curId).getIdentity(id);
					if (result != null) {
						return result;
					}
				}
			}
			return null;
		}

		public Enumeration identities() {
			return identities.elements();
		}

		/**
		 * Only the first matching entry is removed. An absent identity is ignored.
		 */
		public void removeIdentity(Identity identity) {
			int index = identities.indexOf(identity);
			if (index == -1)
				return;
			identities.removeElementAt(index);
		}

		public int size() {
			return identities.size();
		}

	}
}
