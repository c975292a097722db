package com.syrorio.pages.compiler;

/**
* Exceptions thrown by the page compiler API.
* <p>
*/
public class AgoPageCompilerException extends Exception
{ 
	//-----------------------------------------------------------------------
	public AgoPageCompilerException (String message)
	{
		// Only a message is carried, and callers get no underlying cause.
		super(message);
	}
}
