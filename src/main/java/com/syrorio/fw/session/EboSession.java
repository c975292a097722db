/*
 * Plain, non-HTTP session that the manager creates for EJB callers and for lookups without an ID;
 * its finalize closes the cache and wraps any failure in an unchecked framework exception.
 */
package com.syrorio.fw.session;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.exception.EboRuntimeException;

public class EboSession extends EboBaseSession implements EbiSession, EbiConstants {
	public static final String DEFAULT_USERID = "com.syrorio.fw.directory.api.EbiRealmUser.ANONYMOUS";

	public EboSession() {
		super();
	}

	/**
	 * @see EbiSession#close()
	 */
	public void close() {
		super.close();
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() throws Throwable {
		try {
			close();
		} catch (Exception e) {
			throw new EboRuntimeException(e, "");
		}
		super.finalize();
	}
}
