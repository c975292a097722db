package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.wf.util.DOMWrapper;
import com.syrorio.wf.util.Utils;

import org.w3c.dom.Element;

/*
 * Environment settings, read lazily from the configuration with built-in defaults.
 */
public class EboEnv {

  /**
   * All settings are static and shared by the whole process; null, or -1 for the port, means not
   * yet read, and the value is then cached.
   */
  private static String  m_configfile = null, m_dbName = null, m_driver = null,
                   m_home = null, m_host = null, m_password = null, m_protocol = null,
                   m_root = null, m_userID = null, m_mode = null;
  private static boolean m_debug = false;
  private static int     m_port = -1;
  private static String  m_domain;

  private static EbiConfig m_config = null;

  private static DOMWrapper m_designerDocument = null;
  private static Element    m_propertiesElement = null;


  public EboEnv() {
  }

  public static String getConfigFile() {
  	// The first read caches the result, so later configuration changes are seen only through the
  	// setters.
  	if( m_configfile == null )
		m_configfile = getProperty( "com.syrorio.wf.configfile", "c:\\portal\\config\\wf\\WorkflowConfig.xml" );
	return m_configfile;
  }

  /**
   * @param configfile - Configuration file
   */
  public static void setConfigFile(String configfile) {
    m_configfile = configfile;
  }

  public static String getDBName() {
  	if( m_dbName == null )
	 	m_dbName = getProperty( "com.syrorio.wf.dbName", "jdbc:sssw:odbc:SilverPortal" );
    return m_dbName;
  }

  /**
   * @param dbName - Name of the database
   */
  public static void setDBName(String dbName) {
    m_dbName = dbName;
  }

  public static boolean isDebug() {
    return m_debug;
  }

  /**
   * @param debug - Debug Mode
   */
  public static void setDebug(boolean debug) {
    m_debug = debug;
  }

  public static String getDomain() {

	// The default goes through setDomain, so it also reaches the framework factory.
	if (m_domain == null)
	{
	   // use default
	   setDomain("http://localhost/SilverPortal/portal/");
	}

    return m_domain;
  }

  /**
   * @param domain - Domain Name
   *
   * Sets the Domain Name
   */
  public static void setDomain(String domain) {
	if ( domain.endsWith("/"))
		m_domain = domain;
	else
		m_domain = domain + "/" ;

	// propagate the domain to the framework factory
	EboFactory.setDomain(domain);
  }

  /**
   * Returns the JDBC Driver for the SilverStream database
   */
  public static String getDriver() {
  	if( m_driver == null )
	 	m_driver = getProperty( "com.syrorio.wf.jdbc.driver", "com.syrorio.jdbc.mss.odbc.AgOdbcDriver" );
    return m_driver;
  }

  /**
   * @param driver - JDBC Driver to be used in retrieving information from the database
   *
   * Sets the JDBC Driver for the SilverStream database
   */
  public static void setDriver(String driver) {
    m_driver = driver;
  }

  public static String getHome() {
  	if( m_home == null )
	 	m_home = getProperty( "com.syrorio.wf.home", "c:/portal" );
    return m_home;
  }

  /**
   * @param home - Path to the home directory
   *
   * Sets the path to the home directory
   */
  public static void setHome(String home) {
    m_home = home;
  }

  public static String getHost() {
  	if( m_host == null )
	 	m_host = getProperty( "com.syrorio.wf.host", "localhost" );
    return m_host;
  }

  /**
   * @param host - Name of the Host
   *
   * Sets the name of the host machine
   */
  public static void setHost(String host) {
    m_host = host;
  }

  public final static String getMode() {
	 // The mode is not read from configuration; it defaults to "designer".
	 if(m_mode==null)
				// DESIGNER is Default Mode
		setMode( "designer" );
    return m_mode;
  }

  public final static void setMode(String mode) {
  	 m_mode = mode;
  }

  public static String getPassword() {
  	if( m_password == null )
	 	m_password = getProperty( "com.syrorio.wf.password", "SQL" );
    return m_password;
  }

