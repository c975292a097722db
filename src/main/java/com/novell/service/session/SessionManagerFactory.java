package com.novell.service.session;

import com.novell.java.lang.HasRootCause;
import com.novell.java.security.Authenticator;
import com.novell.service.session.spi.SessionManagerService;
import com.novell.service.session.spi.SessionManagerServiceImpl;
import com.novell.service.session.util.DefaultProperties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.Naming;

/**
 * The SessionManagerFactory class is used to obtain a SessionManager
 * instance.<br>
 * SessionManager is used to obtain connections/sessions to or between
 * various directory services, file systems, and computing platforms.
 * 
 * The SessionManager can be shared within the same Java Virtual Machine
 * or private to the caller.<br>
 * Shared mode provides services such as sharing sessions between clients.<br>
 * Private mode provides user of the SessionManager fully independent 
 * implementation for robustness and fault tolerance.
 * 
 * These modes can be combined with more advanced services relating 
 * to the discovery of domains, such as scanning the local network for
 * directory servers and computing platforms.   Some clients may 
 * wish to avoid the overhead of discovery and spend their time waiting 
 * for network responses.
 */
public class SessionManagerFactory
{
   //---- DEBUG --------------------------------------------------------- 
   private static final boolean DEBUG = false;
   private static final boolean S_DEBUG = false;
   private static final boolean WHO_CALLED_DEBUG = false;
   private static final boolean METHOD_TRACE_DEBUG = false;
   
   //---- SessionManagerFactory Constants -------------------------------------

  /** Default type of SessionManager.<br>
   * <p>Scope of SessionManager and child Sessions is shared within the JVM and
   * will discover domains.</p>
   *<p>In the current implementation, SessionManagerFactory.SCOPE is the 
   * same as SessionManagerFactory.SHARED_SCAN_SCOPE</p> 
   *@see #getSessionManager(SessionEnv)
   *@see #NO_SCAN_SCOPE
   *@see #PRIVATE_SCOPE
   */
  public static final int SCOPE=0;


  /** Session Manager is private.
   * <p>Scope of SessionManager and child Sessions are private to the
   * caller.</p>
   *<p>In the current implementation, SessionManagerFactory.PRIVATE_SCOPE is
   * the same as SessionManagerFactory.PRIVATE_SCAN_SCOPE</p> 
   *@see #getPrivate(SessionEnv)
   */
  public static final int PRIVATE_SCOPE=1<<28;

  
  /** Session Manager does not scan.
   * <p>The SessionManager will not discover domains.</p>
   * <p>In the current implementation, SessionManagerFactory.NO_SCAN_SCOPE is
   * the same as SessionManagerFactory.SHARED_NO_SCAN_SCOPE</p> 
   *@see #SCOPE
   *@see #PRIVATE_SCOPE
   */
  public static final int NO_SCAN_SCOPE=1<<29;

  /** Session Manager is shared within Java Virtual Machine and will scan.
   */
  public static final int SHARED_SCAN_SCOPE=0;  
  
  /** Session Manager is shared within Java Virtual Machine, and will not scan
   * for domain names.
    */
  public static final int SHARED_NO_SCAN_SCOPE=1<<29;


  /** Session Manager is private to the caller and will perform a local network
   * scan for domains.
   */
  public static final int PRIVATE_SCAN_SCOPE=1<<28;

  
  /** Session Manager is private to the caller and will not perform local
   * network scan.
    */
  public static final int PRIVATE_NO_SCAN_SCOPE=(1<<29)|(1<<28);

  /**
   * Shared manager handed to every non-private request. It is read and replaced only inside
   * synchronized static methods, so the class lock guards it.
   */
  private static SessionManager sessionManagerSingletonInstance;
  /**
   * Created once and then reused for shared and private requests alike. The SessionEnv of the
   * first request decides, for the whole JVM, whether the service is remote or local.
   */
  private static SessionManagerService sessionManagerService;


  /**
   * Constructs a new SessionManagerFactory using no arguments.<br>
   * Clients access the factory paradigm thru static methods and may not
   * create instances of this class.
   */
  private SessionManagerFactory()
  {
  }
  
  
  //---- DEBUG --------------------------------------------------------- 
  
