package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * This interface exposes the methods necessary for
 * an object representing a category user option.  It governs the
 * behaviour of the default user option interaction and is also responsible
 * for returning localized user option information.
 * <p>
 * The AFW Framework itself provides no functionality for supporting user
 * option interaction.  However, a set of options is provided to administrators
 * to support some of the built in component user option interactions.  Since
 * an administrator may add different OptionManagers, it is necessary to provide
 * a common interface with which to manipulate all types of user options consistently.
 * This common interface is the EbiOptionInfo interface.
 */
public interface EbiOptionInfo extends EbiFrameworkElement {

	/**
	 * Element names for a portal option descriptor.
	 */
	public static final String XML_ELEMENT_OPTION       = "portal-option";
	public static final String XML_ELEMENT_LINK         = "link";
	public static final String XML_ELEMENT_LINK_TARGET  = "link-target";
	public static final String XML_ELEMENT_TEXT         = "text";
	public static final String XML_ELEMENT_TOOL_TIP     = "tool-tip";
    /**
     * The value of the order element sets where the option is placed among the others.
     */
    public static final String XML_ELEMENT_ORDER        = "order";
	/**
	 * The value read from show-by-default is what showByDefault reports.
	 */
	public static final String XML_ELEMENT_DEFAULT      = "show-by-default";
	/**
	 * An images element holds image elements, and each one is tagged by its event attribute.
	 */
	public static final String XML_ELEMENT_IMAGES       = "images";
	public static final String XML_ELEMENT_IMAGE        = "image";
	/**
	 * Hide-states holds state entries; these are returned by getOptionHideStates.
	 */
	public static final String XML_ELEMENT_HIDE_STATES  = "hide-states";
	public static final String XML_ELEMENT_STATE        = "state";
	public static final String XML_ELEMENT_DISPLAY_NAME = "display-name";
	public static final String XML_ELEMENT_DESCRIPTION  = "description";
	/**
	 * The value of this attribute is one of the IMAGE_EVENT_* names below.
	 */
	public static final String XML_ATTR_IMAGE_EVENT     = "event";


	// These values below are for the name attribute of the image element used in options xml files
    public static final String IMAGE_EVENT_ONMOUSEOUT   = "onmouseout";
    /**
     * Pass one of these as eventName to getOptionImageValue.
     */
    public static final String IMAGE_EVENT_ONMOUSEOVER  = "onmouseover";
    public static final String IMAGE_EVENT_ONMOUSEDOWN  = "onmousedown";
    /**
     * The normal event is the image shown when no mouse event applies.
     */
    public static final String IMAGE_EVENT_NORMAL       = "normal";


    /**
     * Element type key; its value is the fully qualified name of this interface.
     */
    public static final String EL_PORTAL_OPTION = "com.syrorio.portal.api.EbiOptionInfo";

    /**
     *  Gets the user option associated with this options object.
     * <p>
     * The user option is configured as part of the user option object's
     * configuration object. The user option should never change once the AFW application
     * is deployed as other code depends on this value.
     *
     * @return user option associated with the given user option
     */
    public String getOptionID();

    /**
     *  Determines by default if this optionshould be shown.
     * <p>
     *
     * @return "true" or "false"
     */
    public boolean showByDefault (EbiPortalContext context);

    /**
     *  Gets the user option's display name in the user's current language.
     * <p>
     * The user option is configured as part of the user option object's
     * configuration object. The user option should never change once the AFW application
     * is deployed as other code depends on this value.  Since the display name of the user
     * option is local specific, it is required that a EbiPortalContext be supplied
     * so that the Framework can gather the proper local specific textual information from the user option.
     * For more information on localized resources, see the Framework API EbiLocalizer documentation
     *
     * @param context (type EbiPortalContext)
     * @return user's locale specific display name of the user option object.
     * @see com.syrorio.fw.api.EbiLocalizer
     */
    public String getOptionDisplayName(EbiPortalContext context);

    /**
     *  Gets the user option's description in the user's current language.
     * <p>
     * The user option is configured as part of the user option object's
     * configuration object. The user option should never change once the AFW application
     * is deployed as other code depends on this value.  Since the description of the user
     * option is local specific, it is required that a EbiPortalContext be supplied
     * so that the Framework can gather the proper local specific textual information from the user option.
     * For more information on localized resources, see the Framework API EbiLocalizer documentation
     *
     * @param context (type EbiPortalContext)
     * @return user's locale specific value of the description of the user option object.
     * @see com.syrorio.fw.api.EbiLocalizer
     */
    public String getOptionDescription(EbiPortalContext context);

    /**
     *  Gets a user option image location for a specific event for option objects that expect an image to be shown
     *
     * @param context The user's context.
     * @param eventName The event for which the requested image is applicable.  This may
     *                  be found in the defined constants in this interface.
     * @param direction flag passed through to the option implementation
     * @return The image value supported by this option for the given event, or null if this
     *         user option cannot determine an appropiate value.
     */
    public String getOptionImageValue(EbiPortalContext context, String eventName, boolean direction);

    /**
     *  Determines which user states should not display the user option.
     * <p>
     * Returns an array containing the ids of any user states (e.g. 'maximized',
     * 'minimized', 'normal') for which this user option should not be displayed.
     *
     * @param context The user's context.
     * @return An array of java.lang.Strings holding the state names
     */
    public String[] getOptionHideStates(EbiPortalContext context);

    /**
     *  Gets the names of the images that will be used by this option.
     *
     * @param context The user's context.
     * @return The names of the images used by this option.
     */
    public String[] getOptionImageNames(EbiPortalContext context);


    /**
     *  Gets the link that is defined in this option definition.
     *
     * @param context The user's context.
     * @param fullLink set to true if a fully qualified link is desired, false if a relative link is sufficient
     * @return The link defined by the Option configuration
     */
    public String getOptionLink(EbiPortalContext context, boolean fullLink);

    /**
     *  Gets the target value of the link that is defined in this option definition.
     *
     * @param context The user's context.
     * @return The link target defined by the Option configuration
     */
    public String getOptionLinkTarget(EbiPortalContext context);

    /**
     *  Gets the text that is defined in this option definition.
     *
     * @param context The user's context.
     * @return the text defined by the Option configuration
     */
    public String getOptionText(EbiPortalContext context);

    /**
     *  Gets the tool tip that is defined in this option definition.
     *
     * @param context The user's context.
     * @return The tool tip text defined by the Option configuration
     */
    public String getOptionToolTip(EbiPortalContext context);


}
