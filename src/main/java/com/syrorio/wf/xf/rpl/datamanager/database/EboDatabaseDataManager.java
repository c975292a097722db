/*
 * Serves find, create, update and delete for one record type through a SQL data handler, and keeps
 * retrieved records in the inherited record set cache keyed by identity key. The constructor picks
 * a transaction factory and loads the handler class by name; getFinderInfo builds the query
 * description that find, findByKey and findByKeys hand to that handler. When the change log is
 * enabled, create, update and delete queue entries instead of writing, and applyChangeLog later
 * sends them to the handler and re-adds new cached records under their current identity key. The
 * inherited caching strategy decides which columns finds select and whether fetched columns are
 * merged back into the cache.
 */
package com.syrorio.wf.xf.rpl.datamanager.database;

import com.novell.afw.ds.dataaccess.EbiChangeLog;
import com.novell.afw.ds.dataaccess.EbiDataHandler;
import com.novell.afw.ds.dataaccess.EbiDataRecordInfo;
import com.novell.afw.ds.dataaccess.EboDataAccessConcurrencyException;
import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EbiSqlDataHandler;
import com.novell.afw.ds.dataaccess.sql.EbiTransactionFactory;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboConnectionTransactionFactory;
import com.novell.afw.ds.dataaccess.sql.EboSqlChangeLogEntry;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.ds.dataaccess.sql.EboXaTransactionFactory;
import com.novell.afw.ds.dataaccess.sql.finder.EboOrderByClause;
import com.novell.afw.ds.dataaccess.sql.finder.EboSqlFinderHelper;
import com.novell.afw.ds.dataaccess.sql.finder.EboSqlFinderInfo;
import com.novell.afw.ds.dataaccess.sql.handler.EboSqlHandlerBase;
import com.novell.afw.ds.dataaccess.sql.helper.EboClassSelector;
import com.syrorio.wf.xf.resources.EboResourceUtil;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;
import com.syrorio.wf.xf.rpl.util.EboTempKey;
import com.syrorio.wf.xf.rpl.util.RecordSetCache;

import gnu.trove.TObjectIntHashMap;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

public class EboDatabaseDataManager extends EboDataManager implements Serializable
{
	
	
	/**
	 * Quote string given to the handler and to each finder helper once quoted identifiers are
	 * turned on.
	 */
	private static final  String QuoteIdentifierCharacter = "\"";
	/**
	 * Set only by setUseQuotedIdentifers; getFinderInfo reads it because every call builds a new
	 * finder helper that must quote identifiers as the handler does.
	 */
	private boolean m_quoteIdentifiers = false;
	private EboTableName m_primaryTable;
	/**
	 * Copied into every finder info as its max rows; changes affect only finder infos built
	 * afterwards.
	 */
	private int m_rowLimit;
	private EboOrderByClause m_orderBy;
	/**
	 * Running counter for temporary keys handed out by create under the change log; it grows by
	 * one per auto-increment or timestamp key column and is not reset anywhere here.
	 */
	private int m_tempkeyindex;
	/**
	 * Filled only when connection transaction support is chosen, so it stays null in the XA case;
	 * being transient, it is also null after deserialization.
	 */
	private transient EboConnectionTransactionFactory m_transactionFactory;

	/**
	 * All database work is delegated to this handler; transient, so it is null after
	 * deserialization.
	 */
	private transient EbiSqlDataHandler m_sqlHandler;


