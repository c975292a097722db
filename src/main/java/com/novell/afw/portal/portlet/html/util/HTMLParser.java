package com.novell.afw.portal.portlet.html.util;

import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;

import javax.portlet.PortletSession;

/**
 * The HTMLParser is used to fix links found on a HTMLPortlet's rendered page.
 * 
 * The primary method this class offers is parseURL(). It reads an InputStream holding
 * the HTML content of a page and writes it to a BufferedWriter, replacing the links it
 * finds with portlet links. The original link is passed on as the URL parameter.<br>
 * (<i>Rewritten link</i>: <code>"<b>portletPath</b>&URL=<b>pathString</b>theContent"</code>)
 */
public class HTMLParser {
	/**
	 * Size of the read ahead data buffer.
	 */
	private static final int LOOKUP_SIZE = 100;

	private static final String DT = "HTMLParser";

	/**
	 * Public and static, so it is shared by every parse in the JVM. When on, parameters (including
	 * the session) and page data go to standard output.
	 */
	public static boolean m_debug = false; // debug messages

	/**
	 * Used to conditionally insert a path prefix into outgoing links.
	 * 
	 * 1) If the link starts with http:, https: or ftp: nothing is written. 2) Else if the
	 * first character of the link is not "/", the path string is written (cut after its
	 * last "/" when the link starts with "../"), followed by a "/" if needed and, for a
	 * "#" page reference, the page name of the current URL. 3) Else the configured
	 * protocol and host are written.
	 * 
	 * @param index - the index of the first character of link in test string.
	 * @param testString - should be the incoming link
	 * @param pathString - should contain the incoming full page path
	 * @param value - the value of the first character of the link.
	 * @param config - the configuration object for the parser.
	 * @param writer - the writer object we write to.
	 * @param currentURL - the full URL of the page we are parsing, used only when a
	 *            pound "#" is found (could be null).
	 * @return boolean - indicates whether protocol and host were written.
	 * @throws IOException
	 */
	protected static boolean addSlash(final int index, final String testString, final String pathString, final int value, final HTMLParserConfig config, final Writer writer, final String currentURL) throws IOException {
		// True only when protocol and host were written.
		boolean fullPathString = false;
		if (m_debug) {
			System.out.println(DT + ".addSlash(): " + "testString = " + testString);
		}
		if (testString.substring(index, index + 5).equals("http:") || testString.substring(index, index + 6).equals("https:") || testString.substring(index, index + 4).equals("ftp:")) {
			// an absolute path found, no need to add anything
		} else if (value != '/') { // link relative to the current page
			boolean sliced = false;
			if (testString.substring(index, index + 3).endsWith("../")) { // parent directory indicated
				writer.write(pathString.substring(0, pathString.lastIndexOf("/") + 1)); // remove current local page name from the path
				sliced = true;
			} else {
				writer.write(pathString);
			}
			if (!sliced) { // cut off is not already at the end of the path string
				if (!pathString.substring(pathString.length() - 1).equals("/")) {
					writer.write("/");
				}
			}
			if (value == '#') { // page reference - need to add on the page name of the page we are on
				if (currentURL != null) {
					writer.write(currentURL.substring(currentURL.lastIndexOf("/") + 1, currentURL.length()));
				}
			}
		} else { // link relative to the host
			StringBuffer pathStr = new StringBuffer();
			pathStr.append(config.protocol);
			pathStr.append("://");
			pathStr.append(config.host);
			writer.write(pathStr.toString());
			if (m_debug) {
				System.out.println(DT + ".addSlash(): " + "relative path string = " + pathStr.toString());
			}
			fullPathString = true;
		}

		return fullPathString;
	}

