package com.syrorio.re.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Copies data from an input to an output Stream.
 *
 * <p/><b>Methods (alpha order):</b>
 * <ul>
 * <li><code>copy</code> - copies an InputStream to an OutputStream</li>
 * <li><code>copy(Reader reader, Writer writer)</code> - copies a Reader to a Writer</li>
 * </ul>
 *
 */
public class EboStreamCopier {
	/**
	 * Copies data from an InputStream to an OutputStream.
	 * @param origStream Input Stream to copy to outputStream parameter.
	 * @param outputStream Output Stream to copy to.
	 * @throws java.io.IOException
	 */
	public static void copy(InputStream origStream, OutputStream outputStream) throws IOException {
		// Both streams are locked in parameter order, so two threads copying in opposite
		// directions between the same pair can deadlock.
		synchronized (origStream) {
			synchronized (outputStream) {
				BufferedInputStream fis = new BufferedInputStream(origStream);
				BufferedOutputStream fos = new BufferedOutputStream(outputStream);
				// The buffer size affects only the chunk size; every read is fully written before
				// the next one.
				byte[] buf = new byte[1028];
				int i = 0;
				while((i = fis.read(buf)) != -1) {
					fos.write(buf, 0, i);
				}
				// Flush is required because the BufferedOutputStream wrapper is never closed, and
				// unflushed bytes would otherwise be lost; the underlying stream stays open.
				fos.flush();
			}
		}
	}

	/**
	 * Copies data from a Reader to a Writer.
	 * @param reader the Reader to copy to writer
	 * @param writer the Writer to copy reader.
	 * @throws java.io.IOException
	 */
	public static void copy(Reader reader, Writer writer) throws IOException {
		synchronized(reader) {
			synchronized(writer) {
				BufferedReader br = new BufferedReader(reader);
				BufferedWriter bw = new BufferedWriter(writer);
				char[] buf = new char[1028];
				int i = 0;
				while((i = br.read(buf)) != -1) {
					bw.write(buf,0,i);
				}
				// Flush is required because the BufferedWriter wrapper is never closed; the
				// underlying writer stays open.
				bw.flush();
			}
		}
	}
}
