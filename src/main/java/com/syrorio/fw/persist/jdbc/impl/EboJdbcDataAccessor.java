package com.syrorio.fw.persist.jdbc.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.core.EboServiceLocator;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboDataConcurrencyException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboDataAccessor;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistRsrc;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboSqlHelper;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboUnicodeStringBufferInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * EboJdbcDataAccessor is used to interact with a database via JDBC. This
 * class is a concrete implementation of EbiDataAccessor and EbiJdbcDataAccessor.
 *
 * A sample usage:<pre><code>
 * EbiElementMemento mem = <init element memento>
 * EbiJdbcDataAccessor dao = new EboJdbcDataAccessor();
 * dao.setDataSourceName("datasourcenamejndiname");
 * dao.create(mem);
 * </code></pre>
 *
 * @see EbiJdbcDataAccessor
 * @see EbiKey
 * @see EbiJdbcElementMeta
 */
public class EboJdbcDataAccessor extends EboDataAccessor implements EbiJdbcDataAccessor {

    /** exception resource bundle id */
    private static final String g_exbdlid = EboPersistExceptionRsrc.BUNDLE_ID;

    /** resource bundle id */
    private static final String g_bldid = EboPersistRsrc.BUNDLE_ID;

    /** service locator instance */
    private static final EboServiceLocator g_sl = EboServiceLocator.getSingleton();

    /** Constant to use when building query */
    private static final String _NULL_ = "null";

    /** LOB character indicator */
    private static final char BLOB_CHAR = 'b';

    /** LOB character indicator */
    private static final char CLOB_CHAR = 'c';

    /** SQL statement parameter place holder */
    private static final char SUBST_CHAR = '?';

    /** Uninitialized BLOB function */
    private static final String EMPTY_BLOB = "EMPTY_BLOB()";

    /** Uninitialized CLOB function */
    private static final String EMPTY_CLOB = "EMPTY_CLOB()";

    /** Array index constant for SQL string */
    private static final int UPDATE_SQL_STRING_IDX = 0;

    /** Array index constant for LOB column names */
    private static final int UPDATE_SQL_LOBCOLS_IDX = 1;

    /** Array index constant for LOB column name */
    private static final int LOB_NAME_IDX = 0;

    /** Array index constant for LOB column type */
    private static final int LOB_TYPE_IDX = 1;

    /** minimum driver major version whose LOB classes provide a trim method */
    private static final int ORACLE_DRIVER_WITH_TRIM_METHOD = 9;

    /** meta table */
    private static HashMap g_metaProps = new HashMap(89);

    /** logger */
    private EbiLog log = null;

    /** data source name as specified in the setDataSourceName() method */
    protected String m_dsname;

    /** dbms name associated w/the specified data source name */
    protected String m_dbmsName;

    /** driver name associated w/the specified data source name */
    protected String m_driverName;

    /** driver major version associated w/the specified data source name */
    protected int m_driverMajor = -1;

    /** indicates whether the dbms supports nanoseconds */
    protected boolean m_dbmsHasNano = true;

    /** indicates whether to truncate the nanos field of certain dbmss */
    protected boolean m_dbmsTruncateNano = false;

    /** indicates whether lobs are used - set via specific dbms check */
    protected boolean m_useLob = false;

    /** meta table */
    protected HashMap m_metaLobChars = new HashMap(11);

    /**
     * Specifies which jdbc data source to use during execution.
     *
     * @param dsname the data source name as assigned by the application server
     *
     */
    public void setDataSourceName(String dsname) {

        m_dsname = dsname;
        // Only the dbms fields (name, nanosecond support, nanos truncation, LOB use) are
        // recomputed for the new name; the cached driver name and major version in m_driverName
        // and m_driverMajor are left as they are once resolved.
        setDbmsName();

    }

    /**
     * Returns the currently specified data source name.
     *
     * @return String the currently specified data source name
     *
     */
    public String getDataSourceName() {

        // Holds whatever was last passed to setDataSourceName, including null when the
        // constructor's config property is absent.
        return m_dsname;

    }

    //////////////////////////////////////////////////////////////////
    // Methods from EbiDataAccessor
    //////////////////////////////////////////////////////////////////

