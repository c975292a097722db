/*
 * Builds the text of one SQL SELECT statement from mutable parts: a primary table and alias, a
 * select list or a select-all flag, joins, one WHERE expression, ORDER BY entries and a DISTINCT
 * flag. Callers must set a primary table through setPrimaryTable or clear(table, alias) first,
 * because selects and joins throw while it is null. The where* methods only build
 * EboQueryExpression objects; the caller passes one to setWhere. Timestamp values and subqueries
 * are carried as in-parameters on those expressions rather than inlined, and getInParameters
 * exposes them from the WHERE expression. Statement settings such as max rows and timeout are kept
 * in a map and never enter the generated text.
 */
package com.syrorio.fw.persist.jdbc.impl;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboSqlHelper;
import com.syrorio.fw.util.EboStringMisc;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the parts of a SELECT as lists filled by calls and renders them again on every
 * getQueryString call, so the same instance can be read, changed and rendered repeatedly.
 */
public class EboJdbcQuery implements EbiJdbcQuery
{
/*------------------------------------------------------------------------
 *
 * Statement setting name constants
 *
 *------------------------------------------------------------------------
 */

    protected static final Integer  STMT_MAX_ROWS            = new Integer(1);
    /**
     * These Integer constants, with STMT_MAX_ROWS above, serve only as keys into m_stmtSettings;
     * HashMap matches them with Integer.equals, so their values only have to stay distinct from
     * each other.
     */
    protected static final Integer  STMT_MAX_FIELD_SIZE     = new Integer(2);
    protected static final Integer  STMT_FETCH_SIZE         = new Integer(3);
    protected static final Integer  STMT_FETCH_DIRECTION    = new Integer(4);
    protected static final Integer  STMT_ESCAPE_PROCESSING  = new Integer(5);
    protected static final Integer  STMT_QUERY_TIMEOUT      = new Integer(6);

/*------------------------------------------------------------------------
 *
 * Instance variables
 *
 *------------------------------------------------------------------------
 */

    protected boolean                           m_allSelected  = false;
    /**
     * Join entries in the order addJoin was called; generateQueryString writes them into FROM in
     * that same order.
     */
    protected ArrayList                         m_joins;
    /**
     * Select expressions in insertion order, joined with ", " at render time; ignored while
     * m_allSelected is true.
     */
    protected ArrayList                         m_selects;
    /**
     * Entries already formatted as "column ASC" or "column DESC", handed as a whole to
     * EboSqlHelper.getOrderByClause.
     */
    protected ArrayList                         m_orderbys;
    /**
     * Names already present in FROM, using the alias when one was given; addJoin rejects a name
     * found here, and the primary table or alias is entered by setPrimaryTable and clear.
     */
    protected ArrayList                         m_tables;
    /**
     * Null means the query renders without a WHERE clause.
     */
    protected EbiQueryExpression                m_where;
    protected String                            m_primaryTable = null;
    protected String                            m_primaryAlias = null;
    /**
     * Maps the STMT_* keys to Integer or Boolean values; a key never set and a key set to null
     * both read back as null.
     */
    protected HashMap                           m_stmtSettings;
    protected boolean                           m_distinct = false;
    
    //checking for null in m_rsrcMgr it might be possible when this class is deserialized
    protected transient EboRsrcBundleMgr        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager(); 
    /**
     * Bundle id passed with every message key this class throws.
     */
    protected  String                           m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    
    /**
     * Plain holder for one join; fromColumns[k] is paired with toColumns[k] when the ON clause is
     * written.
     */
    protected class Join implements Serializable
    {
        public  int                     joinType;
        public  String                  joinTable;
        public  String                  joinAlias;
        public  String[]                fromColumns;
        public  String[]                toColumns;
        /**
         * Optional extra condition; when non-null its text is appended to the ON clause after the
         * column pairs with AND.
         */
        public  EbiQueryExpression       joinExp;
        
        /**
         * Performs no checks; addJoin validates every argument before building one.
         */
        Join(int joinType, String joinTable, String joinAlias,
             String[] fromColumns, String[] toColumns, EbiQueryExpression joinExp)
        {
            this.joinType    = joinType;
            this.joinTable   = joinTable;
            this.joinAlias   = joinAlias;
            this.fromColumns = fromColumns;
            this.toColumns   = toColumns;
            this.joinExp     = joinExp;
        }
    }
/*------------------------------------------------------------------------
 *
 * Public Methods
 *
 *------------------------------------------------------------------------
 */

