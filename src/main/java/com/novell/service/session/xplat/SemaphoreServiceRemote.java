package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * INTERNAL USE ONLY: the remote form of SemaphoreService. Out-parameters come back in the
 * nested structs.
 */
public interface SemaphoreServiceRemote extends Remote
{
	/**
	 * The value and open count of a semaphore, one slot each.
	 */
	public static class ExamineSemStruct implements Serializable
	{
		/**
		 * Each field is a one-element array with its value in slot 0, the shape of an
		 * out-parameter.
		 */
		public int[] semaphoreValue = new int[1];
		public int[] semaphoreOpenCount = new int[1];
	}

	/**
	 * The handle and open count of an opened semaphore, one slot each.
	 */
	public static class OpenSemStruct implements Serializable
	{
		public int[] semaphoreHandle = new int[1];
		public int[] semaphoreOpenCount = new int[1];
	}

	void closeSemaphore(int semHandle) throws SessionException, RemoteException;

	ExamineSemStruct examineSemaphore(int semHandle) throws SessionException, RemoteException;

	/**
	 * The handle and open count come back in the returned struct, because an RMI call works on
	 * copies and cannot fill arrays the caller passes in.
	 */
	OpenSemStruct openSemaphore(String semName, int semInitVal) throws SessionException, RemoteException;

	void signalSemaphore(int semHandle) throws SessionException, RemoteException;

	void waitOnSemaphore(int semHandle, int timeout) throws SessionException, RemoteException;
}
