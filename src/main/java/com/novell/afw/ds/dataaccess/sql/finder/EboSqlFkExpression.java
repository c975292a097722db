/*
 * Builds an equality comparison on the column named by the expression's element name, with one
 * evaluate overload checking a data record first and the other using no data. Both overloads build
 * the same text: an optional "NOT " prefix when getIsNot is set, then the name, operator() and a
 * "?" placeholder, so a negated column named age gives "NOT age=?".
 */
package com.novell.afw.ds.dataaccess.sql.finder;

import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

public class EboSqlFkExpression extends EboSqlExpression
{
	protected String operator()
	{
		return "=";
	}

	/**
	 * Builds the "column=?" expression, or returns null when the record holds
	 * no value for the column.
	 */
	protected String evaluate(EboDataRecord dataRecord,
			EboSqlRecordInfo sqlRecordInfo, EboSqlFinderHelper helper)
			throws EboDataAccessException
	{
		String sqlColumnName = getXmlElementName();
		// A null element name throws IllegalStateException, as there is no column to compare.
		if (sqlColumnName == null)
		{
			throw new IllegalStateException();
		}

		if (dataRecord.getData(sqlColumnName) == null)
		{
			return null;
		}

		StringBuffer sb = new StringBuffer();

		if (getIsNot())
		{
			sb.append("NOT ");
		}

		// The element name is appended as it stands, with no quoting, table name or alias added.
		sb.append(sqlColumnName);
		sb.append(operator());
		sb.append("?");

		return sb.toString();
	}

	/**
	 * Builds the "column=?" expression without looking at any data.
	 */

	protected String evaluate(EboSqlRecordInfo sqlRecordInfo,
			EboSqlFinderHelper helper) throws EboDataAccessException
	{
		String sqlColumnName = getXmlElementName();
		if (sqlColumnName == null)
		{
			throw new IllegalStateException();
		}

		StringBuffer sb = new StringBuffer();

		if (getIsNot())
		{
			sb.append("NOT ");
		}

		sb.append(sqlColumnName);
		sb.append(operator());
		sb.append("?");

		return sb.toString();
	}

	public EboSqlFkExpression()
	{
	}

	public EboSqlFkExpression(String sqlColumnName)
	{
		super(sqlColumnName);
	}
}
