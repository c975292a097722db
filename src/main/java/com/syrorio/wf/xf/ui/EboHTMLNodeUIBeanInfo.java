/*
 * Supplies JavaBeans metadata for the HTML activity UI: a localized bean descriptor, plus property
 * descriptors for the inherited properties, the scoped paths and a single HTML property edited
 * with the XPath editor. Strings come from a resource bundle opened for the bundle manager's
 * locale at construction. The UI and editor classes are loaded once by name and cached in static
 * fields.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboHTMLNodeUIBeanInfo
    extends EboComponentUIBeanInfo
{
   private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
  EboRsrcBundleMgr bundleManager = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Depends on bundleManager above, which is already set because instance fields initialize in
   * textual order.
   */
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, bundleManager.getLocale(), getClass().getClassLoader());

    //~ Instance Data ............................................................................................

  /**
     *  The UI class described by this bean info.
     */
    Class beanClass =((eboHTMLNodeUIClass != null) ? eboHTMLNodeUIClass
                                                                     : (eboHTMLNodeUIClass =
                                                                            loadClass(
                                                                                "com.syrorio.wf.xf.ui.EboHTMLNodeUI")));
    /**
     * The beanClass initializer can read this static field before its declaration, since statics
     * exist before any instance; the first instance fills it and later ones reuse it.
     */
    private static Class    eboHTMLNodeUIClass;
    private static Class eboXPathEditorClass;

    //~ Methods ..................................................................................................

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor(beanClass);

        bd.setDisplayName(extResource.getString("pd-html-activity-display-name"));
        bd.setShortDescription(extResource.getString("pd-html-activity-description"));

        return bd;

    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor superDescriptors[] = super.getPropertyDescriptors();
            PropertyDescriptor pathDescriptors[] = super.getScopedPathDescriptors();

			// The name "HTML" makes the introspector look for getHTML and setHTML on the bean
			// class. Without them the constructor throws IntrospectionException and this method
			// returns null.
			PropertyDescriptor htmlTextAreaDescriptor = new PropertyDescriptor("HTML",getBeanClass());

            htmlTextAreaDescriptor.setDisplayName(extResource.getString("pd-html-activity-html-display-name"));

            htmlTextAreaDescriptor.setShortDescription(extResource.getString("pd-html-activity-html-description"));

            htmlTextAreaDescriptor.setPropertyEditorClass((eboXPathEditorClass != null) ? eboXPathEditorClass : (eboXPathEditorClass = loadClass("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));

			// create an array of PropertyDescriptor
			PropertyDescriptor[] descriptors = {htmlTextAreaDescriptor};

            // Inherited properties, the HTML descriptor and the scoped paths each get their own
            // category key.
            for (int i = 0; i < superDescriptors.length; i++)
                superDescriptors[i].setValue("category", extResource.getString("pd-html-activity-category"));

            for (int i = 0; i < descriptors.length; i++)
                descriptors[i].setValue("category", extResource.getString("pd-html-activity-html-category"));

            for (int i = 0; i < pathDescriptors.length; i++)
                pathDescriptors[i].setValue("category",
                              extResource.getString("pd-html-activity-copy-scopes-category"));

            // The inherited, HTML and scoped path arrays are passed in that order to the
            // superclass overload.
            return super.getPropertyDescriptors(superDescriptors, descriptors, pathDescriptors);
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();

            // On an introspection failure callers receive null, not an empty array.
            return null;
        }
    }

    public Class getBeanClass()
    {
        return beanClass;
    }

    protected String getColor16IconString()
    {
        return "images/flow_16.png 32 0 16 16";
    }

    protected String getColor32IconString()
    {
        return "images/flow_32.png 64 0 32 32";
    }

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the caching
     * expressions in field initializers and descriptor setup need no try block.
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
