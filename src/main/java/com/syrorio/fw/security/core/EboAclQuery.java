/*
 * Builds SQL queries over stored access-control rows by forwarding every call to one internal JDBC
 * query object, which the factory supplies when the field is initialised. The ACL-specific methods
 * fix column names in SECURITYACCESSRIGHTS and SECURITYPERMISSIONS, while the generic where,
 * select, join and statement-option methods pass their arguments on unchanged. The constructor
 * makes SECURITYACCESSRIGHTS the primary table, and setJoin is the only shown method that adds
 * SECURITYPERMISSIONS. Callers using principal-name filters or selects therefore need that join in
 * the query. Because all state lives in the single internal query, the wrapper keeps nothing of
 * its own between calls.
 */
package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.security.api.EbiAclQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Collection;

/**
 * Implementation of EBI for querying the persisted access control lists.
 */
public class EboAclQuery implements EbiAclQuery {
    private static final String g_bdlid =
        EboSecurityExceptionRsrc.BUNDLE_ID;

    /**
     * The internal query implementation.
     */
    protected EbiJdbcQuery m_query = getInternalQuery(null);

    /** {@inheritDoc} */
    public EbiQueryExpression whereElementUUID(String value, int op, boolean and) {
        // The returned expression is built by the internal query against the fixed element-id
        // column; op is an operator code interpreted there, and the and flag is forwarded as is to
        // control how the expression combines with others.
        return m_query.whereColumnOp("SECURITYACCESSRIGHTS.FWELEMENTIID", value, op, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereElementUUIDIn(String[] values, boolean and) {
        // Same column as whereElementUUID, but matched against a list of ids instead of one
        // operator comparison.
        return m_query.whereColumnIn("SECURITYACCESSRIGHTS.FWELEMENTIID", values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereElementTypeID(int value, int op, boolean and) {
        // The int value is forwarded unboxed, so the internal query's int overload of
        // whereColumnOp is chosen at compile time.
        return m_query.whereColumnOp("SECURITYACCESSRIGHTS.ELEMENTTYPEID", value, op, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression wherePermissionID(int value, int op, boolean and) {
        // Filters on the permission id stored with each access-right row rather than on the
        // permission row itself.
        return m_query.whereColumnOp("SECURITYACCESSRIGHTS.PERMISSIONID", value, op, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression wherePermissionIDIn(int[] values, boolean and) {
        return m_query.whereColumnIn("SECURITYACCESSRIGHTS.PERMISSIONID", values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression wherePrincipalName(String value, int op, boolean and) {
        // This column lives in SECURITYPERMISSIONS, which is not the primary table, so the
        // condition only refers to a table in the query once setJoin has added it.
        return m_query.whereColumnOp("SECURITYPERMISSIONS.PRINCIPALNAME", value, op, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression wherePrincipalNameIn(String[] values, boolean and) {
        return m_query.whereColumnIn("SECURITYPERMISSIONS.PRINCIPALNAME", values, and);
    }

    /** {@inheritDoc} */
    public void setJoin() {
        // One left column and one right column tie each access-right row's IID to the permission
        // rows whose PERMISSIONIID holds the same value.
        String[] lefts = {"SECURITYACCESSRIGHTS.IID"};
        String[] rights = {"SECURITYPERMISSIONS.PERMISSIONIID"};
        // The join type code 0 and the two column arrays go straight to the internal query, which
        // builds the join clause from them.
        m_query.addJoin(
            0,
            "SECURITYPERMISSIONS",
            lefts,
            rights);
    }

    /** {@inheritDoc} */
    public void selectElementUUID() {
        // Adds one column to the select list of the internal query; each select method here adds
        // exactly one qualified column.
        m_query.addSelect("SECURITYACCESSRIGHTS.FWELEMENTIID");
    }

    /** {@inheritDoc} */
    public void selectPermissionID() {
        m_query.addSelect("SECURITYACCESSRIGHTS.PERMISSIONID");
    }

    /** {@inheritDoc} */
    public void selectPrincipalName() {
        // Like wherePrincipalName, this selects from SECURITYPERMISSIONS and so relies on setJoin
        // having been called.
        m_query.addSelect("SECURITYPERMISSIONS.PRINCIPALNAME");
    }

    /** {@inheritDoc} */
    public void selectPrincipalType() {
        m_query.addSelect("SECURITYPERMISSIONS.PRINCIPALTYPE");
    }

    /** {@inheritDoc} */
    public void selectPermissionUUID(String table) {
        // The match is exact and case-sensitive, and a null table throws NullPointerException; for
        // example "securityaccessrights" falls to the else branch and selects
        // SECURITYPERMISSIONS.PERMISSIONIID.
        if (table.equals("SECURITYACCESSRIGHTS")) {
            // On the access-rights side the permission's id is the row's own IID column.
            m_query.addSelect("SECURITYACCESSRIGHTS.IID");
        } else {
            // On the permissions side the same id is held in PERMISSIONIID, the column setJoin
            // matches against.
            m_query.addSelect("SECURITYPERMISSIONS.PERMISSIONIID");
        }
    }

    /** {@inheritDoc} */
    public void selectElementTypeID() {
        m_query.addSelect("SECURITYACCESSRIGHTS.ELEMENTTYPEID");
    }

    /** {@inheritDoc} */
    public void orderByElementUUID(boolean ascending) {
        // Sort direction comes from the flag; true is forwarded as ascending to the internal
        // query.
        m_query.addOrderBy("SECURITYACCESSRIGHTS.FWELEMENTIID", ascending);
    }

    /** {@inheritDoc} */
    public void orderByPermissionID(boolean ascending) {
        m_query.addOrderBy("SECURITYACCESSRIGHTS.PERMISSIONID", ascending);
    }

    /** {@inheritDoc} */
    public void selectTableAll(String table) {
        m_query.selectTableAll(table);
    }

    /** {@inheritDoc} */
    public void addSelect(String column) {
        // From here on the generic methods take column and table names exactly as given, with no
        // check that they belong to the ACL tables.
        m_query.addSelect(column);
    }

    /** {@inheritDoc} */
    public void selectAll() {
        m_query.selectAll();
    }

    /** {@inheritDoc} */
    public void deselectAll() {
        m_query.deselectAll();
    }

    /** {@inheritDoc} */
    public boolean allSelected() {
        return m_query.allSelected();
    }

    /** {@inheritDoc} */
    public Collection getSelects() {
        // The collection comes straight from the internal query, so its contents reflect every
        // select added through this wrapper.
        return m_query.getSelects();
    }

    /** {@inheritDoc} */
    public Collection getOrderBys() {
        return m_query.getOrderBys();
    }

    /** {@inheritDoc} */
    public void removeOrderBys() {
        m_query.removeOrderBys();
    }

    /** {@inheritDoc} */
    public String getQueryString() {
        // The SQL text is produced by the internal query from the selects, joins, where expression
        // and order-bys gathered so far.
        return m_query.getQueryString();
    }

    /** {@inheritDoc} */
    public Collection getTables() {
        return m_query.getTables();
    }

    /** {@inheritDoc} */
    public void addOrderBy(String column, boolean asc) {
        m_query.addOrderBy(column, asc);
    }

    /** {@inheritDoc} */
    public void setWhere(EbiQueryExpression expr) {
        // Hands a prebuilt expression to the internal query, which makes it the query's where
        // clause.
        m_query.setWhere(expr);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnNull(String column, boolean and) {
        return m_query.whereColumnNull(column, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, Object value, int operator, boolean and) {
        // Each whereColumnOp overload forwards its value with its own static type, so the internal
        // query's matching overload is picked at compile time and no boxing is added here.
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, boolean value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, char value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, byte value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, short value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, int value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, long value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, float value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnOp(String column, double value, int operator, boolean and) {
        return m_query.whereColumnOp(column, value, operator, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, Object[] values, boolean and) {
        // The whereColumnIn overloads differ only in element type; each passes the array through
        // unchanged.
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, char[] values, boolean and) {
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, byte[] values, boolean and) {
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, short[] values, boolean and) {
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, int[] values, boolean and) {
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, long[] values, boolean and) {
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, float[] values, boolean and) {
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, double[] values, boolean and) {
        return m_query.whereColumnIn(column, values, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnIn(String column, EbiQuery query, boolean and) {
        // Takes another query whose results supply the values for the IN list instead of a literal
        // array.
        return m_query.whereColumnIn(column, query, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, Object begin, Object end, boolean and) {
        // The whereColumnBetween overloads pass both bounds in the order given.
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, char begin, char end, boolean and) {
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, byte begin, byte end, boolean and) {
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, short begin, short end, boolean and) {
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, int begin, int end, boolean and) {
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, long begin, long end, boolean and) {
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, float begin, float end, boolean and) {
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereColumnBetween(String column, double begin, double end, boolean and) {
        return m_query.whereColumnBetween(column, begin, end, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression whereExists(EbiQuery query, boolean and) {
        // The nested query is used as an EXISTS condition built by the internal query.
        return m_query.whereExists(query, and);
    }

    /** {@inheritDoc} */
    public EbiQueryExpression getWhere() {
        return m_query.getWhere();
    }

    /** {@inheritDoc} */
    public Object[] getInParameters() {
        // Returns the parameter values collected by the internal query while where expressions
        // were added.
        return m_query.getInParameters();
    }

    /** {@inheritDoc} */
    public void clear() {
        // Reads the current primary table and alias back from the internal query before clearing;
        // right after construction that hands SECURITYACCESSRIGHTS and whatever alias the internal
        // query reports into clear(table, alias).
        this.clear(m_query.getPrimaryTable(), m_query.getPrimaryAlias());
    }

    /** {@inheritDoc} */
    public void clear(String table, String alias) {
        m_query.clear(table, alias);
    }

    /** {@inheritDoc} */
    public void addJoin(
            int type,
            String table,
            String[] lefts,
            String[] rights) {
        // Unlike setJoin, this lets the caller choose the join type, table and column pairs.
        m_query.addJoin(type, table, lefts, rights);
    }

    /** {@inheritDoc} */
    public void addJoin(
            int type,
            String table,
            String alias,
            String[] lefts,
            String[] rights,
            EbiQueryExpression whereExpr) {
        // Adds an alias and an extra expression to the join, both forwarded unchanged.
        m_query.addJoin(type, table, alias, lefts, rights, whereExpr);
    }

    /** {@inheritDoc} */
    public void setPrimaryTable(String table) {
        // Replacing the primary table changes the table the ACL column names are qualified
        // against, since those names are fixed strings.
        m_query.setPrimaryTable(table);
    }

    /** {@inheritDoc} */
    public void setPrimaryTable(String table, String alias) {
        m_query.setPrimaryTable(table, alias);
    }

    /** {@inheritDoc} */
    public String getPrimaryTable() {
        return m_query.getPrimaryTable();
    }

    /** {@inheritDoc} */
    public String getPrimaryAlias() {
        return m_query.getPrimaryAlias();
    }

    /** {@inheritDoc} */
    public void setMaxRows(Integer value) {
        // Statement options are boxed values so that null can be passed through to the internal
        // query.
        m_query.setMaxRows(value);
    }

    /** {@inheritDoc} */
    public Integer getMaxRows() {
        return m_query.getMaxRows();
    }

    /** {@inheritDoc} */
    public void setMaxFieldSize(Integer value) {
        m_query.setMaxFieldSize(value);
    }

    /** {@inheritDoc} */
    public Integer getMaxFieldSize() {
        return m_query.getMaxFieldSize();
    }

    /** {@inheritDoc} */
    public void setFetchSize(Integer value) {
        m_query.setFetchSize(value);
    }

    /** {@inheritDoc} */
    public Integer getFetchSize() {
        return m_query.getFetchSize();
    }

    /** {@inheritDoc} */
    public void setFetchDirection(Integer value) {
        m_query.setFetchDirection(value);
    }

    /** {@inheritDoc} */
    public Integer getFetchDirection() {
        return m_query.getFetchDirection();
    }

    /** {@inheritDoc} */
    public void setEscapeProcessing(Boolean value) {
        m_query.setEscapeProcessing(value);
    }

    /** {@inheritDoc} */
    public Boolean getEscapeProcessing() {
        return m_query.getEscapeProcessing();
    }

    /** {@inheritDoc} */
    public void setQueryTimeout(Integer value) {
        m_query.setQueryTimeout(value);
    }

    /** {@inheritDoc} */
    public Integer getQueryTimeout() {
        return m_query.getQueryTimeout();
    }

    /** {@inheritDoc} */
    public void setDistinct(boolean value) {
        // Forwards the distinct flag to the internal query.
        m_query.setDistinct(value);
    }

    /** {@inheritDoc} */
    public boolean getDistinct() {
        return m_query.getDistinct();
    }

    /**
     * Returns the query string of this query.
     * @return String  the query string of this query
     */
    public String toString() {
        // Printing or logging this object yields the same SQL text as getQueryString.
        return m_query.getQueryString();
    }

	/**
	 * Return a new EbiJdbcQuery.
	 * @return EbiJdbcQuery
	 * @param name java.lang.String
	 */
	protected EbiJdbcQuery getInternalQuery(String name) {
		// This method runs from the field initialiser, so it must not throw a checked exception;
		// the constructor declares none.
		try {
			// A null name takes the single-argument factory lookup, while any other name is passed
			// as the second argument.
			if (name == null) {
				return EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery");
			} else {
				return EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery", name);
			}
		} catch (EboFactoryException ex) {
			// The checked factory failure is rethrown unchecked with the same message, so a failed
			// lookup makes constructing this class throw.
			throw new EboRuntimeException(ex, ex.getMessage());
		}
	}

	/**
	 * Returns the resource manager associated with this class.
	 * @return com.syrorio.fw.util.EboRsrcBundleMgr
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		// The manager comes from a static getter and does not depend on this instance's state.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

    /**
     * EboAclQuery constructor.
     */
    public EboAclQuery() {
        // The field initialiser for m_query runs after this super call, so getInternalQuery
        // executes before any subclass's own fields are initialised.
        super();

        // Sets the primary table that the fixed SECURITYACCESSRIGHTS column names are written for;
        // the internal query exists by now because field initialisers run before this line.
        m_query.setPrimaryTable("SECURITYACCESSRIGHTS");
    }
}