  /** Dump exception and stack trace.<br>
    */
  private static void dumpException(Throwable x)
  {
    // Prints the outer exception first, then each root cause in turn.
    System.out.println("\nSMF: Exception...");
    x.printStackTrace();
    
    // Follows only HasRootCause links. A cause that does not implement HasRootCause is printed and
    // then ends the walk.
    while (x != null) {
      if (x instanceof HasRootCause) {
        x = ((HasRootCause) x).getRootCause();
      }
      else {
        x = null;
      }
        
      if (x != null) {
        System.out.println("\nSMF: Root cause...");
        x.printStackTrace();
      }
    }
  }

  /** Requests a private SessionManager instance to be obtained from the factory.<br>
   *@param env The factory environment values.
   *@return a private SessionManager instance.
   *@exception Exception If an error occurs in obtaining the SessionManager instance.
   *@see #getSessionManager(SessionEnv)
   */

  public static SessionManager getPrivate(SessionEnv env)
    throws Exception
  {
    // PRIVATE_SCOPE alone leaves the no-scan bit clear, so the result is private and scanning.
    return getSessionManager(env, PRIVATE_SCOPE);
  }
  

  /**
   * Obtains a new private SessionManager from the SessionManagerService.
   */
  private synchronized static SessionManager getPrivateSM(SessionEnv env, int scope)
    throws Exception
  {
    // Every call asks the service for a new manager; nothing is cached for private scope.
    return getSessionManagerService(env).getSessionManager(env, scope);
  }
  
  
 /**Requests a SessionManager instance from the factory.<br>
  * <p>The following property in the SessionEnv is used:</p>
  * <ul>
  * <li><i>com.novell.service.session.PrivateScope</i> - If the Boolean value
  *     is true, a private SessionManager is returned.
  * </ul>
  *@return a SessionManager instance.
  *@param env The factory environment values.
  *@exception Exception If an error occurs in obtaining the SessionManager instance.
  *@see #getPrivate(SessionEnv)
  */
  public static SessionManager getSessionManager(SessionEnv env)
    throws Exception
  {
    // Starts shared and scanning (0). This path can only add the private bit, never NO_SCAN_SCOPE.
    int scope = SCOPE;
    // If present, the value must be a Boolean or the cast throws. A missing value or false gives a
    // shared manager.
    Boolean pScope = (Boolean)env.get("com.novell.service.session.PrivateScope");
    if (pScope != null && pScope.booleanValue() == true) {
      scope |= PRIVATE_SCOPE;
    }
    return getSessionManager(env, scope);
  }
  
  /**Requests a SessionManager instance from the factory.<br>
  * <p>Returns the shared singleton unless the PRIVATE_SCOPE bit is set
  * in scope.</p>
  *@param scope What sharing to exhibit
  *@param env The factory environment values.
  *@return a SessionManager instance.
  *@exception Exception If an error occurs in obtaining the SessionManager instance.
  *@see #getPrivate(SessionEnv)
  */
  private synchronized static SessionManager getSessionManager(SessionEnv env, int scope)
    throws Exception
  {
    // Only bit 28 decides sharing; bit 29 (no scan) is passed on unchanged. For example
    // PRIVATE_NO_SCAN_SCOPE (3<<28) & PRIVATE_SCOPE is nonzero, so it goes private.
    if ((scope & PRIVATE_SCOPE) == 0) {
      return getSingletonSM(env, scope);
    }
    // Private session manager
    return getPrivateSM(env, scope);
  }
  
  /**
   * Get the current SessionManagerService instance or create a new one if 
   * necessary.
   *@param env SessionEnv for this request
   */
  private synchronized static SessionManagerService getSessionManagerService(SessionEnv env)
    throws Exception
  {
    // Once a service is set, a later host value in env has no effect.
    if (sessionManagerService != null) {
      return sessionManagerService;
    }
    // Look for a remote session manager
    String host = (String)env.get("com.novell.service.session.spi.SessionManagerService");
    
    // With a host value the RMI name is "//" + host +
    // "/com.novell.service.session.spi.SessionManagerService". If the lookup throws, the field
    // stays null and the next request tries again.
    if (host != null) {
      // Use the remote daemon
      StringBuffer sb = new StringBuffer("//");
      sb.append(host);
      sb.append("/");
      sb.append("com.novell.service.session.spi.SessionManagerService");
      sessionManagerService = (SessionManagerService)Naming.lookup(sb.toString());
    }
    else {
      // Create our own daemon
      sessionManagerService = SessionManagerServiceImpl.getInstance();
    }
    return sessionManagerService;
  }
  
