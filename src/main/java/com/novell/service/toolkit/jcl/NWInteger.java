package com.novell.service.toolkit.jcl;

import java.io.Serializable;

/**
 * Class to store a Netware 32 bit (4 byte) signed integer
 */
public final class NWInteger implements Serializable {

	/**
	 * The stored value
	 */
	private int _value;

	/**
	 * Constructs a <code>NWInteger</code> with a value of 0
	 * 
	 */
	public NWInteger() {
		_value = 0;
	}

	/**
	 * Constructs a <code>NWInteger</code> initialized to the specified value
	 * 
	 * @param value
	 *            the initial value of the NWInteger
	 */
	public NWInteger(int value) {
		_value = value;
	}

	/**
	 * Converts a byte to an int. Should only be used when such a byte
	 * represents an unsigned, long time span <b>value</b> (e.g., NetBIOS
	 * timeouts) and <b>not</b> as a byte value for binary data. The method
	 * handles overflows, e.g., if the byte is negative, by adding 128 to its
	 * low 7 bits.
	 * 
	 * @param value
	 *            The byte to be converted.
	 * @return The integer equivalent.
	 */
	public static int byteToInteger(byte value) {
		int i;
		// Negative bytes are read as unsigned: low 7 bits plus 128, the same as value & 0xFF.
		// (byte) -16 has low bits 112 and gives 240, and -1 gives 255.
		if (value < 0) {
			i = (byte) (value & 127);
			i += 127;
			i++;
		} else {
			i = (int) value;
		}
		return i;
	}

	/**
	 * Returns the integer rpresentation of this NWInteger object
	 * 
	 * @return the integer value represented by this object
	 */
	public int getValue() {
		return _value;
	}

	/**
	 * Sets the value of this NWInteger object
	 * 
	 * @param value
	 *            Set the value field of this object to this value
	 */
	public void setValue(int value) {
		_value = value;
	}

	/**
	 * Sets the value of this NWInteger object
	 * 
	 * @param value
	 *            Set the value field of this object to this value
	 */
	public void setValue(Integer value) {
		// A null argument leaves the value unchanged.
		if (value != null)
			_value = value.intValue();
	}

	/**
	 * Returns a string representation of this <code>NWInteger</code>.
	 * 
	 * @return a string representation of this object
	 */
	public String toString() {
		// Negative values print the hex with a minus sign, so -1 shows as "-1 or 0x-1", not
		// ffffffff.
		String str = ":" + Integer.toString(_value) + " or 0x"
				+ Integer.toString(_value, 16);

		return getClass().getName() + str;
	}// toString()
}
