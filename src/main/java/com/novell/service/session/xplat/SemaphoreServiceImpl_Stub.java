/*
 * Client-side RMI proxy for SemaphoreServiceRemote. Each method boxes its int arguments, places
 * them with any string in an Object array, and sends them through the inherited RemoteRef ref. The
 * matching reflected Method and a long method hash go with them. Runtime, remote and session
 * exceptions come back unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * INTERNAL USE ONLY: out of default API
 */
public final class SemaphoreServiceImpl_Stub
  extends RemoteStub
  implements
  SemaphoreServiceRemote,
  Remote
{


  private static final long serialVersionUID = 2;


  private static Method $method_closeSemaphore_0;
  private static Method $method_examineSemaphore_1;
  private static Method $method_openSemaphore_2;
  private static Method $method_signalSemaphore_3;
  private static Method $method_waitOnSemaphore_4;

  static {
    // Looks up each remote method by name and parameter types once at class load. If any is
    // missing, class initialization fails with NoSuchMethodError, so no instance can run with a
    // null Method.
    try {
      $method_closeSemaphore_0 = SemaphoreServiceRemote.class.getMethod("closeSemaphore", new Class[] { Integer.TYPE });
      $method_examineSemaphore_1 = SemaphoreServiceRemote.class.getMethod("examineSemaphore", new Class[] { Integer.TYPE });
      $method_openSemaphore_2 = SemaphoreServiceRemote.class.getMethod("openSemaphore", new Class[] { String.class, Integer.TYPE });
      $method_signalSemaphore_3 = SemaphoreServiceRemote.class.getMethod("signalSemaphore", new Class[] { Integer.TYPE });
      $method_waitOnSemaphore_4 = SemaphoreServiceRemote.class.getMethod("waitOnSemaphore", new Class[] { Integer.TYPE, Integer.TYPE });
    } catch (NoSuchMethodException e) {
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

    // constructors
    public SemaphoreServiceImpl_Stub(RemoteRef remoteRef) {
    // RemoteStub keeps this reference and exposes it as ref for every call below.
    super(remoteRef); }


  public void closeSemaphore(int semHandle)
    throws SessionException, RemoteException
  {
    try {
      // The long is the method hash that RemoteRef.invoke uses to select the remote method. It is
      // tied to the method's signature, so a changed parameter list needs a matching hash.
      ref.invoke(this, $method_closeSemaphore_0, new Object[] {new Integer(semHandle) }, 2389283123912683448L);
    } catch (RuntimeException e) {
      throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (SessionException e) {
        throw e;
      } catch (Exception e) {
        // Only checked exceptions outside the throws clause reach here, and the narrower catches
        // must stay above this one.
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public com.novell.service.session.xplat.SemaphoreServiceRemote.ExamineSemStruct examineSemaphore(int semHandle)
      throws SessionException, RemoteException
    {
      try {
        Object result = ref.invoke(this, $method_examineSemaphore_1, new Object[] {new Integer(semHandle) }, -650774831871595622L);
        // A result of another type throws ClassCastException inside the try, which the
        // RuntimeException catch rethrows to the caller unchanged.
        return (com.novell.service.session.xplat.SemaphoreServiceRemote.ExamineSemStruct) result;
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (SessionException e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public com.novell.service.session.xplat.SemaphoreServiceRemote.OpenSemStruct openSemaphore(String semName, int semInitVal)
      throws SessionException, RemoteException
    {
      try {
        // semName goes in unboxed as the first element, followed by the boxed initial value,
        // matching the String, int order of the static lookup.
        Object result = ref.invoke(this, $method_openSemaphore_2, new Object[] {semName, new Integer(semInitVal) }, 6451197160573905184L);
        return (com.novell.service.session.xplat.SemaphoreServiceRemote.OpenSemStruct) result;
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (SessionException e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public void signalSemaphore(int semHandle)
      throws SessionException, RemoteException
    {
      try {
        ref.invoke(this, $method_signalSemaphore_3, new Object[] {new Integer(semHandle) }, 3656376174884381933L);
      } catch (RuntimeException e) {
        throw e;
        } catch (RemoteException e) {
          throw e;
        } catch (SessionException e) {
          throw e;
        } catch (Exception e) {
          throw new UnexpectedException("undeclared checked exception", e);
        }
      }

      public void waitOnSemaphore(int semHandle, int timeout)
        throws SessionException, RemoteException
      {
        try {
          // Both ints are boxed in declaration order, handle then timeout, and the wait itself
          // happens on the server side.
          ref.invoke(this, $method_waitOnSemaphore_4, new Object[] {new Integer(semHandle), new Integer(timeout) }, 2263793340086749005L);
        } catch (RuntimeException e) {
          throw e;
          } catch (RemoteException e) {
            throw e;
          } catch (SessionException e) {
            throw e;
          } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
          }
        }

    }
