/*
 * Builds JavaBeans metadata for the initial query activity UI: a localized bean descriptor plus
 * property descriptors for the inherited properties, the data access name, the inbound document
 * name and the scoped paths. Each group is tagged with a category read from a resource bundle
 * resolved for the bundle manager's locale at construction time. The UI and XPath editor classes
 * are loaded by name once and cached in static fields shared by all instances.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboInitialQueryNodeUIBeanInfo
    extends EboComponentUIBeanInfo
{
   private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
  EboRsrcBundleMgr bundleManager = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Relies on bundleManager being initialized first, which textual field order guarantees.
   */
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, bundleManager.getLocale(), getClass().getClassLoader());

    //~ Instance Data ............................................................................................

  /**
     *  The UI class described by this bean info.
     */
    Class beanClass =((eboInitialQueryNodeUIClass != null) ? eboInitialQueryNodeUIClass
                                                                     : (eboInitialQueryNodeUIClass =
                                                                            loadClass(
                                                                                "com.syrorio.wf.xf.ui.EboInitialQueryNodeUI")));
    /**
     * May be read by the beanClass initializer above its declaration, which is legal because
     * statics are initialized before any instance. The first instance loads the class and later
     * ones reuse it.
     */
    private static Class    eboInitialQueryNodeUIClass;
    private static Class eboXPathEditorClass;

    //~ Methods ..................................................................................................

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor(beanClass);

        bd.setDisplayName(extResource.getString("pd-intial-query-activity-display-name"));
        bd.setShortDescription(extResource.getString("pd-intial-query-activity-description"));

        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
        	PropertyDescriptor pathDescriptors[] = super.getScopedPathDescriptors();
        	for (int i = 0; i < pathDescriptors.length; i++)
        		pathDescriptors[i].setValue("category",
        				extResource.getString("pd-intial-query-activity-copy-scopes-category"));

        	PropertyDescriptor superDescriptors[] = super.getPropertyDescriptors();
            // Accessors are found from the capitalized name, getDataAccessName and
            // setDataAccessName. A missing accessor raises IntrospectionException, which is
            // handled by returning null.
            PropertyDescriptor DataAccessNameDescriptor =
                new PropertyDescriptor("DataAccessName", getBeanClass());
            DataAccessNameDescriptor.setDisplayName(extResource.getString("pd-intial-query-activity-data-access-display-name"));
            DataAccessNameDescriptor.setShortDescription(extResource.getString("pd-intial-query-activity-data-access-description"));
            PropertyDescriptor dataAccessName[] =
                {DataAccessNameDescriptor};
            PropertyDescriptor instanceDataDescriptors[] =
                {
                    new PropertyDescriptor("inboundDocumentName", getBeanClass())
                };

            // The name check picks the descriptor that gets EboXPathEditor, which is loaded on
            // first use and kept in eboXPathEditorClass.
            for (int i = 0; i < instanceDataDescriptors.length; i++)
            {
                if(instanceDataDescriptors[i].getName().equals("inboundDocumentName"))
                {
                instanceDataDescriptors[i].setDisplayName(extResource.getString("pd-intial-query-activity-inbound-document-display-name"));
                instanceDataDescriptors[i].setShortDescription(extResource.getString("pd-intial-query-activity-inbound-document-description"));
                instanceDataDescriptors[i].setPropertyEditorClass((eboXPathEditorClass != null) ? eboXPathEditorClass : (eboXPathEditorClass = loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
    }
        }

            // The inherited descriptors and the data access descriptor share one category key,
            // while the inbound document gets the instance-data category.
            for (int i = 0; i < superDescriptors.length; i++)
				superDescriptors[i].setValue("category", extResource.getString("pd-intial-query-activity-category"));

			for (int i = 0; i < dataAccessName.length; i++)
				dataAccessName[i].setValue("category", extResource.getString("pd-intial-query-activity-category"));

			for (int i = 0; i < instanceDataDescriptors.length; i++)
				instanceDataDescriptors[i].setValue("category", extResource
						.getString("pd-intial-query-activity-instance-data-rpl-category"));

            // Passed in the order inherited, data access, instance data, scoped paths; the scoped
            // path categories were set before super.getPropertyDescriptors was called.
            return super.getPropertyDescriptors(superDescriptors, dataAccessName, instanceDataDescriptors, pathDescriptors);
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();

            return null;
        }
    }

    public Class getBeanClass()
    {
        return beanClass;
    }

    protected String getColor16IconString()
    {
        return "images/database_pageflow_16.png 32 0 16 16";
    }

    protected String getColor32IconString()
    {
        return "images/database_pageflow_32.png 64 0 32 32";
    }

    /**
     * Any ClassNotFoundException becomes a NoClassDefFoundError carrying its message, so class
     * loading can sit inside initializers without a throws clause.
     */
    static Class loadClass(String className)
    {

        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
