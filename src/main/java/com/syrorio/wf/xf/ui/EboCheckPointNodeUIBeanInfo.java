/*
 * Supplies JavaBeans metadata for the checkpoint node UI class, with display texts read from a
 * localized resource bundle. It adds no properties of its own. It takes the base class's general
 * and scoped-path descriptors, tags each group with its own category text, and hands both back to
 * the base class to build the result.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboCheckPointNodeUIBeanInfo extends EboComponentUIBeanInfo
{
  private static final String     BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

  EboRsrcBundleMgr                mgr = EboRsrcBundleMgr.getResourceBundleManager();

  /**
   * Loaded once per instance with the manager's locale and this class's class loader. A key
   * missing from the bundle makes getString throw MissingResourceException.
   */
  ResourceBundle                  extResource =
    EboRsrcBundleMgr.getResourceBundle(BUNDLE,
      mgr.getLocale(), getClass().getClassLoader());

  Class                           beanClass = EboCheckPointNodeUI.class;

  public EboCheckPointNodeUIBeanInfo()
  {
    super();
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(beanClass);

    bd.setDisplayName(extResource.getString("pd-checkpoint-activity-display-name"));
    bd.setShortDescription(extResource.getString("pd-checkpoint-activity-description"));

    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor[] descs = super.getPropertyDescriptors();
    PropertyDescriptor[] scopedPathDescs = super.getScopedPathDescriptors();

    for (int i = 0; i < descs.length; i++)
    {
      descs[i].setValue("category",
        extResource.getString("pd-checkpoint-activity-category"));
    }

    // Scoped-path descriptors get a category of their own, distinct from the one set on the
    // general descriptors above.
    for (int i = 0; i < scopedPathDescs.length; i++)
    {
      scopedPathDescs[i].setValue("category",
        extResource.getString("pd-checkpoint-activity-copy-scopes-category"));
    }

    return (super.getPropertyDescriptors(descs, scopedPathDescs));
  }

  public Class getBeanClass()
  {
    return beanClass;
  }

  protected String getColor16IconString()
  {
    return "images/flow_16.png 16 32 16 16";
  }

  protected String getColor32IconString()
  {
    return "images/flow_32.png 32 64 32 32";
  }
}
