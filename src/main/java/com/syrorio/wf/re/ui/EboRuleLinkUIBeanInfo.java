/*
 * Describes the rule link UI bean to the property sheet. getPropertyDescriptors combines the
 * inherited descriptors, the copy-scope descriptors and a ruleID descriptor edited with
 * EboRuleIdEditor. Labels and categories come from a resource bundle that each instance loads for
 * the manager's locale. The bean and editor classes are looked up by name on first use and cached
 * in static fields.
 */
package com.syrorio.wf.re.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboLinkUIBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * RuleLinkUIBeanInfo
 * This class contains information about the Bean properties, methods and events.
 */
public class EboRuleLinkUIBeanInfo extends EboLinkUIBeanInfo {

  private static final String BUNDLE = "com.syrorio.wf.re.ui.resources.EboResourceBundle";
  private static final String ICON16_STRING = "images/flow_16.png 80 48 16 16";
  private static final String ICON32_STRING = "images/flow_32.png 160 96 32 32";

  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Built when the instance is created; any key used below that the bundle lacks throws
   * MissingResourceException.
   */
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	private static Class ruleIdEditorClass;
    private static Class ruleLinkUIClass;

    /**
     * Returns the property descriptors including the rule ID property
     * descriptor.
     * @return    an array of PropertyDescriptor's representing the bean's
     *      properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor[] elementDescriptors = super.getPropertyDescriptors();
			PropertyDescriptor[] corridorDescriptors = super.getCopyScopeDescriptors();
			PropertyDescriptor[] ruleDescriptors = new PropertyDescriptor[1];

			// Introspection binds the name ruleID to getRuleID and setRuleID on the link UI; a
			// name that does not match them throws IntrospectionException.
			ruleDescriptors[0] = new PropertyDescriptor("ruleID", getBeanClass());

				ruleDescriptors[0].setDisplayName(extResource.getString("pd-rule-link-ruleid-display-name"));
				ruleDescriptors[0].setShortDescription(extResource.getString("pd-rule-link-ruleid-description"));

				// The editor supplies the drop-down of rule IDs and the file dialog for this
				// property.
				ruleDescriptors[0].setPropertyEditorClass(ruleIdEditorClass!=null ? ruleIdEditorClass :
																(ruleIdEditorClass = classForName("com.syrorio.wf.re.ui.EboRuleIdEditor")));



			for (int i = 0; i < corridorDescriptors.length; i++) {
				corridorDescriptors[i].setValue("category",
						extResource.getString("pd-rule-link-copy-scopes-category"));
			}


  	    elementDescriptors = super.getPropertyDescriptors(elementDescriptors, ruleDescriptors, corridorDescriptors);

			// Runs on the merged array, after the copy-scope loop, so every descriptor returned
			// carries the rule link category.
			for(int i=0; i<elementDescriptors.length; i++) {
				elementDescriptors[i].setValue("category",
						extResource.getString("pd-rule-link-category"));
			}
			return elementDescriptors;
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		// Reached only after an introspection failure, whose trace is printed, so callers receive
		// null instead of descriptors.
		return null;
	}

    public Class getBeanClass() {
		// beanClass is inherited; it is filled from the cached or newly resolved class on the
		// first call.
		if (beanClass == null) {
			beanClass  = ruleLinkUIClass!=null ? ruleLinkUIClass :
						 (ruleLinkUIClass = classForName("com.syrorio.wf.re.ui.EboRuleLinkUI"));
		}
		return beanClass;
	}


    /**
     * Gets a 16x16 color icon.
     * @return    a String representing the 16x16 color icon.
     */
    protected String getColor16IconString() {
		return ICON16_STRING;
	}

    /**
     * Gets a 32x32 color icon.
     * @return    a String representing the 32x32 color icon.
     */
    protected String getColor32IconString() {
		return ICON32_STRING;
	}
	
	  static private Class classForName(String className) {
		    try {
		      return Class.forName(className);
		    } catch (ClassNotFoundException e) {
		      // Turns the checked exception into an Error so the lazy lookups can stay inside
		      // expressions.
		      throw new NoClassDefFoundError(e.getMessage());
		    }
		}



}
