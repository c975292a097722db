/*
 * Adapts a remote semaphore service to the SemaphoreService interface by forwarding each call to
 * the held SemaphoreServiceRemote; open and examine unpack the struct the remote side returns into
 * the caller's one-element out arrays.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.RemoteException;

public class SemaphoreServiceWrapper implements SemaphoreService, Serializable {
    //   The remote semaphore service.
    SemaphoreServiceRemote remote;

    /**
     * Stores the reference without checking it; a null remote makes every later call fail with a
     * NullPointerException.
     */
    public SemaphoreServiceWrapper(SemaphoreServiceRemote remote) throws SessionException {
        this.remote = remote;
    }

    private final static boolean DEBUG = false;
    private final static boolean S_DEBUG = false;

    public void closeSemaphore(int handle)
            throws SessionException, RemoteException {
        remote.closeSemaphore(handle);
    }

    /**
     * semaphoreValue and semaphoreOpenCount act as out parameters: each needs at least one
     * element, and only index 0 is written, copied from index 0 of the returned struct's arrays.
     */
    public void examineSemaphore(int handle, int[] semaphoreValue, int[] semaphoreOpenCount)
            throws SessionException, RemoteException {
        SemaphoreServiceRemote.ExamineSemStruct index = remote.examineSemaphore(handle);
        semaphoreValue[0] = index.semaphoreValue[0];
        semaphoreOpenCount[0] = index.semaphoreOpenCount[0];
    }

    public void openSemaphore(String semaphoreName, int initValue, int[] semaphoreHandle, int[] semaphoreOpenCount)
            throws SessionException, RemoteException {
        SemaphoreServiceRemote.OpenSemStruct index = remote.openSemaphore(semaphoreName, initValue);
        semaphoreHandle[0] = index.semaphoreHandle[0];
        semaphoreOpenCount[0] = index.semaphoreOpenCount[0];
    }

    public void signalSemaphore(int handle)
            throws SessionException, RemoteException {
        remote.signalSemaphore(handle);
    }

    public void waitOnSemaphore(int handle, int timeOut)
            throws SessionException, RemoteException {
        remote.waitOnSemaphore(handle, timeOut);
    }
}
