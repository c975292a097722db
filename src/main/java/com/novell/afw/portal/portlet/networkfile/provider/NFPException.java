/*
 * Checked exception for provider failures that carries one of the CODE_ constants below and an
 * optional underlying exception. Constructors that take no code leave the code at CODE_UNKNOWN.
 */
package com.novell.afw.portal.portlet.networkfile.provider;

public class NFPException extends Exception
{
	public static final int CODE_UNKNOWN               = 0;
	public static final int CODE_AUTHENTICATION        = 1;
	public static final int CODE_INVALID_PATH          = 2;
	public static final int CODE_INVALID_RIGHTS        = 3;
	public static final int CODE_DIRECTORY_NOT_EMPTY   = 4;
	public static final int CODE_FILE_NOT_FOUND        = 5;
	public static final int CODE_FILE_EXISTS           = 6;
	
	private int errorCode = CODE_UNKNOWN;	
	/**
	 * Kept apart from the Throwable cause: the constructors call only super(message), so getCause
	 * returns null and the wrapped exception is reachable only through getRootCause.
	 */
	private Exception rootCause = null;

	
	public int getErrorCode() {
		return errorCode;
	}


	public Exception getRootCause() {
		return rootCause;
	}


	public NFPException()
	{
	}
	
	public NFPException(String message)
	{
		super(message);
	}
	
	public NFPException(String message, Exception rootCause)
	{
		super(message);
		this.rootCause = rootCause;
	}
	
	public NFPException(String message, Exception rootCause, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
		this.rootCause = rootCause;
	}
	
	public NFPException(String message, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
	}

}