	/**
	 * @see EboDataManager#find(EboDataRecord, List)
	 */
	public void find(EboDataRecord dataRecord, List expressionList)  throws EboDataAccessException
	{
		// Ends up holding the identity key of the last record placed in the cache.
		Object keyName = null;
		
		if (getLog().isTrace())
		{
			getLog().trace("EboDataBaseDataManager.find()");
		}
		
		
		EboSqlFinderInfo finderInfo =null; 
		
		// Early caching selects every retrievable column, while both lazy strategies select only
		// the identity key columns; any other strategy value leaves finderInfo null and it is
		// passed to the handler as is.
		if (m_cachingStrategy == CACHE_EARLY_ALL)
		{
						
			finderInfo = getFinderInfo(false,expressionList);			
		}
		else if (m_cachingStrategy == CACHE_LAZY_FIELDS_AS_NEEDED)
		{			
			//we are using cache all strategy, so we go against the identity keys
			//we don't worry about cache hits etc on find
			finderInfo = getFinderInfo(true,expressionList);
			
		}
		else if (m_cachingStrategy == CACHE_LAZY_KEYSONLY)
		{			
			//go against the identity keys only
			finderInfo = getFinderInfo(true,expressionList);
			
		}
		
				
		// The matches are not returned: each one is added to the record set cache under its
		// identity key, so the cache is the only result of this call.
		List recordList = ((EbiDataHandler)m_sqlHandler).find(dataRecord, m_recordInfo, finderInfo);
		
		
		Iterator iterRecordList = recordList.iterator();
		while (iterRecordList.hasNext())
		{
			EboDataRecord retrievedDataRecord = (EboDataRecord)iterRecordList.next();
			if (getLog().isTrace())
			{
				getLog().trace("retrieved -- " + retrievedDataRecord);
			}
			//put the key of the last element into the cache
			keyName = retrievedDataRecord.getIdentityKey();
			
			m_recordSetCache.add(keyName, retrievedDataRecord);
		}

		
		
	}

	/**
	 * @see EboDataManager#findByKeys(List)
	 */
	public List findByKeys(List identityKeyList) throws EboDataAccessException
	{
		Object key = null;
		if (getLog().isTrace())
		{
			String firstKey="";
			if (identityKeyList.size() >0)
			{
				firstKey = identityKeyList.get(0).toString();
			}
			getLog().trace ("EboDataBaseDataManager.findByKeys()"  + ", " + identityKeyList.size() + " keys, first key = " + firstKey);
			
		}
		
		
		// Maps each identity key to its position in orderedRecordList, so rows coming back from
		// the database can be put back in the caller's order.
		TObjectIntHashMap keyToIndexMap = new TObjectIntHashMap();
		
		
		List keysToGetFromDB = null;
		
		// Starts out holding the caller's key records at their positions; only the positions whose
		// keys were fetched from the database are later overwritten.
		List orderedRecordList = new ArrayList(); // for ordering the result
		
		//element names of the record info
		int numIdentityElements = ((EboSqlRecordInfo)m_recordInfo).getIdentityKeyList().size();
		
		int numAllElements = ((EboSqlRecordInfo)m_recordInfo).size();
		
		
		Iterator ipt = identityKeyList.iterator(); 
		while (ipt.hasNext())
		{
			EboDataRecord currentRecord = (EboDataRecord)ipt.next();
			if (getLog().isTrace())
			{
				getLog().trace("EboDataBaseDataManager.findByKeys() - looking in cache for :" + currentRecord.getIdentityKey());
			}
			
			EboDataRecord cachedRecord = m_recordSetCache.get(currentRecord.getIdentityKey());
			
			//we are looking for keys that either aren't in cache
			//or are in cache, but lack unretreived values
			
			if ((cachedRecord == null) || (cachedRecord.getColumnCount() <= numIdentityElements) && (numIdentityElements < numAllElements ))
			{
				if (keysToGetFromDB == null)
				{
					keysToGetFromDB = new ArrayList();
				}
				
				
				if (getLog().isTrace())
				{
					getLog().trace("EboDataBaseDataManager.findByKeys() -- Key not found:" +	currentRecord.getIdentityKey() +
						" record column count=" + currentRecord.getColumnCount() + " sql record info size=" + 
						((EboSqlRecordInfo)m_recordInfo).size()
						);
				}
				
				keysToGetFromDB.add(currentRecord);
				

			}

			// On a duplicate key, put overwrites the earlier index, so only the last position of
			// that key receives the fetched record.
			keyToIndexMap.put (currentRecord.getIdentityKey(), orderedRecordList.size());
			orderedRecordList.add(currentRecord);	


		}
		
		if (keysToGetFromDB != null)
		{
		
			// Fetches all retrievable columns with no extra expressions, so records that were
			// key-only in the cache come back complete.
			EboSqlFinderInfo finderInfo = getFinderInfo(false, null);
			
			if (getLog().isTrace())
			{
				getLog().trace ("EboDataBaseDataManager.findByKeys()-- going to db for keys:");
				Iterator iKeys = keysToGetFromDB.iterator();
				while (iKeys.hasNext())
				{
					EboDataRecord keyRecord = (EboDataRecord) iKeys.next();
					getLog().trace ("EboDataBaseDataManager.findByKeys():" + keyRecord);
				}
			}
			
			
			
			List recordsFromDB = ((EbiDataHandler)m_sqlHandler).findByKeys(keysToGetFromDB, m_recordInfo, finderInfo);
			
			//put the records found in db in the correct order in the ordered list
			for (int i = 0; i < recordsFromDB.size(); i++)
			{
				orderedRecordList.set(keyToIndexMap.get(((EboDataRecord)recordsFromDB.get(i)).getIdentityKey()),
									  recordsFromDB.get(i));
			}
			
			
			//update the record set cache if we are caching all
			if (m_cachingStrategy == CACHE_LAZY_FIELDS_AS_NEEDED)
			{
				Iterator iRecords = recordsFromDB.iterator();
				while (iRecords.hasNext())
				{
					EboDataRecord dataRecord = (EboDataRecord) iRecords.next();
					
					key = dataRecord.getIdentityKey();
					EboDataRecord foundRecord = m_recordSetCache.get(key);
					if (foundRecord == null)
					{
						m_recordSetCache.add(key,dataRecord);
					}
					else
					{
						Iterator iElementNames = dataRecord.getXmlElementNames().iterator();
						while (iElementNames.hasNext())
						{
							String elementName = (String)iElementNames.next();
							foundRecord.initData(elementName,dataRecord.getData(elementName));
						}
					}
				}
				
			}
			
				
		}
		
		return (orderedRecordList);
	}

