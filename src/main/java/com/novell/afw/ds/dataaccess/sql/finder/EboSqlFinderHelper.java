package com.novell.afw.ds.dataaccess.sql.finder;

import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboRelationInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SQL pieces of a finder from a record description; getSqlFinderInfo must run before
 * getColumnName, since it creates the alias helper that getColumnName reads.
 */
public class EboSqlFinderHelper
{
	private static final String ALIAS_PREFIX = "T";

	private boolean m_isDistinct;
	private List m_selectNames;
	private List m_expressions;
	private List m_auxiliaryInfo;
	private AliasHelper m_aliasHelper;
	private String m_quote;
	private boolean m_useAlias;
	private boolean m_useTableName;
	private boolean m_selectOrderBy;

	public EboSqlFinderHelper()
	{
	}

	public void setQuoteString(String quote)
	{
		m_quote = quote;
	}

	public void setIsDistinct(boolean isDistinct)
	{
		m_isDistinct = isDistinct;
	}

	public void setSelectNames(List xmlElementNames)
	{
		m_selectNames = xmlElementNames;
	}

	public void setExpressionList(List expressions)
	{
		m_expressions = expressions;
	}

	public void setUseAlias(boolean useAlias)
	{
		m_useAlias = useAlias;
	}

	/**
	 * When set, the columns of any order by clause are also added to the
	 * select column list.
	 */

	public void setSelectOrderByColumn(boolean selectOrderBy)
	{
		m_selectOrderBy = selectOrderBy;
	}

	public void addAuxillaryInfo(EbiAuxiliaryClause auxillaryInfo)
	{
		if (m_auxiliaryInfo == null)
		{
			m_auxiliaryInfo = new ArrayList();
		}

		m_auxiliaryInfo.add(auxillaryInfo);
	}

	/**
	 * Check that all the XmlElementNames are available with this class
	 */
	private void verify(EboSqlRecordInfo sqlRecordInfo) throws EboDataAccessException
	{
		if (m_selectNames == null)
		{
			throw new IllegalStateException();
		}

		int size = m_selectNames.size();
		if (size == 0)
		{
			throw new IllegalStateException();
		}

		for (int i = 0; i < size; i++)
		{
			String xmlElementName = (String) m_selectNames.get(i);
			if (sqlRecordInfo.getFieldInfo(xmlElementName) == null)
			{
				throw new EboDataAccessException("1", xmlElementName);
			}
		}
	}

	private String quoteName(String identifier)
	{
		if (m_quote == null)
		{
			return identifier;
		}

		StringBuffer sb = new StringBuffer(m_quote);
		sb.append(identifier);
		sb.append(m_quote);
		return sb.toString();
	}

	String getColumnName(EboColumnPathInfo pathInfo)
	{
		EboSqlColumnInfo fieldInfo = pathInfo.getSqlColumnInfo();
		String columnName = quoteName(fieldInfo.getColumnName());
		if (m_useTableName)
		{
			EboTableName name = fieldInfo.getTableName();
			String tableName = quoteName(name.getTableName());
			StringBuffer sb = new StringBuffer(tableName);
			sb.append(".");
			sb.append(columnName);
			columnName = sb.toString();
		}

		// With aliases, the table prefix is skipped because m_useTableName is only set when
		// aliases are off.
		if (m_useAlias == false)
		{
			return columnName;
		}

		String alias = m_aliasHelper.getAlias(pathInfo);
		return new StringBuffer().append(alias).append(".").append(columnName)
				.toString();
	}

	private void populateTableNames(EboSqlRecordInfo sqlRecordInfo)
	{
		EboTableName topLevelTable = null;
		int size = sqlRecordInfo.size();
		for (int i = 0; i < size; i++)
		{
			EboColumnPathInfo pathInfo = sqlRecordInfo.getColumnPathInfo(i);
			List joinInfo = pathInfo.getJoinInfo();
			if (joinInfo == null || joinInfo.size() == 0)
			{
				continue;
			}

			if (m_aliasHelper.knownRelation(joinInfo))
			{
				// we already know about this relation
				continue;
			}

			// The first new relation fixes the top level table, stored with a null path so it
			// takes alias T0 and every join can resolve back to it.
			if (topLevelTable == null)
			{
				// take the first relation and figure out the top level table
				// This is the earliest foreign key.
				// This could have more relations in collection.. so just access
				// the first item
				EboRelationInfo relationInfo = (EboRelationInfo) joinInfo
						.get(0);
				topLevelTable = relationInfo.getForeignKeyTableName();
				m_aliasHelper.addRelation(topLevelTable, null); // add top level
			}

			EboRelationInfo relationInfo = (EboRelationInfo) joinInfo
					.get(joinInfo.size() - 1);
			// The table reached by the last relation of a path gets its own entry, found later by
			// matching the whole path list.
			m_aliasHelper.addRelation(relationInfo.getPrimaryKeyTableName(),
					joinInfo);
		}

		int size1 = m_aliasHelper.size();
		// No joined columns at all: the single table comes from the first field, so FROM is never
		// empty.
		if (size1 == 0)
		{
			// this is the table in which all the primary data is present
			// This is the top level table. all the joins eventually come back
			// to this table
			EboSqlColumnInfo fieldInfo = sqlRecordInfo.getFieldInfo(0);
			m_aliasHelper.addRelation(fieldInfo.getTableName(), null);
		}
	}

