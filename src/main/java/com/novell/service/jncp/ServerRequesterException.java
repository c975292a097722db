/*
 * ServerException subtype the builder picks only on NetWare hosts, for codes 0x8901 through
 * 0x8917.
 */
package com.novell.service.jncp;

public class ServerRequesterException extends ServerException
{
	public ServerRequesterException()
	{
		super();
	}

	public ServerRequesterException( int toCopy )
	{
		super( toCopy );
	}

	public ServerRequesterException( String message )
	{
		super( message );
	}
}
