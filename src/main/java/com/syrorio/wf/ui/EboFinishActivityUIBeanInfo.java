/*
 * Describes the finish-activity node to introspection. It builds a bean descriptor with a
 * localized name and description, plus a read-only "type" property. It takes the parent's property
 * descriptors and scoped-path descriptors, assigns bundle-supplied categories to the scoped-path
 * ones and to "type", and passes all three arrays to the parent's merge overload. The bean class
 * is loaded by name on first use and cached in a static field shared with getBeanDescriptor.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboFinishActivityUIBeanInfo
  extends EboProcessNodeUIBeanInfo 
{
  /**
   * Returned unchanged by the icon getters below. The parent class interprets the image path and
   * the numbers that follow it.
   */
  private static final String ICON16_STRING = "images/flow_16.png 96 48 16 16"; //$NON-NLS-1$
  private static final String ICON32_STRING = "images/flow_32.png 192 96 32 32"; //$NON-NLS-1$

  private static final String _TYPE_PROP_ = "type"; //$NON-NLS-1$
  private static final String _GET_TYPE_  = "getType"; //$NON-NLS-1$

  private final static String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle"; //$NON-NLS-1$

  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE,
                                mgr.getLocale(),
                                this.getClass().getClassLoader());

  private static Class finishActivityUIClass;

  public BeanDescriptor getBeanDescriptor() 
  {
    // Fills the same static cache that getBeanClass reads, so whichever method runs first performs
    // the only Class.forName call.
    BeanDescriptor descript = new BeanDescriptor(finishActivityUIClass != null ? finishActivityUIClass : (finishActivityUIClass=classForName("com.syrorio.wf.ui.EboFinishActivityUI"))); //$NON-NLS-1$
    descript.setDisplayName(extResource.getString("pd-finish-activity-display-name"));
    descript.setShortDescription(extResource.getString("pd-finish-activity-description"));
    return descript;
  }

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    try
    {
      // Both parent calls run before any local descriptor is built. A failure in either lands in
      // the same catch and yields null.
      PropertyDescriptor[] superDescriptors = super.getPropertyDescriptors();
      PropertyDescriptor[] customDescriptors = super.getScopedPathDescriptors();

      // With a null write-method name, the descriptor is read-only and binds only to getType.
      PropertyDescriptor typeProperty =    new PropertyDescriptor(_TYPE_PROP_, getBeanClass(), _GET_TYPE_,  null);
      typeProperty.setDisplayName(extResource.getString("pd-finish-activity-type-display-name"));
      typeProperty.setShortDescription(extResource.getString("pd-finish-activity-type-description"));


      PropertyDescriptor[] descriptors  = new PropertyDescriptor[] { typeProperty };

      for (int i=0; i < customDescriptors.length; i++)
      {
        // Scoped-path descriptors are recategorized here, before the merge, so their category
        // comes from this bundle rather than from the parent.
        customDescriptors[i].setValue("category", extResource.getString("pd-finish-activity-copy-scopes-category")); //$NON-NLS-1$
      }

      for (int i=0; i < descriptors.length; i++)
      {
        descriptors[i].setValue("category", extResource.getString("pd-finish-activity-category")); //$NON-NLS-1$
      }

      // The parent's three-array overload decides the final order and combination of inherited,
      // local and scoped-path descriptors.
      return super.getPropertyDescriptors(superDescriptors,  descriptors, customDescriptors  );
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
      // beanClass is declared in the parent hierarchy. This override points it at the
      // finish-activity UI class.
      beanClass = (finishActivityUIClass != null) ? finishActivityUIClass : (finishActivityUIClass = classForName("com.syrorio.wf.ui.EboFinishActivityUI")); //$NON-NLS-1$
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
      // Wrapped as an Error, so a missing class is not turned into a null result by the
      // IntrospectionException handler.
      throw new NoClassDefFoundError(throwable.getMessage());
    }
  }
	

}
