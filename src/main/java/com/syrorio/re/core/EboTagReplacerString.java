/*
 * Supplies a template as a StringReader over getSpec(), built on the first getTemplate();
 * resetTemplate() only drops it, so the next call rereads the text from the beginning.
 */
package com.syrorio.re.core;

import com.syrorio.re.api.EbiContext;

import java.io.Reader;
import java.io.StringReader;

public class EboTagReplacerString extends EboTagReplacer {
	private StringReader stringReader = null;

	public void resetTemplate() {
		stringReader = null;
	}

	public Reader getTemplate() throws Exception {
		if (stringReader == null) {
			try {
				stringReader = new StringReader(getSpec());
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		return stringReader;
	}
	
	public EboTagReplacerString( boolean log, EbiContext context, String spec ) {
		super(log, context, spec);
	}
}
