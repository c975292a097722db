/*
 * Renders a portlet view as an XML document whose one applet element holds, as text, HTML markup
 * for a Java applet client built from the portlet's stored preferences. init reads a debug flag
 * once, which doView later uses for console tracing. doView first asks ValidationUtility whether
 * configuration is complete and stops if not. Otherwise it appends applet attributes and param
 * tags in a fixed order to a single buffer, with optional blocks for keyboard hotkeys and for one
 * to four printers, and writes the serialized document as text/xml. The four private printer
 * helpers append to the buffer doView passes them, and doHelp hands help rendering to HelpUtility.
 */
package com.novell.afw.portal.portlet.citrix;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

/**
 * Portlet whose view output is built entirely from PortletPreferences read on each render, so
 * changing a preference changes the next render with no other state involved.
 */
public class CitrixPortlet extends GenericPortlet {

	/**
	 * Set only in init and read only in doView, where true prints a start message to standard
	 * output.
	 */
	private boolean m_debug = false;

	public void init() throws PortletException {
		super.init();
		// An absent init parameter leaves debug off; Boolean.valueOf gives true only for "true" in
		// any letter case, so "yes" or "1" also leave it off.
		String debug = this.getInitParameter("debug");
		if (debug != null) {
			m_debug = Boolean.valueOf(debug).booleanValue();
		}
	}