	private void adjustSelectClause()
	{
		if (m_auxiliaryInfo == null)
		{
			return;
		}
		if (m_selectOrderBy == false)
		{
			return;
		}

		int size = m_auxiliaryInfo.size();
		for (int i = 0; i < size; i++)
		{
			EbiAuxiliaryClause info = (EbiAuxiliaryClause) m_auxiliaryInfo
					.get(i);
			if (info instanceof EboOrderByClause)
			{
				List orderList = ((EboOrderByClause) info).getXmlElementNames();
				int sz = orderList.size();
				for (int j = 0; j < sz; j++)
				{
					String name = (String) orderList.get(j);

					if (m_selectNames.contains(name) == false)
					{
						m_selectNames.add(name);
					}
				}
			}
		}
	}

	public EboSqlFinderInfo getSqlFinderInfo(EboSqlRecordInfo sqlRecordInfo)
			throws EboDataAccessException
	{
		// A fresh alias helper per call, so relations from an earlier record never leak into this
		// one's FROM list or aliases.
		m_aliasHelper = new AliasHelper();
		// Table names must be gathered first, because getColumnName and the join condition both
		// depend on the helper's relation list and order.
		populateTableNames(sqlRecordInfo);
		// Runs before verify so names added from an order by clause are checked as well; it adds
		// to the caller's select list itself.
		adjustSelectClause();
		verify(sqlRecordInfo);

		if (m_useAlias == false)
		{
			// Aliases become mandatory once any table appears twice in the FROM list, since
			// table-name prefixes could not tell the copies apart.
			m_useAlias = m_aliasHelper.needToUseAlias();
		}

		m_useTableName = false;
		if (m_useAlias == false)
		{
			// we are not already using alias clause
			// so see if we need to attach table names to column names
			m_useTableName = m_aliasHelper.needToAddTableName();
		}

		String joinClause = m_aliasHelper.getJoinCondition();
		EboSqlFinderInfo finderInfo = new EboSqlFinderInfo(m_selectNames,
				getSelectClause(sqlRecordInfo), getSqlExpressions(sqlRecordInfo), joinClause);

		List auxiliaryInfo = new ArrayList();
		if (m_auxiliaryInfo != null)
		{
			int size = m_auxiliaryInfo.size();
			for (int i = 0; i < size; i++)
			{
				EbiAuxiliaryClause info = (EbiAuxiliaryClause) m_auxiliaryInfo
						.get(i);
				String str = info.evaluate(sqlRecordInfo, this);
				auxiliaryInfo.add(str);
			}
		}

		finderInfo.setAuxiliaryClauseList(auxiliaryInfo);

		String keyFragment = getFindWithKeyFragment(sqlRecordInfo, joinClause);
		finderInfo.setFindWithKeyFragment(keyFragment);

		return finderInfo;
	}

	/**
	 * Generate the select clause the find expression "SELECT
	 * column1, column2 FROM table_name1, table_name2"
	 */
	private String getSelectClause(EboSqlRecordInfo sqlRecordInfo)
			throws EboDataAccessException
	{
		StringBuffer sb = new StringBuffer("SELECT ");
		if (m_isDistinct)
		{
			sb.append("DISTINCT ");
		}

		String appendix = "";
		int size = m_selectNames.size();
		for (int i = 0; i < size; i++)
		{
			String name = (String) m_selectNames.get(i);
			EboColumnPathInfo pathInfo = sqlRecordInfo.getColumnPathInfo(name);
			if (pathInfo == null)
			{
				throw new EboDataAccessException("1", name);
			}

			sb.append(appendix);
			appendix = ", ";
			sb.append(getColumnName(pathInfo));
		}

		sb.append(" FROM ");
		appendix = "";
		int size1 = m_aliasHelper.size();
		for (int i = 0; i < size1; i++)
		{
			EboTableName tableName = m_aliasHelper.getTableName(i);
			sb.append(appendix);
			appendix = ", ";

			// this will quote the table name with required quote string
			String name = tableName.toString(m_quote);
			sb.append(name);

			if (m_useAlias)
			{
				// append aliases
				sb.append(" ");
				sb.append(ALIAS_PREFIX);
				sb.append(i);
			}
		}

		return sb.toString();
	}

