/*
 * Describes the form activity node bean to JavaBeans introspection, with a localized bean
 * descriptor and a property list built from four groups. The groups are the inherited descriptors,
 * an XHTML property, the scoped-path descriptors, and a pair of inbound and outbound document
 * properties. Each group gets its own category from the resource bundle, and the superclass
 * four-argument overload merges them. The bean class and the three property editor classes are
 * loaded by name on first use and cached in static fields, so later instances reuse them.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboXPageNodeUIBeanInfo extends EboComponentUIBeanInfo
{
	private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager (  );

	/**
	 * Resolved per instance with the manager's locale at construction time and this class's
	 * loader.
	 */
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle (BUNDLE, 
	                                                                 mgr.getLocale (  ), 
	                                                                 getClass (  ).
	                                                                 getClassLoader (  ));

	/** cached property editor class for the XHTML property */
	private static Class xPathEditorClass;

	/** cached property editor class for the inbound documents property */
	private static Class inputDocumentEditorClass;

	/** cached property editor class for the outbound document property */
	private static Class xPathEditorWritableClass;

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

		bd.setDisplayName (extResource.getString ("pd-form-activity-display-name"));
		bd.setShortDescription (extResource.getString ("pd-form-activity-description"));

		return bd;
	}

	/**
	 * @return PropertyDescriptor[]
	 */
	public PropertyDescriptor[] getPropertyDescriptors (  )
	{
		try
		{
			// _pds holds the one form property; _pdsInput holds the two document properties. The
			// sizes must match the number of slots filled below, or the category loops would hit a
			// null element.
			PropertyDescriptor pdAll[] = super.getPropertyDescriptors (  ),
				pdPath[] = super.getScopedPathDescriptors (  ), _pds[] = new PropertyDescriptor[1],

				_pdsInput[] = new PropertyDescriptor[2];

			//
			//  Form EXT Attribute
			//
           _pds[0] = new PropertyDescriptor("XHTML", getBeanClass());
			// For "XHTML", introspection tries isXHTML and then getXHTML, and pairs the getter
			// with setXHTML on EboXPageNodeUI; missing methods raise IntrospectionException.
			_pds[0].setDisplayName(extResource.getString("pd-form-activity-xhtml-display-name"));
			_pds[0].setShortDescription(extResource.getString("pd-form-activity-xhtml-description"));
            // The XHTML property is edited with the cached EboXPathEditor class, which is loaded
            // only on the first call.
            _pds[0].setPropertyEditorClass((xPathEditorClass != null)
                                             ? xPathEditorClass
                                             : (xPathEditorClass = loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));

			//
			//  Form Attribute Input Scopes
			//
           _pdsInput[0] = 
           new PropertyDescriptor("inboundDocumentNames", getBeanClass());
			// Maps to getInboundDocumentNames and setInboundDocumentNames, which read and write
			// the plural definition property, not the single inbound name.
			_pdsInput[0].setDisplayName(
                    extResource.getString("pd-form-activity-inbound-documents-display-name"));
			_pdsInput[0].setShortDescription(
                    extResource.getString("pd-form-activity-inbound-documents-description"));
            _pdsInput[0].setPropertyEditorClass(
                    (inputDocumentEditorClass != null) ? inputDocumentEditorClass : 
                    (inputDocumentEditorClass = loadClass("com.syrorio.wf.xf.ui.xeditor.EboInputDocumentEditor")));

			// Maps to getOutboundDocumentName and setOutboundDocumentName, so choosing a value in
			// the editor also registers it as a design document.
			_pdsInput[1] = new PropertyDescriptor("outboundDocumentName", getBeanClass(  ));
			_pdsInput[1].setDisplayName(extResource.getString("pd-form-activity-outbound-document-display-name"));
			_pdsInput[1].setShortDescription(extResource.getString("pd-form-activity-outbound-document-display-name"));
            _pdsInput[1].setPropertyEditorClass(
                    (xPathEditorWritableClass != null) ? xPathEditorWritableClass : (xPathEditorWritableClass = loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditorWritable")));

			// Four category keys give four groups: inherited, form, scoped-path and document
			// properties.
			for (int ii = 0; ii < pdAll.length; ii++)
			{
				pdAll[ii].setValue ("category", extResource.getString (
						"pd-form-activity-category"));
			}
			for (int jj = 0; jj < _pds.length; jj++)
			{
				_pds[jj].setValue ("category", extResource.getString (
						"pd-form-activity-form-category"));
			}
			for (int ii = 0; ii < pdPath.length; ii++)
			{
				pdPath[ii].setValue ("category", extResource.getString (
						"pd-form-activity-copy-scopes-category"));
			}
			for (int jj = 0; jj < _pdsInput.length; jj++)
			{
				_pdsInput[jj].setValue ("category", extResource.getString (
						"pd-form-activity-istance-data-scopes-category"));
			}
			// The superclass receives the groups in this order and builds the returned array.
			return (super.getPropertyDescriptors (pdAll, _pds, pdPath, _pdsInput));
		}
		catch (IntrospectionException e)
		{
			// If any descriptor fails, the trace is printed and the method returns null instead of
			// a partial list.
			e.printStackTrace (  );
		}
		return (null);
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so it can be used inside
	 * field initializers and ternary expressions.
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
	 * Reading the static cache declared below is valid here, because static fields are initialized
	 * before any instance initializer runs.
	 */
	Class beanClass = (xPageNodeUIClass != null) ? xPageNodeUIClass : 
                    (xPageNodeUIClass = 
                    loadClass("com.syrorio.wf.xf.ui.EboXPageNodeUI"));

	/** cached bean class */
	private static Class xPageNodeUIClass;

	/**
	 * Constructor for EboXPageNodeUIBeanInfo.
	 */
	public EboXPageNodeUIBeanInfo (  )
	{
		super (  );
	}

	/**
	 * @return String
	 */
	protected String getColor16IconString (  )
	{
		// Icon descriptor strings for the superclass, using the same image files as the other node
		// bean infos but different numbers.
		return ("images/flow_16.png 48 16 16 16");
	}

	/**
	 * @return String
	 */
	protected String getColor32IconString (  )
	{
		return ("images/flow_32.png 96 32 32 32");
	}

}
