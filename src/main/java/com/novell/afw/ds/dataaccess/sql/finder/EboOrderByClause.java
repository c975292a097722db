package com.novell.afw.ds.dataaccess.sql.finder;

import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboXmlHelper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class that contains an ORDER BY clause, a list
 * of column names to order the results on.
 * 
 * Each column name is stored in an OrderName object
 * along with the sort direction.
 */
public class EboOrderByClause implements EbiAuxiliaryClause
{
	/**
	 * An XML name for the "sort-order" XML input
	 */
	private static final String SORT_ORDER = "sort-order";
	/**
	 * The ascending element.
	 */
	private static final String ASC = "asc";
	/**
	 * The descending element.
	 */
	private static final String DESC = "desc";
	
	/**
	 * Add a new column to sort on with a default sort ascending
	 * @param xmlElementName The column to add
	 */
	public void add( String xmlElementName )
	{
		add( xmlElementName, true );
	}
	
	/**
	 * Add a new column to sort on with a specific sort order
	 * @param xmlElementName The column to add
	 * @param ascending The ascending sort order
	 */
	public void add( String xmlElementName, boolean ascending )
	{
		OrderName newName = new OrderName( xmlElementName, ascending );
		
		// Equality ignores direction, so re-adding a name already present inserts the new entry
		// before the last match and keeps the old one. Adding "a" asc, then "a" desc, gives [a
		// desc, a asc].
		int loc = m_knownNames.lastIndexOf( newName );
		if( loc == -1 )
		{
			m_knownNames.add( newName );
		}
		else
		{
			m_knownNames.add( loc, newName );
		}
	}
	
	/**
	 * Remove all sort columns
	 */
	public void clear()
	{
		m_knownNames.clear();
	}
	
	/**
	 * Get the number of column names in this order by clause
	 * @return int The size
	 */
	public int size()
	{
		return m_knownNames.size();
	}

	/**
	 * Get a column name by index
	 * @param index The zero-based index from 0 to size() -1
	 * @return String The XML element name stored in the column name
	 */
	public String getXmlElementName( int index )
	{
		OrderName orderName = (OrderName) m_knownNames.get( index );
		return orderName.getXmlElementName();
	}

	/**
	 * Get the sort order by index
	 * @param index The zero-based index from 0 to size() -1
	 * @return boolean The sort direction, ascending or descending
	 */
	public boolean isAscending( int index )
	{
		OrderName orderName = (OrderName) m_knownNames.get( index );
		return orderName.isAscending();
	}

	/**
	 * Get all the XML element names stored in the column names
	 * @return List A list consisting of all the XML element names
	 */
	public List getXmlElementNames()
	{
		List xmlNames = new ArrayList();
	
		int size = m_knownNames.size();
		for( int i = 0; i < size; ++i )
		{
			OrderName orderName = (OrderName) m_knownNames.get( i );
			xmlNames.add( orderName.getXmlElementName() );
		}
		
		return xmlNames;
	}

	/**
	 * Generate the SQL string that corresponds to the ORDER BY clause
	 * @param sqlRecordInfo The record to search
	 * @return String The SQL string that corresponds to the ORDER BY clause
	 */
	public String evaluate( EboSqlRecordInfo sqlRecordInfo, EboSqlFinderHelper helper ) throws EboDataAccessException
	{
		// An empty clause yields null rather than a bare "ORDER BY ", so callers should omit the
		// clause in that case.
		if( (m_knownNames == null) ||
		    (m_knownNames.size() == 0) )
		{
			return null;
		}

		StringBuffer sb = new StringBuffer( "ORDER BY " );
		String appendix = "";

		int size = m_knownNames.size();
		for( int i = 0; i < size; ++i )
		{
			OrderName orderName = (OrderName) m_knownNames.get( i );
			String name = orderName.getXmlElementName();
			// Each name must map to a column of the record, or the whole clause fails with an
			// EboDataAccessException and no partial SQL is returned.
			EboColumnPathInfo pathInfo = sqlRecordInfo.getColumnPathInfo( name );
			if( pathInfo == null )
			{
				throw new EboDataAccessException( "1", name );
			}
		
			// The separator goes before every entry except the first. For two names the result is
			// "ORDER BY c1, c2 DESC".
			sb.append( appendix );
			appendix = ", ";

			sb.append( helper.getColumnName( pathInfo ) );
			if( !orderName.isAscending() )
			{
				// Ascending is the SQL default, so only descending adds a keyword.
				sb.append(" DESC");
			}
		}

		return sb.toString();
	}

