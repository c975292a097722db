package com.novell.afw.ds.dataaccess.sql;

import com.novell.afw.ds.dataaccess.EbiChangeLogEntry;
import com.novell.afw.ds.dataaccess.EboDataRecord;

/**
 * EboSqlChangeLogEntry defines an entry in the change log for a single
 * data handler.<p>
 *
 * The class is intended to be immutable.
 */
public class EboSqlChangeLogEntry
    implements EbiChangeLogEntry {

    /**
     * @see com.novell.afw.ds.dataaccess.EbiChangeLogEntry#getType()
     */
    public int getType() {
        return m_type;
    }
    
    /**
     * @see com.novell.afw.ds.dataaccess.EbiChangeLogEntry#getDataHandler()
     */
    public EbiSqlDataHandler getDataHandler() {
        return m_dataHandler;
    }
    
    /**
     * @see com.novell.afw.ds.dataaccess.EbiChangeLogEntry#getDataRecord()
     */
    public EboDataRecord getDataRecord() {
        return m_dataRecord;
    }

    /**
     * Gets the record information necessary to create SQL for the
     * add, update, or delete operations represented by this entry.
     */
    public EboSqlRecordInfo getRecordInfo() {
        return m_sqlRecordInfo;
    }

    /**
     * @see com.novell.afw.ds.dataaccess.EbiChangeLogEntry#sameRecord(com.novell.afw.ds.dataaccess.EbiChangeLogEntry)
     */
    public boolean sameRecord(EbiChangeLogEntry other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EboSqlChangeLogEntry)) {
            return false;
        }
        EboSqlChangeLogEntry entry = (EboSqlChangeLogEntry) other;
        // Two entries mean the same record when they share a primary table and an identity key;
        // type and handler are ignored.
        if (!m_primaryTable.equals(entry.m_primaryTable)) {
            return false;
        }
        Object key = entry.m_dataRecord.getIdentityKey();
        // A null identity key on this entry throws NullPointerException.
        return (m_dataRecord.getIdentityKey().equals(key));
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer(m_primaryTable);
        sb.append(":");
        sb.append(m_dataRecord.getIdentityKey().toString());
        return sb.toString();
    }

    private final int m_type;
    private final String m_primaryTable;
    private final EbiSqlDataHandler m_dataHandler;
    private final EboDataRecord m_dataRecord;
    private final EboSqlRecordInfo m_sqlRecordInfo;
    
    /**
     * Creates a new change log entry representing one record to add,
     * update or delete in a persistent store.
     *
     * @param type the type of change to make
     * @param primaryTable the primary table of the record; must not be null
     * @param dataHandler the data handler for the change
     * @param dataRecord the data record to be changed
     * @param sqlRecordInfo the record information used to create the SQL
     */
    public EboSqlChangeLogEntry(int type, String primaryTable, EbiSqlDataHandler dataHandler, EboDataRecord dataRecord, EboSqlRecordInfo sqlRecordInfo) {
        // Only the primary table is checked for null, because sameRecord and toString dereference
        // it.
        if (primaryTable == null) {
            throw new IllegalArgumentException();
        }
        m_type = type;
        m_primaryTable = primaryTable;
        m_dataHandler = dataHandler;
        m_dataRecord = dataRecord;
        m_sqlRecordInfo = sqlRecordInfo;
    }
    
}
