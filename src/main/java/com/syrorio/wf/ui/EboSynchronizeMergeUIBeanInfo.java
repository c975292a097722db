package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
    Bean info for a synchronize merge UI object.
 */
public class EboSynchronizeMergeUIBeanInfo	extends		EboComponentUIBeanInfo
{
    private static final 	String		BUNDLE			= "com.syrorio.wf.ui.resources.EboResourceBundle";
    private static final 	String		ICON16_STRING	= "images/flow_16.png 48 48 16 16";
    private static final	String		ICON32_STRING	= "images/flow_32.png 96 96 32 32";

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager ();
    ResourceBundle extResource	= EboRsrcBundleMgr.getResourceBundle (BUNDLE, mgr.getLocale (), getClass ().getClassLoader ());


	/**
	 * 	Returns an appropriate Bean Descriptor Object.
	 * 
	 * 	@return appropriate Bean Descriptor Object
	 */
	public BeanDescriptor getBeanDescriptor ()
	{
		BeanDescriptor bd = new BeanDescriptor (EboSynchronizeMergeUI.class);
		
		bd.setDisplayName (extResource.getString ("pd-synchmerge-activity-display-name"));
		bd.setShortDescription (extResource.getString ("pd-synchmerge-activity-description"));
		
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors ()
	{
	 	try 
		{
			PropertyDescriptor[] inheritedDescriptors = super.getPropertyDescriptors ();
			
			PropertyDescriptor[] scopedPathDescriptors = super.getScopedPathDescriptors ();

			// Read-only: no write method is given for "type".
			PropertyDescriptor p_type = new PropertyDescriptor ("type", getBeanClass (), "getType", null);
			
			p_type.setDisplayName (extResource.getString ("pd-synchmerge-activity-type-display-name"));
			p_type.setShortDescription (extResource.getString ("pd-synchmerge-activity-type-description"));
		
			PropertyDescriptor[] p = new PropertyDescriptor[1];
			
			p[0] = p_type;
			
			// Unlike the start activity, the merged list is categorised after merging, so every
			// descriptor, inherited ones included, first gets the synchronize-merge category.
			p =  super.getPropertyDescriptors (inheritedDescriptors, p, scopedPathDescriptors);
			
			for (int i = 0; i < p.length; i++)
			{
				p[i].setValue ("category", extResource.getString ("pd-synchmerge-activity-category")); 
			}

			// Runs after the loop above, so scoped-path entries already in the merged list end up
			// with the copy-scopes category instead.
			for (int i = 0; i < scopedPathDescriptors.length; i++)
			{
				scopedPathDescriptors[i].setValue ("category", extResource.getString ("pd-synchmerge-activity-copy-scopes-category"));
			}

			return p;
        }
  		catch (IntrospectionException e) 
	    {
			e.printStackTrace ();
			// Callers get null on failure, not an empty array.
			return null;
	    }
	}

	/**
	 * 	Gets the bean class.
	 * 
	 * 	@return Class	- The Bean Class
	 */
	public Class getBeanClass ()
	{
		// Resolved lazily so property lookups use the synchronize merge UI class.
		if (beanClass	== null)
		{
			beanClass = EboSynchronizeMergeUI.class;
		}
		return beanClass;
	}

	/**
	* 	Returns the 16x16 icon representation of this Bean.
	* 
	*	@return String - The 16x16 Icon
	*/
	protected String getColor16IconString ()
	{
		return	ICON16_STRING;
	}

	/**
	 * 	Returns the 32x32 icon representation of this Bean.
	 * 
	 * 	@return String - The 32x32 Icon
	 */
	protected String getColor32IconString ()
	{
		return	ICON32_STRING;
	}
}