	/**
	 * Action to take if current character is "H" or "h".
	 * 
	 * Nothing is done if the previous character is a period. If the next char is "e" or
	 * "E" and bodyOnly is set, a "head>" element is skipped up to and including its
	 * closing tag. If the next char is "r" or "R" and an "href=" link follows, the link
	 * is rewritten unless it is a mailto: or javascript: link. If the next char is "t" or
	 * "T" and bodyOnly is set, an "html" tag is skipped.
	 * 
	 * @param previousValue - char value of previous character checked
	 * @param value - char value of next character to check
	 * @param theData - the LookupArray of incoming data.
	 * @param config - The HTMLParserConfig object holding config data
	 * @param currentURL - The fully qualified URL of the current page. (When a relative link
	 *            of #param is encountered we need to know the current page to which to
	 *            append the param to...)
	 * @return char value of next character to check
	 * @throws IOException
	 */
	public static int doLetterH(final int previousValue, int value, final LookupArray theData, final HTMLParserConfig config, final String currentURL) throws IOException {
		int nextValue = value;
		int cp = previousValue;
		final BufferedWriter out = config.out;
		String debugBlob = DT + ".doLetterH():"; // string blob used for debugging
		String written = null; // prefix strings written out
		String toLookup; // string blob used to take action on
		// After a period nothing is read ahead and value is returned unchanged, so the caller
		// writes the letter as plain text.
		if (cp != '.') { // should check for rest of word only if prior character is not a period
			int tempCh = nextValue;
			// Consumes the character after the letter. The lookup string then starts just after
			// it, so "ef=" is what follows "hr".
			nextValue = theData.getNextValue();
			switch (nextValue) {
				case 'e':
				case 'E':
					if (config.bodyOnly) { // they do NOT want the head but do want the body
						toLookup = theData.getLookupString();
						// The head is dropped only when nothing of the tag has been written yet,
						// that is when the tag begins "<head>".
						if ((toLookup.substring(0, 3).compareToIgnoreCase("ad>") == 0) && config.firstTime) { // found head> and no prior text written out.
							while (config.firstTime) {
								int tempNxtVal = theData.getNextValue();
								toLookup = theData.getLookupString();
								// Reads until "</head>", "<body" or end of stream; the characters
								// read are discarded.
								if ((tempNxtVal == -1) || ((tempNxtVal == '/') && (toLookup.substring(0, 5).compareToIgnoreCase("head>") == 0)) || ((tempNxtVal == '<') && (toLookup.substring(0, 4).compareToIgnoreCase("body") == 0))) { // closing head tag, body start tag or end of stream found
									config.firstTime = false;
								}
							}
							// Skips to the next ">" (62). When the loop stopped at "<body", this
							// also drops the body start tag.
							do {
								nextValue = theData.getNextValue();
							} while ((nextValue != 62) && (nextValue != -1));
							// since we needed to get done with the next > we need to get
							// the next value or we will mistakenly write the > out.
							nextValue = theData.getNextValue();
							// At end of stream a blank (32) is returned in place of -1, so the
							// caller writes a space.
							if (nextValue == -1) {
								nextValue = 32; // a blank
							}
							config.firstTime = false;
						} else { // some other tag found...
							if (config.firstTime) {
								out.write("<");
								config.firstTime = false;
							}
							out.write(tempCh);
						}
					} else { // NOT BODY TAG REMOVAL TYPE PROCESSING (I.E. A NORMAL WHOLE PAGE)
						if (config.firstTime) {
							out.write("<");
							config.firstTime = false;
						}
						out.write(tempCh);
					} //END BODY TAG REMOVAL TYPE PROCESSING
					break;
				case 'r':
				case 'R':
					toLookup = theData.getLookupString();
					if (toLookup != null) {
						// The test looks at the whole lookup string, so ".css" anywhere in the
						// read-ahead window, not only in this href, keeps the portlet prefix off.
						boolean css = toLookup.indexOf(".css") > -1 ? true : false;
						if (m_debug) {
							System.out.println(debugBlob + "isCss=" + css);
						}
						// Rewrites only "href=" values. Quoted links starting "//" (positions 4
						// and 5 follow the quote), double-quoted mailto links and anything with
						// "javascript:" in the window are passed through.
						if (toLookup.substring(0, 3).equalsIgnoreCase("ef=") && !toLookup.substring(4, 6).equalsIgnoreCase("//") && !toLookup.substring(0, 10).equalsIgnoreCase("ef=\"mailto") && toLookup.indexOf("javascript:") == -1) {
							if (config.launchInSepWin) {
								// The target attribute is inserted before href, inside the same
								// tag.
								out.write("target=\"_blank\" ");
							}
							int cp_int = 0;
							int pstrMatch = 3;
							// Index 3 is the first character after "ef=", the opening quote if
							// there is one.
							char tempCh_cast = theData.lookupValues[pstrMatch];
							if ((tempCh_cast != '"') && (tempCh_cast != '\'')) { // no following double or single quote
								out.write("href=");
								cp_int = pstrMatch;
							} else if (tempCh_cast == '"') { // means we have a normal quoted link..
								out.write("href=\"");
								cp_int = pstrMatch + 1;
							} else { // means we have a single quoted link..
								out.write("href='");
								cp_int = pstrMatch + 1;
							}
							nextValue = theData.lookupValues[cp_int]; // the first character we look for inside the addSlash routine.
							// The character at cp_int becomes the current one and reading resumes
							// after it, so the original "ef=" and quote are dropped in favour of
							// the text written above.
							theData.lookupCount = (cp_int + 1);
							/* REDIRURL TYPE PROCESSING NOT USED FOR css */
							if (config.redirURL && !css) {
								if (config.wizardEntry) {
									written = new StringBuffer().append(config.portletPath).append("&STATE=WIZARD&WIZARD_STATE=RECORD&URL=").toString();
									out.write(written);
								} else {
									written = new StringBuffer().append(config.portletPath).append("&URL=").toString();
									out.write(written);
								}
							}
							// Written only when redirURL is off, so the prefix appears once.
							if (config.forwardCookies && !config.redirURL && !css) {
								written = new StringBuffer().append(config.portletPath).append("&URL=").toString();
								out.write(written);
							} //END REDIRURL TYPE PROCESSING
							addSlash(cp_int, toLookup, config.pathString, nextValue, config, out, currentURL);
						} else { // NO LINK ELEMENT MATCHED
							if (config.firstTime) {
								out.write("<");
								config.firstTime = false;
							}
							out.write(tempCh);
						}
					}
					break;
				case 't':
				case 'T':
					if (config.bodyOnly) { // they do NOT want the start HTML tag
						toLookup = theData.getLookupString();
						// Drops the html start tag only when it opens the tag, i.e. "<html".
						if ((toLookup.substring(0, 2).compareToIgnoreCase("ml") == 0) && config.firstTime) { // found html start tag
							do {
								nextValue = theData.getNextValue();
							} while (nextValue != 62);
							// since we needed to get done with the next > we need to get
							// the next value or we will mistakenly write the > out.
							nextValue = theData.getNextValue();
							if (nextValue == -1) {
								nextValue = 32; // a blank
							}
							config.firstTime = false;
						} else { // some other tag found...
							if (config.firstTime) {
								out.write("<");
								config.firstTime = false;
							}
							out.write(tempCh);
						}
					} else { // NOT BODY TAG REMOVAL TYPE PROCESSING (I.E. A NORMAL WHOLE PAGE)
						if (config.firstTime) {
							out.write("<");
							config.firstTime = false;
						}
						out.write(tempCh);
					} //END BODY TAG REMOVAL TYPE PROCESSING
					break;
				default:
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
					break;
			}
		}
		return nextValue;
	}

