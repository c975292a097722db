package com.syrorio.jbroker.web;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * Indicates any kind of service interface error.
 */

public class ServiceException extends RuntimeException
{
private static final boolean _debug = false;
private Throwable _targetEx;


/**
 * Create a new application runtime exception.
 * <p>
 * @param message The detail message.
 */

public ServiceException (String message)
	{
	super (message);
	}
	
/**
 * Returns any exception that was the cause of a static RPC
 * interface failure.
 * <p>
 * @return Throwable object that caused the exception.
 */

public Throwable getTargetException ()
{
return _targetEx;
}

/**
 * Create a new application runtime exception with a prefixed
 * detail message.
 * <p>
 * @param prefix The message prefix.
 * @param message The detail message.
 */

public ServiceException (String prefix, String message)
	{
	super (prefix + ":" + message);
	}

/**
 * Create a new application runtime exception that references
 * an underlying exception.
 * <p>
 * @param ex The underlying exception.
 */

public ServiceException (Throwable ex)
	{
	// The cause is kept in _targetEx so mapToRemote can unwrap it.
	super (ex.getMessage ());
	_targetEx = ex;
	}
	
/**
 * This method will try to map a throwable to some sort
 * of a remote exception, to be thrown by a remote invoker.
 * <p>
 * @return A RemoteException mapping if possible.
 * @param ex a Throwable to map.
 */

public static RemoteException mapToRemote (Throwable ex)
{
// Only one level of wrapping is removed.
if (ex instanceof ServiceException)
	{
	ServiceException sex = (ServiceException)ex;
	
	if (sex._targetEx != null)
		ex = sex._targetEx;
	}
		
//	Return as is if RemoteException.

if (ex instanceof RemoteException)
	return (RemoteException)ex;

//	Throw as is if Error/RuntimeException.

if (ex instanceof Error)
	throw (Error)ex;
		
// Errors and runtime exceptions are rethrown, not returned. A ServiceException with no target is
// itself a RuntimeException and leaves here.
if (ex instanceof RuntimeException)
	throw (RuntimeException)ex;

//	Map to meaningful subtype using java.net, java.io and java.rmi
//	hierarchies if possible.

Exception rex = (Exception)ex;

// The java.net types map to java.rmi exceptions with the same simple names, and
// FileNotFoundException maps to NoSuchObjectException.
if (rex instanceof UnknownHostException)
	return new java.rmi.UnknownHostException (rex.getMessage ());

if (rex instanceof ConnectException)
	return new java.rmi.ConnectException (rex.getMessage ());
	
if (rex instanceof FileNotFoundException)
	return new NoSuchObjectException (rex.getMessage ());

// Any other checked exception becomes a plain RemoteException that keeps the original as its
// detail.
return new RemoteException (rex.getMessage (), rex);
}
}
