package com.novell.java.security.channels;

import com.novell.java.security.AuthenticatorChannel;
import com.novell.java.security.AuthenticatorProtocol;

import java.util.Properties;

/**
 * Channel for authentication protocols whose work is meant to be done by
 * native code.  In this implementation the channel operations are empty:
 * reads and writeReads transfer no data and return 0.
 */
public class NativeCodeChannelProxy
	implements AuthenticatorChannel
{
	public void configure(
			Properties properties,
			String password)
	{
	}

	// stores the protocols and binds each of them to this channel
	public void init(AuthenticatorProtocol[] protocols)
	{
		this.protocols = protocols;
		// Throws NullPointerException if the array or any element is null. Each protocol is bound
		// to this channel before getProtocols can return it.
		for(int i = 0; i < this.protocols.length; i++) {
			this.protocols[i].init(this);
		}
	}

	public void run()
	{
	}

	void open()
	{
	}

	public void beginProtocol(AuthenticatorProtocol protocol)
	{
	}

	public int read(byte[] bytes)
	{
		// Reads into the whole array. A null array throws NullPointerException before the offset
		// overload is reached.
		return read(bytes, 0, bytes.length);
	}

	public int read(byte[] bytes, int offset, int length)
	{
		return 0;
	}

	public void write(byte[] bytes)
	{
	}

	public int writeRead(byte[] toServer, byte[] fromServer)
	{
		// The length comes from fromServer, so a null fromServer throws NullPointerException even
		// though the four-argument overload ignores its arguments.
		return writeRead(toServer, fromServer, 0, fromServer.length);
	}

	public int writeRead(byte[] toServer, byte[] fromServer, int offset, int length)
	{
		return 0;
	}

	public void endProtocol(AuthenticatorProtocol protocol)
	{
	}

	void close()
	{
	}

	// get the java protocol objects
	public AuthenticatorProtocol[] getProtocols()
	{
		return protocols;
	}

	public boolean equals( Object obj )
	{
		// Equality is identity only, which matches the inherited hashCode.
		if ( obj == this )
			return true;

		// no other test

		return false;
	}


	// ATTRIBUTES

	protected AuthenticatorProtocol[] protocols;
	static final boolean DEBUG = false;
}