	/**
	 * Action to take if current character is "U" or "u". If next value (via
	 * getNextValue()) is "r" or "R" and "l=" follows, it is "url=", which means
	 * we need to alter the link. Otherwise the current character is written back.
	 * Nothing is done if the previous character is a period. <br>
	 * <br>
	 * Primarily used to fix META REFRESH URL results, for example:<pre>
	 *    &lt;META HTTP-EQUIV=&quot;REFRESH&quot; CONTENT=&quot;0; URL=/appheader.jsp&quot;&gt;
	 * </pre>
	 * 
	 * @param previousCh - character value of last recorded character.
	 * @param nextValue - character value of current character we need to check
	 * @param theData - the LookupArray object of incoming data.
	 * @param config - The HTMLParserConfig object holding config data
	 * @return processed character value
	 * 
	 * @throws IOException
	 */
	public static int doLetterU(final int previousCh, int nextValue, final LookupArray theData, final HTMLParserConfig config) throws IOException {
		int cp = previousCh;
		final BufferedWriter out = config.out;
		String written = null; // prefix strings written out
		String toLookup; // string blob used to take action on
		if (cp != '.') { // should check for rest of word only if prior character is not a period
			int tempCh = nextValue;
			nextValue = theData.getNextValue();
			switch (nextValue) {
				case 'r':
				case 'R':
					toLookup = theData.getLookupString();
					if (toLookup != null) {
						String toMatch = toLookup.substring(0, 2);
						if (toMatch.equalsIgnoreCase("l=")) {
							int cp_int = 2;
							// The original "url=" is replaced by a lower-case "url=". Quotes are
							// not looked for, so cp_int 2 is the character right after "l=".
							out.write("url=");
							nextValue = theData.lookupValues[cp_int]; // the first character we look for inside the addSlash routine.
							theData.lookupCount = (cp_int + 1);
							if (config.redirURL) {
								if (config.wizardEntry) {
									written = new StringBuffer().append(config.portletPath).append("&STATE=WIZARD&WIZARD_STATE=RECORD&URL=").toString();
									out.write(written);
								} else {
									written = new StringBuffer().append(config.portletPath).append("&URL=").toString();
									out.write(written);
								}
							}
							if (config.forwardCookies && !config.redirURL) {
								written = new StringBuffer().append(config.portletPath).append("&URL=").toString();
								out.write(written);
							}
							if (m_debug) {
								System.out.println(new StringBuffer().append(DT).append(".doLetterU(): ").append("parameters are \n cp= ").append(cp_int).append(" test string = ").append(toLookup).append(" path string = ").append(config.pathString).append(" value = ").append(nextValue).toString());
							}
							// A null currentURL means "#" links get no page name here.
							addSlash(cp_int, toLookup, config.pathString, nextValue, config, out, null);
						} else { // no link elements match at this point...
							if (config.firstTime) {
								out.write("<");
								config.firstTime = false;
							}
							out.write(tempCh);
						}
					}
					break;
				default:
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
					break;
			}
		}
		return nextValue;
	}

	/**
	 * This method is called by the normal parsing mode state method.
	 * 
	 * If the next character is a "r" and "c=" follows, the String "src=" is present and
	 * VERY likely that we are in an "img src" situation.<br><br>
	 * Next we check that the link does not start with "//" and check for open quotes to
	 * see if they were used. Then the link is prefixed by addSlash and written to the
	 * outputstream.
	 * 
	 * @param previousValue - Character value we last checked.
	 * @param value - Character value of next character we will look at.
	 * @param theData - LookupArray of incoming data we can access, lookup and change.
	 * @param config - The HTMLParserConfig object holding config data
	 * @return char value of next character.
	 * 
	 * @throws IOException
	 */
	protected static int doLetterS(final int previousValue, int value, final LookupArray theData, final HTMLParserConfig config) throws IOException {
		int nextValue = value;
		final BufferedWriter out = config.out;
		// There is no period check here, unlike doLetterH and doLetterU.
		int tempCh = nextValue;
		nextValue = theData.getNextValue();
		switch (nextValue) {
			case 'r':
			case 'R':
				String toLookup = theData.getLookupString();
				if (toLookup != null) {
					// Positions 3 and 4 follow the quote, so quoted links starting "//" are left
					// alone.
					if (toLookup.substring(0, 2).equalsIgnoreCase("c=") && !toLookup.substring(3, 5).equalsIgnoreCase("//")) {
						int cp_int = 0;
						int pstrMatch = 2;
						char tempCh_cast = theData.lookupValues[pstrMatch];
						if ((tempCh_cast != '"') && (tempCh_cast != '\'')) { // no following double or single quote..
							out.write("src=");
							cp_int = pstrMatch;
						} else if (tempCh_cast == '"') { // we need to leave a double quote around it
							out.write("src=\"");
							cp_int = pstrMatch + 1;
						} else { // we need to leave a single quote around it
							out.write("src='");
							cp_int = pstrMatch + 1;
						}
						// As in doLetterH, reading resumes after cp_int, dropping the original
						// "c=" and quote.
						nextValue = theData.lookupValues[cp_int]; // the first character we look for inside the addSlash routine.
						theData.lookupCount = (cp_int + 1);
						if (m_debug) {
							System.out.println(new StringBuffer().append(DT).append(".doLetterS(): ").append("parameters are \n cp= ").append(cp_int).append(" test string = ").append(toLookup).append(" path string = ").append(config.pathString).append(" value = ").append(nextValue).toString());
						}
						addSlash(cp_int, toLookup, config.pathString, nextValue, config, out, null);
					} else { // no "src=" String match
						out.write(tempCh);
					}
				}
				break;
			default: // other than that just write the character as is to the outputstream..
				if (config.firstTime) {
					out.write("<");
					config.firstTime = false;
				}
				out.write(tempCh);
				break;
		}
		return nextValue;
	}

