/*
 * Subclass of EboSqlExpression whose operator() supplies ">=" for a greater-or-equal comparison.
 */
package com.novell.afw.ds.dataaccess.sql.finder;

public class EboSqlGeExpression extends EboSqlExpression
{
	protected String operator()
	{
		return ">=";
	}

	public EboSqlGeExpression()
	{
	}

	public EboSqlGeExpression(String xmlElementName)
	{
		super(xmlElementName);
	}

}
