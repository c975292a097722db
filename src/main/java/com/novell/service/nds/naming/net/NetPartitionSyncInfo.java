/*
 * Holds an entry name, a server name and two sync times as plain mutable state, each read and
 * written through a matching getter and setter with no checks.
 */
package com.novell.service.nds.naming.net;

public class NetPartitionSyncInfo
{
	/**
	 * Both strings start non-null, so the getters do not return null unless a setter passes null.
	 */
	private String serverRead   = "";
	private String entryName    = "";
	/**
	 * Both times are raw ints that stay zero until set, and this class applies no unit or
	 * conversion to them.
	 */
	private int    lastSuccessfulSyncTime = 0;
	private int    lastAttemptedSyncTime = 0;

	public String getEntryName() {
		return entryName;
	}

	public int getLastAttemptedSyncTime() {
		return lastAttemptedSyncTime;
	}

	public int getLastSuccessfulSyncTime() {
		return lastSuccessfulSyncTime;
	}

	public String getServerRead() {
		return serverRead;
	}

	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}

	public void setLastAttemptedSyncTime(int lastAttemptedSyncTime) {
		this.lastAttemptedSyncTime = lastAttemptedSyncTime;
	}

	public void setLastSuccessfulSyncTime(int lastSuccessfulSyncTime) {
		this.lastSuccessfulSyncTime = lastSuccessfulSyncTime;
	}

	public void setServerRead(String serverRead) {
		this.serverRead = serverRead;
	}

}
