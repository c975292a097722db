package com.novell.afw.ds.dataaccess.sql;

import com.novell.afw.ds.dataaccess.EbiDataRecordInfo;

import java.io.Serializable;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Class that holds the complete description of a "record" in a relational database. The
 record is assumed to consist of one or more columns from one or more tables related
 by one-to-one or one-to-many relations. The many relations are flattened out to a 
 single level in an XML document, to support the DOM model. Each column that will be
 represented in the XML is represented by an object of type EboColumnPathInfo. These
 objects are linked by EboRelationInfo objects. Each of these objects describes a joining
 of a target table to a source table.
 * @see EboSqlColumnInfo
 * @see EboSqlInfo
 * @see EboColumnPathInfo
 * @see EboRelationInfo
 */
public class EboSqlRecordInfo implements EbiDataRecordInfo, Cloneable, Serializable {
  // The XML representation of a record.
  private static final String RECORD_INFO = "record-info";
  /**
   * These tags, together with relation-info and column-path-info, form the layout that toElement
   * writes and the XML constructor reads back.
   */
  private static final String COLUMN_GROUP = "column-group";
  private static final String COLUMNS = "columns";
  private static final String RELATIONS = "relations";
  /** Map of field descriptions, keyed to the XML DOM element name. */
  private HashMap m_infoMap = new HashMap();
  /** List of field descriptions in XML order. */
  private List m_infoList = new ArrayList();
  /** List of XML element names of fields that are part of the identity key. */
  private List m_keyList = new ArrayList();