	/**
	 * Action to take if current character is a "B" or "b".<br>
	 * If the next characters form "base", the href of the base element is read and its
	 * protocol, host and full URL are stored in the configuration object for use with
	 * the addSlash method; the base tag itself is not written.<br>
	 * If the next character is "h" or "H" followed by ">", the content up to the next
	 * "<" is written and the closing tag is skipped.<br>
	 * If the next characters form "body" and bodyOnly is set, the body start tag is skipped.<br>
	 * Otherwise the current character is written back.
	 * 
	 * @param previousChar - char value of last character checked back in loop processing
	 * @param value - char value of next character to check
	 * @param theData - lookup array holding incoming data
	 * @param config - The HTMLParserConfig object holding config data
	 * @return char value of next character to process...
	 * 
	 * @throws IOException
	 */
	protected static int doLetterB(final int previousChar, int value, final LookupArray theData, final HTMLParserConfig config) throws IOException {
		int nextValue = value;
		final BufferedWriter out = config.out;
		int tempCh = nextValue;
		nextValue = theData.getNextValue();
		switch (nextValue) {
			case 'o':
			case 'O':
				String toLookup = theData.getLookupString();
				// Drops the body start tag only when bodyOnly is set and the tag begins "<body".
				// End of stream becomes a blank as in doLetterH.
				if (config.bodyOnly && config.firstTime && (toLookup.substring(0, 2).compareToIgnoreCase("dy") == 0)) {
					do {
						nextValue = theData.getNextValue();
					} while (nextValue != 62);
					// since we needed to get done with the next > we need to get the
					// next value or we will mistakenly write the > out.
					nextValue = theData.getNextValue();
					if (nextValue == -1) {
						nextValue = 32; // a blank
					}
					config.firstTime = false;
				} else { // some other tag found...
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
				}
				break;
			case 'h':
			case 'H':
				toLookup = theData.getLookupString();
				// A "<bh>" tag: both tags are dropped and only the text up to the next "<" is
				// written.
				if (toLookup.substring(0, 1).equals(">")) {
					config.firstTime = false;
					StringBuffer sb = new StringBuffer();
					theData.getNextValue(); // skip the >
					tempCh = (char) theData.getNextValue();
					while (tempCh != '<') { // builds the contents
						sb.append((char) tempCh);
						tempCh = (char) theData.getNextValue();
					}
					out.write(sb.toString()); // we write the contents out.
					// skip the closing tag
					theData.getNextValue();
					theData.getNextValue();
					theData.getNextValue();
					theData.getNextValue();
					// Returns the character after "</bh>"; the four reads above consumed "/bh>".
					nextValue = theData.getNextValue();
				} else { // save character then write it back to outputstream...
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
				}
				break;
			case 'a':
			case 'A':
				toLookup = theData.getLookupString();
				// Matches "<base" at the tag start or "base>" anywhere. The whole base tag is
				// dropped, since firstTime is cleared without writing "<".
				if (((toLookup.substring(0, 2).compareToIgnoreCase("se") == 0) && config.firstTime) || (toLookup.substring(0, 3).compareToIgnoreCase("se>") == 0)) { // found base tag
					StringBuffer sb = new StringBuffer();
					int tempInt = theData.getNextValue();
					while (tempInt != 62) { // find the > char that ends the base tag
						tempInt = theData.getNextValue();
						sb.append((char) tempInt);
					}
					int indx = sb.toString().indexOf("href=");
					int indx2 = sb.toString().indexOf(" ", indx);
					if (indx2 == -1) {
						indx2 = sb.toString().indexOf(">", indx);
					}
					if ((indx2 != -1) && (indx != -1)) {
						// found the base elements href
						String baseElmntHref = sb.substring(indx + 5, indx2);
						if ((baseElmntHref.charAt(0) == '"') || (baseElmntHref.charAt(0) == '\'')) {
							baseElmntHref = baseElmntHref.substring(1, baseElmntHref.length() - 1);
						}
						// A relative base is resolved against the current pathString. A
						// MalformedURLException is an IOException and leaves this method.
						URL tempURL = new URL(new URL(config.pathString), baseElmntHref); // throws MalformedURLException
						config.host = tempURL.getHost();
						config.protocol = tempURL.getProtocol();
						// Later links are prefixed from these values.
						config.pathString = tempURL.toExternalForm();
					}
					nextValue = theData.getNextValue();
					config.firstTime = false;
				} else { // save character then write it back to outputstream...
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
				}
				break;
			default:
				if (config.firstTime) {
					out.write("<");
					config.firstTime = false;
				}
				out.write(tempCh);
				break;
		}

		return (nextValue);
	}

