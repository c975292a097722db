/*
 * Exception type the builder chooses for 0x89xx codes, except the NetWare requester range.
 */
package com.novell.service.jncp;

public class ServerException extends NSIException
{
	public ServerException()
	{
		super();
	}

	public ServerException( int toCopy )
	{
		super( toCopy );
	}

	public ServerException( String message )
	{
		super( message );
	}
}
