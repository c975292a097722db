package com.novell.java.lang;

import java.io.Serializable;

/**
 * A mutable boolean that a call fills in for its caller (an out-parameter).
 */
public final class BooleanBuffer implements Serializable
{
	private boolean value;

	public BooleanBuffer()
	{
	}

	public BooleanBuffer(boolean value)
	{
		this.value = value;
	}

	/**
	 * booleanValue and getValue return the same field. A new buffer holds false.
	 */
	public boolean booleanValue()
	{
		return value;
	}

	public boolean getValue()
	{
		return value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
	}

	public String toString()
	{
		return String.valueOf(value);
	}
}
