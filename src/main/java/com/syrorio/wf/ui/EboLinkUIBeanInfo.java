/*
 * Abstract introspection base for links. It adds a "precedence" property with a localized label
 * and a custom precedence editor to the parent's descriptors. Because the category is set after
 * the merge, every merged descriptor, inherited ones included, ends up in the bundle's link
 * category.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public abstract class EboLinkUIBeanInfo
  extends EboComponentUIBeanInfo
{
  private final static String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle"; //$NON-NLS-1$

  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE,
                                mgr.getLocale(),
                                this.getClass().getClassLoader());

  /**
   * Editor class cached statically and loaded on the first getPropertyDescriptors call.
   */
  private static Class precedenceEditorClass;

	public EboLinkUIBeanInfo()
  {
    super();
  }

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    try
    {
      PropertyDescriptor[] superDescriptors = super.getPropertyDescriptors();

      // getBeanClass is not defined here, so which class the precedence accessors are looked up on
      // depends on the concrete subclass.
      PropertyDescriptor precedenceProperty =    new PropertyDescriptor("precedence", getBeanClass()); //$NON-NLS-1$
      precedenceProperty.setDisplayName(extResource.getString("pd-link-precedence-display-name"));
      precedenceProperty.setShortDescription(extResource.getString("pd-link-precedence-description"));
      precedenceProperty.setPropertyEditorClass(precedenceEditorClass != null ? precedenceEditorClass : (precedenceEditorClass=classForName("com.syrorio.wf.ui.xeditor.EboPrecedenceEditor"))); //$NON-NLS-1$

      PropertyDescriptor[] descriptors  = new PropertyDescriptor[] { precedenceProperty };
      // From here on, descriptors holds the merged array, so the loop below overwrites any
      // category the parent set.
      descriptors = super.getPropertyDescriptors(superDescriptors, descriptors);

      for (int i=0; i < descriptors.length; i++)
      {
        descriptors[i].setValue("category", extResource.getString("pd-link-category")); //$NON-NLS-1$
      }
      return descriptors;
    }
    catch (IntrospectionException exception)
    {
      exception.printStackTrace();
      return null;
    }
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException throwable)
    {
      // A missing class escapes as an Error instead of being turned into null by the
      // IntrospectionException catch.
      throw new NoClassDefFoundError(throwable.getMessage());
    }
  }
	
}
