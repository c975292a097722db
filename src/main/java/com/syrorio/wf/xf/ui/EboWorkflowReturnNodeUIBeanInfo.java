/*
 * Describes the workflow return node bean to JavaBeans introspection, following the same pattern
 * as the other node bean infos. It builds a localized bean descriptor and merges the inherited
 * descriptors, one AutoClose property and the scoped-path descriptors through the superclass. The
 * bean class is loaded by name once and cached in a static field.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboWorkflowReturnNodeUIBeanInfo extends EboComponentUIBeanInfo
{
	private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager (  );

	/**
	 * Resolved per instance using the manager's locale at construction time and this class's
	 * loader.
	 */
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle ( BUNDLE, mgr.getLocale (  ), getClass (  ).getClassLoader (  ) );

	/** cached bean class */
	private static Class workflowReturnNodeUIClass;

	/**
	 * Method declared to use bean class
	 * @return Class
	 */
	public Class getBeanClass (  )
	{
		return (beanClass);
	}

	/**
	 * @return BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor (  )
	{
		BeanDescriptor bd = new BeanDescriptor (beanClass);

		bd.setDisplayName (extResource.getString ("pd-xf-workflowreturn-activity-display-name"));
		bd.setShortDescription (extResource.getString ("pd-xf-workflowreturn-activity-description"));

		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors (  )
	{
		try
		{
			PropertyDescriptor pdAll[] = super.getPropertyDescriptors (  ),
				pdPath[] = super.getScopedPathDescriptors (  ), _pds[] = new PropertyDescriptor[1];

			// For "AutoClose", introspection tries isAutoClose first and finds the boolean getter,
			// pairing it with setAutoClose(boolean), so the property type is boolean even though a
			// String getAutoClose also exists.
			_pds[0] = new PropertyDescriptor ("AutoClose", getBeanClass (  ));
			_pds[0].setDisplayName (extResource.getString ("pd-workflowreturn-activity-autoclose-display-name"));
			_pds[0].setShortDescription (extResource.getString ("pd-workflowreturn-activity-autoclose-description"));

			// Inherited descriptors and the AutoClose descriptor share one category key, so they
			// are tagged alike; only the scoped-path group gets a separate key.
			for (int ii = 0; ii < pdAll.length; ii++)
			{
				pdAll[ii].setValue ("category", extResource.getString (
						"pd-xf-workflowreturn-activity-category"));
			}

			for (int jj = 0; jj < _pds.length; jj++)
			{
				_pds[jj].setValue ("category", extResource.getString (
						"pd-xf-workflowreturn-activity-category"));
			}
			for (int ii = 0; ii < pdPath.length; ii++)
			{
				pdPath[ii].setValue ("category", extResource.getString (
						"pd-xf-workflowreturn-activity-copy-scopes-category"));
			}
			// No custom editor is set on AutoClose, so the editor depends on the boolean property
			// type.
			return (super.getPropertyDescriptors (pdAll, _pds, pdPath));
		}
		catch (IntrospectionException e)
		{
			// If introspection fails, the trace is printed and callers receive null.
			e.printStackTrace (  );
		}
		return (null);
	}

	/**
	 * Converts the checked ClassNotFoundException into an Error, so the beanClass initializer can
	 * call it directly.
	 */
	static Class loadClass(String className)
	{
	     try {
	         return Class.forName(className);
	     } catch (ClassNotFoundException e) {
	         throw new NoClassDefFoundError(e.getMessage());
	     }
	}

   /**
    *  bean class described by this bean info
    */
   Class beanClass = (workflowReturnNodeUIClass != null) ? workflowReturnNodeUIClass : (workflowReturnNodeUIClass = loadClass("com.syrorio.wf.xf.ui.EboWorkflowReturnNodeUI"));

	/**
	 * Constructor for EboWorkflowReturnNodeUIBeanInfo.
	 */
	public EboWorkflowReturnNodeUIBeanInfo ()
	{
		super (  );
	}

	/**
	 * Fixed icon descriptors for the superclass: the image path followed by four numbers, with
	 * values that differ from the other node bean infos.
	 */
	private static final String ICON16_STRING = "images/flow_16.png 16 0 16 16";
	private static final String ICON32_STRING = "images/flow_32.png 32 0 32 32";

	/**
	 * @return String
	 */
	protected String getColor16IconString (  )
	{
		return (ICON16_STRING);
	}

	/**
	 * @return String
	 */
	protected String getColor32IconString (  )
	{
		return (ICON32_STRING);
	}
}
