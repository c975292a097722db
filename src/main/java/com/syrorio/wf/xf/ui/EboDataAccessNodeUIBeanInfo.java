/*
 * Describes the data access node UI class to JavaBeans introspection with localized names and
 * descriptions. Besides the base class's descriptors, it builds seven of its own, one per bean
 * property of EboDataAccessNodeUI. Custom editors are attached to the record info, sort order and
 * advanced settings properties. The two groups receive different category texts and are passed to
 * the base class's two-array overload, which builds the returned array.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;
import com.syrorio.wf.xf.ui.rpleditors.EboRPLAdvancedEditor;
import com.syrorio.wf.xf.ui.rpleditors.EboSortOrderEditor;
import com.syrorio.wf.xf.ui.rpleditors.SqlRecordInfoEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboDataAccessNodeUIBeanInfo extends EboComponentUIBeanInfo
{
  private static final String     BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

  EboRsrcBundleMgr                mgr = EboRsrcBundleMgr.getResourceBundleManager();

  /**
   * Resolved when the instance is created, using the bundle manager's locale and this class's
   * class loader.
   */
  ResourceBundle                  extResource =
    EboRsrcBundleMgr.getResourceBundle(BUNDLE,
      mgr.getLocale(), getClass().getClassLoader());

  Class                           beanClass = EboDataAccessNodeUI.class;

  public EboDataAccessNodeUIBeanInfo()
  {
    super();
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(beanClass);

    bd.setDisplayName(extResource.getString("pd-data-access-activity-display-name"));
    bd.setShortDescription(extResource.getString("pd-data-access-activity-description"));

    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      PropertyDescriptor[] descs = super.getPropertyDescriptors();

      // The two-argument constructor looks up a read method (is or get prefix) and a set method
      // for this name on the bean class. It throws IntrospectionException if either is missing, so
      // each name here must match an accessor pair on EboDataAccessNodeUI.
      PropertyDescriptor prop1 = new PropertyDescriptor("JNDIDataSourceName", getBeanClass());

      prop1.setDisplayName(
        extResource.getString("pd-data-access-activity-jndi-source-display-name"));
      prop1.setShortDescription(
        extResource.getString("pd-data-access-activity-jndi-source-description"));

      PropertyDescriptor prop2 = new PropertyDescriptor("RecordInfo", getBeanClass());

      prop2.setDisplayName(
        extResource.getString("pd-data-access-activity-columns-display-name"));
      prop2.setShortDescription(
        extResource.getString("pd-data-access-activity-columns-description"));
      // Columns are edited with SqlRecordInfoEditor rather than a default editor chosen from the
      // property type.
      prop2.setPropertyEditorClass(SqlRecordInfoEditor.class);

      // EnableChangelog is boolean, so the constructor first tries isEnableChangelog and falls
      // back to getEnableChangelog.
      PropertyDescriptor prop3 = new PropertyDescriptor("EnableChangelog", getBeanClass());

      prop3.setDisplayName(
        extResource.getString("pd-data-access-activity-enable-changelog-display-name"));
      prop3.setShortDescription(
        extResource.getString("pd-data-access-activity-enable-changelog-description"));

      PropertyDescriptor prop4 = new PropertyDescriptor("RowsPerPage", getBeanClass());

      prop4.setDisplayName(
        extResource.getString("pd-data-access-activity-rows-per-page-display-name"));
      prop4.setShortDescription(
        extResource.getString("pd-data-access-activity-rows-per-page-description"));

      PropertyDescriptor prop5 = new PropertyDescriptor("RowLimit", getBeanClass());

      prop5.setDisplayName(
        extResource.getString("pd-data-access-activity-row-limit-display-name"));
      prop5.setShortDescription(
        extResource.getString("pd-data-access-activity-row-limit-description"));

      PropertyDescriptor prop6 = new PropertyDescriptor("SortOrder", getBeanClass());

      prop6.setDisplayName(
        extResource.getString("pd-data-access-activity-sort-order-display-name"));
      prop6.setShortDescription(
        extResource.getString("pd-data-access-activity-sort-order-description"));
      prop6.setPropertyEditorClass(EboSortOrderEditor.class);

      PropertyDescriptor prop7 = new PropertyDescriptor("AdvancedSettings", getBeanClass());

      prop7.setDisplayName(
        extResource.getString("pd-data-access-activity-advanced-settings-display-name"));
      prop7.setShortDescription(
        extResource.getString("pd-data-access-activity-advanced-settings-description"));
      prop7.setPropertyEditorClass(EboRPLAdvancedEditor.class);

      // The order of this array is the order in which the seven properties are handed to the base
      // class.
      PropertyDescriptor[] rplDescs =
        { prop1, prop2, prop3, prop4, prop5, prop6, prop7 };

      for (int i = 0; i < descs.length; i++)
      {
        descs[i].setValue("category",
          extResource.getString("pd-data-access-activity-category"));
      }
      // All seven node-specific descriptors share one category, separate from the general category
      // set on the inherited ones.
      for (int i = 0; i < rplDescs.length; i++)
      {
        rplDescs[i].setValue("category",
          extResource.getString("pd-data-access-activity-data-access-category"));
      }
      return (super.getPropertyDescriptors(descs, rplDescs));
    }
    catch (IntrospectionException e)
    {
      // Any failed lookup abandons the whole list: the trace is printed and null is returned, so
      // callers must handle a null descriptor array.
      e.printStackTrace();
      return null;
    }
  }

  public Class getBeanClass()
  {
    return beanClass;
  }

  protected String getColor16IconString()
  {
    return "images/database_pageflow_16.png 64 0 16 16";
  }

  protected String getColor32IconString()
  {
    return "images/database_pageflow_32.png 128 0 32 32";
  }
}
