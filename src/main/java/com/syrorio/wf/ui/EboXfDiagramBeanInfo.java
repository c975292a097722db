/*
 * Supplies JavaBeans property descriptors for the process diagram bean: seven properties, each
 * with localized display text and a shared category value from one resource bundle. The bundle is
 * loaded in field initializers on every instance. The bean class is resolved lazily through
 * getBeanClass, which each descriptor constructor calls. Any introspection failure yields null
 * instead of a descriptor array.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**
 * EboXfDiagram bean info
 */
public class EboXfDiagramBeanInfo
	extends SimpleBeanInfo
{
	private static final String		BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";

	EboRsrcBundleMgr mgr        	 = EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource   = EboRsrcBundleMgr.getResourceBundle(BUNDLE,mgr.getLocale(),this.getClass().getClassLoader());
	
	private static final String		_NAME_PROP_ = "name";
	private static final String		_DESC_PROP_ = "description";
	private static final String		_SMARTLINK_PROP_ = "SmartLinkVerb";
	private static final String		_SMARTLINK_STATUS_PROP_ = "SmartLinkStatus";
	private static final String		_TEMPLATE_PROP_ = "template";
	private static final String		_SHOW_PRECEDENCE_LABEL_PROP_ = "showPrecedenceLabels";
	/**
	 * Property names map to accessors by capitalizing the first letter: this one resolves to
	 * isRecurse_exceptions and setRecurse_exceptions on EboXfDiagram, which store the flag through
	 * the process definition's recursive-off setting.
	 */
	private static final String _RECURSIVE_PROPERTY_PROP_ = "recurse_exceptions";

	/**
	 * Per-instance copy filled on the first getBeanClass call; xfDiagramClass is the static cache
	 * shared by all instances, so Class.forName runs only once.
	 */
	private Class					beanClass;

	private static Class    xfDiagramClass;


	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			PropertyDescriptor pdName = new PropertyDescriptor(_NAME_PROP_,getBeanClass());
				pdName.setDisplayName(extResource.getString("pd-xfdiagram-name-display-name"));
				pdName.setShortDescription(extResource.getString("pd-xfdiagram-name-description"));
				
			PropertyDescriptor pdDesc = new PropertyDescriptor(_DESC_PROP_,getBeanClass());
				pdDesc.setDisplayName(extResource.getString("pd-xfdiagram-description-display-name"));
				pdDesc.setShortDescription(extResource.getString("pd-xfdiagram-description-description"));

			PropertyDescriptor pdTemplate = new PropertyDescriptor(_TEMPLATE_PROP_,getBeanClass());
				pdTemplate.setDisplayName(extResource.getString("pd-xfdiagram-template-display-name"));
				pdTemplate.setShortDescription(extResource.getString("pd-xfdiagram-template-description"));
				
			// For this boolean property the constructor looks for isSmartLinkStatus first and then
			// getSmartLinkStatus, which EboXfDiagram supplies.
			PropertyDescriptor pdSmartLinkStatus = new PropertyDescriptor(_SMARTLINK_STATUS_PROP_,getBeanClass());
				pdSmartLinkStatus.setDisplayName(extResource.getString("pd-xfdiagram-smartlink-status-display-name"));
				pdSmartLinkStatus.setShortDescription(extResource.getString("pd-xfdiagram-smartlink-status-description"));

			PropertyDescriptor pdSmartLink = new PropertyDescriptor(_SMARTLINK_PROP_,getBeanClass());
				pdSmartLink.setDisplayName(extResource.getString("pd-xfdiagram-smartlink-display-name"));
				pdSmartLink.setShortDescription(extResource.getString("pd-xfdiagram-smartlink-description"));

			PropertyDescriptor pdPrecedenceLabel = new PropertyDescriptor(_SHOW_PRECEDENCE_LABEL_PROP_,getBeanClass());
				pdPrecedenceLabel.setDisplayName(extResource.getString("pd-xfdiagram-precedence-labels-display-name"));
				pdPrecedenceLabel.setShortDescription(extResource.getString("pd-xfdiagram-precedence-labels-description"));

			PropertyDescriptor pdRecurseOff = new PropertyDescriptor(_RECURSIVE_PROPERTY_PROP_,getBeanClass());
				pdRecurseOff.setDisplayName(extResource.getString("pd-xfdiagram-recursive-exceptions-display-name"));
				pdRecurseOff.setShortDescription(extResource.getString("pd-xfdiagram-recursive-exceptions-description"));

			PropertyDescriptor[] props =
			{
				pdName,
				pdDesc,
				pdTemplate,
				pdSmartLinkStatus,
				pdSmartLink,
				pdPrecedenceLabel,
				pdRecurseOff,
			};
			// The array order is the order returned; every entry gets the same process category,
			// so all seven share one category value.
			for (int i = 0; i < props.length; i++)
			{
				props[i].setValue("category", extResource.getString("pd-xfdiagram-process-category"));
			}
			
			return props;
		}
		catch(IntrospectionException e)
		{
			e.printStackTrace();
			// A missing accessor for any of the seven names makes the whole method return null.
			return null;
		}
	}

	public Class getBeanClass()
	{
		if(beanClass == null)
		{
		    beanClass = xfDiagramClass != null ? xfDiagramClass : (xfDiagramClass = classForName("com.syrorio.wf.ui.EboXfDiagram"));
		}
		
		return beanClass;
	}
	
	/**
	 * Wraps ClassNotFoundException as NoClassDefFoundError, so getBeanClass needs no
	 * checked-exception handling.
	 */
	static Class classForName(String className)
	{
	    try
	    {
	        return Class.forName(className);
	    }
	    catch(ClassNotFoundException e)
	    {
	        throw new NoClassDefFoundError(e.getMessage()); 
	    }
	}
}
