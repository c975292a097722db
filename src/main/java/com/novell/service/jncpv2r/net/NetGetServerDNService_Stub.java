/*
 * Client-side RMI proxy for the GetServerDN interface. getServerDN forwards the call through the
 * RemoteRef given to the constructor and casts the reply to String. The Method it sends is looked
 * up once, in the static initializer, and shared by every instance. Exceptions the interface
 * declares pass through unchanged; any other checked exception is wrapped in UnexpectedException.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.GetServerDN;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class NetGetServerDNService_Stub
   extends RemoteStub
   implements GetServerDN, Remote
{

   // method 0
   public String getServerDN()
      throws SessionException, RemoteException
   {
      try
      {
         // The trailing long identifies the method to the server under RMI's stub protocol, and
         // null means the call has no arguments.
         Object $result = ref.invoke(this, getServerDNMethod, null, 1912428691927575598L);
         return ((String)( $result));
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (SessionException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public NetGetServerDNService_Stub(RemoteRef ref)
   {
      super(ref);
   }

   private static final long serialVersionUID = 2;

   private static Method getServerDNMethod;

   static Class getServerDNClass;

   static
   {
      try
      {
         // Resolves the interface class on first use and caches it in getServerDNClass, then
         // fetches its no-argument getServerDN method; if that method is missing, loading this
         // class fails with NoSuchMethodError.
         getServerDNMethod = ((getServerDNClass != null) ? getServerDNClass : (getServerDNClass = classForName("com.novell.service.session.xplat.GetServerDN"))).getMethod(
            "getServerDN");
      }
      catch (NoSuchMethodException e)
      {
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   static Class classForName(String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch (ClassNotFoundException ex)
      {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
