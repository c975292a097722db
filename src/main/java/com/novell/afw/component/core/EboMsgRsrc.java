/*
 * Supplies informational and warning message texts as a list resource bundle, keyed by numeric
 * string codes. The component settings class uses code "1" from here, with the method name filling
 * '%1', when it refuses a timeout change. Codes "1" and "2" cover unsupported methods and locales,
 * and codes "21" onward cover container start-up and component rendering states.
 */
package com.novell.afw.component.core;

public class EboMsgRsrc extends java.util.ListResourceBundle
{
    /**
     * Matches this class's fully qualified name, so that base name resolves to this bundle.
     */
    public static String BUNDLE_ID = "com.novell.afw.component.core.EboMsgRsrc";

    /** 
     * The method is not supported for the components. 
     */
    public static final String MSG_FUNCTION_NOT_SUPPORTED = "1";

    /** 
     * Warns other locales than English is not supported. 
     */
    public static final String MSG_LOCALE_EN_ONLY = "2";

    /**
     * This numbering restarts at "21" after "2". The keys are strings, so order and gaps do not
     * matter, only uniqueness.
     */
    public static final String MSG_START_CONTAINER_INITIALIZATION = "21";

    public static final String MSG_END_CONTAINER_INITIALIZATION = "22";

    public static final String MSG_COMPONENT_CONTENT_NULL = "23";

    public static final String MSG_COMPONENT_STYLE_ID = "24";

    public static final String MSG_GET_COMPONENT_DATA = "25";

    public static final String MSG_COMPONENT_STATE_NORMAL = "26";

    public static final String MSG_COMPONENT_STATE_MINIMIZED = "27";

    public static final String MSG_COMPONENT_REDIRECT = "28";

    public static final String MSG_CONTENT_TYPE_NOT_SUPPORTED = "29";

    /**
     * Each row pairs a key with its text. The last text is joined from two literals into one
     * message.
     */
    public static final Object[][] contents = 
        { { MSG_FUNCTION_NOT_SUPPORTED, "The method '%1' is not supported for the legacy components."},
          { MSG_LOCALE_EN_ONLY, "Only English locale is supported for the method '%1'."},
          { MSG_START_CONTAINER_INITIALIZATION, "Starts to Initialize the Component Container..."},
          { MSG_END_CONTAINER_INITIALIZATION, "Ends the Component Container initialization."},
          { MSG_COMPONENT_CONTENT_NULL, "The content for component '%1' is null."},
          { MSG_COMPONENT_STYLE_ID, "Could not determine the style ID for component: '%1'."},
          { MSG_GET_COMPONENT_DATA, "Calling getComponentData() on component '%1'..."},
          { MSG_COMPONENT_STATE_NORMAL, "Component '%1' => State = NORMAL."},
          { MSG_COMPONENT_STATE_MINIMIZED, "Component '%1' => State = MINIMIZED."},
          { MSG_COMPONENT_REDIRECT, "Component '%1' needs to redirect"},
          { MSG_CONTENT_TYPE_NOT_SUPPORTED, "The content type: '%1' for the components is not supported. " +
                                            "The default content type 'text/html' is used."}
        };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
