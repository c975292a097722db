package com.syrorio.re.io;

import java.io.OutputStream;

/**
 * OutputStream implementation which throws away the data sent to it.
 *
 */
public class EboNullOutputStream extends OutputStream {
	/**
	 * Method write receives a byte but does nothing with it.
	 * @param b a single byte
	 */
	public void write(int b) {}
	/**
	 * Method write receives bytes but does nothing with them.
	 * @param b byte array
	 */
	public void write(byte[] b) {}
	/**
	 * Method write receives a byte which is ignored.
	 * @param b byte array
	 * @param off offset within the array to start the read
	 * @param len length to read for the data to consider
	 */
	public void write(byte[] b, int off, int len) {}
}
