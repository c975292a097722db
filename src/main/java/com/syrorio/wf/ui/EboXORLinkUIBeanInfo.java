/*
 * Bean info that describes EboXORLinkUI to an introspecting editor. getBeanDescriptor supplies a
 * localized display name and description, and getPropertyDescriptors adds "default" and
 * "expression" to the superclass's descriptors, assigning categories to the merged result. All
 * text comes from the resource bundle named by BUNDLE. The bean class and the expression editor
 * class are loaded by name on first use and cached in static fields.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * EboXORLinkUIBeanInfo is the bean info class for XOR Link UI. It gives access
 * to properties defined in the EboXORLinkUI class in a uniform way.
 *
 */
public class EboXORLinkUIBeanInfo extends EboLinkUIBeanInfo {
  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * BUNDLE is static, so it already holds its value when this instance initializer runs despite
   * being declared below it.
   */
  ResourceBundle extResource = 
    EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(),
                              this.getClass().getClassLoader());
  private static final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";
  private static final String ICON32_STRING
    = "images/flow_32.png 64 96 32 32";
  private static final String ICON16_STRING
    = "images/flow_16.png 32 48 16 16";

  /**
   * Shared by getBeanDescriptor and getBeanClass; loaded on first use and reused afterwards.
   */
  private static Class xorLinkUIClass;
  private static Class customExpressionEditorClass; 
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor descriptor = new BeanDescriptor(xorLinkUIClass != null ? xorLinkUIClass : (xorLinkUIClass = loadClass("com.syrorio.wf.ui.EboXORLinkUI")));
    descriptor.setDisplayName(
      extResource.getString("pd-xor-link-display-name"));
    descriptor.setShortDescription(
      extResource.getString("pd-xor-link-description"));
    return (descriptor);
  }

  /**
   * The "default" and "expression" descriptors require matching isDefault/setDefault and
   * getExpression/setExpression methods on the bean class, which EboXORLinkUI provides. The
   * expression property is edited through the custom expression editor class. Copy-scope
   * descriptors get their own category before the three arrays are merged by the superclass.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor[] superDescriptors = super.getPropertyDescriptors();
      PropertyDescriptor[] superCopyScopeDescriptors
        = super.getCopyScopeDescriptors();

      PropertyDescriptor defaultDescriptor
        = new PropertyDescriptor("default", getBeanClass());
      defaultDescriptor.setDisplayName(
        extResource.getString("pd-xor-link-default-display-name"));
      defaultDescriptor.setShortDescription(
        extResource.getString("pd-xor-link-default-description"));

      PropertyDescriptor expressionDescriptor
          = new PropertyDescriptor("expression", getBeanClass());
        expressionDescriptor.setDisplayName(
        extResource.getString("pd-xor-link-expression-display-name"));
        expressionDescriptor.setShortDescription(
        extResource.getString("pd-xor-link-expression-description"));
      expressionDescriptor.setPropertyEditorClass(customExpressionEditorClass != null ? customExpressionEditorClass : (customExpressionEditorClass = loadClass("com.syrorio.wf.ui.expreditor.EboCustomExpressionEditor")));

      PropertyDescriptor[] descriptors = new PropertyDescriptor[] {
        defaultDescriptor, expressionDescriptor
      };

      // Setup the copy scope category of the descriptors
      for (int i = 0; i < superCopyScopeDescriptors.length; i++) {
        superCopyScopeDescriptors[i].setValue("category",
              extResource.getString(
                "pd-xor-link-copy-scopes-category"));
      }

      PropertyDescriptor[] _descriptors
        = super.getPropertyDescriptors(superDescriptors, descriptors,
                superCopyScopeDescriptors);

      // Now, setup the category of the descriptors
      for (int i = 0; i < _descriptors.length; i++) {
        // This loop runs after the merge, so it applies to every descriptor the merge returns.
        _descriptors[i].setValue("category",
          extResource.getString("pd-xor-link-category"));
      }

      return (_descriptors);
    } catch (IntrospectionException e) {
      // An introspection failure prints its trace and yields null instead of descriptors.
      e.printStackTrace();
      return (null);
    }
  }

  /**
   * The inherited beanClass field is filled once and then returned on every later call.
   */
  public Class getBeanClass() {
    if (beanClass == null) {
      beanClass = xorLinkUIClass != null ? xorLinkUIClass : (xorLinkUIClass = loadClass("com.syrorio.wf.ui.EboXORLinkUI"));
    }

    return (beanClass);
  }

  protected String getColor16IconString() {
    return (ICON16_STRING);
  }

  protected String getColor32IconString() {
    return (ICON32_STRING);
  }

   /**
    * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers, including
    * field initializers, need not declare it.
    */
   static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