	/**
	 * @see EboDataManager#findByKey(Object)
	 */
	public EboDataRecord findByKey(Object identityKey) throws EboDataAccessException
	{
		if (getLog().isTrace())
		{
		 	getLog().trace ("EboDataBaseDataManager.findByKey() key = " + identityKey + " dataset = " + m_recordSetCache.getPrimaryTable());
		}
		
		
		EboDataRecord foundRecord = null;
		
		//element names of the record info
		int numIdentityElements = ((EboSqlRecordInfo)m_recordInfo).getIdentityKeyList().size();
		
		int numAllElements = ((EboSqlRecordInfo)m_recordInfo).size();

		
		// Same rule as findByKeys: a cached record is used unless it is missing or holds only the
		// key columns of a record that has more.
		foundRecord = m_recordSetCache.get(identityKey);

		if  ((foundRecord == null) || (foundRecord.getColumnCount() <= numIdentityElements) && (numIdentityElements < numAllElements ) )
		{
			
			
			List recordList = null;
			EboSqlFinderInfo finderInfo = getFinderInfo(false, null);
			List identityKeyList = new ArrayList();
			
			List identityElementNames = ((EboSqlRecordInfo)m_recordInfo).getIdentityKeyList();
			EboDataRecord currentRecord = new EboDataRecord();
			
			// A composite key must be a List whose values follow the identity key column order;
			// with key columns [a, b] and key [1, 2], the probe record gets a=1 and b=2. A
			// single-column key is used as the value itself.
			if (identityElementNames.size() > 1)
			{
				List identityKeyValueList = (List)identityKey;
					
				for (int i=0; i<identityElementNames.size(); i++)
				{
					currentRecord.initData((String)identityElementNames.get(i),identityKeyValueList.get(i));
				}
			}
			else //just one element in the key
			{
				currentRecord.initData((String)identityElementNames.get(0),identityKey);
			}			
			identityKeyList.add(currentRecord);
			//do the find
			recordList  = ((EbiDataHandler)m_sqlHandler).findByKeys(identityKeyList, m_recordInfo, finderInfo);
			
			//always get the first one
			if (recordList.size() > 0)
			{
				// Only the first row is used; when nothing comes back, the result stays whatever
				// the cache gave, which may be null or a key-only record.
				foundRecord = (EboDataRecord)recordList.get(0);
			}
			
		}
		
		return foundRecord;
			
	
	}