	private List getSqlExpressions(EboSqlRecordInfo sqlRecordInfo)
			throws EboDataAccessException
	{
		if (m_expressions == null)
		{
			return new ArrayList(0);
		}

		List result = new ArrayList();
		int size = m_expressions.size();
		for (int i = 0; i < size; i++)
		{
			EboSqlExpression expression = (EboSqlExpression) m_expressions
					.get(i);
			EboExpressionString ex = new EboExpressionString(expression
					.getXmlElementName(), expression.evaluate(sqlRecordInfo,
					this));
			result.add(ex);
		}

		return result;
	}

	/**
	 * Generates the expression to be used for FindWithKey. If there are no
	 * join clauses between tables and there is only one identity column then
	 * an IN expression is used.
	 */
	private String getFindWithKeyFragment(EboSqlRecordInfo sqlRecordInfo,
			String joinClause) throws EboDataAccessException
	{
		List keyList = sqlRecordInfo.getIdentityKeyList();
		// The IN form only works for a single key column with no join clause; otherwise each key
		// becomes its own "(a=? AND b=?)" group to be ORed.
		if (joinClause != null || 1 != keyList.size())
		{
			// join clauses are present or more than one identity column is
			// present
			return getFindWithKeyUsingOr(sqlRecordInfo, joinClause);
		}

		return getFindWithKeyUsingIn(sqlRecordInfo);
	}

	/**
	 * Get the finder expression "column1". Here the join conditions are not
	 * present in the expression. The column1 is the identity column.
	 * FindWithKey does a "column_name" IN (list of values) rather than ORing
	 * the keys.
	 */
	private String getFindWithKeyUsingIn(EboSqlRecordInfo sqlRecordInfo)
			throws EboDataAccessException
	{
		List keyList = sqlRecordInfo.getIdentityKeyList();
		String xmlElementName = (String) keyList.get(0);
		EboColumnPathInfo pathInfo = sqlRecordInfo
				.getColumnPathInfo(xmlElementName);
		if (pathInfo == null)
		{
			throw new EboDataAccessException("1", xmlElementName);
		}

		return getColumnName(pathInfo);
	}

	/**
	 * Get the finder expression "column1 = ? AND column2 = ?" This expression
	 * is used along with OR clause during findWithKey
	 */
	private String getFindWithKeyUsingOr(EboSqlRecordInfo sqlRecordInfo,
			String joinClause) throws EboDataAccessException
	{
		StringBuffer sql = new StringBuffer("(");
		List keyList = sqlRecordInfo.getIdentityKeyList();
		String appendix = "";
		int size = keyList.size();
		for (int i = 0; i < size; i++)
		{
			String xmlElementName = (String) keyList.get(i);
			EboColumnPathInfo pathInfo = sqlRecordInfo
					.getColumnPathInfo(xmlElementName);
			if (pathInfo == null)
			{
				throw new EboDataAccessException("1", xmlElementName);
			}

			sql.append(appendix);
			sql.append(getColumnName(pathInfo));
			sql.append("=?");
			appendix = " AND ";
		}

		// Join conditions go inside every key group, so each ORed group keeps the joins that tie
		// the tables together.
		if (joinClause != null && !joinClause.equals(""))
		{
			sql.append(appendix);
			sql.append(joinClause);
		}

		sql.append(")");
		return sql.toString();
	}

	private class AliasHelper
	{
		private List m_relations = new ArrayList();

		int size()
		{
			return m_relations.size();
		}

		EboTableName getTableName(int loc)
		{
			AliasEntry entry = (AliasEntry) m_relations.get(loc);
			return entry.getTableName();
		}

		/**
		 * Checks every pair for an equal table name, so with n entries it does n(n-1)/2
		 * comparisons, for example 6 with 4 tables.
		 */
		boolean needToUseAlias()
		{
			if (m_relations.size() == 0)
			{
				throw new IllegalStateException();
			}

			int size = m_relations.size();
			for (int i = 0; i < size; i++)
			{
				for (int j = i + 1; j < size; j++)
				{
					AliasEntry entry1 = (AliasEntry) m_relations.get(i);
					AliasEntry entry2 = (AliasEntry) m_relations.get(j);

					if (entry1.getTableName().equals(entry2.getTableName()))
					{
						return true;
					}
				}
			}

			return false;
		}

		private boolean needToAddTableName()
		{
			if (m_relations.size() == 0)
			{
				throw new IllegalStateException();
			}

			if (m_relations.size() > 1)
			{
				return true;
			}

			return false;
		}

		boolean knownRelation(List pathList)
		{
			int size = m_relations.size();
			for (int i = 0; i < size; i++)
			{
				AliasEntry entry = (AliasEntry) m_relations.get(i);
				if (samePathInfo(pathList, entry.getPathList()))
				{
					return true;
				}
			}

			return false;
		}

