package com.novell.afw.ds.dataaccess.sql.finder;

import com.novell.afw.ds.dataaccess.EbiFinderInfo;
import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EbiSqlDataHandler;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the generated SQL pieces and assembles the final statement per data record.
 */
public class EboSqlFinderInfo implements EbiFinderInfo
{
	private List m_selectList;
	private String m_selectClause;
	private List m_expressions;
	private String m_joinClause;
	private String m_extraSql;
	private List m_auxClauseList;
	private String m_keyFragment;
	private int m_maxRows;

	public List getSelectList()
	{
		return m_selectList;
	}

	public String getSelectClause()
	{
		return m_selectClause;
	}

	public void setSelectClause(String selectClause)
	{
		m_selectClause = selectClause;
	}

	public List getSqlExpressions()
	{
		return m_expressions;
	}

	public void setSqlExpressions(List expressions)
	{
		m_expressions = expressions;
	}

	public String getUserDefinedSql()
	{
		return m_extraSql;
	}

	public void setUserDefinedSql(String extraSql)
	{
		m_extraSql = extraSql;
	}

	public List getAuxiliaryClauseList()
	{
		return m_auxClauseList;
	}

	public void setAuxiliaryClauseList(List auxClauseList)
	{
		m_auxClauseList = auxClauseList;
	}

	public String getFindWithKeyFragment()
	{
		return m_keyFragment;
	}

	public void setFindWithKeyFragment(String keyFragment)
	{
		m_keyFragment = keyFragment;
	}

	public int getMaxRows()
	{
		return m_maxRows;
	}

	public void setMaxRows(int maxRows)
	{
		m_maxRows = maxRows;
	}

	public List getSelectNameList()
	{
		if (m_selectList == null)
		{
			throw new IllegalStateException();
		}

		return m_selectList;
	}

	/**
	 * This method returns only those columns that are going to be obtained as
	 * SQL parameters i.e the columns that output to the outgoing SQL String.
	 */

	public List getParameterNames(EboDataRecord dataRecord)
	{
		List resultList = new ArrayList();

		if (m_expressions == null)
		{
			return resultList;
		}

		int size = m_expressions.size();
		for (int i = 0; i < size; i++)
		{
			EboExpressionString expression = (EboExpressionString) m_expressions
					.get(i);

			String xmlElementName = expression.getXmlElementName();

			// Only expressions whose element has a non-null value in the record yield a parameter,
			// the same filter getExpressions applies when building SQL.
			if (dataRecord.getData(xmlElementName) != null)
			{
				resultList.add(xmlElementName);
			}
		}
		return resultList;
	}

	/**
	 * This method can be used for informational purposes by the developers
	 */
	public String preview() throws EboDataAccessException
	{
		// A null record makes every expression apply, so the preview shows the fullest WHERE
		// clause.
		return evaluate(null);
	}

	/**
	 * This method evaluates the finder for every call. The caller is expected
	 * to do any caching. This method provides a convenient way of accessing the
	 * SQL string for execution.
	 */
	public String evaluate(EboDataRecord dataRecord)
			throws EboDataAccessException
	{
		if (m_selectList == null)
		{
			throw new IllegalStateException();
		}

		StringBuffer sb = new StringBuffer(m_selectClause);
		sb.append(getWhereClause(dataRecord)); // SELECT FROM WHERE

		// AuxiliaryClause processing goes here - GroupBy, OrderBY, ForUpdate

		if (m_auxClauseList != null)
		{
			int size = m_auxClauseList.size();
			for (int i = 0; i < size; i++)
			{
				String sql = (String) m_auxClauseList.get(i);
				sb.append(" ");
				sb.append(sql);
			}
		}

		return sb.toString();
	}

	/**
	 * Get SQL WHERE clause for this finder, including the leading " WHERE ",
	 * or an empty string when there is no expression, join clause or user
	 * defined SQL.
	 */
	private String getWhereClause(EboDataRecord dataRecord)
	{
		String whereClause = null;
		if (m_expressions != null)
		{
			whereClause = getExpressions(dataRecord);
		}

		// Expression text, join clause and user SQL are joined with AND in that order, each only
		// when present.
		if (isEmpty(whereClause) && isEmpty(m_joinClause)
				&& isEmpty(m_extraSql))
		{
			return "";
		}

		StringBuffer where = new StringBuffer(" WHERE ");
		String appendix = "";

		if (!isEmpty(whereClause))
		{
			where.append(whereClause);
			appendix = " AND ";
		}

		if (!isEmpty(m_joinClause))
		{
			where.append(appendix);
			where.append(m_joinClause);
			appendix = " AND ";
		}

		if (!isEmpty(m_extraSql))
		{
			where.append(appendix);
			where.append(m_extraSql);
		}

		return where.toString();
	}

