/*
 * Supplies a template read from the URL in getSpec(), opening the stream once on the first
 * getTemplate() and returning that same reader on later calls.
 */
package com.syrorio.re.core;

import com.syrorio.re.api.EbiContext;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public class EboTagReplacerURL extends EboTagReplacer {
	private URL url = null;
	private InputStream inputStream = null;
	private InputStreamReader inputReader = null;

	public void resetTemplate() {
		try {
			if (inputStream != null) inputStream.close();  //The URL is not fetched again.
		} catch (Exception e) {
			EboEnv.log().println(e);
		}
	}

	public Reader getTemplate() throws Exception {
		// url is set before openStream(), so a failed open leaves null returned on later calls,
		// while a malformed spec leaves url null and is parsed again.
		if (url == null) {
			try {
				url = new URL(getSpec());
				inputStream = url.openStream();
				inputReader = new InputStreamReader(inputStream);
				EboEnv.log().println("url ok " + getSpec());
			} catch (Exception e) {
				EboEnv.log().println(e);
			}
		}

		return inputReader;
	}

	public EboTagReplacerURL( boolean log, EbiContext context, String spec ) {
		super(log, context, spec);
	}
}
