/*
 * Exception for command failures; each constructor passes its message, its cause or both straight
 * to EboException.
 */
package com.syrorio.re.core;

import com.syrorio.fw.exception.EboException;

public class EboCommandException extends EboException
{
	private Exception excep = null;

	public EboCommandException() 
	{
	}

	public EboCommandException(String string) 
	{
		super(string);
	}

	public EboCommandException(Exception excep) 
	{
		super(excep);
	}

	public EboCommandException(String string, Exception excep) 
	{
		super(string, excep);
	}
}
