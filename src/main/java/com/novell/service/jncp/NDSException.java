/*
 * Exception type that NSIExceptionBuilder.build chooses for negative completion codes not caught
 * by the 0x88 or 0x89 tests.
 */
package com.novell.service.jncp;

public class NDSException extends NSIException
{
	public NDSException()
	{
		super();
	}

	public NDSException( int toCopy )
	{
		super( toCopy );
	}

	public NDSException( String message )
	{
		super( message );
	}
}