	/**
	 * This method is called by the normal parsing mode state method.<br>
	 * 
	 * If the next character is an "e" followed by "ta " or "ta>", we are in a meta tag.
	 * The tag is not written; if it holds a charset, the encoding of the lookup array
	 * and of the configuration object is reset to it.<br>
	 * <br>
	 * 
	 * @param previousValue - Character value we last checked.
	 * @param value - Character value of next character we will look at.
	 * @param theData - LookupArray of incoming data we can access, lookup and
	 *            change.
	 * @param config - The HTMLParserConfig object holding config data
	 * @return char value of next character.
	 * 
	 * @throws IOException
	 */
	protected static int doLetterM(final int previousValue, int value, final LookupArray theData, final HTMLParserConfig config) throws IOException {
		int nextValue = value;
		final BufferedWriter out = config.out;
		int tempCh = nextValue;
		nextValue = theData.getNextValue();
		switch (nextValue) {
			case 'e':
			case 'E':
				String toLookup = theData.getLookupString();
				// Matches "<meta " at the tag start or "meta>" anywhere. Every matched meta tag is
				// dropped, whether or not it holds a charset.
				if (((toLookup.substring(0, 3).compareToIgnoreCase("ta ") == 0) && config.firstTime) || (toLookup.substring(0, 3).compareToIgnoreCase("ta>") == 0)) { // found meta tag
					int tempInt;
					StringBuffer sb = new StringBuffer();
					// The first read consumes the "t"; sb holds the rest of the tag from "a"
					// through ">".
					tempInt = theData.getNextValue();
					while (tempInt != 62) { // find the > char that ends the meta tag
						tempInt = theData.getNextValue();
						sb.append((char) tempInt);
					}
					int indx = sb.toString().indexOf("charset=");
					// The search starts one past the value's first character, skipping a possible
					// opening double quote. For content="text/html; charset=UTF-8" the closing
					// quote of content ends the value, giving UTF-8. For charset="UTF-8" the value
					// keeps its opening quote, removed below.
					int indx2 = sb.toString().indexOf("\"", indx + 9);
					if (indx2 == -1) {
						indx2 = sb.toString().indexOf(">", indx);
					}
					if ((indx2 != -1) && (indx != -1)) {
						// found the metas charset value
						String charSet = sb.substring(indx + 8, indx2);
						if (charSet.charAt(0) == '"') {
							charSet = charSet.substring(1);
						} else if (charSet.charAt(0) == '\'') {
							charSet = charSet.substring(1, charSet.length() - 1);
						}
						theData.resetEncoding(charSet);
						config.encoding = charSet;
					}
					nextValue = theData.getNextValue();
					config.firstTime = false;
				} else { // save character then write it back to outputstream...
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
				}
				break;
			default:
				if (config.firstTime) {
					out.write("<");
					config.firstTime = false;
				}
				out.write(tempCh);
				break;
		}

		return (nextValue);
	}

	/**
	 * Action we take if the current character value is "n" or "N". <br>
	 * <br>
	 * If the next character is "p" followed by "s>", the content up to the next "<" is
	 * written, the closing tag is skipped and the tag loop of parseURL is ended.
	 * Otherwise the current character is written back.
	 */
	protected static int doLetterN(final int previousValue, int value, final LookupArray theData, final HTMLParserConfig config) throws IOException {
		int nextValue = value;
		final BufferedWriter out = config.out;
		int tempCh = nextValue;
		nextValue = theData.getNextValue();
		switch (nextValue) {
			case 'p':
			case 'P':
				String toLookup = theData.getLookupString();
				// An "<nps>" tag: both tags are dropped and only its text up to the next "<" is
				// written.
				if (toLookup.substring(0, 2).equalsIgnoreCase("s>")) {
					config.firstTime = false;
					StringBuffer sb = new StringBuffer();
					theData.getNextValue(); // skip the s
					theData.getNextValue(); // skip the >
					tempCh = (char) theData.getNextValue();
					while (tempCh != '<') { // builds the contents
						sb.append((char) tempCh);
						tempCh = (char) theData.getNextValue();
					}
					out.write(sb.toString()); // we write the contents out.
					// skip the closing tag
					theData.getNextValue();
					theData.getNextValue();
					theData.getNextValue();
					theData.getNextValue();
					theData.getNextValue();
					// The reads above consume "/nps>". finishWhile then ends the tag loop in
					// parseURL, so the returned character is written as plain text.
					config.finishWhile = true; // ends the tag loop
					nextValue = theData.getNextValue();
				} else { // save character then write it back to outputstream...
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
				}
				break;
			default:
				if (config.firstTime) {
					out.write("<");
					config.firstTime = false;
				}
				out.write(tempCh);
				break;
		}

		return (nextValue);
	}

