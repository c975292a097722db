package com.novell.afw.ds.dataaccess;

import java.util.List;

/*
 * A common interface that gives the DataAccess engine <br>
 * the ability to interact with the persistent data store.  Data types are not known by<br>
 * DataAccess.  They pass through as EboDataRecords or EbiDataRecordInfo.  The<br>
 * handler's implementation must cast these object elements back to their actual<br>
 * type.<br>
 */
public interface EbiDataHandler {

	/**
	 * The handler performs the actual query within the persistent data store.
	 **/
	public List find(EboDataRecord criteria, EbiDataRecordInfo info, EbiFinderInfo finfo)
		throws EboDataAccessException;

	/**
	 * Same as find, but selects records by a list of keys instead of criteria.
	 */
	public List findByKeys(List keys, EbiDataRecordInfo info, EbiFinderInfo finfo)
		throws EboDataAccessException;

	/**
	 * The handler executes an insert within the persistent data store.
	 */
	public void create(EboDataRecord record, EbiDataRecordInfo info) 
		throws EboDataAccessException;

	/**
	 * The handler executes an update within the persistent data store.
	 **/
	public void update(EboDataRecord record, EbiDataRecordInfo info) 
		throws EboDataAccessException, EboDataAccessConcurrencyException;

	/**
	 * The handler executes a delete within the persistent data store.
	 **/
	public void delete(List records, EbiDataRecordInfo info) 
		throws EboDataAccessException, EboDataAccessConcurrencyException;

	/**
	 * Applies a log of compiled changes to the persistent data store.
	 **/
	public void applyChangeLog(EbiChangeLog changeLog)
		throws EboDataAccessException, EboDataAccessConcurrencyException;
}
