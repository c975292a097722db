/*
 * Supplies the locale-neutral text for a Citrix applet portlet as a Java resource bundle: its
 * title, short title, description and keywords, a display label and help text for each portlet
 * preference, and the messages shown when preference validation fails. Every entry is a fixed
 * key-value pair in one static two-dimensional array, and the preference keys are built by joining
 * a shared prefix to a preference name. ListResourceBundle calls getContents to fill its lookup
 * table, and callers then read entries with getString by key. The static prefix fields are
 * initialized before the array, since the array's keys are computed from them during class
 * initialization.
 */
package com.novell.afw.portal.portlet.citrix;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle treats this class as the base bundle for its name. A lookup for a key
 * not in contents falls back to any parent bundle, and getString throws MissingResourceException
 * when no bundle in the chain has it. Every value here is a String, so getString can be used for
 * any key without a ClassCastException. Locale-specific text would go in sibling classes whose
 * names add a locale suffix, such as CitrixRsrc_de, which override these entries key by key.
 */
public class CitrixRsrc extends ListResourceBundle {

	/**
	 * Holds the fully qualified name of this class,
	 * com.novell.afw.portal.portlet.citrix.CitrixRsrc, which is the base name
	 * ResourceBundle.getBundle needs to load this bundle. Taking it from the class literal keeps
	 * it in step with the class's real name and package. The field is static but not final, so it
	 * is set during class initialization and is not a compile-time constant.
	 */
	public static String BUNDLE_ID = CitrixRsrc.class.getName();
	/**
	 * Prefix for the key of a preference's display label: joined with a preference name it gives
	 * keys like javax.portlet.preference.name.width, which maps to Applet Width. Because these
	 * prefix fields are not final, they are not compile-time constants, so they must stay declared
	 * above contents; a forward reference to them from the array initializer would not compile.
	 * The keys in contents take the value this field has when the class initializes.
	 */
	public static String PREF_NAME_TAG     = "javax.portlet.preference.name.";
	/**
	 * Prefix for a preference's help text, joined with the same preference name as its label key.
	 * For example, PREF_DESC_TAG + "height" gives javax.portlet.preference.description.height,
	 * which maps to the pixel-height explanation. Each name key in contents is followed by its
	 * matching description key, so a new preference needs both entries, or getString on the
	 * missing one throws MissingResourceException unless a parent bundle supplies it.
	 */
	public static String PREF_DESC_TAG     = "javax.portlet.preference.description.";
	/**
	 * Prefix text javax.portlet.preference.value. for keys that name individual preference values,
	 * kept beside the other two prefixes so all three key families are built the same way. Like
	 * them it is a public static non-final field, so other classes read its current value at run
	 * time rather than having it inlined by the compiler.
	 */
	public static String PREF_VAL_TAG     = "javax.portlet.preference.value.";