	/**
	 * @see EboDataManager#create(EboDataRecord)
	 */
	public void create(EboDataRecord dataRecord)  throws EboDataAccessException
	{
		if (getLog().isTrace())
		{
			getLog().trace("EboDataBaseDataManager.create()");
		}
		
		
		// With the change log on, the record is cached and queued without touching the database;
		// otherwise the handler creates it right away and the identity key is set up afterwards
		// from the record's data.
		if (isChangeLogEnabled())
		{
			EboSqlRecordInfo sqlRecordInfo = (EboSqlRecordInfo) getRecordInfo();
			List identityKeyList = sqlRecordInfo.getIdentityKeyList();
			for (Iterator it = identityKeyList.iterator(); it.hasNext();)
			{
				String keyColumnName = (String)it.next();
				EboColumnPathInfo pathInfo = sqlRecordInfo.getColumnPathInfo(keyColumnName); 
				EboSqlColumnInfo colInfo = pathInfo.getSqlColumnInfo();
				// Auto-increment and timestamp key columns get an EboTempKey from the running
				// counter, so the record has a distinct identity key before the change log is
				// applied.
				if (pathInfo.getIsIdentityKey() && 
					(colInfo.getIsAutoInc() || colInfo.getSqlType() == Types.TIMESTAMP))
				{
					dataRecord.initData(keyColumnName, new EboTempKey(m_tempkeyindex));
					
					if (getLog().isTrace())
					{
						getLog().trace("******* adding record with element:"+ keyColumnName +
							" and tempKey:" + m_tempkeyindex);
					}
					m_tempkeyindex++;
				}
					
			}
			// Must run after the temporary keys are set, because the identity key is built from
			// the key column values and is used as the cache key on the next line.
			setupIdentityKey(dataRecord,sqlRecordInfo);
			m_recordSetCache.add(dataRecord.getIdentityKey(), dataRecord);
			// Queues a type 1 entry carrying this handler and record info, so applyChangeLog can
			// write it later.
			getChangeLog().add(new EboSqlChangeLogEntry(1, getName(), m_sqlHandler, dataRecord, (EboSqlRecordInfo)getRecordInfo()));
		}
			
		else
		{	
			((EbiDataHandler)m_sqlHandler).create(dataRecord, m_recordInfo);
			setupIdentityKey(dataRecord,(EboSqlRecordInfo)m_recordInfo);
			m_recordSetCache.add(dataRecord.getIdentityKey(), dataRecord);
		}
		
		
	}

	/**
	 * @see EboDataManager#update(EboDataRecord)
	 */
	public void update(EboDataRecord dataRecord)  throws EboDataAccessException, EboDataAccessConcurrencyException
	{
		 
		 if (getLog().isTrace())
		 {
		 	getLog().trace("EboDataBaseDataManager.update()");
		 }
		 
		 if (isChangeLogEnabled())
		 {
			
			if (getLog().isTrace())
			{
				getLog().trace("EboDataBaseDataManager.update()  change log enabled");
			}			 
		 	
			
			// Under keys-only caching the cached copy may lack columns, so the update is merged
			// into it; the record is expected to be in the cache already, as the cached copy is
			// used without a null check.
			if (m_cachingStrategy == CACHE_LAZY_KEYSONLY)
			{
				
				
				EboDataRecord foundRecord = m_recordSetCache.get(dataRecord.getIdentityKey());
				if (getLog().isTrace())
				{
					getLog().trace("EboDataBaseDataManager.update()  searching if update record already in cache");
				}
				// Merging happens only when the cached copy has fewer columns than the record info
				// describes.
				if (foundRecord.getColumnCount() < ((EboSqlRecordInfo)m_recordInfo).size())
				{					
					if (getLog().isTrace())
					{
						getLog().trace("EboDataBaseDataManager.update()  adding updated record to cache");
					}
					
					//we have to merge the updated columns only
					
					
					Set columns = dataRecord.getXmlElementNames();	
					Iterator iColumns = columns.iterator();
					
					while (iColumns.hasNext())
					{
						String columnNameToUpdate = (String)iColumns.next();
						
						// Each column first gets the record's original value and then its current
						// value, so the cached copy carries both the baseline and the change.
						foundRecord.initData(columnNameToUpdate,dataRecord.getOriginalData(columnNameToUpdate));
						foundRecord.setDataIfModified(columnNameToUpdate ,dataRecord.getData(columnNameToUpdate));
					}
					
				}
				
			}
			
			//now add to changelog
			getChangeLog().add(new EboSqlChangeLogEntry(2, getName(), m_sqlHandler, dataRecord, (EboSqlRecordInfo)getRecordInfo()));
		}
		else
		{
			((EbiDataHandler)m_sqlHandler).update(dataRecord, m_recordInfo);
			// This causes elements of the EboDataRecord that were SET to
			//  be copied to the OriginalValuesMap
			dataRecord.flush();
		
		}
		 
		
	}