	public void doView(RenderRequest request, RenderResponse response) throws PortletException {

		try {

			// validation of preferance values
			boolean allpreferancesfound = ValidationUtility.doViewConfigurationComplete(request, response);
			// An incomplete configuration ends the render here, before the document is built or
			// anything is written by this method.
			if (allpreferancesfound == false) return;

			// preferences
			PortletPreferences prefs = request.getPreferences();

			// setup document
			DocumentBuilderFactory objDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder objDocumentBuilder = objDocumentBuilderFactory.newDocumentBuilder();
			org.w3c.dom.Document objDoc = objDocumentBuilder.newDocument();
			// CITRIXDATA is the document root, and the applet element added near the end is its
			// only child.
			org.w3c.dom.Node biTopNode = objDoc.createElement("CITRIXDATA");
			objDoc.appendChild(biTopNode);

			if (m_debug) System.out.println("Citrix Portlet Start!");

			// Every tag below is appended to this one buffer, and the order of appends is the
			// order of the markup in the final string.
			StringBuffer sbTmp = new StringBuffer();

			// applet
			sbTmp.append("<applet name=javaclient");
			// A missing codebase preference gives an empty codebase attribute, while width and
			// height fall back to 640 by 480.
			sbTmp.append(new StringBuffer(" codebase=").append(prefs.getValue("citrix-codebase", "")).toString());
			sbTmp.append(" code=com.citrix.JICA");
			sbTmp.append(" archive=JICA-coreN.jar,JICA-configN.jar");
			sbTmp.append(new StringBuffer(" width=").append(prefs.getValue("width", "640")).toString());
			sbTmp.append(new StringBuffer(" height=").append(prefs.getValue("height", "480")).append(">").toString());

			sbTmp.append("<param name=cabinets value=JICA-coreM.cab,JICA-configM.cab>");

			// Parameters written this way are always emitted, using the default value when the
			// preference is missing, for example start becomes manual and clientaudio becomes off.
			sbTmp.append(new StringBuffer("<param name=start value=").append(prefs.getValue("start", "manual")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=clientaudio value=").append(prefs.getValue("client-audio", "off")).append(">").toString());

			sbTmp.append(new StringBuffer("<param name=client.wfclient.UseHostname value=").append(prefs.getValue("use-hostname", "off")).append(">").toString());

			// Parameters guarded by an empty-string check are left out entirely when the
			// preference is missing or set to an empty value, rather than being written with an
			// empty value.
			if (prefs.getValue("client-name", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=client.wfclient.Clientname value=").append(prefs.getValue("client-name", "")).append(">").toString());
			}

			if (prefs.getValue("address", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=address value=").append(prefs.getValue("address", "")).append(">").toString());
			}

			if (prefs.getValue("browser-protocol", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=BrowserProtocol value=").append(prefs.getValue("browser-protocol", "")).append(">").toString());
			}

			if (prefs.getValue("http-browser-address", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=HTTPBrowserAddress value=").append(prefs.getValue("http-browser-address", "")).append(">").toString());
			}

			if (prefs.getValue("tcp-browser-address", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=TCPBrowserAddress value=").append(prefs.getValue("tcp-browser-address", "")).append(">").toString());
			}

			if (prefs.getValue("work-directory", "").equals("") == false) {
				// WorkDirectory, initialprogram and param are the only values wrapped in double
				// quotes, so a value containing spaces stays one attribute value in the markup.
				sbTmp.append(new StringBuffer("<param name=WorkDirectory value=\"").append(prefs.getValue("work-directory", "")).append("\">").toString());
			}

			if (prefs.getValue("initial-program", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=initialprogram value=\"").append(prefs.getValue("initial-program", "")).append("\">").toString());
			}

			if (prefs.getValue("initial-program-param", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=param value=\"").append(prefs.getValue("initial-program-param", "")).append("\">").toString());
			}

			if (prefs.getValue("icafile", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=Icafile value=").append(prefs.getValue("icafile", "")).append(">").toString());
			}

			if (prefs.getValue("proxy-autoconfig-url", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=ProxyAutoConfigURL value=").append(prefs.getValue("proxy-autoconfig-url", "")).append(">").toString());
			}

			if (prefs.getValue("proxy-host", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=ProxyHost value=").append(prefs.getValue("proxy-host", "")).append(">").toString());
			}

			if (prefs.getValue("proxy-username", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=ProxyUsername value=").append(prefs.getValue("proxy-username", "")).append(">").toString());
			}

			if (prefs.getValue("proxy-password", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=ProxyPassword value=").append(prefs.getValue("proxy-password", "")).append(">").toString());
			}

			// Unlike the optional proxy settings above, ProxyType is always written, so with no
			// preference it carries an empty value.
			sbTmp.append(new StringBuffer("<param name=ProxyType value=").append(prefs.getValue("proxy-type", "")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=SSLEnable value=").append(prefs.getValue("ssl-enable", "off")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=border value=").append(prefs.getValue("border", "no")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=borderwidth value=").append(prefs.getValue("border-width", "6")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=CREnabled value=").append(prefs.getValue("crenabled", "yes")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=TWIDisableSessionSharing value=").append(prefs.getValue("twi-session-sharing", "no")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=TWIMode value=").append(prefs.getValue("twimode", "off")).append(">").toString());

			// keyboard mapping
			if (prefs.getValue("config-keyboardmapping", "O").equals("1")) {
				// The hotkey block runs only when config-keyboardmapping is exactly "1"; its
				// default never matches, so an unset preference skips all keyboard parameters.
				// Inside, layout and type are optional, while hotkeys 2 through 10 always emit a
				// shift and a char parameter, nine pairs with per-key defaults.
				if (prefs.getValue("keyboard-layout", "").equals("") == false) {
					sbTmp.append(new StringBuffer("<param name=user.wfclient.keyboardlayout value=").append(prefs.getValue("keyboard-layout", "")).append(">").toString());
				}
				if (prefs.getValue("keyboard-type", "").equals("") == false) {
					sbTmp.append(new StringBuffer("<param name=user.wfclient.keyboardtype value=").append(prefs.getValue("keyboard-type", "")).append(">").toString());
				}
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey2shift value=").append(prefs.getValue("hotkey-2-shift", "SHIFT")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey2char value=").append(prefs.getValue("hotkey-2-char", "F3")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey3shift value=").append(prefs.getValue("hotkey-3-shift", "SHIFT")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey3char value=").append(prefs.getValue("hotkey-3-char", "F2")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey4shift value=").append(prefs.getValue("hotkey-4-shift", "CTRL")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey4char value=").append(prefs.getValue("hotkey-4-char", "F1")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey5shift value=").append(prefs.getValue("hotkey-5-shift", "CTRL")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey5char value=").append(prefs.getValue("hotkey-5-char", "F2")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey6shift value=").append(prefs.getValue("hotkey-6-shift", "ALT")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey6char value=").append(prefs.getValue("hotkey-6-char", "F2")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey7shift value=").append(prefs.getValue("hotkey-7-shift", "ALT")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey7char value=").append(prefs.getValue("hotkey-7-char", "PLUS")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey8shift value=").append(prefs.getValue("hotkey-8-shift", "ALT")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey8char value=").append(prefs.getValue("hotkey-8-char", "MINUS")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey9shift value=").append(prefs.getValue("hotkey-9-shift", "CTRL")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey9char value=").append(prefs.getValue("hotkey-9-char", "F3")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey10shift value=").append(prefs.getValue("hotkey-10-shift", "CTRL")).append(">").toString());
				sbTmp.append(new StringBuffer("<param name=user.wfclient.hotkey10char value=").append(prefs.getValue("hotkey-10-char", "F4")).append(">").toString());
			}

			// printer
			if (prefs.getValue("config-printermapping", "0").equals("1")) {

				// Printer parameters are written only when config-printermapping is "1" and
				// number-of-printers is exactly "1" through "4"; any other count, including the
				// default "0", emits none. For example "3" writes localclientprinters
				// value=Printer1,Printer2,Printer3, then port and driver for printers 1 to 3,
				// seven param tags in all.
				if (prefs.getValue("number-of-printers", "0").equals("1")) {

					sbTmp.append("<param name=localclientprinters value=Printer1>");
					// The helper returns the same buffer it was given, so this assignment keeps
					// sbTmp pointing at the one buffer being built.
					sbTmp = this.setPrinter1PortAndDriver(sbTmp, prefs);

				}
				if (prefs.getValue("number-of-printers", "0").equals("2")) {

					sbTmp.append("<param name=localclientprinters value=Printer1,Printer2>");
					sbTmp = this.setPrinter1PortAndDriver(sbTmp, prefs);
					sbTmp = this.setPrinter2PortAndDriver(sbTmp, prefs);

				}
				if (prefs.getValue("number-of-printers", "0").equals("3")) {

					sbTmp.append("<param name=localclientprinters value=Printer1,Printer2,Printer3>");
					sbTmp = this.setPrinter1PortAndDriver(sbTmp, prefs);
					sbTmp = this.setPrinter2PortAndDriver(sbTmp, prefs);
					sbTmp = this.setPrinter3PortAndDriver(sbTmp, prefs);

				}
				if (prefs.getValue("number-of-printers", "0").equals("4")) {

					sbTmp.append("<param name=localclientprinters value=Printer1,Printer2,Printer3,Printer4>");
					sbTmp = this.setPrinter1PortAndDriver(sbTmp, prefs);
					sbTmp = this.setPrinter2PortAndDriver(sbTmp, prefs);
					sbTmp = this.setPrinter3PortAndDriver(sbTmp, prefs);
					sbTmp = this.setPrinter4PortAndDriver(sbTmp, prefs);

				}

			}

			// Compression, caching, mouse and keyboard mode parameters are always written, with
			// defaults of off or 0.
			sbTmp.append(new StringBuffer("<param name=Compress value=").append(prefs.getValue("compress", "off")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=Maximumcompression value=").append(prefs.getValue("max-compression", "off")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=user.wfclient.PersistentCacheEnabled value=").append(prefs.getValue("persistent-cache-enabled", "off")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=MouseTimer value=").append(prefs.getValue("mouse-timer", "0")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=ZLMouseMode value=").append(prefs.getValue("zl-mouse-mode", "0")).append(">").toString());
			sbTmp.append(new StringBuffer("<param name=ZLKeyboardMode value=").append(prefs.getValue("zl-keyboard-mode", "0")).append(">").toString());

			// optional items
			if (prefs.getValue("userid", "").equals("") == false) {
				// Credentials and domain are written only when their preferences hold a non-empty
				// value.
				sbTmp.append(new StringBuffer("<param name=username value=").append(prefs.getValue("userid", "")).append(">").toString());
			}
			if (prefs.getValue("password", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=password value=").append(prefs.getValue("password", "")).append(">").toString());
			}
			if (prefs.getValue("domain", "").equals("") == false) {
				sbTmp.append(new StringBuffer("<param name=domain value=").append(prefs.getValue("domain", "")).append(">").toString());
			}

			// These last parameters are fixed for every render, and the closing applet tag must
			// come after all param tags.
			sbTmp.append("<param name=showsettingsbutton value=no>");
			sbTmp.append("<param name=showstatusbar value=yes>");
			sbTmp.append("<param name=language value=en>");
			sbTmp.append("<param name=End value=manual>");
			sbTmp.append("</applet>");

			Node biApplet = objDoc.createElement("applet");
			// The whole applet markup goes in as one text node, so it is the string value of the
			// applet element rather than child elements of the document.
			biApplet.appendChild(objDoc.createTextNode(sbTmp.toString()));
			biTopNode.appendChild(biApplet);

			// The content type is set before getWriter is obtained, as the portlet API requires
			// for it to take effect on the response.
			response.setContentType("text/xml"); 
			java.io.Writer out = response.getWriter();
			// EboXmlUtil turns the DOM into the string written out; flush pushes it to the
			// response before doView returns.
			out.write(EboXmlUtil.serialize(objDoc));
			out.flush();

		} catch (Exception e) {
			// Any failure during building or writing is printed and swallowed, so doView returns
			// normally and the portal sees no exception, with whatever output was already written
			// left in place.
			e.printStackTrace();
		}

	}

	/**
	 * Delegates help rendering entirely to HelpUtility; unlike doView, any failure here is printed
	 * and then surfaced to the portal as a PortletException.
	 */
	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException {
		try {
			HelpUtility.doHelp(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PortletException("Error rendering portet in doHelp");
		}
	}

	/**
	 * Appends port and driver parameters for printer 1, each always written and empty when its
	 * preference is missing, and returns the buffer it received so calls can be chained by
	 * reassignment.
	 */
	private StringBuffer setPrinter1PortAndDriver(StringBuffer inSB, PortletPreferences prefs) {
		inSB.append(new StringBuffer("<param name=user.Printer1.port value=").append(prefs.getValue("printer-1-port", "")).append(">").toString());
		inSB.append(new StringBuffer("<param name=user.Printer1.driver value=").append(prefs.getValue("printer-1-driver", "")).append(">").toString());
		return inSB;
	}
	/**
	 * Same as the printer 1 helper but reads printer-2 preferences; doView calls it only when the
	 * printer count is 2, 3 or 4.
	 */
	private StringBuffer setPrinter2PortAndDriver(StringBuffer inSB, PortletPreferences prefs) {
		inSB.append(new StringBuffer("<param name=user.Printer2.port value=").append(prefs.getValue("printer-2-port", "")).append(">").toString());
		inSB.append(new StringBuffer("<param name=user.Printer2.driver value=").append(prefs.getValue("printer-2-driver", "")).append(">").toString());
		return inSB;
	}
	/**
	 * Same pattern for printer 3, reached only for counts of 3 or 4.
	 */
	private StringBuffer setPrinter3PortAndDriver(StringBuffer inSB, PortletPreferences prefs) {
		inSB.append(new StringBuffer("<param name=user.Printer3.port value=").append(prefs.getValue("printer-3-port", "")).append(">").toString());
		inSB.append(new StringBuffer("<param name=user.Printer3.driver value=").append(prefs.getValue("printer-3-driver", "")).append(">").toString());
		return inSB;
	}
	/**
	 * Same pattern for printer 4, reached only when the printer count is exactly 4.
	 */
	private StringBuffer setPrinter4PortAndDriver(StringBuffer inSB, PortletPreferences prefs) {
		inSB.append(new StringBuffer("<param name=user.Printer4.port value=").append(prefs.getValue("printer-4-port", "")).append(">").toString());
		inSB.append(new StringBuffer("<param name=user.Printer4.driver value=").append(prefs.getValue("printer-4-driver", "")).append(">").toString());
		return inSB;
	}
}
