/*
 * Turns a user-agent string into an EbiUserAgent. EboUserAgentHelper is tried first, and only when
 * it returns null does a small state machine run over the lowercased string. The vendor is the
 * first entry of a static prefix list that the string starts with. The text after the vendor, up
 * to a '/', becomes the model. The text after the '/', up to the next space, becomes the version,
 * and its first two dot-separated numbers set the major and minor version.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiUserAgent;
import com.syrorio.portal.api.EbiUserAgentParser;
import com.syrorio.portal.exception.EboUserAgentParserException;
import com.syrorio.portal.util.EboUserAgentHelper;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class EboUserAgentParser implements EbiUserAgentParser {
	
	public EboUserAgentParser() {
		// nothing
	}
	
	public EbiUserAgent parse(String userAgent) throws EboUserAgentParserException {
		// A null, empty or all-whitespace string is rejected with an exception rather than
		// producing an empty agent.
		if(userAgent == null || userAgent.trim().equals("")) {
			throw new EboUserAgentParserException();
		}
		EbiUserAgent result = EboUserAgentHelper.parseUserAgent(userAgent);
		if(result != null) {
			return result;
		}
		EboUserAgent agent = new EboUserAgent();
		String ua = userAgent.toLowerCase();
		int l = ua.length();
		for(int i = 0; i < vendors.size(); i++) {
			String vendor = (String)vendors.get(i);
			if(ua.startsWith(vendor)) {
				agent.setVendor(vendor);
				break;
			}
		}
		// When no listed prefix matches, the agent is returned as constructed, with no model or
		// version set.
		if(agent.getVendor() == null) {
			return agent;
		}
		int state = FINDMODEL;
		int p = agent.getVendor().length();
		char c = ' ';
		StringBuffer model = new StringBuffer();
		StringBuffer version = new StringBuffer();
		// Example trace for "nokia7110/1.0 (04.94)": the scan starts at index 5 after "nokia"; '7'
		// switches to PARSINGMODEL; "7110" is collected; '/' switches to PARSINGVERSION; "1.0" is
		// collected; the space sets END.
		for(int i = p; i < l; i++) {
			c = ua.charAt(i);
			switch(state) {
			case FINDMODEL:
				switch(c) {
				// Leading spaces and dashes between the vendor and the model are skipped, but once
				// the model has started a space is kept as part of it.
				case ' ':
				case '-':
					continue;
				case '/':
					state = PARSINGVERSION;
					continue;
				default:
					state = PARSINGMODEL;
					model.append(c);
					continue;
				}
			case PARSINGMODEL:
				if(c != '/') {
					model.append(c);
				} else {
					state = PARSINGVERSION;
				}
				// No case handles END, so every character after the first space of the version is
				// ignored.
				break;
			case FINDVERSION:
			case PARSINGVERSION:
				if(c != ' ') {
					version.append(c);
				} else {
					state = END;
				}
				break;
			}
		}
		agent.setModel(model.toString());
		String vers = version.toString();
		if(vers.length() > 0) {
			// A token that is not an integer, such as "0b", is swallowed by the catch and leaves
			// that version unset. Tokens after the second are never read.
			StringTokenizer t = new StringTokenizer(vers, ".");
			if(t.hasMoreTokens()) {
				try {
					agent.setMajorversion(Integer.parseInt(t.nextToken()));
				} catch(Exception ex) {}
			}
			if(t.hasMoreTokens()) {
				try {
					agent.setMinorversion(Integer.parseInt(t.nextToken()));
				} catch(Exception ex) {}
			}
		}
		return agent;
	}
	
	private static final int FINDMODEL = 0;
	private static final int PARSINGMODEL = 1;
	private static final int FINDVERSION = 2;
	private static final int PARSINGVERSION = 3;
	private static final int END = 4;
	
	/**
	 * Order matters, because the loop stops at the first prefix that matches.
	 */
	private static ArrayList vendors = new ArrayList();
	static {
		vendors.add("nokia");
		vendors.add("ericsson");
		vendors.add("r380");
		vendors.add("mozilla");
		vendors.add("ice browser");
	}
	
}
