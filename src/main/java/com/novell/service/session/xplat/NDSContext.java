/*
 * Wraps one native directory context handle and routes almost all of its operations to XplatUtil,
 * passing itself so the helper can read the handle, environment and tree name. Validity is a
 * single flag: setNativeHandle raises it and close clears it. While it is down, getConnection,
 * getConnectionIfAvail, getHandle and getNativeHandle throw InvalidStateException with the stored
 * reason as cause. Login and password-change calls normalize the name through manipulateNDSName
 * first, while setPassword and verifyPassword pass it unchanged.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.security.NdsIdentity;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.server.UID;

/**
 * INTERNAL USE ONLY: out of the core API
 */
public class NDSContext implements Serializable {


  private static final boolean DEBUG = false;


  private static final boolean FINALIZER_DEBUG = false;


  private static final boolean I_DEBUG = false;


  private static final boolean S_DEBUG = false;


  private static final boolean JVMUID_DEBUG = false;


  private static final boolean PASSWORD_DEBUG = false;


  private static final boolean ERROR_ON_DEPRECATED = false;

  /**
   * Never reassigned in this class, so isAuthenticated always takes the specialIsDSAuthenticated
   * path.
   */
  private boolean NLM_KLUDGE_CAN_AUTH = true;

  public NativeContext nativeContext;

  /**
   * isValid checks only this flag and never looks at nativeContext. It is true from
   * setNativeHandle until close.
   */
  protected boolean hasHandle = false;


  protected UID uid;


  private Throwable reason;


  private XplatUtil xplatUtil;


  private SessionEnv environment;


  private String treeName;


  public NDSContext(NativeContext n, SessionEnv s, XplatUtil xplatUtil)
    throws SessionException {
    this(n, s, (String) null, xplatUtil);
  }


  public NDSContext(NativeContext n, SessionEnv e, String t,
                    XplatUtil xplatUtil)
    throws SessionException {
    this.xplatUtil = xplatUtil;
    setNativeHandle(n);
    environment = e;
    treeName = t;
    // Within this class the reason is read only on invalid-context branches, so this message is
    // not seen while the handle is live.
    setReason(new SessionException("Context not fully initialized"));
  }


  public void authenticate()
    throws SessionException {
    authenticate(getConnection());
  }


  public void authenticate(Connection c)
    throws SessionException {
    xplatUtil.authenticateConn(this, c);
  }


  public void changePassword(String fullUserName, String oldPassword, String newPassword, boolean asAdminOnly)
    throws SessionException {
    xplatUtil.changePasswordContext(this, manipulateNDSName(fullUserName),
                                    oldPassword, newPassword, asAdminOnly);
  }


  public void close()
    throws SessionException {

    try {
      // Locking makes the check-and-clear atomic among concurrent close calls, so
      // nativeContext.close runs once per attached handle.
      synchronized (this) {

        if (isValid()) {

          // Cleared before the native close, so the context is already invalid even if that call
          // throws.
          hasHandle = false;

          nativeContext.close();
        }

      }
    } finally {

      // Runs on every call, so a second close of a closed context only replaces the reason.
      setReason(new SessionException("Context closed"));


    }
  }


  public NDSContext duplicate()
    throws SessionException {
    return xplatUtil.duplicateContext(this);
  }


  public NDSContext duplicate(SessionEnv environment,
                              Connection conn)
    throws SessionException {
    return xplatUtil.duplicateContext(this, environment, conn);
  }


  protected void finalize()
    throws Throwable {
    super.finalize();

    close();

  }

  public SessionAttrs getAttributes()
    throws SessionException {

    String[] attrs = {
                       "DCK_CONFIDENCE",
                       "DCK_NAME_CONTEXT",
                       "DCK_TRANSPORT_TYPE",
                       "DCK_REFERRAL_SCOPE",
                       "DCK_LAST_CONNECTION",
                       "DCK_TREE_NAME"
    };

    return getAttributes(attrs);
  }


