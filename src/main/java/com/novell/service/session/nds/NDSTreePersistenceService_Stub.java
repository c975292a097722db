/*
 * Client-side RMI proxy for PersistenceService. Each persist call goes over the RemoteRef given to
 * the constructor, using a Method that is resolved reflectively once, when the class loads.
 */
package com.novell.service.session.nds;

import com.novell.service.session.xplat.PersistenceService;

import java.rmi.Remote;
import java.rmi.server.RemoteStub;

public final class NDSTreePersistenceService_Stub extends RemoteStub implements PersistenceService, Remote
{
    private static final long serialVersionUID = 2;
    private static java.lang.reflect.Method $method_persist_0;

    static java.lang.Class persistenceServiceClass;

    /**
     * If persist cannot be found on the interface, the class fails to initialise with
     * NoSuchMethodError instead of failing on first use.
     */
    static
    {
        try {
            // The interface class is cached in persistenceServiceClass and loaded through
            // classForName only while that field is null.
            $method_persist_0 = ((persistenceServiceClass != null) ? persistenceServiceClass : (persistenceServiceClass = classForName("com.novell.service.session.xplat.PersistenceService"))).getMethod("persist", new java.lang.Class[] {});
        } catch (java.lang.NoSuchMethodException e) {
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    public NDSTreePersistenceService_Stub(java.rmi.server.RemoteRef ref)
    {
        super(ref);
    }

    /** <p>按名称加载类</p> */
    static java.lang.Class classForName(java.lang.String className)
    {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void persist() throws com.novell.service.session.SessionException, java.rmi.RemoteException
    {
        try {
            // Null arguments fit persist's empty parameter list. Runtime, remote and session
            // exceptions are rethrown as they are, and any other checked exception becomes
            // UnexpectedException.
            ref.invoke(this, $method_persist_0, null, 8683918487990111278L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.novell.service.session.SessionException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
