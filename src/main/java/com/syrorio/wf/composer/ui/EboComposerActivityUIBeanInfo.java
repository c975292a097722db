/*
 * Describes the Composer activity UI bean to a JavaBeans property sheet: a bean descriptor with a
 * localized name and description, and property descriptors in three categories. Display text and
 * category names come from a resource bundle that each instance loads for the manager's locale.
 * The bean class and the XPath property editor class are loaded by name once and cached in static
 * fields shared by all instances. getPropertyDescriptors takes the activity and scope descriptors
 * from the superclass, adds the three composer properties, tags each group with its category, then
 * has the superclass merge the three arrays.
 */
package com.syrorio.wf.composer.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.composer.activity.EbiComposerActivityConstants;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * BeanInfo for the Composer Activity.
 */
public class EboComposerActivityUIBeanInfo extends EboComponentUIBeanInfo
{
	private static final String ICON16_STRING = "images/flow_16.png 48 32 16 16";
	private static final String ICON32_STRING = "images/flow_32.png 96 64 32 32";
	private static final String BUNDLE = "com.syrorio.wf.composer.ui.resources.EboResourceBundle";

	/** Bean Localizer resource bundle. */
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * The bundle is looked up through this class's own class loader, so it must be visible to the
	 * loader that loaded this BeanInfo.
	 */
	ResourceBundle extResource = mgr.getResourceBundle( BUNDLE, mgr.getLocale(), getClass().getClassLoader() );

	/** Bean class described by this BeanInfo. */
	Class beanClass = (composerActivityUIClass!=null) ? composerActivityUIClass : (composerActivityUIClass=loadClass("com.syrorio.wf.composer.ui.EboComposerActivityUI"));
	/**
	 * Filled by the first instance to be built; later instances reuse it instead of calling
	 * Class.forName again.
	 */
	private static Class composerActivityUIClass;

	/**
	 * Filled on the first getPropertyDescriptors call and then reused for all three composer
	 * properties.
	 */
	private static Class xPathEditorClass;

	/** Constructor **/
	public EboComposerActivityUIBeanInfo(){
		super();
	}

	/** Description properties **/
	public BeanDescriptor getBeanDescriptor(){
		BeanDescriptor beanDescription = new BeanDescriptor(beanClass);
		beanDescription.setDisplayName(extResource.getString("pd-composer-activity-display-name"));
		beanDescription.setShortDescription(extResource.getString("pd-composer-activity-description"));
		return beanDescription;
	}


	/** Bean class. */
	public Class getBeanClass(){
		return beanClass;
	}

	/** Uses the generic ordered subclass property descriptor for property ordering. */
	public PropertyDescriptor[] getPropertyDescriptors(){
		PropertyDescriptor[] orPds = null;
		
		// Get property descriptors for the Activity controls:
		//  Category: Activity
		PropertyDescriptor[] activityCntrlDescriptors = super.getPropertyDescriptors();
		
		// Get property descriptors for the global scopes
		// Property category: Copy Scopes
		PropertyDescriptor[] scopeCntrlDescriptors = super.getScopedPathDescriptors();
		
		// Each PropertyDescriptor finds its accessors from the name, so ComposerServiceName needs
		// getComposerServiceName and setComposerServiceName on the bean class; if an accessor is
		// missing, IntrospectionException is thrown.
		try{
			// Define the specific set of Property descriptors.
			// Property category: Composer Service
			PropertyDescriptor composerServiceDesc = new PropertyDescriptor("ComposerServiceName",beanClass);
			composerServiceDesc.setDisplayName(extResource.getString("pd-composer-activity-service-display-name"));
			composerServiceDesc.setShortDescription(extResource.getString("pd-composer-activity-service-description"));
			composerServiceDesc.setPropertyEditorClass(xPathEditorClass!=null ? xPathEditorClass : (xPathEditorClass=loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
			
			// The constant's value, ComposerServiceInputDocument, maps to
			// getComposerServiceInputDocument and setComposerServiceInputDocument on the UI bean.
			PropertyDescriptor inputDocumentDesc = new PropertyDescriptor(EbiComposerActivityConstants.COMPOSER_SERVICE_INPUT_DOCUMENT_PROPERTY,beanClass);
			inputDocumentDesc.setDisplayName(extResource.getString("pd-composer-activity-input-document-path-display-name"));
			inputDocumentDesc.setShortDescription(extResource.getString("pd-composer-activity-input-document-path-description"));
			inputDocumentDesc.setPropertyEditorClass(xPathEditorClass!=null ? xPathEditorClass : (xPathEditorClass=loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
			
			PropertyDescriptor outputDocumentDesc = new PropertyDescriptor(EbiComposerActivityConstants.COMPOSER_SERVICE_OUTPUT_DOCUMENT_PROPERTY,beanClass);
			outputDocumentDesc.setDisplayName(extResource.getString("pd-composer-activity-output-document-path-display-name"));
			outputDocumentDesc.setShortDescription(extResource.getString("pd-composer-activity-output-document-path-description"));
			outputDocumentDesc.setPropertyEditorClass(xPathEditorClass!=null ? xPathEditorClass : (xPathEditorClass=loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
			
			// The order of this array sets the order of the properties within the composer
			// category.
			PropertyDescriptor[] composerDescriptors = {composerServiceDesc, inputDocumentDesc, outputDocumentDesc };
			
	
			//  Set each descriptor's category from the resource bundle property.
			for (int i = 0; i < activityCntrlDescriptors.length; i++){
				PropertyDescriptor descriptor = activityCntrlDescriptors[i];
				// ResourceBundle.getString throws MissingResourceException for an absent key, and
				// the catch below does not handle it.
				descriptor.setValue( "category", extResource.getString("pd-composer-activity-category"));
			}
			
			for (int i = 0; i < composerDescriptors.length; i++){
				PropertyDescriptor descriptor = composerDescriptors[i];
				descriptor.setValue( "category", extResource.getString("pd-composer-activity-composer-category"));
			}
			
			//  Set each descriptor's category from the resource bundle property.
			for (int i = 0; i < scopeCntrlDescriptors.length; i++){
				PropertyDescriptor descriptor = scopeCntrlDescriptors[i];
				descriptor.setValue( "category", extResource.getString("pd-composer-activity-copy-scopes-category"));
			}			
	
			// The three groups are passed in a fixed order: activity controls, then the composer
			// properties, then the copy scopes.
			orPds = super.getPropertyDescriptors(activityCntrlDescriptors,composerDescriptors,scopeCntrlDescriptors);
		} catch(IntrospectionException e){
			// Only the stack trace is printed, so on an introspection failure orPds stays null and
			// null is returned.
			e.printStackTrace();
		}
		return orPds;
	}

	/**
	 * Both icon strings are returned unchanged to the superclass, which builds the bean's icons
	 * from them.
	 */
	protected String getColor16IconString(){ return ICON16_STRING; }
	protected String getColor32IconString(){ return ICON32_STRING; }

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so field initializers can call this without a try block.
	 */
	static Class loadClass(final String pClass) {
		try {
			return Class.forName(pClass);
		}catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
