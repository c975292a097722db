package com.novell.service.session.util;

/**
 * Marks builds made for testing: emit writes a debug line when session debugging is on.
 */
public class TestBuildMarker
{
	/**
	 * Stateless: each call checks the flag again and writes at most one line.
	 */
	public static void emit()
	{
		if (Debug.getDebug())
			Debug.println("Test build marker: " + TestBuildMarker.class.getName());
	}
}
