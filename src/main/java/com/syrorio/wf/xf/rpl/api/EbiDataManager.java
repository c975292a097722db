package com.syrorio.wf.xf.rpl.api;

import com.novell.afw.ds.dataaccess.EboDataAccessConcurrencyException;
import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.EboDataRecord;

import java.io.Serializable;
import java.util.List;

/**
 * Contract for a per-record data manager that pages search results through a RecordSetCache and
 * only stages creates, updates and deletes in cache. Nothing reaches the data store until
 * applyChangeLog runs. The three CACHE_ constants are the values meant for the caching strategy
 * that implementations keep. Because the interface extends Serializable, every implementation and
 * the state it holds must be serializable too.
 */
public interface EbiDataManager extends Serializable {

   /**
    * Indicates that the DataManager should implement Lazy caching with only keys loaded 
    * This means that the record key is loaded with the RecordSetCache but the other fields are only 
    * loaded into cache from the DB, one at a time, as the fields are accessed within the pageflow.
    */
   static final int CACHE_LAZY_KEYSONLY = 1;
   
   /**
    * Indicates that the DataManager should implement Chunking style caching with only fields as 
    * needed loaded. This means that the record is loaded with the RecordSetCache but only with the 
    * fields that have been accessed within the pageflow, one full record at a time, as the fields 
    * are accessed within the pageflow.
    */
   static final int CACHE_LAZY_FIELDS_AS_NEEDED = 2;
   
   /**
    * Indicates that the DataManager should implement Chunking style caching with all fields loaded. 
    * This means that the DataManager should always load the full record (all fields) for a given 
    * "chunk" of data as requested from the pageflow.
    */
   static final int CACHE_EARLY_ALL = 3;
   
  /**
   * This method retrieves a list of records satisfying some search criteria (e.g. via a pageflow 
   * finder page). If the result set of records is larger than the defined "chunk" size for the 
   * result set, then only keys should be loaded into the LazyRecordCache for the defined 
   * ResultPageChunkSize number of keys. All keys should also be stored in the MasterKeySet. 
   * The method should load a single "page" of data requested (based on the current ResultSetPageNumber) 
   * into the RecordSetCache.  It should ensure that any necessary fields are loaded into the LazyRecordCache 
   * of the RecordSetCache for the current page of records requested.
   *
   * @param sRecord  Search template record object with entered search criteria data
   * @param sReturn  List to hold EbiRecord result rows related to the search and the
   *                 specified return hierarchy
   *                 (to support a multi-select from the matching records)
   **/
   public void find(EboDataRecord sRecord, List sReturn) throws EboDataAccessException;

  /**
   * 
   * This method loads a list of new empty records (not yet in LazyRecordCache) into the RecordSetCache 
   * of the LazyRecordCache pre-populated with < EbiDataKey > key.  The method should never load keys 
   * into LazyRecordCache, should only load record level key data from the DB into the Resultset based 
   * on the keys passed.
   *
   * @param keys  A list of keys (e.g. List<Integer>, List<CartItemDataKey>, etc.) that should result 
   * in empty records being created and loaded into the RecordSetcache of the LazyRecordCache of this 
   * DataManager (this method should return these records).
   * @return  A list of EbiRecords with their keys filled in ready to have data loaded into them.
   **/
  public List findByKeys(List keys) throws EboDataAccessException;


  /**
   * Same as above, but single record
   *
   * @param key  The unique key identifying the record to return populated from the DataStore
   * @return  An EbiRecord with keys filled in ready to have a record set
   **/ 
  public EboDataRecord findByKey(Object key)
                          throws EboDataAccessException;

  /**
   * This method adds the new record to the RecordSetCache of CacheLazyValues (this method should add 
   * the new key to LazyRecordCache and all new/changed fields in the EbiRecord to LazyRecordCache, 
   * and should add the new key value to MasterKeySet.  This method sets the new record in cache only, 
   * does not save any values to the DB.
   *
   * @param cRecord      Create record with entered master record data
   **/ 
  public void create(EboDataRecord cRecord)
               throws EboDataAccessException;

  /**
   * This method updates all changed/new fields for an existing record in the RecordSetcCache 
   * of the LazyRecordCache(this method should update all new/changed fields in the LazyRecordCache, 
   * leave key + any fields not edited untouched in cache, and should add a flag that the record should 
   * be updated when Save is clicked on the DB).  This method sets the new values in cache only, 
   * does not save any values to the DB.
   *
   * @param record        Update record with entered master record data
   **/ 
  public void update(EboDataRecord record)
               throws EboDataAccessException,
                      EboDataAccessConcurrencyException;

  /**
   * This method marks the existing record in the RecordSetCache of the LazyRecordCache 
   * for deletion upon a save (this method should add a flag that the record should be 
   * deleted when Save is clicked on the DB). This method marks the record in cache for 
   * deletion only, does not delete any records in the DB.
   *
   * @param key  The unique key identifying the master record to delete
   **/ 
  public void delete(Object key)
               throws EboDataAccessException,
                      EboDataAccessConcurrencyException;
   
   // transaction method that executes the updates, adds, deletes (changeLog)
   // Handle create/modify/delete all within this method
   public void applyChangeLog()
                 throws EboDataAccessException,
                        EboDataAccessConcurrencyException;
}
