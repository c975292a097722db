package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.addreditor.EboCustomAddresseeEditor;
import com.syrorio.wf.xf.api.EbiConstants;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
    Bean info for an User Activity UI object.
 */
public class EboUserActivityUIBeanInfo	extends		EboComponentUIBeanInfo
										implements	EbiConstants
{
	/** Package Resources bundle */
	private static final String		BUNDLE			= "com.syrorio.wf.ui.resources.EboResourceBundle";
	/** Icon 16x16 */
	private static final String		ICON16_STRING	= "images/flow_16.png 32 16 16 16";
	/** Icon 32x32 */
	private static final String		ICON32_STRING	= "images/flow_32.png 64 32 32 32";

	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager ();
	ResourceBundle extResource	= EboRsrcBundleMgr.getResourceBundle (BUNDLE, mgr.getLocale (), getClass ().getClassLoader ());



	/**
		Bean class
	 */
	Class	beanClass =	EboUserActivityUI.class;

	/**
	*	Returns an appropriate Bean Descriptor for this Bean
	*/
	public BeanDescriptor getBeanDescriptor ()
	{
		BeanDescriptor		bd;

		bd =	new BeanDescriptor (beanClass);

		bd.setDisplayName (extResource.getString ("pd-user-activity-display-name"));
		bd.setShortDescription (extResource.getString ("pd-user-activity-description"));
		
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors ()
	{
		try 
		{
			PropertyDescriptor[] inheritedDescriptors = super.getPropertyDescriptors ();
			PropertyDescriptor[] scopedPathDescriptors = super.getScopedPathDescriptors ();
			
			// The capitalised name "Addressee" still maps to getAddressee and setAddressee,
			// because introspection capitalises the first letter when building accessor names.
			PropertyDescriptor addresseeDesc = new PropertyDescriptor ("Addressee", getBeanClass ());
			addresseeDesc.setDisplayName (extResource.getString ("pd-user-activity-addressee-display-name"));
			addresseeDesc.setShortDescription (extResource.getString ("pd-user-activity-addressee-description"));

			// Addressee maps are edited through a dedicated editor rather than a plain text field.
			addresseeDesc.setPropertyEditorClass (EboCustomAddresseeEditor.class);

			PropertyDescriptor[] addresseeDescriptors = new PropertyDescriptor[1];
			addresseeDescriptors[0] = addresseeDesc;

			for (int i = 0; i < inheritedDescriptors.length; i++)
			{
				// Inherited properties are recategorised here as well, unlike the start activity.
				inheritedDescriptors[i].setValue ("category", extResource.getString ("pd-user-activity-category"));
			}
			
			for (int i = 0; i < addresseeDescriptors.length; i++)
			{
				addresseeDescriptors[i].setValue ("category", extResource.getString ("pd-user-activity-addressees-category"));
			}
			
			for (int i = 0; i < scopedPathDescriptors.length; i++)
			{
				scopedPathDescriptors[i].setValue ("category", extResource.getString ("pd-user-activity-copy-scopes-category"));
			}
			
			return super.getPropertyDescriptors (inheritedDescriptors, addresseeDescriptors, scopedPathDescriptors);
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace ();
			// Null is returned on failure, so callers must check for it.
			return null;
		}
	}

	/**
		Gets the bean class.
		@return the bean class.
	 */
	public Class getBeanClass()
	{
		return beanClass;
	}

	/**
		Returns the expected 16x16 icon for the bean.
		@return the expected 16x16 icon for the bean.
	*/
	protected String getColor16IconString()
	{
		return ICON16_STRING;
	}

	/**
		Returns the expected 32x32 icon for the bean.
		@return the expected 32x32 icon for the bean.
	*/
	protected String getColor32IconString()
	{
		return ICON32_STRING;
	}

}