  /**
   * @param password - Password used in retrieving information from the database
   *
   * Sets the password used to retrieve information from the SilverStream database
   */
  public static void setPassword(String password) {
    m_password = password;
  }

  public static int getPort() {
  	// A port explicitly set to -1 is treated as unset and re-read on the next call.
  	if( m_port == -1 )
	 	m_port = getIntProperty( "com.syrorio.wf.port", "80" );
    return m_port;
  }

  /**
   * @param port - Port Number
   *
   * Sets "Port Number" for the location of the host machine
   */
  public static void setPort(int port) {
    m_port = port;
  }

  public static String getProtocol() {
  	if( m_protocol == null )
	 	m_protocol = getProperty( "com.syrorio.wf.protocol", "file" );
    return m_protocol;
  }

  /**
   * @param protocol - Protocol to use for example "file"
   *
   * Sets the protocol to be used in retrieving information for SilverStream
   */
  public static void setProtocol(String protocol) {
    m_protocol = protocol;
  }

  public static String getRoot() {
  	if( m_root == null )
	 	m_root = getProperty( "com.syrorio.wf.root", "SilverPortal/portal" );
    return m_root;
  }

  /**
   * @param root - root directory
   */
  public static void setRoot(String root) {
    m_root = root;
  }

  public static String getUserID() {
  	if( m_userID == null )
	 	m_userID = getProperty( "com.syrorio.wf.userName", "DBA" );
    return m_userID;
  }

  /**
   * @param userID - Used to retrieve information from the SilverStream database
   *
   * Sets the userID to be used to retrieve information from the SilverStream database
   */
  public static void setUserID(String userID) {
    m_userID = userID;
  }

  public static void setDesignerDocument(DOMWrapper designerDocument) {
	m_designerDocument = designerDocument;
  }

  public static DOMWrapper getDesignerDocument() {
	return m_designerDocument;
  }

  public static void setPropertiesElement(Element designerProperties) {
	m_propertiesElement = designerProperties;
  }

  public static Element getPropertiesElement() {
	return m_propertiesElement;
  }

  /**
   * Reads from the properties element set by setPropertiesElement; no configuration lookup is
   * done.
   */
  public static String getDesignerProperty(String property) {
   //Use Cached Values
   return (String)Utils.getPropertyValue(getPropertiesElement(), property, String.class.getName());
  }


  public static void setDesignerProperty(String property, String value) {
   Utils.setPropertyValue(getPropertiesElement(), property, value);
  }

  /**
   * Returns the configured value of a property, or the default if it cannot be read.
   * @param aProperty String
   * @return String
   */
  public static String getProperty( String aProperty, String aDefault )
  {
  	String aValue=null;
	  try{
		// Any failure, including a missing config, yields the default instead of an exception.
		aValue = getConfig().getProperty( aProperty, aDefault );
	  } catch( Exception e ) {
		aValue = aDefault;
	  }
  	return aValue;
  }

  /**
   * Returns the configured integer value of a property, or the default if it cannot be read.
   * @return int
   */
  public static int getIntProperty( String aProperty, String aDefault )
  {
  	int aValue = -1;
	  try{
		// A non-numeric configured value also falls back to the default; a non-numeric default
		// throws NumberFormatException from the catch.
		aValue = Integer.valueOf( getConfig().getProperty( aProperty, aDefault ) ).intValue();
	  }	catch( Exception e) {
		aValue = Integer.valueOf( aDefault ).intValue();
	  }
  	return aValue;
  }


  public static EbiConfig getConfig() throws EboFactoryException {
  	// The config is fetched once and cached; runtime failures are wrapped in EboFactoryException
  	// and retried on the next call.
  	if( m_config == null ) {
		try{
			m_config = EboFactory.getConfig();
		} catch( RuntimeException e ) {
			throw new EboFactoryException( e );
		}
	}
	return m_config;
  }

}