	/***************************************************************
	 => Methods for XML conversion
	 ***************************************************************/

	/**
	 * Build the element XML to describe this order by clause
	 * @return Element The XML element that contains all the information about this order by clause
	 */
	public Element toElement()
	{
		try
		{
			// A new empty document owns the result, so callers inserting the element into another
			// document must import or adopt it.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();

			return toElement( doc );
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			throw new RuntimeException( ex.getMessage() );
		}
	}

	/**
	 * Build the element XML to describe this order by clause
	 * @return Element The XML element that contains all the information about this order by clause
	 */
	public Element toElement( Document ownerDocument )
	{
		Element element = ownerDocument.createElement( SORT_ORDER );

		int size = m_knownNames.size();
		for( int i = 0; i < size; ++i )
		{
			OrderName orderName = (OrderName) m_knownNames.get( i );
			
			Element child;
			// The direction is encoded as the element name, asc or desc, with the column name as
			// text; the XML constructor reads this same shape.
			if( orderName.isAscending() )
			{
				child = ownerDocument.createElement( ASC );
			}
			else
			{
				child= ownerDocument.createElement( DESC );
			}
			
			String name = orderName.getXmlElementName();
			child.appendChild( element.getOwnerDocument().createTextNode( name ) );

			element.appendChild( child );
		}
		
		return element;
	}

	/**
	 * Default constructor
	 */
	public EboOrderByClause() 
	{
		super();
	}

	/**
	 * Construct an order by clause from an XML element
	 * @param element The XML element containing an order by clause
	 */
	public EboOrderByClause( Element element )
	{
		NodeList children = element.getChildNodes();
		for( int i = 0; i < children.getLength(); ++i )
		{
			Node child = children.item( i );
			
			String name = child.getNodeName();
			// Only asc and desc children are read, so whitespace and other nodes are skipped and
			// document order gives the sort priority.
			if( name.equals( ASC ) )
			{
				String value = EboXmlHelper.getString( child );
				add( value, true );
			}
			else if( name.equals( DESC ) )
			{
				String value = EboXmlHelper.getString( child );
				add( value, false );
			}
		}
	}
	
	/**
	 * A single column definition with a sort order
	 */
	private static final class OrderName
	{
		/**
		 * the XML element name
		 */
		private final String m_xmlElementName;
		/**
		 * sort direction
		 */
		private boolean m_ascending;
		
		/**
		 * Get the XML element name from a column name
		 * @return The XML element name
		 */
		String getXmlElementName() 
		{
			return m_xmlElementName;
		}
		
		/**
		 * Get the sort direction from a column name
		 * @return True for ascending
		 */
		boolean isAscending() 
		{
			return m_ascending;
		}

		/**
		 * Identity is the element name alone, so lastIndexOf in add finds an entry whatever its
		 * direction.
		 */
		public boolean equals( Object other )
		{
			if( other == this ) return true;
			if( !( other instanceof OrderName ) ) return false;
			OrderName column = (OrderName) other;
			return m_xmlElementName.equals( column.m_xmlElementName );
		}
		
		public int hashCode()
		{
			return m_xmlElementName.hashCode();
		}
		
		/**
		 * Create a column name with a default ascending sort direction
		 * @param xmlElementName The XML element name
		 */
		OrderName( String xmlElementName )
		{
			this( xmlElementName, true );
		}

		/**
		 * Create a column name with a specific sort direction
		 * @param xmlElementName The XML element name
		 * @param ascending True for ascending
		 */
		OrderName( String xmlElementName, boolean ascending )
		{
			m_xmlElementName = xmlElementName;
			m_ascending = ascending;
		}
	}

	/**
	 * A list of column names. Each column also contains a sort direction.
	 */
	private final List m_knownNames = new ArrayList();
}
