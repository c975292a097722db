package com.novell.service.nds.naming.net;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.PasswordIdentityFactory;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.URLParser;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * NDS naming environment that caches a tree Session and a NetService. connectionIsValid and
 * serviceIsValid are cleared whenever a property they depend on changes, and the next getSession
 * or getService call rebuilds them.
 */
public class NetEnvironment extends NdsEnvironment implements Cloneable, Serializable {

  private static String attrsTable[] = { "OBJECT_ATTRS", "DSI_OBJECT_ATTRS" };

  private static String defsTable[] = { "CLASS_DEFS", "EXPANDED_CLASS_DEFS", "INFO_CLASS_DEFS",
      "FULL_CLASS_DEFS" };

  protected static final String defaultHost = null;

  protected String host = defaultHost;

  protected static final String defaultPrincipal = null;

  protected String principal = defaultPrincipal;

  private static final String defaultObjectAttributeLevel = "OBJECT_ATTRS";

  private String objectAttributeLevel = defaultObjectAttributeLevel;

  protected static final String defaultCredentials = "";

  protected String credentials = defaultCredentials;

  protected static final boolean defaultReferrals = false;

  protected boolean referrals = defaultReferrals;

  /**
   * Levels are one-based positions in defsTable, so CLASS_DEFS at index 0 is level 1.
   */
  private static final int defaultClassAttributesLevel = 1; // Level CLASS_DEFS

  private int classAttributesLevel = defaultClassAttributesLevel;

  private static final String defaultClassAttributesLevelStr = "CLASS_DEFS";

  private String classAttributesLevelStr = defaultClassAttributesLevelStr;

  protected static final boolean defaultConnectionIsValid = false;

  protected boolean connectionIsValid = defaultConnectionIsValid;

  /**
   * Set from Context.BATCHSIZE and clamped to the range 2048..64512 in setState.
   */
  private int batchSize = 16384;

  private static final String defaultLastConnection = "";

  private String lastConnection = defaultLastConnection;

  private static final int defaultConfidence = 0;

  private int confidence = defaultConfidence;

  /**
   * -1 means no explicit depth was set, and getService then leaves the service's own depth
   * unchanged.
   */
  private static final int defaultNameCacheDepth = -1;

  private int nameCacheDepth = defaultNameCacheDepth;

  private static final boolean defaultTypelessNames = true;

  private boolean typelessNames = defaultTypelessNames;

  /**
   * Transient fields are not serialized.
   */
  private transient boolean setLastConnection = false;

  private transient Session session;

  private transient NetService service;

  private static final String defaultServiceKey = "com.novell.service.jncpv2r.net.BasicNetService.1039844522";

  protected String serviceKey;

  private static final boolean defaultServiceIsValid = false;

  protected boolean serviceIsValid;

  {
    // This initializer runs before the constructor bodies, so setState already sees the default
    // key and valid flag.
    serviceKey = defaultServiceKey;
    serviceIsValid = defaultServiceIsValid;
  }

  /**
   * Creates a new NetEnvironment object with the given Environment instance.
   * 
   * @param environment
   *            instance
   * 
   * @exception NamingException
   *                base naming exception
   */
  public NetEnvironment(Environment environment) throws NamingException {
    super(environment);
    // Properties are applied before connecting, so the host and principal are known. The
    // constructor fails with AuthenticationException if no tree session can be obtained.
    setState(this.environment, false);
    getSession();
  }

  /**
   * Creates a new NetEnvironment object with the given environment(set of
   * properties).
   * 
   * @param environment
   *            info passed as Hashtable
   * 
   * @exception NamingException
   *                base naming exception
   */
  public NetEnvironment(Hashtable environment) throws NamingException {
    super(environment);
    setState(environment, false);
    getSession();
  }

  /**
   * Add a new property to the current environment used in futher object
   * find,search calls.
   * 
   * @param name
   *            name of the property to be added to the environment.
   * @param object
   *            object of the property to be added.
   * 
   * @exception NamingException
   *                base naming exception
   * 
   * @return old property value.
   */
  public Object addToEnvironment(String name, Object object) throws NamingException {
    Object previousValue = super.addToEnvironment(name, object);
    Hashtable set = new Hashtable(1);
    set.put(name, object);
    // Routes the single property through the Hashtable form so that the cache flags are updated
    // too. The return value is the one the base class reports.
    addToEnvironment(set);
    return previousValue;
  }

