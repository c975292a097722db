/*
 * Defines two parallel sets of string constants: keys under which the portlet's settings are
 * stored as portlet preferences, and the parameter names and HTML fragments used to write an
 * applet tag. Most settings have a PORTLET_PREF_ key and a CITRIX_PARAM_NAME_ constant with the
 * same identifier suffix, but the strings differ in spelling and case ("max-compression" versus
 * "Maximumcompression"), so always go through the constants rather than retyping either spelling.
 * All members are static final String compile-time constants, which Java inlines into the classes
 * that use them, so code that uses a changed value must be recompiled to see it.
 */
package com.novell.afw.portal.portlet.citrix;

/**
 * Citrix Portlet Constants
 *
 */
public class CitrixPortletConstants {

    /**
     * These are the keys for portlet preferences.
     */

    public final static String INIT_PREF_PARM = "debug";

    /**
     * CitrixPortletValidator requires each of these, when set and non-empty, to parse as an
     * integer of at least 1; unset, empty and non-numeric values are let through.
     */
    public final static String PORTLET_PREF_HEIGHT = "height";
    public final static String PORTLET_PREF_WIDTH = "width";

    /**
     * The validator requires a non-empty border-width only when border is exactly "on"; an unset
     * border counts as "off", so the width is then not checked.
     */
    public final static String PORTLET_PREF_BORDER = "border";
    public final static String PORTLET_PREF_BORDER_WIDTH = "border-width";

    /**
     * The only preference key here written in upper case; keys are case-sensitive strings, so the
     * exact spelling matters.
     */
    public final static String PORTLET_PREF_CITRIXDATA = "CITRIXDATA";
    /**
     * The validator rejects this setting, even when unset, unless the value contains "//" or a
     * backslash.
     */
    public final static String PORTLET_PREF_CITRIX_CODEBASE = "citrix-codebase";
    public final static String PORTLET_PREF_USE_HOSTNAME = "use-hostname";
    public final static String PORTLET_PREF_CLIENT_NAME = "client-name";
    public final static String PORTLET_PREF_USERID = "userid";
    public final static String PORTLET_PREF_PASSWORD = "password";
    public final static String PORTLET_PREF_DOMAIN = "domain";
    public final static String PORTLET_PREF_DESIRED_COLORS = "desired-colors";
    public final static String PORTLET_PREF_START = "start";
    public final static String PORTLET_PREF_CLIENT_AUDIO = "client-audio";
    /**
     * The validator tests for the exact string "0": then only the address key is required, and any
     * other value, including an unset one, requires both tcp-browser-address and initial-program
     * instead.
     */
    public final static String PORTLET_PREF_PUBLISHED_APP = "published-app";

    /**
     * These two keys have no CITRIX_PARAM_NAME_ counterpart in this class.
     */
    public final static String PORTLET_PREF_CONFIG_PRINTERMAPPING = "config-printermapping";
    public final static String PORTLET_PREF_CONFIG_KEYBOARDMAPPING = "config-keyboardmapping";

    /**
     * Stored under the plain key "address", which is also the applet parameter name.
     */
    public final static String PORTLET_PREF_CITRIX_ADDRESS = "address";
    public final static String PORTLET_PREF_BROWSER_PROTOCOL = "browser-protocol";
    public final static String PORTLET_PREF_HTTP_BROWSER_ADDRESS = "http-browser-address";
    public final static String PORTLET_PREF_INITIAL_PROGRAM = "initial-program";
    public final static String PORTLET_PREF_INITIAL_PROGRAM_PARAM = "initial-program-param";
    public final static String PORTLET_PREF_TCP_BROWSER_ADDRESS = "tcp-browser-address";
    public final static String PORTLET_PREF_WORK_DIRECTORY = "work-directory";

    /**
     * Keys exist for four printers only, each with one port key and one driver key.
     */
    public final static String PORTLET_PREF_NUMBER_OF_PRINTERS = "number-of-printers";
    public final static String PORTLET_PREF_PRINTER_1_PORT = "printer-1-port"; // for now ignoring usage of lpt1-9 versus com1-2
    public final static String PORTLET_PREF_PRINTER_1_DRIVER = "printer-1-driver";
    public final static String PORTLET_PREF_PRINTER_2_PORT = "printer-2-port";
    public final static String PORTLET_PREF_PRINTER_2_DRIVER = "printer-2-driver";
    public final static String PORTLET_PREF_PRINTER_3_PORT = "printer-3-port";
    public final static String PORTLET_PREF_PRINTER_3_DRIVER = "printer-3-driver";
    public final static String PORTLET_PREF_PRINTER_4_PORT = "printer-4-port";
    public final static String PORTLET_PREF_PRINTER_4_DRIVER = "printer-4-driver";

