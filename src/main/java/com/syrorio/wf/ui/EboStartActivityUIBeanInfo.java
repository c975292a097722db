/*
 * Describes the Start activity UI bean to JavaBeans tooling, with every display name, description
 * and category text looked up in a resource bundle. The bundle is loaded once per instance when
 * fields initialise, using the manager's locale and this class's loader. getPropertyDescriptors
 * takes the inherited and scoped-path descriptors from the superclass and adds three
 * start-specific ones, which are read through getBeanClass. It tags each group with a category and
 * hands all three arrays to the superclass to merge.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 *	BeanInfo class for the Start activity UI
 */
public class EboStartActivityUIBeanInfo	extends EboProcessNodeUIBeanInfo
{
	/** Package Resources bundle */
	private static final String		BUNDLE			= "com.syrorio.wf.ui.resources.EboResourceBundle";

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager ();
    /**
     * Each getString call on this bundle throws MissingResourceException if a key is absent, so
     * every key used below must exist in the bundle.
     */
    ResourceBundle extResource	= EboRsrcBundleMgr.getResourceBundle (BUNDLE, mgr.getLocale (), getClass ().getClassLoader ());
    /** Icon 16x16 */

    private static final String		ICON16_STRING 	= "images/flow_16.png 0 48 16 16";

    /** Icon 32x32 */
    private static final String		ICON32_STRING	= "images/flow_32.png 0 96 32 32";

    /**
    	Returns an appropriate BeanDescriptor object.
     	@return appropriate BeanDescriptor object.
     */
    public BeanDescriptor getBeanDescriptor () 
    {
    	BeanDescriptor		bd;
    	
    	bd = new BeanDescriptor (EboStartActivityUI.class);
    	bd.setDisplayName (extResource.getString ("pd-start-activity-display-name"));
    	bd.setShortDescription (extResource.getString ("pd-start-activity-description"));
    	return bd;
    }
    
	public PropertyDescriptor[] getPropertyDescriptors ()
	{
	 	try 
		{
			PropertyDescriptor[] inheritedDescriptors = super.getPropertyDescriptors ();
			
			PropertyDescriptor[] scopedPathDescriptors = super.getScopedPathDescriptors ();
			
			// Passing null as the write method makes "type" read-only; the constructor throws
			// IntrospectionException if getType is not found on the bean class.
			PropertyDescriptor typeDesc = new PropertyDescriptor ("type", getBeanClass (), "getType", null);
			typeDesc.setDisplayName (extResource.getString ("pd-start-activity-type-display-name"));
			typeDesc.setShortDescription (extResource.getString ("pd-start-activity-type-description"));
			
			// This constructor needs both a getter and a setter named after the property on the
			// bean class, or it throws IntrospectionException.
			PropertyDescriptor startDocumentNameDesc = new PropertyDescriptor ("startDocumentName", getBeanClass());
	    	startDocumentNameDesc.setDisplayName (extResource.getString ("pd-start-activity-start-document-name-display-name"));
	    	startDocumentNameDesc.setShortDescription (extResource.getString ("pd-start-activity-start-document-name-description"));
			
	    	PropertyDescriptor startDocumentDesc = new PropertyDescriptor ("startDocument", getBeanClass());
	    	startDocumentDesc.setDisplayName (extResource.getString ("pd-start-activity-start-document-display-name"));
	    	startDocumentDesc.setShortDescription (extResource.getString ("pd-start-activity-start-document-description"));
	    	
			PropertyDescriptor[] startDescriptors = new PropertyDescriptor[3];
			startDescriptors[0] = typeDesc;
			startDescriptors[1] = startDocumentNameDesc;
			startDescriptors[2] = startDocumentDesc;
			
			// Only the scoped-path and start descriptors get categories here; the inherited ones
			// keep whatever the superclass gave them.
			for (int i = 0; i < scopedPathDescriptors.length; i++)
			{
				scopedPathDescriptors[i].setValue ("category", extResource.getString ("pd-start-activity-copy-scopes-category"));
			}

			for (int i = 0; i < startDescriptors.length; i++)
			{
				startDescriptors[i].setValue ("category", extResource.getString ("pd-start-activity-category"));
			}
			
			return super.getPropertyDescriptors (inheritedDescriptors, startDescriptors, scopedPathDescriptors);
        }
  		catch (IntrospectionException e) 
	    {
			e.printStackTrace ();
			// Any introspection failure is printed and null is returned in place of the descriptor
			// array.
			return null;
	    }
	}


	/**
		Gets the bean class.
		@return the bean class.
	 */
	public Class getBeanClass()
	{
		// The bean class is filled in on first use and then reused on later calls.
		if (beanClass == null)
		{
			beanClass =	EboStartActivityUI.class;
		}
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
