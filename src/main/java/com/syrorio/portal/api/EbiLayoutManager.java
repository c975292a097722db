package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import org.w3c.dom.Document;

/**
 * This interface represents the portal layout dao.
 *
 */
public interface EbiLayoutManager extends EbiManager {

    /**
     * These repeat the layout definition names in EbiLayoutInfo and EbiPageLayoutHandler and must
     * keep the same values, or the parsers will disagree.
     */
    public static final String XML_ELEMENT_LAYOUT_DEF          = "portal-layout-def" ;
    public static final String XML_ELEMENT_SECTION_CONTAINER   = "section-container" ;
    public static final String XML_ELEMENT_SECTION             = "s3-section" ;
    /**
     * The id attribute on each s3-section is what getSectionIDs returns.
     */
    public static final String XML_ATTR_SECTION_ID             = "id" ;
    
    /**
     * gets a EbiLayoutInfo for a given layout DescriptorID.
     *
     * @param context (type EbiPortalContext)
     * @param portalLayoutID (type String)
     * @param returnImage (type boolean)
     * @return EbiLayoutInfo object for the given portal ID.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiLayoutInfo getLayoutInfo(EbiPortalContext context, String portalLayoutID, boolean returnImage)
                            throws EboUnrecoverableSystemException, EboSecurityException;


    /**
     * gets an EbiLayoutInfo for a given portalLayoutID.
     *
     * @param context (type EbiPortalContext)
     * @param portalLayoutID (type String)
     * @return EbiLayoutInfo object for the given portal layout.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiLayoutInfo getLayoutInfo(EbiPortalContext context, String portalLayoutID)
                            throws EboUnrecoverableSystemException, EboSecurityException;


    /**
     * gets a list of EbiLayoutInfo objects
     *
     * @param context (type EbiPortalContext)
     * @return A list of configured layouts. if no layouts are configured, then ab empty array is returned.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiLayoutInfo[] getLayoutInfoList(EbiPortalContext context)
                           throws EboUnrecoverableSystemException;
				     

    /**
     * gets a layout definition file for the layout ID supplied
     *
     * @param context (type EbiPortalContext)
     * @param layoutID (type String)
     * @return Document
     * @throws an EboUnrecoverable System exception.
     */
    public Document getLayoutDefinition(EbiPortalContext context, String layoutID)
                                     throws EboUnrecoverableSystemException, EboSecurityException;



    /**
     * Returns the section ids from the definition of the given layout.
     */
    public String[] getSectionIDs(EbiPortalContext context, String portalLayoutID)
                             throws EboUnrecoverableSystemException, EboSecurityException;


    /**
     * gets a list of EbiLayoutInfo objects that are restricted to the user
     *
     * @param context (type EbiPortalContext)
     * @return A list of configured layouts. if no layouts are configured, then ab empty array is returned.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiLayoutInfo[] getRestrictedLayoutInfoList(EbiPortalContext context)
                           throws EboUnrecoverableSystemException;
				     

}
