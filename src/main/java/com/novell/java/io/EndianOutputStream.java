/*
 * Writes little-endian ints, shorts and strings in the form EndianInputStream reads them. Every
 * byte goes through DataOutputStream.write, so size() counts them all and align32 pads with zeros
 * from that count.
 */
package com.novell.java.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the little-endian ("LoHi") values of NetWare buffers, in the form EndianInputStream
 * reads them.
 */
public class EndianOutputStream extends DataOutputStream
{
	public EndianOutputStream(OutputStream out)
	{
		super(out);
	}

	public void writeLoHiInt(int value) throws IOException
	{
		write(value & 0xff);
		write((value >>> 8) & 0xff);
		write((value >>> 16) & 0xff);
		write((value >>> 24) & 0xff);
	}

	public void writeLoHiShort(int value) throws IOException
	{
		write(value & 0xff);
		write((value >>> 8) & 0xff);
	}

	public void writeLoHiChars(String value) throws IOException
	{
		byte[] bytes = value.getBytes("UTF-16LE");
		// The count includes the two-byte 0 terminator written after the characters: "ab" is 4
		// bytes of UTF-16LE, so the count is 6.
		writeLoHiInt(bytes.length + 2);
		write(bytes);
		writeLoHiShort(0);
	}

	public void align32() throws IOException
	{
		while (size() % 4 != 0)
			write(0);
	}
}
