/*
 * Pairs an XML element name with a fixed SQL fragment; getSqlString ignores its argument and
 * returns that fragment.
 */
package com.novell.afw.ds.dataaccess.sql.finder;

final class EboExpressionString
{
	public String getXmlElementName() 
	{
		return m_xmlElementName;
	}

	public String getSqlString( Object obj )
	{
		return m_sql;
	}
	
	private final String m_xmlElementName;
	private final String m_sql;
	
	public EboExpressionString( String xmlElementName, String sql )
	{
		m_xmlElementName = xmlElementName;
		m_sql = sql;
	}
}
