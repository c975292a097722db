package com.syrorio.re.log;

import java.io.InputStream;
import java.io.PrintWriter;

/**
 * Represents a Log whose destination is System.out.
 *
 */
public class EboLogSystemOut extends EboLog {
	/**
	 * System.out logs cannot be retrieved via an InputStream.
	 * @return always null.
	 */
	public InputStream getInputStream() {
		return null;
	}
	/**
	 * Returns a writer to send log data to.
	 * @return the writer to use when sending data to the log.
	 * @throws Exception
	 */
	public PrintWriter writer() throws Exception {
		if(writer == null) {
			// Without auto-flush, output appears only on flush or close.
			writer = new PrintWriter(System.out);
		}
		return writer;
	}
}