	/**
	 * @see EboDataManager#delete(Object)
	 */
	public void delete(Object identityKey) throws EboDataAccessException, EboDataAccessConcurrencyException 
	{
		if (getLog().isTrace())
		{
			getLog().trace("EboDataBaseDataManager.delete()");
		}
		
		// Goes through findByKey, so an uncached or key-only record may be read from the database
		// first; an unknown key ends in a RuntimeException with resource message E_RPL_017.
		EboDataRecord dataRecord = findByKey(identityKey);
		
		if (dataRecord == null)
		{
			throw new RuntimeException( 
					EboResourceUtil.getString("E_RPL_017", identityKey.toString()));
		}

		// Both paths drop the key from the cache; with the change log on a type 3 entry is queued,
		// otherwise the handler deletes a one-record list at once.
		if (isChangeLogEnabled())
		{
			m_recordSetCache.remove(identityKey);
			getChangeLog().add(new EboSqlChangeLogEntry(3, getName(), m_sqlHandler, dataRecord, (EboSqlRecordInfo)getRecordInfo()));
		}
		
		else
		{
			m_recordSetCache.remove(identityKey);
			List dataRecordList = new ArrayList();
			dataRecordList.add(dataRecord);
			((EbiDataHandler)m_sqlHandler).delete(dataRecordList, m_recordInfo);
		}
		 
		 
	}

	
	public void setupIdentityKey(EboDataRecord record, 
									EboSqlRecordInfo recordInfo)
	{
		// Delegates to the shared handler base so identity keys here are built the same way the
		// handler builds them.
		EboSqlHandlerBase.setupIdentityKey(record, recordInfo);
	}	
	
	/**
	 * Prints each cached record by position with its identity key and the key's class, reporting
	 * empty positions as null.
	 */
	private static void dump (RecordSetCache recordSetCache)
	{
		
		System.out.println ("************RECORD SET CACHE DUMP");
		
		for (int i=0; i < recordSetCache.size(); i++)
		{
			EboDataRecord record = recordSetCache.get(i);
			if (record == null)
			{
				System.out.println("null record at pos : " + i);
			}
			else
			{
				System.out.print ("     > " + record);
				System.out.print ("  " + record.getIdentityKey().toString() +"----" + 
										record.getIdentityKey().getClass());
			}
		}
		System.out.println();
	}
	
