package com.syrorio.fw.task.exception;

import com.syrorio.fw.exception.EboSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * <p>
 * This class provides a way to capture exceptions that occurs when tasks
 * are being executed
 * </p>
 */
public class EboTaskException extends EboSystemException
{

	/**
	 * @param cause
	 * @param rsrcBundle
	 * @param rsrcKey
	 * @param messageId
	 */
	public EboTaskException(
		Throwable cause,
		EboRsrcBundleMgr rsrcBundle,
		String rsrcKey,
		String messageId)
	{
		// Both argument slots are passed as null, so the message has no substitution values.
		super(cause, rsrcBundle, rsrcKey, messageId, null, null);
	}

	/**
	 * @param cause
	 * @param rsrcBundle
	 * @param rsrcKey
	 * @param messageId
	 * @param argument1
	 * @param argument2
	 */
	public EboTaskException(
		Throwable cause,
		EboRsrcBundleMgr rsrcBundle,
		String rsrcKey,
		String messageId,
		String argument1,
		String argument2)
	{
		// Up to two substitution arguments are handed to the base class in order; either may be
		// null.
		super(cause, rsrcBundle, rsrcKey, messageId, argument1, argument2);
	}

	/**
	 * @param cause
	 * @param rsrcBundle
	 * @param rsrcKey
	 * @param messageId
	 * @param args
	 */
	public EboTaskException(
		Throwable cause,
		EboRsrcBundleMgr rsrcBundle,
		String rsrcKey,
		String messageId,
		String[] args)
	{
		// The array form allows any number of substitution arguments for the resource message.
		super(cause, rsrcBundle, rsrcKey, messageId, args);
	}

	/**
	 * @param defaultError
	 */
	public EboTaskException(String defaultError)
	{
		// Use this form when no resource bundle applies; the given text is the message.
		super(defaultError);
	}

	/**
	 * @param cause
	 * @param defaultError
	 */
	public EboTaskException(Throwable cause, String defaultError)
	{
		// Keeps the underlying cause together with a plain-text message.
		super(cause, defaultError);
	}

}
