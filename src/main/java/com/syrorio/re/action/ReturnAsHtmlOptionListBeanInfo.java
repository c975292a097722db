package com.syrorio.re.action;

import com.syrorio.re.condition.SQLBeanInfo;
import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

/**
 * 
 * Returns the data of a SQL statement <strong>as an HTML option list</strong>.
 * <strong>Columns</strong>: <ul> <li>Key column: The column to use for
 * generating the key value</li> <li>Description column: The column to use for
 * generating the descriptions</li> <li>Has children column: The column to use
 * for determining if the row has children (multi-level drop down)</li> </ul>
 * 
 **/


public class ReturnAsHtmlOptionListBeanInfo extends SQLBeanInfo {

  /**
  * This stores the language-sensitive information
  */
  com.syrorio.re.util.EboResourceBundle bundle = 
    com.syrorio.re.util.EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

  /**
   * The class is looked up once and then reused from the static field.
   */
  public Class getClazz()
    {return (returnAsHtmlOptionListClass != null)? returnAsHtmlOptionListClass:
    (returnAsHtmlOptionListClass = classForName("com.syrorio.re.action.ReturnAsHtmlOptionList"));}

  public PropertyDescriptor[] getPropertyDescriptors()  {

      PropertyDescriptor[] inherited = super.getPropertyDescriptors();
      // The array length must equal the seven descriptors filled below, or an index exception or a
      // null entry results.
      PropertyDescriptor[] propertiesToAdd = new PropertyDescriptor[7];

      PropertyDescriptor propertyDescriptor;

      propertyDescriptor = super.getPropertyDescriptor("DetailKey");
      propertyDescriptor.setDisplayName(bundle.getString("Detail_key"));
      propertiesToAdd[0] = propertyDescriptor;

      propertyDescriptor = super.getPropertyDescriptor("HtmlTag");
      propertyDescriptor.setDisplayName(bundle.getString("HTML_tag"));
      propertiesToAdd[1] = propertyDescriptor;

      propertyDescriptor = super.getPropertyDescriptor("KeyColumn");
      propertyDescriptor.setDisplayName(bundle.getString("Key_column"));
      propertiesToAdd[2] = propertyDescriptor;

      propertyDescriptor = super.getPropertyDescriptor("DescColumn");
      propertyDescriptor.setDisplayName(bundle.getString("Description_column"));
      propertiesToAdd[3] = propertyDescriptor;

      propertyDescriptor = super.getPropertyDescriptor("HasChildrenColumn");
      propertyDescriptor.setDisplayName(bundle.getString("Children_column"));
      propertiesToAdd[4] = propertyDescriptor;

      propertyDescriptor = super.getPropertyDescriptor("Size");
      propertyDescriptor.setDisplayName(bundle.getString("Size"));
      propertiesToAdd[5] = propertyDescriptor;

      propertyDescriptor = super.getPropertyDescriptor("Width");
      propertyDescriptor.setDisplayName(bundle.getString("Width__"));
      propertiesToAdd[6] = propertyDescriptor;

      // The seven properties here are combined with those inherited from the SQL bean info.
      return super.getPropertyDescriptors(inherited,propertiesToAdd);

  }  // END: getPropertyDescriptors()

  private static Class returnAsHtmlOptionListClass=null;
  static Class classForName(String name) {
    // A missing class is rethrown as an Error, so bean introspection fails instead of returning
    // null.
    try { return Class.forName(name); }
    catch (ClassNotFoundException e)
      { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