    /**
     * Keyboard keys pair with the user.wfclient.keyboardlayout and keyboardtype parameters further
     * down.
     */
    public final static String PORTLET_PREF_KEYBOARD_LAYOUT = "keyboard-layout";
    public final static String PORTLET_PREF_KEYBOARD_TYPE = "keyboard-type";

    /**
     * Hotkey keys run from 2 to 10, each with a shift key and a char key; no hotkey-1 keys are
     * defined.
     */
    public final static String PORTLET_PREF_HOTKEY_2_SHIFT = "hotkey-2-shift";
    public final static String PORTLET_PREF_HOTKEY_2_CHAR = "hotkey-2-char";

    public final static String PORTLET_PREF_HOTKEY_3_SHIFT = "hotkey-3-shift";
    public final static String PORTLET_PREF_HOTKEY_3_CHAR = "hotkey-3-char";

    public final static String PORTLET_PREF_HOTKEY_4_SHIFT = "hotkey-4-shift";
    public final static String PORTLET_PREF_HOTKEY_4_CHAR = "hotkey-4-char";

    public final static String PORTLET_PREF_HOTKEY_5_SHIFT = "hotkey-5-shift";
    public final static String PORTLET_PREF_HOTKEY_5_CHAR = "hotkey-5-char";

    public final static String PORTLET_PREF_HOTKEY_6_SHIFT = "hotkey-6-shift";
    public final static String PORTLET_PREF_HOTKEY_6_CHAR = "hotkey-6-char";

    public final static String PORTLET_PREF_HOTKEY_7_SHIFT = "hotkey-7-shift";
    public final static String PORTLET_PREF_HOTKEY_7_CHAR = "hotkey-7-char";

    public final static String PORTLET_PREF_HOTKEY_8_SHIFT = "hotkey-8-shift";
    public final static String PORTLET_PREF_HOTKEY_8_CHAR = "hotkey-8-char";

    public final static String PORTLET_PREF_HOTKEY_9_SHIFT = "hotkey-9-shift";
    public final static String PORTLET_PREF_HOTKEY_9_CHAR = "hotkey-9-char";

    public final static String PORTLET_PREF_HOTKEY_10_SHIFT = "hotkey-10-shift";
    public final static String PORTLET_PREF_HOTKEY_10_CHAR = "hotkey-10-char";

    /**
     * The stored key is "compress" while the parameter name is "Compress"; max-compression and the
     * persistent-cache keys follow.
     */
    public final static String PORTLET_PREF_COMPRESSION = "compress";
    public final static String PORTLET_PREF_MAX_COMPRESSION = "max-compression";
    public final static String PORTLET_PREF_PERSISTENT_CACHE_ENABLED = "persistent-cache-enabled";
    public final static String PORTLET_PREF_PERSISTENT_CACHE_SIZE = "persistent-cache-size";
    public final static String PORTLET_PREF_PERSISTENT_CACHE_MINBITMAP = "persistent-cache-minbitmap";
    public final static String PORTLET_PREF_MOUSE_TIMER = "mouse-timer";

    /**
     * The key prefix "zl-" maps to the "ZL" parameter prefix below.
     */
    public final static String PORTLET_PREF_ZL_MOUSE_MODE = "zl-mouse-mode";
    public final static String PORTLET_PREF_ZL_KEYBOARD_MODE = "zl-keyboard-mode";

    public final static String PORTLET_PREF_CRENABLED = "crenabled";
    public final static String PORTLET_PREF_TWI_SESSION_SHARING = "twi-session-sharing";
    public final static String PORTLET_PREF_TWIMODE = "twimode";
    /**
     * When non-empty, the validator requires this value to contain "//" or a backslash.
     */
    public final static String PORTLET_PREF_ICAFILE = "icafile";

    /**
     * The validator checks only proxy-autoconfig-url among these keys, with the same "//" or
     * backslash rule as the ICA file.
     */
    public final static String PORTLET_PREF_PROXY_TYPE = "proxy-type";
    public final static String PORTLET_PREF_PROXY_HOST = "proxy-host";
    public final static String PORTLET_PREF_PROXY_USERNAME = "proxy-username";
    public final static String PORTLET_PREF_PROXY_PASSWORD = "proxy-password";
    public final static String PORTLET_PREF_PROXY_EXCLUDE_LIST = "proxy-exclude-list";
    public final static String PORTLET_PREF_PROXY_AUTOCONFIG_URL = "proxy-autoconfig-url";

