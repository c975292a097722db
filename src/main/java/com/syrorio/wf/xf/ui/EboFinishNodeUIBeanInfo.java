/*
 * Provides JavaBeans metadata for the finish node UI class. Like the checkpoint version, it
 * defines no properties of its own. The inherited general and scoped-path descriptors each get a
 * localized category and are handed back to the base class's two-array overload. Its icon strings
 * come from constants declared at the end of the class.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboFinishNodeUIBeanInfo extends EboComponentUIBeanInfo
{
  private static final String     BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

  EboRsrcBundleMgr                mgr = EboRsrcBundleMgr.getResourceBundleManager();

  ResourceBundle                  extResource =
    EboRsrcBundleMgr.getResourceBundle(BUNDLE,
      mgr.getLocale(), getClass().getClassLoader());

  Class                           beanClass = EboFinishNodeUI.class;

  /**
   * No constructor is declared, so the default one runs the base constructor and then the field
   * initializers that load the resource bundle.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(beanClass);

    bd.setDisplayName(extResource.getString("pd-xf-finish-activity-display-name"));
    bd.setShortDescription(extResource.getString("pd-xf-finish-activity-description"));

    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // No descriptor is constructed in this method, so unlike the data access and exception
    // versions it has no IntrospectionException to catch.
    PropertyDescriptor[] descs = super.getPropertyDescriptors();
    PropertyDescriptor[] scopedPathDescs = super.getScopedPathDescriptors();

    for (int i = 0; i < descs.length; i++)
    {
      descs[i].setValue("category",
        extResource.getString("pd-xf-finish-activity-category"));
    }

    for (int i = 0; i < scopedPathDescs.length; i++)
    {
      scopedPathDescs[i].setValue("category",
        extResource.getString("pd-xf-finish-activity-copy-scopes-category"));
    }

    return (super.getPropertyDescriptors(descs, scopedPathDescs));
  }

  public Class getBeanClass()
  {
    return beanClass;
  }

  protected String getColor16IconString()
  {
    return ICON16_STRING;
  }

  protected String getColor32IconString()
  {
    return ICON32_STRING;
  }

  private static final String   ICON16_STRING = "images/flow_16.png 96 48 16 16";

  private static final String   ICON32_STRING =
    "images/flow_32.png 192 96 32 32";
}
