package com.novell.afw.ds.dataaccess.sql.finder;

/**
 * Compare an XML name/value pair with a SQL value using the equals operator
 */
public class EboSqlEqExpression extends EboSqlExpression
{
	/**
	 * No surrounding spaces are needed, so this yields "col=?".
	 */
	protected String operator()
	{
		return "=";
	}

	public EboSqlEqExpression()
	{
		super();
	}

	/**
	 * @param xmlElementName See {@link com.novell.afw.ds.dataaccess.sql.finder.EboSqlExpression#EboSqlExpression(String)}
	 */
	public EboSqlEqExpression(
			String xmlElementName )
	{
		super( xmlElementName );
	}
}
