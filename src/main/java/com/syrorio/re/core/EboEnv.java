/*
 * Keeps the engine's process-wide settings in static fields. Most getters read a key once from the
 * EbiConfig supplied by the re factory, fall back to a hard-coded default when the key is absent
 * or loading fails, and cache the result until a setter replaces it. flush resets only the config
 * and the refresh time. The mode, which is server unless set otherwise, decides whether getUUID
 * and encryptPassword reach the app server or return null. The class also holds the current user
 * and a lazily created log, start and stop flags (stop ends the JVM), and fixed UI colors.
 */
package com.syrorio.re.core;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.re.io.EboFileInfo;
import com.syrorio.re.log.EbiLog;
import com.syrorio.re.manager.EboPersistHelper;
import com.syrorio.re.util.EbiEncrypt;

import java.awt.Color;
import java.security.Principal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

public class EboEnv {
	private static EbiConfig config;
	private static boolean started = false;
	private static boolean resolved3 = false;
	/**
	 * resolved4 and resolved5 record that ui and persistWhiteboards have been read from config,
	 * because false is a legal value and cannot serve as a not-yet-loaded marker.
	 */
	private static boolean resolved4 = false;
	private static boolean resolved5 = false;
	private static boolean isLog = false;
	private static boolean ui = false;
	private static boolean persistWhiteboards = false;
	/**
	 * Zero means unset, so the next getRefreshTimeMillis stamps the current time.
	 */
	private static long refreshTime = 0;
	private static EbiLog log;
	private static EbiEncrypt encrypter = null;
	private static EbiRealmUser user;
	private static Vector users;
	/**
	 * Zero means unset, so a stored port of 0 is replaced from config on the next getPort.
	 */
	private static int m_port = 0;
	private static boolean m_debug = false;
	private static String m_configfile = null;
	private static String m_protocol = null;
	private static String m_host = null;
	private static String m_root = null;
	private static String domain;
	private static String home = null;
	private static String mode = null;
	private static String serverUserID;
	private static String userID = null;
	private static String password = null;
	private static String jdbcDriver = null;
	private static String dbName = null;
	private static String driver = null;
	/**
	 * Only flush takes this lock; the other accessors run without it.
	 */
	private static Object syncObject = new Object();

	/**
	 * Returns a uuid
	 * @return java.lang.String
	 */
	public static String getUUID() {
		// The result is null outside server mode and also when the app server call throws.
		if (isServerMode()) {
			try {
				return EboFactory.getAppServer().generateUUID().toString();
			} catch (Exception e) {}
		
		}
		return null ;
	}

	public static String encryptPassword(final String p, final String key) {

		// Outside server mode this returns null without encrypting.
		if (isServerMode()) {
			return EboFactory.getAppServer().encryptPassword(p, key);
		}
		return null;
	}
	public static EbiConfig getConfig() throws EboFactoryException{
		// The config comes from the re factory, not the imported fw EboFactory. If loading throws,
		// config stays null and the next call tries again; flush nulls it to force a reload.
		if (config == null) {
			config = com.syrorio.re.factory.EboFactory.getConfig();
		}
		return config;
	}

	public static String getConfigFile() {
		
		// After the first read the value is cached, so a later flush or config change does not
		// alter it; only setConfigFile replaces it.
		if (m_configfile==null) {
			m_configfile = getProperty("com.syrorio.re.configfile",
				"c:\\portal\\config\\re\\RulesEngineConfig.xml");
		}
		
		return m_configfile;
	}

	/**
	 * @param string
	 */
	public static void setConfigFile(String string) {
		m_configfile = string;
	}

	/**
	 * @param key java.lang.String
	 * @param defaultvalue java.lang.String
	 */
	public static String getProperty(final String key, final String defaultvalue) {
		try {
			// Any failure, including a failed config load, is logged and the default is returned.
			return getConfig().getProperty(key, defaultvalue);
		} catch (Exception e) {
			log().println(e);
		}
		return defaultvalue;
	}

	/**
	 * @param key java.lang.String
	 * @param defaultvalue java.lang.String
	 */
	public static int getIntProperty(final String key, final String defaultvalue) {
		try {
			// If config fails or the stored text is not an integer, the default string is parsed
			// instead, so a non-numeric default makes the catch block itself throw
			// NumberFormatException.
			return Integer.valueOf(getConfig().getProperty(key, defaultvalue)).intValue();
		} catch (Exception e) {
			return Integer.valueOf(defaultvalue).intValue();
		}
	}

