package com.novell.afw.ds.dataaccess.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * EboRelationInfo represents the relationship between a primary key
 * (PK) table and a foreign key (FK) table. It can represent both
 * single table to table relationships and multi-table relationships
 * (in which one table refers to key columns in two or more tables).
 * It keeps the pieces of these multiple relationships in the order
 * in which they are added via the add() method.<p>
 *
 * The equals() method detects if any two relationships are
 * describing the same relationship.<p>
 *
 * There is a toElement() method to support intrinsic XML
 * serialization and there is a special (non-JavaBeans compatible)
 * constructor to support intrinsic XML de-serialization.
 */
public class EboRelationInfo implements Serializable, Cloneable {

    static final String RELATION_INFO = "relation-info";
    private static final String PK_SCHEMA_NAME = "pk-schema-name";
    private static final String PK_TABLE_NAME = "pk-table-name";
    private static final String FK_SCHEMA_NAME = "fk-schema-name";
    private static final String FK_TABLE_NAME = "fk-table-name";
    private static final String PK_INFO = "pk-info";
    private static final String FK_INFO = "fk-info";  

    private EboTableName m_pkTableName;
    private EboTableName m_fkTableName;
    /**
     * The pk and fk lists run in parallel, with entry i of each forming one column pair; add()
     * keeps them the same length.
     */
    private List m_pks = new ArrayList( 2 );
    private List m_fks = new ArrayList( 2 );
    

    /**
     * Returns a copy with cloned table names and copied pk and fk lists.
     */
    public Object clone() {
        try {
            EboRelationInfo newObject = (EboRelationInfo) super.clone();      
            newObject.m_pkTableName = (EboTableName) m_pkTableName.clone();
            newObject.m_fkTableName = (EboTableName) m_fkTableName.clone();
            newObject.m_pks = new ArrayList( m_pks );
            newObject.m_fks = new ArrayList( m_fks );
            return newObject;
        } catch( CloneNotSupportedException ex ) {
            ex.printStackTrace();
            throw new RuntimeException( ex.getMessage() );
        }
    }
    
    public boolean equals(Object obj) {
        if (!(obj instanceof EboRelationInfo)) {
            return false;
        }
        EboRelationInfo other = (EboRelationInfo) obj;
        // A relationship with the pk and fk tables swapped is a different relationship.
        if (!m_pkTableName.equals(other.m_pkTableName) || !m_fkTableName.equals(other.m_fkTableName)) {
            return false;
        }
        return keysEqual(m_pks, m_fks, other.m_pks, other.m_fks);
    }
    
    /**
     * Compares column pairs as sets, ignoring order: [a,b]->[x,y] equals [b,a]->[y,x]. A duplicate
     * pk column keeps only its last pair.
     */
    private static boolean keysEqual(List pks1, List fks1, List pks2, List fks2) {
        if (pks1.size() != pks2.size()) {
            return false;
        }
        return keyMap(pks1, fks1).equals(keyMap(pks2, fks2));
    }
    
    /**
     * Maps each pk column to its fk column.
     */
    private static HashMap keyMap(List pks, List fks) {
        HashMap map = new HashMap();
        for (int i = 0; i < pks.size(); ++i) {
            map.put(pks.get(i), fks.get(i));
        }
        return map;
    }
    
    /**
     * Hashes the column pairs as a map, ignoring order, to stay consistent with equals().
     */
    public int hashCode() {
        // Just add the hash codes together.
        return m_pkTableName.hashCode()
            + m_fkTableName.hashCode()
            + keyMap(m_pks, m_fks).hashCode();
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer("EboRelationInfo: ");
        buf.append(m_pkTableName.toString());
        buf.append("-");
        buf.append(m_fkTableName.toString());
        buf.append(" (");
        for (int i = 0; i < m_pks.size(); ++i) {
            if (i > 0) {
                buf.append(", ");
            }
            buf.append(m_pks.get(i));
            buf.append("-");
            buf.append(m_fks.get(i));
        }
        buf.append(")");
        return buf.toString();
    }

    /**
     * Returns an EboTableName object that describes the primary key
     * portion of this relationship
     */
    public EboTableName getPrimaryKeyTableName() {
        return m_pkTableName;
    }

    /**
     * Returns an EboTableName object that describes the foreign key
     * portion of this relationship
     */
    public EboTableName getForeignKeyTableName() {
        return m_fkTableName;
    }
    
    /**
     * Returns a list of strings which contain SQL definitions for
     * each of the primary key columns in this relationship
     */
    public List getPrimaryKeyList() {
        return m_pks;
    }

    /**
     * Returns a list of strings which contain SQL definitions for
     * each of the foreign key columns in this relationship. The
     * returned list will always contain the same number of strings as
     * the list returned by #getPrimaryKeyList().
     */
    public List getForeignKeyList() {
        return m_fks;
    }
    
    /**
     * Adds a column to the relationship by specifying the SQL
     * (fully-qualified column names plus a comparison operator) for
     * the primary key and foreign key sides of the relationship.
     */
    public void add(String pk, String fk) {
        m_pks.add(pk);
        m_fks.add(fk);
    }
    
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
    
    public Element toElement( Document ownerDocument ) {
        Element element = ownerDocument.createElement( RELATION_INFO );
        
        EboXmlHelper.setChildString( element, PK_TABLE_NAME, m_pkTableName.getTableName() );
        EboXmlHelper.setChildString( element, PK_SCHEMA_NAME, m_pkTableName.getSchemaName() );
        EboXmlHelper.setChildString( element, FK_TABLE_NAME, m_fkTableName.getTableName() );
        EboXmlHelper.setChildString( element, FK_SCHEMA_NAME, m_fkTableName.getSchemaName() );
        
        // All pk-info children are written first, then all fk-info; pairing relies on each group
        // keeping its order.
        Iterator iter = m_pks.iterator();
        while (iter.hasNext()) {
            String column = (String) iter.next();
            EboXmlHelper.setChildString( element, PK_INFO, column );
        }

        iter = m_fks.iterator();
        while (iter.hasNext()) {
            String column = (String) iter.next();
            EboXmlHelper.setChildString( element, FK_INFO, column );
        }

        return element;
    }
    
    public EboRelationInfo(EboTableName pkTableName, EboTableName fkTableName) {
        m_pkTableName = pkTableName;
        m_fkTableName = fkTableName;
    }

    /**
     * Rebuilds the pk and fk lists in document order; an unequal count of pk-info and fk-info
     * children breaks the parallel-list rule.
     */
    public EboRelationInfo(Element element) {
        String pkSchemaName = EboXmlHelper.getChildString(element, PK_SCHEMA_NAME);
        String pkTableName = EboXmlHelper.getChildString(element, PK_TABLE_NAME);
        m_pkTableName = new EboTableName(pkSchemaName, pkTableName);
        
        String fkSchemaName = EboXmlHelper.getChildString(element, FK_SCHEMA_NAME);
        String fkTableName = EboXmlHelper.getChildString(element, FK_TABLE_NAME);
        m_fkTableName = new EboTableName(fkSchemaName, fkTableName);

        NodeList children = element.getChildNodes();

        for (int i=0; i<children.getLength(); i++) {
            Node child =  children.item(i);
            if ( PK_INFO.equals(child.getNodeName()) ) {
                String column = EboXmlHelper.getString(child);
                m_pks.add(column);
            }
            if ( FK_INFO.equals(child.getNodeName()) ) {
                String column = EboXmlHelper.getString(child);
                m_fks.add(column);
            }
        }
    }
}
