package com.syrorio.wf.xf.rpl.datamanager;

import com.novell.afw.ds.dataaccess.EbiDataRecordInfo;
import com.novell.afw.ds.dataaccess.EboChangeLog;
import com.novell.afw.ds.dataaccess.EboDataAccessConcurrencyException;
import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;
import com.syrorio.wf.xf.rpl.util.RecordSetCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the abstract implementation of the reference EbiDataManager interface. 
 * It keeps the RecordSetCache, paging information, caching strategy, change log
 * and record info for the record handled by a specific EboDataManager instance.
 */
public abstract class EboDataManager implements EbiDataManager, Serializable {
   
   // log file
   private transient EbiLog m_log = null;
   
   // flag indicating whether a changelog should be updated on create/update/save/delete
   private boolean m_changeLogEnabled;

   // reference to the EboChangeLog
   private EboChangeLog m_changeLog; 
   
   /* Variables stored locally */
   // the name of the pageflow that will be using this instance of the EboDataManager
   private String m_managerName = "";
   
   // the caching strategy used for this record
   protected int m_cachingStrategy = 0; 
   
   /** Base resultset object to hold a reference to the "chunk" of data that is 
    * to be shown for a page at a time. **/
   protected RecordSetCache m_recordSetCache = new RecordSetCache(m_managerName);
   
   /**
    * Base record info object to hold database-specific information related
    * to this DataManager
    */
   protected EbiDataRecordInfo m_recordInfo; 

   // number of records shown on a result page
   protected int m_chunkSize;
  
   
   /**
    * Builds the result page for the requested page number from the records held
    * in the RecordSetCache.
    */
   public EboResultPage getKeysForPage(int pageNum) {
      
      // Page numbers are 1-based and row indexes are 0-based. For example, with 25 cached records
      // and a chunk size of 10, there are 3 pages. Page 3 covers indexes 20 to 24 and is reported
      // as rows 21 to 25.
      int resultLimit = 0;
      int rowCount = 0;
      int rowNumberLow = 0;
      int rowNumberHigh = 0;
      List rows = new ArrayList();
      
      /** the pages are 1-indexed (not zer0 indexed)
       *  if the page number requested is less than one, just set it equal to 1
       **/ 
      if (pageNum < 1) {
         pageNum = 1;
      }
      
      // return an empty result page if there is no cache
      if (this.getMaxPage() == 0) {
         // An empty cache gives a page with no rows and both row numbers at 0. This check runs
         // before the page is clamped to the last page, so the clamp never sets the page number to
         // 0.
         return new EboResultPage(new ArrayList(), 0, 0);
      } else if (pageNum > this.getMaxPage()) {
         // if the page number is too high, set it to the last page
         pageNum = this.getMaxPage();
      }
      
      // number of records in entire result set
      // get the current cache size
      rowCount = m_recordSetCache.size();
      
      // get the zero-indexed low record number for the specific page requested
      rowNumberLow = (pageNum-1)*m_chunkSize;
      
      // if the low record number for the specific page requested is greater than 
      // the max number of records on the results page, set it to the start of the last chunk
      if (rowNumberLow > rowCount) {
         rowNumberLow = rowCount - m_chunkSize;
      }
      
      // get the one-indexed highest number record to be shown on that page
      rowNumberHigh = rowNumberLow + m_chunkSize;
      
      // if the high number is higher than the max, clamp it to the max
      if (rowNumberHigh > rowCount) {
         rowNumberHigh = rowCount;
      }
      
      // handle the special case where we will only be loading a partial page
      // of data
      if (m_recordSetCache.size() < rowNumberHigh) {
         rowNumberHigh = m_recordSetCache.size();
      }
      
      // add the cached records in the current "chunk" or range to the page
      for (int i = rowNumberLow; i < rowNumberHigh; i++) {
         rows.add(m_recordSetCache.get(i));
      }

      // the start number is one greater than the end number of the previous
      // result page
      int startNumber = rowNumberLow;
      // increase the start number if we have records on our page
      if (rowNumberHigh > 0) {
         startNumber++;
      }
      
      return new EboResultPage(rows, startNumber, rowNumberHigh);
   }

   
   /**
    * Get the next key in the cache list of keys
    */
   public Object getNextKey(Object key) {
      int currentPos = 0;
      Object currentKey = null;
            
      // The key's position in the cache decides its neighbours, so record order in the cache is
      // the navigation order.
      currentPos = m_recordSetCache.getIndex(key);
      
      // get next value in master key set
      if (currentPos + 1 < m_recordSetCache.size()) {
         currentKey = m_recordSetCache.get(currentPos+1).getIdentityKey();
      } else {
         currentKey = key;
      }
      return currentKey;
   }
   
   
   /** 
    * get the previous key in the cache list of keys 
    */
   public Object getPreviousKey(Object key) {
      int currentPos = 0;
      Object currentKey = null;
            
      currentPos = m_recordSetCache.getIndex(key);
      
      // get previous value in master key set
      if (currentPos > 0) {
         currentPos--;
      }
      
      currentKey = m_recordSetCache.get(currentPos).getIdentityKey();
      return currentKey;
   }
   

