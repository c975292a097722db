/*
 * Remote administration view of a cache coordinator: counts or lists clients for a target
 * identifier, checks clients, changes logging level and reports the server id.
 */
package com.syrorio.fw.cachemgr.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Vector;

public interface EbiRemoteCoordinatorAdmin
{
	public int getClientCount(String targetIdentifier) throws EboUnrecoverableSystemException;
	public Vector getClientList(String targetIdentifier) throws EboUnrecoverableSystemException;
	public int checkClients() throws EboUnrecoverableSystemException;

	public void changeLoggingLevel(int level) throws EboUnrecoverableSystemException;
	
	public String getServerID();
}