    /**
     * Adds a single EbiElementMemento.
     *
     * @param memento contains EbiElementMetadata contains meta info the data
     *                          of the EbiElement to add
     *
     * @exception EboUnrecoverableSystemException thrown if no data accessor is
     *                                           available to persist the object
     *
     * @return the number of rows inserted
     */
    public int create(EbiElementMemento memento) throws EboUnrecoverableSystemException {

        // Holds the insert count from executeUpdate; it is also what gets returned when the insert
        // touches no row.
        int result = 0;
        int numKeys;
        int numCC;

        // A null memento is rejected before anything else, since its metadata supplies the SQL,
        // key columns and property list.
        if (memento == null) {
            ////////////////////////////////////////////////////////////
            // An EbiElementMemento is required.
            ////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // The cast requires JDBC element metadata: any other EbiElementMeta implementation fails
        // here with a ClassCastException, while a null passes the cast and is caught by the check
        // below.
        EbiJdbcElementMeta emd = (EbiJdbcElementMeta)memento.getElementMeta();

        if (emd == null) {
            ////////////////////////////////////////////////////////////
            // An EboElementMetadata is required to create an EbiElement.
            ////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "62");
        }

        // The key and concurrency column counts are used only after a successful insert to decide
        // whether the key and concurrency snapshots are taken; a null or empty array counts as
        // zero.
        String[] keyCols = emd.getPrimaryKeys();

        if (keyCols == null || keyCols.length <= 0) {
            numKeys = 0;
        } else {
            numKeys = keyCols.length;
        }

        String[] ccCols = emd.getConcurrencyColumns();

        if (ccCols == null || ccCols.length <= 0) {
            numCC = 0;
        } else {
            numCC = ccCols.length;
        }

        // The insert SQL is prebuilt by the metadata; its ? placeholders must follow the writeable
        // property order because setProperties binds one value per writeable property in that
        // order.
        String updString = emd.getInsertSQLString();

        if (EboStringMisc.isEmpty(updString)) {
            ////////////////////////////////////////////////////////////
            // "Update String required";
            ////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        char[] lobCols = null;
        boolean bHasLobs = false;

        // LOB handling is only considered when setDbmsName turned m_useLob on; findLobColumns
        // returns null when no writeable property is LongVarBinary or LongVarChar, so bHasLobs
        // stays false and the plain insert SQL is used.
        if (m_useLob) {
            lobCols = findLobColumns(emd);

            if (lobCols != null) {
                bHasLobs = true;
            }
        }

        String lobUpdString = null;
        String selString = null;
        boolean bInUserTrans = false;

        if (bHasLobs) {
            // The transaction state is read once, before the insert, so the LOB step later knows
            // whether it owns commit and rollback on this connection.
            bInUserTrans = inUserTransaction();
            // Example: with insert "INSERT INTO T VALUES (?, ?, ?)" and lobCols {0, 'c', 0}, the
            // second placeholder becomes EMPTY_CLOB() and the statement reads "INSERT INTO T
            // VALUES (?, EMPTY_CLOB(), ?)"; the select then fetches that column's locator by
            // primary key.
            lobUpdString = getLobInsertString(updString, lobCols);
            selString = getLobSelectString(emd, lobCols);
        }

        // The trace shows exactly the SQL that will be prepared, the LOB-rewritten form when LOB
        // columns are present.
        if (getLog().isTrace()) {
            if (bHasLobs) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "11", lobUpdString));
            } else {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "11", updString));
            }

            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "4", "EboJdbcDataAccessor.create(mem)", memento.toString()));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                // getConnection throws rather than returning null, so dbConn is usable from here
                // on; each call gets a separate connection that the finally block closes.
                dbConn = getConnection();

                if (bHasLobs) {
                    ps = dbConn.prepareStatement(lobUpdString);
                } else {
                    ps = dbConn.prepareStatement(updString);
                }

                // Binding skips LOB columns when bHasLobs is set, matching the placeholders that
                // getLobInsertString replaced with EMPTY_ literals; binding errors surface as
                // EboRuntimeException, not SQLException.
                setProperties(ps, memento, bHasLobs, lobCols);

                // The count is kept as the method's result; a row only exists to fill LOBs and
                // snapshot keys when it is at least 1.
                result = ps.executeUpdate();

                // A count of -1 is treated as a failed insert and raised at once, before any
                // snapshot is taken.
                if (result == -1) {
                    throw new EboRuntimeException(getRsrcBundleMgr(),
                        g_exbdlid, "2");
                }

                // Auto-commit is captured before the LOB step turns it off, so both the commit and
                // rollback branches can restore the caller's setting.
                boolean bAutoCommit = dbConn.getAutoCommit();

                // A zero-row insert returns 0 right away; the finally block still closes statement
                // and connection, and the memento's snapshots and flags are left untouched.
                if (result < 1) {
                    return result;
                }

                if (numKeys > 0) {
                    // Copies the current key values into the original-key slots, which later
                    // updates bind in their WHERE clause.
                    loadPrimaryKeyColumns(memento, keyCols);
                }

                if (numCC > 0) {
                    // Copies current concurrency column values into the concurrency snapshot that
                    // later updates compare against.
                    loadConcurrencyColumns(memento, ccCols);
                }

                //////////////////////////////////////////////////////////
                // the incremental updates are starting from this
                // point.
                //////////////////////////////////////////////////////////
                memento.setAllModified(false);
                // getUpdateString and setModifiedProperties pick properties by the isModified,
                // isNew, isRemoved and isNullified flags, so resetting them here decides what the
                // next store writes.
                memento.initModified(true);

                if (bHasLobs) {
                    boolean updated = false;

                    if (!bInUserTrans) {
                        // Auto-commit is turned off only when no user transaction is active;
                        // inside one the container's transaction governs the LOB writes and this
                        // method never commits or rolls back.
                        dbConn.setAutoCommit(false);
                    }

                    // updateLobRow reports any failure as false instead of throwing, so the
                    // branches below decide between commit, rollback and the exception.
                    updated = updateLobRow(dbConn, emd, lobCols, selString,
                        memento);

                    if (!bInUserTrans) {
                        if (!updated) {
                            // Rolls back the LOB writes done under the local transaction and
                            // restores the caller's auto-commit setting before raising the error
                            // with the table name.
                            dbConn.rollback();
                            dbConn.setAutoCommit(bAutoCommit);
                            throw new EboRuntimeException(null,
                                getRsrcBundleMgr(),
                                g_exbdlid, "13", emd.getTableName(), null);
                        } else {
                            // Commits the LOB content written through the locators, then restores
                            // the caller's auto-commit setting on the connection.
                            dbConn.commit();
                            dbConn.setAutoCommit(bAutoCommit);
                        }
                    } else if (!updated) {
                        // Inside a user transaction only the exception is raised; rolling back is
                        // left to whoever owns that transaction.
                        throw new EboRuntimeException(null,
                            getRsrcBundleMgr(),
                            g_exbdlid, "13", emd.getTableName(), null);
                    }
                }
            } finally {
                // Closing the statement first and then the connection runs on every path,
                // including early returns and thrown exceptions.
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            ///////////////////////////////////////////////////////////////
            // "Create Element Failed"
            ///////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            // Only SQLException lands here; the EboRuntimeException and EboApplicationException
            // raised inside the try pass through unchanged.
            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "2", null, null);
        }

        return result;
    }

    /**
     * Adds a set of EbiElementMementos.
     *
     * @param mementos a collection containing EbiElementMemento objects
     *
     * @exception EboUnrecoverableSystemException thrown if no data accessor is
     *                                           available to persist the object.
     *
     * @return the number of rows inserted
     *
     */
    public int create(Collection mementos)
        throws EboUnrecoverableSystemException {

        // Traced once per batch; each memento is traced again inside the loop.
        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "2", "create(mems)"));
        }

        // Accumulates only positive per-memento insert counts.
        int result = 0;

        int numKeys;
        int numCC;

        // A null or empty collection is rejected, while null entries inside a non-empty collection
        // are skipped one by one.
        if (mementos == null || mementos.size() == 0) {
            ////////////////////////////////////////////////////////////
            // An EbiElementMemento is required.
            ////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // Prepared statements are cached per metadata type name, so mementos of the same type
        // reuse one statement with fresh bindings.
        HashMap psMap = new HashMap(11);

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                // Mementos are inserted in iteration order on one shared connection; an exception
                // stops the loop and earlier inserts are not undone by this method.
                Iterator it = mementos.iterator();

                while (it.hasNext()) {
                    // Counts are reset for every memento because each one may carry different
                    // metadata.
                    numKeys = 0;
                    numCC = 0;

                    EbiElementMemento memento = (EbiElementMemento)it.next();

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "4", "EboJdbcDataAccessor.create(mems)",
                            memento.toString()));
                    }

                    if (memento == null) {
                        // A null entry is skipped and adds nothing to the result.
                        continue;
                    }

                    EbiJdbcElementMeta emd = (EbiJdbcElementMeta)
                        memento.getElementMeta();

                    if (emd == null) {
                        ////////////////////////////////////////////////////////
                        // An EboElementMetadata is required to create an
                        // EbiElement.
                        ////////////////////////////////////////////////////////
                        throw new EboApplicationException(null,
                            getRsrcBundleMgr(),
                            g_exbdlid, "62");
                    }

                    String[] keyCols = emd.getPrimaryKeys();

                    // Unlike the single create, the counts stay at zero unless the arrays are
                    // non-null and non-empty, which has the same effect.
                    if (keyCols != null && keyCols.length > 0) {
                        numKeys = keyCols.length;
                    }

                    String[] ccCols = emd.getConcurrencyColumns();

                    if (ccCols != null && ccCols.length > 0) {
                        numCC = ccCols.length;
                    }

                    if (dbConn == null) {
                        // The connection is opened lazily on the first non-null memento and then
                        // shared by the rest of the batch.
                        dbConn = getConnection();
                    }

                    // The type name keys the statement cache, so two metadata objects reporting
                    // the same type share one prepared statement.
                    String metaType = emd.getMetaType();
                    char[] lobCols = null;
                    boolean bHasLobs = false;

                    if (m_useLob) {
                        // LOB columns are looked up per memento; findLobColumns caches the answer
                        // per metadata object on this instance.
                        lobCols = findLobColumns(emd);

                        if (lobCols != null) {
                            bHasLobs = true;
                        }
                    }

                    String lobUpdString = null;
                    String selString = null;
                    boolean bInUserTrans = false;

                    if (bHasLobs) {
                        // The transaction state is rechecked for each LOB memento, since the
                        // container transaction may change between iterations.
                        bInUserTrans = inUserTransaction();
                        lobUpdString = getLobInsertString(emd.getInsertSQLString(), lobCols);
                        selString = getLobSelectString(emd, lobCols);
                    }

                    // A cache hit skips the empty-SQL check and the preparation below.
                    ps = (PreparedStatement)psMap.get(metaType);

                    if (ps == null) {
                        String updString = emd.getInsertSQLString();

                        if (EboStringMisc.isEmpty(updString)) {
                            ///////////////////////////////////////////////
                            // "Update String required";
                            ///////////////////////////////////////////////
                            throw new EboApplicationException(null,
                                getRsrcBundleMgr(), g_exbdlid, "10");
                        }

                        // The first memento of a type decides which SQL form is prepared and
                        // cached; later mementos of that type reuse it.
                        if (bHasLobs) {
                            ps = dbConn.prepareStatement(lobUpdString);
                        } else {
                            ps = dbConn.prepareStatement(updString);
                        }

                        // Caching after preparation means a failed preparation leaves no entry for
                        // the type.
                        psMap.put(metaType, ps);

                        if (getLog().isTrace()) {
                            if (bHasLobs) {
                                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                                    "11", lobUpdString));
                            } else {
                                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                                    "11", updString));
                            }
                        }
                    }

                    // Every memento gets its own bindings on the reused statement; any placeholder
                    // from the previous memento is overwritten by position.
                    setProperties(ps, memento, bHasLobs, lobCols);

                    int siUpdate = ps.executeUpdate();

                    // -1 aborts the whole batch with an exception; mementos already inserted stay
                    // inserted as far as this method is concerned.
                    if (siUpdate == -1) {
                        throw new EboRuntimeException(getRsrcBundleMgr(),
                            g_exbdlid, "2");
                    }

                    // Captured per memento so each LOB step restores the setting that was in
                    // effect just before it.
                    boolean bAutoCommit = dbConn.getAutoCommit();

                    // Only mementos that actually inserted a row get snapshots, reset flags and
                    // LOB content; a zero count simply moves on.
                    if (siUpdate >= 1) {
                        if (numKeys > 0) {
                            loadPrimaryKeyColumns(memento, keyCols);
                        }

                        if (numCC > 0) {
                            loadConcurrencyColumns(memento, ccCols);
                        }

                        //////////////////////////////////////////////////
                        // the incremental updates are starting from this
                        // point.
                        //////////////////////////////////////////////////
                        memento.setAllModified(false);
                        memento.initModified(true);

                        if (bHasLobs) {
                            boolean updated = false;

                            if (!bInUserTrans) {
                                dbConn.setAutoCommit(false);
                            }

                            // The LOB row is selected by the memento's current key values, which
                            // must identify the row just inserted.
                            updated = updateLobRow(dbConn, emd, lobCols,
                                selString, memento);

                            if (!bInUserTrans) {
                                if (!updated) {
                                    dbConn.rollback();
                                    dbConn.setAutoCommit(bAutoCommit);
                                    // Raising here ends the batch; the rollback only covers this
                                    // memento's LOB writes under the local transaction.
                                    throw new EboRuntimeException(null,
                                        getRsrcBundleMgr(),
                                        g_exbdlid, "13",
                                        emd.getTableName(), null);
                                } else {
                                    dbConn.commit();
                                    dbConn.setAutoCommit(bAutoCommit);
                                }
                            } else if (!updated) {
                                throw new EboRuntimeException(null,
                                    getRsrcBundleMgr(),
                                    g_exbdlid, "13",
                                    emd.getTableName(), null);
                            }
                        }
                    }

                    if (siUpdate > 0) {
                        // Example: three mementos inserting 1, 0 and 1 rows give a result of 2.
                        result += siUpdate;
                    }
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    // The single shared connection is closed once after the loop, or after an
                    // exception ends it.
                    dbConn.close();
                }
            }

            // Returned from inside the try so that an SQLException from the finally block's close
            // calls still reaches the catch below.
            return result;
        } catch (SQLException sqle) {
            ///////////////////////////////////////////////////////////////
            // "Create Element Failed"
            ///////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "2", null, null);
        }
    }

    /**
     * Get single element of req type and key spec'd.
     *
     * @param elementType the requested element type qualified name ex. com....
     * @param metaData the EboElementMetadata
     * @param key the cached object's key
     *
     * @exception EboUnrecoverableSystemException thrown if no data accessor is
     *                                           available to persist the object
     *
     * @return EbiElementMemento null if not found
     *
     */
    public EbiElementMemento load(String elementType, EbiElementMeta metaData, EbiKey key)
        throws EboUnrecoverableSystemException {

        // Stays null when no row matches, which is what the caller receives for a missing element.
        EbiElementMemento mem = null;
        int numKeys = 0;
        int numCC = 0;

        // All three arguments are required here; the collection-returning loads accept a null key.
        if (elementType == null || metaData == null || key == null) {
            /////////////////////////////////////////////////////////////////
            // Key is null.
            /////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // The metadata must be a JDBC element meta; a different implementation fails with
        // ClassCastException.
        String[] keyCols = ((EbiJdbcElementMeta)metaData).getPrimaryKeys();

        if (keyCols != null && keyCols.length > 0) {
            numKeys = keyCols.length;
        }

        String[] ccCols = ((EbiJdbcElementMeta)metaData).getConcurrencyColumns();

        if (ccCols != null && ccCols.length > 0) {
            numCC = ccCols.length;
        }

        // The metadata builds the select for this key; its placeholders must match the key's names
        // in getKeyNames order.
        String selString = ((EbiJdbcElementMeta)metaData).getSelectSQLString(key);

        if (EboStringMisc.isEmpty(selString)) {
            ///////////////////////////////////////////////////////
            //"Select String required";
            ///////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "12", selString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                // A connection per call, released in the finally block below.
                dbConn = getConnection();

                if (dbConn == null) {
                    ////////////////////////////////////////////////////////
                    // No DB connection provided
                    ////////////////////////////////////////////////////////
                    throw new EboUnrecoverableSystemException(null,
                        getRsrcBundleMgr(), g_exbdlid, "9");
                }

                ps = dbConn.prepareStatement(selString);

                // Key values are bound positionally in the order getKeyNames returns, starting at
                // parameter 1.
                String[] keyNames = key.getKeyNames();

                for (int i = 0; i < keyNames.length; i++) {
                    Object v = key.getKeyValue(keyNames[i]);

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "7", keyNames[i], v.toString()));
                    }

                    // setSearchKey picks the JDBC setter from the value's runtime type, not from
                    // the property metadata.
                    setSearchKey(ps, i + 1, v);
                }

                // The result set is not closed separately; closing its statement in the finally
                // block closes it as the JDBC API specifies.
                ResultSet rs = ps.executeQuery();

                // Only the first matching row is read; any further rows are ignored.
                if (rs.next()) {
                    // A fresh memento tagged with the requested type and the given metadata
                    // receives the row.
                    mem =
                        getMemento(elementType, (EbiJdbcElementMeta)
                            metaData);
                    // Columns 1..n are read in property-meta order, so the select must list its
                    // columns in exactly that order.
                    getProperties(rs, mem);

                    if (numKeys > 0) {
                        // The loaded key values become the original keys that a later store binds
                        // in its WHERE clause.
                        loadPrimaryKeyColumns(mem, keyCols);
                    }

                    if (numCC > 0) {
                        // The loaded concurrency values become the snapshot a later store appends
                        // to its WHERE clause.
                        loadConcurrencyColumns(mem, ccCols);
                    }

                    //////////////////////////////////////////////////
                    // the incremental updates are starting from this
                    // point.
                    //////////////////////////////////////////////////
                    if (mem != null) {
                        // Clearing the flags after getProperties means the values just read are
                        // not treated as changes by the next store.
                        mem.setAllModified(false);
                        mem.initModified(true);
                    }

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "4", "EboJdbcDataAccessor.load()",
                            mem.toString()));
                    }
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            ///////////////////////////////////////////////////////////////
            // SQLException occurred getting"
            ///////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "3", null, null);
        }

        // Either the populated memento or null when the select returned no row.
        return mem;
    }

    /**
     * Returns a list of mementoes of requested elementType and respective keys.
     *
     * @param elementType the class name
     * @param metaData    the EboElementMetadata
     * @param keys        list of keys
     *
     * @exception EboUnrecoverableSystemException thrown if no data accessor is
     *                                           available to persist the object
     *
     * @return Collection EbiElementMemento empty collection if none found
     *
     */
    public Collection loadMultiple(String elementType, EbiElementMeta metaData, EbiKey[] keys)
        throws EboUnrecoverableSystemException {

        int numKeys = 0;
        int numCC = 0;
        // Returned empty when no row matches; never null on success.
        Collection result = new ArrayList();

        // Unlike the single-key variant, an empty key array is rejected along with null arguments.
        if (elementType == null || metaData == null || keys == null
                || keys.length == 0) {
            /////////////////////////////////////////////////////////////////
            // Keys is null or empty.
            /////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        String[] keyCols = ((EbiJdbcElementMeta)metaData).getPrimaryKeys();

        if (keyCols != null && keyCols.length > 0) {
            numKeys = keyCols.length;
        }

        String[] ccCols = ((EbiJdbcElementMeta)metaData).getConcurrencyColumns();

        if (ccCols != null && ccCols.length > 0) {
            numCC = ccCols.length;
        }

        // The metadata builds one select covering every key in the array.
        String selString = ((EbiJdbcElementMeta)metaData).getSelectSQLString(keys);

        if (EboStringMisc.isEmpty(selString)) {
            //////////////////////////////////////////////////////////////////
            // Sql string required or Key.
            //////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "12", selString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                dbConn = getConnection();
                ps = dbConn.prepareStatement(selString);

                if (keys != null) {
                    // pindex runs across all keys: two keys each named {A, B} bind parameters 1 to
                    // 4 as key0.A, key0.B, key1.A, key1.B.
                    int pindex = 1;

                    for (int i = 0; i < keys.length; i++) {
                        String[] keyNames = null;

                        // A null key contributes no parameters and consumes no position.
                        if (keys[i] != null) {
                            keyNames = keys[i].getKeyNames();
                        }

                        if (keyNames != null && keyNames.length > 0) {
                            for (int j = 0; j < keyNames.length; j++) {
                                Object v = keys[i].getKeyValue(keyNames[j]);

                                // Null values are skipped without consuming a position, so the
                                // metadata's SQL must leave out placeholders for them.
                                if (v != null) {
                                    if (getLog().isTrace()) {
                                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                                            "7", keyNames[j], v.toString()));
                                    }

                                    setSearchKey(ps, pindex, v);
                                    pindex++;
                                }
                            }
                        }
                    }
                }

                ResultSet rs = ps.executeQuery();
                EbiElementMemento mem = null;

                // Every row becomes its own memento, in result-set order.
                while (rs.next()) {
                    mem =
                        getMemento(elementType, (EbiJdbcElementMeta)
                            metaData);
                    // Columns are read positionally in property-meta order, as in load.
                    getProperties(rs, mem);

                    if (numKeys > 0) {
                        loadPrimaryKeyColumns(mem, keyCols);
                    }

                    if (numCC > 0) {
                        loadConcurrencyColumns(mem, ccCols);
                    }

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "4", "EboJdbcDataAccessor.loadMultiple(ElementType,Keys)",
                            mem.toString()));
                    }

                    // Duplicate rows are not merged; each row adds one memento.
                    result.add(mem);
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }

            // The list of mementos, empty when the select matched nothing.
            return result;
        } catch (SQLException sqle) {
            ////////////////////////////////////////////////////////////////////
            // SQLException occurred getting collection
            ////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "3", null, null);
        }
    }

    /**
     * Returns a list of mementoes of requested elementType and respective key.
     *
     * @param elementType the class name
     * @param metaData    the EboElementMetadata
     * @param key         a key
     *
     * @exception EboUnrecoverableSystemException thrown if no data accessor is
     *                                           available to persist the object
     *
     * @return Collection EbiElementMemento empty collection if none found
     *
     */
    public Collection loadMultiple(String elementType, EbiElementMeta metaData, EbiKey key)
        throws EboUnrecoverableSystemException {

        int numKeys = 0;
        int numCC = 0;

        Collection result = new ArrayList();

        // The key is optional here: a null key passes through to getSelectSQLString and binds no
        // parameters.
        if (elementType == null || metaData == null) {
            /////////////////////////////////////////////////////////////////
            // Keys is null or empty.
            /////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        String[] keyCols = ((EbiJdbcElementMeta)metaData).getPrimaryKeys();

        if (keyCols != null && keyCols.length > 0) {
            numKeys = keyCols.length;
        }

        String[] ccCols = ((EbiJdbcElementMeta)metaData).getConcurrencyColumns();

        if (ccCols != null && ccCols.length > 0) {
            numCC = ccCols.length;
        }

        // Whether a null key yields a select over the whole table depends on the metadata's SQL
        // builder.
        String selString = ((EbiJdbcElementMeta)metaData).getSelectSQLString(key);

        if (EboStringMisc.isEmpty(selString)) {
            //////////////////////////////////////////////////////////////////
            // Sql string required or Key.
            //////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "12", selString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                dbConn = getConnection();
                ps = dbConn.prepareStatement(selString);

                String[] keyNames = null;

                if (key != null) {
                    keyNames = key.getKeyNames();
                }

                // Parameters are bound at position j + 1 for each key name; a null value is
                // skipped but still keeps its position, so with names {A, B} and A null only
                // parameter 2 is set.
                if (keyNames != null && keyNames.length > 0) {
                    for (int j = 0; j < keyNames.length; j++) {
                        Object v = key.getKeyValue(keyNames[j]);

                        if (v != null) {
                            if (getLog().isTrace()) {
                                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                                    "7", keyNames[j], v.toString()));
                            }

                            setSearchKey(ps, j + 1, v);
                        }
                    }
                }

                ResultSet rs = ps.executeQuery();
                EbiElementMemento mem = null;

                // Each row is turned into a separate memento and added in result order.
                while (rs.next()) {
                    mem =
                        getMemento(elementType, (EbiJdbcElementMeta)
                            metaData);
                    getProperties(rs, mem);

                    if (numKeys > 0) {
                        loadPrimaryKeyColumns(mem, keyCols);
                    }

                    if (numCC > 0) {
                        loadConcurrencyColumns(mem, ccCols);
                    }

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "4", "EboJdbcDataAccessor.loadMultiple(ElementType,Key)",
                            mem.toString()));
                    }

                    // The collection grows by one memento per row; it is returned empty when the
                    // select matched nothing.
                    result.add(mem);
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }

            return result;
        } catch (SQLException sqle) {
            ////////////////////////////////////////////////////////////////////
            // SQLException occurred getting collection
            ////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "3", null, null);
        }
    }

    /**
     * Returns list of mementoes of requested elementType. This methods
     * will return ALL instances of same elementType in the datastore.
     *
     * @param elementType the class name
     * @param metaData    the EboElementMetadata
     *
     * @exception EboUnrecoverableSystemException thrown if no data accessor is
     *                                           available to persist the object
     *
     * @return Collection EbiElementMemento empty collection if none found
     *
     */
    public Collection loadAll(String elementType, EbiElementMeta metaData)
        throws EboUnrecoverableSystemException {

        int numKeys = 0;
        int numCC = 0;

        // Returned empty when the table has no rows.
        Collection result = new ArrayList();

        if (elementType == null || metaData == null) {
            /////////////////////////////////////////////////////////////////
            // Keys is null or empty.
            /////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        String[] keyCols = ((EbiJdbcElementMeta)metaData).getPrimaryKeys();

        if (keyCols != null && keyCols.length > 0) {
            numKeys = keyCols.length;
        }

        String[] ccCols = ((EbiJdbcElementMeta)metaData).getConcurrencyColumns();

        if (ccCols != null && ccCols.length > 0) {
            numCC = ccCols.length;
        }

        // The default select-all string takes no parameters, so nothing is bound before execution.
        String selString = ((EbiJdbcElementMeta)metaData).getDefaultSelectAllSQLString();

        if (EboStringMisc.isEmpty(selString)) {
            //////////////////////////////////////////////////////////////////
            // Sql string required or Key.
            //////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "12", selString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                dbConn = getConnection();
                ps = dbConn.prepareStatement(selString);

                // Every row of the table is read; the memory use grows with the table size.
                ResultSet rs = ps.executeQuery();
                EbiElementMemento mem = null;

                while (rs.next()) {
                    mem =
                        getMemento(elementType, (EbiJdbcElementMeta)
                            metaData);
                    // Columns are read positionally in property-meta order, as in the keyed loads.
                    getProperties(rs, mem);

                    if (numKeys > 0) {
                        loadPrimaryKeyColumns(mem, keyCols);
                    }

                    if (numCC > 0) {
                        loadConcurrencyColumns(mem, ccCols);
                    }

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "4", "EboJdbcDataAccessor.loadAll(ElementType)",
                            mem.toString()));
                    }

                    // Each memento keeps the keys and concurrency values read, so it can be stored
                    // later.
                    result.add(mem);
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }

            // All rows as mementos, in result-set order.
            return result;
        } catch (SQLException sqle) {
            ////////////////////////////////////////////////////////////////////
            // SQLException occurred getting collection
            ////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "3", null, null);
        }
    }

    /**
     * Persist changes to a EbiElement.
     *
     * @param ebMemento the stored elements incremental updates
     *
     * @exception  EboDataConcurrencyException thrown if concurrency enabled
     *                                            and no records were updated
     * @exception  EboUnrecoverableSystemException thrown if no data accessor is
     *                                            available to persist the
     *                                            object
     *
     * @return int the status
     *
     */
    public int store(EbiElementMemento ebMemento)
        throws EboUnrecoverableSystemException {

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "4", "EboJdbcDataAccessor.store()", ebMemento.toString()));
        }

        // Rows updated; 0 is returned when no property was changed, without touching the database.
        int result = 0;
        int numKeys = 0;
        int numCC = 0;

        if (ebMemento == null) {
            //////////////////////////////////////////////////////////////////
            // Update called on null element.
            //////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // The metadata must be a JDBC element meta for the key list and update SQL.
        EbiJdbcElementMeta emd = (EbiJdbcElementMeta)ebMemento.getElementMeta();

        if (emd == null) {
            ////////////////////////////////////////////////////////////
            // An EboElementMetadata is required to create an EbiElement.
            ////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "62");
        }

        String[] keyCols = emd.getPrimaryKeys();

        if (keyCols != null && keyCols.length > 0) {
            numKeys = keyCols.length;
        }

        // The concurrency names used in the WHERE clause come from the memento's own snapshot,
        // while the refresh after success reads the metadata's concurrency columns.
        Collection col = ebMemento.getConcurrencyPropertyNames();

        if (col != null && !col.isEmpty()) {
            numCC = col.size();
        }

        int lobComps = 0;
        // getUpdateString returns {sql, LOB names}; sql is null when no property is flagged or the
        // table name is empty, and the list is set only when non-nullified LOB columns changed.
        Object[] rcArray = getUpdateString(emd, ebMemento);
        String updString = (String)rcArray[UPDATE_SQL_STRING_IDX];
        List lobKeyList = null;
        List lobValueList = null;

        if (m_useLob) {
            // The LOB list is only honoured when LOB handling is on for the dbms; otherwise
            // LOB-typed properties are bound as plain streams.
            lobKeyList = (List)rcArray[UPDATE_SQL_LOBCOLS_IDX];

            if (lobKeyList != null) {
                lobComps = 1;
            }
        }

        if (EboStringMisc.isEmpty(updString)) {
            if (getLog().isTrace()) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "18"));
            }

            // Nothing was modified, so no connection is opened and 0 is returned.
            return result;
        }

        if (numCC > 0) {
            // Example: "UPDATE T SET A = ? WHERE ID = ?" with concurrency name VER becomes "UPDATE
            // T SET A = ? WHERE ID = ? AND VER = ?".
            updString = appendConcurrencyColumns(updString, col);
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "5",
                updString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                // One connection serves the LOB select, the possible LOB initialisation and the
                // update itself.
                dbConn = getConnection();

                // Captured before the LOB path may turn auto-commit off, so every exit restores
                // it.
                boolean bAutoCommit = dbConn.getAutoCommit();

                // select string for the LOB columns being updated
                String selString = null;
                boolean bInUserTrans = false;

                if (lobComps == 1) {
                    // LOB stuff
                    selString = getLobSelectString(emd, lobKeyList);

                    // Inside a user transaction auto-commit is left alone and neither commit nor
                    // rollback happens here.
                    bInUserTrans = inUserTransaction();

                    if (!bInUserTrans) {
                        // The locator select uses FOR UPDATE, and the locators must stay valid
                        // until the update binds them, so they are fetched inside one local
                        // transaction.
                        dbConn.setAutoCommit(false);
                    }

                    // Returns one locator per LOB name, initialising missing LOBs to empty values
                    // first; a null list means at least one locator could not be obtained.
                    lobValueList = loadLobObjects(dbConn, emd, lobKeyList,
                        selString, ebMemento);

                    if (lobValueList == null) {
                        // Raised while auto-commit may still be off; the finally block closes the
                        // connection without restoring it.
                        throw new EboRuntimeException(getRsrcBundleMgr(),
                            g_exbdlid, "4");
                    }
                }

                // The update is prepared after the LOB locators are fetched so both run on the
                // same transaction.
                ps = dbConn.prepareStatement(updString);

                // Binds in placeholder order: changed SET values, then original key values, then
                // concurrency snapshot values; e.g. two changed properties, one key and one
                // concurrency column fill parameters 1 to 4.
                setModifiedProperties(ps, ebMemento, col, lobValueList);

                // With concurrency columns the count is 0 when the stored concurrency values no
                // longer match the row.
                result = ps.executeUpdate();

                if (getLog().isTrace()) {
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "6", Integer.toString(result)));
                }

                // Snapshots and flags are refreshed only when a row was written, so a failed
                // concurrency check leaves the memento's change flags intact for a retry.
                if (result >= 1) {
                    //////////////////////////////////////////////////////////
                    // The parameters will have been set, so make the
                    // original key values = values, and secondly set
                    // the concurrency values.
                    //////////////////////////////////////////////////////////
                    if (numKeys > 0) {
                        // The new key values become the originals, so a key change is tracked from
                        // here on.
                        loadPrimaryKeyColumns(ebMemento, keyCols);
                    }

                    if (numCC > 0) {
                        // The refreshed snapshot is taken from the metadata's concurrency columns,
                        // which may differ from the names used in this statement's WHERE clause.
                        loadConcurrencyColumns(ebMemento, emd.getConcurrencyColumns());
                    }

                    //////////////////////////////////////////////////////////
                    // the incremental updates are starting from this
                    // point.
                    //////////////////////////////////////////////////////////
                    ebMemento.setAllModified(false);
                    ebMemento.initModified(true);
                }

                // -1 is treated as a failed update and raised before the concurrency check.
                if (result == -1) {
                    //////////////////////////////////////////////////////////
                    // Update failed.
                    //////////////////////////////////////////////////////////
                    throw new EboRuntimeException(getRsrcBundleMgr(),
                        g_exbdlid, "4");
                }

                // Zero rows with concurrency columns means the row changed or vanished since the
                // snapshot; the local LOB transaction is rolled back before raising
                // EboDataConcurrencyException.
                if (numCC > 0 && result == 0) {
                    if (lobComps == 1 && !bInUserTrans) {
                        dbConn.rollback();
                        dbConn.setAutoCommit(bAutoCommit);
                    }

                    //////////////////////////////////////////////////////////
                    // Update failed.
                    //////////////////////////////////////////////////////////
                    throw new EboDataConcurrencyException(null,
                        getRsrcBundleMgr(), g_exbdlid, "8");
                }

                if (lobComps == 1) {
                    // LOB stuff
                    boolean updated = false;

                    // Any positive count counts as success for the LOB step; zero without
                    // concurrency columns falls into the rollback branch below.
                    if (result > 0) {
                        updated = true;
                    }

                    if (!bInUserTrans) {
                        if (!updated) {
                            // Zero rows on the LOB path rolls back the locator writes and raises
                            // the error with the table name.
                            dbConn.rollback();
                            dbConn.setAutoCommit(bAutoCommit);
                            throw new EboRuntimeException(null,
                                getRsrcBundleMgr(),
                                g_exbdlid, "13", emd.getTableName(), null);
                        } else {
                            // Commits the locator writes and the update together, then restores
                            // the caller's auto-commit setting.
                            dbConn.commit();
                            dbConn.setAutoCommit(bAutoCommit);
                        }
                    } else if (!updated) {
                        // Inside a user transaction the failure is only raised; the transaction
                        // owner decides on rollback.
                        throw new EboRuntimeException(null,
                            getRsrcBundleMgr(),
                            g_exbdlid, "13", emd.getTableName(), null);
                    }
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    // Closing the connection also releases the row locks taken by the FOR UPDATE
                    // select once the transaction ends.
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            /////////////////////////////////////////////////////////////////////
            // SQLException occurred updating. This can happen simply
            // because the record to be updated is not present in the table.
            // At this point there is no way to fully qualify the row, it must
            // be considered a failed write operation.
            /////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "4", null, null);
        }

        // Rows updated, 0 when nothing was flagged or nothing matched without concurrency columns.
        return result;
    }

    /**
     * Persist changes to a collection of EbiElements.
     *
     * @param ebMementos a collection of EbiElementMemento objects
     *
     * @exception  EboDataConcurrencyException thrown if concurrency enabled
     *                                            and no records were updated
     * @exception  EboUnrecoverableSystemException thrown if no data accessor is
     *                                            available to persist the
     *                                            object
     *
     * @return int the status
     *
     */
    public int store(Collection ebMementos)
        throws EboUnrecoverableSystemException {

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "2", "store(mems)"));
        }

        // Sums positive update counts over the whole collection.
        int result = 0;
        int numKeys;
        int numCC;

        // A null or empty collection is rejected; null entries inside are skipped.
        if (ebMementos == null || ebMementos.size() == 0) {
            ////////////////////////////////////////////////////////////
            // An EbiElementMemento is required.
            ////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                // Mementos are stored in iteration order on one connection; an exception ends the
                // batch and earlier updates are not undone by this method.
                Iterator it = ebMementos.iterator();

                while (it.hasNext()) {
                    // Counts are reset per memento since each may carry different metadata and
                    // concurrency names.
                    numKeys = 0;
                    numCC = 0;

                    EbiElementMemento memento = (EbiElementMemento)it.next();

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "4", "EboJdbcDataAccessor.store(mems)",
                            memento.toString()));
                    }

                    if (memento == null) {
                        // A null entry is skipped; it adds nothing to the result.
                        continue;
                    }

                    EbiJdbcElementMeta emd = (EbiJdbcElementMeta)
                        memento.getElementMeta();

                    if (emd == null) {
                        ////////////////////////////////////////////////////////
                        // An EboElementMetadata is required to create an
                        // EbiElement.
                        ////////////////////////////////////////////////////////
                        throw new EboApplicationException(null,
                            getRsrcBundleMgr(),
                            g_exbdlid, "62");
                    }

                    String[] keyCols = emd.getPrimaryKeys();

                    if (keyCols != null && keyCols.length > 0) {
                        numKeys = keyCols.length;
                    }

                    // As in the single store, the WHERE clause uses the memento's own concurrency
                    // names.
                    Collection col = memento.getConcurrencyPropertyNames();

                    if (col != null && !col.isEmpty()) {
                        numCC = col.size();
                    }

                    if (dbConn == null) {
                        // Opened lazily on the first non-null memento and shared for the rest of
                        // the batch.
                        dbConn = getConnection();
                    }

                    int lobComps = 0;
                    // The SET list depends on which properties this memento changed, so SQL is
                    // built per memento and no statement cache is used.
                    Object[] rcArray = getUpdateString(emd, memento);
                    String updString = (String)rcArray[UPDATE_SQL_STRING_IDX];
                    List lobKeyList = null;
                    List lobValueList = null;

                    if (m_useLob) {
                        lobKeyList = (List)rcArray[UPDATE_SQL_LOBCOLS_IDX];

                        if (lobKeyList != null) {
                            lobComps = 1;
                        }
                    }

                    // An unmodified memento is skipped, and the rest of the batch is still
                    // stored.
                    if (EboStringMisc.isEmpty(updString)) {
                        if (getLog().isTrace()) {
                            getLog().trace(getRsrcBundleMgr().buildMessage(
                                g_bldid, "18"));
                        }

                        continue;
                    }

                    if (numCC > 0) {
                        // The concurrency conditions are appended after the key conditions,
                        // matching the order setModifiedProperties binds them.
                        updString = appendConcurrencyColumns(updString, col);
                    }

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "5", updString));
                    }

                    // Captured per memento so each LOB step restores the setting in effect just
                    // before it.
                    boolean bAutoCommit = dbConn.getAutoCommit();

                    // select string for the LOB columns being updated
                    String selString = null;
                    boolean bInUserTrans = false;

                    if (lobComps == 1) {
                        // LOB stuff
                        selString = getLobSelectString(emd, lobKeyList);

                        // Checked per memento since the container transaction may change during
                        // the batch.
                        bInUserTrans = inUserTransaction();

                        if (!bInUserTrans) {
                            dbConn.setAutoCommit(false);
                        }

                        // The locators for this memento's row are fetched before its update is
                        // prepared, on the same connection.
                        lobValueList = loadLobObjects(dbConn, emd, lobKeyList,
                            selString, memento);

                        if (lobValueList == null) {
                            throw new EboRuntimeException(getRsrcBundleMgr(),
                                g_exbdlid, "4");
                        }
                    }

                    // A new statement is prepared for each memento because its SQL differs with
                    // the changed properties.
                    ps = dbConn.prepareStatement(updString);

                    setModifiedProperties(ps, memento, col, lobValueList);

                    // The count for this memento alone; it decides snapshots, concurrency failure
                    // and LOB commit.
                    int siUpdate = ps.executeUpdate();

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "6", Integer.toString(siUpdate)));
                    }

                    if (siUpdate >= 1) {
                        //////////////////////////////////////////////////
                        // The parameters will have been set, so make the
                        // original key values = values, and secondly set
                        // the concurrency values.
                        //////////////////////////////////////////////////
                        if (numKeys > 0) {
                            // Key snapshots are refreshed only for mementos whose row was written.
                            loadPrimaryKeyColumns(memento,
                                emd.getPrimaryKeys());
                        }

                        if (numCC > 0) {
                            loadConcurrencyColumns(memento,
                                emd.getConcurrencyColumns());
                        }

                        //////////////////////////////////////////////////
                        // the incremental updates are starting from this
                        // point.
                        //////////////////////////////////////////////////
                        memento.setAllModified(false);
                        memento.initModified(true);
                    }

                    // -1 aborts the batch with an exception; mementos stored before it stay stored
                    // as far as this method is concerned.
                    if (siUpdate == -1) {
                        //////////////////////////////////////////////////
                        // Update failed.
                        //////////////////////////////////////////////////
                        throw new EboRuntimeException(getRsrcBundleMgr(),
                            g_exbdlid, "4");
                    }

                    // A concurrency miss on any memento stops the batch with
                    // EboDataConcurrencyException after rolling back that memento's local LOB
                    // transaction.
                    if (numCC > 0 && siUpdate == 0) {
                        if (lobComps == 1 && !bInUserTrans) {
                            dbConn.rollback();
                            dbConn.setAutoCommit(bAutoCommit);
                        }

                        //////////////////////////////////////////////////
                        // Update failed.
                        //////////////////////////////////////////////////
                        throw new EboDataConcurrencyException(null,
                            getRsrcBundleMgr(), g_exbdlid, "8");
                    }

                    if (lobComps == 1) {
                        // LOB stuff
                        boolean updated = false;

                        // As in the single store, zero rows on the LOB path without concurrency
                        // columns fails with the table-name error.
                        if (siUpdate > 0) {
                            updated = true;
                        }

                        if (!bInUserTrans) {
                            if (!updated) {
                                dbConn.rollback();
                                dbConn.setAutoCommit(bAutoCommit);
                                throw new EboRuntimeException(null,
                                    getRsrcBundleMgr(),
                                    g_exbdlid, "13", emd.getTableName(), null);
                            } else {
                                dbConn.commit();
                                dbConn.setAutoCommit(bAutoCommit);
                            }
                        } else if (!updated) {
                            throw new EboRuntimeException(null,
                                getRsrcBundleMgr(),
                                g_exbdlid, "13", emd.getTableName(), null);
                        }
                    }

                    if (siUpdate > 0) {
                        // Example: updates of 1, 0 and 1 rows without concurrency columns give 2;
                        // with concurrency columns the 0 would have thrown instead.
                        result += siUpdate;
                    }
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            //////////////////////////////////////////////////
            // SQLException occurred updating. This can happen simply
            // because the record to be updated is not present in the table.
            // At this point there is no way to fully qualify the row, it must
            // be considered a failed write operation.
            //////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "4", null, null);
        }

        // Total rows updated across the batch.
        return result;
    }

    /**
     * Remove a EbiElement.
     *
     * @param elementType the requested element type qualified name
     *                    ex. com.x.y.class
     * @param ebMetadata the EbiElementMeta
     * @param kToDel     the key of the element to remove
     *
     * @exception  EboUnrecoverableSystemException thrown if no data accessor is
     *                                            available to persist the
     *                                            object
     *
     * @return int the status
     *
     */
    public int remove(String elementType, EbiElementMeta ebMetadata,
        EbiKey kToDel) throws EboUnrecoverableSystemException {

        // The delete count, returned as is; 0 when no row matched, without an exception.
        int result = 0;

        // Type, metadata and key are all required; a missing key would turn the delete into an
        // unbounded statement.
        if (elementType == null || ebMetadata == null || kToDel == null) {
            //////////////////////////////////////////////////////////////////
            // Key can't be null.
            //////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // Builds "DELETE FROM <table>" and lets the metadata append the WHERE clause for this key.
        String delString = ((EbiJdbcElementMeta)ebMetadata).appendWhereClause(
            getDeleteString((EbiJdbcElementMeta)ebMetadata), kToDel);

        if (EboStringMisc.isEmpty(delString)) {
            ////////////////////////////////////////////////////////
            //Delete Query string required.";
            ////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "13", delString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                dbConn = getConnection();
                ps = dbConn.prepareStatement(delString);

                // Key values are bound in getKeyNames order from parameter 1, so the appended
                // WHERE clause must list the names in the same order.
                String[] keyNames = kToDel.getKeyNames();

                for (int i = 0; i < keyNames.length; i++) {
                    Object v = kToDel.getKeyValue(keyNames[i]);

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "7", keyNames[i], v.toString()));
                    }

                    // setSearchKey chooses the setter from each value's runtime type.
                    setSearchKey(ps, i + 1, v);
                }

                result = ps.executeUpdate();

                // -1 is treated as a failed delete.
                if (result == -1) {
                    throw new EboRuntimeException(getRsrcBundleMgr(),
                        g_exbdlid, "5");
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            /////////////////////////////////////////////////////////////////////
            // SQLException occurred updating. This can happen simply
            // because the record to be updated is not present in the table.
            // At this point there is no way to fully qualify the row, it must
            // be considered a failed write operation.
            /////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "5", null, null);
        }

        // Rows deleted.
        return result;
    }

    /**
     * Remove collection of EbiElements.
     *
     * @param elementType the requested element type qualified name
     *        ex. com.x.y.class
     * @param ebMetadata the EbiElementMeta
     * @param keys the keys of the elements to remove
     *
     * @exception  EboUnrecoverableSystemException thrown if no data accessor
     *                                            is available to persist the
     *                                            object
     *
     * @return int the status
     *
     */
    public int remove(String elementType, EbiElementMeta ebMetadata, EbiKey[] keys)
        throws EboUnrecoverableSystemException {

        // A null or empty key array is rejected before any connection is opened.
        if (elementType == null || ebMetadata == null || keys == null
                || keys.length == 0) {
            //////////////////////////////////////////////////////////////////
            // Keys is null or empty.
            //////////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        int result = 0;

        // Statements are cached by full delete SQL text, so keys that produce the same WHERE
        // clause share one prepared statement.
        HashMap psKeys0 = new HashMap(11);

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                // One connection for all keys; an exception stops the loop and earlier deletes are
                // not undone by this method.
                dbConn = getConnection();

                for (int i = 0; i < keys.length; i++) {
                    EbiKey key = keys[i];

                    // The WHERE clause is built per key because keys may name different columns.
                    String delString = ((EbiJdbcElementMeta)ebMetadata).appendWhereClause(
                            getDeleteString((EbiJdbcElementMeta)ebMetadata), key);

                    if (EboStringMisc.isEmpty(delString)) {
                        ////////////////////////////////////////////////////////
                        // Delete Query string required.";
                        ////////////////////////////////////////////////////////
                        throw new EboApplicationException(null,
                            getRsrcBundleMgr(),
                            g_exbdlid, "10");
                    }

                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "13", delString));
                    }

                    // A cache hit reuses the statement and only rebinds the parameters below.
                    ps = (PreparedStatement)psKeys0.get(delString);

                    if (ps == null) {
                        ps = dbConn.prepareStatement(delString);
                        psKeys0.put(delString, ps);
                    }

                    // The key's values are bound from position 1, overwriting the previous key's
                    // bindings on a shared statement.
                    String[] keyNames = key.getKeyNames();

                    for (int j = 0; j < keyNames.length; j++) {
                        Object v = key.getKeyValue(keyNames[j]);

                        if (getLog().isTrace()) {
                            getLog().trace(getRsrcBundleMgr().buildMessage(
                                g_bldid,
                                "7", keyNames[j], v.toString()));
                        }

                        setSearchKey(ps, j + 1, v);
                    }

                    int siRemove = ps.executeUpdate();

                    // -1 on any key aborts the remaining deletes.
                    if (siRemove == -1) {
                        throw new EboRuntimeException(getRsrcBundleMgr(),
                            g_exbdlid, "5");
                    }

                    if (siRemove > 0) {
                        // Example: keys deleting 1, 0 and 2 rows give a result of 3.
                        result += siRemove;
                    }
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            ////////////////////////////////////////////////////////////////////
            //SQLException occurred during deletion. This can happen simply
            // because the record to be updated is not present in the table.
            // At this point there is no way to fully qualify the row, it must
            // be considered a failed write operation.
            ////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "5", null, null);
        }

        // Total rows deleted across the keys.
        return result;
    }

    /**
     * Remove elements based on expression. The expression is appended
     * as the WHERE clause of the delete statement.
     *
     * @param elementType the element class qualified name
     * @param ebMetadata the EbiElementMeta
     * @param expr expression query to remove elements
     *
     * @exception EboUnrecoverableSystemException thrown if no data
     *    accessor is available to persist the object
     *
     * @return int the status
     *
     * @see EbiQueryExpression
     *
     */
    public int remove(String elementType, EbiElementMeta ebMetadata,
        EbiQueryExpression expr) throws EboUnrecoverableSystemException {

        // The delete count; 0 when the expression matched nothing.
        int result = 0;

        // The expression is required, so this overload never issues a delete without a WHERE
        // clause.
        if (elementType == null || ebMetadata == null || expr == null) {
            //////////////////////////////////////////////////////////////
            // Query Expression is null, which is a required argument.
            //////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // The expression text is placed after " WHERE " verbatim; it is not parameterized, so it
        // must be complete SQL for the target table.
        String delString = getDeleteString((EbiJdbcElementMeta)ebMetadata,
                expr);

        if (EboStringMisc.isEmpty(delString)) {
            //////////////////////////////////////////////////////////////
            // Delete Query string required.
            //////////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "13", delString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                dbConn = getConnection();
                // No parameters are bound, since all values must already be inside the expression
                // text.
                ps = dbConn.prepareStatement(delString);

                result = ps.executeUpdate();

                // -1 is treated as a failed delete.
                if (result == -1) {
                    throw new EboRuntimeException(getRsrcBundleMgr(),
                        g_exbdlid, "5");
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            /////////////////////////////////////////////////////////////////////
            // SQLException occured during deletion. This can happen simply
            // because the record to be updated is not present in the table.
            // At this point there is no way to fully qualify the row, it must
            // be considered a failed write operation.
            /////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "5", null, null);
        }

        // Rows deleted by the expression.
        return result;
    }

    /**
     * Returns the count of element with key spec'd. Whether or not the key
     * is an optional parameter depends on the concrete implementation.
     *
     * @param elementType the names of the element types
     * @param metaData  the EboElementMetadata
     * @param key        EbiKey
     *
     * @return int count of records with key spec'd if key is not used then all
     *
     * @exception EboUnrecoverableSystemException thrown if no data
     *    accessor is available to persist the object
     */
    public int getCount(String elementType, EbiElementMeta metaData, EbiKey key)
        throws EboUnrecoverableSystemException {

        // Stays 0 unless the count query returns a row.
        int result = 0;

        // The key may be null; whether that counts all rows depends on the metadata's count SQL.
        if (elementType == null || metaData == null) {
            ////////////////////////////////////////////////////////
            // An EbiElementMemento is required.
            ////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // The metadata builds the count select, with placeholders matching the key's names when a
        // key is given.
        String selcntString =
            ((EbiJdbcElementMeta)metaData).getSelectCountSQLString(key);

        if (EboStringMisc.isEmpty(selcntString)) {
            ///////////////////////////////////////////////////////
            // "Select Count String required";
            ///////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "12", selcntString));
        }

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                dbConn = getConnection();
                ps = dbConn.prepareStatement(selcntString);

                String[] keyNames = null;

                if (key != null) {
                    keyNames = key.getKeyNames();
                }

                // Values are bound in getKeyNames order from parameter 1.
                if (keyNames != null && keyNames.length > 0) {
                    for (int i = 0; i < keyNames.length; i++) {
                        Object v = key.getKeyValue(keyNames[i]);

                        if (getLog().isTrace()) {
                            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                                "7", keyNames[i], v.toString()));
                        }

                        setSearchKey(ps, i + 1, v);
                    }
                }

                // The first column of the first row is taken as the count.
                ResultSet rs = ps.executeQuery();
                rs.next();
                result = rs.getInt(1);
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            //////////////////////////////////////////////////////////////////////
            // else "SQLException on find";
            //////////////////////////////////////////////////////////////////////
            getLog().error(sqle);
            // Unlike the other operations, an SQLException here is logged at error level and
            // raised as EboUnrecoverableSystemException.
            throw new EboUnrecoverableSystemException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "12");
        }

        return result;
    }

    /**
     * Returns the result of the eql arg executed
     *
     * @param query EbiMetaDataQuery
     *
     * @return Collection<EbiElementMemento> list of mementos
     *
     * @exception EboUnrecoverableSystemException thrown if no data accessor
     *    is available to persist the object
     *
     * @see  EbiQueryExpression
     *
     */
    public Collection find(EbiMetaDataQuery query)
        throws EboUnrecoverableSystemException {

        // Collects mementos across all rows; empty when nothing matches.
        Collection result = new ArrayList();

        if (query == null) {
            ///////////////////////////////////////////////
            // EbiQueryExpression specified was null.
            ///////////////////////////////////////////////
            throw new EboApplicationException(null,
                getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // The query names one or more element types; the selected columns reference them by name.
        Collection cElements = query.getElementTypes();

        if (cElements == null || cElements.size() == 0) {
            ///////////////////////////////////////////////
            //   An Element Type must be specified.
            ///////////////////////////////////////////////
            throw new EboApplicationException(null,
                getRsrcBundleMgr(),
                g_exbdlid, "61");
        }

        Collection cMetas = query.getElementMetas();

        // Types and metas are paired by iteration order, so both collections must have the same
        // size and order.
        if (cMetas == null || cMetas.size() != cElements.size()) {
            ///////////////////////////////////////////////
            //   Invalid element meta data.
            ///////////////////////////////////////////////
            throw new EboApplicationException(null,
                getRsrcBundleMgr(),
                g_exbdlid, "62");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "8", "EboJdbcDataAccessor.find(query)", cElements.toString()));
        }

        // The query supplies complete SQL; this method only binds parameters and reads results.
        String queryString = query.getQueryString();

        if (EboStringMisc.isEmpty(queryString)) {
            ////////////////////////////////////////////////////////
            // "Select Query String required";
            ////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "14", queryString));
        }

        // One QueryElement per type, at the same index as the type's name in typeList.
        QueryElement[] aElements = new QueryElement[cElements.size()];
        ArrayList typeList = new ArrayList(cElements.size());

        Iterator it = cElements.iterator();
        // Advances in step with the type iterator so each type gets its paired metadata.
        Iterator metaIt = cMetas.iterator();
        int cnt = 0;

        while (it.hasNext()) {
            typeList.add((String)it.next());
            // Every type starts with the query's hierarchical flag; only the last one is switched
            // off below.
            QueryElement qel = new QueryElement(query.isHierarchical());
            // The metadata must be JDBC element metadata.
            qel.meta = (EbiJdbcElementMeta)metaIt.next();

            String[] keyCols = qel.meta.getPrimaryKeys();
            String[] ccCols = qel.meta.getConcurrencyColumns();

            if (keyCols != null && keyCols.length > 0) {
                // Types with key columns get their original-key snapshot taken when their memento
                // is emitted.
                qel.usesPrimaryKeys = true;
                qel.pkeys = keyCols;
            }

            if (ccCols != null && ccCols.length > 0) {
                // Types with concurrency columns get their snapshot taken the same way.
                qel.usesConcurrency = true;
                qel.concols = ccCols;
            }

            aElements[cnt] = qel;
            cnt++;
        }

        // the last element type is never treated as hierarchical
        aElements[cElements.size() - 1].isHierarchical = false;

        try {
            PreparedStatement ps = null;
            Connection dbConn = null;

            try {
                dbConn = getConnection();
                // One connection per find, closed in the finally block.
                ps = dbConn.prepareStatement(queryString);

                // Row limits, fetch size, timeout and similar options are applied before
                // execution; unsupported ones are logged, not thrown.
                applyStatementOptions(query, ps);

                // In-parameters are only bound for queries implementing EbiJdbcQuery.
                setInParameters(query, ps);

                ResultSet rs = ps.executeQuery();

                // Each row may yield one memento per element type, as in a join;
                // getSelectedProperties fills them and adds the ones to keep to result.
                while (rs.next()) {
                    // The QueryElement array carries per-type state between rows, which is why
                    // clear() must follow every row.
                    getSelectedProperties(query, rs, result, aElements,
                        typeList);

                    // initialize all temp objects
                    for (int i = 0; i < aElements.length; i++) {
                        // clear() drops this row's memento; hierarchical types keep it as oldMem
                        // so the next row can skip a repeat.
                        aElements[i].clear();
                    }
                }
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (dbConn != null) {
                    dbConn.close();
                }
            }
        } catch (SQLException sqle) {
            //////////////////////////////////////////////////////////////////////
            // else "SQLException on find";
            //////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            // The query string is included in the wrapped exception to identify the failing
            // statement.
            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "6", queryString, "");
        }

        return result;
    }

    /**
     * Runs a query and returns {ResultSet, Connection, PreparedStatement} still open; the caller
     * owns all three and must close them, for example the connection through closeConnection.
     */
    public Object[] findResultSet(EbiQuery query)
        throws EboUnrecoverableSystemException {

        // Fixed order: 0 result set, 1 connection, 2 statement.
        Object[] result = new Object[3];

        ResultSet rs = null;
        Connection dbConn = null;
        PreparedStatement ps = null;

        if (query == null) {
            ///////////////////////////////////////////////
            // EbiQueryExpression specified was null.
            ///////////////////////////////////////////////
            throw new EboApplicationException(null,
                getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        // The query supplies complete SQL; only in-parameters and statement options are applied
        // here.
        String queryString = query.getQueryString();

        if (EboStringMisc.isEmpty(queryString)) {
            ////////////////////////////////////////////////////////
            // "Select Query String required";
            ////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "10");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "14", queryString));
        }

        try {
            dbConn = getConnection();
            ps = dbConn.prepareStatement(queryString);

            // Options apply only to EbiJdbcQuery instances; other queries run with driver
            // defaults.
            applyStatementOptions(query, ps);

            setInParameters(query, ps);

            // The result set is not read here; iteration and closing are up to the caller.
            rs = ps.executeQuery();
        } catch (SQLException sqle) {
            //////////////////////////////////////////////////////////////////////
            // else "SQLException on find";
            //////////////////////////////////////////////////////////////////////
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }

            // An SQLException while preparing or executing is wrapped with the query string.
            throw new EboRuntimeException(sqle, getRsrcBundleMgr(),
                g_exbdlid, "6", queryString, "");
        }

        result[0] = rs;
        result[1] = dbConn;
        result[2] = ps;

        // All three resources are returned open.
        return result;
    }

    /**
     * Runs raw SQL with no parameters and returns {ResultSet, Connection, PreparedStatement} open
     * for the caller to close; an SQLException propagates unwrapped.
     */
    public Object[] executeQuery(String sql)
        throws SQLException, EboUnrecoverableSystemException {

        Object[] result = new Object[3];

        Connection dbConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // A null or empty string is rejected before a connection is taken.
        if (sql == null || sql.length() == 0) {
            ////////////////////////////////////////////////////////
            // "Select Query String required";
            ////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "16", sql));
        }

        // A fresh connection from the service locator; it stays open after this method returns.
        dbConn = getConnection();
        ps = dbConn.prepareStatement(sql);
        rs = ps.executeQuery();

        // Same layout as findResultSet: 0 result set, 1 connection, 2 statement.
        result[0] = rs;
        result[1] = dbConn;
        result[2] = ps;

        return result;
    }

    /**
     * Runs raw update SQL with no parameters; statement and connection are closed on every path
     * and an SQLException propagates unwrapped.
     */
    public int executeUpdate(String sql)
        throws SQLException, EboUnrecoverableSystemException {

        Connection dbConn = null;
        PreparedStatement ps = null;
        int result = 0;

        // A null or empty string is rejected before a connection is taken.
        if (sql == null || sql.length() == 0) {
            ////////////////////////////////////////////////////////
            // "Update Query String required";
            ////////////////////////////////////////////////////////
            throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_exbdlid, "1");
        }

        if (getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                "17", sql));
        }

        try {
            dbConn = getConnection();
            ps = dbConn.prepareStatement(sql);

            // Returns the driver's update count as is.
            result = ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            if (dbConn != null) {
                dbConn.close();
            }
        }

        return result;
    }

    /**
     * Closes a connection handed out by findResultSet or executeQuery; a null is ignored and a
     * close failure is only traced, never thrown.
     */
    public void closeConnection(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException sqle) {
            if (getLog().isTrace()) {
                getLog().logStackTrace(sqle);
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    // Private Methods
    //////////////////////////////////////////////////////////////////

    private void setInParameters(EbiQuery query, PreparedStatement ps)
        throws SQLException {

        // Only JDBC queries carry in-parameters; any other query leaves the statement unbound.
        if (!(query instanceof EbiJdbcQuery)) {
            return;
        }

        EbiJdbcQuery jdbcQ = (EbiJdbcQuery)query;
        // Each entry is an Object[] {property name, data-type string, value}; entry i binds
        // parameter i + 1, e.g. three entries fill parameters 1 to 3.
        Object[] inArray = jdbcQ.getInParameters();

        if (inArray == null) {
            return;
        }

        for (int i = 0; i < inArray.length; i++) {
            Object[] record = (Object[])inArray[i];
            String sPropertyName = (String)record[0];
            String sPropertyDataType = (String)record[1];

            // The data-type string picks the setter, so a value whose class disagrees with it
            // fails with ClassCastException.
            setPropertyValue(ps, i + 1, record[2], sPropertyName,
                sPropertyDataType);
        }
    }

    /**
     * Sets the parameter values on the PreparedStatement supplied.
     * LOB columns are skipped when the insert uses EMPTY_BLOB()/EMPTY_CLOB().
     */
    private void setProperties(PreparedStatement ps, EbiElementMemento memento,
        boolean bHasLobs, char[] lobCols) {

        EbiElementMeta emd = memento.getElementMeta();
        // Rows are {name, data type}; this order must match the insert SQL's placeholder order.
        String[][] aProperties = emd.getWriteablePropertyMeta();

        // The parameter index runs separately from j because skipped LOB columns consume no
        // placeholder: properties A, B (LOB), C bind A at 1 and C at 2.
        int ndx = 1;

        try {
            for (int j = 0; j < aProperties.length; j++) {
                // lobCols is parallel to the writeable property array because findLobColumns
                // builds it from the same array, so index j names the same property in both.
                if (bHasLobs && (lobCols[j] == BLOB_CHAR || lobCols[j] == CLOB_CHAR)) {
                    continue;
                }

                String sPropertyName = aProperties[j][0];
                String sPropertyDataType = aProperties[j][1];
                Object obj = memento.getProperty(sPropertyName);

                // A null property value binds SQL NULL for most types, but a null Boolean binds
                // the text "false".
                setPropertyValue(ps, ndx, obj, sPropertyName,
                    sPropertyDataType);
                ndx++;
            }
        } catch (Exception e) {
            if (getLog().isTrace()) {
                getLog().logStackTrace(e);
            }

            // Every failure, SQLException included, is wrapped in EboRuntimeException, so the
            // callers' SQLException handlers never see binding errors.
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_exbdlid,
                "7", null, null);
        }
    }

    /**
     * Sets the modified property values on the PreparedStatement supplied.
     */
    private void setModifiedProperties(PreparedStatement ps, EbiElementMemento memento,
        Collection ccCol, List vLobValues) {

        // Metadata supplies data types for changed properties, primary keys and concurrency
        // columns alike.
        EbiElementMeta emd = (EbiJdbcElementMeta)memento.getElementMeta();
        String[] aPrimaryKeys = emd.getPrimaryKeys();

        // ndx is the SQL parameter index; siCount walks the LOB locator list in step with the LOB
        // placeholders.
        int ndx = 1;
        int siCount = 0;

        try {
            // The same getPropertyNames order that getUpdateString used to write the SET list is
            // walked again, so placeholders and bindings line up.
            Collection col = memento.getPropertyNames();

            for (Iterator it = col.iterator(); it.hasNext();) {
                String key = (String)it.next();
                Object obj;

                ////////////////////////////////////////////////////////////
                // here's where changes are checked
                ////////////////////////////////////////////////////////////
                if (!memento.isModified(key) && !memento.isNew(key) &&
                        !memento.isRemoved(key) && !memento.isNullified(key)) {
                    // Unflagged properties have no placeholder in the SET list and are skipped
                    // without advancing ndx.
                    continue;
                }

                String sPropertyName = key;

                String sPropertyDataType = emd.getPropertyDataType(sPropertyName);

                // LOB typing applies only when LOB handling is on; otherwise LOB-typed values go
                // through setPropertyValue as streams.
                if (m_useLob && (sPropertyDataType.equals("LongVarChar") ||
                        sPropertyDataType.equals("LongVarBinary"))) {
                    if (memento.isNullified(sPropertyName)) {
                        // A nullified LOB was written as an EMPTY_ literal with no placeholder and
                        // left out of the LOB list, so neither ndx nor siCount advances.
                        continue;
                    }

                    obj = memento.getProperty(sPropertyName);
                    // The locator at siCount belongs to this property because getUpdateString
                    // listed LOB names in this same property order.
                    setLobPropertyValue(ps, ndx, obj, sPropertyName,
                        sPropertyDataType, vLobValues.get(siCount));
                    siCount++;
                } else {
                    obj = memento.getProperty(sPropertyName);
                    setPropertyValue(ps, ndx, obj, sPropertyName,
                        sPropertyDataType);
                }

                // Advanced once per bound SET placeholder, including LOB ones.
                ndx++;
            }

            ////////////////////////////////////////////////////////////
            // primary keys next
            ////////////////////////////////////////////////////////////
            for (int j = 0; j < aPrimaryKeys.length; j++) {
                // The WHERE clause binds original key values, so an update that changes a key
                // finds the row by its old key: ID changed from 5 to 7 binds 5 here and 7 in the
                // SET list.
                String sPropertyName = aPrimaryKeys[j];

                Object obj = memento.getOriginalProperty(sPropertyName);

                // A key never snapshotted, such as on a memento not created or loaded through this
                // accessor, has no original value and is rejected.
                if (obj == null) {
                    //////////////////////////////////////////////////////////
                    // Property value required on column
                    //////////////////////////////////////////////////////////
                    throw new EboApplicationException(null,
                        getRsrcBundleMgr(),
                        g_exbdlid, "11", sPropertyName, null);
                }

                String sPropertyDataType = emd.getPropertyDataType(sPropertyName);
                setPropertyValue(ps, ndx, obj, sPropertyName,
                    sPropertyDataType);
                ndx++;
            }

            // Concurrency values come last, in the collection's order, matching
            // appendConcurrencyColumns which iterated the same collection.
            if (ccCol != null && !ccCol.isEmpty()) {
                for (Iterator it = ccCol.iterator(); it.hasNext();) {
                    String s = (String)it.next();
                    String sPropertyName = s;
                    // The snapshot value, not the current one, is bound, so the update only hits a
                    // row still holding what was last loaded or stored.
                    Object obj = memento.getConcurrencyProperty(sPropertyName);

                    String sPropertyDataType = emd.getPropertyDataType(sPropertyName);
                    setPropertyValue(ps, ndx, obj, sPropertyName,
                        sPropertyDataType);
                    ndx++;
                }
            }
        } catch (Exception e) {
            if (getLog().isTrace()) {
                getLog().logStackTrace(e);
            }

            // All failures, including the application exception for a missing key, are wrapped
            // into one EboRuntimeException.
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_exbdlid,
                "7", null, null);
        }
    }

    /**
     * Loads the element with the properites obtained from the resultset.
     */
    private void getProperties(ResultSet rs, EbiElementMemento memento)
        throws SQLException {

        EbiElementMeta emd = memento.getElementMeta();
        // The full property list, not only writeable properties, is read, so the select must
        // return every property column.
        String[][] aProperties = emd.getPropertyMeta();

        for (int j = 0; j < aProperties.length; j++) {
            String[] record = aProperties[j];
            // Result-set columns are 1-based while the meta array is 0-based.
            int ndx = j + 1; // resultset is 1 indexed

            // The memento slot comes from getPropertyIndex, so the meta order and the memento's
            // own index order may differ.
            getPropertyValue(memento, ndx, emd.getPropertyIndex(record[0]),
                rs, record[1]);
        }
    }

    /**
     * Loads the element(s) with the selected properites obtained from
     * the resultset.
     */
    private void getSelectedProperties(EbiMetaDataQuery query, ResultSet rs,
        Collection dest, QueryElement[] info, ArrayList aTypes)
        throws SQLException {

        // Each entry is Object[] {element type name, 1-based property index}; the entry's position
        // gives its result-set column.
        Iterator itElemType = query.getSelectedColumnIndices().iterator();
        // Counts result-set columns, advanced once per entry whether or not it is used.
        int rsColumnIndex = 1; // resultset is 1 indexed

        // One log array is reused for every column to avoid allocations in the row loop.
        Object[] logData = new Object[] {
            "EboJdbcDataAccessor.getSelectedProperties():", "", ""
        };

        while (itElemType.hasNext()) {
            // this is the column in the resultset
            Object[] ooa = (Object[])itElemType.next();
            String sElemType = (String)ooa[0];

            // Looks up the QueryElement by type name; the index is the one find assigned.
            int dx = aTypes.indexOf(sElemType);

            if (dx < 0) {
                // A column for a type not in the query's element list is skipped, but the column
                // counter still moves on.
                rsColumnIndex++;
                continue;
            }

            EbiJdbcElementMeta emeta = info[dx].meta;

            // this is the column in the memento only
            int indx = ((Integer)ooa[1]).intValue();

            // Property metadata is cached statically by type name, so the first metadata seen for
            // a type serves every later query.
            String[][] md = getMetaProperties(sElemType, emeta);
            EbiElementMemento mem = info[dx].mem;

            // The memento for a type is created on its first column in this row and reused for the
            // type's remaining columns.
            if (mem == null) {
                mem = getMemento(sElemType,
                        emeta);
                info[dx].mem = mem;
            }

            if (getLog().isTrace()) {
                logData[1] = Integer.toString(rsColumnIndex);
                logData[2] = new StringBuffer().append(sElemType).append(": ").append(Integer.toString(indx)).toString();
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "9",
                    logData));
            }

            // indx is 1-based, so md[indx - 1] holds that property's data type, e.g. index 3 reads
            // row 2 of the meta table.
            getPropertyValue(mem, indx, rsColumnIndex, rs,
                md[indx - 1][1]);
            rsColumnIndex++;
        }

        // After all columns are read, each type's memento is either dropped, skipped as a repeat
        // or added to the result.
        for (int dxx = 0; dxx < info.length; dxx++) {
            QueryElement qel = info[dxx];

            if (isNullMemento(qel, dxx)) {
                // An all-null memento, typical of an unmatched outer-join side, is discarded and
                // not added.
                qel.mem = null;
            } else {
                // For hierarchical types a memento equal to the previous row's is skipped, so a
                // parent repeated across child rows is added once.
                if (qel.isHierarchical && isDuplicateMemento(qel)) {
                    continue;
                } else {
                    // Added before the key and concurrency snapshots, which still land on the same
                    // object in the result.
                    dest.add(qel.mem);
                }

                if (qel.usesPrimaryKeys) {
                    loadPrimaryKeyColumns(qel.mem, qel.pkeys);
                }

                if (qel.usesConcurrency) {
                    loadConcurrencyColumns(qel.mem, qel.concols);
                }

                if (getLog().isTrace()) {
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "4", "EboJdbcDataAccessor.find()", qel.mem.toString()));
                }
            }
        }
    }

    /**
     * The first element type is always kept; any other is null when every property it holds is
     * null.
     */
    private boolean isNullMemento(QueryElement qel, int n) {
        if (n == 0) {
            return false;
        }

        EbiElementMemento mem = qel.mem;
        // Iterates all property names of the memento, not only the columns selected in this row.
        Iterator it = mem.getPropertyNames().iterator();

        while (it.hasNext()) {
            String name = (String)it.next();
            Object val = mem.getProperty(name);

            if (val != null) {
                return false;
            }
        }

        // Every property was null.
        return true;
    }

    /**
     * Repeat detection compares only with the immediately previous row's memento, using the
     * memento's equals.
     */
    private boolean isDuplicateMemento(QueryElement qel) {
        // Without a previous memento, as on the first row or for non-hierarchical types, nothing
        // counts as a repeat.
        if (qel.mem == null || qel.oldMem == null) {
            return false;
        }

        return qel.mem.equals(qel.oldMem);
    }

    /**
     * Populates the specified property of the element with data
     * from the result set.
     */
    private void getPropertyValue(EbiElementMemento memento, int pndx,
        int ndx, ResultSet rs, String sDataType)
        throws SQLException {
        // The data-type string selects the getter; an unrecognised type leaves the property unset.
        if (sDataType.equals("String")) {
            memento.setProperty(pndx, rs.getString(ndx));
        } else if (sDataType.equals("Timestamp")) {
            memento.setProperty(pndx, rs.getTimestamp(ndx));
        } else if (sDataType.equals("Integer")) {
            // getInt returns 0 for SQL NULL, so a null Integer or Long column loads as 0, not
            // null.
            memento.setProperty(pndx, new Integer(rs.getInt(ndx)));
        } else if (sDataType.equals("Long")) {
            memento.setProperty(pndx, new Long(rs.getLong(ndx)));
        } else if (sDataType.equals("Boolean")) {
            // Booleans are stored as text; new Boolean(String) yields true only for "true" in any
            // case, so NULL or other text loads as false.
            String z = rs.getString(ndx);
            memento.setProperty(pndx, new Boolean(z));
        } else if (sDataType.equals("LongVarChar")) {
            if (m_useLob) {
                // With LOB handling on, the CLOB is copied to a String; a null CLOB stays null.
                memento.setProperty(pndx, copyClobToString(rs.getClob(ndx)));
            } else {
                // Without LOB handling the text is read directly as a String.
                memento.setProperty(pndx, rs.getString(ndx));
            }
        } else if (sDataType.equals("LongVarBinary")) {
            if (m_useLob) {
                // With LOB handling on, the BLOB content is copied to a byte array; a null BLOB
                // stays null.
                memento.setProperty(pndx,
                    copyBlobToByteArray(rs.getBlob(ndx)));
            } else {
                // Without LOB handling the binary stream is drained into a byte array; a null
                // stream yields null.
                memento.setProperty(pndx,
                    copyStreamToByteArray(rs.getBinaryStream(ndx)));
            }
        } else if (sDataType.equals("BigDecimal")) {
            // BigDecimal columns keep SQL NULL as null.
            memento.setProperty(pndx, rs.getBigDecimal(ndx));
        }
    }

    /**
     * Binds key values by runtime type: String, Integer, Long and BigDecimal have their own
     * setters, and any other value reaches the final branch through a String cast, so a null binds
     * as setString(pindex, null).
     */
    private void setSearchKey(PreparedStatement ps, int pindex, Object obj)
        throws SQLException {

        if (obj instanceof String) {
            ps.setString(pindex, (String)obj);
        } else if (obj instanceof Integer) {
            ps.setInt(pindex, ((Integer)obj).intValue());
        } else if (obj instanceof Long) {
            ps.setLong(pindex, ((Long)obj).longValue());
        } else if (obj instanceof BigDecimal) {
            ps.setBigDecimal(pindex, (BigDecimal)obj);
        } else {
            ps.setString(pindex, (String)obj);
        }
    }

    /**
     * Sets the parameters in the provided PreparedStatement with
     * the a provided elements property value.
     */
    private void setPropertyValue(PreparedStatement ps, int ndx, Object obj,
        String sPropertyName, String sPropertyDataType) throws SQLException {

        // Read once so the many branches below do not query the logger again.
        boolean trace = getLog().isTrace();

        // Log layout is {parameter index, property name, value text}; only the value slot changes
        // per branch.
        Object[] logData = {
            Integer.toString(ndx), sPropertyName, ""
        };

        if (sPropertyDataType.equals("String")) {
            String s = (String)obj;

            if (s == null) {
                logData[2] = _NULL_;
                // A null String binds SQL NULL typed CHAR.
                ps.setNull(ndx, Types.CHAR);
            } else {
                logData[2] = s;
                ps.setString(ndx, s);
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }

        } else if (sPropertyDataType.equals("Timestamp")) {
            Timestamp t = (Timestamp)obj;

            if (t == null) {
                logData[2] = _NULL_;
                ps.setNull(ndx, Types.TIMESTAMP);
            } else {
                // For a dbms without nanosecond support the nanos are zeroed on the memento's own
                // Timestamp object, not a copy.
                if (!m_dbmsHasNano) {
                    t.setNanos(0);
                } else if (m_dbmsTruncateNano) {
                    // keep only the two leading digits of the nanos field
                    String sNano = new StringBuffer("00000000").append(
                            String.valueOf(t.getNanos())).toString();
                    // Keeps the two leading digits of the nine-digit nanos field: 123456789 pads
                    // to "00000000123456789", the substring from length-9 to length-7 is "12", and
                    // "120000000" is set, i.e. hundredths of a second.
                    t.setNanos(Integer.parseInt(
                            new StringBuffer(sNano.substring(sNano.length() -
                                        9, sNano.length() - 7)).append(
                                "0000000").toString()));
                }

                logData[2] = t.toString();
                // The Timestamp bound is the same object held in the memento, including any nanos
                // change above.
                ps.setTimestamp(ndx, t);
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }

        } else if (sPropertyDataType.equals("Integer")) {
            Integer i = (Integer)obj;

            if (i == null) {
                logData[2] = _NULL_;
                // A null Integer binds SQL NULL typed INTEGER.
                ps.setNull(ndx, Types.INTEGER);
            } else {
                logData[2] = i.toString();
                ps.setInt(ndx, i.intValue());
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }

        } else if (sPropertyDataType.equals("Long")) {
            Long l = (Long)obj;

            if (l == null) {
                logData[2] = _NULL_;
                // A null Long binds SQL NULL typed BIGINT.
                ps.setNull(ndx, Types.BIGINT);
            } else {
                logData[2] = l.toString();
                ps.setLong(ndx, l.longValue());
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }

        } else if (sPropertyDataType.equals("Boolean")) {
            Boolean bool = (Boolean)obj;

            if (bool == null) {
                logData[2] = "false";
                // A null Boolean is stored as the text "false", not SQL NULL, matching
                // getPropertyValue which reads NULL back as false.
                ps.setString(ndx, "false");
            } else {
                logData[2] = bool.toString();
                // Booleans are written as "true" or "false" text.
                ps.setString(ndx, bool.toString());
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }

        } else if (sPropertyDataType.equals("LongVarChar")) {
            String stringVal = (String)obj;

            // Both null and empty text bind SQL NULL typed CHAR.
            if (EboStringMisc.isEmpty(stringVal)) {
                logData[2] = _NULL_;
                ps.setNull(ndx, Types.CHAR);
            } else {
                logData[2] = stringVal;

                /* see JDBC api UnicodeStream deprecation */
                if (getDbmsName().equals("DB2") ||
                        getDbmsName().equals("Oracle") ||
                        getDbmsName().equals(
                            "Adaptive Server Enterprise") ||
                        getDbmsName().equals("MySQL") || (getDbmsName().equals(
                                "SQL Server") &&
                            getDriverName().equals("Microsoft"))) {
                    // For the listed dbms names a character stream carries the text, with the
                    // length in characters.
                    ps.setCharacterStream(ndx, new StringReader(stringVal),
                        stringVal.length());
                } else if (EboStringMisc.getEncoding(stringVal).equals(
                            "iso-8859-1")) {
                    // Text judged iso-8859-1 goes as an ASCII stream of getBytes(), which uses the
                    // platform default charset.
                    ByteArrayInputStream bis = new ByteArrayInputStream(stringVal.getBytes());
                    // available() on a fresh ByteArrayInputStream is the full array length, so the
                    // whole text is sent.
                    ps.setAsciiStream(ndx, bis, bis.available());
                } else {
                    // All other text goes through the deprecated Unicode stream setter with the
                    // stream's available byte count.
                    EboUnicodeStringBufferInputStream ebis = new EboUnicodeStringBufferInputStream(stringVal);
                    ps.setUnicodeStream(ndx, ebis, ebis.available());
                }
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }

        } else if (sPropertyDataType.equals("LongVarBinary")) {
            byte[] b = (byte[])obj;

            if (b == null || b.length == 0) {
                logData[2] = _NULL_;
                // Both null and empty arrays bind SQL NULL typed BINARY.
                ps.setNull(ndx, Types.BINARY);
            } else {
                // The log shows the array's identity string, not its content.
                logData[2] = b.toString();
                ByteArrayInputStream bis = new ByteArrayInputStream(b);

                // The whole array is streamed; available() equals its length.
                ps.setBinaryStream(ndx, bis, bis.available());
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }

        } else if (sPropertyDataType.equals("BigDecimal")) {
            BigDecimal bigDecimal = (BigDecimal)obj;

            if (bigDecimal == null) {
                logData[2] = _NULL_;
                ps.setNull(ndx, Types.NUMERIC);
            } else {
                logData[2] = bigDecimal.toString();
                // BigDecimal keeps its scale as given.
                ps.setBigDecimal(ndx, bigDecimal);
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }
        }
    }

    /**
     * Sets the parameters in the provided PreparedStatement with
     * the a provided elements property value.
     */
    private void setLobPropertyValue(PreparedStatement ps, int ndx, Object obj,
        String sPropertyName, String sPropertyDataType, Object lob)
        throws Exception {

        // Read once for the two branches.
        boolean trace = getLog().isTrace();

        Object[] logData = {
            Integer.toString(ndx), sPropertyName, ""
        };

        // Only LongVarChar and LongVarBinary are handled; other types bind nothing.
        if (sPropertyDataType.equals("LongVarChar")) {
            String s = (String)obj;

            if (s == null) {
                logData[2] = _NULL_;
                // A null string binds SQL NULL typed CLOB instead of writing the locator.
                ps.setNull(ndx, Types.CLOB);
            } else {
                logData[2] = s;
                // The text is written into the fetched locator first, and the locator itself is
                // then bound as the parameter value.
                setClobValue((Clob)lob, s);
                ps.setClob(ndx, (Clob)lob);
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }
        } else if (sPropertyDataType.equals("LongVarBinary")) {
            byte[] b = (byte[])obj;

            if (b == null || b.length == 0) {
                logData[2] = _NULL_;
                // Null or empty content binds SQL NULL typed BLOB.
                ps.setNull(ndx, Types.BLOB);
            } else {
                logData[2] = b.toString();
                // The bytes are written into the locator, which is then bound as the parameter
                // value.
                setBlobValue((Blob)lob, b);
                ps.setBlob(ndx, (Blob)lob);
            }

            if (trace) {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                    "10", logData));
            }
        }
    }

    /**
     * Writes bytes into a driver BLOB through a no-argument getBinaryOutputStream method found by
     * reflection on its runtime class; a class without it throws NoSuchMethodException to the
     * caller.
     */
    private void setBlobValue(Blob blob, byte[] bites)
        throws Exception {

        // The length before writing decides whether leftover old bytes must be trimmed afterwards.
        long origBlobLength = blob.length();

        Class blobClass = blob.getClass();
        Method sbv = blobClass.getMethod("getBinaryOutputStream", null);
        OutputStream os = (OutputStream)sbv.invoke(blob, null);
        // Writing starts at the beginning of the LOB, so longer old content keeps its tail unless
        // trimmed.
        os.write(bites);
        os.flush();
        os.close();

        // the trim method requires driver version 9 or higher
        if (getDriverMajor() < ORACLE_DRIVER_WITH_TRIM_METHOD) {
            // Below driver major version 9 no trim is attempted and any longer old content
            // remains.
            return;
        }

        // Example: old length 10 and new length 4 trims to 4; a new length of 10 or more needs no
        // trim.
        if (bites.length >= origBlobLength) {
            return;
        }

        try {
            long l = bites.length;

            // trim(long) is also looked up by reflection; if it is missing only a warning is
            // logged and the old tail stays.
            sbv = blobClass.getMethod("trim", new Class[] { Long.TYPE });
            sbv.invoke(blob, new Object[] { new Long(l) });
        } catch (NoSuchMethodException nsme) {
            if (getLog().isWarning()) {
                getLog().warning(getRsrcBundleMgr().buildMessage(g_bldid,
                    "82"));
            }
        }
    }

    /**
     * Writes text into a driver CLOB through a no-argument getCharacterOutputStream method found
     * by reflection; a class without it throws NoSuchMethodException to the caller.
     */
    private void setClobValue(Clob clob, String str)
        throws Exception {

        // Original length in characters, compared with the new string's length after writing.
        long origClobLength = clob.length();

        Class clobClass = clob.getClass();
        Method scv = clobClass.getMethod("getCharacterOutputStream", null);
        Writer out = (Writer)scv.invoke(clob, null);
        // Writing starts at the beginning of the CLOB, so a shorter new string leaves old
        // characters after it unless trimmed.
        out.write(str);
        out.flush();
        out.close();

        // the trim method requires driver version 9 or higher
        if (getDriverMajor() < ORACLE_DRIVER_WITH_TRIM_METHOD) {
            // Below driver major version 9 no trim is attempted.
            return;
        }

        // Example: old 20 characters and new 8 trims to 8; equal or longer needs no trim.
        if (str.length() >= origClobLength) {
            return;
        }

        try {
            long l = str.length();

            // A missing trim(long) only logs a warning.
            scv = clobClass.getMethod("trim", new Class[] { Long.TYPE });
            scv.invoke(clob, new Object[] { new Long(l) });
        } catch (NoSuchMethodException nsme) {
            if (getLog().isWarning()) {
                getLog().warning(getRsrcBundleMgr().buildMessage(g_bldid,
                    "82"));
            }
        }
    }

    /**
     * Drains a stream into a byte array in 4096-byte chunks; a null stream gives null.
     */
    private byte[] copyStreamToByteArray(InputStream is) {
        if (is == null) {
            return null;
        }

        byte[] bytebuf = new byte[4096];
        int inbytes = 0;

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            // Reading stops at end of stream (-1) or a zero-byte read.
            while ((inbytes = is.read(bytebuf)) > 0) {
                os.write(bytebuf, 0, inbytes);
            }
        } catch (IOException ioe) {
            if (getLog().isError()) {
                getLog().logStackTrace(ioe);
            }
        } finally {
            try {
                // The stream is always closed, and a failure to close is ignored.
                is.close();
            } catch (Exception ex) {
            }
        }

        return os.toByteArray();
    }

    /**
     * Drains a reader into a String in 4096-character chunks; a null reader gives null.
     */
    private String copyStreamToString(Reader in) {
        if (in == null) {
            return null;
        }

        char[] charbuf = new char[4096];
        int inbytes = 0;

        CharArrayWriter out = new CharArrayWriter();

        try {
            // Reading stops at end of stream (-1) or a zero-character read.
            while ((inbytes = in.read(charbuf)) > 0) {
                out.write(charbuf, 0, inbytes);
            }
        } catch (IOException ioe) {
            if (getLog().isError()) {
                getLog().logStackTrace(ioe);
            }
        } finally {
            try {
                in.close();
            } catch (Exception ex) {
            }
        }

        return out.toString();
    }

    /**
     * Return byte array from BLOB
     */
    private byte[] copyBlobToByteArray(Blob blb)
        throws SQLException {
        // A null BLOB column maps to a null property rather than an empty array.
        if (blb == null) {
            return null;
        }

        // The BLOB's binary stream is read fully into memory.
        return copyStreamToByteArray(blb.getBinaryStream());
    }

    private String copyClobToString(Clob cl)
        throws SQLException {
        // A null CLOB column maps to a null property rather than an empty string.
        if (cl == null) {
            return null;
        }

        // The CLOB's character stream is read fully into memory.
        return copyStreamToString(cl.getCharacterStream());
    }

    /**
     * Copies each non-null option from a JDBC query onto the statement; every option is tried on
     * its own, so one failure is logged and the rest are still applied.
     */
    private void applyStatementOptions(EbiQuery query, Statement s) {
        boolean trace = getLog().isTrace();
        Object[] logData = new Object[] {
            "", ""
        };

        EbiJdbcQuery jq;

        try {
            // A query that is not an EbiJdbcQuery fails the cast and the method returns without
            // setting anything.
            jq = (EbiJdbcQuery)query;
        } catch (Exception e) {
            // user just isn't setting anything
            return;
        }

        try {
            if (jq.getMaxRows() != null) {
                if (trace) {
                    logData[0] = "MaxRows";
                    logData[1] = jq.getMaxRows().toString();
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "15", logData));
                }

                // JDBC treats 0 as no row limit.
                s.setMaxRows(jq.getMaxRows().intValue());
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "MaxRows exception: ").append(e.toString()).toString());
            }
        } catch (Error e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer("MaxRows error: ").append(e.toString()).toString());
            }
        }

        try {
            if (jq.getMaxFieldSize() != null) {
                if (trace) {
                    logData[0] = "MaxFieldSize";
                    logData[1] = jq.getMaxFieldSize().toString();
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "15", logData));
                }

                // The JDBC field-size limit in bytes, applied by the driver to certain column
                // types.
                s.setMaxFieldSize(jq.getMaxFieldSize().intValue());
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "MaxFieldSize exception: ").append(e.toString()).toString());
            }
        } catch (Error e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "MaxFieldSize error: ").append(e.toString()).toString());
            }
        }

        try {
            if (jq.getFetchSize() != null) {
                if (trace) {
                    logData[0] = "FetchSize";
                    logData[1] = jq.getFetchSize().toString();
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "15", logData));
                }

                // A hint for how many rows the driver fetches per round trip.
                s.setFetchSize(jq.getFetchSize().intValue());
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "FetchSize exception: ").append(e.toString()).toString());
            }
        } catch (Error e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "FetchSize error: ").append(e.toString()).toString());
            }
        }

        try {
            if (jq.getFetchDirection() != null) {
                if (trace) {
                    logData[0] = "FetchDirection";
                    logData[1] = jq.getFetchDirection().toString();
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "15", logData));
                }

                // Expects one of the JDBC ResultSet fetch-direction constants; others are rejected
                // by the driver and only logged here.
                s.setFetchDirection(jq.getFetchDirection().intValue());
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "FetchDirection exception: ").append(e.toString()).toString());
            }
        } catch (Error e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "FetchDirection error: ").append(e.toString()).toString());
            }
        }

        try {
            if (jq.getEscapeProcessing() != null) {
                if (trace) {
                    logData[0] = "EscapeProcessing";
                    logData[1] = jq.getEscapeProcessing().toString();
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "15", logData));
                }

                // Controls whether the driver rewrites JDBC escape syntax before execution.
                s.setEscapeProcessing(jq.getEscapeProcessing()
                                         .booleanValue());
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "EscapeProcessing exception: ").append(e.toString()).toString());
            }
        } catch (Error e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "EscapeProcessing error: ").append(e.toString()).toString());
            }
        }

        try {
            if (jq.getQueryTimeout() != null) {
                if (trace) {
                    logData[0] = "QueryTimeout";
                    logData[1] = jq.getQueryTimeout().toString();
                    getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                        "15", logData));
                }

                // JDBC timeout in seconds; 0 means no limit.
                s.setQueryTimeout(jq.getQueryTimeout().intValue());
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "QueryTimeout exception: ").append(e.toString()).toString());
            }
        } catch (Error e) {
            if (getLog().isError()) {
                getLog().error(
                    new StringBuffer(
                        "QueryTimeout error: ").append(e.toString()).toString());
            }
        }
    }

    /**
     * After successful updates/inserts load the current primary key property value
     * into the original primary key property for comparison with the next
     * updates/inserts.
     */
    private void loadPrimaryKeyColumns(EbiElementMemento ebMemento,
        String[] aPrimaryKeys) {

        // For each key column present in the memento, the current value is copied into the
        // original slot that later update and LOB statements bind in their WHERE clause; absent
        // names are skipped.
        for (int j = 0; j < aPrimaryKeys.length; j++) {
            String sPrimaryKeyName = aPrimaryKeys[j];

            if (ebMemento.containsProperty(sPrimaryKeyName)) {
                Object obj = ebMemento.getProperty(sPrimaryKeyName);
                ebMemento.setOriginalProperty(sPrimaryKeyName, obj);
            }
        }
    }

    /**
     * After successful updates/inserts load the current concurrency column property
     * value hash for comparison with the next updates/inserts.
     */
    private void loadConcurrencyColumns(EbiElementMemento ebMemento, String[] ccCols) {
        // For each concurrency column present in the memento, the current value is copied into the
        // snapshot bound in the next update's WHERE clause; absent names are skipped.
        for (int j = 0; j < ccCols.length; j++) {
            String sCCName = ccCols[j];

            if (ebMemento.containsProperty(sCCName)) {
                Object obj = ebMemento.getProperty(sCCName);
                ebMemento.setConcurrencyProperty(sCCName, obj);
            }
        }
    }

    /**
     * Appends one " AND name = ?" per concurrency name, in collection order, to an update that
     * already ends in its key WHERE clause.
     */
    private String appendConcurrencyColumns(String updString, Collection cc) {
        StringBuffer sb = new StringBuffer(updString);

        for (Iterator it = cc.iterator(); it.hasNext(); ) {
            String s = (String)it.next();
            // Each added placeholder is bound later by setModifiedProperties from the concurrency
            // snapshot.
            sb = sb.append(new StringBuffer(" AND ").append(s).append(" = ").append(SUBST_CHAR).toString());
        }

        return sb.toString();
    }

    /**
     * Generates an update string from the element provided.
     */
    private Object[] getUpdateString(EbiJdbcElementMeta md, EbiElementMemento ebMemento) {
        // Slot 0 holds the SQL, slot 1 the list of non-nullified LOB names, or null when there are
        // none; both stay null when nothing is to be updated.
        Object[] rcArray = new Object[] { null, null };
        // Filled in property-name order, which setModifiedProperties relies on for the locator
        // list.
        List lobs = new ArrayList(1);
        Collection propNames = ebMemento.getPropertyNames();
        String tableName = md.getTableName();
        boolean bFirst = true;
        boolean bHasLobs = false;

        // Without a table name no SQL is built; store treats the null string as nothing to update.
        if (EboStringMisc.isEmpty(tableName)) {
            if (getLog().isError()) {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "19"));
            }

            return rcArray; //skip this one, as it is not valid
        }

        StringBuffer sb = new StringBuffer();

        sb.append(new StringBuffer("UPDATE ").append(tableName).append(" SET ").toString());

        // The SET list follows getPropertyNames order, which setModifiedProperties walks again
        // when binding.
        for (Iterator it = propNames.iterator(); it.hasNext(); ) {
            String name = (String)it.next();

            // Only properties flagged as modified, new, removed or nullified are written.
            if (!ebMemento.isModified(name) && !ebMemento.isNew(name) &&
                    !ebMemento.isRemoved(name) && !ebMemento.isNullified(name)) {
                continue;
            }

            String propertyDataType = null;
            boolean bIsLob = false;

            // LOB classification happens only when LOB handling is on; otherwise every changed
            // property gets a plain placeholder.
            if (m_useLob) {
                propertyDataType = md.getPropertyDataType(name);

                if (propertyDataType.equals("LongVarBinary")) {
                    bIsLob = true;
                } else if (propertyDataType.equals("LongVarChar")) {
                    bIsLob = true;
                }

                // Nullified LOBs are left out of the list because they get an EMPTY_ literal
                // instead of a locator.
                if (bIsLob && !ebMemento.isNullified(name)) {
                    // only keep track of non-null lobs
                    lobs.add(name);
                    bHasLobs = true;
                }
            }

            // no comma before the first column
            if (bFirst) {
                bFirst = false;
            } else {
                sb.append(", ");
            }

            // nullified lobs are reset to EMPTY_BLOB() or EMPTY_CLOB()
            if (bIsLob && ebMemento.isNullified(name)) {
                // Example: a nullified LongVarBinary property P becomes "P = EMPTY_BLOB()", with
                // no placeholder to bind.
                if (propertyDataType.equals("LongVarBinary")) {
                    sb = sb.append(new StringBuffer(name).append(" = ").append(EMPTY_BLOB).toString());
                } else {
                    sb = sb.append(new StringBuffer(name).append(" = ").append(EMPTY_CLOB).toString());
                }
            } else {
                // Every other changed property gets a placeholder.
                sb = sb.append(new StringBuffer(name).append(" = ").append(SUBST_CHAR).toString());
            }
        }

        // No flagged property was found, so {null, null} is returned and store returns 0.
        if (bFirst) {
            return rcArray;
        }

        sb.append(" WHERE ");

        bFirst = true;

        String[] aPrimaryKeys = md.getPrimaryKeys();

        // Example: table T, changed A, nullified CLOB C and key ID give "UPDATE T SET A = ?, C =
        // EMPTY_CLOB() WHERE ID = ?", with slot 1 still null.
        for (int j = 0; j < aPrimaryKeys.length; j++) {
            if (bFirst) {
                bFirst = false;
            } else {
                sb.append(" AND ");
            }

            sb = sb.append(new StringBuffer(aPrimaryKeys[j]).append(" = ").append(SUBST_CHAR).toString());
        }

        rcArray[UPDATE_SQL_STRING_IDX] = sb.toString();

        // The LOB list is returned only when at least one non-nullified LOB changed.
        if (bHasLobs) {
            rcArray[UPDATE_SQL_LOBCOLS_IDX] = lobs;
        }

        return rcArray;
    }

    /**
     * Sets the given LOB columns to EMPTY_BLOB() or EMPTY_CLOB() on the row found by original key
     * values, so a following locator select returns non-null locators.
     */
    private void initializeLobs(Connection dbConn, EbiJdbcElementMeta md,
        EbiElementMemento ebMemento, List lobKeys)
        throws SQLException {
        String tableName = md.getTableName();
        boolean bFirst = true;
        Iterator it;

        StringBuffer sb = new StringBuffer();

        sb.append(new StringBuffer("UPDATE ").append(tableName).append(" SET ").toString());

        // Columns follow the order of the given list; anything not LongVarBinary is treated as
        // CLOB.
        for (it = lobKeys.iterator(); it.hasNext(); ) {
            String name = (String)it.next();
            String propertyDataType = md.getPropertyDataType(name);

            // no comma before the first column
            if (bFirst) {
                bFirst = false;
            } else {
                sb.append(", ");
            }

            if (propertyDataType.equals("LongVarBinary")) {
                sb = sb.append(new StringBuffer(name).append(" = ").append(EMPTY_BLOB).toString());
            } else {
                sb = sb.append(new StringBuffer(name).append(" = ").append(EMPTY_CLOB).toString());
            }
        }

        // The row is located by all primary key columns joined with AND.
        sb.append(" WHERE ");

        bFirst = true;

        String[] aPrimaryKeys = md.getPrimaryKeys();

        for (int j = 0; j < aPrimaryKeys.length; j++) {
            if (bFirst) {
                bFirst = false;
            } else {
                sb.append(" AND ");
            }

            sb = sb.append(new StringBuffer(aPrimaryKeys[j]).append(" = ").append(SUBST_CHAR).toString());
        }

        PreparedStatement ps = dbConn.prepareStatement(sb.toString());
        int nx = 1;

        for (int j = 0; j < aPrimaryKeys.length; j++) {
            String sPrimaryKeyName = aPrimaryKeys[j];
            // Uses the original key values, so a memento without a key snapshot is rejected below.
            Object obj = ebMemento.getOriginalProperty(sPrimaryKeyName);

            if (obj == null) {
                /////////////////////////////////////////////////////////
                // Property value required on column
                /////////////////////////////////////////////////////////
                throw new EboApplicationException(null, getRsrcBundleMgr(),
                    g_exbdlid, "11",
                    sPrimaryKeyName, null);
            }

            String sPrimaryKeyDataType = md.getPropertyDataType(sPrimaryKeyName);
            setPropertyValue(ps, nx, obj, sPrimaryKeyName,
                sPrimaryKeyDataType);
            nx++;
        }

        // The update count is not checked; the caller's second locator fetch detects a row that
        // was not found.
        ps.executeUpdate();
    }

    /**
     * Builds "DELETE FROM <table>", or returns null when the table name is empty.
     */
    private StringBuffer getDeleteString(EbiJdbcElementMeta md) {
        String tableName = md.getTableName();

        if (EboStringMisc.isEmpty(tableName)) {
            return null; //skip this one, as it is not valid
        }

        // Returned as a StringBuffer so the metadata can append the WHERE clause.
        return new StringBuffer(new StringBuffer("DELETE FROM ").append(tableName).toString());
    }

    /**
     * Example: table T and expression "STATUS = 'X'" give "DELETE FROM T WHERE STATUS = 'X'".
     */
    private String getDeleteString(EbiJdbcElementMeta md, EbiQueryExpression expr) {
        StringBuffer sb = new StringBuffer();

        sb.append(getDeleteString(md).toString());
        sb.append(" WHERE ");
        sb.append(expr.getExpression());

        return sb.toString();
    }

    /**
     * Resolved on first use and then kept for this instance.
     */
    private EbiLog getLog() {
        if (log == null) {
            log = EboLogFactory.getLog(EboLogFactory.FW);
        }

        return log;
    }

    /**
     * Retrieves the property meta data from the cache if available,
     * else from the element meta data, caching it for later use.
     * @param elementType a String representing the element type
     * @param emd the element meta data
     * @return the property meta data associated with the elementType
     */
    private String[][] getMetaProperties(String elementType, EbiElementMeta emd) {
        // The cache is static and shared by all instances, so access is synchronized on it; it is
        // keyed by type name only.
        synchronized (g_metaProps) {
            // check the cached hashtable
            if (g_metaProps.containsKey(elementType)) {
                // A cached entry wins even if a different metadata object is passed for the same
                // type later.
                return (String[][])g_metaProps.get(elementType);
            }

            String[][] mprops = emd.getPropertyMeta();
            g_metaProps.put(elementType, mprops);

            return mprops;
        }
    }

    /**
     * Returns a connection to the database.
     * @return a connection to the database.
     */
    private Connection getConnection()
        throws SQLException, EboUnrecoverableSystemException {
        // Every call asks the service locator for a connection to the current data source name;
        // callers must close each one.
        Connection conn = g_sl.getDbConnection(m_dsname);

        if (conn == null) {
            /////////////////////////////////////////////////////////
            // No DB connection provided
            /////////////////////////////////////////////////////////
            throw new EboUnrecoverableSystemException(null,
                getRsrcBundleMgr(), g_exbdlid, "9");
        }

        return conn;
    }

    /**
     * Builds an empty memento bound to the type and metadata; the caller fills its properties.
     */
    private EbiElementMemento getMemento(String elementType, EbiJdbcElementMeta md) {
        EboElementMemento result = (new EboElementMemento());
        result.setElementType(elementType);
        result.setElementMeta(md);

        return result;
    }

    /**
     * Set the following dbms related info:
     *
     * dbms name
     * (true/false) whether the dbms has support for nanoseconds,
     * (true/false) whether to truncate the dbms specific Timestamp class
     * (true/false) whether to use lob objects
     *
     */
    private void setDbmsName() {
        // Looked up from the data source on each call; a null name returns early and leaves the
        // earlier flags as they were, which on a fresh instance are nanos on, no truncation and no
        // LOBs.
        m_dbmsName = EboSqlHelper.getDbmsName(getDataSourceName());

        if (m_dbmsName == null) {
            return;
        }

        // Exact, case-sensitive match: this dbms name turns off nanosecond support.
        if (m_dbmsName.equals("Oracle")) {
            m_dbmsHasNano = false;
        } else {
            m_dbmsHasNano = true; //default
        }

        // Timestamp nanos are truncated for Adaptive Server Anywhere accessed
        // through the Sybase driver version 5 or higher, unless disabled via
        // com.syrorio.fw.persist.jdbc.TruncateASAjConnectTimestamp.
        if (m_dbmsName.equals("Adaptive Server Anywhere") &&
                (EboSqlHelper.getDriverName(getDataSourceName()).equals("Sybase")) &&
                (EboFactory.getConfig()
                               .getBooleanProperty("com.syrorio.fw.persist.jdbc.TruncateASAjConnectTimestamp",
                    true)) &&
                (EboSqlHelper.getDriverMajorVersion(getDataSourceName()) >= 5)) {
            // Truncation applies only to this one dbms with the named driver at major version 5 or
            // higher, and only while the config switch is true, its default.
            m_dbmsTruncateNano = true;
        } else {
            m_dbmsTruncateNano = false;
        }

        // Case-insensitive here, unlike the nanos check, so a differently cased name turns LOBs on
        // but leaves nanos on.
        if (m_dbmsName.equalsIgnoreCase("Oracle")) {
            m_useLob = true;
        } else {
            m_useLob = false;
        }
    }

    /**
     * @return String the dbms name associated with the current data source
     *                name
     */
    private String getDbmsName() {
        // A null name triggers a fresh lookup on every call until the helper returns a value.
        if (m_dbmsName == null) {
            setDbmsName();
        }

        return m_dbmsName;
    }

    /**
     * Set the driver name and major version.
     */
    private void setDriverInfo() {
        // Both values are looked up together and cached until the instance is discarded.
        m_driverName = EboSqlHelper.getDriverName(getDataSourceName());
        m_driverMajor = EboSqlHelper.getDriverMajorVersion(getDataSourceName());
    }

    /**
     * Resolved on first use; a null from the helper causes another lookup on the next call.
     */
    private String getDriverName() {
        if (m_driverName == null) {
            setDriverInfo();
        }

        return m_driverName;
    }

    /**
     * -1 marks an unresolved version; a helper result of -1 also causes a new lookup on each call.
     */
    private int getDriverMajor() {
        if (m_driverMajor == -1) {
            setDriverInfo();
        }

        return m_driverMajor;
    }

    /**
     * LOB columns are property type LongVarChar and LongVarBinary.
     * @return char[] each index of array corresponds to property at that index
     */
    private char[] findLobColumns(EbiElementMeta emd) {
        // Returns null when the element has no LOB columns; otherwise slot i is 'b' or 'c' for LOB
        // writeable properties and the zero char for the rest.
        char[] cArray = null;

        // Cached per instance by metadata object; a cached null still counts as present, so
        // LOB-free elements are not rescanned.
        if (m_metaLobChars.containsKey(emd)) {
            return (char[])m_metaLobChars.get(emd);
        }

        String[][] aPropertySets = emd.getWriteablePropertyMeta();
        String propertyName;
        String propertyType;

        // One slot per writeable property, so the array indexes line up with the writeable meta
        // and the insert placeholders.
        cArray = new char[aPropertySets.length];

        boolean bHasLobs = false;

        for (int i = 0; i < aPropertySets.length; i++) {
            String[] pArray = aPropertySets[i];
            propertyName = pArray[0];
            propertyType = pArray[1];

            if (propertyType.equals("LongVarBinary")) {
                bHasLobs = true;
                // LongVarBinary marks a BLOB column.
                cArray[i] = BLOB_CHAR;
            } else if (propertyType.equals("LongVarChar")) {
                bHasLobs = true;
                // LongVarChar marks a CLOB column.
                cArray[i] = CLOB_CHAR;
            }
        }

        if (!bHasLobs) {
            // An element without LOBs is cached and returned as null, which callers read as "no
            // LOB handling".
            cArray = null;
        }

        // save for next time around
        m_metaLobChars.put(emd, cArray);

        return cArray;
    }

    /**
     * Reports whether a container user transaction is active; any lookup failure or missing
     * transaction object counts as not active.
     */
    private boolean inUserTransaction() {
        try {
            UserTransaction ut = EboServiceLocator.getSingleton()
                                                   .getUserTransaction();

            // No UserTransaction available means this accessor manages LOB commits itself.
            if (ut == null) {
                if (getLog().isError()) {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                        "14",
                        "EboJdbcDataAccessor.inUserTransaction()"));
                }

                return false;
            }

            // Any status other than no-transaction, including one marked for rollback, counts as
            // active.
            return (ut.getStatus() != Status.STATUS_NO_TRANSACTION);
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                    "15",
                    "EboJdbcDataAccessor.inUserTransaction()", e.getMessage()));
            }

            if (getLog().isTrace()) {
                getLog().logStackTrace(e);
            }

            // defaulting to stand-alone, and let failure (if any) be thrown
            // during actual operation.
            return false;
        }
    }

    /**
     * Replaces the i-th ? in the insert SQL with EMPTY_BLOB() or EMPTY_CLOB() when writeable
     * property i is a LOB; every ? in the string, including one inside a literal, counts as a
     * placeholder.
     */
    private String getLobInsertString(String s, char[] cArray) {
        // A capacity hint only; the buffer grows as needed.
        StringBuffer sb = new StringBuffer(s.length() + 11);
        int nIndex = s.indexOf(SUBST_CHAR);

        // SQL without placeholders is returned unchanged.
        if (nIndex < 0) {
            // no parameters to replace
            return s;
        }

        // copy up until first subst char
        sb.append(s.substring(0, nIndex));

        // Starts at -1 because it is incremented before each use, so the first ? maps to slot 0.
        int i = -1;

        for (int j = nIndex; j < s.length(); j++) {
            if (s.charAt(j) == SUBST_CHAR) {
                i++;

                // Example: "VALUES (?, ?)" with lobs {'b', 0} yields "VALUES (EMPTY_BLOB(), ?)".
                if (cArray[i] == BLOB_CHAR) {
                    sb.append(EMPTY_BLOB);
                } else if (cArray[i] == CLOB_CHAR) {
                    sb.append(EMPTY_CLOB);
                } else {
                    // just copy the subst char
                    sb.append(s.charAt(j));
                }
            } else {
                sb.append(s.charAt(j));
            }
        }

        return sb.toString();
    }

    /**
     * Builds a locking select of the element's LOB columns, in writeable property order, for the
     * row matching every primary key; used after an insert.
     */
    private String getLobSelectString(EbiJdbcElementMeta emd, char[] lobs) {
        String[][] aProps = emd.getWriteablePropertyMeta();
        StringBuffer sb = new StringBuffer(128);

        boolean bFirst = true;

        sb.append("SELECT ");

        for (int i = 0; i < aProps.length; i++) {
            // Only LOB slots are selected, so result column k is the k-th LOB property.
            if (lobs[i] == BLOB_CHAR || lobs[i] == CLOB_CHAR) {
                if (!bFirst) {
                    sb.append(", ");
                } else {
                    bFirst = false;
                }

                sb.append(aProps[i][0]); // prop name
            }
        }

        sb.append(" FROM ");
        sb.append(emd.getTableName());
        sb.append(" WHERE ");

        bFirst = true;

        String[] primaryKeys = emd.getPrimaryKeys();

        for (int j = 0; j < primaryKeys.length; j++) {
            if (bFirst) {
                bFirst = false;
            } else {
                sb.append(" AND ");
            }

            // Example: LOB columns P and Q with keys ID and REV give "SELECT P, Q FROM T WHERE ID
            // = ? AND REV = ? FOR UPDATE".
            sb.append(primaryKeys[j]).append(" = ").append(SUBST_CHAR);
        }

        // FOR UPDATE locks the row so the locators can be written before the commit.
        sb.append(" FOR UPDATE");

        return sb.toString();
    }

    /**
     * Same locking select as above, but for an explicit list of LOB names in list order; used
     * before an update.
     */
    private String getLobSelectString(EbiJdbcElementMeta emd, List lobs) {
        StringBuffer sb = new StringBuffer(128);

        boolean bFirst = true;

        sb.append("SELECT ");

        for (int i = 0; i < lobs.size(); i++) {
            if (!bFirst) {
                sb.append(", ");
            } else {
                bFirst = false;
            }

            // Result column i + 1 holds the locator for the i-th name, which getLobObjects relies
            // on.
            sb.append(lobs.get(i));
        }

        sb.append(" FROM ");
        sb.append(emd.getTableName());
        sb.append(" WHERE ");

        bFirst = true;

        String[] primaryKeys = emd.getPrimaryKeys();

        for (int j = 0; j < primaryKeys.length; j++) {
            if (bFirst) {
                bFirst = false;
            } else {
                sb.append(" AND ");
            }

            sb.append(primaryKeys[j]).append(" = ").append(SUBST_CHAR);
        }

        // FOR UPDATE keeps the row locked while its locators are written and bound.
        sb.append(" FOR UPDATE");

        return sb.toString();
    }

    /**
     * Fetches one locator per LOB name for the row found by current key values; errors are logged,
     * not thrown, and leave the list holding only the locators read before the failure, possibly
     * none.
     */
    private List getLobObjects(Connection dbConn, EbiJdbcElementMeta md,
        List lobKeys, String selectString,
        EbiElementMemento ebMemento) {
        List oList = new ArrayList(1);

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = dbConn.prepareStatement(selectString);

            // Parameters are bound from index 1, one per primary key.
            int nx = 1; // zero is error w/jdbc
            String[] primaryKeys = md.getPrimaryKeys();

            for (int j = 0; j < primaryKeys.length; j++) {
                String sPrimaryKeyDataType = md.getPropertyDataType(primaryKeys[j]);
                // The current key values locate the row here, unlike initializeLobs which uses the
                // original ones.
                Object obj = ebMemento.getProperty(primaryKeys[j]);
                setPropertyValue(ps, nx, obj, primaryKeys[j],
                    sPrimaryKeyDataType);
                nx++;
            }

            rs = ps.executeQuery();

            if (rs == null) {
                throw new EboException(null, getRsrcBundleMgr(), g_exbdlid,
                    "16",
                    "EboJdbcDataAccessor.getLobObjects()", selectString);
            }

            // No matching row is raised as EboException and ends in the catch below, leaving the
            // list empty.
            if (rs.next() == false) {
                throw new EboException(null, getRsrcBundleMgr(), g_exbdlid,
                    "17",
                    "EboJdbcDataAccessor.getLobObjects()", selectString);
            }

            // Column i + 1 matches the i-th name because the select listed names in list order.
            for (int i = 0; i < lobKeys.size(); i++) {
                Object oLob = null;
                String propertyDataType = md.getPropertyDataType((String)lobKeys.get(i)); //get property type

                if (propertyDataType.equals("LongVarBinary")) {
                    oLob = rs.getBlob(i + 1);
                } else if (propertyDataType.equals("LongVarChar")) {
                    oLob = rs.getClob(i + 1);
                }

                // A SQL NULL LOB adds a null entry, which loadLobObjects treats as needing
                // initialisation.
                oList.add(oLob);
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(EboException.getExceptionMessage(e));
            }

            if (getLog().isTrace()) {
                getLog().logStackTrace(e);
            }
        } finally {
            try {
                // Closing the statement also closes its result set; a failure to close is ignored.
                ps.close();
            } catch (Exception e) {
            }
        }

        return oList;
    }

    /**
     * Returns locators for the named LOB columns, setting any missing ones to empty LOBs and
     * fetching again; returns null when a locator is still missing after that.
     */
    private List loadLobObjects(Connection dbConn, EbiJdbcElementMeta emd,
        List lobKeys, String selectString,
        EbiElementMemento ebMemento) throws SQLException {
        List oList = null;

        // check the jdbc driver version for lob classes
        // that support the trim method
        if (getDriverMajor() < ORACLE_DRIVER_WITH_TRIM_METHOD) {
            // return a list of null objects
            oList = new ArrayList(1);

            // Below driver major version 9 no locators are fetched first; the all-null list forces
            // every named LOB through initializeLobs.
            for (int i = 0; i < lobKeys.size(); i++) {
                oList.add(null);
            }
        } else {
            oList = getLobObjects(dbConn, emd, lobKeys, selectString,
                    ebMemento);
        }

        // check for flagged objects for updating
        boolean bUpdateRequired = false;
        List iniList = new ArrayList(1);

        // Every null locator adds its name to the list to initialise.
        for (int i = 0; i < oList.size(); i++) {
            if (oList.get(i) == null) {
                iniList.add(lobKeys.get(i));
                bUpdateRequired = true;
            }
        }

        // if objects are required try initializing and getting lob object again
        if (bUpdateRequired) {
            // Only the columns with missing locators are reset, then all locators are fetched
            // again.
            initializeLobs(dbConn, emd, ebMemento, iniList);
            oList = getLobObjects(dbConn, emd, lobKeys, selectString,
                    ebMemento);

            // check that no lobs are still null
            for (int i = 0; i < oList.size(); i++) {
                // A locator still missing after initialisation makes the whole result null, which
                // store turns into an update failure.
                if (oList.get(i) == null) {
                    if (getLog().isTrace()) {
                        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                            "81", (String)lobKeys.get(i)));
                    }

                    return null;
                }
            }
        }

        // The locators, one per name in list order.
        return oList;
    }

    /**
     * Writes a memento's LOB values into the row just inserted with EMPTY_ LOBs, by locking the
     * row and writing each locator in place; returns false instead of throwing on any failure.
     */
    private boolean updateLobRow(Connection dbConn, EbiJdbcElementMeta md, char[] lobs,
        String selectString, EbiElementMemento ebMemento) {
        String[][] aProps = md.getWriteablePropertyMeta();
        boolean bUpdated = false;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // The select lists only LOB columns, in writeable property order.
            ps = dbConn.prepareStatement(selectString);

            int nx = 1; // zero is error w/jdbc
            String[] primaryKeys = md.getPrimaryKeys();

            for (int j = 0; j < primaryKeys.length; j++) {
                String sPrimaryKeyDataType = md.getPropertyDataType(primaryKeys[j]);
                // Current key values locate the inserted row.
                Object obj = ebMemento.getProperty(primaryKeys[j]);
                setPropertyValue(ps, nx, obj, primaryKeys[j],
                    sPrimaryKeyDataType);
                nx++;
            }

            rs = ps.executeQuery();

            if (rs == null) {
                throw new EboException(null, getRsrcBundleMgr(), g_exbdlid,
                    "16",
                    "EboJdbcDataAccessor.updateLobRow()", selectString);
            }

            // No matching row is raised and caught below, so the method returns false.
            if (rs.next() == false) {
                throw new EboException(null, getRsrcBundleMgr(), g_exbdlid,
                    "17",
                    "EboJdbcDataAccessor.updateLobRow()", selectString);
            }

            // i walks the writeable properties, ix the selected result columns, which advance only
            // on LOB slots.
            int i = 0;
            int ix = 1;
            Object oLob;
            String propName;

            while (i < lobs.length) {
                if (lobs[i] == BLOB_CHAR) {
                    // Example: lobs {0, 'b', 0, 'c'} read column 1 for property 1 and column 2 for
                    // property 3.
                    oLob = rs.getBlob(ix++);
                } else if (lobs[i] == CLOB_CHAR) {
                    oLob = rs.getClob(ix++);
                } else {
                    i++;
                    continue;
                }

                propName = aProps[i][0];

                Object oSet = ebMemento.getProperty(propName);

                // A null locator or null value writes nothing, so the column keeps its EMPTY_
                // value.
                if ((oLob == null) || (oSet == null)) {
                    // nothing to write
                    i++;
                    continue;
                }

                // The runtime type of the locator decides whether bytes or text are written.
                if (oLob instanceof Blob) {
                    setBlobValue((Blob)oLob, (byte[])oSet);
                } else if (oLob instanceof Clob) {
                    setClobValue((Clob)oLob, (String)oSet);
                }

                i++;
            }

            // Reached only when every locator write succeeded.
            bUpdated = true; //caught exceptions leave it false
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(EboException.getExceptionMessage(e));
            }

            if (getLog().isTrace()) {
                getLog().logStackTrace(e);
            }
        } finally {
            try {
                // Closing the statement also closes the result set; close errors are ignored.
                ps.close();
            } catch (Exception e) {
            }
        }

        return bUpdated;
    }

    /**
     * Every message and exception in this class is built through this manager.
     */
    protected EboRsrcBundleMgr getRsrcBundleMgr() {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * The data source comes from the com.syrorio.fw.datasource.jndi-name config property, and the
     * DBMS flags are resolved immediately.
     */
    public EboJdbcDataAccessor() {
        // A missing config property leaves the data source name null and the dbms flags unset.
        setDataSourceName(EboFactory.getConfig()
                                    .getProperty("com.syrorio.fw.datasource.jndi-name"));
    }

    /**
     * Uses the given data source name and resolves its dbms flags at once.
     */
    public EboJdbcDataAccessor(String name) {
        // set the data source name
        setDataSourceName(name);
    }

    /**
     * Per-type state for one find call, reused across rows: the metadata, the memento built for
     * the current row, the previous row's memento and snapshot settings.
     */
    private class QueryElement {
        /**
         * Paired with the type at the same index in find's type list.
         */
        private EbiJdbcElementMeta meta = null;
        /**
         * Memento for the current row, created lazily when the first column of its type is read.
         */
        private EbiElementMemento mem = null;
        /**
         * The previous row's memento, kept only for hierarchical types to detect repeats.
         */
        private EbiElementMemento oldMem = null;
        /**
         * Taken from the query and forced off for the last type in find.
         */
        private boolean isHierarchical;

        /**
         * Set when the metadata has key columns, so emitted mementos get their original-key
         * snapshot.
         */
        private boolean usesPrimaryKeys;
        /**
         * Set when the metadata has concurrency columns, so emitted mementos get their concurrency
         * snapshot.
         */
        private boolean usesConcurrency;
        private boolean isNull;

        /**
         * Key column names used for the snapshot.
         */
        private String[] pkeys = null;
        /**
         * Concurrency column names used for the snapshot.
         */
        private String[] concols = null;

        /**
         * Called after every row: hierarchical types remember the finished memento as oldMem,
         * others forget it, and a new memento is started on the next row.
         */
        void clear() {
            if (isHierarchical) {
                oldMem = mem;
            } else {
                oldMem = null;
            }

            mem = null;
        }

        /**
         * The flag comes from the query for every type; find then clears it on the last type.
         */
        QueryElement(boolean isHierarchical) {
            this.isHierarchical = isHierarchical;
        }
    }
}
