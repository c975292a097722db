package com.novell.java.lang;

import java.io.Serializable;

/**
 * A mutable int that a call fills in for its caller (an out-parameter).
 */
public final class IntegerBuffer implements Serializable
{
	private int value;

	public IntegerBuffer()
	{
	}

	public IntegerBuffer(int value)
	{
		this.value = value;
	}

	/**
	 * intValue and getValue return the same field. A new buffer holds 0.
	 */
	public int intValue()
	{
		return value;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public String toString()
	{
		return Integer.toString(value);
	}
}
