package com.novell.service.session.util;

/**
 * Thrown nowhere; made only so that its stack trace shows where Debug was called from.
 */
public class DebugStackTraceException extends Exception
{
	public DebugStackTraceException()
	{
		// The fixed message labels the trace as a debug aid, so it is not read as a real failure.
		super("Debug stack trace");
	}
}