	/**
	 * Builds a fresh finder helper per call, so quoting, order-by and row limit always reflect the
	 * current field values.
	 */
	private EboSqlFinderInfo getFinderInfo(boolean useIdentityKeys, List expressionList) throws EboDataAccessException
	{
		EboSqlFinderHelper finderHelper = new EboSqlFinderHelper();
		if (m_quoteIdentifiers)
		{
			finderHelper.setQuoteString(QuoteIdentifierCharacter);
		}
		
		List selectNames = null;
		
		if (useIdentityKeys)
		{
			//Get just the element names associated with the identity key
			selectNames = ((EboSqlRecordInfo)m_recordInfo).getIdentityKeyList();
		}
		else
		{
			//Get the retrievable element names of the record info
			selectNames = getRetrieveElementNames(m_recordInfo);
		}

		// Lets the handler say whether the order-by column must also appear in the select list.
		finderHelper.setSelectOrderByColumn(m_sqlHandler.needToSelectOrderByColumn());
		finderHelper.setSelectNames(selectNames);
		finderHelper.setExpressionList(expressionList);
		
		// An order-by clause is added only when it is set and has at least one entry.
		if (m_orderBy != null)
		{
			if (m_orderBy.size() > 0)
			{
				finderHelper.addAuxillaryInfo(m_orderBy);
			}
		}

		
		EboSqlFinderInfo  finderInfo = finderHelper.getSqlFinderInfo( ((EboSqlRecordInfo)m_recordInfo) );
		
		if (getLog().isTrace())
		{
		 	getLog().trace("max rows = " + m_rowLimit);
		 }
	
		finderInfo.setMaxRows(m_rowLimit);
		
		return finderInfo;
		
	}
	
	private EboTableName getPrimaryTable()
	{
		return m_primaryTable;
	}
	
	/**
	 * The connection factory is kept in a field for getTransactionFactory, while the XA factory is
	 * only handed to the handler.
	 */
	public EboDatabaseDataManager(String dataSourceName,   DataSource dataSource, boolean useConnectionTransactionSupport, String sqlHandlerName)
		throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		super(dataSourceName);
 
	 		Object transactionFactoryBase = null;
		
			if (useConnectionTransactionSupport)
			{
				m_transactionFactory = new EboConnectionTransactionFactory(dataSource);
				transactionFactoryBase = m_transactionFactory;
			}
			else
			{
				transactionFactoryBase = new EboXaTransactionFactory(dataSource);
			}
		
			// With no handler name given, one connection is opened just to let EboClassSelector
			// choose a handler class from it, then closed.
			if ((sqlHandlerName == null) ||
					(sqlHandlerName.equals("")))
			{
				
				Connection con = dataSource.getConnection();
				
				sqlHandlerName = EboClassSelector.getSqlHandler(con);
				
				if (con != null)
				{
					con.close();
				}
				
				
			}
			
			if (getLog().isTrace())
			{
				getLog().trace("Using SqlHandler Class:" + sqlHandlerName);
			}
			
			// The class is loaded by name and created through its no-argument constructor, then
			// initialized with the chosen factory; loading and instantiation failures leave the
			// constructor as the declared exceptions.
			Class sqlHandlerClass = Class.forName(sqlHandlerName);
			
