package com.novell.afw.ds.dataaccess.sql;

import java.io.Serializable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Class that holds the name of a single table in a SQL database. The
 attributes are:
   <ul>
     <li>Schema name</li>
     <li>Table name</li>
   </ul>
 * @see EboSqlRecordInfo
 * @see EboSqlInfo
 */
public class EboTableName implements Cloneable, Serializable {
  /** The XML tag that describes the name of a table. */
  public static final String TABLE_NAME_INFO = "table-name-info";
  private static final String SCHEMA_NAME = "schema-name";
  private static final String TABLE_NAME = "table-name";
  /** The name of the schema that owns this table. */
  private String m_schemaName;
  /** The name of the table. */
  private String m_tableName;
  /**
   Gets the schema qualifier of this table. 
   @return The schema qualifier of this table.
   */
  public String getSchemaName(){
    return m_schemaName;
  }
  /**
   Sets the schema qualifier of this table. 
   @param schemaName The name of the schema.
   */
  public void setSchemaName(String schemaName){
    m_schemaName = schemaName;
  }
  /**
   Gets the name of the table. 
   @return The name of the table.
   */
  public String getTableName(){
    return m_tableName;
  }
  /**
   Sets the name of the table. 
   @param tableName The name of the table.
   */
  public void setTableName(String tableName){
    m_tableName = tableName;
  }
  /**
   Creates a copy of this object.
   @return A copy of this object.
   */
  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex.getMessage());
    }
  }
  
  /**
   * The quote string is placed around each part separately. For example, with the quote ", the
   * result is "s"."t". A null quote gives s.t, and a null schema leaves out the schema and the
   * dot.
   */
  public String toString(String quote){
    StringBuffer sb = new StringBuffer();
    if (m_schemaName != null) {
      if (quote != null) {
        sb.append(quote);
      }
      sb.append(m_schemaName);
      if (quote != null) {
        sb.append(quote);
      }
      sb.append(".");
    }
    if (quote != null) {
      sb.append(quote);
    }
    sb.append(m_tableName);
    if (quote != null) {
      sb.append(quote);
    }
    return sb.toString();
  }
  public int hashCode(){
    // The table name must not be null. The EboTableName() and Element constructors can leave it
    // null, and then this line throws.
    int hashCode = m_tableName.hashCode();
    if (m_schemaName != null) {
      // XOR keeps hashCode consistent with equals, but swapping the schema and table names gives
      // the same hash.
      hashCode ^= m_schemaName.hashCode();
    }
    return hashCode;
  }
  public boolean equals(Object other){
    if (other == this) {
      return true;
    }
    else if (!(other instanceof EboTableName)) {
      return false;
    }
    EboTableName name = (EboTableName)other;
    if (!m_tableName.equals(name.m_tableName)) {
      return false;
    }
    // A null schema equals only another null schema. Both constructors turn an empty schema into
    // null, so "" and null compare equal.
    if (m_schemaName == null) {
      return name.m_schemaName == null;
    }
    return m_schemaName.equals(name.m_schemaName);
  }

  public String toString(){
    if (m_schemaName == null) {
      return m_tableName;
    }
    return m_schemaName+"."+m_tableName;
  }
  
  /**
   Returns this table name as a blob of XML. 
   @return The XML element that describes this table name.
   */
  public Element toElement() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.newDocument();
      return toElement(doc);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex.getMessage());
    }
  }
  /**
   Returns this table name as a blob of XML, by adding a child 
   element of the given owner document. 
   @param ownerDocument A document that will own the XML element.
   @return The XML element that describes this table name.
   */
  public Element toElement(Document ownerDocument) {
    Element element = ownerDocument.createElement(TABLE_NAME_INFO);
    EboXmlHelper.setChildString(element, SCHEMA_NAME, m_schemaName);
    EboXmlHelper.setChildString(element, TABLE_NAME, m_tableName);
    return element;
  }
  
  /**
   Creates a default table name object.
   */
  public EboTableName(){
  }
  /**
   Creates a reference to a table with no schema qualifier. 
   @param tableName The name of the table.
   */
  public EboTableName(String tableName) {
    this(null, tableName);
  }
  /**
   Creates a reference to a table with the given schema qualifier. An empty
   schema name is stored as null.
   @param schemaName The name of the table's schema.
   @param tableName The name of the table.
   */
  public EboTableName(String schemaName, String tableName) {
    if (tableName == null) {
      throw new IllegalArgumentException();
    }
    // Turning an empty schema into null makes an empty schema and a missing one behave the same in
    // equals, hashCode and toString.
    if ("".equals(schemaName)) {
      schemaName = null;
    }
    m_schemaName = schemaName;
    m_tableName = tableName;
  }
  /**
   Creates a table name object from the given blob of XML data.
   */
  public EboTableName (Element element) {
    m_schemaName = EboXmlHelper.getChildString(element, SCHEMA_NAME);
    if ("".equals(m_schemaName)) {
      m_schemaName = null;
    }
    m_tableName = EboXmlHelper.getChildString(element, TABLE_NAME);
  }
}