  private synchronized static SessionManager getSingletonSM(SessionEnv env, int scope)
    throws Exception
  {
    // A shared manager that reports itself invalid is dropped and a new one is fetched. While it
    // stays valid, later calls get it whatever scope they pass.
    if (sessionManagerSingletonInstance != null) {
      if (!sessionManagerSingletonInstance.isValid()) {
        sessionManagerSingletonInstance = null;
      }
    }
    if (sessionManagerSingletonInstance == null) {
      sessionManagerSingletonInstance = getSessionManagerService(env).getSessionManager(env, scope);
    }
    return sessionManagerSingletonInstance;
  }

  //---- DEBUG --------------------------------------------------------- 
  
  /**
   * This main is not part of API and is here for testing
   * and debug code samples only.
   *@see #printSession(String,Session)
   */
  public static void main(String args[])
  {
    String socketHost=""; 
    String someID="Novell";
    String domainExisting = "";
    String sessionType="INITIAL_SESSION";
    String sessionAttr="SESSION_PROVIDER";
    int nLookAheadSessions = 0;
    int nExpectedSessions = 1;  
  
    // Read properties file.
    DefaultProperties prop = readProperties();
    
    // Write properties file back out.
    writeProperties(prop);

    // Values come from the properties read above. No default is set for user.password, so it comes
    // only from the file or the arguments.
    socketHost = prop.getProperty("domain.name");
    someID=prop.getProperty("user.name");
    String someIDPwd = prop.getProperty("user.password");
    domainExisting = prop.getProperty("domain.name.existing");
    String factOverride = prop.getProperty("com.novell.service.session.spi.InitialSessionFactory");
    String detachSessionManagerService = prop.getProperty("com.novell.service.session.spi.SessionManagerServiceDaemon");
    // new Boolean(String) is true only for "true" in any case; null or any other text gives false.
    boolean detachService = (new Boolean(detachSessionManagerService)).booleanValue();
    boolean authenticate = (new Boolean(prop.getProperty("authenticator.use"))).booleanValue();

    // The four arguments replace the property values only when all four are given. One to three
    // arguments print the usage and stop.
    if (args.length > 0) {
      if (args.length < 4) {
        System.out.println("SMF: parameters: domain user password existing_domain");
        return;
      }
      socketHost = args[0];
      someID = args[1];
      someIDPwd = args[2];
      domainExisting = args[3];
    }
    
    try {
      SessionEnv sessionEnv = new SessionEnv();      
      // No "com.novell.service.session.spi.SessionManagerService" host is put, so
      // getSessionManagerService creates the local service.
      sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", factOverride);
      sessionEnv.put("com.novell.service.session.spi.SessionManagerServiceDaemon", new Boolean(detachService));
      SessionManager sm = getSessionManager(sessionEnv);

      System.out.println("SMF: Find existing sessions...");

      // Initial scan to see if there are any requesters found. 
      SessionAttrs wildCardAttrs = new SessionAttrs();
      SessionEnumerator wildCardScan = sm.search(wildCardAttrs);
      while (wildCardScan.hasMoreElements()) {
        printSession("Found", wildCardScan.next());
      }

      System.out.println("SMF: Adding existing" + domainExisting + "...");

      Session nds = sm.getSession(domainExisting);
      if ( nds.getDomainName().equals(domainExisting)) {
        System.out.println("MATCHED");
      } else {
        System.out.println("NOT MATCHED");
      }

      System.out.println("SMF: Adding " + socketHost + "...");

      Session sSession = sm.getSession(socketHost);
      printSession("Added", sSession);

      System.out.println("SMF: Find sessions after add...");

      wildCardScan = sm.search(wildCardAttrs);
      while (wildCardScan.hasMoreElements()) {
        printSession("Found", wildCardScan.next());
      }

      // Login runs only for a non-empty user name.
      if (someID.length() > 0) {
        System.out.println("SMF: Authenticating...");
        Authenticator.login(sSession.createIdentity(someID));
      }

      System.out.println("SMF: Find sessions after authenticate...");

      wildCardScan = sm.search(wildCardAttrs);
      while (wildCardScan.hasMoreElements()) {
        printSession("Found", wildCardScan.next());
      }


      System.out.println("SMF: Closing " + socketHost + "...");
      // Closing a session that is already invalid is reported and the run goes on.
      try {
        sSession.close();
      } catch (InvalidStateException e) {
        System.out.println("SMF: Session is invalid");
      } 

      System.out.println("SMF: Find sessions after close...");

      SessionEnumerator wildCardType = sm.search(wildCardAttrs);
      while (wildCardType.hasMoreElements()) {   
        printSession("Found", wildCardType.next());
      }
      
      System.out.println("SMF: Running garbage collector...");
      System.gc();
      
      System.out.println("SMF: Fifth scan...");
      SessionEnumerator wildCardScan5 = sm.search(wildCardAttrs);
      while (wildCardScan5.hasMoreElements()) {   
        printSession("Found", wildCardScan5.next());
      }

      System.out.println("SMF: Done");

      
    } catch (Exception ex) {
      // Any failure ends the sequence, yet "TEST COMPLETE!" is still printed.
      dumpException(ex);
    }
    
    System.out.println("SMF: TEST COMPLETE!");
    
  } //---- end main ---------------------------------------------------------
  
  
  private static void printSession(String msg, Session s)
  {
    // Order matters: the reads below use these by index 0 to 4.
    String[] attrs = {
      "DOMAIN_NAME",
      "SESSION_STATE",
      "SESSION_PROVIDER",
      "IS_AUTHENTICATED_STATE",
      "SESSION_TYPE"
    };

    try {
      SessionAttrs readback = s.getAttributes(attrs);
      String domain = "";
      String sessionState = "";
      String sessionProvider = "";
      String sessionStateType = "";
      String sessionType = "";
      
      // Each attribute is read on its own, so one missing attribute shows "???" without losing the
      // others.
      try {
        domain = (String)readback.getValue(attrs[0]);
      } catch (SessionAttrNotFoundException e) {
        domain = "???";
      }
      
      try {
        sessionState = (String)readback.getValue(attrs[1]);
      } catch (SessionAttrNotFoundException e) {
        sessionState = "???";
      }
      
      try {
        sessionProvider = (String)readback.getValue(attrs[2]);
      } catch (SessionAttrNotFoundException e) {
        sessionProvider = "???";
      }
      
      try {
        // IS_AUTHENTICATED_STATE is expected as a Boolean; any other type throws and is caught
        // below.
        boolean isAuthenticated = ((Boolean)readback.getValue(attrs[3])).booleanValue();
        sessionStateType = isAuthenticated ? "AUTH" : "NOT AUTH";
      } catch (SessionAttrNotFoundException e) {
        sessionStateType = "???";
      }
      
      try {
        sessionType = (String)readback.getValue(attrs[4]);
      } catch (SessionAttrNotFoundException e) {
        sessionType = "???";
      }
      
      System.out.println("SMF: " + msg + " : " + domain + " : " + sessionType + " : " +
                         sessionProvider + " : " + sessionStateType);
  } catch (Exception x) {
      dumpException(x);
    }
  }

