/*
 * Describes the Java activity node to introspection. It supplies a bean descriptor with a
 * localized name, and a "classPath" property that is edited with EboJavaClassPathEditor. The
 * class-path descriptor gets a category from the bundle, while the parent's scoped-path
 * descriptors get the literal, unlocalized category "Copy Scoped Paths". All three groups are then
 * combined by the parent's three-array merge. Both the UI class and the editor class are loaded by
 * name on first use and cached in static fields.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboJavaActivityUIBeanInfo 
	extends EboProcessNodeUIBeanInfo
{
  private final static String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle"; //$NON-NLS-1$

  /**
   * Passed unchanged to the parent through the icon getters.
   */
  private static final String ICON16_STRING = "images/flow_16.png 48 0 16 16"; //$NON-NLS-1$
  private static final String ICON32_STRING = "images/flow_32.png 96 0 32 32"; //$NON-NLS-1$

  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE,
                                mgr.getLocale(),
                                this.getClass().getClassLoader());

  private static Class javaActivityUIClass;
  /**
   * Cache for the property editor class. It is loaded on the first getPropertyDescriptors call
   * rather than when the class is loaded.
   */
  private static Class javaClassPathEditorClass;

  public BeanDescriptor getBeanDescriptor() 
  {
    BeanDescriptor descript = new BeanDescriptor(javaActivityUIClass != null ? javaActivityUIClass : (javaActivityUIClass=classForName("com.syrorio.wf.ui.EboJavaActivityUI"))); //$NON-NLS-1$
    descript.setDisplayName(extResource.getString("pd-java-activity-display-name"));
    descript.setShortDescription(extResource.getString("pd-java-activity-description"));
    return descript;
  }

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    try
    {
      PropertyDescriptor[] superDescriptors = super.getPropertyDescriptors();
      PropertyDescriptor[] customDescriptors = super.getScopedPathDescriptors();

      // Binds to getClassPath and setClassPath on the Java activity UI class, and throws
      // IntrospectionException if either accessor is missing.
      PropertyDescriptor classPathProperty =    new PropertyDescriptor("classPath", getBeanClass());
      classPathProperty.setDisplayName(extResource.getString("pd-java-activity-class-name-display-name"));
      classPathProperty.setShortDescription(extResource.getString("pd-java-activity-class-name-description"));
      // The editor class is loaded by name on demand. A missing editor class throws
      // NoClassDefFoundError from classForName, which the catch below does not handle.
      classPathProperty.setPropertyEditorClass(javaClassPathEditorClass != null ? javaClassPathEditorClass : (javaClassPathEditorClass=classForName("com.syrorio.wf.ui.EboJavaClassPathEditor"))); //$NON-NLS-1$

      PropertyDescriptor[] descriptors  = new PropertyDescriptor[] { classPathProperty };

      for (int i=0; i < descriptors.length; i++)
      {
        descriptors[i].setValue("category", extResource.getString("pd-java-activity-class-name-category")); //$NON-NLS-1$
      }

      for (int i=0; i < customDescriptors.length; i++)
      {
        // Unlike the category above, this text is a literal, so it is not translated when the
        // locale changes.
        customDescriptors[i].setValue("category", "Copy Scoped Paths"); //$NON-NLS-1$
      }

      // The parent's merge receives the categories already set, so any category it applies
      // afterwards would override them.
      return super.getPropertyDescriptors(superDescriptors, descriptors,customDescriptors);
    }
    catch (IntrospectionException exception)
    {
      exception.printStackTrace();
      return null;
    }
  }

  public Class getBeanClass() 
  {
    if (beanClass == null)
    {
      // Shares javaActivityUIClass with getBeanDescriptor, so the UI class is looked up at most
      // once.
      beanClass = (javaActivityUIClass != null) ? javaActivityUIClass : (javaActivityUIClass = classForName("com.syrorio.wf.ui.EboJavaActivityUI")); //$NON-NLS-1$
    }
    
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

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException throwable)
    {
      throw new NoClassDefFoundError(throwable.getMessage());
    }
  }

}
