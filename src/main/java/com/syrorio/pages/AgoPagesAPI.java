/*
 * Keeps one process-wide logging switch, off by default, which the page compiler reads before each
 * debug message; the class offers only static access.
 */
package com.syrorio.pages;

public class AgoPagesAPI 
{
	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	private static boolean s_isLogging = false;

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	public static boolean isLoggingEnabled ()   { return s_isLogging; }

	/**
	 * Set this before the first compiler is constructed, because the compiler creates its logger
	 * then and only when this flag is true.
	 */
	public static void setLoggingEnabled(boolean b)   { s_isLogging = b; }

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	// DO NOT CONSTRUCT THIS CLASS
	private AgoPagesAPI ()
	{}
}
