/*
 * Loads the portlet's runtime settings into plain fields and writes selected changes back. A
 * constructor reads either the standard PortletPreferences from the request or the portal's
 * EbiPortletPreferencesUserType. A matching parsePreferences overload then fills the initial
 * destination, RMI address, credentials, navigation flag, shortcut list and provider code. The
 * setters for user name, password and shortcuts update both the field and the PortletPreferences
 * kept by the request constructor, and nothing is persisted until commit() calls store().
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PreferencesValidator;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

public class Preferences implements PreferencesValidator {

	/**
	 * Codes stored in the NetworkFileProvider preference; toString reports any other number as
	 * Unknown, and an unparsable value falls back to LOCAL_PROVIDER.
	 */
	public static final int LOCAL_PROVIDER = 0;
	public static final int NJCL_PROVIDER = 1;
	public static final int CIFS_PROVIDER = 2;
	
    // Run time preferences
	private final static String INITIAL_DESTINATION = "InitialDestination";
	private final static String RMI_SERVER_ADDRESS = "RmiServerAddress";
	private final static String SHORTCUTS = "Shortcuts";
	private final static String NETWORK_FILE_PROVIDER = "NetworkFileProvider";
	private final static String ALLOW_NAVIGATION = "AllowNavigation";
	private final static String USER_NAME = "UserName";
	private final static String PASSWORD = "Password";
	
	private String rmiServerAddress;
	private String initialDestination;
	private boolean allowNavigation;
	private String password;
	private String userName;
	private int networkFileProvider;
	/**
	 * Parsed name=path entries; stays null when the preference has no values, and an entry without
	 * '=' leaves a null slot at its index.
	 */
	private Shortcut shortcuts[];
	
	public String getRmiServerAddress() {
		// Unlike the other string getters, a missing RMI address comes back as null rather than an
		// empty string.
		if (rmiServerAddress == null) {
			return null;
		} else {
			return rmiServerAddress;
		}
	}
	public String getInitialDestination() {
		if (initialDestination == null) {
			return "";
		} else {
			return initialDestination;
		}
	}
	public String getPassword() {
		if (password == null) {
			return "";
		} else {
			return password;
		}		
	}
	public String getUserName() {
		if (userName == null) {
			return "";
		} else {
			return userName;
		}		
	}
	public int getNetworkFileProvider() {
		return networkFileProvider;
	}
	
	public Shortcut[] getShortcuts() {
		return shortcuts;
	}
	
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("Initial Destination:  " + initialDestination + "\n");
		str.append("RMI Server Address:  " + rmiServerAddress + "\n");
		str.append("Allow Navigation:  " + allowNavigation + "\n");
		str.append("User Name:  " + userName + "\n");
		// The password is masked as ***, so only whether it is set appears in the text.
		str.append("Password:  " + (password == null ? null : "***") + "\n");
		switch(networkFileProvider) {
			case LOCAL_PROVIDER:
				str.append("Network File Provider:  Local Provider\n");
				break;
			case NJCL_PROVIDER:
				str.append("Network File Provider:  NJCL Provider\n");
				break;
			case CIFS_PROVIDER:
				str.append("Network File Provider:  CIFS Provider\n");			
				break;
			default:
				str.append("Network File Provider:  Unknown\n");
				break;
		}
		
		if (shortcuts != null) {
			for (int x = 0; x < shortcuts.length; x++) {
				str.append("Shortcut[" + x + "]:  " +
						"Name-" + shortcuts[x].getName() +
						"  " + "Path-" + shortcuts[x].getPath() + "\n");
			}
		}
		
		return str.toString();
	}
	
	/**
	 * Reads from the portal's own preference type, using getPreference(...).getValue() for single
	 * values and getValues() for the shortcut list; no default values are supplied on this path.
	 */
	private void parsePreferences(EbiPortletPreferencesUserType preferences) {
		Shortcut shortcuts[] = null;

		initialDestination = preferences.getPreference(this.INITIAL_DESTINATION).getValue();
		rmiServerAddress = preferences.getPreference(this.RMI_SERVER_ADDRESS).getValue();
		userName = preferences.getPreference(this.USER_NAME).getValue();
		password = preferences.getPreference(this.PASSWORD).getValue();

		String allowNav = preferences.getPreference(this.ALLOW_NAVIGATION).getValue();
		log.debug("ALLOW_NAVIGATION: " + allowNav);
		// Only the exact lowercase string "true" enables navigation; "TRUE" or an empty value
		// leaves it false.
		if (allowNav.equals("true")) {
			allowNavigation = true;
		} else {
			allowNavigation = false;
		}
		
		String values[] = preferences.getPreference(SHORTCUTS).getValues();
		if (values != null) {
			String value;
			shortcuts = new Shortcut[values.length];
			
			for(int i = 0; i < values.length; i++) {
				value = values[i];
				// Parse each shortcut - of the format name=path
				int equalsPos = value.indexOf("=");
				if (equalsPos != -1) {
					Shortcut shortcut = new Shortcut();
					shortcut.setName(value.substring(0, equalsPos).trim());
					shortcut.setPath(value.substring(equalsPos+1).trim());
					shortcuts[i] = shortcut;
				} else {
					log.warn("Unable to parse value " + value);
				}
			}
			
			// The field is replaced only when values exist; otherwise it keeps its prior value,
			// which is null for a new object.
			this.shortcuts = shortcuts;
		}
		
		try {
			networkFileProvider = Integer.parseInt(
				preferences.getPreference(NETWORK_FILE_PROVIDER).getValue());
		} catch (NumberFormatException nfe) {
			log.warn("Unable to parse network file provider: " + 
					preferences.getPreference(NETWORK_FILE_PROVIDER).getValues());
			// A non-numeric provider value such as "CIFS" falls back to 0, the local provider.
			networkFileProvider = 0;
		}
	}
	
	/**
	 * Same parsing over standard PortletPreferences. Missing single values default to an empty
	 * string, so a missing AllowNavigation yields false, and a missing provider code defaults to
	 * "0".
	 */
	private void parsePreferences(PortletPreferences preferences) {
		Shortcut shortcuts[] = null;

		initialDestination = preferences.getValue(this.INITIAL_DESTINATION, "");
		rmiServerAddress = preferences.getValue(this.RMI_SERVER_ADDRESS, "");
		userName = preferences.getValue(this.USER_NAME, "");
		password = preferences.getValue(this.PASSWORD, "");

		String allowNav = preferences.getValue(this.ALLOW_NAVIGATION, "");
		log.debug("ALLOW_NAVIGATION: " + allowNav);
		if (allowNav.equals("true")) {
			allowNavigation = true;
		} else {
			allowNavigation = false;
		}
		
		String values[] = preferences.getValues(SHORTCUTS, null);
		if (values != null) {
			String value;
			shortcuts = new Shortcut[values.length];
			
			for(int i = 0; i < values.length; i++) {
				value = values[i];
				// Parse each shortcut - of the format name=path
				int equalsPos = value.indexOf("=");
				if (equalsPos != -1) {
					Shortcut shortcut = new Shortcut();
					shortcut.setName(value.substring(0, equalsPos).trim());
					shortcut.setPath(value.substring(equalsPos+1).trim());
					shortcuts[i] = shortcut;
				} else {
					log.warn("Unable to parse value " + value);
				}
			}
			
			this.shortcuts = shortcuts;
		}
		
		try {
			networkFileProvider = Integer.parseInt(
				preferences.getValue(NETWORK_FILE_PROVIDER, "0"));
		} catch (NumberFormatException nfe) {
			log.warn("Unable to parse network file provider: " + 
					preferences.getValue(NETWORK_FILE_PROVIDER, "0"));
			networkFileProvider = 0;
		}
		
	}
	
	
	
	
	/**
	 * Updates the cached value and the underlying PortletPreferences, which throws
	 * ReadOnlyException if the preference cannot be modified; the change is not stored until
	 * commit().
	 */
	public void setUserName(String aUserName)
		throws ReadOnlyException {
		userName = aUserName;
		preferences.setValue(USER_NAME, aUserName);
	}
	
	public void setPassword(String password)
		throws ReadOnlyException {
		this.password = password;
		preferences.setValue(PASSWORD, password);
	}
	
	/**
	 * Serializes each shortcut back to the name=path form the parse methods read, so a shortcut
	 * named Home with path /home is stored as "Home=/home". Every element must be non-null.
	 */
	public void setShortcuts(Shortcut[] shortcuts)
		throws ReadOnlyException {
		this.shortcuts = shortcuts;
		String values[] = new String[shortcuts.length];

		for(int i = 0; i < shortcuts.length; i++) {
			values[i] = shortcuts[i].getName() + "=" + shortcuts[i].getPath();
		}
		preferences.setValues(SHORTCUTS, values);
	}
	
	/**
	 * Persists the values set through the setters; PortletPreferences.store() runs the registered
	 * validators and may throw ValidatorException or IOException.
	 */
	public void commit() throws IOException, ValidatorException {
		preferences.store();
	}
	
	/**
	 * As the PreferencesValidator, it only looks up the resource bundle by BUNDLE_ID and examines
	 * no preference value.
	 */
	public void validate(PortletPreferences portletPreferences) throws ValidatorException 
	{
		ResourceBundle.getBundle(NetworkFileRsrc.BUNDLE_ID);  	
	}
	
	/**
	 * Instance field initializers run before either constructor's body, so log is ready when the
	 * constructors call parsePreferences even though it is declared below them.
	 */
	private Log log = LogFactory.getLog(this.getClass());
	/**
	 * Set only by the request constructor; the setters and commit() write through this object.
	 */
	private PortletPreferences preferences;

	public boolean isAllowNavigation() {
		return allowNavigation;
	}
	public Preferences(PortletRequest request) {
		preferences = request.getPreferences();
		if (log.isDebugEnabled()) {
			log.debug("Loading preferences");
		}
		this.parsePreferences(preferences);
	}

	/**
	 * Parses from the portal preference type only and does not keep a PortletPreferences object.
	 */
	public Preferences(EbiPortletPreferencesUserType preferences) {
		if (log.isDebugEnabled()) {
			log.debug("Loading preferences");
		}
		this.parsePreferences(preferences);
	}

}
