package com.novell.afw.ds.dataaccess.sql;

import java.io.Serializable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Class that holds the attributes of a single column in a SQL database. The
 attributes are:
   <ul>
     <li>Table name</li>
     <li>Column name</li>
     <li>SQL type</li>
     <li>Part of primary key</li>
     <li>Auto-increment</li>
     <li>Nullable</li>
     <li>Sequence name (for auto-increment columns)</li>
     <li>SQL type name</li>
   </ul>
 * @see EboSqlRecordInfo
 * @see EboSqlInfo
 */
public class EboSqlColumnInfo implements Cloneable, Serializable {
  // The XML representation of a column.
  static final String COLUMN_INFO = "column-info";
  /**
   * The schema and table names are written as separate child elements, flattened from the
   * EboTableName, so the XML constructor rebuilds the table name from these two tags.
   */
  private static final String SCHEMA_NAME = "schema-name";
  private static final String TABLE_NAME = "table-name";
  private static final String COLUMN_NAME = "column-name";
  private static final String SQL_TYPE = "sql-type";
  private static final String PART_OF_PK = "part-of-primary-key";
  private static final String IS_AUTO_INC = "auto-inc";
  private static final String IS_NULLABLE = "nullable";
  private static final String SEQUENCE_NAME = "sequence-name";
  private static final String SQL_TYPE_NAME = "sql-type-name";
  private static final String XML_DATATYPE = "xml-datatype";
  /** The name of the table that owns this column. */
  private EboTableName m_tableName;
  /** The name of this column. */
  private String m_columnName;
  /** The SQL type of this column, as defined in java.sql.Types */
  private int m_sqlType;
  /** Flag is true if this column is part of the primary key. */
  private boolean m_partOfPk;
  /** 
   Flag is true if this column is defined to have an identity counter. 
   The database is assumed to supply this value.
   */
  private boolean m_isAutoInc;
  /** Flag is true if the column can have a null value. */
  private boolean m_isNullable;
  /**
   This is the name of the sequence used to create the identity counter.
   This is used only if the column is defined to have an identity counter.
   */
  private String m_sequenceName;
  /** 
   This string is the symbolic name of the SQL type, as defined in 
   java.sql.Types. 
   */
  private String m_sqlTypeName;
  /** The XML schema type name. */
  private String m_xmlDatatype;
  /**
   Creates a copy of this object.
   @return A copy of this object.
   */
  public Object clone() {
    try {
      EboSqlColumnInfo newObject = (EboSqlColumnInfo) super.clone();
      // The table name is mutable, so it is cloned so that changing the copy's schema or table
      // name cannot change this object. The strings need no copy because they are immutable. A
      // null table name makes this line throw a NullPointerException.
      newObject.m_tableName = (EboTableName) m_tableName.clone();
      return newObject;
    }
    catch (CloneNotSupportedException ex) {
      ex.printStackTrace();
      // CloneNotSupportedException cannot occur here because the class implements Cloneable. It is
      // wrapped as an unchecked exception so callers need not handle it.
      throw new RuntimeException(ex.getMessage());
    }
  }
   
  
  /**
   Gets the name of the table that owns this column. 
   @return The name of the table that owns this column.
   */
  public EboTableName getTableName(){
    return m_tableName;
  }
  /**
   Sets the name of the table that owns this column. 
   @param tableName The name of the table that owns this column.
   */
  public void setTableName(EboTableName tableName){
    m_tableName = tableName;
  }

  /**
   Gets the name of this column. 
   @return The name of this column.
   */
  public String getColumnName(){
    return m_columnName;
  }
  /**
   Sets the name of this column. 
   @param columnName The name of this column.
   */
  public void setColumnName(String columnName){
    m_columnName = columnName;
  }
  
  /**
   Gets the SQL type of this column, as defined in java.sql.Types 
   @return The SQL type of this column, as defined in java.sql.Types 
   */
  public int getSqlType(){
    return m_sqlType;
  }
  /**
   Sets the SQL type of this column, as defined in java.sql.Types 
   @param sqlType The SQL type of this column, as defined in java.sql.Types 
   */
  public void setSqlType(int sqlType){
    m_sqlType = sqlType;
  }
  