    public final static String PORTLET_PREF_SSL_ENABLE = "ssl-enable";
    public final static String PORTLET_PREF_SSL_PROXY_HOST = "ssl-proxy-host";
    public final static String PORTLET_PREF_SSL_CIPHERS = "ssl-ciphers";
    public final static String PORTLET_PREF_SSL_NUMBER_CACERTS = "ssl-number-cacerts";
    public final static String PORTLET_PREF_SSL_CACERT_1 = "ssl-cacert-1";

    /**
     * The stored key string is "user-alt-address", which is not spelled the way the identifier
     * reads, so look it up only through this constant.
     */
    public final static String PORTLET_PREF_USE_ALT_ADDR = "user-alt-address";
    public final static String PORTLET_PREF_ENCRYPTION_LEVEL = "encryption-level";

    public final static String PORTLET_PREF_CITRIX_APPLET = "applet";

    /**
     * These are the keys for parameters that must be passed to the applet.
     */
    public final static String CITRIX_PARAM_NAME_HEIGHT_EQUALS = " height=";
    /**
     * Height, width and codebase are attribute fragments for the applet start tag: a leading space
     * divides them from the previous attribute, and the value is appended straight after "=", so
     * "<applet name=" + "a" + " width=" + "400" gives "<applet name=a width=400".
     */
    public final static String CITRIX_PARAM_NAME_WIDTH_EQUALS = " width=";
    /**
     * Border names carry no "=" and are parameter names, not tag attributes; the applet spelling
     * is "borderwidth" with no hyphen.
     */
    public final static String CITRIX_PARAM_NAME_BORDER = "border";
    public final static String CITRIX_PARAM_NAME_BORDER_WIDTH = "borderwidth";
    public final static String CITRIX_PARAM_NAME_CODEBASE_EQUALS = " codebase=";
    public final static String CITRIX_PARAM_NAME_END = "End";
    /**
     * Dotted names whose "client" and "wfclient" segments belong to the parameter name itself.
     */
    public final static String CITRIX_PARAM_NAME_USE_HOSTNAME = "client.wfclient.UseHostname";
    public final static String CITRIX_PARAM_NAME_CLIENT_NAME = "client.wfclient.Clientname";
    /**
     * The preference key "userid" maps to the parameter name "username"; password and domain keep
     * the same string in both sets.
     */
    public final static String CITRIX_PARAM_NAME_USERNAME = "username";
    public final static String CITRIX_PARAM_NAME_PASSWORD = "password";
    public final static String CITRIX_PARAM_NAME_DOMAIN = "domain";
    public final static String CITRIX_PARAM_NAME_DESIRED_COLORS = "desiredcolors";
    public final static String CITRIX_PARAM_NAME_START = "start";
    public final static String CITRIX_PARAM_NAME_CABINETS = "cabinets";
    public final static String CITRIX_PARAM_NAME_CLIENT_AUDIO = "clientaudio";
    public final static String CITRIX_PARAM_NAME_LOCAL_CLIENT_PRINTERS = "localclientprinters";

    public final static String CITRIX_PARAM_NAME_ADDRESS = "address";
    /**
     * Browser names are mixed case ("BrowserProtocol", "HTTPBrowserAddress"), unlike the
     * lower-case preference keys.
     */
    public final static String CITRIX_PARAM_NAME_BROWSER_PROTOCOL = "BrowserProtocol";

    public final static String CITRIX_PARAM_NAME_HTTP_BROWSER_ADDRESS = "HTTPBrowserAddress";
    public final static String CITRIX_PARAM_NAME_TCP_BROWSER_ADDRESS = "TCPBrowserAddress";
    public final static String CITRIX_PARAM_NAME_INITIAL_PROGRAM = "initialprogram";
    /**
     * The parameter for the initial program's argument is named just "param".
     */
    public final static String CITRIX_PARAM_NAME_INITIAL_PROGRAM_PARAM = "param";
    public final static String CITRIX_PARAM_NAME_WORK_DIRECTORY = "WorkDirectory";
   