	/**
	 * Holds every entry as a {key, value} pair, in three groups. The first is the portlet title,
	 * short title, description and keywords under the javax.portlet keys. The second is the label
	 * and help-text pairs for each preference. The third is the validation messages under
	 * preference.validator.error.0 through preference.validator.error.8. Each error message starts
	 * with <br>, so several joined together render one per line in HTML. Text such as {1} in the
	 * printer descriptions is returned verbatim and is only replaced if a caller passes the string
	 * through a formatter like MessageFormat. Keys must stay unique strings, since lookup is by
	 * exact key.
	 */
	static final Object[][] contents = {
		{ "javax.portlet.title", "Citrix" },
		{ "javax.portlet.short-title", "Citrix" },
		{ "javax.portlet.description", "Access a Citrix MetaFrame server through an embedded applet" },
		{ "javax.portlet.keywords", "citrix, metaframe, applet, winframe" },

		//This section is for the lables
                { PREF_NAME_TAG + "width", "Applet Width" },
                { PREF_DESC_TAG + "width", "The width in pixels of the Citrix portlet display (ie 640x480 would be 640)" },
                { PREF_NAME_TAG + "height", "Applet Height" },
                { PREF_DESC_TAG + "height", "The height in pixels of the Citrix portlet display (ie 640x480 would be 480)" },
                { PREF_NAME_TAG + "border", "Applet Border" },
                { PREF_DESC_TAG + "border", "Show the Citrix Applets border" },
                { PREF_NAME_TAG + "border-width", "Applet Border Width" },
		{ PREF_DESC_TAG + "border-width", "The Border Width of the Citrix Applet in pixels if the Applet Border is set to On." },
                { PREF_NAME_TAG + "citrix-codebase", "Citrix Codebase" },
                { PREF_DESC_TAG + "citrix-codebase", "Where to find the Citrix client (URL)" },
                { PREF_NAME_TAG + "use-hostname", "Use Host Name" },
                { PREF_DESC_TAG + "use-hostname", "Use the host name." },
                { PREF_NAME_TAG + "client-name", "Client Name" },
                { PREF_DESC_TAG + "client-name", "Use the Client Name if the host name is off." },
                { PREF_NAME_TAG + "userid", "User ID" },
                { PREF_DESC_TAG + "userid", "User ID for Citrix Login." },
                { PREF_NAME_TAG + "password", "Password" },
                { PREF_DESC_TAG + "password", "Password for Citrix Login." },
                { PREF_NAME_TAG + "domain", "Domain" },
                { PREF_DESC_TAG + "domain", "Domain for Citrix Login." },
                { PREF_NAME_TAG + "desired-colors", "Desired Color" },
                { PREF_DESC_TAG + "desired-colors", "Optional: Enter the color depth of ICA session" },
		{ PREF_NAME_TAG + "start", "Start" },
		{ PREF_DESC_TAG + "start", "Optional: Whether to force Citrix applet to automatically connect when opened." },
		{ PREF_NAME_TAG + "client-audio", "Client Audio" },
		{ PREF_DESC_TAG + "client-audio", "Optional: Enables applications running on the Citrix server to play sounds through a sound device installed on the client computer." },
                { PREF_NAME_TAG + "published-app", "Published App" },
                { PREF_DESC_TAG + "published-app", "Whether to connect to a published application or a desktop on the citrix server.  Additional parameters follow for the app/server values."},
                { PREF_NAME_TAG + "address", "Address" },
                { PREF_DESC_TAG + "address", "Mandatory: The name of the citrix server to connect to." },
		{ PREF_NAME_TAG + "browser-protocol", "Browser Protocol" },
		{ PREF_DESC_TAG + "browser-protocol", "Optional: Set the network protocol." },
                { PREF_NAME_TAG + "http-browser-address", "HTTP Browser Address" },
                { PREF_DESC_TAG + "http-browser-address", "Mandatory: The name of the citrix server to connect to." },
                { PREF_NAME_TAG + "work-directory", "Work Directory" },
		{ PREF_DESC_TAG + "work-directory", "Optional: The path of the working directory where the initial program is run after the user connects to the Citrix server." },
                { PREF_NAME_TAG + "initial-program", "Initial Program" },
                { PREF_DESC_TAG + "initial-program", "Mandatory: The name of the published application to connect to." },
                { PREF_NAME_TAG + "initial-program-param", "Initial Program Parameter" },
		{ PREF_DESC_TAG + "initial-program-param", "Mandatory: Passes a parameter such as file name to a published application." },
                { PREF_NAME_TAG + "tcp-browser-address", "TCP Browser Address" },
                { PREF_DESC_TAG + "tcp-browser-address", "Mandatory: The name of the citrix server to connect to." },
                { PREF_NAME_TAG + "config-printermapping", "Config Printer Mapping" },
                { PREF_DESC_TAG + "config-printermapping", "Optional: Whether to configure the client to make client printers available to applications running on an ICA session." },
                { PREF_NAME_TAG + "number-of-printers", "Number Of Printers" },
                { PREF_DESC_TAG + "number-of-printers", "Optional: The number of printers to map." },
                { PREF_NAME_TAG + "printer-1-port", "Printer 1 Port" },
                { PREF_DESC_TAG + "printer-1-port", "The local printer port for printer {1}. This can be a filename, local printer port(ie LPT1:), network printer attached to a local port(ie LPT2:) or a network queue(IPAddress:PrintQueueName)." },
                { PREF_NAME_TAG + "printer-1-driver", "Printer 1 Driver" },
                { PREF_DESC_TAG + "printer-1-driver", "Specify the printer driver for printer {1}. This must exactly match the driver name on the Citrix server(ie HP LaserJet 4/4M Plus PS)." },
		{ PREF_NAME_TAG + "printer-2-port", "Printer 2 Port" },
		{ PREF_DESC_TAG + "printer-2-port", "The local printer port for printer {2}. This can be a filename, local printer port(ie LPT1:), network printer attached to a local port(ie LPT2:) or a network queue(IPAddress:PrintQueueName)." },
		{ PREF_NAME_TAG + "printer-2-driver", "Printer 2 Driver" },
		{ PREF_DESC_TAG + "printer-2-driver", "Specify the printer driver for printer {2}. This must exactly match the driver name on the Citrix server(ie HP LaserJet 4/4M Plus PS)." },
		{ PREF_NAME_TAG + "printer-3-port", "Printer 3 Port" },
		{ PREF_DESC_TAG + "printer-3-port", "The local printer port for printer {3}. This can be a filename, local printer port(ie LPT1:), network printer attached to a local port(ie LPT2:) or a network queue(IPAddress:PrintQueueName)." },
		{ PREF_NAME_TAG + "printer-3-driver", "Printer 3 Driver" },
		{ PREF_DESC_TAG + "printer-3-driver", "Specify the printer driver for printer {3}. This must exactly match the driver name on the Citrix server(ie HP LaserJet 4/4M Plus PS)." },
		{ PREF_NAME_TAG + "printer-4-port", "Printer 4 Port" },
		{ PREF_DESC_TAG + "printer-4-port", "The local printer port for printer {4}. This can be a filename, local printer port(ie LPT1:), network printer attached to a local port(ie LPT2:) or a network queue(IPAddress:PrintQueueName)." },
		{ PREF_NAME_TAG + "printer-4-driver", "Printer 4 Driver" },
		{ PREF_DESC_TAG + "printer-4-driver", "Specify the printer driver for printer {4}. This must exactly match the driver name on the Citrix server(ie HP LaserJet 4/4M Plus PS)." },
		{ PREF_NAME_TAG + "config-keyboardmapping", "Config Keyboard Mapping" },
		{ PREF_DESC_TAG + "config-keyboardmapping", "Optional: Whether to configure the client keyboard and hotkey settings that follow." },
		{ PREF_NAME_TAG + "keyboard-layout", "Keyboard Layout" },
		{ PREF_DESC_TAG + "keyboard-layout", "Optional: The keyboard layout to use(Danish, Japanese MS-IME98, etc.). This can only be a layout supported by the Citrix Server. Leave blank for the default Keyboard Layout." },
		{ PREF_NAME_TAG + "keyboard-type", "Keyboard Type" },
		{ PREF_DESC_TAG + "keyboard-type", "Optional: The keyboard type to use(101 Keyboard (Japanese), 106 Keyboard (Japanese), etc.). Leave blank for the default Keyboard Type." },
		{ PREF_NAME_TAG + "hotkey-2-shift", "Hotkey 2 shift" },
		{ PREF_DESC_TAG + "hotkey-2-shift", "Optional: The SHIFT Key to use for Hotkey 2(Close Remote Application). The default is SHIFT." },
		{ PREF_NAME_TAG + "hotkey-2-char", "Hotkey 2 char" },
		{ PREF_DESC_TAG + "hotkey-2-char", "Optional: The Character Key to use for Hotkey 2(Close Remote Application). The default is F3." },
		{ PREF_NAME_TAG + "hotkey-3-shift", "Hotkey 3 shift" },
		{ PREF_DESC_TAG + "hotkey-3-shift", "Optional: The SHIFT Key to use for Hotkey 3(Toggle between seamless mode and windowed mode). The default is SHIFT." },
		{ PREF_NAME_TAG + "hotkey-3-char", "Hotkey 3 char" },
		{ PREF_DESC_TAG + "hotkey-3-char", "Optional: The Character Key to use for Hotkey 3(Toggle between seamless mode and windowed mode). The default is F2." },
		{ PREF_NAME_TAG + "hotkey-4-shift", "Hotkey 4 shift" },
		{ PREF_DESC_TAG + "hotkey-4-shift", "Optional: The SHIFT Key to use for Hotkey 4(CTRL+ALT+DEL). The default is CTRL." },
		{ PREF_NAME_TAG + "hotkey-4-char", "Hotkey 4 char" },
		{ PREF_DESC_TAG + "hotkey-4-char", "Optional: The Character Key to use for Hotkey 4(CTRL+ALT+DEL). The default is F1." },
		{ PREF_NAME_TAG + "hotkey-5-shift", "Hotkey 5 shift" },
		{ PREF_DESC_TAG + "hotkey-5-shift", "Optional: The SHIFT Key to use for Hotkey 5(CTRL+ESC). The default is CTRL." },
		{ PREF_NAME_TAG + "hotkey-5-char", "Hotkey 5 char" },
		{ PREF_DESC_TAG + "hotkey-5-char", "Optional: The Character Key to use for Hotkey 5(CTRL+ESC). The default is F2." },
		{ PREF_NAME_TAG + "hotkey-6-shift", "Hotkey 6 shift" },
		{ PREF_DESC_TAG + "hotkey-6-shift", "Optional: The SHIFT Key to use for Hotkey 6(ALT+ESC). The default is ALT." },
		{ PREF_NAME_TAG + "hotkey-6-char", "Hotkey 6 char" },
		{ PREF_DESC_TAG + "hotkey-6-char", "Optional: The Character Key to use for Hotkey 6(ALT+ESC). The default is F2." },
		{ PREF_NAME_TAG + "hotkey-7-shift", "Hotkey 7 shift" },
		{ PREF_DESC_TAG + "hotkey-7-shift", "Optional: The SHIFT Key to use for Hotkey 7(ALT+TAB). The default is ALT." },
		{ PREF_NAME_TAG + "hotkey-7-char", "Hotkey 7 char" },
		{ PREF_DESC_TAG + "hotkey-7-char", "Optional: The Character Key to use for Hotkey 7(ALT+TAB). The default is PLUS." },
		{ PREF_NAME_TAG + "hotkey-8-shift", "Hotkey 8 shift" },
		{ PREF_DESC_TAG + "hotkey-8-shift", "Optional: The SHIFT Key to use for Hotkey 8(ALT+SHIFT+TAB). The default is ALT." },
		{ PREF_NAME_TAG + "hotkey-8-char", "Hotkey 8 char" },
		{ PREF_DESC_TAG + "hotkey-8-char", "Optional: The Character Key to use for Hotkey 8(ALT+SHIFT+TAB). The default is MINUS." },
		{ PREF_NAME_TAG + "hotkey-9-shift", "Hotkey 9 shift" },
		{ PREF_DESC_TAG + "hotkey-9-shift", "Optional: The SHIFT Key to use for Hotkey 9(CTRL+SHIFT+ESC). The default is CTRL." },
		{ PREF_NAME_TAG + "hotkey-9-char", "Hotkey 9 char" },
		{ PREF_DESC_TAG + "hotkey-9-char", "Optional: The Character Key to use for Hotkey 9(CTRL+SHIFT+ESC). The default is F3." },
		{ PREF_NAME_TAG + "hotkey-10-shift", "Hotkey 10 shift" },
		{ PREF_DESC_TAG + "hotkey-10-shift", "Optional: The SHIFT Key to use for Hotkey 10(Toggle SpeedScreen latency reduction). The default is CTRL." },
		{ PREF_NAME_TAG + "hotkey-10-char", "Hotkey 10 char" },
		{ PREF_DESC_TAG + "hotkey-10-char", "Optional: The Character Key to use for Hotkey 10(Toggle SpeedScreen latency reduction). The default is F4." },
                { PREF_NAME_TAG + "compress", "Compression" },
                { PREF_DESC_TAG + "compress", "Optional: Enables data compression for clients accessing Citrix Servers over slow links." },
                { PREF_NAME_TAG + "max-compression", "Maximum Compression" },
                { PREF_DESC_TAG + "max-compression", "Optional: Enables maximum data compression if data compression is enabled." },
                { PREF_NAME_TAG + "persistent-cache-enabled", "Persistent Cache Enabled" },
                { PREF_DESC_TAG + "persistent-cache-enabled", "Optional: Bitmap caching stores commonly used images on local disk." },
                { PREF_NAME_TAG + "persistent-cache-size", "Persistent Cache Size" },
                { PREF_DESC_TAG + "persistent-cache-size", "Optional: The size of the bitmap cache in bytes." },
                { PREF_NAME_TAG + "persistent-cache-minbitmap", "Persistent Cache Min Bitmap" },
                { PREF_DESC_TAG + "persistent-cache-minbitmap", "Optional: The size of the smallest bitmap to cache, in bytes." },
                { PREF_NAME_TAG + "mouse-timer", "Mouse Timer" },
                { PREF_DESC_TAG + "mouse-timer", "Optional: The period(in milliseconds) between the mouse movement updates that are sent to the MetaFrame server.  Set to 0 to disable queuing." },
                { PREF_NAME_TAG + "zl-mouse-mode", "ZL Mouse Mode" },
                { PREF_DESC_TAG + "zl-mouse-mode", "Optional: Mouse SpeedScreen Latency Reduction mode." },
                { PREF_NAME_TAG + "zl-keyboard-mode", "ZL Keyboard Mode" },
                { PREF_DESC_TAG + "zl-keyboard-mode", "Optional: Keyboard SpeedScreen Latency Reduction mode." },
                { PREF_NAME_TAG + "crenabled", "CR Enabled" },
                { PREF_DESC_TAG + "crenabled", "Option: Specifies whether or not content redirection is enabled." },
		{ PREF_NAME_TAG + "twi-session-sharing", "TWI Session Sharing" },
		{ PREF_DESC_TAG + "twi-session-sharing", "Optional: Specifies whether or not session sharing is disabled." },
                { PREF_NAME_TAG + "twimode", "TWI Mode" },
                { PREF_DESC_TAG + "twimode", "Optional: Enables seamless windows." },
                { PREF_NAME_TAG + "icafile", "ICA File" },
		{ PREF_DESC_TAG + "icafile", "Optional: An ICA file for the ICA Java Client to use.  Must be a valid URL." },
                { PREF_NAME_TAG + "proxy-type", "Proxy Type" },
                { PREF_DESC_TAG + "proxy-type", "Optional: The type of proxy server." },
                { PREF_NAME_TAG + "proxy-host", "Proxy Host" },
                { PREF_DESC_TAG + "proxy-host", "Optional: The location and port of the proxy server (address:port)." },
                { PREF_NAME_TAG + "proxy-username", "Proxy Username" },
                { PREF_DESC_TAG + "proxy-username", "Optional: Proxy server logon username." },
                { PREF_NAME_TAG + "proxy-password", "Proxy Password" },
                { PREF_DESC_TAG + "proxy-password", "Optional: Proxy server logon password." },
                { PREF_NAME_TAG + "proxy-exclude-list", "Proxy Exclude List" },
                { PREF_DESC_TAG + "proxy-exclude-list", "Optional: A semi-colon or comma separated list of addresses of MetaFrame servers that the client must connect to directly--not through the proxy server." },
                { PREF_NAME_TAG + "proxy-autoconfig-url", "Proxy Auto Config URL" },
                { PREF_DESC_TAG + "proxy-autoconfig-url", "Optional: The location of the Proxy Auto Configuration (PAC) file for automatic proxy configuration." },
                { PREF_NAME_TAG + "ssl-enable", "SSL Enable" },
                { PREF_DESC_TAG + "ssl-enable", "Optional: Enable SSL and TSL encryption protocols.  Used with the BrowserProtocol parameter." },
                { PREF_NAME_TAG + "ssl-proxy-host", "SSL Proxy Host" },
                { PREF_DESC_TAG + "ssl-proxy-host", "Optional: A Secure Gateway (Relay Mode) address." },
                { PREF_NAME_TAG + "ssl-ciphers", "SSL Ciphers" },
                { PREF_DESC_TAG + "ssl-ciphers", "Optional: An alternate cipher suite." },
                { PREF_NAME_TAG + "ssl-number-cacerts", "SSL Number CA Certs" },
                { PREF_DESC_TAG + "ssl-number-cacerts", "Optional: The number of additional certificates." },
                { PREF_NAME_TAG + "ssl-cacert-1", "SSL CA Cert 1" },
                { PREF_DESC_TAG + "ssl-cacert-1", "Optional: The name of an additional certificate." },
                { PREF_NAME_TAG + "user-alt-address", "Use Alternate Address" },
                { PREF_DESC_TAG + "user-alt-address", "Optional: Specifies whether or not to use an alternate server address across a firewall." },
                { PREF_NAME_TAG + "encryption-level", "Encryption Level" },
                { PREF_DESC_TAG + "encryption-level", "Optional: The level of ICA encryption to use for an ICA connection." },

                //This section is for those preferences that should generate
                //an error if their not valid.
                {
                        "preference.validator.error.0",
                        "<br>Portlet width must be greater than 0"
                },
                {
                        "preference.validator.error.1",
                        "<br>Portlet height must be greater than 0"
                },
                {
                        "preference.validator.error.2",
                        "<br>The Citrix Codebase URL must be fully qualified."
                },
		{
		    "preference.validator.error.3",
		    "<br>Address cannot be blank when the Published App setting is set to Off"
		},
		{
		    "preference.validator.error.4",
		    "<br>TCP Browser Address cannot be blank when the Published App setting is set to On"
		},
		{ 
		    "preference.validator.error.5",
		    "<br>Initial Program cannot be blank when the Published App setting is set to On"
		},
                {
                        "preference.validator.error.6",
                        "<br>The Border Width cannot be blank when the Border setting is set to On"
                },
		{ 
		    "preference.validator.error.7",
		    "<br>The ICA File URL must be fully qualified."
		},
		{ 
		    "preference.validator.error.8",
		    "<br>The ProxyAutoConfigURL must be fully qualified."
		},
	};

	/**
	 * Overrides the one abstract method of ListResourceBundle. The base class calls it lazily on
	 * the first lookup, copies the pairs into its own hash table, and answers all later lookups
	 * from that table. Because of that copy, changes made to the contents array after the first
	 * lookup are not seen by an already-loaded bundle instance.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array itself on every call, so all instances of this bundle
		// read the same pairs and no new array is built per call. If this array were empty, every
		// key would be missing from this bundle, and each lookup would pass to the parent chain or
		// end in MissingResourceException.
		return contents;
	}
}