			m_sqlHandler = (EbiSqlDataHandler)sqlHandlerClass.newInstance(); 
			
			
			m_sqlHandler.initialize((EbiTransactionFactory) transactionFactoryBase);
			
			


		
	}
	
	

	/**
	 * Collects the element names of every column not flagged as don't-retrieve, in column order;
	 * the record info must be an EboSqlRecordInfo for the cast to hold.
	 */
	protected List getRetrieveElementNames(EbiDataRecordInfo ebiRecordInfo) 
	{
		List elementNames = new ArrayList();
		
        for (int i = 0; i < ebiRecordInfo.size(); i++)
        {
            EboSqlRecordInfo recordInfo = (EboSqlRecordInfo)ebiRecordInfo;
            
			EboColumnPathInfo colInfo = recordInfo.getColumnPathInfo(i);
            
			if (!colInfo.getDontRetrieve())
            {
                elementNames.add(colInfo.getXmlElementName());
            }
        }
		
		return elementNames;
	}	
	
	public EboConnectionTransactionFactory getTransactionFactory()
	{
		return m_transactionFactory;
	}
	
	
	public EboOrderByClause getOrderBy()
	{
		return m_orderBy;
	}


	public void setOrderBy(EboOrderByClause orderBy)
	{
		m_orderBy = orderBy;
	}


	/**
	 * Does nothing unless the change log is enabled; an empty log is also left alone without
	 * calling the handler.
	 */
	public void applyChangeLog() throws EboDataAccessException, EboDataAccessConcurrencyException
	{
		List changeLogTempKeys = new ArrayList();
		
		EbiChangeLog changeLog;
		
		if (getLog().isTrace())
		{
			getLog().trace ("In applyChangeLog()");
		}
		
		
		if (isChangeLogEnabled())
		{
			
			if (getLog().isTrace())
			{
				getLog().trace ("In applyChangeLog() -- change log is enabled");
			}
		
		
			changeLog = getChangeLog();
			
			if (getLog().isTrace())
			{
				getLog().trace ("In applyChangeLog() changeLog size = " + changeLog.size());
			}
			boolean recordHasAutoIncIdentityColumn = false;
			
			
			EboSqlRecordInfo recordInfo =  (EboSqlRecordInfo)getRecordInfo();
			 
			EboColumnPathInfo pathInfo;
			
			//does our record have an identity column
			for (int i = 0; i < recordInfo.size(); i++)
			{
		
				pathInfo = recordInfo.getColumnPathInfo(i);
									
				if (pathInfo.getIsIdentityKey())
				{
					EboSqlColumnInfo colInfo = pathInfo.getSqlColumnInfo();
					
					if (colInfo.getIsAutoInc())
					{
						recordHasAutoIncIdentityColumn = true;
						break;
					}
				}
			}
			
			 
			 
			if (recordHasAutoIncIdentityColumn == true)
			{

				//if we have an identity field we have to apply
				//in order, and we have to get a list of temp keys
				//so we can update the record cache
				int changeLogSize = changeLog.size();
				// Identity keys of INSERT entries are captured before the handler runs, because
				// these are the temporary keys the records are cached under.
				for	(int i = 0; i < changeLogSize; i++)
				{
					EboSqlChangeLogEntry currentChangeLogEntry = (EboSqlChangeLogEntry)changeLog.getEntry(i);
					
					if (currentChangeLogEntry.getType() == EbiChangeLog.INSERT)
					{
						changeLogTempKeys.add(currentChangeLogEntry.getDataRecord().getIdentityKey());
					}
				}
			}
			

			if (changeLog.size() > 0)
			{
				if (getLog().isTrace())
				{
					getLog().trace ("In applyChangeLog() -- calling handler.applyChangeLog()");
				}
				
				((EbiDataHandler)m_sqlHandler).applyChangeLog(changeLog);
				
								
				// Each record still cached under a temporary key is removed and added again under
				// the identity key it carries after the handler ran.
				if (recordHasAutoIncIdentityColumn == true)
				{			
					//pull createdRecords out
					Iterator iTemptKeys = changeLogTempKeys.iterator();
					while (iTemptKeys.hasNext())
					{
						Object key = iTemptKeys.next();
						EboDataRecord dataRecord = m_recordSetCache.get(key);
						if (dataRecord != null)
						{
							m_recordSetCache.remove(key);
							m_recordSetCache.add(dataRecord.getIdentityKey(), dataRecord);
						}
						
					}
				}
			
				// Cleared only after the handler returns; if it throws, the exception propagates
				// and the entries stay queued.
				changeLog.clear();
			
			}				
		
			if (getLog().isTrace())
			{
				getLog().trace ("In applyChangeLog() -- finished");
			}
		}
	}
	
	/**
	 * Takes effect for finder infos built after this call.
	 */
	public void setRowLimit(int rowLimit)
	{
		m_rowLimit = rowLimit;
	}


	public void setPrimaryTable(EboTableName primaryTable)
	{
		m_primaryTable = primaryTable;
	
	}


	/**
	 * True sets the quote string on the handler and turns on quoting for finder helpers; false
	 * changes nothing, so quoting once enabled stays on. The handler must extend EboSqlHandlerBase
	 * for the cast to hold.
	 */
	public void setUseQuotedIdentifers(Boolean useQuotedIdentifers)
	{
		if (useQuotedIdentifers.booleanValue())
		{
			((EboSqlHandlerBase)m_sqlHandler).setQuoteString(QuoteIdentifierCharacter);	
			m_quoteIdentifiers = true;
		}

	 }


}
