package com.syrorio.re.core;

import java.sql.Timestamp;

/**
 * EbiProtectedObject is an interface for rule engine objects that carry
 * an IID and update information used to keep them in sync with their
 * persisted copies.
 */

public interface EbiProtectedObject extends EbiObject {

	/**
	 * The IID together with the update time and user is what sync checks compare against the
	 * persisted copy.
	 */
	public void setIID(String IID);
	public String getIID();
	public Timestamp getUpdateTime();
	/**
	 * The timestamp for update is kept apart from getUpdateTime, so the two can differ.
	 */
	public Timestamp getTimestampForUpdate();
	public void setUpdateTime(Timestamp now);
	public String getUpdateUser();
	/**
	 * The update user is kept apart from this update's user, so the two can differ.
	 */
	public String getThisUpdateUser();
	public void setUpdateUser(String user);

	/**
	 * Tells whether this object is out of sync with another.
	 * @param compTo The object to compare with
	 */
	public boolean isOutOfSync(EbiProtectedObject compTo);

	/**
	 * Tells whether this object is older than another.
	 * @param compTo The Object of interest.
	 */
	public boolean isOld(EbiProtectedObject compTo);

	/**
	 * Tells whether this object is newer than another.
	 * @param compTo The Object of interest.
	 */
	public boolean isNew(EbiProtectedObject compTo);
		
	/**
	 * This method lets you know whether or not this object is a proxy for a persistent object.
	 */
	public boolean isProxy();

	/**
	 * This method lets you change the value of isProxy().
	 */
	public void setProxy(boolean isProxy);

	/**
	 * Returns whether this object is checking sync.
	 */
	public boolean isCheckingSync();

	/**
	 * Sets whether this object is checking sync.
	 */
	public void setCheckingSync(boolean checkingSync);

	/**
	 * Updates the object from another. 
	 * @param newData the EboProtectedObject from which data will be taken.
	 * @return true if successful and false if otherwise
	 */
	public boolean refreshFrom(EbiProtectedObject newData);

	/**
	 * Compares this object with another.
	 * @param object the object to whom we will be compared
	 * @return true if both objects are considered equal
	 */
	public boolean equalTo(EbiProtectedObject object);

}
