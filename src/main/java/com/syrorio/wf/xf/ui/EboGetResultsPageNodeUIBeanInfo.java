/*
 * Describes the get-page activity UI class to JavaBeans introspection with a bean descriptor and
 * property descriptors grouped into categories, all with localized text. Display strings come from
 * a resource bundle resolved for the bundle manager's locale when each instance is constructed.
 * The UI class and the two XPath editor classes are loaded by name through loadClass and cached in
 * static fields, so later instances and calls reuse the same Class objects. The grouped descriptor
 * arrays are handed to the superclass overload in a fixed order.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboGetResultsPageNodeUIBeanInfo
    extends EboComponentUIBeanInfo
{
   private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
  /**
   * Instance fields initialize in textual order, so bundleManager is set before extResource reads
   * its locale; placing extResource above it would call getLocale on null.
   */
  EboRsrcBundleMgr bundleManager = EboRsrcBundleMgr.getResourceBundleManager();
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, bundleManager.getLocale(), getClass().getClassLoader());

    //~ Instance Data ............................................................................................

  /**
     *  The UI class described by this bean info.
     */
    Class beanClass =((eboGetResultsPageNodeUIClass != null) ? eboGetResultsPageNodeUIClass
                                                                     : (eboGetResultsPageNodeUIClass =
                                                                            loadClass(
                                                                                "com.syrorio.wf.xf.ui.EboGetResultsPageNodeUI")));
    /**
     * The beanClass initializer may read this field even though it is declared later, because
     * static fields are initialized before any instance is built. The first bean info instance
     * loads the class and stores it here, and later instances reuse it.
     */
    private static Class    eboGetResultsPageNodeUIClass;
    private static Class eboXPathEditorClass;
    private static Class eboXPathEditorWritableClass;

    //~ Methods ..................................................................................................

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor(beanClass);

        bd.setDisplayName(extResource.getString("pd-get-page-activity-display-name"));
        bd.setShortDescription(extResource.getString("pd-get-page-activity-description"));

        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor pathDescriptors[] = super.getScopedPathDescriptors();
                for (int i = 0; i < pathDescriptors.length; i++)
                pathDescriptors[i].setValue("category",
                              extResource.getString("pd-get-page-activity-copy-scopes-category"));
            PropertyDescriptor superDescriptors[] = super.getPropertyDescriptors();
            // PropertyDescriptor(String, Class) finds accessors from the capitalized name, here
            // getDataAccessName and setDataAccessName on EboGetResultsPageNodeUI. If either is
            // missing it throws IntrospectionException, which the catch below turns into a null
            // return.
            PropertyDescriptor DataAccessNameDescriptor =
                new PropertyDescriptor("DataAccessName", getBeanClass());
            DataAccessNameDescriptor.setDisplayName(extResource.getString("pd-get-page-activity-data-access-display-name"));
            DataAccessNameDescriptor.setShortDescription(extResource.getString("pd-get-page-activity-data-access-description"));
            PropertyDescriptor dataAccessName[] =
                {DataAccessNameDescriptor};
            PropertyDescriptor instanceDataDescriptors[] =
                {
                    new PropertyDescriptor("inboundDocumentName", getBeanClass()),
                    new PropertyDescriptor("outboundDocumentName", getBeanClass())
                };

            // Each descriptor matches exactly one of the two name checks. The inbound document
            // gets EboXPathEditor and the outbound one gets EboXPathEditorWritable, each loaded on
            // first use and then kept in its static field.
            for (int i = 0; i < instanceDataDescriptors.length; i++)
            {
                if(instanceDataDescriptors[i].getName().equals("inboundDocumentName"))
                {
                    instanceDataDescriptors[i].setDisplayName(extResource.getString("pd-get-page-activity-inbound-document-display-name"));
                    instanceDataDescriptors[i].setShortDescription(extResource.getString("pd-get-page-activity-inbound-document-description"));
                    instanceDataDescriptors[i].setPropertyEditorClass((eboXPathEditorClass != null) ? eboXPathEditorClass : (eboXPathEditorClass = loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
    }

                if(instanceDataDescriptors[i].getName().equals("outboundDocumentName"))
                {
                    instanceDataDescriptors[i].setDisplayName(extResource.getString("pd-get-page-activity-outbound-document-display-name"));
                    instanceDataDescriptors[i].setShortDescription(extResource.getString("pd-get-page-activity-outbound-document-description"));
                    instanceDataDescriptors[i].setPropertyEditorClass((eboXPathEditorWritableClass != null) ? eboXPathEditorWritableClass : (eboXPathEditorWritableClass = loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditorWritable")));
    }
            }

            // The inherited descriptors and the data access descriptor share one category, while
            // the document name descriptors get a separate instance-data category.
            for (int i = 0; i < superDescriptors.length; i++)
                superDescriptors[i].setValue("category", extResource.getString("pd-get-page-activity-category"));

            for (int i = 0; i < dataAccessName.length; i++)
                dataAccessName[i].setValue("category", extResource.getString("pd-get-page-activity-category"));

            for (int i = 0; i < instanceDataDescriptors.length; i++)
                instanceDataDescriptors[i].setValue("category", extResource
                                                  .getString("pd-get-page-activity-instance-data-rpl-category"));

            // Four arrays are passed in this order: inherited, data access, instance data, scoped
            // paths.
            return super.getPropertyDescriptors(superDescriptors, dataAccessName, instanceDataDescriptors, pathDescriptors);
        }
        catch (IntrospectionException ex)
        {
            // Only introspection failures are caught; a missing bundle key makes getString throw
            // MissingResourceException, which reaches the caller.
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
        return "images/database_pageflow_16.png 80 0 16 16";
    }

    protected String getColor32IconString()
    {
        return "images/database_pageflow_32.png 160 0 32 32";
    }

    /**
     * Wraps a checked ClassNotFoundException in NoClassDefFoundError carrying its message, so the
     * loading expressions in field initializers and descriptor setup need no throws clause.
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