    public void selectAll()
    {
        // A primary table is required even though selectAll itself never reads it.
        if (getPrimaryTable() == null)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "174");
        
        // Dropping explicit selects means only "*" is rendered; they are not restored by
        // deselectAll.
        m_selects.clear();
        m_allSelected = true;
    }

    public void deselectAll()
    {
        // Unlike the select methods there is no primary-table check here, so it works on a fresh
        // instance.
        m_selects.clear();
        m_allSelected = false;
    }

    public void selectTableAll(String table)
    {
        if (getPrimaryTable() == null)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "174");

        // Adds "table.*" as an ordinary select entry and leaves m_allSelected alone; e.g.
        // selectTableAll("o") then addSelect("c.name") renders "SELECT o.*, c.name". The table is
        // not checked against m_tables.
        m_selects.add(selectTableAllName(table));
    }

    public boolean allSelected()
    {
        return(m_allSelected);
    }

    /**
     * Returns the internal list itself, so changes made through it show up in the next
     * getQueryString.
     */
    public Collection getSelects()
    {
        return m_selects;
    }

    public Collection getOrderBys() 
    {
        return m_orderbys;
    }

    public Collection getTables()
    {
        return(m_tables);
    }

    /**
     * Only ORDER BY entries are removed; selects, joins and WHERE stay.
     */
    public void removeOrderBys()
    {
        m_orderbys.clear();
    }

    public void addSelect(String expression)
    {
        // The primary-table check runs before the argument check, so a null expression on a query
        // with no table reports the table message.
        if (getPrimaryTable() == null)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "174");
        
        if (expression == null || expression.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // Does not reset m_allSelected; while it is true this entry is kept but not rendered.
        m_selects.add(expression);
    }

    public void addOrderBy(String column, boolean ascending)
    {
        if (column == null || column.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // For example addOrderBy("amount", false) stores "amount DESC".
        String ascDesc = (ascending ? "ASC" : "DESC");
        m_orderbys.add(new StringBuffer().append(column).append(" ").append(ascDesc).toString());
    }

    public void setWhere(EbiQueryExpression expression)
    {
        // Null is rejected, so the only way to drop a WHERE expression is one of the clear
        // methods.
        if (expression == null)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "100");

        // Replaces any earlier expression; combining several conditions into one expression is up
        // to the caller.
        m_where = expression;
    }
    
    public Object[] getInParameters()
    {
        // Null when no WHERE is set; otherwise whatever the expression collected, which is filled
        // by the Timestamp and subquery paths below.
        return (m_where == null ? null : m_where.getInParameters());
    }

    public EbiQueryExpression whereColumnNull(String column, boolean notNull)
    {
        // Passes no value and operator code 12, with notNull going in as the negate flag.
        return genExpression(column, null, false, 12, notNull);
    }

    public EbiQueryExpression whereColumnOp(String column, Object value, int op, boolean negate)
    {
        return genExpression(column, value, false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, boolean value, int op, boolean negate)
    {
        // The primitive overloads only box the value; every path into genExpression passes false
        // for usePrimaryKeyDelimiters.
        return genExpression(column, new Boolean(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, char value, int op, boolean negate)
    {
        return genExpression(column, new Character(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, byte value, int op, boolean negate)
    {
        return genExpression(column, new Byte(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, short value, int op, boolean negate)
    {
        return genExpression(column, new Short(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, int value, int op, boolean negate)
    {
        return genExpression(column, new Integer(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, long value, int op, boolean negate)
    {
        return genExpression(column, new Long(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, float value, int op, boolean negate)
    {
        return genExpression(column, new Float(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnOp(String column, double value, int op, boolean negate)
    {
        return genExpression(column, new Double(value), false, op, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, Object[] values, boolean negate)
    {
        // Dispatches to the Object[] form of genIn, which checks and inlines the values or, for
        // Timestamps, records them as in-parameters.
        return genIn(column, values, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, char[] values, boolean negate)
    {
        // A null array throws NullPointerException here before genIn's own check; an empty array
        // passes through and is rejected by genIn.
        Character[] wrappers = new Character[values.length];

        for (int i = 0; i < wrappers.length; i++)
            wrappers[i] = new Character(values[i]);

        return genIn(column, wrappers, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, byte[] values, boolean negate)
    {
        Byte[] wrappers = new Byte[values.length];

        for (int i = 0; i < wrappers.length; i++)
            wrappers[i] = new Byte(values[i]);

        return genIn(column, wrappers, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, short[] values, boolean negate)
    {
        Short[] wrappers = new Short[values.length];

        for (int i = 0; i < wrappers.length; i++)
            wrappers[i] = new Short(values[i]);

        return genIn(column, wrappers, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, int[] values, boolean negate)
    {
        Integer[] wrappers = new Integer[values.length];

        for (int i = 0; i < wrappers.length; i++)
            wrappers[i] = new Integer(values[i]);

        return genIn(column, wrappers, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, long[] values, boolean negate)
    {
        Long[] wrappers = new Long[values.length];

        for (int i = 0; i < wrappers.length; i++)
            wrappers[i] = new Long(values[i]);

        return genIn(column, wrappers, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, float[] values, boolean negate)
    {
        Float[] wrappers = new Float[values.length];

        for (int i = 0; i < wrappers.length; i++)
            wrappers[i] = new Float(values[i]);

        return genIn(column, wrappers, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, double[] values, boolean negate)
    {
        Double[] wrappers = new Double[values.length];

        for (int i = 0; i < wrappers.length; i++)
            wrappers[i] = new Double(values[i]);

        return genIn(column, wrappers, negate);
    }

    public EbiQueryExpression whereColumnIn(String column, EbiQuery query, boolean negate)
    {
        // Resolves to the subquery overload of genIn, which embeds the inner query's text and
        // carries its in-parameters.
        return genIn(column, query, negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, Object begin, Object end,
                                                  boolean negate)
    {
        // The Object overload passes begin and end unchanged; genBetween requires both to be
        // non-null and of the same class.
        return genBetween(column, begin, end, negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, char   begin, char   end,
                                                  boolean negate)
    {
        // Both bounds are boxed to the same wrapper class, so the class-equality check in
        // genBetween always passes for these overloads.
        return genBetween(column, new Character(begin), new Character(end), negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, byte   begin, byte   end,
                                                  boolean negate)
    {
        return genBetween(column, new Byte(begin), new Byte(end), negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, short  begin, short  end,
                                                  boolean negate)
    {
        return genBetween(column, new Short(begin), new Short(end), negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, int    begin, int    end,
                                                  boolean negate)
    {
        return genBetween(column, new Integer(begin), new Integer(end), negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, long   begin, long   end,
                                                  boolean negate)
    {
        return genBetween(column, new Long(begin), new Long(end), negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, float  begin, float  end,
                                                  boolean negate)
    {
        return genBetween(column, new Float(begin), new Float(end), negate);
    }

    public EbiQueryExpression whereColumnBetween(String column, double begin, double end,
                                                  boolean negate)
    {
        return genBetween(column, new Double(begin), new Double(end), negate);
    }

    public EbiQueryExpression whereExists(EbiQuery query, boolean negate)
    {
        // Reuses the generic empty-argument message key for a missing subquery.
        if (query == null) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // The subquery is rendered now, so later changes to it do not affect this expression.
        EboQueryExpression qexp = new EboQueryExpression(query.getQueryString(),
                                                           (negate ? "NOT EXISTS(" : "EXISTS("));

        // Only EbiJdbcQuery exposes in-parameters; any other EbiQuery contributes its text alone.
        if(query instanceof EbiJdbcQuery)
        {
        	Object[] ubOuts = ((EbiJdbcQuery)query).getInParameters();
        	if(ubOuts != null){
        		for(int i=0;i<ubOuts.length;i++){
        			// Each element must itself be an Object[], otherwise the cast throws
        			// ClassCastException; elements are copied in order so the outer placeholders
        			// line up with the inner ones.
        			qexp.setInParameter((Object[])(ubOuts[i]));
        		}
        	}
        }
        
        return qexp;
    }

    public EbiQueryExpression getWhere()
    {
        return(m_where);
    }

    public String getQueryString()
    {
        // No caching: every call rebuilds the text from the current state.
        return(generateQueryString());
    }

    public void addJoin(int joinType, String joinTable,
                        String[] fromColumns, String[] toColumns)
    {
        // Joins without an alias or extra ON condition; the joined table's own name goes into
        // m_tables.
        addJoin(joinType, joinTable, null, fromColumns, toColumns, null);
    }

    public void addJoin(int joinType, String joinTable, String joinAlias,
                        String[] fromColumns, String[] toColumns, EbiQueryExpression joinExp)
    {
        if (getPrimaryTable() == null)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "174");
        
        // Validity of the join type is decided by EboSqlHelper; the same value is later turned
        // into SQL by getAnsiJoinAsString.
        if (!EboSqlHelper.isValidJoinType(joinType))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "171");

        if (joinTable   == null || joinTable.length()   == 0
         || fromColumns == null || fromColumns.length   == 0
         || toColumns   == null || toColumns.length     == 0)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // Pairs must match one-to-one, because generateQueryString indexes toColumns with the
        // fromColumns index.
        if (fromColumns.length != toColumns.length)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "172");

        // The alias wins when given: joining "customer" as "c" records "c", so a second join of
        // customer as "c2" is still allowed.
        String tableOrAlias = (joinAlias == null ? joinTable : joinAlias);

        // Runs after all argument checks, so nothing is added to m_joins or m_tables on any
        // failure.
        if (m_tables.contains(tableOrAlias))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "173");

        Join join = new Join(joinType, joinTable, joinAlias, fromColumns, toColumns, joinExp);
        
        m_joins.add(join);
        m_tables.add(tableOrAlias);
    }

    public void clear()
    {
        // Keeps the current primary table and alias; on a fresh instance the table is null and the
        // call throws.
        clear(m_primaryTable, m_primaryAlias);
    }

    public void clear(String table, String primaryAlias)
    {
        if (table == null || table.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // Assigned before the collections are cleared, so the re-seeding below uses the new
        // values.
        m_primaryTable = table;
        m_primaryAlias = primaryAlias;

        m_allSelected = false;
        m_selects.clear();
        m_orderbys.clear();
        m_joins.clear();
        m_where = null;
        m_tables.clear();
        // Statement settings are part of what is reset, not just the SQL parts.
        m_stmtSettings.clear();

        // We have to add the primary table/alias to m_tables, so we know
        // not to add it again.
        if (m_primaryAlias != null)
            m_tables.add(m_primaryAlias);
        else
            m_tables.add(m_primaryTable);
        
        m_distinct = false;
    }

    public void setPrimaryTable(String table)
    {
        setPrimaryTable(table, null);
    }
    
    public void setPrimaryTable(String table, String primaryAlias)
    {
        // Unlike clear, leaves selects, joins, WHERE and earlier m_tables entries in place.
        if (table == null || table.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        m_primaryTable = table;
        m_primaryAlias = primaryAlias;

        // We have to add the primary table/alias to m_tables, so we know
        // not to add it again.
        if (m_primaryAlias != null)
            m_tables.add(m_primaryAlias);
        else
            m_tables.add(m_primaryTable);
    }

    public String getPrimaryTable()
    {
        return(m_primaryTable);
    }
    
    public String getPrimaryAlias()
    {
        return(m_primaryAlias);
    }
    
    public void setMaxRows(Integer rows)
    {
        // Settings are only stored and read back through the getters; generateQueryString never
        // reads this map.
        m_stmtSettings.put(STMT_MAX_ROWS, rows);
    }

    public Integer getMaxRows()
    {
        return((Integer) m_stmtSettings.get(STMT_MAX_ROWS));
    }

    public void setMaxFieldSize(Integer size)
    {
        m_stmtSettings.put(STMT_MAX_FIELD_SIZE, size);
    }

    public Integer getMaxFieldSize()
    {
        return((Integer) m_stmtSettings.get(STMT_MAX_FIELD_SIZE));
    }

    public void setFetchSize(Integer size)
    {
        m_stmtSettings.put(STMT_FETCH_SIZE, size);
    }

    public Integer getFetchSize()
    {
        return((Integer) m_stmtSettings.get(STMT_FETCH_SIZE));
    }

    public void setFetchDirection(Integer direction)
    {
        m_stmtSettings.put(STMT_FETCH_DIRECTION, direction);
    }

    public Integer getFetchDirection()
    {
        return((Integer) m_stmtSettings.get(STMT_FETCH_DIRECTION));
    }

    public void setEscapeProcessing(Boolean escape)
    {
        m_stmtSettings.put(STMT_ESCAPE_PROCESSING, escape);
    }
    
    public void setDistinct(boolean distinct)
    {
        // Read by generateQueryString through getDistinct, which inserts "DISTINCT " right after
        // SELECT.
        m_distinct = distinct;
    }

    public Boolean getEscapeProcessing()
    {
        return((Boolean) m_stmtSettings.get(STMT_ESCAPE_PROCESSING));
    }

    public void setQueryTimeout(Integer seconds)
    {
        m_stmtSettings.put(STMT_QUERY_TIMEOUT, seconds);
    }

    public Integer getQueryTimeout()
    {
        return((Integer) m_stmtSettings.get(STMT_QUERY_TIMEOUT));
    }

    public boolean getDistinct()
    {
        return m_distinct;
    }
/*------------------------------------------------------------------------
 *
 * Private Methods
 *
 *------------------------------------------------------------------------
 */

    private EboQueryExpression genExpression(String columnName, Object value,
                                              boolean usePrimaryKeyDelimiters,
                                               int op, boolean negate)
    {
        // The argument checks run in this order, so an empty column name is reported before an
        // invalid operator.
        if (columnName == null || columnName.length() == 0)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        if (!EboSqlHelper.isValidOp(op))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "102");

        // Unary operators skip the value check, which is how a null value can pass; for any other
        // operator a null or unsupported value throws, naming its class or "null".
        if (!EboSqlHelper.isUnaryOp(op) && ! EboSqlHelper.isValidQueryExprObj(value))
            if (value!=null) 
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        value.getClass().getName(), "");
            else
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        "null", 
                                        "");

        // "o.total" yields alias "o" and column "total"; a name without a dot yields a null alias.
        String[] names  = getNames(columnName);
        String   alias  = names[0];
        String   column = names[1];
        
        EboQueryExpression retExp=null;

        // Timestamps are not inlined; they go to the in-parameter form, which receives the full
        // unsplit column name.
        if(value instanceof Timestamp){
                retExp = genExpressionWithInParameter(columnName,"Timestamp",value,usePrimaryKeyDelimiters,op,negate);
        }else{
        
            // Every other value is turned into SQL text by EboSqlHelper.genExpression, with no
            // in-parameter recorded.
            String expression = EboSqlHelper.genExpression(alias, column, value,
    	                                               usePrimaryKeyDelimiters, op, negate);
        	retExp = new EboQueryExpression(expression);   	                                               
        }


        return(retExp);
    }
    /**
     * Repeats genExpression's checks and also requires a non-empty columnType.
     */
    private EboQueryExpression genExpressionWithInParameter(String columnName, String columnType,
    													Object value, boolean usePrimaryKeyDelimiters,
                                              			int op, boolean negate){

        if (columnName == null || columnName.length() == 0)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        if (columnType == null || columnType.length() == 0)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        if (!EboSqlHelper.isValidOp(op))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "102");

        if (!EboSqlHelper.isUnaryOp(op) && ! EboSqlHelper.isValidQueryExprObj(value))
            if (value!=null) 
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        value.getClass().getName(), "");
            else
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        "null", 
                                        "");

        String[] names  = getNames(columnName);
        String   alias  = names[0];
        String   column = names[1];
        
        EboQueryExpression retExp = null;

            // genExpressionEx builds the text for this path, while the value itself is recorded
            // below.
            String retStr = EboSqlHelper.genExpressionEx(alias, column, value,
	                                               	usePrimaryKeyDelimiters, op, negate);
	        retExp = new EboQueryExpression(retStr);
	        // Records the full column name, the type label and the value as one in-parameter on
	        // the new expression.
	        retExp.setInParameter(columnName,"Timestamp",value);
        
        return(retExp);
    }
    
    private EboQueryExpression genIn(String   columnName,
                                      Object[] values,
                                      boolean  negate)
    {
        if (columnName == null || columnName.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        if (values == null || values.length == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // Only values[0] is type-checked, and values[0] alone also decides between the inline and
        // in-parameter forms below.
        if (!EboSqlHelper.isValidQueryExprObj(values[0]))
            if (values[0]!=null)
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                            values[0].getClass().getName(), "");
            else
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        "null", 
                                        "");


        String[] names = getNames(columnName);
        String alias   = names[0];
        String column  = names[1];
        
        EboQueryExpression retExp = null;

        if(values[0] instanceof Timestamp){
                retExp = genInWithInParameter(columnName,"Timestamp",values,negate);
        }else{
        
            // Non-Timestamp lists are inlined by EboSqlHelper.genIn from the split alias and
            // column.
            String expression = EboSqlHelper.genIn(alias, column, values, negate);
        	retExp = new EboQueryExpression(expression);   	                                               
        }


        return(retExp);
    }
    
    private EboQueryExpression genInWithInParameter(String   columnName,String columnType,
                                      Object[] values,
                                      boolean  negate)
    {
        if (columnName == null || columnName.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        if (values == null || values.length == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        if (!EboSqlHelper.isValidQueryExprObj(values[0]))
            if (values[0]!=null)
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                            values[0].getClass().getName(), "");
            else
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        "null", 
                                        "");


        String[] names = getNames(columnName);
        String alias   = names[0];
        String column  = names[1];
        
        EboQueryExpression retExp = null;

            // genInEx builds the text for this path, while the values are recorded as
            // in-parameters below.
            String retStr = EboSqlHelper.genInEx(alias, column, values, negate);
	        retExp = new EboQueryExpression(retStr);
        	// One in-parameter per element, in array order, each tagged with the same column name
        	// and type.
        	for(int i=0;i<values.length;i++){
        		retExp.setInParameter(columnName,columnType,values[i]);
    		}
        
        return(retExp);
    }
    private EboQueryExpression genIn(String     columnName,
                                      EbiQuery  query,
                                      boolean    negate)
    {
        // Only null is rejected; the column name is used verbatim, without alias splitting or an
        // empty-string check.
        if (columnName == null || query == null)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // For column "id" with negate true this builds "id NOT IN(" + subquery text + ")".
        String  expression = columnName;
                expression += (negate ? " NOT IN(" : " IN(");
                expression += query.getQueryString() + ")";

        EboQueryExpression qexp =  new EboQueryExpression(expression);

        // Carries the subquery's in-parameters into this expression the same way whereExists does.
        if(query instanceof EbiJdbcQuery)
        {
        	Object[] ubOuts = ((EbiJdbcQuery)query).getInParameters();
        	if(ubOuts != null){
        		for(int i=0;i<ubOuts.length;i++){
        			qexp.setInParameter((Object[])(ubOuts[i]));
        		}
        	}
        }
        
        return qexp;
    }
   
    /**
     * The parameter named begin holds the column name; value1 and value2 are the lower and upper
     * bounds.
     */
    private EboQueryExpression genBetween(String begin, Object value1, Object value2,
                                           boolean negate)
    {
        if (begin == null || begin.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");         

        if (value1 == null || value2 == null)     
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        // Bounds must share an exact class: an Integer 1 with a Long 5L is rejected even though
        // both are numbers.
        if ((value1.getClass().getName()).equals(value2.getClass().getName()) == false)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "103");

        if (!EboSqlHelper.isValidQueryExprObj(value1))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        value1.getClass().getName(), "");

        if (!EboSqlHelper.isValidQueryExprObj(value2))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        value2.getClass().getName(), "");

        String[] names = getNames(begin);
        String alias   = names[0];
        String column  = names[1];
        
        EboQueryExpression retExp = null;

        // Since both bounds share a class, checking value1 alone decides whether the pair is
        // inlined or recorded as in-parameters.
        if(value1 instanceof Timestamp){
                retExp = genBetweenWithInParameter(begin,"Timestamp",value1,value2,negate);
        }else{
        
            String expression = EboSqlHelper.genBetween(alias, column, value1, value2, negate);
        	retExp = new EboQueryExpression(expression);   	                                               
        }


        return(retExp); 
    }
    
    /**
     * Repeats genBetween's checks and also requires a non-empty columnType.
     */
    private EboQueryExpression genBetweenWithInParameter(String begin,  
    								String columnType,
    								Object value1, Object value2,
                                          	boolean negate)
    {
        if (begin == null || begin.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");         
        
        if (columnType == null || columnType.length() == 0) 
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");         

        if (value1 == null || value2 == null)     
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "106");

        if ((value1.getClass().getName()).equals(value2.getClass().getName()) == false)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "103");

        if (!EboSqlHelper.isValidQueryExprObj(value1))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        value1.getClass().getName(), "");

        if (!EboSqlHelper.isValidQueryExprObj(value2))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "111", 
                                        value2.getClass().getName(), "");

        String[] names = getNames(begin);
        String alias   = names[0];
        String column  = names[1];
        
        EboQueryExpression retExp = null;

        // genBetweenEx builds the text for this path, while the bounds are recorded as
        // in-parameters below.
        String retStr = EboSqlHelper.genBetweenEx(alias, column, value1, value2, negate);
	    retExp = new EboQueryExpression(retStr);   	                                               
        // Lower bound is recorded first, then upper, matching the order the two values are passed
        // to genBetweenEx.
        retExp.setInParameter(begin,columnType,value1);
        retExp.setInParameter(begin,columnType,value2);
        	


        return(retExp); 
    }

    private String[] getNames(String str)
    {
        int i;
        String alias   = null;
        String column  = null;

        // Splits at the first dot only when it is past position 0: "a.b.c" gives {"a", "b.c"},
        // while ".total" gives {null, ".total"}.
        if ((i = str.indexOf(".")) > 0)
        {
            alias  = str.substring(0, i);
            column = str.substring(i + 1);
        }
        else
            column = str;

        return(new String[]{ alias, column });
    }
    
    /**
     * For "orders" this returns "orders.*".
     */
    private String selectTableAllName(String table)
    {
        StringBuffer b = new StringBuffer();
        b.append(table).append(".*");
        return b.toString();
    }
    
    private String generateQueryString()
    {
        // ANSI SQL syntax:
        //   SELECT [DISTINCT]
        //       {*} |
        //       {expression [ [AS] serial_column ]} 
        //       {, expression [ [AS] serial_column ]}
        //       [, ...n]
        //   [ INTO [TEMPORARY | TEMP] [TABLE] table ]

        //   -- FROM Statement --
        //   FROM sections separated by a comma
        //   [ FROM {table_ref
        //       {, table_ref}
        //       [, ...n]
        //   }]

        //       where table_ref is
        //           table [ [ AS] correlation_name ] = 
        //               [ CONCURRENT { ONLY|DEFAULT } ] |
        //           subquery [AS] table_name 

        //   -- Join operators --
        //   [ {[{LEFT|RIGHT [OUTER] | FULL | CROSS} JOIN]}
        //       [ JOIN table_ref
        //   ]
        //   [ {, table_ref }
        //       [, ...n]
        //   ]

        //   -- joins ON or USING statement --
        //       where join_cond is
        //           [ON search_condition |
        //             USING (column  {, column}) ]

        //   -- WHERE statement --
        //   [ WHERE search_condition ]

        //   -- GROUP BY & HAVING statements --
        //   [ GROUP BY {column|position_num}
        //       {, {column|position_num} }
        //       [, ...n]

        //   [ HAVING search_condition ]

        //   -- UNION statement --

        //       where union_select is
        //       SELECT [ALL | DISTINCT]
        //           { * |
        //            {expression [ [AS] serial_column ]}
        //            {, expression [ [AS] serial_column ]}
        //            [, ...n]
        //           }
        //       FROM sections separated by a comma

        //   -- ORDER BY CLAUSE --
        //   [ ORDER BY {column_num|column-name|expression}
        //       {ASC|DESC}
        //       {, {column_num|column-name|expression }
        //       {ASC|DESC} }
        //       [, ...n ]   

        int index                  = 0;
        
        // SELECT
        StringBuffer header    = new StringBuffer("SELECT ");

        // Placed before the select list so the text reads "SELECT DISTINCT ...".
        if (getDistinct())
            header.append("DISTINCT ");
        
        // select list
        if(!allSelected())
        {
            // index works as a first-item flag so commas go only between entries; with an empty
            // list and m_allSelected false, nothing is written after "SELECT ".
            index = 1;
            for (Iterator i = getSelects().iterator(); i.hasNext();)
            {
                String select = (String) i.next();
                if(index != 0)
                {
                    header.append(select);
                    index = 0;
                }
                else
                {
                    header.append(new StringBuffer(", ").append(select));
                }
            }
        }
        else
        {
            // Select-all writes a bare "*" and ignores any entries in m_selects.
            header.append("*");
        }

        // FROM
        StringBuffer fromStatement = new StringBuffer(new StringBuffer("FROM ").append(m_primaryTable));
        
        // The alias follows the table after a single space, with no AS keyword.
        if (m_primaryAlias != null)
            fromStatement.append(new StringBuffer(" ").append(m_primaryAlias));
        
        // JOIN

        for (Iterator i = m_joins.iterator(); i.hasNext(); )
        {
            Join join = (Join) i.next();

            // Each join adds " <join type> <table>[ <alias>] ON", with the type text coming from
            // EboSqlHelper.getAnsiJoinAsString.
            fromStatement.append(new StringBuffer(" ").append(EboSqlHelper.getAnsiJoinAsString(join.joinType)));
            
            fromStatement.append(new StringBuffer(" ").append(join.joinTable));

            if (join.joinAlias != null)
                fromStatement.append(new StringBuffer(" ").append(join.joinAlias));
             
            fromStatement.append(" ON");

            // fromColumns {"o.cust_id","o.region"} with toColumns {"c.id","c.region"} gives "
            // o.cust_id = c.id AND o.region = c.region".
            for (int j = 0; j < join.fromColumns.length; j++)
                fromStatement.append(new StringBuffer().append(j > 0 ? " AND " : " ").append(join.fromColumns[j]).append(" = ").append(join.toColumns[j]));

            // Only the join expression's text is added here.
            if (join.joinExp != null)
                fromStatement.append(new StringBuffer(" AND ").append(join.joinExp.getExpression()));
        }
        
        // WHERE
        EbiQueryExpression wherePredicates  = getWhere();
        
        StringBuffer sbWhereStatement  = new StringBuffer("");
        if(wherePredicates != null)
        {
            // The WHERE text is taken from the expression at render time, not when setWhere was
            // called.
            sbWhereStatement.append(new StringBuffer("WHERE ").append(wherePredicates.getExpression()));
        }

        // ORDER BY
        String orderbyStatement = EboSqlHelper.getOrderByClause(getOrderBys());  
        
        // Parts are joined with single spaces; e.g. "SELECT *", "FROM orders o" and a WHERE of
        // "o.total > 5" give "SELECT * FROM orders o WHERE o.total > 5".
        StringBuffer query = new StringBuffer(new StringBuffer().append(header.toString())
                                  .append(" ")
                                  .append(fromStatement.toString()));
                                  
        // An unset WHERE leaves the buffer empty, so no clause and no extra space are added.
        if(!"".equals(sbWhereStatement.toString()))
            query.append(new StringBuffer(" ").append(sbWhereStatement.toString()));
            
        // The ORDER BY clause is appended only when the helper returned non-empty text.
        if(!EboStringMisc.isEmpty(orderbyStatement))
            query.append(new StringBuffer(" ").append(orderbyStatement));
                                
        return query.toString();
    }

    /**
     * Every exception in this class fetches its manager through here, so it still works after the
     * transient field comes back null.
     */
    protected EboRsrcBundleMgr getResourceManager(){
        if(m_rsrcMgr == null){
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }
    
/*------------------------------------------------------------------------
 *
 * Constructor
 *
 *------------------------------------------------------------------------
 */

    public EboJdbcQuery()
    {
        // The primary table starts null and m_tables empty, so selects and joins throw until
        // setPrimaryTable or clear(table, alias) is called.
        m_selects      = new ArrayList();
        m_orderbys     = new ArrayList();
        m_joins        = new ArrayList();
        m_tables       = new ArrayList();
        m_stmtSettings = new HashMap(11);
        m_distinct     = false;
    }
}