    public final static String CITRIX_PARAM_NAME_SHOW_SETTINGS_BUTTON = "showsettingsbutton";
    public final static String CITRIX_PARAM_NAME_SHOW_STATUSBAR = "showstatusbar";
    public final static String CITRIX_PARAM_NAME_LANGUAGE = "language";
    
    /**
     * Each value lists printers 1 through N joined by commas with no spaces, so PRINTER_3 is
     * "Printer1,Printer2,Printer3"; N matches the suffix of the identifier.
     */
    public final static String CITRIX_PARAM_NAME_PRINTER_1 = "Printer1";
    public final static String CITRIX_PARAM_NAME_PRINTER_2 = "Printer1,Printer2";
    public final static String CITRIX_PARAM_NAME_PRINTER_3 = "Printer1,Printer2,Printer3";
    public final static String CITRIX_PARAM_NAME_PRINTER_4 = "Printer1,Printer2,Printer3,Printer4";
    /**
     * Per-printer names follow user.PrinterN.port and user.PrinterN.driver; "user" + "." +
     * "Printer2" + "." + "port" gives "user.Printer2.port", built from USER_TAG and PORT_TAG
     * below.
     */
    public final static String CITRIX_PARAM_NAME_PRINTER_1_PORT = "user.Printer1.port";
    public final static String CITRIX_PARAM_NAME_PRINTER_2_PORT = "user.Printer2.port";
    public final static String CITRIX_PARAM_NAME_PRINTER_3_PORT = "user.Printer3.port";
    public final static String CITRIX_PARAM_NAME_PRINTER_4_PORT = "user.Printer4.port";
    public final static String CITRIX_PARAM_NAME_PRINTER_1_DRIVER = "user.Printer1.driver";
    public final static String CITRIX_PARAM_NAME_PRINTER_2_DRIVER = "user.Printer2.driver";
    public final static String CITRIX_PARAM_NAME_PRINTER_3_DRIVER = "user.Printer3.driver";
    public final static String CITRIX_PARAM_NAME_PRINTER_4_DRIVER = "user.Printer4.driver";

    /**
     * The "user.wfclient." prefix is USER_TAG and WFCLIENT_TAG joined by dots, as in the hotkey
     * and cache names below.
     */
    public final static String CITRIX_PARAM_NAME_KEYBOARD_LAYOUT = "user.wfclient.keyboardlayout";
    public final static String CITRIX_PARAM_NAME_KEYBOARD_TYPE = "user.wfclient.keyboardtype";

    /**
     * Hotkey parameter numbers match the preference keys, 2 to 10, with the hyphens removed.
     */
    public final static String CITRIX_PARAM_NAME_HOTKEY_2_SHIFT = "user.wfclient.hotkey2shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_2_CHAR = "user.wfclient.hotkey2char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_3_SHIFT = "user.wfclient.hotkey3shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_3_CHAR = "user.wfclient.hotkey3char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_4_SHIFT = "user.wfclient.hotkey4shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_4_CHAR = "user.wfclient.hotkey4char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_5_SHIFT = "user.wfclient.hotkey5shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_5_CHAR = "user.wfclient.hotkey5char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_6_SHIFT = "user.wfclient.hotkey6shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_6_CHAR = "user.wfclient.hotkey6char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_7_SHIFT = "user.wfclient.hotkey7shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_7_CHAR = "user.wfclient.hotkey7char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_8_SHIFT = "user.wfclient.hotkey8shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_8_CHAR = "user.wfclient.hotkey8char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_9_SHIFT = "user.wfclient.hotkey9shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_9_CHAR = "user.wfclient.hotkey9char";

    public final static String CITRIX_PARAM_NAME_HOTKEY_10_SHIFT = "user.wfclient.hotkey10shift";
    public final static String CITRIX_PARAM_NAME_HOTKEY_10_CHAR = "user.wfclient.hotkey10char";

    public final static String CITRIX_PARAM_NAME_COMPRESSION = "Compress"; // Yes it is really Compress, not Compression
    /**
     * Persistent-cache names use the user.wfclient. prefix, while the compression names next to
     * them do not.
     */
    public final static String CITRIX_PARAM_NAME_PERSISTENT_CACHE_ENABLED = "user.wfclient.PersistentCacheEnabled";
    public final static String CITRIX_PARAM_NAME_PERSISTENT_CACHE_SIZE = "user.wfclient.PersistentCacheSize";
    public final static String CITRIX_PARAM_NAME_PERSISTENT_CACHE_MINBITMAP = "user.wfclient.PersistentCacheMinBitmap";
    public final static String CITRIX_PARAM_NAME_MAX_COMPRESSION = "Maximumcompression";
    public final static String CITRIX_PARAM_NAME_MOUSE_TIMER = "MouseTimer";