		void addRelation(EboTableName tableName, List pathList)
		{
			m_relations.add(new AliasEntry(tableName, pathList));
		}

		/**
		 * Yields an empty string, not null, when entries exist but none has a path, so joinClause
		 * is null only with no entries at all.
		 */
		String getJoinCondition()
		{
			if (m_relations.size() == 0)
			{
				return null;
			}

			StringBuffer sb = new StringBuffer();
			String appendix = "";

			int size = m_relations.size();
			for (int i = 0; i < size; i++)
			{
				AliasEntry entry = (AliasEntry) m_relations.get(i);
				List pathList = entry.getPathList();
				if (pathList == null || pathList.size() == 0)
				{
					continue;
				}

				EboRelationInfo relationInfo = (EboRelationInfo) pathList
						.get(pathList.size() - 1);
				EboTableName pkTableName = relationInfo.getPrimaryKeyTableName();
				EboTableName fkTableName = relationInfo.getForeignKeyTableName();
				List pkList = relationInfo.getPrimaryKeyList();
				List fkList = relationInfo.getForeignKeyList();

				int sz = pkList.size();
				// Primary and foreign key lists are matched by position; they must have the same
				// length, otherwise the foreign lookup fails.
				for (int j = 0; j < sz; j++)
				{
					sb.append(appendix);

					if (m_useAlias)
					{
						sb.append(ALIAS_PREFIX);
						sb.append(getPrimaryTableLocation(pathList));
						sb.append(".");
						sb.append(quoteName((String) pkList.get(j)));
						sb.append("=");
						sb.append(ALIAS_PREFIX);
						sb.append(getForeignTableLocation(pathList));
						sb.append(".");
						sb.append(quoteName((String) fkList.get(j)));
					}
					else
					{
						// the column names will be scoped with table names
						// (table_name.column_name)
						sb.append(quoteName(pkTableName.getTableName()));
						sb.append(".");
						sb.append(quoteName((String) pkList.get(j)));
						sb.append("=");
						sb.append(quoteName(fkTableName.getTableName()));
						sb.append(".");
						sb.append(quoteName((String) fkList.get(j)));
					}

					appendix = " AND ";
				}
			}

			return sb.toString();
		}

		String getAlias(EboColumnPathInfo pathInfo)
		{
			List joinInfo = pathInfo.getJoinInfo();
			return new StringBuffer(ALIAS_PREFIX).append(
					getPrimaryTableLocation(joinInfo)).toString();
		}

		/**
		 * Returns the entry index; an empty or missing path means the top level table,
		 * position 0.
		 */
		private int getPrimaryTableLocation(List joinList)
		{
			if (joinList == null || joinList.size() == 0)
			{
				return 0;
			}

			if (m_relations.size() == 0)
			{
				throw new IllegalStateException();
			}

			int size = m_relations.size();
			for (int i = 0; i < size; i++)
			{
				AliasEntry entry = (AliasEntry) m_relations.get(i);
				if (samePathInfo(joinList, entry.getPathList()))
				{
					// The top level entry sits at index 0, so the entry at index 2 gets
					// alias T2, matching the FROM list.
					return i;
				}
			}

			throw new IllegalStateException();
		}

		/**
		 * The foreign table of a path is the table reached by the same path minus its last
		 * relation; a one-step path starts at the top level table T0.
		 */
		private int getForeignTableLocation(List joinList)
		{
			if (joinList == null || joinList.size() == 0)
			{
				throw new IllegalStateException();
			}

			int size = joinList.size();
			if (1 == size)
			{
				return 0;
			}

			List newList = new ArrayList();
			size--;
			for (int i = 0; i < size; i++)
			{
				newList.add(i, joinList.get(i));
			}

			return getPrimaryTableLocation(newList);
		}

		/**
		 * Compares relations in order with equals, so the same relations in another order are a
		 * different path.
		 */
		private boolean samePathInfo(List join1, List join2)
		{
			if (join1 == null || join2 == null)
			{
				// a missing path never matches
				return false;
			}

			int size = join1.size();
			if (size == 0)
			{
				// an empty path never matches
				return false;
			}

			if (size != join2.size())
			{
				return false;
			}

			for (int i = 0; i < size; i++)
			{
				if (join1.get(i).equals(join2.get(i)) == false)
				{
					return false;
				}
			}

			return true;
		}

		private class AliasEntry
		{
			private final EboTableName m_tableName;
			private final List m_pathList;

			EboTableName getTableName()
			{
				return m_tableName;
			}

			List getPathList()
			{
				return m_pathList;
			}

			AliasEntry(EboTableName tableName, List pathList)
			{
				m_tableName = tableName;
				m_pathList = pathList;
			}
		}
	}
}
