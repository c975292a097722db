package com.novell.afw.ds.dataaccess.sql.finder;

/**
 * Compare an XML name/value pair with SQL value using a LIKE operator
 */
public class EboLikeExpression extends EboSqlExpression
{
	protected String operator()
	{
		// The spaces are part of the operator because evaluate joins the column, operator and "?"
		// with no spacing of its own.
		return " LIKE ";
	}

	public EboLikeExpression()
	{
		super();
	}

	/**
	 * @param xmlElementName See {@link com.novell.afw.ds.dataaccess.sql.finder.EboSqlExpression#EboSqlExpression(String)}
	 */
	public EboLikeExpression(
			String xmlElementName )
	{
		super( xmlElementName );
	}
}
