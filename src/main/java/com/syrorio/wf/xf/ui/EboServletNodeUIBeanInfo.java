/*
 * Describes the servlet node designer bean to JavaBeans introspection: a localized bean descriptor
 * and a property list. The property list is built from three groups: the inherited descriptors, a
 * new "Servlet" property with a custom editor, and the inherited scoped-path descriptors. Each
 * group gets its own category string from the resource bundle before the superclass merges the
 * groups. The bean and editor classes are loaded by name on first use and cached in static fields
 * shared by all instances.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * BeanInfo class for EboServletNodeUI.java
 */
public class EboServletNodeUIBeanInfo extends EboComponentUIBeanInfo
{
	/**
	 * Base name of the bundle that supplies every display name, description and category string
	 * used below.
	 */
	private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager (  );
	/**
	 * Resolved once per instance with the manager's current locale and this class's loader, so a
	 * later locale change only affects bean infos created afterwards.
	 */
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle ( BUNDLE, mgr.getLocale (  ), getClass (  ).getClassLoader (  ) );

	/** bean class described by this bean info */
	Class beanClass = (servletNodeUIClass != null) ? servletNodeUIClass : (servletNodeUIClass = loadClass ("com.syrorio.wf.xf.ui.EboServletNodeUI"));

	/** cached property editor class for the Servlet property */
	private static Class customServletEditorClass;

	/** cached bean class */
	private static Class servletNodeUIClass;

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
		// A fresh descriptor is built on every call; getString throws MissingResourceException if
		// a key is absent from the bundle.
		BeanDescriptor bd = new BeanDescriptor (beanClass);

		bd.setDisplayName (extResource.getString ("pd-servlet-activity-display-name"));
		bd.setShortDescription (extResource.getString ("pd-servlet-activity-description"));

		return bd;
	}

	/**
	 * @return PropertyDescriptor[]
	 */
	public PropertyDescriptor[] getPropertyDescriptors (  )
	{
		try
		{
			// pdAll and pdPath come from the superclass; _pds holds the single property added by
			// this class.
			PropertyDescriptor pdAll[] = super.getPropertyDescriptors (  ), pdPath[] = super.getScopedPathDescriptors (  ), _pds[] = new PropertyDescriptor[1];

			// This constructor resolves isServlet or getServlet and setServlet on the bean class,
			// and throws IntrospectionException if they are not found.
			_pds[0] = new PropertyDescriptor ("Servlet", getBeanClass (  ));
			_pds[0].setDisplayName (extResource.getString ("pd-servlet-activity-servlet-display-name"));
			_pds[0].setShortDescription (extResource.getString ("pd-servlet-activity-servlet-description"));
			// The editor class is loaded only when the static cache is still null; later calls
			// from any instance reuse it.
			_pds[0].setPropertyEditorClass ((customServletEditorClass != null) ? customServletEditorClass : (customServletEditorClass = loadClass ("com.syrorio.wf.xf.ui.xeditor.EboCustomServletEditor")));

			// Each group gets a different category value, so inherited, servlet and scoped-path
			// properties carry three separate tags.
			for (int ii = 0; ii < pdAll.length; ii++)
			{
				pdAll[ii].setValue ("category", extResource.getString (
						"pd-servlet-activity-category"));
			}

			for (int jj = 0; jj < _pds.length; jj++)
			{
				_pds[jj].setValue ("category", extResource.getString (
						"pd-servlet-activity-servlet-category"));
			}
			for (int ii = 0; ii < pdPath.length; ii++)
			{
				pdPath[ii].setValue ("category", extResource.getString (
						"pd-servlet-activity-copy-scopes-category"));
			}
			// The superclass overload receives the groups in this order and builds the array that
			// is returned.
			return (super.getPropertyDescriptors (pdAll, _pds, pdPath));
		}
		catch (IntrospectionException e)
		{
			// If introspection fails, the stack trace is printed and the method falls through to
			// return null.
			e.printStackTrace (  );
		}
		return (null);
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the field initializers
	 * and ternaries that call this need no try block.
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
	 * Constructor for EboServletNodeUIBeanInfo.
	 */
	public EboServletNodeUIBeanInfo (  )
	{
		super (  );
	}

	/**
	 * @return String
	 */
	protected String getColor16IconString (  )
	{
		return ("images/flow_16.png 96 0 16 16");
	}

	/**
	 * @return String
	 */
	protected String getColor32IconString (  )
	{
		return ("images/flow_32.png 192 0 32 32");
	}

}
