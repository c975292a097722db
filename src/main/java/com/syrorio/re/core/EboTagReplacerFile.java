/*
 * Supplies a template as a lazily opened buffered reader over the file named by getSpec();
 * resetTemplate() closes and drops it, so the next getTemplate() reopens the file from the start.
 */
package com.syrorio.re.core;

import com.syrorio.re.api.EbiContext;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class EboTagReplacerFile extends EboTagReplacer {
	private Reader fileReader = null;

	public void resetTemplate() {
		if (fileReader != null) {
			try {
				fileReader.close();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		fileReader = null;
	}

	public Reader getTemplate() throws Exception {
		if (fileReader == null) {
			// If opening fails, the error is printed and null is returned, and the next call tries
			// again.
			try {
				fileReader = new BufferedReader(new InputStreamReader(new FileInputStream(getSpec())));
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		return fileReader;
	}
	
	public EboTagReplacerFile( boolean log, EbiContext context, String spec ) {
		super(log, context, spec);
	}
}