   /**
    * Accessor to get the current RecordSetCache associated with this datamanager
    */
   protected RecordSetCache getRecordSetCache() {
      return m_recordSetCache;
   }
   
   
   /**
    * This will clear out the existing cache and remove all old keys/values from it.
    */   
   public void resetCache() {
      // This empties only the cache. The change log and paging settings are left as they are.
      m_recordSetCache.clear();
   }
   
   
   /**
    *  generate maxPage number on result sets based on the cache size and chunk size 
    */
   public int getMaxPage() {
      int pageNum = 0;                     
      
      // no pages can be formed without a positive chunk size
      if (m_chunkSize <= 0) {
         return pageNum;
      }
      
      // get the floor of the number of records divided by page size to get the full pages
      pageNum = (int) Math.floor(m_recordSetCache.size()/m_chunkSize);
      
      // add one to get any partial pages if needed
      if ((m_recordSetCache.size() % m_chunkSize) > 0) {
         pageNum++;
      }
      return pageNum;
   }
   
    
   /**
    * Returns the page flow log from the EboFactory
    */
   protected EbiLog getLog() {
       
      // The log field is transient, so it is null again after deserialization. It is reloaded on
      // first use.
      if (m_log == null) {
         m_log = EboFactory.getPageFlowLog();
      }
   
      return m_log;
   }
   
    
   /** 
    * Get the current caching strategy that is being used for this record
    */
   public int getCachingStrategy() {
      return m_cachingStrategy;
   }
    
   
   /** 
    * Set the current caching strategy that is being used for this EboDataManager
    */ 
   public void setCachingStrategy(int cacheType) {
      // The value is stored without checking it against the CACHE_ constants.
      m_cachingStrategy = cacheType;
   }
   
   
   /** 
    * flat accessor 
    */
   protected String getName() {
      return m_managerName;
   }
   
   /** 
    * flat accessor returning the currently-defined chunk size for this pageflow 
    */
   public int getChunkSize() {
      return m_chunkSize;
   }
   
    
   /** 
    * get the current size of the cache for this pageflow instance 
    */
   public int getCacheSize() {
      return m_recordSetCache.size();
   }
   
    
   /**
    * Set the value for the chunk size
    */
   public void setChunkSize(int chunkSize) {
      // for values less than zero set equal to one
      if (chunkSize < 0) {
         chunkSize = 1;
      }
      m_chunkSize = chunkSize;
   }
   
    /**
     * Return the change log
     */
   public EboChangeLog getChangeLog() {
      // This returns the log set through setChangeLog, which may be shared with other managers. It
      // stays null until that setter is called.
      return m_changeLog;
   }
   
    /**
     * Return the changelog enabled flag
     */
   public boolean isChangeLogEnabled() {
      return m_changeLogEnabled;
   }

