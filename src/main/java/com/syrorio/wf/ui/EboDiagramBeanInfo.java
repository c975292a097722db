/*
 * Describes the process diagram bean to JavaBeans introspection with six properties: name,
 * description, workName, roles, template and showPrecedenceLabels. Each property gets a localized
 * display name and tooltip from a resource bundle, and all six share the category "Process".
 * getPropertyDescriptors asks getBeanClass for the target class, which loads it by name on the
 * first call and caches it. If any descriptor cannot be built, the method prints the error and
 * returns null, so introspection falls back to automatic analysis.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**
 * BeanInfo for com.syrorio.wf.ui.EboDiagram, exposing six diagram properties all grouped under the
 * "Process" category.
 */
public class EboDiagramBeanInfo
  extends SimpleBeanInfo
{

  /**
   * Base name of the bundle. It is resolved with the manager's locale and this BeanInfo's class
   * loader when the instance is created.
   */
  private final static String BUNDLE       = "com.syrorio.wf.ui.resources.EboResourceBundle"; //$NON-NLS-1$

  public static final String PROCESS_PROPERTY_CATEGORY = "Process"; //$NON-NLS-1$

  private static final String _NAME_PROP_     = "name"; //$NON-NLS-1$
  private static final String _DESC_PROP_     = "description"; //$NON-NLS-1$
  private static final String _WORKNAME_PROP_ = "workName"; //$NON-NLS-1$
  private static final String _ROLES_PROP_    = "roles"; //$NON-NLS-1$
  private static final String _TEMPLATE_PROP_ = "template"; //$NON-NLS-1$
  private static final String _SHOW_PRECEDENCE_LABEL_PROP_ = "showPrecedenceLabels"; //$NON-NLS-1$

  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Loaded once per BeanInfo instance. Every getString below throws MissingResourceException if
   * its key is absent from the bundle.
   */
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE,
                                mgr.getLocale(),
                                this.getClass().getClassLoader());

  /**
   * Per-instance cache, filled on the first getBeanClass call.
   */
  private Class beanClass;

  /**
   * Cache shared by all instances, so the reflective lookup runs at most once per class loader.
   */
  private static Class eboDiagramClass;

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    try
    {
      // This constructor looks for accessors named by bean convention on the bean class, such as
      // getName and setName. It throws IntrospectionException if they are missing, which aborts
      // the whole method.
      PropertyDescriptor nameProperty =    new PropertyDescriptor(_NAME_PROP_, getBeanClass());
      nameProperty.setDisplayName(extResource.getString("pd-diagram-name-display-name"));
      nameProperty.setShortDescription(extResource.getString("pd-diagram-name-description"));

      PropertyDescriptor descProperty =    new PropertyDescriptor(_DESC_PROP_, getBeanClass());
      descProperty.setDisplayName(extResource.getString("pd-diagram-description-display-name"));
      descProperty.setShortDescription(extResource.getString("pd-diagram-description-description"));

      PropertyDescriptor workNameProperty =    new PropertyDescriptor(_WORKNAME_PROP_, getBeanClass());
      workNameProperty.setDisplayName(extResource.getString("pd-diagram-workname-display-name"));
      workNameProperty.setShortDescription(extResource.getString("pd-diagram-workname-description"));

      PropertyDescriptor rolesProperty =    new PropertyDescriptor(_ROLES_PROP_, getBeanClass());
      rolesProperty.setDisplayName(extResource.getString("pd-diagram-roles-display-name"));
      rolesProperty.setShortDescription(extResource.getString("pd-diagram-roles-description"));

      PropertyDescriptor templateProperty =    new PropertyDescriptor(_TEMPLATE_PROP_, getBeanClass());
      templateProperty.setDisplayName(extResource.getString("pd-diagram-template-display-name"));
      templateProperty.setShortDescription(extResource.getString("pd-diagram-template-description"));

      PropertyDescriptor showPrecedenceLabelsProperty =    new PropertyDescriptor(_SHOW_PRECEDENCE_LABEL_PROP_, getBeanClass());
      showPrecedenceLabelsProperty.setDisplayName(extResource.getString("pd-diagram-precedence-labels-display-name"));
      showPrecedenceLabelsProperty.setShortDescription(extResource.getString("pd-diagram-precedence-labels-description"));

      // Array order is the order the six properties are reported in.
      PropertyDescriptor[] descriptors  = new PropertyDescriptor[] { nameProperty, descProperty, workNameProperty, 
                                                                     rolesProperty, templateProperty, showPrecedenceLabelsProperty};

      for (int i=0; i < descriptors.length; i++)
      {
        // Stored as a named attribute on the FeatureDescriptor, so the value is readable through
        // getValue("category").
        descriptors[i].setValue("category", PROCESS_PROPERTY_CATEGORY); //$NON-NLS-1$
      }
      return descriptors;
    }
    catch (IntrospectionException exception)
    {
      exception.printStackTrace();
      // Per the BeanInfo contract, null means no explicit property information.
      return null;
    }
  }

  public Class getBeanClass() 
  {
    if (beanClass == null)
    {
      // The static field is checked first, so a second instance reuses the class loaded by the
      // first instead of calling Class.forName again.
      beanClass = (eboDiagramClass != null) ? eboDiagramClass : (eboDiagramClass = classForName("com.syrorio.wf.ui.EboDiagram")); //$NON-NLS-1$
    }
    
    return beanClass;
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException throwable)
    {
      // The checked exception becomes an Error, so a missing class escapes getPropertyDescriptors'
      // IntrospectionException handler instead of producing null.
      throw new NoClassDefFoundError(throwable.getMessage());
    }
  }

}