    /**
     * Mouse and keyboard mode names keep the "ZL" prefix in upper case.
     */
    public final static String CITRIX_PARAM_NAME_ZL_MOUSE_MODE = "ZLMouseMode";
    public final static String CITRIX_PARAM_NAME_ZL_KEYBOARD_MODE = "ZLKeyboardMode";

    public final static String CITRIX_PARAM_NAME_CRENABLED = "CREnabled";
    public final static String CITRIX_PARAM_NAME_TWI_SESSION_SHARING = "TWIDisableSessionSharing";
    public final static String CITRIX_PARAM_NAME_TWIMODE = "TWIMode";
    public final static String CITRIX_PARAM_NAME_ICAFILE = "Icafile";

    /**
     * Proxy parameter names are camel case with no prefix.
     */
    public final static String CITRIX_PARAM_NAME_PROXY_TYPE = "ProxyType";
    public final static String CITRIX_PARAM_NAME_PROXY_HOST = "ProxyHost";

    public final static String CITRIX_PARAM_NAME_PROXY_USERNAME = "ProxyUsername";
    public final static String CITRIX_PARAM_NAME_PROXY_PASSWORD = "ProxyPassword";
    public final static String CITRIX_PARAM_NAME_PROXY_EXCLUDELIST = "ProxyExcludeList";
    public final static String CITRIX_PARAM_NAME_PROXY_AUTOCONFIG_URL = "ProxyAutoConfigURL";

    public final static String CITRIX_PARAM_NAME_SSLENABLE = "SSLEnable";
    public final static String CITRIX_PARAM_NAME_SSLPROXYHOST = "SSLProxyHost";

    public final static String CITRIX_PARAM_NAME_SSLCIPHERS = "SSLCiphers";
    public final static String CITRIX_PARAM_NAME_SSL_NUMBER_CACERTS = "SSLNoCACerts"; // this is NoCACerts, not NumberCACerts
    /**
     * Only one CA certificate name, SSLCACert1, is defined, matching the single ssl-cacert-1
     * preference key.
     */
    public final static String CITRIX_PARAM_NAME_SSL_CACERT_1 = "SSLCACert1";

    public final static String CITRIX_PARAM_NAME_USER_ALT_ADDR = "user.wfclient.UserAlternateAddress";
    public final static String CITRIX_PARAM_NAME_ENCRYPTION_LEVEL = "EncryptionLevel";

    // these constants are for the values for the JAVA other options
    public final static String CITRIX_PARAM_NAME_JAVACLIENT = "javaclient";
    public final static String CITRIX_PARAM_NAME_COM_CITRIX_JICA = "com.citrix.JICA";
    public final static String CITRIX_PARAM_NAME_JICA_COREN_JAR = "JICA-coreN.jar";
    public final static String CITRIX_PARAM_NAME_JICA_CONFIGN_JAR = "JICA-configN.jar";

    /**
     * Fragments used to build the applet HTML.
     */
    public final static String CITRIX_PARAM_NAME_EQUALS = "<param name=";
    public final static String CITRIX_PARAM_APPLET_NAME_EQUALS = "<applet name=";
    public final static String CITRIX_PARAM_VALUE_EQUALS = " value=";
    /**
     * These segments are the dotted parts of names such as user.Printer1.driver and
     * user.wfclient.keyboardtype.
     */
    public final static String CITRIX_PARAM_USER_TAG = "user";
    public final static String CITRIX_PARAM_DRIVER_TAG = "driver";
    public final static String CITRIX_PARAM_PORT_TAG = "port";
    public final static String CITRIX_PARAM_WFCLIENT_TAG = "wfclient";
    public final static String CITRIX_PARAM_APPLET_END_TAG = "</applet>";
    /**
     * Like width= and codebase=, these start with a space so they can be appended after an earlier
     * attribute.
     */
    public final static String CITRIX_PARAM_NAME_CODE_EQUALS = " code=";
    public final static String CITRIX_PARAM_NAME_ARCHIVE_EQUALS = " archive=";

    /**
     * The private constructor keeps this holder of static constants from being instantiated.
     */
    private CitrixPortletConstants() {
    }
}
