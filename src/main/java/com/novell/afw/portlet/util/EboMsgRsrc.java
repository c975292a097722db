/*
 * A message bundle that supplies no entries of its own; BUNDLE_ID holds this class's name, loaded
 * once through classForName and kept in bundleClass.
 */
package com.novell.afw.portlet.util;

import java.util.ListResourceBundle;

public class EboMsgRsrc extends ListResourceBundle
{
    public static String BUNDLE_ID = (EboMsgRsrc.bundleClass = (EboMsgRsrc.bundleClass != null) ? EboMsgRsrc.bundleClass :
            classForName("com.novell.afw.portlet.util.EboMsgRsrc")).getName();

    public static final Object[][] contents = {

    };

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Has no initializer, so the value assigned while BUNDLE_ID is initialized is kept.
     */
    private static Class bundleClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
   }

}
