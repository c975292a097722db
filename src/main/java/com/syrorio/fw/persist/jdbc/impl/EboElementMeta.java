/*
 * Builds the SQL text for one persistable type's table. Subclasses supply the table name, the
 * default select, the keys and the column metadata. getSelectSQLString runs the default select
 * through appendWhereClause and then appendOrderByClause. getSelectCountSQLString starts from a
 * COUNT(*) query and adds only the WHERE part. Key values never enter the SQL: a non-null value
 * becomes a ? placeholder and a null value becomes IS NULL, so callers bind one parameter per
 * non-null key value, in key-name order.
 */
package com.syrorio.fw.persist.jdbc.impl;

import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistRsrc;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * <code><b>EboElementMeta</b></code> represents the base implementation for
 * the JDBC database mapping information for an <code>EbiPersistable</code>
 * object.
 */
public abstract class EboElementMeta extends com.syrorio.fw.persist.impl.EboElementMeta implements EbiJdbcElementMeta
	{
    /**
     * Bundle id for exception messages; the message ids "51" and "52" below are looked up in it.
     */
    private static final String g_exbdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    
    /**
     * Bundle id for trace messages, used with ids "2" and "3".
     */
    private static final String g_bldid = EboPersistRsrc.BUNDLE_ID;

    private static final String ORDER_BY = " ORDER BY "; 
    private static final String COMMA_SEP = ", ";
    private static final String _FROM_ = " FROM ";
    private static final String _WHERE_ = " WHERE ";
    private static final String _WHERE_RT_PAREN_ = " WHERE (";
    private static final String _OR_RT_PAREN_ = " OR (";
    private static final String _LT_PAREN_ = ")";
    private static final String _AND_ = " AND ";
    private static final String _EQ_QUEST_ = " = ? ";
    private static final String _SPACE_ = " ";
    private static final String _SELECT_COUNT_ = "SELECT COUNT(*)";
    private static final String _IS_NULL = " IS NULL ";

    /**
     * Database name; it is either given to the constructor or read lazily from configuration by
     * getDatabaseName.
     */
    private String m_dbname;
    
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getDefaultSelectAllSQLString()
		 */
		public abstract String getDefaultSelectAllSQLString();
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getInsertSQLString()
		 */
		public abstract String getInsertSQLString();
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getConcurrencyColumns()
		 */
		public abstract String[] getConcurrencyColumns();
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getDefaultSelectSQLString()
		 */
		public abstract String getDefaultSelectSQLString();
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getPrimaryKeys()
		 */
		public abstract String[] getPrimaryKeys();
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getPropertyMeta()
		 */
		public abstract String[][] getPropertyMeta();
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getTableName()
		 */
		public abstract String getTableName();
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getOrderByColumns()
		 */
		public String[][] getOrderByColumns() {
			// No ordering by default, so appendOrderByClause leaves selects unchanged unless a
			// subclass overrides this.
			return null;
		}
		
		public String appendOrderByClause(String selectSql, String[][] orderByColumns) {
			
			// Returns the input unchanged when there are no ordering columns or the text already
			// holds ORDER BY. The check upper-cases the SQL, so a lower-case order by also counts.
			// selectSql must be non-null whenever ordering columns are given.
			if ((orderByColumns == null) || (orderByColumns.length == 0) || (selectSql.toUpperCase().indexOf(ORDER_BY) != -1)) {
				return selectSql;
			}
			
			String orderString = selectSql + ORDER_BY;
			boolean firstBy = false;
			for (int i = 0; i < orderByColumns.length; i++) {
				// Each row is {column, direction}. The direction text is appended as given, after
				// one space.
				String col = orderByColumns[i][0];
				String type = orderByColumns[i][1];
				// Only the column is validated. An unknown column throws with message 52, and no
				// partial string is returned.
				if (!isValidProperty(col)) {
					throw new EboRuntimeException(
						null,
						getRsrcBundleMgr(),
						g_exbdlid,
						"52",
						col,
						"");
				}
				// firstBy is false only on the first pass, so commas go between columns and never
				// before the first.
				if (firstBy) {
					orderString += COMMA_SEP;
				}
				// For {{"NAME","ASC"},{"ID","DESC"}} the result ends in " ORDER BY NAME ASC, ID
				// DESC".
				orderString += col + _SPACE_ + type;
				if (!firstBy) {
					firstBy = true;
				}
			}
			if (getLog().isTrace()) {
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3", orderString));
			}
			return orderString;
		}
							
		public String appendWhereClause(StringBuffer selectSQLString, EbiKey key) {
			
			// A null key, or one with no names, leaves the buffer untouched and just returns its
			// text.
			String keys[] = null;
			if (key != null) {
				keys = key.getKeyNames();
			}
			if ((keys == null) || (keys.length == 0)) {
				if (getLog().isTrace()) {
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3", selectSQLString.toString()));
				}
				return selectSQLString.toString();
			}
	
			// If the statement already has a WHERE, found by the case-blind search for " WHERE ",
			// the key terms are joined to it with AND instead of starting a new clause.
			if (selectSQLString.toString().toUpperCase().indexOf(_WHERE_) == -1) {
				selectSQLString.append(_WHERE_);
			} else {
				selectSQLString.append(_AND_);
			}
			boolean startAnd = false;
			for (int i = 0; i < keys.length; i++) {
				if (!isValidProperty(keys[i])) {
					throw new EboRuntimeException(
						null,
						getRsrcBundleMgr(),
						g_exbdlid,
						"51",
						keys[i],
						"");
				}
				if (startAnd) {
					selectSQLString.append(_AND_);
				}
				selectSQLString.append(keys[i]);
				// With names {A, B}, A set and B null, "SELECT * FROM T" becomes "SELECT * FROM T
				// WHERE A = ?  AND B IS NULL ".
				if (key.getKeyValue(keys[i]) == null) {
					selectSQLString.append(_IS_NULL);
				} else {
					selectSQLString.append(_EQ_QUEST_);
				}
				if (!startAnd) {
					startAnd = true;
				}
			}
			if (getLog().isTrace()) {
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3", selectSQLString.toString()));
			}
			return selectSQLString.toString();
		}	
	
		/**
		 * Matches any of several keys: each key's terms are ANDed inside parentheses and the
		 * groups are joined with OR. Two keys on A give " WHERE (A = ? ) OR (A = ? )". Null keys
		 * and keys without names are skipped; if every key is skipped, nothing is appended.
		 */
		public String appendWhereClause(StringBuffer selectSQLString, EbiKey keys[]) {
	
			if ((keys != null) && (keys.length != 0)) {
				
				boolean startOR = true;
				for (int i = 0; i < keys.length; i++) {
	
					String keyNames[] = null;
					EbiKey key = keys[i];
					if (key != null) {
						keyNames = key.getKeyNames();
					}
					if ((keyNames == null) || (keyNames.length == 0)) {
						continue;
					}
					
					// Only the first group that is actually written opens the WHERE, because
					// skipped keys leave startOR unchanged.
					if (startOR) {
						selectSQLString.append(_WHERE_RT_PAREN_);
						startOR = false;
					} else {
						selectSQLString.append(_OR_RT_PAREN_);
					}
	
					boolean startAnd = false;
					for (int j = 0; j < keyNames.length; j++) {
						if (!isValidProperty(keyNames[j])) {
							throw new EboRuntimeException(
								null,
								getRsrcBundleMgr(),
								g_exbdlid,
								"51",
								keyNames[j],
								"");
						}
						if (startAnd) {
							selectSQLString.append(_AND_);
						}
						selectSQLString.append(keyNames[j]);
						if (key.getKeyValue(keyNames[j]) == null) {
							selectSQLString.append(_IS_NULL);
						} else {
							selectSQLString.append(_EQ_QUEST_);
						}
						if (!startAnd) {
							startAnd = true;
						}
					}
					// Closes the group opened by " WHERE (" or " OR (".
					selectSQLString.append(_LT_PAREN_);
				}
				if (getLog().isTrace()) {
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3", selectSQLString.toString()));
				}				
				return selectSQLString.toString();
			} 	else 	{
				if (getLog().isTrace()) {
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3", selectSQLString.toString()));
				}	
				return selectSQLString.toString();
			}
		}	
	
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getSelectSQLString(com.syrorio.fw.persist.api.EbiKey)
		 */
		public String getSelectSQLString(EbiKey key) {

			StringBuffer workFlow = new StringBuffer();
			workFlow.append(getDefaultSelectSQLString());
			if (getLog().isTrace()) {
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "2", "getSelectSQLString"));
			}
			// The buffer is rebuilt from each returned string so the next step works on the
			// combined text; the WHERE step must come first so ORDER BY stays last.
			workFlow = new StringBuffer(appendWhereClause(workFlow, key));
			workFlow = new StringBuffer(appendOrderByClause(workFlow.toString(), getOrderByColumns()));
			return workFlow.toString();			
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getSelectSQLString(com.syrorio.fw.persist.api.EbiKey[])
		 */
		public String getSelectSQLString(EbiKey keys[]) {

			StringBuffer workFlow = new StringBuffer();
			workFlow.append(getDefaultSelectSQLString());
			if (getLog().isTrace()) {
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "2", "getSelectSQLString[keys]"));
			}
			workFlow = new StringBuffer(appendWhereClause(workFlow, keys));
			workFlow = new StringBuffer(appendOrderByClause(workFlow.toString(), getOrderByColumns()));
			return workFlow.toString();			
		}		
	 
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getDatabaseName()
		 */
		public String getDatabaseName() {
			// Read from configuration only while no name is known. A name given to the constructor
			// is never replaced.
			if (m_dbname == null) {
				// The returned value is not used; the call only runs before the configuration is
				// read.
				EboFactory.getAppServer();
				m_dbname = EboFactory.getConfig().getProperty("com.syrorio.fw.datasource.jndi-name");
			}
			return m_dbname;
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getDefaultSelectCountSQLString()
		 */
		public String getDefaultSelectCountSQLString() {
			// Gives "SELECT COUNT(*) FROM " followed by the table name.
			StringBuffer selectCountSQLStringBuff = new StringBuffer(_SELECT_COUNT_ + _FROM_);
			selectCountSQLStringBuff.append(getTableName());
			return selectCountSQLStringBuff.toString();	
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta#getSelectCountSQLString(com.syrorio.fw.persist.api.EbiKey)
		 */
		public String getSelectCountSQLString(EbiKey key) {
			StringBuffer workFlow = new StringBuffer();
			workFlow.append(getDefaultSelectCountSQLString());
			if (getLog().isTrace()) {
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "2", "getSelectCountSQLString"));
			}
			// No ORDER BY is added to the count query.
			workFlow = new StringBuffer(appendWhereClause(workFlow, key));			
			return workFlow.toString();			
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.impl.EboElementMeta#getPropertySize(java.lang.String)
		 */
		public int getPropertySize(String propName) {
			// Size and decimal digits are 0 for every property unless a subclass overrides them.
			return 0;
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.impl.EboElementMeta#getPropertyDecimalDigits(java.lang.String)
		 */
		public int getPropertyDecimalDigits(String propName) {
			return 0;
		}

		/**
		 * Fetches the shared manager on each call; nothing is cached here.
		 */
		protected EboRsrcBundleMgr getRsrcBundleMgr() {
			return EboRsrcBundleMgr.getResourceBundleManager();
		}
	  	
		/**
		 * Leaves the name null and does not call initialize().
		 */
		protected EboElementMeta() {
			super();
		}
	
		/**
		 * The name is stored before initialize() runs.
		 */
		protected EboElementMeta(String dbname) {
			super();
			m_dbname = dbname;
			initialize();
		}
	}