  private static DefaultProperties readProperties() 
  {
    // Built-in values, used for any key the file does not supply.
    DefaultProperties empty = new DefaultProperties();
    empty.put("domain.name","API-410");
    empty.put("user.name","admin.novell");
    empty.put("domain.name.existing","NOVELL_INC");
    empty.put("authenticator.use","false");
    empty.put("com.novell.service.session.spi.InitialSessionFactory", 
                                            
    "com.novell.service.session.nds.NDSInitialSessionFactory:" +
    "com.novell.service.session.bindery.BinderyInitialSessionFactory");
    empty.put("com.novell.service.session.spi.SessionManagerServiceDaemon", 
                                            "true");
    DefaultProperties prop = new DefaultProperties(empty);
    // A missing or unreadable file leaves only the built-in values.
    try { 
      FileInputStream in = new FileInputStream("test.properties");
      prop.load(in);
      in.close();
    } catch (IOException e) {
      // It does not matter if there is no file.
    }
    return prop;
  } //--- end readProperties(

  private static void writeProperties(DefaultProperties prop)
  {
    FileOutputStream out = null;
    try { 
      // Rewritten on every run.
      out = new FileOutputStream("test.properties");
      prop.save(out, "Test properties");
      out.close();
    } catch (IOException e) {
      // Failing to write the file is ignored.
    }
  } //--- end writeProperties(

  
} //---- end SessionManagerFactory class ------------------------