	/**
	 * Action to take if the current character value is "A" or "a". If "ction=" follows,
	 * this is a form action. The form method is set to POST and the action is rewritten:<br>
	 * - in wizard mode the action points to portletActionPath with the wizard state and
	 * the original action as URL parameter;<br>
	 * - if redirURL is set the action points to portletActionPath and the original action
	 * is kept in config.formURL, to be written by parseURL as a hidden URL input field;<br>
	 * - otherwise the original action is only prefixed by addSlash.<br>
	 * Otherwise the current character is written back.
	 * 
	 * @param previousValue - ASCII int value of last character checked
	 * @param intValue - ASCII int value of the character we will look up next
	 * @param theData - LookupArray object holding the incoming content stream
	 * @param config - The HTMLParserConfig object holding config data
	 * @return char value we should be looking at next
	 * 
	 * @throws IOException
	 */
	public static int doLetterA(final int previousValue, int intValue, final LookupArray theData, final HTMLParserConfig config) throws IOException {
		int nextValue = intValue;
		int cp = 0; // character position counter...
		String tempStr = null; // the lookup string
		final BufferedWriter out = config.out;
		int tempCh = nextValue;
		nextValue = theData.getNextValue();
		if ((nextValue == 'c') || (nextValue == 'C')) {
			tempStr = theData.getLookupString();
			if (tempStr != null) {
				String toMatch = String.valueOf(tempStr.substring(0, 5));
				if (toMatch.equalsIgnoreCase("tion=")) {
					// Index 5 is the first character after "tion=", the opening quote if any.
					char tempCh_cast = theData.lookupValues[5];
					cp = 0;
					if (config.launchInSepWin) {
						out.write("target=\"_blank\" ");
					}
					if ((tempCh_cast != '"') && (tempCh_cast != '\'')) { // no following double or single quote..
						// method="POST" is written before every rewritten action, whatever method
						// the form had.
						toMatch = "method=\"POST\" action=";
						out.write(toMatch);
						cp = 5;
					} else if (tempCh_cast == '"') { // we need to leave a double quote around it
						toMatch = "method=\"POST\" action=\"";
						out.write(toMatch);
						cp = 6;
					} else { // we need to leave a single quote around it
						toMatch = "method=\"POST\" action='";
						out.write(toMatch);
						cp = 6;
					}
					nextValue = theData.lookupValues[cp]; // the first character we look for inside the addSlash routine.
					theData.lookupCount = (cp + 1);
					/* ROUTE REDIRURL STUFF IF WIZARD MODE IS ACTIVE */
					if (config.wizardEntry) {
						toMatch = new StringBuffer().append(config.portletActionPath).append("&STATE=WIZARD&WIZARD_STATE=RECORD&URL=").toString();
						out.write(toMatch);
						if (m_debug) {
							System.out.println(new StringBuffer().append(DT).append(".doLetterA(): ").append("wizardEntry true parameters are \n cp= ").append(cp).append(" test string = ").append(tempStr).append(" path string = ").append(config.pathString).append(" value = ").append(nextValue).toString());
						}
						addSlash(cp, tempStr, config.pathString, nextValue, config, out, null);
						/* ROUTE REDIRURL STUFF IF AND ONLY IF CONFIG.REDIRURL BOOLEAN SET TO TRUE */
						/* THEN KEEP THE ACTUAL ACTION AS THE FORM'S URL STRING */
					} else if (config.redirURL) {
						// doForm makes parseURL close this tag and add a hidden URL field holding
						// the original action.
						config.doForm = true;
						out.write(config.portletActionPath); // redirect end for form action
						CharArrayWriter form_writer = new CharArrayWriter();
						if (m_debug) {
							System.out.println(new StringBuffer().append(DT).append(".doLetterA(): ").append("config.redirURL true form url is being constructed \n cp= ").append(cp).append(" test string = ").append(tempStr).append(" path string = ").append(config.pathString).append(" value = ").append(nextValue).toString());
						}
						addSlash(cp, tempStr, config.pathString, nextValue, config, form_writer, null);
						// Copies the action text into form_writer up to its end: a double quote, a
						// single quote (only for a single-quoted action), a space, ">" or end of
						// stream. The terminator is returned and written by the caller.
						while (!((nextValue == '"') || ((nextValue == '\'') && (tempCh_cast == '\'')) || (nextValue == ' ') || (nextValue == '>') || (nextValue == -1))) {
							form_writer.write(nextValue);
							nextValue = theData.getNextValue();
						}
						config.formURL = form_writer.toString();
						form_writer.flush();
						form_writer.close();
						/* ELSE ONLY PREFIX THE FORM ACTION */
					} else {
						if (m_debug) {
							System.out.println(new StringBuffer().append(DT).append(".doLetterA(): ").append("else..").append("parameters are \n cp= ").append(cp).append(" test string = ").append(tempStr).append(" path string = ").append(config.pathString).append(" value = ").append(nextValue).toString());
						}
						addSlash(cp, tempStr, config.pathString, nextValue, config, out, null);
					}
				} else { // save value back and return it to loop to write back to the stream...
					if (config.firstTime) {
						out.write("<");
						config.firstTime = false;
					}
					out.write(tempCh);
				}
			}
		} else { // save value back and return it to loop to write back to the stream...
			if (config.firstTime) {
				out.write("<");
				config.firstTime = false;
			}
			out.write(tempCh);
		}

		return nextValue;
	}

	/**
	 * This method is called by the normal parsing mode state method.
	 * <br>
	 * If the next character is an "r" followed by "ameset ", the page is a frameset page,
	 * which can not be parsed. Otherwise the current character is written back.
	 * 
	 * @param previousValue - char value of last character checked
	 * @param intValue - char value of the character we will look up next
	 * @param theData - lookup array holding incoming data
	 * @param config - The HTMLParserConfig object holding config data
	 * 
	 * @return char value of next character
	 * 
	 * @throws IOException
	 * @throws PortletURLHelperException - thrown when "frameset " is found.
	 */
	protected static int doLetterF(final int previousValue, int intValue, final LookupArray theData, final HTMLParserConfig config) throws IOException, PortletURLHelperException {
		int nextValue = intValue;
		String tempStr = null;
		final BufferedWriter out = config.out;
		int tempCh = nextValue;
		nextValue = theData.getNextValue();
		if ((nextValue == 'r') || (nextValue == 'R')) {
			tempStr = theData.getLookupString();
			// Only "frameset" followed by a space is matched. The exception stops the whole parse.
			if ((tempStr.substring(0, 7)).equalsIgnoreCase("ameset ")) {
				throw new PortletURLHelperException("Contains Frames");
			} else { //save value back and return it to loop to write back to the stream...
				if (config.firstTime) {
					out.write("<");
					config.firstTime = false;
				}
				out.write(tempCh);
			}
		} else { //save value back and return it to loop to write back to the stream...
			if (config.firstTime) {
				out.write("<");
				config.firstTime = false;
			}
			out.write(tempCh);
		}
		return nextValue;
	}