	private String getExpressions(EboDataRecord dataRecord)
	{
		if (m_expressions == null)
		{
			return "";
		}

		StringBuffer where = new StringBuffer();
		String appendix = "";

		boolean hasOne = false;
		int size = m_expressions.size();
		for (int i = 0; i < size; i++)
		{
			EboExpressionString expression = (EboExpressionString) m_expressions
					.get(i);
			String xmlElementName = expression.getXmlElementName();

			Object value = null;

			// With a record, expressions whose value is null are left out, so the WHERE clause
			// shape depends on which fields are set.
			if (dataRecord == null
					|| (value = dataRecord.getData(xmlElementName)) != null)
			{
				where.append(appendix);
				appendix = " AND ";
				where.append(expression.getSqlString(value));
				hasOne = true;
			}
		}

		// Null, not an empty string, tells the caller no expression applied.
		if (hasOne == false)
		{
			// none of the expressions took any effect the caller better know
			// this
			return null;
		}

		return where.toString();
	}

	public String evaluate(List records, EboSqlRecordInfo sqlRecordInfo,
			EbiSqlDataHandler dataHandler) throws EboDataAccessException
	{
		if (m_selectClause == null)
		{
			throw new IllegalStateException();
		}

		List keyList = sqlRecordInfo.getIdentityKeyList();
		// Must match the same test in getFindWithKeyFragment, since the key fragment's form was
		// chosen by it.
		if (m_joinClause != null || 1 != keyList.size())
		{
			// more than one column in the identity list or there are multiple
			// table joins
			StringBuffer where = new StringBuffer(m_selectClause);
			where.append(" WHERE ");

			String appendix = "";

			// One key group per record; an empty record list leaves a trailing " WHERE " with
			// nothing after it.
			int size = records.size();
			for (int i = 0; i < size; i++)
			{
				where.append(appendix);
				where.append(m_keyFragment); // "A=? AND B=?"
				appendix = " OR ";
			}

			return where.toString();
		}

		return findWithKeyUsingInClause(records, sqlRecordInfo, dataHandler);
	}

	/**
	 * Generate a FindWithKeyExpression that has all the identity values "key1"
	 * IN (?, ?, ?, .. ) This method does not need room for additional key
	 * columns (multiple part keys) in the Sql WHERE clause.
	 */
	private String findWithKeyUsingInClause(List records,
			EboSqlRecordInfo sqlRecordInfo, EbiSqlDataHandler dataHandler)
			throws EboDataAccessException
	{
		// Find out the first identity column.
		// This is the column that is used in the IN clause
		List keyList = sqlRecordInfo.getIdentityKeyList();

		String xmlElementName = (String) keyList.get(0);
		EboSqlColumnInfo fieldInfo = sqlRecordInfo.getFieldInfo(xmlElementName);
		if (fieldInfo == null)
		{
			throw new EboDataAccessException("1", xmlElementName);
		}

		StringBuffer where = new StringBuffer(m_selectClause);
		where.append(" WHERE ");

		where.append(m_keyFragment); // key1
		where.append(" IN ");

		// Note: this assumes '?' as the place holder string
		where.append("("); // (?, ?, ?)
		String appendix = "";

		// One placeholder per record, for example three records give "IN (?, ?, ?)"; an empty list
		// gives "IN ()".
		int size = records.size();
		for (int i = 0; i < size; i++)
		{
			where.append(appendix);
			where.append("?");
			appendix = ", ";
		}

		where.append(")");
		return where.toString();
	}

	private static boolean isEmpty(String s)
	{
		return (s == null || s.length() == 0);
	}

	public EboSqlFinderInfo(List selectList, String selectClause, List expressions,
			String joinClause)
	{
		m_selectList = selectList;
		m_selectClause = selectClause;
		m_expressions = expressions;
		m_joinClause = joinClause;
	}
}
