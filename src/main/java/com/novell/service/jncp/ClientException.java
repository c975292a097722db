/*
 * Unchecked exception that NSIExceptionBuilder.build picks for codes whose high byte is 0x88.
 */
package com.novell.service.jncp;

public class ClientException extends NSIException
{
	public ClientException()
	{
		super();
	}

	public ClientException( int toCopy )
	{
		super( toCopy );
	}

	public ClientException( String message )
	{
		super( message );
	}
}
