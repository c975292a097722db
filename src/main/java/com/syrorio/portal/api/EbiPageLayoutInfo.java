package com.syrorio.portal.api;

import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import org.w3c.dom.NodeList;

/**
 * This interface exposes the methods on the necessary for
 * a page layout object.
 *
 */
public interface EbiPageLayoutInfo {

    /**
     * The possible values of getPageLayoutType; each is the fully qualified name of a page info
     * interface.
     */
    public static final String PORTAL_USER_PAGE_TYPE = "com.syrorio.portal.api.EbiUserPageInfo";
    public static final String PORTAL_SHARED_PAGE_TYPE = "com.syrorio.portal.api.EbiSharedPageInfo";
    public static final String PORTAL_CONTAINER_PAGE_TYPE  = "com.syrorio.portal.api.EbiContainerPageInfo";
    public static final String PORTAL_GROUP_PAGE_TYPE = "com.syrorio.portal.api.EbiGroupPageInfo";

    /**
     * Returns one of the PORTAL_*_PAGE_TYPE constants.
     */
    public String getPageLayoutType();

    /**
    * @return ID of portal object that owns this page.
    */
    public String getPortalID();
    
    /**
    * @return name of the portal object.
    */
    public String getPageName();
    
    /**
    * @return user display name of the portal page.
    */
    public String getDisplayName();
    
    /**
    * @return user description of the portal page.
    */
    public String getDescription();
    
    /**
    * @return id of the layout to be used to style this page.
    */
    public String getPortalLayoutID();
    
    /**
    * @return id of the style of the layout used to style this page.
    */
    public String getStyleID();

    /**
     * @return An XML description of the selected components for this page.
     */
    public String getSelectedComponentsXML();

    /**
     * @param sectionID section id
     * @return components assigned to this section
     */
    public NodeList getComponentsBySection(String sectionID);

    /**
     * Updates components of a section following a rearrange operation 
     * @param section id, components
     */
    public void updateSectionComponents(EbiPortalContext context,
                                        String SectionID, 
                                        String[] components)
          throws EboUnrecoverableSystemException, EboSecurityException;
                                         
    /**
     * @return all sections for this page
     */
    public String[] getSectionIDs();

    /**
     * @param context (type EbiPortalContext)
     * @return get the ids of all sections for this user
     */
    public String[] getAllowedSectionIDs(EbiPortalContext context)
          throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Checks the page's sections and components against its current layout.
     */
    public void validateLayout(EbiPortalContext context)
          throws EboUnrecoverableSystemException, EboSecurityException;
     
    /**
     * The plain setters take no context and declare no exceptions, unlike the context-taking
     * operations below.
     */
    public void setPortalID(String portalID);
    
    public void setPageName(String name);
 
    public void setDisplayName(String name); 

    public void setDescription(String description);

    /**
    * @param layoutID ID of the layout to be used for this page.
    */
    public void setPortalLayoutID(String layoutID);

    /**
     * Changing the layout with a context may check security and throw, whereas the one-argument
     * form above declares no exceptions.
     */
    public void setPortalLayoutID(EbiPortalContext context,
                                  String layoutID) 
          throws EboUnrecoverableSystemException, EboSecurityException;

    public void addComponent(EbiPortalContext context,
                             String SectionID, 
                             String ComponentID)
          throws EboUnrecoverableSystemException, EboSecurityException;
           
    /**
     * The InstanceID form lets the same component appear more than once in one section.
     */
    public void addComponent(EbiPortalContext context,
                             String SectionID, 
                             String ComponentID,
                             String InstanceID)
          throws EboUnrecoverableSystemException, EboSecurityException;
                              
    /**
     * Removing with an InstanceID targets one copy of the component.
     */
    public void removeComponent(EbiPortalContext context,
                                String SectionID, 
                                String ComponentID, 
                                String InstanceID)
          throws EboUnrecoverableSystemException, EboSecurityException;

    public void removeComponent(EbiPortalContext context,
                                String SectionID, 
                                String ComponentID)
          throws EboUnrecoverableSystemException, EboSecurityException;
          
    /**
     * Returns a copy of this page; the other form also gives the copy a new name.
     */
    public EbiPageLayoutInfo cloneCopy();
    public EbiPageLayoutInfo cloneCopy(String name);

    /**
     * Used during migration, together with setPortalLayoutIDForMigration.
     */
    public void addComponentForMigration(EbiPortalContext context,
                                         String SectionID, 
                                         String ComponentID)
          throws EboUnrecoverableSystemException, EboSecurityException;  

    public void setPortalLayoutIDForMigration(String layoutID);             
}