	/**
	 * Parses an InputStream coming from an HTML web page and writes that data to the Writer
	 * object, replacing the links found with portlet links. The whole page is passed
	 * through (bodyOnly is false).
	 * 
	 * @param out
	 * @param theData
	 * @param portletPath
	 * @param portletActionPath
	 * @param portletID
	 * @param protocol
	 * @param host
	 * @param relativePath
	 * @param encoding
	 * @param launchInSepWin
	 * @param redirURL
	 * @param linkFullPage
	 * @param wizardEntry - used to indicate if the Portlet's wizard was used to enter
	 *            this site. The parser passes it on to the links it creates.
	 * @param forwardCookies - used to indicate whether cookies are forwarded.
	 * @param session - the current user's session.
	 * @throws IOException
	 */
	public static void parseURL(final BufferedWriter out, final InputStream theData, final String portletPath, final String portletActionPath, final String portletID, final String protocol, final String host, final String relativePath, final String encoding, final boolean launchInSepWin, final boolean redirURL, final boolean linkFullPage, final boolean wizardEntry, final boolean forwardCookies, final PortletSession session) throws IOException, PortletURLHelperException {
		//Just passes up with implied false bodyOnly setting.
		parseURL(out, theData, portletPath, portletActionPath, portletID, protocol, host, relativePath, encoding, launchInSepWin, redirURL, linkFullPage, wizardEntry, forwardCookies, false, session, null);
	}

	/**
	 * Parses an InputStream coming from an HTML web page and writes that data to the Writer
	 * object, replacing the links found with portlet links.
	 * 
	 * @param out
	 * @param theData
	 * @param portletPath
	 * @param portletActionPath
	 * @param portletID
	 * @param protocol
	 * @param host
	 * @param relativePath
	 * @param encoding
	 * @param launchInSepWin
	 * @param redirURL
	 * @param linkFullPage
	 * @param wizardEntry - used to indicate if the Portlet's wizard was used to enter
	 *            this site. The parser passes it on to the links it creates.
	 * @param forwardCookies - used to indicate whether cookies are forwarded.
	 * @param bodyOnly - used to indicate the user wants just the body contents and not
	 *            the html, head and body tags.
	 * @param session - the current user's session.
	 * @throws IOException
	 */
	public static void parseURL(final BufferedWriter out, final InputStream theData, final String portletPath, final String portletActionPath, final String portletID, final String protocol, final String host, final String relativePath, final String encoding, final boolean launchInSepWin, final boolean redirURL, final boolean linkFullPage, final boolean wizardEntry, final boolean forwardCookies, final boolean bodyOnly, final PortletSession session) throws IOException, PortletURLHelperException {
		// Just directly passes up with null current URL
		parseURL(out, theData, portletPath, portletActionPath, portletID, protocol, host, relativePath, encoding, launchInSepWin, redirURL, linkFullPage, wizardEntry, forwardCookies, bodyOnly, session, null);
	}

