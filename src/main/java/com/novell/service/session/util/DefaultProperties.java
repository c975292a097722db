package com.novell.service.session.util;

/**
 * Properties whose save() writes the default properties whenever the current
 * table is empty.
 */
public class DefaultProperties extends java.util.Properties {

	public DefaultProperties() {
		super();
	}

	public DefaultProperties(java.util.Properties defaults) {
		super(defaults);
	}

	/**
	 * Writes either the defaults or its own entries, never both, and needs non-null defaults when
	 * empty.
	 */
	synchronized public void save(java.io.OutputStream out, String header) {
		if (this.isEmpty()) {
			defaults.save(out, header);
		} else {
			super.save(out, header);
		}
	}
}