  /**
   Gets the flag indicating if this column is part of the primary key 
   @return true if this column is part of the primary key.
   */
  public boolean getPartOfPrimaryKey(){
    return m_partOfPk;
  }
  /**
   Sets the flag indicating if this column is part of the primary key 
   @param partOfPk Flag is true if this column is part of the primary key 
   */
  public void setPartOfPrimaryKey(boolean partOfPk){
    m_partOfPk = partOfPk;
  }
  
  /**
   Gets the flag indicating if this column is defined as an auto-increment 
   column, that is, the database generates the value of the column. 
   @return true if this column is defined as an auto-increment 
   column.
   */
  public boolean getIsAutoInc(){
    return m_isAutoInc;
  }
  /**
   Sets the flag indicating if this column is defined as an auto-increment 
   column. 
   @param isAutoInc true if this column is defined as an auto-increment 
   column.
   */
  public void setIsAutoInc(boolean isAutoInc){
    m_isAutoInc = isAutoInc;
  }
    
  /**
   Gets the flag indicating if this column can have a null value. 
   @return true if this column can have a null value. 
   */
  public boolean getIsNullable(){
    return m_isNullable;
  }
  /**
   Sets the flag indicating if this column can have a null value. 
   @param isNullable true if this column can have a null value. 
   */
  public void setIsNullable(boolean isNullable){
    m_isNullable = isNullable;
  }
    
  /**
   Gets the name of the sequence used by this column. This is used only 
   if the column is defined to have an identity counter.
   @return The name of the sequence used by this column. 
   */
  public String getSequenceName(){
    return m_sequenceName;
  }
  /**
   Sets the name of the sequence used by this column. This is used only 
   if the column is defined to have an identity counter.
   @param seuqenceName The name of the sequence used by this column. 
   */
  public void setSequenceName(String seuqenceName){
    m_sequenceName = seuqenceName;
  }
    
  /**
   Gets the SQL type name of this column, as defined in java.sql.Types 
   @return The SQL type of this column, as defined in java.sql.Types 
   */
  public String getSqlTypeName(){
    return m_sqlTypeName;
  }
  /**
   Sets the SQL type name of this column, as defined in java.sql.Types 
   @param sqlTypeName The SQL type of this column, as defined in java.sql.Types 
   */
  public void setSqlTypeName(String sqlTypeName){
    m_sqlTypeName = sqlTypeName;
  }
    
  /**
   Gets the XML Schema type name of this column.
   */
  public String getSchemaTypeName(){
    return m_xmlDatatype;
  }
  /**
   Sets the XML Schema type name of this column. 
   @param xmlDatatype The type name of this column. 
   */
  public void setSchemaTypeName(String xmlDatatype){
    m_xmlDatatype = xmlDatatype;
  }
    

