package com.novell.service.toolkit.jcl;

/**
 * Class to store a Netware 64 bit (8 byte) signed integer
 */
public final class NWLong {

	/**
	 * The stored value
	 */
	private long _value;

	/**
	 * Constructs a <code>NWLong</code> with a value of 0
	 * 
	 */
	public NWLong() {
		_value = 0L;
	}

	/**
	 * Converts int to a long
	 * 
	 */
	public NWLong(int value) {
		// The int is taken as unsigned, so new NWLong(-1) holds 4294967295, not -1. The long
		// constructor keeps the sign.
		_value = intToLong(value);
	}

	/**
	 * Constructs a <code>NWLong</code> initialized to the specified value
	 * 
	 * @param value
	 *            the initial value of the NWLong
	 */
	public NWLong(long value) {
		_value = value;
	}

	/**
	 * Converts a byte to a long. Should only be used when such a byte
	 * represents an unsigned, long time span <b>value</b> (e.g., NetBIOS
	 * timeouts) and <b>not</b> as a byte value for binary data. The method
	 * handles overflows, e.g., if the byte is negative, by adding 128 to its
	 * low 7 bits.
	 * 
	 * @param value
	 *            The byte to be converted.
	 * @return The long equivalent.
	 */
	public static long byteToLong(byte value) {
		long i;
		// Same mapping as NWInteger.byteToInteger: -16 gives 240 and -1 gives 255.
		if (value < 0) {
			i = (byte) (value & 0x7F);
			i += 0x7F;
			i++;
		} else {
			i = value;
		}
		return i;
	}

	/**
	 * Returns the low 4 bytes of this value
	 * 
	 * @return the low 4 bytes of this value
	 */
	public int getIntValue() {
		// Keeps only the low 32 bits, so a value of 4294967295 comes back as -1.
		return (int) _value;
	}

	/**
	 * Returns the long rpresentation of this NWLong object
	 * 
	 * @return the long value represented by this object
	 */
	public long getValue() {
		return _value;
	}

	/**
	 * Converts a java int to a java long, treating the int as unsigned
	 * 
	 * A java int is 4 bytes signed.
	 */
	public static long intToLong(int i) {
		long l;
		// Adds 2^32 to a negative int by taking the low 31 bits, then adding 0x7FFFFFFF and 1. -1
		// gives 2147483647 + 2147483647 + 1 = 4294967295, the same as i & 0xFFFFFFFFL.
		if (i < 0) {
			l = i & 0x7FFFFFFF;
			l += 0x7FFFFFFF;
			l++;
		} else {
			l = i;
		}
		return l;
	}

	/**
	 * Sets the value of this NWLong object
	 * 
	 * @param value
	 *            Set the value field of this object to this value
	 */
	public void setValue(int value) {
		// Unsigned like the int constructor, while setValue(long) keeps the sign.
		_value = intToLong(value);
	}

	/**
	 * Sets the value of this NWLong object
	 * 
	 * @param value
	 *            Set the value field of this object to this value
	 */
	public void setValue(long value) {
		_value = value;
	}

	/**
	 * Sets the value of this NWLong object
	 * 
	 * @param value
	 *            Set the value field of this object to this value
	 */
	public void setValue(Long value) {
		// A null argument leaves the value unchanged.
		if (value != null)
			_value = value.longValue();
	}

	/**
	 * Returns a string representation of this <code>NWLong</code>.
	 * 
	 * @return a string representation of this object
	 */
	public String toString() {
		String str = ":" + Long.toString(_value) + " or 0x"
				+ Long.toString(_value, 16);

		return getClass().getName() + str;
	}// toString()
}
