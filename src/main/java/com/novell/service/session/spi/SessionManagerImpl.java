package com.novell.service.session.spi;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

import java.rmi.RemoteException;

/**
 * <p>
 * A service has access to the functionality of <code>SessionService</code>
 * via <code>SessionManager</code>.  This interface can be used by the service
 * to perform any Session specific operations.
 *
 * @see com.novell.service.session.SessionEnv
 */
public class SessionManagerImpl extends SessionImpl implements SessionManager
{

   private final static boolean DEBUG = false;

   private int         scope     = 0;
   private boolean            useCustomSockets = false;
   RMISocketFactories  sockFac;

   /**
    * Leaves useCustomSockets false and stores scope unchecked.
    */
   protected SessionManagerImpl(String id, int scope, SessionEnv env) 
   throws SessionException, RemoteException {
      
      super(null, id, env);
      this.scope = scope;

   }

   /**
    * Only this constructor sets useCustomSockets, and it does so even if sockFactories is null, so
    * callers should not treat true as proof of non-null factories.
    */
   protected SessionManagerImpl(String id, int scope, SessionEnv env, RMISocketFactories sockFactories) 
   throws SessionException, RemoteException {
      
      super(null, id, env, sockFactories);
      this.useCustomSockets = true;
      this.sockFac = sockFactories;
      this.scope = scope;

   }

   /**
    * If customSockets has been enabled, returns the RMI Socket factories.
    */
   public RMISocketFactories getCustomSocketFactories()
   {
      // Returns null for instances built with the three-argument constructor, because sockFac is
      // assigned only in the four-argument one.
      return this.sockFac;
   }

   /**
    * Gets the scope for this service's session.
    */
   public int getScope()
   {
      return this.scope;
   }


   /**
    * Gets the value for customSockets.
    */
   public boolean useCustomSockets()
   {
      return this.useCustomSockets;
   }


}
