/*
 * Represents one session connection built from a hash code, a handle, an owner and optional server
 * and tree names. Nearly every public method hands this connection to the XplatUtil given at
 * construction, so validity, ownership, login, passwords and info queries are decided by that
 * helper. Only hashCode, forceLicense and getUtil answer locally. The constructor must store the
 * helper before anything that delegates, and finalize closes the connection through the same
 * helper.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;
import com.novell.service.session.util.Debug;

import java.io.Serializable;
import java.rmi.server.UID;

/**
 * xplatUtil is not transient, so serializing a Connection also tries to serialize its XplatUtil.
 */
public class Connection implements Serializable {

    private static final boolean S_DEBUG                = false;
    /**
     * The only public, non-final flag. It can be switched at run time to trace the constructor's
     * forceLicense decision.
     */
    public static boolean DEBUG_FORCE_LOGIN             = false;
    
    private static final boolean DEBUG                  = false;
    private static final boolean I_DEBUG                = DEBUG || false;
    private static final boolean FINALIZER_DEBUG        = DEBUG || false;
    private static final boolean JVMUID_DEBUG           = DEBUG || false;
    private static final boolean OTHER_DEBUG            = DEBUG || false;
    private static final boolean CACHE_DEBUG            = DEBUG || false;
    private static final boolean ERROR_ON_DEPRECATED    = false;

    private static final String INVALID = "Connection no longer valid";

    protected UID uid;
    
    protected String server = null;
    protected String tree = null;
    protected int owner = 0;
    protected int reference = 0;
    protected int hashCode = -1;
    protected int handle = 0;
    protected boolean isValid = false;
    protected Throwable reason, ownerTrace;
    private  boolean  forceLicense   = false;


    /**
     * Leaves xplatUtil null, so every delegating method would throw NullPointerException on an
     * instance built this way. Being private, it cannot be used from outside the class.
     */
    private Connection() throws SessionException { }

    /**
     * Same as the full constructor with server and tree passed as null.
     */
    protected Connection(int hashCode, int handle, int owner, XplatUtil xplatUtil) throws SessionException {
        this(hashCode, handle, null, null, owner, xplatUtil);
    }

    protected Connection(int hashCode, int handle, String server, String tree, int owner, XplatUtil xplatUtil)
    throws SessionException {
        
    	// xplatUtil has to be assigned first because setOwner and toString, both reached later in
    	// this constructor, delegate to it. reference starts equal to hashCode.
    	this.xplatUtil  = xplatUtil;
    	this.hashCode 	= hashCode;
        reference 	    = hashCode;
        this.handle 	= handle;

        
        if (Natives.isNetWareNLM()) {
            if (DEBUG_FORCE_LOGIN) {
                // Printing this goes through xplatUtil.toString on a half-built connection, before
                // the owner, server and tree are set.
                Debug.println("Connection: " + this);
            }
            // Inclusive range 65536 to 131072, checked only when Natives.isNetWareNLM() is true.
            // For example, handle 70000 sets forceLicense, while 65535 and 131073 leave it false.
            if (handle <= 131072 && handle >= 65536) {
                forceLicense = true;
            }
            if (DEBUG_FORCE_LOGIN) {
                Debug.println("Force = " + forceLicense);
            }
        }
       
       
        
        setOwner(owner);
        this.server = server;
        // server is stored as given, while tree goes through DomainName.strip. The shorter
        // constructor passes null for both.
        this.tree = DomainName.strip(tree);

        // The connection is marked valid, with no reason recorded, only after the owner, server
        // and tree have been set.
        isValid = true;
        reason = null;
        
        
    }

    /**
     * This null initializer runs before any constructor body, so the assignment in the constructor
     * is the value that sticks.
     */
    private XplatUtil xplatUtil = null;
    
    public void changePassword(String userName, String oldPassword, String newPassword) throws SessionException {
        xplatUtil.changePassword(this, userName, oldPassword, newPassword);
    }

    public void checkOwner(int owner) throws SessionException {
        xplatUtil.checkOwner(this, owner);
    }

    public void close() throws SessionException {
        xplatUtil.close(this);
    }

    public void closeRef() throws SessionException {
        xplatUtil.closeRef(this);
    }

    public boolean equals(Object o) {
        return xplatUtil.equals(this, (Connection)o);
    }

    /**
     * When the garbage collector finalizes the object, the connection is closed through the
     * helper. A Connection dropped without close() is still closed eventually, but only if
     * finalization actually runs.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        xplatUtil.close(this);
    }
    
    public boolean forceLicense() {
		return forceLicense;
	}

    public SessionAttrs getAttributes() throws SessionException {
        return xplatUtil.getAttributes(this);
    }

    public SessionAttrs getAttributes(String[] attributes) throws SessionException {
        return xplatUtil.getAttributes(this, attributes);
    }

    /**
     * Reads through the helper instead of returning the handle field, so the helper decides the
     * reported value. getServer and getTree work the same way.
     */
    public int getHandle() throws SessionException {
        return xplatUtil.getHandle(this);
    }

    public Object getInfo(int info) throws SessionException {
        return xplatUtil.getInfo(this, info);
    }

    public Address getInfoAddress() throws SessionException {
        return xplatUtil.getInfoAddress(this);
    }

    public Address getInfoAddress(int info) throws SessionException {
        return xplatUtil.getInfoAddress(this, info);
    }

    public String getInfoString(int info) throws SessionException {
        return xplatUtil.getInfoString(this, info);
    }

    public int getInfoValue(int info) throws SessionException {
        return xplatUtil.getInfoValue(this, info);
    }

    public Version getInfoVersion(int info) throws SessionException {
        return xplatUtil.getInfoVersion(this, info);
    }

    public int getOwner() {
        return xplatUtil.getOwner(this);
    }

    public Throwable getReason() {
        return xplatUtil.getReason(this);
    }

    public int getReference() throws SessionException {
        return xplatUtil.getReference(this);
    }
    
    public String getServer() throws SessionException {
        return xplatUtil.getServer(this);
    }

    public String getTree() throws SessionException {
        return xplatUtil.getTree(this);
    }

    public String getUserName() throws SessionException {
        return xplatUtil.getUserName(this);
    }
    
    public XplatUtil getUtil() {
        return xplatUtil;
    }

    /**
     * Returns the stored field directly while equals is delegated. The helper's equality must
     * agree with this value for hash-based collections to behave.
     */
    public int hashCode() {
        return hashCode;
    }

    public boolean isValid() {
        return xplatUtil.isValid(this);
    }

    public void keep() throws SessionException {
        xplatUtil.keep(this);
    }

    public void login(String viewName, String password) throws SessionException {
        xplatUtil.login(this, viewName, password);
    }

    public void logout() throws SessionException {
        xplatUtil.logout(this);
    }

    public void setOwner(int owner) {
        xplatUtil.setOwner(this, owner);
    }

    public void setPassword(String viewName, int newPassword, String oldPassword) throws SessionException {
        xplatUtil.setPassword(this, viewName, newPassword, oldPassword);
    }

    public void setReason(Throwable reason) {
        xplatUtil.setReason(this, reason);
    }

    public void setServer(String server) {
       	xplatUtil.setServer(this, server);
    }

    public void setTree(String tree) {
        xplatUtil.setTree(this, tree);
    }
    public String toString() {
        return xplatUtil.toString(this);
    }

    public void verifyPassword(String objectName, int objectType, String password) throws SessionException {
        xplatUtil.verifyPassword(this, objectName, objectType, password);
    }




}