   /**
    * Set the current running change log
    */
   public void setChangeLog(EboChangeLog changeLog) {
      // The reference is stored, not copied, so managers given the same log record their changes
      // into one object.
      m_changeLog = changeLog;
   }

   /**
    * Enable the change log
    */
   public void setChangeLogEnabled(boolean changeLogEnabled) {
      m_changeLogEnabled = changeLogEnabled;
   }
   
   /**
    * Return the associated record info
    */
   public EbiDataRecordInfo getRecordInfo() {
      return m_recordInfo;
   }
   
   /**
    * Set the associated record information to the passed in value
    */
   public void setRecordInfo(EbiDataRecordInfo recordInfo) {
      m_recordInfo = recordInfo;
   }
   
   /**
    * Return the associated sql record info
    */
   public EboSqlRecordInfo getSqlRecordInfo() {
      // This cast throws ClassCastException when the record info is not an EboSqlRecordInfo. It
      // returns null when no record info has been set.
      return (EboSqlRecordInfo) m_recordInfo;
   }
   
   
   /**
    * This method retrieves a list of records satisfying some search criteria (e.g. via a pageflow 
    * finder page). This is an abstract method requiring implementation.
    */
   public abstract void find(EboDataRecord sRecord, List sReturn) throws EboDataAccessException;
   
   
   /**
    * This abstract method loads a list of new empty records (not yet in LazyRecordCache) into the RecordSetCache 
    * of the LazyRecordCache pre-populated with <EbiDataKey> key.  The method should never load keys 
    * into LazyRecordCache, should only load record level key data from the DB into the Resultset based 
    * on the keys passed.   This is an extended find.
    */
   public abstract List findByKeys(List keys) throws EboDataAccessException;
   

   /**
    * This abstract method should be designed to handle loading records from a DB based on their keys 
    * at the record level and return an entire row of data, regardless of any caching.
    *
    * @param key  The unique key identifying the master record to return populated from the DataStore
    * @return  An EbiRecord with the full set of data populated appropriately
    */ 
   public abstract EboDataRecord findByKey(Object key) throws EboDataAccessException;
   
   
   /**
    * This abstract method adds the new record to the RecordSetCache of CacheLazyValues (this method adds 
    * the new key to LazyRecordCache and all new/changed fields in the EbiRecord to LazyRecordCache, 
    * and should add the new key value to MasterKeySet.  This method sets the new record in cache only 
    * and does not save any values to the DB.
    */ 
   public abstract void create(EboDataRecord cRecord) throws EboDataAccessException;
   
   
   /**
    * This abstract method updates all changed/new fields for an existing record in the RecordSetcCache 
    * of the LazyRecordCache(this method updates all new/changed fields in the LazyRecordCache, 
    * leaves key + any fields not edited untouched in cache, and should add a flag that the record should 
    * be updated when Save is clicked on the DB).  This method sets the new values in cache only, 
    * does not save any values to the DB.
    */ 
   public abstract void update(EboDataRecord record)
                         throws EboDataAccessException,EboDataAccessConcurrencyException;
   
   /**
    * This abstract method marks the existing record in the RecordSetCache of the LazyRecordCache 
    * for deletion upon a save. This method marks the record in cache for deletion only, does not
    * delete any records in the DB.
    */ 
    public abstract void delete(Object key) throws EboDataAccessException,
                                                  EboDataAccessConcurrencyException;
   
   /*
    * This abstract method executes the updates, adds, deletes (changeLog) associated with
    * the running pageflow.
    */
   public abstract void applyChangeLog() throws EboDataAccessException,
                                                EboDataAccessConcurrencyException;   
   
   
   /** Basic constructor for the EboDataManager (uses the name of the record handled by 
    * the instance) as well as creates an instance of the RecordSetCache object for
    * the pageflow being handled
    */
   public EboDataManager(String manager) {
      // The field initializer has already built a cache under the default empty name. It is
      // replaced here so the cache carries this manager's name.
      m_managerName = manager;
      m_recordSetCache = new RecordSetCache(m_managerName);
   }
   
}