  /**
   Creates a copy of this object.
   @return A copy of this object.
   */
  public Object clone() {
    try {
      EboSqlRecordInfo newObject = (EboSqlRecordInfo) super.clone();
      // Fresh collections are made here, because super.clone would leave the copy sharing this
      // object's lists and map.
      newObject.m_infoMap = new HashMap();
      newObject.m_infoList = new ArrayList();
      newObject.m_keyList = new ArrayList();
      for (Iterator iter=m_infoList.iterator(); iter.hasNext(); ) {
        EboColumnPathInfo field = (EboColumnPathInfo)iter.next();
        // Each column path is cloned and added through addColumnPathInfo, which rebuilds the map
        // and key list in the same order.
        field = (EboColumnPathInfo)field.clone();
        newObject.addColumnPathInfo(field);
      }
      return newObject;
    }
    catch (CloneNotSupportedException ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex.getMessage());
    }
  }
  
  /**
   Returns the name of this object type.
   */
  public String getInfoTypeName(){
    return "EboSqlRecordInfo";
  }
    
  /**
   Returns the number of columns described in this object. 
   */
  public int size() {
    return m_infoList.size();
  }
  /**
   Returns the description of a column, as an EboColumnPathInfo object. The
   description is accessed by its XML element name. 
   @param xmlElementName The XML element name.
   @return An EboColumnPathInfo object that describes the column, 
              or NULL if the column is not found.
   */
  public EboColumnPathInfo getColumnPathInfo(String xmlElementName) {
    return (EboColumnPathInfo)m_infoMap.get(xmlElementName);
  }
  /**
   Returns the description of a column, as an EboColumnPathInfo object. The
   description is accessed by its index in the list. This index is 0-based, 
   in XML DOM order. 
   @param index The column index.
   @return An EboColumnPathInfo object that describes the column.
   */
  public EboColumnPathInfo getColumnPathInfo(int index) {
    // Only the upper bound is checked. A negative index fails in ArrayList.get with
    // IndexOutOfBoundsException.
    if (index >= m_infoList.size()) {
      throw new RuntimeException("Index too large: "+index);
    }
    return (EboColumnPathInfo)m_infoList.get(index);
  }
  /**
   Returns the SQL description of a column, as an EboSqlColumnInfo object. The
   description is accessed by its XML element name. 
   @param xmlElementName The XML element name.
   @return An EboSqlColumnInfo object that describes the column, 
              or NULL if the column is not found.
   */
  public EboSqlColumnInfo getFieldInfo(String xmlElementName) {
    EboColumnPathInfo info = (EboColumnPathInfo)m_infoMap.get(xmlElementName);
    if (info == null) {
      return null;
    }
    return info.getSqlColumnInfo();
    }
  /**
   Returns the SQL description of a column, as an EboSqlColumnInfo object. The
   description is accessed by its index in the list. This index is 0-based, 
   in XML DOM order. 
   @param index The column index.
   @return An EboSqlColumnInfo object that describes the column, or NULL if
              no column description is stored at the index.
   */
  public EboSqlColumnInfo getFieldInfo(int index) {
    if (index >= m_infoList.size()) {
      throw new RuntimeException("Index too large: "+index);
    }
    EboColumnPathInfo info = (EboColumnPathInfo)m_infoList.get(index);
    if (info == null) {
      return null;
    }
    return info.getSqlColumnInfo();
  }
  /**
   Adds a column description to the end of the list. 
   @param info The column description.
   */
  public void addColumnPathInfo(EboColumnPathInfo info) {
    addColumnPathInfo(m_infoList.size(), info);
  }
  /**
   Adds a column description to the list at a given index. 
   @param index The 0-based index of the column description.
   @param info The column description.
   */
  public void addColumnPathInfo(int index, EboColumnPathInfo info) {
    // An index equal to the size appends to the end, and a larger one is rejected. A negative
    // index fails inside List.add.
    if (index > m_infoList.size()) {
      throw new RuntimeException("Index too large: "+index);
    }
    // The element name is read once when the column is added. Renaming a column later leaves it
    // under its old map key.
    String xmlElementName = info.getXmlElementName();
    m_infoList.add(index, info);
    // A duplicate element name replaces the earlier map entry, but both stay in the list. Callers
    // run fixupColumnPathInfo first to make the name unique.
    m_infoMap.put(xmlElementName, info);
    // The identity-key flag is checked only when the column is added, so changing it later does
    // not update the key list.
    if (info.getIsIdentityKey()) {
      m_keyList.add(xmlElementName);
    }
  }
  /**
   Removes a column description from the list. 
   @param info The column description.
   */
  public void removeColumnPathInfo(EboColumnPathInfo info) {
    // List.remove and ArrayList.remove use equals to find the first match.
    m_infoList.remove(info);
    m_infoMap.remove(info.getXmlElementName());
    if (info.getIsIdentityKey()) {
      m_keyList.remove(info.getXmlElementName());
    }
  }
  /**
   Empties the list of column descriptions. 
   */
  public void clear() {
    m_infoList.clear();
    m_infoMap.clear();
    m_keyList.clear();
  }
  /**
   Returns a list of the XML element names for columns that are marked
   as the identity key for the record. 
   @return A list of the XML element names for columns that are marked
   as the identity key for the record. 
   */
  public List getIdentityKeyList(){
    // The live internal list is returned, so a caller that changes it changes this record.
    return m_keyList;
  }

  /**
   Returns the name of the "primary" table. This table is the one with
   no join information. If there is more than one, the first encountered
   is returned.
   @return The table name, or NULL if none is found.
   */
  public EboTableName getPrimaryTable(){
    // The columns are scanned in list order, so the first column with no join info decides the
    // primary table.
    for (int i=0; i<size(); i++) {
      EboColumnPathInfo pathInfo = getColumnPathInfo(i);
      if (!pathInfo.hasJoinInfo()) {
        return pathInfo.getSqlColumnInfo().getTableName();
      }
    }
    return null;
  }

  /**
   Fills in missing pieces of information in the column description. This
   needs to be done whenever a column is added to a list of columns. It
   uses defaults for some values that are assumed to be the most common.
   */
  public void fixupColumnPathInfo(EboColumnPathInfo colpath){
    // Get the SQL information for this field.
    EboSqlColumnInfo col = colpath.getSqlColumnInfo();
    int sqlType = col.getSqlType();
    // Some fields should not be used for update comparison or search.
    boolean isBLOB = 
      sqlType == java.sql.Types.BLOB ||
      sqlType == java.sql.Types.CLOB ||
      sqlType == java.sql.Types.LONGVARBINARY ||
      sqlType == java.sql.Types.LONGVARCHAR;
    // CLOB and LONGVARCHAR count as both BLOB and text. Such a column gets the starts-with
    // operator but is not searchable.
    boolean isText = 
      sqlType == java.sql.Types.CHAR ||
      sqlType == java.sql.Types.CLOB ||
      sqlType == java.sql.Types.VARCHAR ||
      sqlType == java.sql.Types.LONGVARCHAR;
    // Default search operator is EqualTo, unless the field is a column of 
    // text data. Then it's StartsWith.
    colpath.setIsSearchable(!isBLOB);
    colpath.setIsResults(!isBLOB);
    colpath.setOperator(isText ? "starts-with" : "=");
    // Make up an XSD type name for this field.
    col.setSchemaTypeName(getSchemaTypeName(col));
    // Set some default values based on the column description
    // Note that the defaults here assume that you cannot UPDATE a 
    // join column. 
    colpath.setUsedForUpdateComparison(!colpath.hasJoinInfo() && !isBLOB);
    // Only primary key columns of the primary table, those with no join info, become identity
    // keys. This must be set before the column is added, because the add reads the flag.
    colpath.setIsIdentityKey(!colpath.hasJoinInfo() && col.getPartOfPrimaryKey());
    // Dedup the XML element name
    String baseName = colpath.getXmlElementName();
    // The first clash becomes "name-2", then "name-3", and so on. For example, "id" becomes "id-2"
    // if "id" is already taken, or "id-3" if "id-2" is also taken. The loop stops at the first
    // free name.
    String xmlName = baseName;
    int num = 2;
    while (getColumnPathInfo(xmlName) != null) {
      xmlName = baseName+"-"+num;
      num++;
      colpath.setXmlElementName(xmlName);
    }
  }


  /**
   Returns this record's information as a blob of XML. 
   @return The XML element that describes this record.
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
   Returns this object's information as a blob of XML, by adding a child 
   element of the given owner document. 
   @param ownerDocument A document that will own the XML element.
   @return The XML element that describes this record.
   */
  public Element toElement(Document ownerDocument) {
    Element element = ownerDocument.createElement(RECORD_INFO);
    writeRelations(element);
    return element;
  }
  /**
   Writes all the column groups, with their relations, to the given element.
   */
  private void writeRelations(Element element) {
    // Break the column path information into groups of columns, where
    // each group shares the same relations to tie the columns together.
    Map columnGroups = new HashMap();
    // Columns whose join-info lists are equal share one group. This depends on List.equals and
    // EboRelationInfo.equals.
    for (Iterator iter=m_infoList.iterator(); iter.hasNext(); ) {
      EboColumnPathInfo colpath = (EboColumnPathInfo)iter.next();
      List group = (List)columnGroups.get(colpath.getJoinInfo());
      if (group == null) {
        group = new ArrayList();
        columnGroups.put(colpath.getJoinInfo(), group);
      }
      group.add(colpath);
    }
    // Write the column groups to XML form
    for (Iterator iter=columnGroups.keySet().iterator(); iter.hasNext(); ) {
      List joinInfo = (List)iter.next();
      List colpaths = (List)columnGroups.get(joinInfo);
      Element groupElement = 
        element.getOwnerDocument().createElement(COLUMN_GROUP); 
      element.appendChild(groupElement);
      writeColumnGroup(groupElement, joinInfo, colpaths);
    }
  }
  /**
   Writes a group of columns, together with the set of relations that 
   ties them together, to the given element.
   */
  private void writeColumnGroup(
    Element element, 
    List joinInfo,
    List colpaths) 
  {
    // Relations are written before columns because the reader needs the relations list to build
    // each column path.
    Element relationsElement = element.getOwnerDocument().createElement(RELATIONS);
    element.appendChild(relationsElement);
    for (Iterator iter=joinInfo.iterator(); iter.hasNext(); ) {
      EboRelationInfo relation = (EboRelationInfo)iter.next();
      Element relationElement = relation.toElement(element.getOwnerDocument());
      relationsElement.appendChild(relationElement);
    }

    Element columnsElement = element.getOwnerDocument().createElement(COLUMNS);
    element.appendChild(columnsElement);
    for (Iterator iter=colpaths.iterator(); iter.hasNext(); ) {
      EboColumnPathInfo colpath = (EboColumnPathInfo)iter.next();
      Element columnPathElement = colpath.toElement(element.getOwnerDocument());
      columnsElement.appendChild(columnPathElement);
    }
  }
  
  /**
   Gets the schema type name for a column, based on its SQL type. This is
   sort of a guess, since there are no hard rules from JDBC to get this
   information.
   
   This will generate the wrong data type for a column that is 
   actually a string that looks like an integer or a date or a time.
   */
  private static String getSchemaTypeName(EboSqlColumnInfo col) {
    String baseType = getBaseSchemaTypeName(col.getSqlType());
    // For example, a nullable INTEGER column gives "ndt:integerOrEmpty" and a non-null one gives
    // "xsd:integer". Strings and binaries never get the OrEmpty form, because an empty value
    // already fits them.
    if (col.getIsNullable() && 
      !(baseType.equals("string") || baseType.equals("base64Binary"))) 
    {
      return "ndt:"+baseType+"OrEmpty";
    }
    return "xsd:"+baseType;
  }
  /**
   Gets the XSD type name for an integer based SQL type. 
   */
  private static String getBaseSchemaTypeName(int sqlType) {
    switch (sqlType) {
      case Types.BINARY:
      case Types.BLOB:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
        return "base64Binary";

      case Types.BIT:
        return "boolean";

      case Types.TINYINT:
      case Types.SMALLINT:
      case Types.INTEGER:
      case Types.BIGINT:
        return "integer";
                    
      case Types.NUMERIC:
      case Types.DECIMAL:
        return "decimal";

      case Types.REAL:
        return "float";

      case Types.DOUBLE:
      case Types.FLOAT:
        return "double";

      case Types.DATE:
        return "date";

      case Types.TIME:
        return "time";

      case Types.TIMESTAMP:
        return "dateTime";

      // Any type not listed, such as CHAR, VARCHAR or CLOB, maps to string.
      default:
        return "string";
    }                   
  }

  /**
   Creates a readable string that describes this record. 
   @return A readable string that describes this record. 
   */
  public String toString(){
    int size = size();
    if (size == 0) {
      return "EboSqlRecordInfo: No columns";
    }
    if (size == 1) {
      return "EboSqlRecordInfo: One column";
    }
    return "EboSqlRecordInfo: "+size+" columns";
  }

  /**
   Creates a default object with no columns defined. 
   */
  public EboSqlRecordInfo(){
  }
  
  /**
   Creates a new record information object from the given list of column
   descriptions. 
   @param infoList A list of column descriptions.
   */
  public EboSqlRecordInfo(List infoList) {
    int size = infoList.size();
    for (int i=0; i<size; i++) {
      EboColumnPathInfo info = (EboColumnPathInfo)infoList.get(i);
      addColumnPathInfo(info);
    }
  }
  
  /**
   Creates a record info object from a given blob of XML data.
   @param element A blob of XML that describes the record.
   */
  public EboSqlRecordInfo (Element element) {
    // Read and process each column group in the record
    Iterator groupElements = EboXmlHelper.getChildren(element, COLUMN_GROUP);
    // Columns are added group by group in document order, so the column indexes follow the XML,
    // not the order before saving.
    while (groupElements.hasNext()) {
      // Get the element that describes the group. Read the relations for
      // the group first.
      Element groupElement = (Element)groupElements.next();
      // Get the relations that tie this group of columns together to a 
      // parent grouping of columns.
      Element relationsElement = EboXmlHelper.getChild(groupElement, RELATIONS);
      List relationsList = new ArrayList();
      // A missing relations element is passed to getChildren as it is.
      Iterator relationElements = EboXmlHelper.getChildren(relationsElement, "relation-info");
      while(relationElements.hasNext()) {
	Element relationElement = (Element)relationElements.next();
	EboRelationInfo relation = new EboRelationInfo(relationElement);
	relationsList.add(relation);
      }
      // Read in the definition of the column paths for this group 
      Element columnsElement = EboXmlHelper.getChild(groupElement, COLUMNS);
      List columnPathList = new ArrayList();
      Iterator columnElements = EboXmlHelper.getChildren(columnsElement, "column-path-info");
      while(columnElements.hasNext()) {
	Element columnElement = (Element)columnElements.next();
	// Every column in the group gets the same relationsList object, so they share one join list
	// and regroup together when written back out.
	EboColumnPathInfo colpath = new EboColumnPathInfo(columnElement, relationsList);
	addColumnPathInfo(colpath);
      }
    }
  }
    
}
