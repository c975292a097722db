/*
 * Declares a session service for opening, examining, signalling, waiting on and closing semaphores
 * identified by an int handle. SemaphoreServiceImpl returns ExamineSemStruct and OpenSemStruct,
 * but examineSemaphore and openSemaphore here take caller-supplied int arrays in place of a result
 * object.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.RemoteException;

/**
 * INTERNAL USE ONLY: out of default API
 */
public interface SemaphoreService
  extends
  SessionService
{


  /**
   * Key identifying this service.
   */
  public static final String KEY = "com.novell.service.session.xplat.SemaphoreService"+".991456662A";


  public void closeSemaphore(int semHandle)
    throws SessionException, RemoteException;


  public void examineSemaphore(int semHandle, int[] semValue, int[] semOpenCnt)
    throws SessionException, RemoteException;


  public void openSemaphore(String semName, int semInitVal, int[] semHandle, int[] semOpenCnt)
    throws SessionException, RemoteException;


  public void signalSemaphore(int semHandle)
    throws SessionException, RemoteException;


  public void waitOnSemaphore(int semHandle, int timeout)
    throws SessionException, RemoteException;
  
}
