/*
 * Holds the SQL mapping of one XML element: its column, its join path, a search operator, and
 * flags for searching, results, update comparison, identity key, parent link and retrieval.
 * toElement writes the fields as child elements of a "column-path-info" element, followed by the
 * nested element from EboSqlColumnInfo. The element constructor reads those same children back.
 * The join list is not written, so the caller must pass it back in. Searchable and in-results are
 * transient, so Java deserialization leaves both false instead of their initial true.
 */
package com.novell.afw.ds.dataaccess.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EboColumnPathInfo implements Cloneable, Serializable
{
	/**
	 * Package-visible name of the root element that toElement creates.
	 */
	static final String COLUMN_PATH_INFO = "column-path-info";
    private static final String XML_ELEMENT_NAME = "xml-name";
	private static final String OPERATOR = "operator";
    private static final String SEARCHABLE = "searchable";
    private static final String IN_RESULTS = "in-results";
    private static final String USE_FOR_OCC = "use-for-occ";
    private static final String IS_IDENTITY_KEY = "part-of-identity-key";
    private static final String PARENT_XML_NAME= "parent-xml-name";
    private static final String DONT_RETRIEVE = "dont-retrieve";
    
    private String m_xmlElementName;
    private List m_joinInfo;
    private EboSqlColumnInfo m_sqlColumnInfo;
	private String m_operator;
	private boolean m_usedForUpdateComparison;
	private boolean m_isIdentityKey;
    private String m_parentXmlName;
    private boolean m_dontRetrieve;
    
    /**
     * A new object starts as searchable and in the results until a setter changes it.
     */
    private transient boolean m_isSearchable = true;
    private transient boolean m_isInResults = true;


    public String getXmlElementName() {
        return m_xmlElementName;
    }

    public void setXmlElementName( String xmlElementName ) {
        m_xmlElementName = xmlElementName;
    }

    public void setJoinInfo( List joinInfo ) {
        m_joinInfo = joinInfo;
    }

    public List getJoinInfo() {
        return m_joinInfo;
    }

    /**
     * A null list and an empty list both count as no joins.
     */
    public boolean hasJoinInfo() {
        return ( m_joinInfo != null && m_joinInfo.size() > 0 );
    }

    public EboSqlColumnInfo getSqlColumnInfo() {
        return m_sqlColumnInfo;
    }

    public void setSqlColumnInfo( EboSqlColumnInfo sqlColumnInfo ) {
        m_sqlColumnInfo = sqlColumnInfo;
    }
    
    public boolean getIsSearchable() {
    	return m_isSearchable;
    }
    
    public void setIsSearchable( boolean searchable ) {
    	m_isSearchable = searchable;
    }

    public boolean getIsResults() {
    	return m_isInResults;
    }
    
    public void setIsResults( boolean results ) {
    	m_isInResults = results;
    }
    
    public String getOperator() {
		return m_operator;
	}
    
    public void setOperator(String operator) {
		m_operator = operator;
	}
	
	public boolean getUsedForUpdateComparison() {
		return m_usedForUpdateComparison;
	}
	
	public void setUsedForUpdateComparison(boolean usedForUpdateComparison) {
		m_usedForUpdateComparison = usedForUpdateComparison;
	}
	
	public boolean getIsIdentityKey() {
		return m_isIdentityKey;
	}
	
	public void setIsIdentityKey(boolean isIdentityKey) {
		m_isIdentityKey = isIdentityKey;
	}
	
	/**
	 * Derived only from the parent name. The element constructor turns an empty parent name into
	 * null, so an empty name is not a foreign key.
	 */
	public boolean getIsForeignKey() {
	    return getParentXmlName() != null;
	}
	
    public String getParentXmlName() {
        return m_parentXmlName;
    }
    
    public void setParentXmlName(String parentXmlName) {
        m_parentXmlName = parentXmlName;
    }
    
    public boolean getDontRetrieve() {
    	return m_dontRetrieve;
    }
    
    public void setDontRetrieve(boolean dontRetrieve) {
    	m_dontRetrieve = dontRetrieve;
    }
    
    /**
     * super.clone copies every field shallowly. The column info is then cloned, and the join list
     * is copied into a new ArrayList whose elements are still shared. Both must be set first:
     * after the no-argument constructor either one is null and this throws NullPointerException.
     */
    public Object clone() {
        try {
            EboColumnPathInfo newObject = (EboColumnPathInfo) super.clone();      
            newObject.m_sqlColumnInfo = (EboSqlColumnInfo) m_sqlColumnInfo.clone();
            newObject.m_joinInfo = new ArrayList( m_joinInfo );
            return newObject;
        } catch( CloneNotSupportedException ex ) {
            ex.printStackTrace();
            throw new RuntimeException( ex.getMessage() );
        }
    }
    
    /**
     * Builds a new empty DOM document to own the element. Any parser configuration failure is
     * rethrown as RuntimeException. To place the result in another document, use
     * toElement(Document) or import the node.
     */
    public Element toElement() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            return toElement( doc );
            
        } catch( Exception ex ) {
            ex.printStackTrace();
            throw new RuntimeException( ex.getMessage() );
        }
    }
    
    /**
     * Booleans are written as "true" or "false" so the element constructor can read them back with
     * getChildBoolean. The column info must be non-null, because its element is appended as the
     * last child.
     */
    public Element toElement( Document ownerDocument ) {
        Element element = ownerDocument.createElement( COLUMN_PATH_INFO );
      
        EboXmlHelper.setChildString( element, XML_ELEMENT_NAME, m_xmlElementName );
        EboXmlHelper.setChildString( element, OPERATOR, m_operator );
        EboXmlHelper.setChildString( element, SEARCHABLE, String.valueOf(m_isSearchable) );
        EboXmlHelper.setChildString( element, IN_RESULTS, String.valueOf(m_isInResults) );
        EboXmlHelper.setChildString( element, USE_FOR_OCC, String.valueOf(m_usedForUpdateComparison) );
        EboXmlHelper.setChildString( element, IS_IDENTITY_KEY, String.valueOf(m_isIdentityKey) );
        EboXmlHelper.setChildString( element, PARENT_XML_NAME, m_parentXmlName);
        EboXmlHelper.setChildString( element, DONT_RETRIEVE, String.valueOf(m_dontRetrieve) );
        
        Element columnElement = m_sqlColumnInfo.toElement( ownerDocument );
        element.appendChild( columnElement );
        
        return element;
    }
    
    /**
     * Leaves the name, joins and column info null, so clone and toElement fail until the setters
     * are called.
     */
    public EboColumnPathInfo() {
    }
    
    /**
     * Copies the join list so that later changes by the caller do not reach this object. A null
     * list throws NullPointerException from the ArrayList constructor.
     */
    public EboColumnPathInfo( String xmlElementName, List joinInfo, EboSqlColumnInfo sqlColumnInfo ) {
        m_xmlElementName = xmlElementName;
        m_joinInfo = new ArrayList( joinInfo );
        m_sqlColumnInfo = sqlColumnInfo;
    }

    /**
     * Reverses toElement. It expects a "column-info" child that holds the column data, and it
     * takes the join list from the caller because the element does not carry it.
     */
    public EboColumnPathInfo( Element element, List joinInfo ) {
        m_xmlElementName = EboXmlHelper.getChildString( element, XML_ELEMENT_NAME );
        m_operator = EboXmlHelper.getChildString(element, OPERATOR);
        m_isSearchable = EboXmlHelper.getChildBoolean(element, SEARCHABLE);
        m_isInResults = EboXmlHelper.getChildBoolean(element, IN_RESULTS);
        m_usedForUpdateComparison = EboXmlHelper.getChildBoolean(element, USE_FOR_OCC);
        m_isIdentityKey = EboXmlHelper.getChildBoolean(element, IS_IDENTITY_KEY);
        m_parentXmlName = EboXmlHelper.getChildString(element, PARENT_XML_NAME);
        // Without this step, a written but empty parent name would make getIsForeignKey return
        // true.
        if ("".equals(m_parentXmlName)) {
            m_parentXmlName = null;
        }
        m_dontRetrieve = EboXmlHelper.getChildBoolean(element, DONT_RETRIEVE);
        
        Element columnElement = EboXmlHelper.getChild( element, "column-info" );
        m_sqlColumnInfo = new EboSqlColumnInfo( columnElement );
        
        m_joinInfo = new ArrayList( joinInfo );
    }
}