	/**
	 * @param key java.lang.String
	 * @param defaultvalue boolean
	 */
	public static boolean getBooleanProperty(final String key, final boolean defaultvalue) {
		try {
			return getConfig().getBooleanProperty(key, defaultvalue);
		} catch (Exception e) {
			log().println(e);
		}
		return defaultvalue;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getVersion() {
		return getProperty("version.com.sssw.re", "Unknown");
	}

	/**
	 * @return java.util.Vector
	 */
	public static final Vector getUsers() {
		// setUsers(null) is allowed; the next getUsers then creates a fresh empty vector.
		if (users == null) {
			setUsers(new Vector());
		}
		return users;
	}

	/**
	 * @param newCache java.util.Vector
	 */
	public static final void setUsers(Vector newCache) {
		users = newCache;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getRefreshTime() {
		// The default-locale date-time style is used, and reading the time stamps it first if it
		// is unset.
		return DateFormat.getDateTimeInstance().format(new Date(getRefreshTimeMillis()));
	}

	/**
	 * @return long
	 */
	public static final long getRefreshTimeMillis() {
		// Example: after flush stores 0, the first call records the current time, so the reported
		// refresh time is that first read after the flush.
		if (refreshTime == 0) {
			setRefreshTimeMillis(System.currentTimeMillis());
		}
		return refreshTime;
	}

	/**
	 * @param i long
	 */
	public static final void setRefreshTimeMillis(long i) {
		refreshTime = i;
	}

	/**
	 * @return java.lang.String
	 */
	public static String getRoot() {
		if (m_root == null) {
			m_root = getProperty("com.syrorio.re.root", "SilverPortal");
		}
		return m_root;
	}

	/**
	 * @param string
	 */
	public static void setRoot(String string) {
		m_root = string;
	}

	public static boolean isDebug() {
		return m_debug;
	}

	/**
	 * @param b
	 */
	public static void setDebug(boolean b) {
		m_debug = b;
	}

	public static final boolean isLog() {
		return isLog;
	}

	/**
	 * @param b
	 */
	public static final void setIsLog(boolean b) {
		isLog = b;
	}

	public static final void flush() {
		// Only config and the refresh time are reset; values already cached in fields such as
		// m_root, home or m_port stay until their setters run.
		synchronized (syncObject) {
			config = null;
			setRefreshTimeMillis(0);
			log().println("The caches have been flushed");
		}
	}

	/**
	 * @return boolean
	 */
	public static final boolean getPersistWhiteboards() {
		// The property is read once; after that resolved5 keeps the stored answer even when it is
		// false.
		if (resolved5 == false) {
			persistWhiteboards = EboEnv.getBooleanProperty("com.syrorio.re.persistWhiteboards", true);
			resolved5 = true;
		}
		return persistWhiteboards;
	}

	/**
	 * @return int
	 */
	public static int getPort() {
		if (m_port == 0) {
			// The text is parsed through getIntProperty, so a non-numeric setting falls back to
			// parsing "80".
			m_port = EboEnv.getIntProperty("com.syrorio.re.port", "80");
		}
		return m_port;
	}

	/**
	 * @param i
	 */
	public static void setPort(int i) {
		m_port = i;
	}

	/**
	 * @return java.lang.String
	 */
	public static String getProtocol() {
		if (m_protocol == null) {
			m_protocol = getProperty("com.syrorio.re.protocol", "file");
		}
		return m_protocol;
	}

	/**
	 * @param string
	 */
	public static void setProtocol(String string) {
		m_protocol = string;
	}

	/**
	 * @return boolean
	 */
	public static final boolean isUIEnabled() {
		if (resolved4 == false) {
			ui = EboEnv.getBooleanProperty("com.syrorio.re.ui.enabled", true);
			resolved4 = true;
		}
		return ui;
	}

	/**
	 * @param newUI boolean
	 */
	public static final void setUIEnabled(boolean newUI) {
		// Marking the value resolved stops the next isUIEnabled from overwriting the explicit
		// setting with the config value.
		resolved4 = true;
		ui = newUI;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getDomain() {
		return domain;
	}

	/**
	 * @param newDomain java.lang.String
	 */
	public static final void setDomain(String newDomain) {
		// Example: "a" becomes "a/" and "a/" stays as is. A null argument throws
		// NullPointerException here. The normalized value is also passed to the fw factory.
		if (newDomain.endsWith("/")) {
			domain = newDomain;
		} else {
			domain = newDomain + "/";
		}
		EboFactory.setDomain(domain);
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getLookAndFeel() {
		// The default is null, so this returns null when the key is unset or config cannot be
		// loaded.
		return getProperty("com.syrorio.re.lookAndFeel", null);
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getMode() {
		if (mode == null) {
			// On the first read, or after setMode(null), the mode becomes server, so the two mode
			// tests always compare against a non-null value; any other mode string makes both
			// false.
			setMode(EboConstant.MODE_SERVER);
		}
		return mode;
	}

	/**
	 * @param newMode java.lang.String
	 */
	public static final void setMode(String newMode) {
		mode = newMode;
	}

	/**
	 * @return boolean
	 */
	public static final boolean isServerMode() {
		return getMode().equals(EboConstant.MODE_SERVER);
	}

	/**
	 * @return boolean
	 */
	public static final boolean isWorkbenchMode() {
		return getMode().equals(EboConstant.MODE_WORKBENCH);
	}

	/**
	 * @return com.syrorio.re.util.EbiEncrypt
	 */
	public static final EbiEncrypt getEncrypter() {
		
			// A failure goes to standard output rather than the log and leaves encrypter null, so
			// the next call tries again.
			if (encrypter == null) {
				try {
					encrypter = com.syrorio.re.factory.EboFactory.getEncrypter();
				} catch (Exception e){
					System.out.println(e);
				}
			}
			return encrypter;
	}

	/**
	 * @return boolean
	 */
	public static final boolean isStarted() {
		return started;
	}

	/**
	 * @param newStarted boolean
	 */
	public static final void setStarted(boolean newStarted) {
		started = newStarted;
	}

	/**
	 * @param path java.lang.String
	 */
	private static final void checkPath(final String path) throws EboException {
		// The check passes only when the path exists as a directory.
		if (EboFileInfo.directoryExists(path) == false) {
			throw new EboException("invalid path - " + path);
		}
	}

	public static final void checkImagesPath() throws EboException {
		try {
			// Every exception, including the one from checkPath, is wrapped with a label naming
			// the path. The images path is checked exactly as configured and is not joined to the
			// home path.
			checkPath(getImagesPath());
		} catch (Exception e) {
			throw new EboException("Images path", e);
		}
	}

	public static final void checkClassesPath() throws EboException {
		try {
			checkPath(getClassesPath());
		} catch (Exception e) {
			throw new EboException("Classes path", e);
		}
	}

	public static final void checkHomePath() throws EboException {
		try {
			checkPath(getHomePath());
		} catch (Exception e) {
			throw new EboException("Home path", e);
		}
	}

	public static final void start() throws EboException {
		// Once started, later calls do nothing until stop clears the flag.
		if (isStarted() == false) {
			if (isWorkbenchMode()) {
			}
			setStarted(true);
		}
	}

	public static final void stop() {
		// Testing the field instead of calling log() keeps stop from creating a log only to shut
		// it down.
		if (log != null) {
			log().shutdown();
		}
		setStarted(false);
		// This ends the JVM with status 0, so stop never returns to its caller.
		Runtime.getRuntime().exit(0);
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getJDBCDriver() {
		// Like the other database getters, this caches the first config read; the matching setter
		// overrides it.
		if (jdbcDriver == null) {
			jdbcDriver =
				EboEnv.getProperty("com.syrorio.re.jdbc.driver", "com.syrorio.jdbc.mss.odbc.AgOdbcDriver");
		}
		return jdbcDriver;
	}

	/**
	 * @param n
	 */
	public static final void setJDBCDriver(String n) {
		jdbcDriver = n;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getDBName() {
		if (dbName == null) {
			dbName = EboEnv.getProperty("com.syrorio.re.dbName", "jdbc:sssw:odbc:SilverPortal");
		}
		return dbName;
	}

	/**
	 * @param n java.lang.String
	 */
	public static final void setDBName(String n) {
		dbName = n;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getUserID() {
		if (userID == null) {
			userID = EboEnv.getProperty("com.syrorio.re.userName", "DBA");
		}
		return userID;
	}

	/**
	 * @param n java.lang.String
	 */
	public static final void setUserID(String n) {
		userID = n;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getPassword() {
		if (password == null) {
			password = EboEnv.getProperty("com.syrorio.re.password", "SQL");
		}
		return password;
	}

	public static final String getDriver() {
		if (driver == null) {
			// Unlike the other getters, this one never consults config; an unset driver reads as
			// the empty string, which is not cached.
			return "";
		}
		return driver;
	}

	/**
	 * @param string
	 */
	public static final void setDriver(String string) {
		driver = string;
	}

	/**
	 * @param n java.lang.String
	 */
	public static final void setPassword(String n) {
		password = n;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getDocumentRoot() {
		// The value is read from config on every call and is not cached.
		return EboEnv.getProperty("com.syrorio.re.documentRoot", "c:/inetpub/wwwroot");
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getHomePath() {
		if (home == null) {
			home = EboEnv.getProperty("com.syrorio.re.home", "c:/portal");
		}
		return home;
	}

	/**
	 * @param path
	 */
	public static final void setHomePath(String path) {
		home = path;
	}

	/**
	 * @return java.lang.String
	 */
	public static String getHost() {
		if (m_host == null) {
			m_host = getProperty("com.syrorio.re.host", "localhost");
		}

		return m_host;
	}

	/**
	 * @param string
	 */
	public static void setHost(String string) {
		m_host = string;
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getClassesPath() {
		// Example with the defaults: "c:/portal" + "/classes/" gives "c:/portal/classes/". The
		// suffix is re-read on each call, but home is cached.
		return getHomePath()
			+ EboEnv.getProperty("com.syrorio.re.classes", "/classes/");
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getImagesPath() {
		return EboEnv.getProperty(
			"com.syrorio.re.images",
			"/images/");
	}

	/**
	 * @return java.lang.String
	 */
	public static final String getCustomServicesPath() {
		return EboEnv.getProperty("com.syrorio.re.custom.services", "com.syrorio.re.custom");
	}

	/**
	 * Sets the user by name.
	 * @param userName The user to set
	 */
	public static final void setUser(String userName) {
		// The value isValidUser returns for the name replaces the current user.
		setUser(EboPersistHelper.isValidUser(userName));
	}

	/**
	 * Sets the user.
	 * @param newUser The user to set
	 */
	public static final void setUser(EbiRealmUser newUser) {
		user = newUser;
	}

	/**
	 * Gets the user.
	 * @return EbiRealmUser
	 */
	public static final EbiRealmUser getUser() {
		return user;
	}

	/**
	 * Gets the user name.
	 * @return String
	 */
	public static final String getUserDescription() {
		// The stored user must implement Principal or the cast throws ClassCastException; with no
		// user set, the UNKNOWN constant is returned.
		return getUser() == null ? EboConstant.UNKNOWN : ((Principal)getUser()).getName();
	}

	/**
	 * Tells whether a user is set.
	 * @return boolean
	 */
	public static final boolean isUserLoggedOn() {
		return getUser() != null;
	}

	public static final void gc() {
		Runtime.getRuntime().gc();
	}

	/**
	 * @return com.syrorio.re.log.EbiLog
	 */
	public static final EbiLog getLog() {
		try {
			// A log is fetched from the re factory on each call. On failure the error is printed
			// to standard output and null is returned, so log() leaves its field null and tries
			// again on the next call.
			return com.syrorio.re.factory.EboFactory.getLog();
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	/**
	 * @param l com.syrorio.re.log.EbiLog
	 */
	public static void setLog(EbiLog l) {
		log = l;
	}

	/**
	 * @return com.syrorio.re.log.EbiLog
	 */
	public static final EbiLog log() {
		// log(String), log(Object), flush and the property readers reach println through here, so
		// they need a log that can be created.
		if (log == null) {
			log = getLog();
		}
		return log;
	}

	/**
	 * @param n com.syrorio.re.log.EbiLog
	 */
	public static final void log(EbiLog n) {
		log = n;
	}

	/**
	 * Logs the specified string.
	 * @param o java.lang.String
	 */
	public static final void log(String o) {
		log().println(o);
	}

	/**
	 * Logs the specified object.
	 * @param o java.lang.Object
	 */
	public static final void log(Object o) {
		log().println(o);
	}

	/**
	 * @return java.awt.Color
	 */
	public static final Color getDesktopBackgroundColor() {
		// A new Color is built on each call; equal channels give a neutral gray.
		return new Color(192, 192, 192);
	}

	/**
	 * @return java.awt.Color
	 */
	public static final Color getInactiveTabColor() {
		return new Color(164, 164, 164);
	}

	/**
	 * @return java.awt.Color
	 */
	public static final Color getTabBorderColor() {
		return new Color(116, 116, 126);
	}

	/**
	 * @return java.awt.Color
	 */
	public static final Color getEditableBackroundColor() {
		return new Color(255, 255, 255);
	}

}
