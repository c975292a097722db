package com.novell.afw.ds.dataaccess.sql.finder;

import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

/**
 * Compares an XML element name with a SQL value using a SQL operator. This is 
 * an abstract class that is derived into EboSqlEqExpression, etc., each providing 
 * the operator used in an expression.<br>
 * For example, the derived class EboSqlEqExpression represents an expression such 
 * as age=19.
 */
public abstract class EboSqlExpression 
{
	/**
	 * Get the XML element name
	 * @return The XML element name
	 */
	public String getXmlElementName() 
	{
		return m_xmlElementName;
	}
	/**
	 * Set the XML element name
	 * @param xmlElementName The XML element name
	 */
	public void setXmlElementName( String xmlElementName ) 
	{
		m_xmlElementName = xmlElementName;
	}

	/**
	 * Get the NOT condition
	 * @return True if this is a not expression
	 */
	public boolean getIsNot() 
	{
		return m_isNot;
	}
	
	/**
	 * Set the NOT condition
	 * @param isNot True if this is a not expression
	 */
	public void setIsNot( boolean isNot ) 
	{
		m_isNot = isNot;
	}

	/**
	 * Return the string that represents the operator ("=", ">", "<", etc.).
	 * @return The string that represents the operator ("=", ">", "<", etc.).
	 */
	protected abstract String operator();

	/**
	 * Return the generic SQL string for this EboSqlExpression
	 * @param sqlRecordInfo The record to search
	 * @return String The SQL string that corresponds to this EboSqlExpression
	 */
	protected String evaluate( EboSqlRecordInfo sqlRecordInfo, EboSqlFinderHelper helper ) throws EboDataAccessException
	{
		// An expression built with the default constructor must have its name set before it is
		// evaluated.
		if( m_xmlElementName == null )
		{
			throw new IllegalStateException();
		}

		EboColumnPathInfo pathInfo = sqlRecordInfo.getColumnPathInfo( m_xmlElementName );
		if( pathInfo == null )
		{
			throw new EboDataAccessException( "1", m_xmlElementName );
		}

		StringBuffer sb = new StringBuffer();
		// NOT is put ahead of the whole comparison. With NOT set this gives "NOT col=?", which SQL
		// reads as NOT (col=?).
		if( getIsNot() )
		{
			sb.append( "NOT ");
		}
		sb.append( helper.getColumnName( pathInfo ) );
		sb.append( operator() );
		// Only a placeholder is written, so the caller must bind the value separately, in the same
		// order as the generated expressions.
		sb.append( "?" );

		return sb.toString();
	}

	/**
	 * Return the SQL string for this EboSqlExpression using the values from the generic EboDataRecord
	 * @param dataRecord Provides values for SQL evaluation
	 * @param sqlRecordInfo The record to search
	 * @return String The SQL string that corresponds to this EboSqlExpression
	 */
	protected String evaluate( EboDataRecord dataRecord, EboSqlRecordInfo sqlRecordInfo, EboSqlFinderHelper helper ) throws EboDataAccessException
	{
		if( m_xmlElementName == null )
		{
			throw new IllegalStateException();
		}

		// A record with no value for this element gives null, so no condition is produced rather
		// than one comparing against a null parameter.
		if( dataRecord.getData( m_xmlElementName ) == null )
		{
			return null;
		}

		EboColumnPathInfo pathInfo = sqlRecordInfo.getColumnPathInfo( m_xmlElementName );
		if( pathInfo == null )
		{
			throw new EboDataAccessException( "1", m_xmlElementName );
		}

		StringBuffer sb = new StringBuffer();
		if( getIsNot() )
		{
			sb.append( "NOT ");
		}
		sb.append( helper.getColumnName( pathInfo ) );
		sb.append( operator() );
		sb.append( "?" );

		return sb.toString();
	}

	/**
	 * The default constructor
	 */
	public EboSqlExpression()
	{
		super();
	}

	/**
	 * Constructor that takes an XML element name
	 * @param xmlElementName The XML name for this expression 
	 */
	public EboSqlExpression(
			String xmlElementName )
	{
		this.m_xmlElementName = xmlElementName;
	}

	/**
	 * A null value here makes both evaluate methods throw IllegalStateException.
	 */
	private String m_xmlElementName;	//	XML element containing the value
	private boolean m_isNot;			//	set this to true if this statement is negated
}
