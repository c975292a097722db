package com.syrorio.fw.persist.jdbc.impl.sybase;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.persist.jdbc.impl.EboJdbcQuery;
import com.syrorio.fw.util.EboSqlHelper;
import com.syrorio.fw.util.EboStringMisc;

import java.util.Iterator;

/**
 * Sybase specific JDBC query.
 */
public class EboJdbcSybaseQuery extends EboJdbcQuery {

	public EboJdbcSybaseQuery() {
		super();
	}
	
	
	/**
	 * Gets the database specific query string for this query.
	 * @return the database specific query string
	 */
	public String getQueryString() {
		// The string is rebuilt on every call from the current selects, joins, where and order-by
		// state, so later changes to the query are always reflected.
		return generateQueryString();
	}
	
	
	/** 
	 * Generate the sybase specific sql string for this query.
	 */
	private String generateQueryString()
	{
		// The join clause starts empty so that an empty result later means no joins contributed
		// conditions and no WHERE keyword is emitted.
		StringBuffer joinClause = new StringBuffer(""), whereClause;
		String orderByClause = null;
		EbiQueryExpression queryExpression = null;
		String fromClauseItem = null;
		int ii = 0;
		boolean first;
		
		// Build a StringBuffer to hold the "select" clause...
		StringBuffer selectClause = new StringBuffer("SELECT ");
		if(getDistinct())
			selectClause.append("DISTINCT ");
		
		// Build the portion of the select statement specifying which fields
		// to return (assuming ALL fields were not selected, in which case
		// the list of fields to return is omitted)
		if(!allSelected())
		{
			first = true;
			// Fields are emitted in the iteration order of getSelects(), which fixes the column
			// order of the result set.
			for (Iterator i = getSelects().iterator(); i.hasNext();)
			{
				fromClauseItem = (String) i.next();
				if(first)
				{
					// Take care of the first field specially, since there is no separator
					selectClause.append(fromClauseItem);
					first = false;
				}
				else
				{
					// Add a separator then the field
					selectClause.append(new StringBuffer(", ").append(fromClauseItem).toString());
				}
			}
		}
		else
		{
			// Append the 'all' to return all the fields wildcard
			selectClause.append("*");
		}
		
		// Build a StringBuffer to hold the "from" clause...
		StringBuffer fromClause = new StringBuffer(new StringBuffer("FROM ").append(m_primaryTable).toString());
		// A null alias leaves the primary table unaliased; join conditions must then qualify
		// columns by table name.
		if(m_primaryAlias != null)
		{
			// If there is a table alias, add it to the from clause
			fromClause.append(new StringBuffer(" ").append(m_primaryAlias).toString());
		}
		// Now process the table joins, if any...
		Join j;
		boolean firstJoin = true;
		for(Iterator it = m_joins.iterator(); it.hasNext(); )
		{
			j = (Join)it.next();
			
			// Every join adds a comma before its table, so the FROM list is the primary table
			// followed by each joined table in the old comma-join style.
			fromClause.append(","); // Add on the trailing "," 
			if(firstJoin)
			{
				// If this is the first join, don't add the 'AND' glue
				firstJoin = false; 
			}
			else
			{
				// Add the 'AND' glue if this is not the first join
				joinClause.append(" AND ");
			}
			
			// Append fields of each table that contain the equivalent field values to be joined.  I.e.
			// Table1.fieldA = Table2.fieldB
			
			// Add the joined table (and its alias) to the from clause...
			fromClause.append(new StringBuffer(" ").append(j.joinTable).toString());
			if(j.joinAlias != null)
				fromClause.append(new StringBuffer(" ").append(j.joinAlias).toString());
		
			first = true;
			// fromColumns and toColumns are paired by index, so toColumns must be at least as long
			// as fromColumns or the loop throws an ArrayIndexOutOfBoundsException.
			for(int colIndex=0; colIndex<j.fromColumns.length; colIndex++)
			{
				if(!first)
					joinClause.append(" AND ");
				else
					first = false;
				
				// Outer joins use the Sybase operators *= and =* inside the WHERE clause rather
				// than ANSI JOIN syntax; any joinType other than 1 or 2 yields an inner equality.
				joinClause.append(j.fromColumns[colIndex]);
				
				// Add the join "operator" (1: left outer join, 2: right outer join)
				if(j.joinType == 1)
					joinClause.append(" *= ");
				else if(j.joinType == 2)
					joinClause.append(" =* ");
				else
					joinClause.append(" = ");
					
				// Second column...
				joinClause.append(j.toColumns[colIndex]);
			}
			
			// Append the join expression if there is one...
			if(j.joinExp != null)
			{
				// The extra join expression is always prefixed with AND, so on a join with no
				// column pairs the clause would begin with a bare AND.
				queryExpression = j.joinExp;
				joinClause.append(new StringBuffer(" AND ").append(queryExpression.getExpression()).toString());
			}
		}
		
		// Check if there is a where clause to build, if so appended it to the query string...
		whereClause = new StringBuffer("");
		// Join conditions come first in the WHERE clause, and the query's own where expression is
		// ANDed after them in parentheses.
		if(!"".equals(joinClause.toString()))
			whereClause.append(new StringBuffer("WHERE ").append(joinClause.toString()).toString());
			
		queryExpression = getWhere();
		if(queryExpression != null)
		{
			if("".equals(whereClause.toString()))
				whereClause.append(new StringBuffer("WHERE ").append(queryExpression.getExpression()).toString());
			else
				whereClause.append(new StringBuffer(" AND (").append(queryExpression.getExpression()).append(")").toString());
		}
		
		// Check if there is an order by clause to build, if so appended it to the query string...
		orderByClause = EboSqlHelper.getOrderByClause(getOrderBys());
		
		// Compile the query string from the select, from, where and order by clauses
		StringBuffer queryBuffer = new StringBuffer(new StringBuffer().append(selectClause.toString()).append(" ").append(fromClause.toString()).toString());
		// With no joins and no where expression the WHERE keyword is omitted entirely, e.g.
		// "SELECT * FROM T".
		if(!"".equals(whereClause.toString()))
			queryBuffer.append(new StringBuffer(" ").append(whereClause.toString()).toString());
		// The order-by text comes from EboSqlHelper and is appended only when non-empty, preceded
		// by a single space.
		if(!EboStringMisc.isEmpty(orderByClause))
			queryBuffer.append(new StringBuffer(" ").append(orderByClause).toString());
		return queryBuffer.toString();
	}

}