  public SessionAttrs getAttributes(String[] attrs)
    throws SessionException {

    int contextInt;
    SessionAttrs sa = new SessionAttrs();

    for (int i = 0; i < attrs.length; i++) {
      contextInt = Natives.contextIntForAttr(attrs[i]);

      // An NSIException from getInfo drops just that attribute and the loop goes on, so a partial
      // or empty SessionAttrs is returned rather than an error.
      try {
        Object o = null;
        // Only keys 2, 3, 4, 5, 8 and 11 are fetched; names that map to any other key are left out
        // silently.
        switch (contextInt) {
          case 2:
          case 3:
          case 4:
          case 5:
          case 8:
          case 11:
            o = getInfo(contextInt);
            sa.add(attrs[i], o);
            break;
          default:
            break;
        }
      } catch (NSIException e) {
      }
    }
    return sa;
  }


  public Connection getConnection()
    throws SessionException {

    if (!isValid()) {
      throw new InvalidStateException
        (
          "Context invalid"
          , getReason()
        );
    }

    Connection c = null;

    boolean clientRecoveryTried = false;
    // context info 1 holds the flags; bit 0x80 clear means recovery is needed
    int flags = ((Integer) xplatUtil.getContextInfo(
      this
      ,
      1
    ))
      .intValue();
    // With the bit clear, the recovery branch below runs; otherwise the existing connection is
    // used directly.
    if ((flags & 0x80) == 0) {
      clientRecoveryTried = true;
    }

    if (clientRecoveryTried) {

      try {
        c = getConnectionIfAvail();
      } catch (Exception ex) {
      }

      if (c == null) {
        try {
          // Falls back to a connection found by tree name, which may trigger the lazy tree-name
          // lookup. The int from getInfoValue key 3 is opened by Natives.openConnection, and its
          // result is stored as context info key 8.
          c = xplatUtil.getConnectionByTreeName(environment,
                                                getTreeName(),
                                                2);
          int con = xplatUtil.getInfoValue(c, 3);

          try {
            int i = Natives.openConnection(con);
            xplatUtil.setContextInfo(this, 8,
                                     new Integer(i));
          } catch (NSIException ex) {
            // If the native open fails, the found connection is closed, given the failure as its
            // reason and discarded, so the lost-connection error below is thrown.
            xplatUtil.close(c);
            xplatUtil.setReason(c, ex);
            c = null;
          }

        } catch (Exception ex) {
        }
      }

      if (c == null) {
        throw xplatUtil.generateContextFailure
          (
            this, new SessionException("Lost all connections to tree"));
      }
    } else {
      try {
        // Without the recovery bit, any failure is wrapped through generateContextFailure instead
        // of being retried by tree name.
        c = getConnectionIfAvail();
      } catch (Exception e) {
        throw xplatUtil.generateContextFailure
          (
            this, e);
      }
    }

    return c;
}


public Connection getConnectionIfAvail()
throws SessionException
{
if(isValid())
return xplatUtil.getConnectionIfAvail(this);
else
throw new InvalidStateException("Context invalid", getReason());
}


public Integer getDSNLMBuild()
throws SessionException
{
return xplatUtil.getDSNLMBuild(this);
}


public Integer getDSServerRootDepth()
throws SessionException
{
return xplatUtil.getDSServerRootDepth(this);
}


public SessionEnv getEnvironment()
{
return this.environment;
}


public int getHandle()
throws SessionException
{
if(isValid())
return nativeContext.contextHandle;
else
throw new InvalidStateException("Context invalid", getReason());
}


public Object getInfo(int key)
throws SessionException
{
return xplatUtil.getContextInfo(this, key);
}


public String getName()
throws SessionException
{
return xplatUtil.getContextName(this);
}


public NativeContext getNativeHandle()
throws SessionException
{
if(isValid())
return nativeContext;
else
throw new InvalidStateException("Context invalid", getReason());
}


protected Throwable getReason()
{
return this.reason;
}


public String getServerDN()
throws SessionException
{
return xplatUtil.getServerDN(this);
}


public String getTreeName()
throws SessionException
{

// This is a lazy cache. The first call reads context info key 11 and strips it with
// DomainName.strip, and later calls return the cached value, so a tree name given to the
// constructor is kept.
if(treeName == null)
treeName = DomainName.strip((String)getInfo(11));

return treeName;
}


public String getTreeNameIfSet()
{
return treeName;
}


public boolean isAuthenticated()
throws SessionException
{
boolean isDSAuth = false;

if (NLM_KLUDGE_CAN_AUTH) {
  isDSAuth = xplatUtil.specialIsDSAuthenticated(this);
} else {
  isDSAuth = xplatUtil.canDSAuthenticate(this);
}

return isDSAuth;
}


public Boolean isMasterReplica()
throws SessionException
{
return xplatUtil.isMasterReplica(this);
}


public boolean isValid() {
return hasHandle;
}


public void login(String fullDN, String password, boolean asAdminOnly)
throws SessionException
{
xplatUtil.loginContext(this, manipulateNDSName(fullDN), password, asAdminOnly);
}


public void loginAsService(String serviceName)
throws SessionException
{
xplatUtil.loginAsServiceContext(this, manipulateNDSName(serviceName));
}


public void loginNAS(NdsIdentity th, String fullDN, String password, boolean asAdminOnly)
throws SessionException
{
xplatUtil.loginContextNAS(this, th, manipulateNDSName(fullDN), password, asAdminOnly);
}


public void logout()
throws SessionException
{
xplatUtil.logoutContext(this);
}


public void logoutNAS(NdsIdentity th)
throws SessionException
{
xplatUtil.logoutContextNAS(this, th);
}


private String manipulateNDSName(String fullDN)
{
// Empty input becomes "[root]", and exactly one leading dot is dropped. For example, ".admin.org"
// gives "admin.org" but "..x" gives ".x", and a null name throws NullPointerException at length().
if(fullDN.length() == 0)// user [Root] context
fullDN = new String("[root]");
else if(fullDN.charAt(0) == '.')
fullDN = fullDN.substring(1);

return fullDN;
}


public void ping()
throws SessionException
{
xplatUtil.contextPing(this);
}


public void setInfo(int key, Object value)
throws SessionException
{
xplatUtil.setContextInfo(this, key, value);
}


public void setNativeHandle(NativeContext n)
throws SessionException
{
// A handle can only be attached while the context is invalid, that is newly built or closed, so a
// live handle is never replaced.
if(isValid())
throw new InvalidStateException("Has handle");

this.nativeContext = n;
hasHandle = true;
}


public void setPassword(String fullUserName, String newPassword, boolean asAdminOnly)
throws SessionException
{
xplatUtil.setPasswordContext(this, fullUserName, newPassword, asAdminOnly);
}


protected void setReason(Throwable t)
{
reason = t;
}


public String toString()
{
StringBuffer sb = new StringBuffer();

sb.append("Context$");
// An invalid context prints ":C=invalid" here. A valid one backed by a master with handle 26 and
// thread group 3 gives "Context$NativeContext$:C=0x1a:TG=0x3".
if(isValid()) {
sb.append(nativeContext);
} else {
sb.append(":C=invalid");
}

Connection conn;
// Only duplicate-backed contexts append their connection. Lookup errors, including the
// invalid-context exception, are caught, so no SessionException escapes toString.
if (nativeContext instanceof NativeContextDuplicate) {
  try {
    conn = getConnectionIfAvail();
    if (conn != null) {
      sb.append(":" + conn.toString());
    }
  }
  catch (SessionException ex) {
  }
}
return sb.toString();
}


public void verifyPassword(String fullUserName, String password,
                           boolean asAdminOnly)
throws SessionException
{
xplatUtil.verifyPasswordContext(this, fullUserName, password, asAdminOnly);
}

}
