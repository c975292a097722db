package com.novell.java.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the little-endian ("LoHi") values of NetWare buffers, beside the big-endian ones of
 * DataInputStream. A string is its byte count (LoHi int, terminator included), then UTF-16LE
 * characters ending in a 0 character. align32 skips to the next multiple of 4 bytes read.
 */
public class EndianInputStream extends DataInputStream
{
	/**
	 * Counts the bytes read, for align32.
	 */
	private static class Counter extends FilterInputStream
	{
		int position = 0;

		Counter(InputStream in)
		{
			super(in);
		}

		public int read() throws IOException
		{
			int b = in.read();
			if (b >= 0)
				position++;
			return b;
		}

		public int read(byte[] b, int off, int len) throws IOException
		{
			int n = in.read(b, off, len);
			if (n > 0)
				position += n;
			return n;
		}

		public long skip(long n) throws IOException
		{
			long skipped = in.skip(n);
			position += (int) skipped;
			return skipped;
		}
	}

	private Counter counter;

	public EndianInputStream(InputStream in)
	{
		// DataInputStream must read through the counter, so that every byte, including those read
		// by readFully, advances position.
		this(new Counter(in));
	}

	private EndianInputStream(Counter counter)
	{
		super(counter);
		this.counter = counter;
	}

	public EndianInputStream(byte[] data)
	{
		this(new ByteArrayInputStream(data));
	}

	public int readLoHiInt() throws IOException
	{
		int b0 = readUnsignedByte(), b1 = readUnsignedByte(), b2 = readUnsignedByte(), b3 = readUnsignedByte();
		// Example: bytes 01 02 00 00 give 0x0201 = 513.
		return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
	}

	public short readLoHiShort() throws IOException
	{
		int b0 = readUnsignedByte(), b1 = readUnsignedByte();
		// Example: FF 7F gives 32767, and FF FF gives -1.
		return (short) (b0 | (b1 << 8));
	}

	public String readLoHiChars() throws IOException
	{
		int length = readLoHiInt();
		// A negative count throws NegativeArraySizeException.
		byte[] bytes = new byte[length];
		readFully(bytes);
		int chars = length / 2;
		// All trailing zero characters are dropped. Example: count 6 with bytes 41 00 00 00 00 00
		// gives "A". With an odd count the last byte is not used.
		while (chars > 0 && bytes[chars * 2 - 2] == 0 && bytes[chars * 2 - 1] == 0)
			chars--;
		return new String(bytes, 0, chars * 2, "UTF-16LE");
	}

	public void align32() throws IOException
	{
		// Example: after 6 bytes read, skips 2.
		while (counter.position % 4 != 0)
			readUnsignedByte();
	}
}
