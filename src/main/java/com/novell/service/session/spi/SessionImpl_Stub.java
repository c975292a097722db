/*
 * Client-side proxy for a remote Session: each interface method forwards its call to the server
 * object through the RemoteRef held by the RemoteStub base, then returns the result or the
 * failure. A static initializer resolves one reflective Method per remote operation, once per
 * class load, on either the Session or the Authenticatable interface. Every call passes that
 * Method, its arguments packed in an Object array, and a fixed long hash to RemoteRef.invoke.
 * Results come back as Object and are cast or unboxed to the declared return type. Unchecked
 * exceptions, RemoteException and, where declared, SessionException reach the caller unchanged;
 * any other checked exception is wrapped in UnexpectedException.
 */
package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.rmi.server.UID;

/**
 * Implementing Session lets callers treat the stub like a local session, and implementing Remote
 * marks it as a remote reference type for RMI.
 */
public final class SessionImpl_Stub
extends RemoteStub
implements Session, Remote
{

  /**
   * Stubs are serialized when passed or returned across RMI, so changing this value breaks reading
   * stubs written with the old one.
   */
  private static final long serialVersionUID = 2;

  /**
   * Holds one Method handle per remote operation, assigned only in the static initializer.
   * Overloads get separate fields, such as authenticateMethod and authenticateWithNameMethod,
   * because getMethod selects by exact parameter types.
   */
  private static Method authenticateMethod, authenticateWithNameMethod,
    closeMethod, createIdentityMethod, findSessionMethod,
    findSessionTopMethod, getAttributesMethod, getAttributesWithNamesMethod,
    getChildrenMethod, getDomainNameMethod, getEffectiveEnvironmentMethod,
    getEnvironmentMethod, getNameMethod, getParentMethod, getServiceMethod,
    getSessionMethod, getSessionWithEnvMethod, getSessionTopMethod,
    getSessionTopWithEnvMethod, getUIDMethod, hasChildrenMethod,
    hasParentMethod, invalidateMethod, isAuthenticatedMethod,
    isValidMethod, searchMethod, setEnvironmentMethod, unauthenticateMethod,
    validateLinksMethod;

  /**
   * Class objects cached lazily for the lookups in the static initializer. Each is loaded on first
   * use by the null-check ternaries and reused after that.
   */
  static Class authenticatableClass, stringClass, sessionClass, stringArrayClass,
    sessionEnvClass, throwableClass, sessionAttrsClass;

  /**
   * Runs once, before any stub method can run, so the Method fields are set whenever a call below
   * uses them. A missing method name or class makes class initialization fail here, rather than at
   * the first remote call.
   */
  static
  {
    try
    {
      // Each lookup reuses the cached Class if it is set, and otherwise loads and stores it. For
      // example, authenticatableClass is loaded here and reused by the later createIdentity,
      // getName, isAuthenticated and unauthenticate lookups.
      authenticateMethod = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = classForName("com.novell.service.session.Authenticatable"))).getMethod("authenticate");
      // The String parameter type selects the one-argument overload of authenticate, separate from
      // the no-argument one resolved just above.
      authenticateWithNameMethod = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = classForName("com.novell.service.session.Authenticatable"))).getMethod("authenticate", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      closeMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("close");
      createIdentityMethod = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = classForName("com.novell.service.session.Authenticatable"))).getMethod("createIdentity", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      findSessionMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("findSession", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      findSessionTopMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("findSessionTop", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      getAttributesMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getAttributes");
      // This is the JVM binary name for String[]; Class.forName does not accept the source form
      // "String[]".
      getAttributesWithNamesMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getAttributes", stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")));
      getChildrenMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getChildren");
      getDomainNameMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getDomainName");
      getEffectiveEnvironmentMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getEffectiveEnvironment");
      getEnvironmentMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getEnvironment");
      // getName is looked up on Authenticatable, like the other authentication operations, not on
      // Session.
      getNameMethod = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = classForName("com.novell.service.session.Authenticatable"))).getMethod("getName");
      getParentMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getParent");
      getServiceMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getService", stringClass != null ? stringClass : (stringClass = classForName ("java.lang.String")));
      getSessionMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getSession", stringClass != null ?
    stringClass : (stringClass = classForName("java.lang.String")));
      // Parameter types must be listed as (String, SessionEnv) in declaration order, or getMethod
      // throws NoSuchMethodException.
      getSessionWithEnvMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getSession", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = classForName("com.novell.service.session.SessionEnv")));
      getSessionTopMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getSessionTop", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      getSessionTopWithEnvMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getSessionTop", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = classForName("com.novell.service.session.SessionEnv")));
      getUIDMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("getUID");
      hasChildrenMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("hasChildren");
      hasParentMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("hasParent");
      // getMethod matches Throwable exactly here, not any subclass of it.
      invalidateMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("invalidate", throwableClass != null ? throwableClass : (throwableClass = classForName("java.lang.Throwable")));
      isAuthenticatedMethod = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = classForName("com.novell.service.session.Authenticatable"))).getMethod("isAuthenticated");
      isValidMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("isValid");
      searchMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("search", sessionAttrsClass != null ? sessionAttrsClass : (sessionAttrsClass = classForName("com.novell.service.session.SessionAttrs")));
      setEnvironmentMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("setEnvironment", sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = classForName("com.novell.service.session.SessionEnv")));
      unauthenticateMethod = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = classForName("com.novell.service.session.Authenticatable"))).getMethod("unauthenticate");
      validateLinksMethod = (sessionClass != null ? sessionClass : (sessionClass = classForName("com.novell.service.session.Session"))).getMethod("validateLinks");
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      // Thrown as an Error because a static initializer cannot throw checked exceptions. Once it
      // is thrown the class is unusable, and later attempts to use the stub fail with
      // NoClassDefFoundError.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  /**
   * The base class keeps this reference in the inherited ref field, which every method below
   * invokes through.
   */
  public SessionImpl_Stub(RemoteRef ref)
  {
    super(ref);
  }

  /**
   * Operations with no parameters pass null in place of the argument array and ignore the Object
   * that invoke returns.
   */
  public void authenticate()
    throws SessionException, RemoteException
  {
    try
    {
      // The long is the hash RemoteRef.invoke takes to represent the method. It must stay paired
      // with authenticateMethod, because each Method and hash pair names one remote operation.
      ref.invoke(this, authenticateMethod, (Object[])null, -7639018942870506832L);
    }
    catch (RuntimeException localRuntimeException)
    {
      // RuntimeException is caught first and rethrown, so unchecked failures reach the caller as
      // they are instead of being wrapped by the Exception handler below.
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      // SessionException is declared by this method, so it propagates unwrapped just like
      // RemoteException.
      throw localSessionException;
    }
    catch (Exception localException)
    {
      // This catches any remaining checked exception from invoke. It must stay the last catch,
      // because the narrower catches above would otherwise be unreachable and fail to compile.
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public void authenticate(String paramString)
    throws SessionException, RemoteException
  {
    try
    {
      // The name is the only element of the argument array, matching the single String parameter
      // recorded in authenticateWithNameMethod.
      ref.invoke(this, authenticateWithNameMethod, new Object[] { paramString }, -1892990229858658588L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public void close()
    throws SessionException, RemoteException
  {
    try
    {
      // Nothing is cached locally, so a failed close shows up only as one of the rethrown
      // exceptions.
      ref.invoke(this, closeMethod, (Object[])null, -4742752445160157748L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public Identity createIdentity(String paramString)
    throws SessionException, RemoteException
  {
    try
    {
      // The cast to Identity is inside the try, so a result of the wrong type raises
      // ClassCastException, which the RuntimeException handler passes on.
      return (Identity) ref.invoke(this, createIdentityMethod, new Object[] { paramString }, -7738374183170548785L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public Session findSession(String paramString)
    throws SessionException, RemoteException
  {
    try
    {
      // Same single-String call shape as getSession, but bound to findSessionMethod and its own
      // hash. Swapping Method and hash pairs between these lookalike calls would run a different
      // remote operation.
      return (Session) ref.invoke(this, findSessionMethod, new Object[] { paramString }, 3101932037664003087L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public Session findSessionTop(String paramString)
    throws SessionException, RemoteException
  {
    try
    {
      // Uses the findSessionTop pair, kept distinct from findSession and from getSessionTop.
      return (Session) ref.invoke(this, findSessionTopMethod, new Object[] { paramString }, -5343773068861729204L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionAttrs getAttributes()
    throws SessionException, RemoteException
  {
    try
    {
      // The no-argument overload; contrast it with the name-array overload below, which has its
      // own Method and hash.
      return (SessionAttrs) ref.invoke(this, getAttributesMethod, (Object[])null, 1179723125217400562L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionAttrs getAttributes(String[] paramArrayOfString)
    throws SessionException, RemoteException
  {
    try
    {
      // The String[] is wrapped as a single element. Passed bare, it would be taken as the
      // argument array itself, since String[] is assignable to Object[], and its names would
      // become separate arguments. A null array still goes as one null argument.
      return (SessionAttrs) ref.invoke(this, getAttributesWithNamesMethod, new Object[] { paramArrayOfString }, 1897057127243026487L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionEnumerator getChildren()
    throws SessionException, RemoteException
  {
    try
    {
      // The returned enumerator is cast to SessionEnumerator, as in search.
      return (SessionEnumerator) ref.invoke(this, getChildrenMethod, (Object[])null, 3290048685942568603L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public String getDomainName()
    throws SessionException, RemoteException
  {
    try
    {
      // The result is cast to String; a null result stays null, because casting null never fails.
      return (String) ref.invoke(this, getDomainNameMethod, (Object[])null, -7403818930446104928L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionEnv getEffectiveEnvironment()
    throws SessionException, RemoteException
  {
    try
    {
      // This uses a separate Method and hash from getEnvironment, even though both take no
      // arguments and return SessionEnv.
      return (SessionEnv) ref.invoke(this, getEffectiveEnvironmentMethod, (Object[])null, 5011047079656982275L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionEnv getEnvironment()
    throws SessionException, RemoteException
  {
    try
    {
      // Returns whatever SessionEnv the server sends back, cast to that type.
      return (SessionEnv) ref.invoke(this, getEnvironmentMethod, (Object[])null, -6143365059171999223L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public String getName()
    throws SessionException, RemoteException
  {
    try
    {
      // Invoked through getNameMethod, which was resolved on Authenticatable.
      return (String) ref.invoke(this, getNameMethod, (Object[])null, 6317137956467216454L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  /**
   * Only RemoteException is declared, so there is no SessionException catch. A SessionException
   * from invoke would fall into the Exception handler and reach the caller wrapped in
   * UnexpectedException.
   */
  public Session getParent()
    throws RemoteException
  {
    try
    {
      return (Session) ref.invoke(this, getParentMethod, (Object[])null, 8260366485477645106L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionService getService(String paramString)
    throws SessionException, RemoteException
  {
    try
    {
      // The service name is the only argument, and the result is cast to SessionService.
      return (SessionService) ref.invoke(this, getServiceMethod, new Object[] { paramString }, -4660685074825541511L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public Session getSession(String paramString)
    throws SessionException, RemoteException
  {
    try
    {
      // The one-argument getSession call; the overload with an environment below uses
      // getSessionWithEnvMethod and a different hash.
      return (Session) ref.invoke(this, getSessionMethod, new Object[] { paramString }, -4080792523923582495L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public Session getSession(String paramString, SessionEnv paramSessionEnv)
    throws SessionException, RemoteException
  {
    try
    {
      // Name and environment are sent in declaration order, and either may be null, since there is
      // no local check.
      return (Session) ref.invoke(this, getSessionWithEnvMethod, new Object[] { paramString, paramSessionEnv }, 3869688430299517566L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public Session getSessionTop(String paramString)
    throws SessionException, RemoteException
  {
    try
    {
      // This is the getSessionTop counterpart of the getSession call above, with its own Method
      // and hash.
      return (Session) ref.invoke(this, getSessionTopMethod, new Object[] { paramString }, -402678332951734869L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public Session getSessionTop(String paramString, SessionEnv paramSessionEnv)
    throws SessionException, RemoteException
  {
    try
    {
      // Arguments follow the (String, SessionEnv) order resolved for getSessionTopWithEnvMethod.
      return (Session) ref.invoke(this, getSessionTopWithEnvMethod, new Object[] { paramString, paramSessionEnv }, 2999385924361383483L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public UID getUID()
    throws SessionException, RemoteException
  {
    try
    {
      // The cast is to java.rmi.server.UID, the type named in the imports.
      return (UID) ref.invoke(this, getUIDMethod, (Object[])null, -3326486558400480166L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public boolean hasChildren()
    throws RemoteException
  {
    try
    {
      // The boolean arrives boxed as a Boolean and is unboxed here. A null result would throw
      // NullPointerException, which the RuntimeException handler passes on.
      return ((Boolean) ref.invoke(this, hasChildrenMethod, (Object[])null, -9018570486573329198L)).booleanValue();
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public boolean hasParent()
    throws RemoteException
  {
    try
    {
      // As in hasChildren, only RemoteException is declared, so any checked exception other than
      // RemoteException is wrapped as unexpected.
      return ((Boolean) ref.invoke(this, hasParentMethod, (Object[])null, 4863019331892422618L)).booleanValue();
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public void invalidate(Throwable paramThrowable)
    throws SessionException, RemoteException
  {
    try
    {
      // The Throwable is the argument itself and is marshalled to the server like any other
      // parameter.
      ref.invoke(this, invalidateMethod, new Object[] { paramThrowable }, -4148683383348517262L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public boolean isAuthenticated()
    throws SessionException, RemoteException
  {
    try
    {
      // Unlike isValid and hasParent, this declares SessionException, so that exception propagates
      // unwrapped.
      return ((Boolean) ref.invoke(this, isAuthenticatedMethod, (Object[])null, 5705774363154453880L)).booleanValue();
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public boolean isValid()
    throws RemoteException
  {
    try
    {
      // The boxed Boolean result is unboxed; a SessionException here would arrive wrapped, because
      // only RemoteException is declared.
      return ((Boolean) ref.invoke(this, isValidMethod, (Object[])null, -2493096053798336955L)).booleanValue();
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionEnumerator search(SessionAttrs paramSessionAttrs)
    throws SessionException, RemoteException
  {
    try
    {
      // The attribute set is the only argument, matching the SessionAttrs parameter type resolved
      // for searchMethod.
      return (SessionEnumerator) ref.invoke(this, searchMethod, new Object[] { paramSessionAttrs }, -4221498943664065554L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public SessionEnv setEnvironment(SessionEnv paramSessionEnv)
    throws SessionException, RemoteException
  {
    try
    {
      // Returns the SessionEnv the server hands back for this call, cast from Object.
      return (SessionEnv) ref.invoke(this, setEnvironmentMethod, new Object[] { paramSessionEnv }, 5440299998668167668L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public void unauthenticate()
    throws SessionException, RemoteException
  {
    try
    {
      // Resolved on Authenticatable, like authenticate; it sends no arguments and returns nothing.
      ref.invoke(this, unauthenticateMethod, (Object[])null, -569879406195097036L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  public void validateLinks()
    throws SessionException, RemoteException
  {
    try
    {
      // A void operation with no arguments that uses the same exception mapping as close.
      ref.invoke(this, validateLinksMethod, (Object[])null, -1325546408772555565L);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SessionException localSessionException)
    {
      throw localSessionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError with the same message.
   * This lets the initializer's try handle only NoSuchMethodException.
   */
  static Class classForName(String paramString)
  {
  	try {
  		// The one-argument Class.forName loads through the class loader that defined this stub.
  		return Class.forName(paramString);
  	}
  	catch (ClassNotFoundException e) {
  		throw new NoClassDefFoundError(e.getMessage());
  	}
  }

}
