/*
 * Implements one node of a tree of sessions that are exported through Java RMI. Each node keeps a
 * parent, its children, an environment and a unique id, and hands most requests to a replaceable
 * SessionState object. Almost every public method runs between lock() and unlock(). A child
 * forwards both calls up its parent chain, so the whole tree shares one reentrant lock owned by
 * the root node. A new node starts in the shared invalid state, and invalidation handles children
 * before it detaches each node from its parent.
 */
package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionRuntimeException;
import com.novell.service.session.SessionService;
import com.novell.service.session.util.JVMUID;

import java.rmi.RemoteException;
import java.rmi.server.UID;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields are protected, so subclasses can reach them directly; owner and lockCount stay
 * private and are changed only while the root's monitor is held.
 */
public class SessionImpl 
extends UnicastRemoteObject
implements Session {

    private static final boolean DEBUG = false;
    private static final boolean LOCK_DEBUG = false;
    private static final boolean ENTRY_DEBUG = false;
    private static final boolean EXIT_DEBUG = false;
    private static final boolean OPEN_CLOSE_DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    private static final boolean METHOD_TRACE_DEBUG = false;
    private static final boolean SERVICE_DEBUG = false;
    private static final boolean SESSION_DEBUG = false;
    private static final boolean ERROR_ON_DEPRECATED = false;

    /**
     * Holds the current behaviour object; getState reads it under the lock, while setState
     * replaces it without taking the lock.
     */
    protected SessionState state;
    /**
     * Assigned once in initialize from JVMUID, then reported by getUID, getImplAttrs and toString.
     */
    protected UID uid;
    protected SessionEnv environment;
    /**
     * A null value marks the root that owns the tree's lock; lock and unlock cast any other value
     * to SessionImpl, so a parent of another Session type makes them fail with ClassCastException.
     */
    protected Session parent;
    protected String domainName;
    /**
     * Replaced by a new Children in initialize, so it is non-null once any constructor returns.
     */
    protected Children children = null;

    /**
     * Uses the no-argument UnicastRemoteObject constructor, which exports on an anonymous port,
     * and starts with an empty environment.
     */
    public SessionImpl(Session parent, String domainName) 
        throws SessionException, RemoteException {
        // *** Always call initialize!
        initialize(parent, domainName, new SessionEnv());
    }
    
    /**
     * Exports like the two-argument constructor but stores the caller's environment object as
     * given, without copying it.
     */
    public SessionImpl(final Session parent, 
            final String domainName, 
            final SessionEnv env)
    throws SessionException, RemoteException {
        // *** Always call initialize!
        initialize(parent, domainName, env);
    }

     /**
      * A null env is replaced here with an empty SessionEnv, which the three-argument constructor
      * does not do.
      */
     public SessionImpl(Session parent, 
                        String domainName, 
                        final SessionEnv env, 
                        RMISocketFactories rmif)
                        throws SessionException, RemoteException {
        // The super call must come first, so the object is exported on rmif's port with its socket
        // factories before initialize sets any field.
        super(rmif.getPort(), rmif.getClientSocketFactory(),
              rmif.getServerSocketFactory());
        
        // *** Always call initialize!
        initialize(parent, 
                   domainName, 
                   env == null ? new SessionEnv() : env);
    }

    /**
     * Called on the parent so the child becomes visible to getChild, getChildren and hasChildren;
     * the change runs under the root lock shared by the tree.
     */
    public void addChild(SessionImpl newChild) throws SessionException, RemoteException {
    	// *** PROCESSING ***
    	lock();
    	try {
    		children.addChild(newChild);
    	}
    	finally {
    		unlock();
    	}
    }


    /**
     * Both authenticate overloads only forward to the current state, so their effect depends
     * entirely on which SessionState is installed.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void authenticate() throws SessionException, RemoteException
    {
        lock();
        try {
            // *** PROCESSING ***
            getState().authenticate();
        }
        finally {
            unlock();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void authenticate(String s) throws SessionException, RemoteException
    {
        lock();
        try {
            // *** PROCESSING ***
            getState().authenticate(s);
        }
        finally {
            unlock();
        }
    }

    /**
     * Delegates to the state; unlike invalidate, close here touches neither the children nor the
     * parent link.
     */
    @Override
    public void close() throws SessionException, RemoteException
    {
        lock();
        try {
            // *** PROCESSING ***
            getState().close();
        }
        finally {
            unlock();
        }
    }

    @Override
    public Identity createIdentity(final String simpleName) 
        throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        try {
            return getState().createIdentity(simpleName);
        }
        finally {
            unlock();
        }
    }

    /**
     * Finds a session through the current state.
     * @param sessionId the name of the session to find
     * @return the session found by the current state
     */
     @Override
     public Session findSession(final String sessionId) 
         throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
             final SessionState state = getState();
             return state.findSession(sessionId);
         }
         finally {
             unlock();
         }
     }

     /**
     * Finds a top session through the current state.
     * @param sessionId the name of the session to find
     * @return the session found by the current state
     */
     @Override
     public Session findSessionTop(final String sessionId) 
         throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
             final SessionState state = getState();
             return state.findSessionTop(sessionId);
         }
         finally {
             unlock();
         }
     }

     @Override
     public SessionAttrs getAttributes()
     throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
             final SessionState state = getState();
             // The state's attribute set is then extended in place with the authentication flag
             // and UID, which this class answers itself whatever the state is.
             final SessionAttrs sessionAttrs = state.getAttributes();
             
             // add implementation-specific elements to attributes
             sessionAttrs.modify(getImplAttrs(new String[]{"IS_AUTHENTICATED_STATE",
                                                           "UID"}));
             return sessionAttrs;
         }
         finally {
             unlock();
         }
     }

     @Override
     public SessionAttrs getAttributes(final String[] forNames)
     throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
             // get session identification attributes
             final SessionAttrs implSessionAttrs = getImplAttrs(forNames);

             // get remaining attributes from the current state
             if (implSessionAttrs.count() != forNames.length) {
                 // Asks the state only when some requested names were not answered locally.
                 // Example: {"UID", "X"} gives one local attribute, 1 != 2, so the state's answer
                 // for both names is merged in; {"UID", "IS_AUTHENTICATED_STATE"} gives two and
                 // the state is not consulted.
                 implSessionAttrs.merge(getState().getAttributes(forNames));
             }
             
             // return attributes
             return implSessionAttrs;
         }
         finally {
             unlock();
         }
     }
     
     /**
      * Looks up a direct child by its domain name through the Children collection.
      */
     public Session getChild(final String domainName) throws SessionException, RemoteException {
 		// *** PROCESSING ***
 		lock();
 		try {
 			// *** LOCATE ***
 			return children.get(domainName);
 		} finally {
 			unlock();
 		}

 	}
     
     @Override
     public SessionEnumerator getChildren() throws SessionException, RemoteException {

     	// *** PROCESSING ***
     	lock();
     	try {
     		return new SessionEnumerator(children.sessions());
     	} finally {
     		unlock();
     	}
     }

     @Override
     public String getDomainName() throws SessionException, RemoteException {
     	// *** PROCESSING ***
     	lock();
     	try {
     		return domainName;
     	} finally {
     		unlock();
     	}
     }

     @Override
     public SessionEnv getEffectiveEnvironment()
     throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
                 
             // Collect environment
             final SessionEnv e = (SessionEnv)this.environment.clone();
             // The parent's call runs the same method one level up, taking the root lock again,
             // which the reentrant count allows. Example: for root R, child C and grandchild G,
             // G's result is G's copy merged with C's copy, which was itself merged with R's.
             try {
                 // If the parent's call throws InvalidStateException, the merge is skipped and
                 // this node's own copy is returned unchanged.
                 if (hasParent()) {
                     final Session parent = getParent();
                     final SessionEnv eParent = parent.getEffectiveEnvironment();
                     e.merge(eParent);
                 }
             }
             catch (InvalidStateException ignored) {
             }
             
             // Returning a clone keeps callers from altering the environment this node stores.
             return e;
         }
         finally {
             unlock();
         }
     }

     /**
      * Returns a copy of this node's own environment only; ancestors are not consulted, unlike
      * getEffectiveEnvironment.
      */
     @Override
     public SessionEnv getEnvironment()
     throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
             // Collect environment
             return (SessionEnv)this.environment.clone();
         }
         finally {
             unlock();
         }
     }

    /**
     * Get attributes always managed by SessionImpl
     * @param forNames the name of attribute(s) to get
     * @return attributes with associated values
     * @throws SessionException
     */
    private SessionAttrs getImplAttrs(final String[] forNames)
    throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        // Only IS_AUTHENTICATED_STATE and UID are recognized and other names are ignored, so the
        // result can hold fewer entries than requested; getAttributes(String[]) relies on that
        // count.
        try {
            final SessionAttrs as = new SessionAttrs();
            for(int i = 0; i < forNames.length; i++)
            {
                // -- authentication state
                if ("IS_AUTHENTICATED_STATE".equals(forNames[i])) {
                    // isAuthenticated locks again, which succeeds because the thread already holds
                    // the reentrant root lock.
                    final Boolean value = (isAuthenticated()
                                           ? Boolean.TRUE : Boolean.FALSE);
                    as.modify("IS_AUTHENTICATED_STATE",
                                     value);
                }
                
                // -- UID
                if ("UID".equals(forNames[i])) {
                    final String value = uid.toString();
                    as.modify("UID", value);
                }
            }
            
            // return attributes
            return as;
        }
        finally {
            unlock();
        }
    }

    @Override
    public String getName() throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        try {
            return getState().getName();
        }
        finally {
            unlock();
        }
    }

	/**
	 * Reads the field without locking; in this class parent is assigned only in initialize.
	 */
	@Override
    public Session getParent() throws RemoteException {
        return parent;
    }

	@Override
	public SessionService getService(final String serviceName) throws SessionException, RemoteException {
		// *** PROCESSING ***
		lock();
		try {
			return getState().getService(serviceName);
		} finally {
			unlock();
		}
	}
	
	/** 
     * Get an underlying session by path with a new environment
     * @param path path to a session
     * @return instance of session associated with 'path'
     */
    @Override
    public Session getSession(final String path) throws SessionException, RemoteException {
        // *** PROCESSING ***
        lock();
        try {
            // The nested call locks a second time, raising the root's count to two; both finally
            // blocks bring it back down.
            return getSession(path, new SessionEnv());
        }
        finally {
            unlock();
        }
    }

    /** 
     * Get an underlying session by path
     * @param path path to a session
     * @param env environment for the session
     * @return instance of session associated with 'path'
     */
    @Override
    public Session getSession(final String path, 
                              final SessionEnv env) throws SessionException, RemoteException {
        
        // *** PROCESSING ***
        lock();
        try {
            final SessionState state = getState();
            return state.getSession(path, env);
        }
        finally {
            unlock();
        }
    }

     /** 
      * Get a top session by path with a new environment
      * @param path path to a session
      * @return instance of session associated with 'path'
      */
     @Override
     public Session getSessionTop(final String path) 
         throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
             // As with getSession, the nested call locks again on the same thread.
             return getSessionTop(path, new SessionEnv());
         }
         finally {
             unlock();
         }
     }

    
     /** 
     * Get a top session by path
     * @param path path to a session
     * @param env environment for the session
     * @return instance of session associated with 'path'
     */
     @Override
     public Session getSessionTop(final String path, 
                                  final SessionEnv env)
         throws SessionException, RemoteException
     {
         // *** PROCESSING ***
         lock();
         try {
             final SessionState state = getState();
             return state.getSessionTop(path, env);
         }
         finally {
             unlock();
         }
     }

    /**
     * Callers that already hold the lock can call this freely, because the lock is reentrant.
     */
    public SessionState getState() {
        // *** PROCESSING ***
        lock();
        try {
            return state;
        }
        finally {
            unlock();
        }
    }
    
    @Override
    public UID getUID() throws SessionException, RemoteException
    {
        // *** PROCESSING ***
       lock();
       try {
           return uid;
       }
       finally {
           unlock();
       }
    }

    @Override
    public boolean hasChildren() throws RemoteException {
        // *** PROCESSING ***
        lock();
        try {
            return !children.isEmpty();
        }
        finally {
            unlock();
        }
    }

    /**
     * Reads without locking, the same way lock() itself reads the parent field.
     */
    @Override
    public boolean hasParent() throws RemoteException {
        // *** PROCESSING ***
        return parent != null;
    }

    /**
     * Every constructor funnels here. The state starts as the shared InvalidSessionState instance,
     * so calls that depend on the state behave as invalid until setState installs another one.
     */
    @SuppressWarnings("deprecation")
    private void initialize(final Session parent, 
                            final String domainName, final SessionEnv environment)
    throws SessionException, RemoteException
    {
        // *** DATA MEMBER INITIALIZATION ***
        // -- state
        state = InvalidSessionState.getInstance();
        
        // -- environment
        this.environment = environment;
        
        // -- parent
        this.parent = parent;
        
        // -- domainName
        this.domainName = domainName;

        // -- children
        children = new Children();
        
        // -- uid
        uid = JVMUID.getInstance().createUID();
    }

    @Override
    public void invalidate(Throwable cause) throws SessionException, RemoteException {
    	// *** PROCESSING ***
    	lock();
    	
    	try {
    		// Children are invalidated before their parent. Every child and this session are
    		// invalidated even if one fails; the first failure is then rethrown.
    		SessionImpl current = this;

    		// INVALIDATE: logic is CHILDREN are invalid before parent
    		SessionEnumerator e = current.getChildren();
    		// Each child's invalidateSelf calls removeChild on this node, so the children are
    		// copied into a list before any of them is invalidated.
    		List<Session> snapshot = new ArrayList<Session>();
    		while(e.hasMoreElements()) {
    			snapshot.add(e.next());
    		}
    		// Keeps only the first exception; later ones from other children are dropped.
    		Exception failure = null;
    		// Each child runs this same method, so grandchildren are handled before their parent.
    		for (Session child : snapshot) {
    			try {
    				child.invalidate(cause);
    			} catch (Exception exc) {
    				if (failure == null) failure = exc;
    			}
    		}
    		// Runs even when a child failed, so this node is detached and marked invalid before
    		// any child's exception is rethrown.
    		current.invalidateSelf(cause);
    		if (failure instanceof SessionException) throw (SessionException) failure;
    		if (failure instanceof RemoteException) throw (RemoteException) failure;
    		// child.invalidate declares only SessionException and RemoteException, so any other
    		// caught exception is unchecked and the cast holds.
    		if (failure != null) throw (RuntimeException) failure;
    	} finally {
    		unlock();
    	}
    }

    protected void invalidateSelf(final Throwable cause) 
    	throws SessionException, RemoteException {

    	// *** PROCESSING ***
    	lock();
    	try {
    		// -- remove references to self from parent
    		if (hasParent()) {
    			// The parent is cast to SessionImpl to reach removeChild, which locks the root
    			// again on the same thread. Afterwards an InvalidSessionState is built from this
    			// session and the cause; this method does not keep the new object.
    			Session parent = getParent();
    			((SessionImpl)parent).removeChild(this);
    		}

    		// -- set state
    		new InvalidSessionState(this, cause);

    	} 
    	finally {
    		unlock();
    	}
    }

    @Override
    public boolean isAuthenticated()
        throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        try {
            return getState().isAuthenticated();
        }
        finally {
            unlock();
        }
    }

    @Override
    public boolean isValid() throws RemoteException {
        // *** PROCESSING ***
        lock();
        try {
            return getState().isValid();
        }
        finally {
            unlock();
        }
    }

    /**
     * Owner thread and nesting depth of the lock; they are used only on the root, since every
     * other node forwards lock and unlock to its parent.
     */
    private Thread owner = null;
    private int lockCount = 0;
    
    /**
     * Walks up the parent chain to the root and then takes the root's monitor; a grandchild
     * forwards twice per call.
     */
    protected void lock()
    {
        if (parent != null) {
            // Protect root session
            ((SessionImpl)parent).lock();
        } 
        else {
            // ------------------------------------------------------------------------------------
            // Reentrant lock held on the root session: the owning thread may lock again,
            // other threads wait until it is released.
            // ------------------------------------------------------------------------------------
            synchronized (this) {
                try {
                    // Rechecks after every wake-up, because another thread may have taken the lock
                    // first or the wait may end spuriously.
                    while (!tryLock()) {
                        wait();  // ---> lock was not set: you have to wait
                    } // ---> while
                } // ---> try
                catch (InterruptedException ie) {
                	// Thrown before any caller enters its try block, so no matching unlock runs;
                	// wait has already cleared the thread's interrupted status.
                	throw new SessionRuntimeException("Interrupted");
                }
            } // ---> synchronized
        }
    }

    /**
     * Called from a child's invalidateSelf as it detaches itself from this parent.
     */
    public void removeChild(SessionImpl oldChild) throws SessionException, RemoteException {
    	// *** PROCESSING ***
    	lock();
    	try {
    		children.removeChild(oldChild);
    	}
    	finally {
    		unlock();
    	}

    }

    @Override
    public SessionEnumerator search(final SessionAttrs _filterAttrs)
        throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        try {
            return getState().search(_filterAttrs);
        }
        finally {
            unlock();
        }
    }

    /**
     * Stores a clone of the argument but returns the previous object as stored, not a copy.
     */
    @Override
    public SessionEnv setEnvironment(final SessionEnv newEnvironment)
    throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        try {
            
            // get current environment
            final SessionEnv oldEnvironment = environment;
            
            // set new environment
            environment = (SessionEnv)newEnvironment.clone();

            return oldEnvironment;
        }
        finally {
            unlock();
        }
    }

    /**
     * Takes no lock, so a thread already inside a locked method may see the state change partway
     * through.
     */
    public void setState(final SessionState newState) 
    throws SessionException
    {
        // *** DATA MEMBER ASSIGNMENT ***
        state = newState;
    }

    @Override
    public String toString() {

        // *** PROCESSING ***
        lock();
        try {
            final StringBuffer sb = new StringBuffer();

            // Produces text such as "SessionImpl$:U=<uid>:<domain>:<state>".
            sb.append("SessionImpl$:U=").append(uid);
            try {
                sb.append(":").append(domainName);
            }
            catch(Exception ig) {
            }
            finally {
                sb.append(":").append(state);
            }
            return sb.toString();
        }
        finally {
            unlock();
        }
    }

    /**
     * Called only from lock() while inside synchronized(this) on the root. Example: thread A locks
     * and the count is 1; A locks again and the count is 2; thread B gets false and waits.
     */
    private boolean tryLock() {
        if (owner == null) {
            // ---- >>>successful<<<
            owner = Thread.currentThread();
            lockCount = 1;
            return true;
        } else if (owner == Thread.currentThread()) {
            lockCount++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void unauthenticate() throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        try {
            getState().unauthenticate();
        }
        finally {
            unlock();
        }
    }

    protected void unlock() {
        if (parent != null) {
            ((SessionImpl)parent).unlock();
        } 
        else {
            // ------------------------------------------------------------------------------------
            // Release one level of the root session lock; wake a waiting thread when fully released.
            // ------------------------------------------------------------------------------------
            synchronized (this) {
                // A thread that does not hold the lock gets SessionRuntimeException, and the count
                // is left unchanged.
                if (owner != Thread.currentThread())
                	throw new SessionRuntimeException("Not current lock owner");
                lockCount--;
                // Example: after two lock calls, the first unlock leaves the count at 1 and keeps
                // ownership; the second reaches 0, clears the owner and wakes a waiter.
                if (lockCount <= 0) {
                    owner = null;
                    // notify wakes one waiting thread, which then retries tryLock in its loop.
                    notify();
                }
            }
        }
    }

    /**
     * Forwards to the current state under the shared root lock.
     */
    @Override
    public void validateLinks() throws SessionException, RemoteException
    {
        // *** PROCESSING ***
        lock();
        try {
            getState().validateLinks();
        }
        finally {
            unlock();
        }
    }
}
