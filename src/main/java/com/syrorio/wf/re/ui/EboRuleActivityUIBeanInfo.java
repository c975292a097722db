/*
 * Describes the rule activity UI bean to the designer's property sheet. Display names,
 * descriptions and category labels come from a resource bundle that each instance loads for the
 * manager's locale. getPropertyDescriptors takes the inherited descriptors and adds a ruleId
 * descriptor edited with the XPath editor. It tags each of the three groups with its own category
 * and hands them to the superclass to merge. Bean and editor classes are resolved by name once and
 * cached in static fields.
 */
package com.syrorio.wf.re.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboRuleActivityUIBeanInfo extends EboComponentUIBeanInfo {
    private static final String BUNDLE = "com.syrorio.wf.re.ui.resources.EboResourceBundle";
    private static final String ICON16_STRING = "images/flow_16.png 64 16 16 16";
    private static final String ICON32_STRING = "images/flow_32.png 160 96 32 32";
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Loaded through this class's loader when the instance is created; ResourceBundle.getString
     * throws MissingResourceException for any key the bundle lacks.
     */
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	/**
     * Rule Activity UI class
     */
	static private Class ruleActivityUIClass;


	/**
	 * Reuses the cached class when it is set, otherwise resolves it by name and caches it, so a
	 * missing class surfaces as NoClassDefFoundError when an instance is built.
	 */
	Class beanClass = ruleActivityUIClass!=null ? ruleActivityUIClass :
    (ruleActivityUIClass = classForName("com.syrorio.wf.re.ui.EboRuleActivityUI"));


	/**
	 * Returns the bean descriptor.
	 * @return    Returns the bean descriptor.
	 */
    public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(beanClass);

		bd.setDisplayName(extResource.getString("pd-rule-activity-display-name"));

		bd.setShortDescription(extResource.getString("pd-rule-activity-description"));

		return bd;
    }

    /**
     * Returns the class of the Rule Activty UI.
     * @return    Returns the class of the Rule Activty UI.
     */
    public Class getBeanClass() {
    	return beanClass;
    }

    /**
     * Gets a 16x16 color icon.
     * @return    a String.
     */
    protected String getColor16IconString() {
		return ICON16_STRING;
	}

    /**
     * Gets a 32x32 color icon.
     * @return    a String.
     */
    protected String getColor32IconString() {
		return ICON32_STRING;
	}

	static private Class xPathEditorClass;

	/**
     * Returns the PropertyDescriptor's for the Rule Activity UI.
     * @return    Returns the PropertyDescriptor's for the Rule Activity UI.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor[] elementDescriptors =
					super.getPropertyDescriptors();

			PropertyDescriptor[] ruleNodeDescriptors = new PropertyDescriptor[1];
			// The PropertyDescriptor constructor looks up getRuleId and setRuleId on the bean
			// class by introspection and throws IntrospectionException if either is missing.
			ruleNodeDescriptors[0] = 	new PropertyDescriptor("ruleId", getBeanClass());

			ruleNodeDescriptors[0].setDisplayName(extResource.getString("pd-rule-activity-ruleid-display-name"));
			ruleNodeDescriptors[0].setShortDescription(extResource.getString("pd-rule-activity-ruleid-description"));

			// The editor class is resolved only on the first call and then reused from the static
			// field.
			ruleNodeDescriptors[0].setPropertyEditorClass(xPathEditorClass!=null ? xPathEditorClass :
					   (xPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));



			PropertyDescriptor[] propsScopeDescriptors =
				super.getScopedPathDescriptors();

			// Each group gets its own category key, so the property sheet shows inherited, rule
			// and scope properties under separate headings.
			for (int i = 0; i < elementDescriptors.length; i++) {
				elementDescriptors[i].setValue("category",
						extResource.getString("pd-rule-activity-category"));
			}
			for (int i = 0; i < ruleNodeDescriptors.length; i++) {
				ruleNodeDescriptors[i].setValue("category",
						extResource.getString("pd-rule-activity-rule-category"));
			}

			for (int i = 0; i < propsScopeDescriptors.length; i++) {
				propsScopeDescriptors[i].setValue("category",
						extResource.getString("pd-rule-activity-copy-scopes-category"));
			}

  	    return super.getPropertyDescriptors(elementDescriptors, ruleNodeDescriptors, propsScopeDescriptors);

		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		// Reached only after an introspection failure, whose trace is printed, so callers must
		// cope with a null descriptor array.
		return null;
	}
	
    static private Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          // Rethrown as an Error so the field initializers and ternaries above need no
          // checked-exception handling.
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
