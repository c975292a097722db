/*
 * Bean info that describes EboApplyChangeLogNodeUI for the property sheet. It takes the display
 * name and description from the extension resource bundle, and builds three groups of property
 * descriptors, each tagged with a category. getBeanClass loads the node UI class by name on first
 * use and caches it in a static field. getPropertyDescriptors hands the inherited properties, the
 * added DataAccessName property and the scope path descriptors to the superclass's three-array
 * merge.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboApplyChangeLogNodeUIBeanInfo extends EboComponentUIBeanInfo
{
    private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    EboRsrcBundleMgr mgr                    = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Instance field initialisers run before the constructor body. Each new bean info therefore
     * resolves the bundle in the manager's current locale, using this class's class loader.
     */
    ResourceBundle extResource		        = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

    public EboApplyChangeLogNodeUIBeanInfo() {
        super();
    }

    public java.beans.BeanDescriptor getBeanDescriptor() {
        java.beans.BeanDescriptor beanDescriptor = new java.beans.BeanDescriptor(getBeanClass());

        beanDescriptor.setDisplayName(extResource.getString("pd-change-log-activity-display-name"));
        beanDescriptor.setShortDescription(extResource.getString("pd-change-log-activity-description"));

        return beanDescriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Scope path descriptors get a separate category so the property sheet can group them
            // apart from the main properties.
            PropertyDescriptor apd[] = super.getScopedPathDescriptors();
            for (int i = 0; i < apd.length; i++)
                apd[i].setValue("category", extResource.getString("pd-change-log-activity-copy-scopes-category"));
            PropertyDescriptor pd[] = super.getPropertyDescriptors();

            // "DataAccessName" resolves to getDataAccessName and setDataAccessName on the node UI.
            // Renaming either accessor makes this constructor throw IntrospectionException.
            PropertyDescriptor dataAccessName = new PropertyDescriptor("DataAccessName", getBeanClass());
            dataAccessName.setDisplayName(extResource.getString("pd-change-log-activity-data-access-display-name"));
            dataAccessName.setShortDescription(extResource.getString("pd-change-log-activity-data-access-description"));
            PropertyDescriptor apropd[] = {dataAccessName};

            for (int i = 0; i < pd.length; i++)
                pd[i].setValue("category", extResource.getString("pd-change-log-activity-category"));


            for (int i = 0; i < apropd.length; i++)
                apropd[i].setValue("category", extResource.getString("pd-change-log-activity-category"));

            // Passes the arrays in the order inherited properties, added property, scope paths;
            // the combined layout is decided by the superclass.
            return super.getPropertyDescriptors(pd, apropd, apd);
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            // On introspection failure the trace is printed and null is returned instead of any
            // descriptors.
            return null;
        }
    }

    public Class getBeanClass() {
        // Lazy cache in a static field shared by all instances. Concurrent first calls may each
        // load the class, but they store the same Class object.
        return eboApplyChangeLogNodeUIClass != null ? eboApplyChangeLogNodeUIClass : (eboApplyChangeLogNodeUIClass = loadClass("com.syrorio.wf.xf.ui.EboApplyChangeLogNodeUI"));
    }

    protected String getColor16IconString() {
        return "images/database_pageflow_16.png 0 16 16 16";
    }

    protected String getColor32IconString() {
        return "images/database_pageflow_32.png 0 32 32 32";
    }

    private static Class eboApplyChangeLogNodeUIClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError and keeps only its
     * message, so callers such as getBeanClass need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
