/*
 * Describes ReturnAsHtmlTable's editable properties to JavaBeans tooling. getClazz names the
 * described class, and getPropertyDescriptors builds a fixed list of fourteen descriptors. Each
 * descriptor is fetched through the inherited lookup by property name and given a localized
 * display name from the bundle. The class object is resolved by name on first use and kept in a
 * static field that all instances share.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

public class ReturnAsHtmlTableBeanInfo extends EboBeanInfo
{
  /**
   * Source of the display names, looked up by keys such as "JDBC_Driver".
   */
  com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
  /**
   * Filled by the first getClazz call and shared by all instances. Concurrent first calls may each
   * resolve the class, but they store the same value.
   */
  private static Class tableClass;

  /**
   * getClazz
   *
   * @return Class
   */
  public Class getClazz()
  {
    // The class is loaded by name rather than through a class literal, so a missing class surfaces
    // as NoClassDefFoundError from classForName.
    return tableClass != null ? tableClass : (tableClass = classForName("com.syrorio.re.action.ReturnAsHtmlTable"));
  }

  /**
   * getPropertyDescriptors
   *
   * @return PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // The array size must equal the number of slots filled below. A new property needs both a
    // larger size and the next free index; otherwise a slot stays null or the write throws
    // ArrayIndexOutOfBoundsException.
    PropertyDescriptor[] d = new PropertyDescriptor[14];
    PropertyDescriptor propJDBCDriver = super.getPropertyDescriptor("JDBCDriver");
    propJDBCDriver.setDisplayName(bundle.getString("JDBC_Driver"));
    d[0] = propJDBCDriver;

    PropertyDescriptor propDBName = super.getPropertyDescriptor("DBName");
    propDBName.setDisplayName(bundle.getString("Database_name"));
    d[1] = propDBName;

    PropertyDescriptor propUserID = super.getPropertyDescriptor("UserID");
    propUserID.setDisplayName(bundle.getString("User_ID"));
    d[2] = propUserID;

    PropertyDescriptor propPassword = super.getPropertyDescriptor("Password");
    propPassword.setDisplayName(bundle.getString("Password"));
    d[3] = propPassword;

    PropertyDescriptor propSQLString = super.getPropertyDescriptor("SQLString");
    propSQLString.setDisplayName(bundle.getString("SQL_string"));
    d[4] = propSQLString;

    PropertyDescriptor propDetailKey = super.getPropertyDescriptor("DetailKey");
    propDetailKey.setDisplayName(bundle.getString("Detail_key"));
    d[5] = propDetailKey;

    PropertyDescriptor propHtmlTag = super.getPropertyDescriptor("HtmlTag");
    propHtmlTag.setDisplayName(bundle.getString("HTML_tag"));
    d[6] = propHtmlTag;

    PropertyDescriptor propDisplayHeadings = super.getPropertyDescriptor("DisplayHeadings");
    propDisplayHeadings.setDisplayName(bundle.getString("Display_headings"));
    d[7] = propDisplayHeadings;

    // The key includes the two trailing underscores, so the bundle must define "Width__" exactly.
    PropertyDescriptor propWidth = super.getPropertyDescriptor("Width");
    propWidth.setDisplayName(bundle.getString("Width__"));
    d[8] = propWidth;

    PropertyDescriptor propCellPadding = super.getPropertyDescriptor("CellPadding");
    propCellPadding.setDisplayName(bundle.getString("Cell_padding"));
    d[9] = propCellPadding;

    PropertyDescriptor propCellSpacing = super.getPropertyDescriptor("CellSpacing");
    propCellSpacing.setDisplayName(bundle.getString("Cell_spacing"));
    d[10] = propCellSpacing;

    PropertyDescriptor propBorder = super.getPropertyDescriptor("Border");
    propBorder.setDisplayName(bundle.getString("Border"));
    d[11] = propBorder;

    PropertyDescriptor propDescColumn = super.getPropertyDescriptor("DescColumn");
    propDescColumn.setDisplayName(bundle.getString("Description_column"));
    d[12] = propDescColumn;

    PropertyDescriptor propQueryString = super.getPropertyDescriptor("QueryString");
    propQueryString.setDisplayName(bundle.getString("Query_string"));
    d[13] = propQueryString;

    return d;
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked Error with the same message, so
   * getClazz needs no throws clause.
   */
  static Class classForName(String clazzName) {
    try {
      return Class.forName(clazzName);
    }
    catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
