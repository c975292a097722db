package com.novell.afw.ds.dataaccess.sql.finder;

import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

/**
 * Returns the SQL fragment for this clause, for example ORDER BY; an implementation may return
 * null when it has nothing to add.
 */
public interface EbiAuxiliaryClause {
    /**
     * Evaluate the auxiliary clause
     * @param sqlRecordInfo The record to search
     * @param sqlFinderHelper Finder helpers for database access
     * @return String The SQL string that corresponds to the auxiliary clause
     */
    public String evaluate (EboSqlRecordInfo sqlRecordInfo, EboSqlFinderHelper sqlFinderHelper) throws EboDataAccessException;
}