  /**
   Outputs the information about this column to standard output. 
   Used for debugging.
   */
  public void dump(){
    // The table name is printed through its toString, which gives "schema.table" or just "table".
    // The XML schema type name is not printed.
    System.out.println("DataFieldInfo dump");
    System.out.println("  TableName       -"+m_tableName);
    System.out.println("  ColumnName      -"+m_columnName);
    System.out.println("  SQL type        -"+m_sqlType);
    System.out.println("  Part of PK      -"+m_partOfPk);
    System.out.println("  Auto-increment  -"+m_isAutoInc);
    System.out.println("  Nullable        -"+m_isNullable);
    System.out.println("  Sequence name   -"+m_sequenceName);
    System.out.println("  SQL type name   -"+m_sqlTypeName);
  }
  /**
   Returns this column's information as a blob of XML. 
   @return The XML element that describes this column.
   */
  public Element toElement() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.newDocument();
      // A new empty document is built only to own the element. The element is returned without
      // being appended to that document.
      return toElement(doc);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex.getMessage());
    }
  }
  /**
   Returns this column's information as a blob of XML, by adding a child 
   element of the given owner document. 
   @param ownerDocument A document that will own the XML element.
   @return The XML element that describes this column.
   */
  public Element toElement(Document ownerDocument) {
    // The table name must not be null, or the last two lines throw. Null sequence, type or
    // datatype strings are passed to setChildString as they are.
    Element element = ownerDocument.createElement(COLUMN_INFO);
    EboXmlHelper.setChildString(element, COLUMN_NAME, m_columnName);
    EboXmlHelper.setChildString(element, SQL_TYPE, Integer.toString(m_sqlType));
    EboXmlHelper.setChildString(element, PART_OF_PK, String.valueOf(m_partOfPk));
    EboXmlHelper.setChildString(element, IS_AUTO_INC, String.valueOf(m_isAutoInc));
    EboXmlHelper.setChildString(element, IS_NULLABLE, String.valueOf(m_isNullable));
    EboXmlHelper.setChildString(element, SEQUENCE_NAME, m_sequenceName);
    EboXmlHelper.setChildString(element, SQL_TYPE_NAME, m_sqlTypeName);
    EboXmlHelper.setChildString(element, XML_DATATYPE, m_xmlDatatype);
    // The table and schema are written as flat children rather than a nested table-name-info
    // element. The XML constructor reads them back the same way.
    EboXmlHelper.setChildString(element, TABLE_NAME, m_tableName.getTableName());
    EboXmlHelper.setChildString(element, SCHEMA_NAME, m_tableName.getSchemaName());
    return element;
  }
  
  /**
   Creates a default column definition object. 
   */
  public EboSqlColumnInfo(){
  }
  
  /**
   Creates a column definition object with the given parameters. 
   @param tableName The name of the table that owns this column.
   @param columnName The name of the column.
   @param sqlType The SQL type of the column, defined in java.sql.Types
   @param partOfPk true if this column is part of the primary key.
   @param isAutoInc  true if this column uses an identity counter.
   @param isNullable true if the column is nullable.
   @param sqlTypeName The SQL type name of the column, defined in java.sql.Types
   Does not include the sequence name or the XML schema type name.
   */
  public EboSqlColumnInfo(
    EboTableName tableName,
    String columnName, 
    int sqlType, 
    boolean partOfPk, 
    boolean isAutoInc, 
    boolean isNullable,
    String sqlTypeName)
  {
    // The sequence name and XML datatype start as null. fixupColumnPathInfo in EboSqlRecordInfo
    // later fills in the datatype.
    this(tableName, columnName, sqlType, partOfPk, isAutoInc, isNullable, null, sqlTypeName, null);
  }
  /**
   Creates a column definition object with the given parameters. 
   @param tableName The name of the table that owns this column.
   @param columnName The name of the column.
   @param sqlType The SQL type of the column, defined in java.sql.Types
   @param partOfPk true if this column is part of the primary key.
   @param isAutoInc  true if this column uses an identity counter.
   @param isNullable true if the column is nullable.
   @param sequenceName The name of the sequence used to generate the identity counter
   @param sqlTypeName The SQL type name of the column, defined in java.sql.Types
   @param xmlDatatype The XML schema type name of the column.
   */
  public EboSqlColumnInfo(
    EboTableName tableName,
    String columnName, 
    int sqlType, 
    boolean partOfPk, 
    boolean isAutoInc, 
    boolean isNullable,
    String sequenceName,
    String sqlTypeName, 
    String xmlDatatype)
  {
    m_tableName = tableName;
    m_columnName = columnName;
    m_sqlType = sqlType;
    m_partOfPk = partOfPk;
    m_isAutoInc = isAutoInc;
    m_isNullable = isNullable;
    m_sequenceName = sequenceName;
    m_sqlTypeName = sqlTypeName;
    m_xmlDatatype = xmlDatatype;
  }
  /**
   Creates a column definition object from the given XML definition.
   */
  public EboSqlColumnInfo(Element element) {
    // The fields are read back by the same tag names that toElement writes, so the two methods
    // must keep their tag constants in step.
    m_columnName = EboXmlHelper.getChildString(element, COLUMN_NAME);
    m_sqlType = EboXmlHelper.getChildInt(element, SQL_TYPE);
    m_partOfPk = EboXmlHelper.getChildBoolean(element, PART_OF_PK);
    m_isAutoInc = EboXmlHelper.getChildBoolean(element, IS_AUTO_INC);
    m_isNullable = EboXmlHelper.getChildBoolean(element, IS_NULLABLE);
    m_sequenceName = EboXmlHelper.getChildString(element, SEQUENCE_NAME);
    m_sqlTypeName = EboXmlHelper.getChildString(element, SQL_TYPE_NAME);
    m_xmlDatatype = EboXmlHelper.getChildString(element, XML_DATATYPE);
    String schemaName = EboXmlHelper.getChildString(element, SCHEMA_NAME);
    String tableName = EboXmlHelper.getChildString(element, TABLE_NAME);
    // The EboTableName constructor turns an empty schema into null. It throws
    // IllegalArgumentException if the table-name child gives null.
    m_tableName = new EboTableName(schemaName, tableName);

  }

}