	/**
	 * Parses an InputStream coming from an HTML web page and writes that data to the Writer
	 * object, replacing the links found with portlet links.
	 * 
	 * @param out
	 * @param theData
	 * @param portletPath
	 * @param portletActionPath
	 * @param portletID
	 * @param protocol
	 * @param host
	 * @param relativePath
	 * @param encoding
	 * @param launchInSepWin
	 * @param redirURL
	 * @param linkFullPage
	 * @param wizardEntry - used to indicate if the Portlet's wizard was used to enter
	 *            this site. The parser passes it on to the links it creates.
	 * @param forwardCookies - used to indicate whether cookies are forwarded.
	 * @param bodyOnly - used to indicate the user wants just the body contents and not
	 *            the html, head and body tags.
	 * @param session - the current user's session.
	 * @param currentURL - the fully qualified URL of the current page. (When a relative
	 *            link of #param is encountered we need to know the current page to which
	 *            to append the param to...)
	 * @throws IOException
	 */
	public static void parseURL(final BufferedWriter out, final InputStream theData, final String portletPath, final String portletActionPath, final String portletID, final String protocol, final String host, final String relativePath, final String encoding, final boolean launchInSepWin, final boolean redirURL, final boolean linkFullPage, final boolean wizardEntry, final boolean forwardCookies, final boolean bodyOnly, final PortletSession session, final String currentURL) throws IOException, PortletURLHelperException {
		// cp is not reset between tags. doLetterA needs it to be a space, and doLetterH and
		// doLetterU ignore a letter after a period.
		int cp = 0; // previous character written inside a tag
		String tempStr = null; // temporary String object.
		if (m_debug) {
			System.out.println(DT + ".parseURL(): " + "START");
			System.out.println(new StringBuffer().append(DT).append(".parseURL(): ").append("parameters \n ").append("portletPath = ").append(portletPath).append(" portletActionPath = ").append(portletActionPath).append(" portletID = ").append(portletID).append(" protocol = ").append(protocol).append(" host = ").append(host).append(" relativePath = ").append(relativePath).append(" encoding = ").append(encoding).append(" launchInSepWin = ").append(launchInSepWin).append(" redirURL = ").append(redirURL).append(" linkFullPage = ").append(linkFullPage).append(" wizardEntry = ").append(wizardEntry).append(" forwardCookies = ").append(forwardCookies).append(" bodyOnly = ").append(bodyOnly).append(" session = ").append(session).append(" currentURL = ").append(currentURL).toString());
		}
		HTMLParserConfig config = new HTMLParserConfig(); // contains the run params
		// for methods and the current HTML status bools
		config.out = out; // The BufferedWriter object
		config.portletPath = portletPath;
		config.portletActionPath = portletActionPath; // URL that form actions will redirect to.
		config.portletID = portletID;
		config.protocol = protocol; // http or https
		config.host = host; // the incoming host Server name
		config.launchInSepWin = launchInSepWin; // "..target=_blank.."
		config.redirURL = redirURL;
		config.linkFullPage = linkFullPage;
		config.wizardEntry = wizardEntry; //Controls whether wizard is active.
		config.forwardCookies = forwardCookies; //Controls whether cookies are forwarded.
		config.bodyOnly = bodyOnly; //Controls whether the html, head and body tags are removed
		config.session = session; //Current Users Session
		config.encoding = encoding; //may be replaced by the charset of the page
		if (relativePath != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(protocol);
			sb.append("://");
			sb.append(host);
			sb.append(relativePath);
			if (m_debug) {
				System.out.println(new StringBuffer().append(DT).append(".parseURL(): ").append("relative path != null").append(" and pathstring = ").append(sb.toString()).toString());
			}
			config.pathString = sb.toString(); // The full path string links are relative to.
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(protocol);
			sb.append("://");
			sb.append(host);
			if (m_debug) {
				System.out.println(new StringBuffer().append(DT).append(".parseURL(): ").append("relative path = null").append(" and pathstring = ").append(sb.toString()).toString());
			}
			config.pathString = sb.toString(); // The full path string links are relative to.
		}
		LookupArray theArray = new LookupArray(theData, config.encoding);
		if (m_debug) {
			System.out.println(new StringBuffer().append(DT).append(".parseURL(): theData = \n").append(theArray.getLookupString()).toString());
		}
		int inIntVal = theArray.getNextValue();
		while (inIntVal != -1) {
			if (inIntVal == '<') { // start HTML tag
				int cp_more = 1;
				// The "<" of a tag is held back while firstTime is true. A handler can drop a
				// whole tag (head, html, body, base, meta, bh, nps) by clearing firstTime without
				// writing it. Any branch that writes tag text must write the pending "<" first.
				config.firstTime = true; // the "<" has not been written yet
				config.finishWhile = false;
				inIntVal = theArray.getNextValue();
				// Tags starting "<!" (comments, doctype) are copied through without letter
				// handling. A "<" followed by end of stream ends the parse without writing "<".
				if (inIntVal != '!' && inIntVal != -1) {
					while ((inIntVal != '>') && (cp_more != 0) && (inIntVal != -1) && !config.finishWhile) {
						// A new "<" before ">" restarts the tag state. The text of the unfinished
						// tag is already written, and the new "<" is held back again.
						if (inIntVal == '<') { // another start tag occurred prior to end bracket...
							cp_more = 1;
							config.firstTime = true;
							config.finishWhile = false;
							inIntVal = theArray.getNextValue();
						}
						// A character returned by a handler is written below without passing
						// through this switch, so it is never itself taken as the start of a
						// keyword.
						switch (inIntVal) {
							case 'H':
							case 'h':
								inIntVal = doLetterH(cp, inIntVal, theArray, config, currentURL);
								break;
							case 'U':
							case 'u':
								inIntVal = doLetterU(cp, inIntVal, theArray, config);
								break;
							case 'A':
							case 'a':
								// "action=" is looked for only after a space, so an "a" inside a
								// word or value is not tested.
								if (cp == ' ') {
									inIntVal = doLetterA(cp, inIntVal, theArray, config);
								}
								break;
							case 'F':
							case 'f':
								inIntVal = doLetterF(cp, inIntVal, theArray, config);
								break;
							case 'B':
							case 'b':
								inIntVal = doLetterB(cp, inIntVal, theArray, config);
								break;
							case 'M':
							case 'm':
								inIntVal = doLetterM(cp, inIntVal, theArray, config);
								break;
							case 'N':
							case 'n':
								inIntVal = doLetterN(cp, inIntVal, theArray, config);
								break;
							case 'S':
							case 's':
								inIntVal = doLetterS(cp, inIntVal, theArray, config);
								break;
						}
						// Writes the held "<" when no handler wrote or dropped it, e.g. for a tag
						// starting with a letter not in the switch.
						if (config.firstTime) {
							out.write("<");
							config.firstTime = false;
						}
						// ">" is left for the outer loop, which writes it after the tag loop ends;
						// "<" is handled at the top of the next pass.
						if (!(inIntVal == '>') && !(inIntVal == '<') && !config.finishWhile) {
							out.write(inIntVal);
							cp = inIntVal;
							inIntVal = theArray.getNextValue();
						} // we treat an open angle bracket like an end bracket
					}
					if (config.doForm) {
						//let's write out the end >
						out.write(inIntVal);
						inIntVal = theArray.getNextValue();
						//hide the original form action in a form field
						tempStr = new StringBuffer().append("<input type=\"hidden\" name=\"URL\" value=\"").append(config.formURL).append("\"/>").toString();
						out.write(tempStr);
						if (m_debug) {
							System.out.println(new StringBuffer().append(DT).append(".parseURL(): ").append("in config.doForm the form url string = ").append(tempStr).toString());
						}
						config.doForm = false;
					}
				} else { // it's a comment type or EOF
					if (inIntVal == -1) { // end of file, terminate processing
						return;
					}
					out.write('<'); // we want the comment
				}
			}
			// Writes text outside tags and the ">" that closed a tag.
			if (!(inIntVal == -1)) {
				out.write(inIntVal);
				inIntVal = theArray.getNextValue();
			}
		}
	}
}