  /**
   * Add additional properties/enrivornment info passed as Hashtable
   * 
   * @param info
   *            in Hashtable format
   * 
   * @exception NamingException
   *                base naming exception
   * 
   * @return new environment we created as a result of merging old info with the
   *         newly passed info.
   */
  public Hashtable addToEnvironment(Hashtable info) throws NamingException {
    // setState runs before merging, so a changed host, principal or credential marks the cached
    // session stale. The returned table is a copy, and changing it does not affect this
    // environment.
    setState(info, false);
    Enumeration keys = info.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      environment.put(key, info.get(key));
    }
    return (Hashtable) environment.clone();
  }

  /**
   * Return a cloned copy of this NetEnvironment object
   */
  public synchronized Object clone() {
    NetEnvironment envt = (NetEnvironment) super.clone();
    envt.host = host;
    envt.principal = principal;
    envt.credentials = credentials;
    envt.classAttributesLevel = classAttributesLevel;
    envt.classAttributesLevelStr = classAttributesLevelStr;
    envt.connectionIsValid = connectionIsValid;
    // The clone shares the same Session and NetService references until one of its own property
    // changes invalidates them.
    envt.session = session;
    envt.serviceIsValid = serviceIsValid;
    envt.service = service;
    envt.confidence = confidence;
    envt.nameCacheDepth = nameCacheDepth;
    envt.typelessNames = typelessNames;
    envt.batchSize = batchSize;
    return envt;
  }

  /**
   * Return batch size
   * 
   * @return batchSize
   */
  int getBatchSize() {
    return batchSize;
  }

  /**
   * Return class attribute level
   * 
   * @return classAttributesLevel
   */
  public int getClassAttributesLevel() {
    return classAttributesLevel;
  }

  /**
   * Return class attribute level
   * 
   * @return classAttributesLevelStr
   */
  public String getClassAttributesLevelString() {
    return classAttributesLevelStr;
  }

  /**
   * Return whether referrals are allowed or not
   * 
   * @return boolean disallowReferrals
   */
  public boolean getDisallowReferrals() {
    // True when java.naming.nds.disallowReferrals was set to exactly "TRUE".
    return referrals;
  }

  /**
   * Return complete environment as a Hashtable.
   * 
   * @return Environment stored as a Hashtable
   */
  public Hashtable getEnvironment() throws NamingException {
    return (Hashtable) environment.clone();
  }

  /**
   * Returns the value of host
   * 
   * @return String host name
   */
  public String getHost() {
    return host;
  }

  /**
   * Return attribute level
   * 
   * @return objectAttributeLevel
   */
  public String getObjectAttributeLevel() {
    return objectAttributeLevel;
  }

  /**
   * Return DN of the the user selected from directory
   * 
   * @return principal as a String.
   */
  public String getPrincipal() {
    return principal;
  }

  /**
   * Return NetService object.
   * 
   * @exception NamingException
   *                NamingException
   */
  public synchronized NetService getService() throws NamingException {
    // Rebuilt only after invalidation, and getSession may reconnect first. Confidence, name cache
    // depth and typeless names are pushed to each new service. On failure serviceIsValid stays
    // false, so the next call retries.
    if (!serviceIsValid) {
      try {
        service = (NetService) getSession().getService(serviceKey);
        service.setConfidence(confidence);
        // Check if it's an explicit value or a default value
        if (nameCacheDepth != -1)
          service.setNameCacheDepth(nameCacheDepth);
        service.setTypelessNames(typelessNames);
      } catch (SessionException se) {
        NamingException ne = new AuthenticationException();
        ne.setRootCause(se);
        throw ne;
      } catch (RemoteException re) {
        NamingException ne = new AuthenticationException();
        ne.setRootCause(re);
        throw ne;
      }
    }
    serviceIsValid = true;
    return service;
  }

  /**
   * Returns the value of host
   * 
   * @return String host name
   */
  public String getServiceHost() {
    return host;
  }

  /**
   * Returns Session object corresponding to selected tree. This Session object
   * validates user.
   * 
   * @return Session object
   * @exception NamingException
   *                NamingException
   */
  public synchronized Session getSession() throws NamingException {
    if (!connectionIsValid) {
      try {
        // A tree session is derived from the NDS initial session for the configured host. A
        // session whose SESSION_TYPE is not "TREE" is rejected. With a principal, a session not
        // yet authenticated is logged in as the principal with the credentials.
        Session initSession = getSessionManager().findSession(
            "com.novell.service.session.nds.NDSInitialSession");
        Session treeSession;
        if (principal == null) {
          treeSession = initSession.getSession(host);
        } else {
          treeSession = initSession.getSession(host);
          if (!treeSession.isAuthenticated()) {
            PasswordIdentity identity = ((PasswordIdentityFactory) treeSession.createIdentity(principal)).getPasswordIdentityInstance();
            identity.setPassword(new Password(credentials));
            Authenticator.login((Identity) identity);
          }
        }
        if (!((String) treeSession.getAttributes(new String[] { "SESSION_TYPE" }).getValue("SESSION_TYPE"))
            .equals("TREE"))
          throw new NamingException();
        session = treeSession;
        // Stored in the environment table so contexts created from a copy of it reach the same
        // session.
        environment.put("java.naming.session", session);
      } catch (SessionException se) {
        NamingException ne = new AuthenticationException();
        ne.setRootCause(se);
        throw ne;
      } catch (RemoteException re) {
        NamingException ne = new AuthenticationException();
        ne.setRootCause(re);
        throw ne;
      } catch (LoginException le) {
        NamingException ne = new AuthenticationException();
        ne.setRootCause(le);
        throw ne;
      }
    }
    // Only after a reconnect, and only when referrals is set and a lastConnection has been given,
    // the session moves to the subsession named by lastConnection.
    if (!connectionIsValid && referrals && setLastConnection) {
      // Switch to the session of the last connection.
      try {
        session = session.getSession(lastConnection);
        environment.put("java.naming.session", session);
      } catch (SessionException se) {
        NamingException ne = new NamingException();
        ne.setRootCause(se);
        throw ne;
      } catch (RemoteException re) {
        NamingException ne = new NamingException();
        ne.setRootCause(re);
        throw ne;
      }
    }
    connectionIsValid = true;
    return session;
  }

  /**
   * Remove a property from the environment
   * 
   * @return Object - value of the removed property
   * @param propName
   *            - name of the property being removed
   * @exception NamingException
   *                NamingException
   * 
   */
  public Object removeFromEnvironment(String propName) throws NamingException {
    Object previousValue = super.removeFromEnvironment(propName);
    Hashtable set = new Hashtable(1);
    // The placeholder value only marks the key as present. With delete set, setState treats it as
    // a removal.
    set.put(propName, new String());
    setState(set, true);
    return previousValue;
  }

  /**
   * Store unique service key to use
   * 
   * @param serviceKey
   *            The service key to use
   */
  protected synchronized void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
    // Forces getService to fetch the service again under the new key.
    serviceIsValid = false;
  }

  /**
   * Update environment based on the passed in Hashtable.
   * 
   * @param environment
   *            NamingEnvironment stored in a Hashtable
   * @exception NamingException
   *                NamingException
   * 
   */
  protected void setState(Hashtable environment, boolean delete) throws NamingException {
    String stmp = (String) environment.get(Context.PROVIDER_URL);
    // Only the host part of the provider URL is used. A new host invalidates both the session and
    // the service.
    URLParser value = new URLParser(stmp);
    stmp = value.getHost();
    if (stmp != null) {
      if (delete)
        stmp = null;
      else if (!stmp.equals(host)) {
        host = stmp;
        connectionIsValid = false;
        serviceIsValid = false;
      }
    }

    stmp = (String) environment.get("java.naming.nds.objectAttributeLevel");
    if (stmp != null) {
      // An empty value or a removal restores OBJECT_ATTRS.
      if (delete || stmp.length() == 0)
        stmp = defaultObjectAttributeLevel;
      objectAttributeLevel = stmp;
    }

    stmp = (String) environment.get("java.naming.nds.disallowReferrals");
    if (stmp != null) {
      if (delete) {
        referrals = false;
        connectionIsValid = false;
        serviceIsValid = false;
      } else {
        // The match is case-sensitive, and any value other than "TRUE" means false.
        boolean tmpDisallow = stmp.equals("TRUE");
        if (tmpDisallow != referrals) {
          referrals = tmpDisallow;
          connectionIsValid = false;
          serviceIsValid = false;
        }
      }
    }

    stmp = (String) environment.get(Context.SECURITY_PRINCIPAL);
    if (stmp != null) {
      if (delete)
        stmp = null;
      else if (!stmp.equals(principal)) {
        principal = stmp;
        connectionIsValid = false;
        serviceIsValid = false;
      }
    }

    stmp = (String) environment.get(Context.SECURITY_CREDENTIALS);
    if (stmp != null) {
      if (delete)
        credentials = defaultCredentials;
      else if (!stmp.equals(credentials)) {
        credentials = stmp;
        connectionIsValid = false;
        serviceIsValid = false;
      }
    }

    stmp = (String) environment.get("java.naming.nds.classAttributeLevel");
    if (stmp != null) {
      if (delete || stmp.length() == 0) {
        classAttributesLevel = defaultClassAttributesLevel;
        classAttributesLevelStr = defaultClassAttributesLevelStr;
      } else {
        // -1 marks a name not found in defsTable. The string is kept as given. For example,
        // "FULL_CLASS_DEFS" gives level 4.
        classAttributesLevel = -1; // invalid value
        classAttributesLevelStr = stmp;

        // look in the table of classLevels, find the value intended
        // adjust to one-based, because zero is invalid
        for (int i = 0; i < defsTable.length; i++) {
          if (stmp.equals(defsTable[i])) {
            classAttributesLevel = i + 1;
          }
        }
      }
    }

    stmp = (String) environment.get(Context.BATCHSIZE);
    if (stmp != null) {
      if (delete) {
        batchSize = 16384;
      } else {
        try {
          // For example, "100" becomes 2048, "70000" becomes 64512, and a non-numeric value
          // becomes 16384.
          batchSize = Integer.parseInt(stmp);
          if (batchSize > 64512)
            batchSize = 64512;
          else if (batchSize < 2048)
            batchSize = 2048;
        } catch (NumberFormatException e) {
          batchSize = 16384;
        }
      }
    }

    stmp = (String) environment.get("java.naming.nds.lastConnection");
    if (stmp != null) {
      if (delete)
        lastConnection = defaultLastConnection;
      else {
        lastConnection = stmp;
        setLastConnection = true; // forces the merging of the current
        // host
        // connection with the lastConnection connection
      }
    }

    // This value must be an Integer. Any change or removal invalidates the service so getService
    // applies the new confidence.
    Integer confidenceValue = (Integer) environment.get("java.naming.nds.confidence");
    if (confidenceValue != null) {
      if (delete)
        confidence = defaultConfidence;
      else
        confidence = confidenceValue.intValue();
      serviceIsValid = false;
    }

    // Reuses the Integer variable for the name cache depth, and also invalidates the service.
    confidenceValue = (Integer) environment.get("java.naming.nds.nameCacheDepth");
    if (confidenceValue != null) {
      if (delete)
        nameCacheDepth = defaultNameCacheDepth;
      else
        nameCacheDepth = confidenceValue.intValue();
      serviceIsValid = false;
    }

    // This value must be a Boolean, and it is applied to the service on its next rebuild.
    Boolean nameResolutionValue = (Boolean) environment.get("java.naming.nds.typelessNames");
    if (nameResolutionValue != null) {
      if (delete)
        typelessNames = defaultTypelessNames;
      else
        typelessNames = nameResolutionValue.booleanValue();
      serviceIsValid = false;
    }
  }
}
