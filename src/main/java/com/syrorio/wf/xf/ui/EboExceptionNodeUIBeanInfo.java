/*
 * Gives JavaBeans metadata for the exception node UI class. It combines three descriptor groups:
 * the inherited general descriptors, a single new descriptor for the Exception property, and the
 * inherited scoped-path descriptors. Each group is tagged with its own localized category, and the
 * three are passed together to the base class's three-array overload.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboExceptionNodeUIBeanInfo extends EboComponentUIBeanInfo
{
  private static final String     BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

  EboRsrcBundleMgr                mgr = EboRsrcBundleMgr.getResourceBundleManager();

  ResourceBundle                  extResource =
    EboRsrcBundleMgr.getResourceBundle(BUNDLE,
      mgr.getLocale(), getClass().getClassLoader());

  Class                           beanClass = EboExceptionNodeUI.class;

  public EboExceptionNodeUIBeanInfo()
  {
    super();
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(beanClass);

    bd.setDisplayName(extResource.getString("pd-exception-activity-display-name"));
    bd.setShortDescription(extResource.getString("pd-exception-activity-description"));

    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      PropertyDescriptor[] descs = super.getPropertyDescriptors();
      PropertyDescriptor[] elemDescs = super.getScopedPathDescriptors();

      // Binds to getException and setException on EboExceptionNodeUI. If either accessor is
      // missing, the constructor throws IntrospectionException, which is caught below.
      PropertyDescriptor prop =
        new PropertyDescriptor("Exception", getBeanClass());

      prop.setDisplayName(
        extResource.getString("pd-exception-activity-exception-display-name"));
      prop.setShortDescription(
        extResource.getString("pd-exception-activity-exception-description"));

      // Wrapped in an array so it can go through the same category loop and base-class overload as
      // the other groups.
      PropertyDescriptor[] exDescs =
        { prop };

      for (int i = 0; i < descs.length; i++)
      {
        descs[i].setValue("category",
          extResource.getString("pd-exception-activity-category"));
      }
      for (int i = 0; i < exDescs.length; i++)
      {
        exDescs[i].setValue("category",
          extResource.getString("pd-exception-activity-exception-category"));
      }
      for (int i = 0; i < elemDescs.length; i++)
      {
        elemDescs[i].setValue("category",
          extResource.getString("pd-exception-activity-copy-scopes-category"));
      }
      return (super.getPropertyDescriptors(descs, exDescs, elemDescs));
    }
    catch (IntrospectionException e)
    {
      // The printed trace is the only report of failure; callers receive null instead of a
      // descriptor array.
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
    return "images/flow_16.png 0 32 16 16";
  }

  protected String getColor32IconString()
  {
    return "images/flow_32.png 0 64 32 32";
  }
}
