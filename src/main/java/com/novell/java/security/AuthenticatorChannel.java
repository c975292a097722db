package com.novell.java.security;

import java.util.Properties;

/**
 * The way the authentication protocols of an identity scope reach their authority. Vault builds
 * each channel from its configured class, configures it, and hands it its protocols.
 */
public interface AuthenticatorChannel
{
	void configure(Properties properties, String prefix);

	/**
	 * Called after configure, per the class comment, with the protocols this channel carries.
	 */
	void init(AuthenticatorProtocol[] protocols);

	AuthenticatorProtocol[] getProtocols();

	void beginProtocol(AuthenticatorProtocol protocol);

	void endProtocol(AuthenticatorProtocol protocol);

	int read(byte[] bytes);

	int read(byte[] bytes, int offset, int length);

	void write(byte[] bytes);

	int writeRead(byte[] toServer, byte[] fromServer);

	int writeRead(byte[] toServer, byte[] fromServer, int offset, int length);
}
