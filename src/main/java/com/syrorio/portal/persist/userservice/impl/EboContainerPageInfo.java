package com.syrorio.portal.persist.userservice.impl;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElement;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiPageLayoutHandler;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 * <p>Title: EboContainerPageInfo </p>
 *
 * <p>Description: This class will store and retrieve attributes of a
 * container page.</p>
 */

public class EboContainerPageInfo
       extends EboUsvcElement
       implements EbiContainerPageInfo
{

   protected static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

   protected static final boolean DEBUG  = false;

   //
   // This boolean is used to prevent unnecessary xml writes. It is set to true
   // when any property change is made that requires reconstruction of the xml
   // descriptor.
   //
   protected boolean m_update;

   protected EbiPageLayoutHandler m_handler;

   /**
    * Method initializeHandler. This method is responsible for acquiring an instance of
    *  EbiPageLayoutHandler from the factory.
    */
   protected void initializeHandler()
   {
      try{
         // Each instance gets its own handler from the factory. A factory failure is turned into
         // an unchecked exception.
         m_handler = EboFactory.getPageLayoutHandler();
      }
      catch(EboFactoryException fe)
      {
         throw new EboRuntimeException(fe, "");
      }
      //
      // This connects the handler to this instance of the page info element.
      //
      m_handler.setAssociatePageInfoElement(this);
  }

/**
 * Method getPageLayoutType. Returns the name of the element type that stores the layout data.
 *
 * @return String
 */
   public String getPageLayoutType()
   {
      return "com.syrorio.portal.api.EbiContainerPageInfo";
   }

/**
 * Method getElementUUID.  This method is implemented because the EboContainerPageInfo
 * only manages one instance of a container page.  Therefore, the UUIDs are treated
 * the same.
 * @return String
 */
public String getElementUUID(){
    // One element holds exactly one container page, so the element UUID and the container page
    // UUID are the same value.
    return getContainerPageUUID();
}


/**
 * Method getContainerPageUUID. Returns the unique UUID associated with this container page
 * 
 * @return String
 */
public String getContainerPageUUID()
    {
        String uuid = null;

        if (m_memento != null)
            uuid =(String) m_memento.getProperty("ContainerPageUUID");

            return uuid;
    }

    /**
     * Method getPortalID. Returns the unique ID of the portal associated
     * with this container page.
     * 
     * @return String
     */
    public String getPortalID()
    {
        String id = null;

        if (m_memento != null)
            id = (String) m_memento.getProperty("PortalID");

            return id;
    }

    /**
     * Method getPageName. Returns the unique name of this
     * container page.
     * 
     * @return String
     */
    public String getPageName()
    {
        String name = null;

        if (m_memento != null)
            name = (String) m_memento.getProperty("ContainerPageName");

            return name;
    }

    /**
     * Method getDisplayName. Returns the display friendly  name of this
     * container page.
     * 
     * @return String
     */
    public String getDisplayName()
    {
        String displayName = null;

        if (m_memento != null)
            displayName = (String) m_memento.getProperty("display-name");

            return displayName;
    }

    /**
     * Method getDescription. Returns the description of this container page.
     * 
     * @return String
     */
    public String getDescription()
    {
        String desc = null;

        if (m_memento != null)
            desc = (String) m_memento.getProperty("description");

            return desc;
    }

    /**
     * Method getPortalLayoutID. Returns the ID of the portal layout that is used by
     * this container page.
     * 
     * @return String
     */
    public String getPortalLayoutID()
    {
        String layoutID = null;

        if (m_memento != null)
            layoutID = (String) m_memento.getProperty("layout-id");

        return layoutID;
    }

    /**
     * Method getStyleID. Returns the ID of the style that is used by
     * this container page. A style is basically skins or theme,
     * essentially stylesheets used for layout customizations.
     * 
     * @return String
     */
    public String getStyleID()
    {
        String styleID = null;

        if (m_memento != null)
            styleID = (String) m_memento.getProperty("style-id");

            return styleID;
    }

    /**
     * Method getDefaultPageName. Returns the default page name of
     * this container page.
     * 
     * @return String
     */
    public String getDefaultPageName()
    {
        String defaultPageName = null;

        if (m_memento != null)
            defaultPageName = (String) m_memento.getProperty("default-page");

            return defaultPageName;
    }
    
    /**
     *
     * Method getSelectedComponentsXML. Returns the document in String form
     * containing the list of all selected components by section.
     * @return String
     */
    public String getSelectedComponentsXML()
    {
      return m_handler.getSelectedComponentsXML();
    }

    /**
     * Method getComponentsBySection. Returns the selected components placed in any given order by
     * their contained section id in the form of an org.w3c.dom.NodeList
     * 
     * @return NodeList
     * @param sectionID The String id of the section whose selected components are to be retrieved.
     */
    public NodeList getComponentsBySection(String sectionID)
    {

       return m_handler.getComponentsBySection(sectionID);
    }

  /**
   * Method updateSectionComponents. This method replaces all of the selected components
   * in the specified section by the array of component ids.
   * @param  context The EbiPortalContext of user asking for this method call
   * @param  sectionID The String section id whose selected component ids are to be set
   * @param  componentIDs The array of String component ids to be set as the selected components
   * @throws EboUnrecoverableSystemException
   * @throws EboSecurityException
   */
  public void updateSectionComponents(EbiPortalContext context, String sectionID, String[] componentIDs)
     throws EboUnrecoverableSystemException, EboSecurityException
  {
     m_handler.updateSectionComponents(context, sectionID, componentIDs);
     // Each handler change only sets the dirty flag. The XML is rewritten on the next
     // getContainerPageDescriptor call.
     m_update = true;
  }

  /**
     * Method getSectionIDs. Returns array of section ids for this container page.
     * 
     * @return String[]
     */
    public String[] getSectionIDs()
    {
      return m_handler.getSectionIDs();
    }


/**
 * Method getAllowedSectionIDs. Returns array of section ids that are allowed for the caller
 * given by the context parameter.
 * @return String[]
 * @param context EbiPortalContext of the caller
 * @throws EboUnrecoverableSystemException
 * @throws EboSecurityException
 */
public String[] getAllowedSectionIDs(EbiPortalContext context)
       throws EboUnrecoverableSystemException, EboSecurityException
{
       return m_handler.getAllowedSectionIDs(context);
}

    /**
     * Method getContainerPage. Returns the container page as document object.
     * 
     * @return Document
     */
    public Document getContainerPage()
    {
       Document page = null;

        if (m_memento != null)
          page = (Document)m_memento.getProperty("ContainerPage");

         // If the memento is null, a new document is made but the next line dereferences the
         // memento anyway.
         if (page == null)
         {
           page = EboXmlHelper.getNewDocument();
           m_memento.setProperty("ContainerPage", page);
         }
         return page;
    }

   /**
    * Method resetContainerPage (this method is used by clone)
    */
   protected void resetContainerPage()
   {
      getMemento().setProperty("ContainerPage", null);
      return;
   }

   /**
    * Method resetPortalLayoutID (this method is used by clone)
    */
    protected void resetPortalLayoutID()
      {
         if (!isReadOnly())
         {
            getMemento().setProperty("layout-id", null);
            return;
         }
        throw new EboApplicationException
           (null, getRsrcBundleMgr(), g_bdlid, "4");
      }

   /**
     * Method getContainerPageDescriptor. Returns the container page descriptor.  This will contain
    * all of the sections
     * 
     * @return String
     */
    public String getContainerPageDescriptor()
    {
      String containerPageDescriptor = null;
        
      if (m_memento != null)
      {
                 
           //this pattern assumes the portal is still linked to a user service element
           EbiGroupPreferenceInfo grpPrefElement =
              (EbiGroupPreferenceInfo)m_memento.getProperty("USERSERVICE_ELEMENT");
                 
           // With a linked user service element, the pending changes are first written back into
           // its preference data, and then that data is returned. Without a link, the stored
           // Descriptor is used, or one is built from the current properties.
           if (grpPrefElement != null)
           {
              if (m_update)
              {
                 updateDescriptor();
                 // The flag is cleared only after updateDescriptor has run, so one read flushes
                 // every change that is still pending.
                 m_update = false;
              }
              containerPageDescriptor = grpPrefElement.getPreferenceData();
           }
           else
           {
              containerPageDescriptor = (String)m_memento.getProperty("Descriptor");
              if (containerPageDescriptor == null)
                 containerPageDescriptor = constructDescriptor();
              else if (m_update)
              {
                 String updated = updateDescriptor();
                 if (updated != null)
                    containerPageDescriptor = updated;
                 m_update = false;
              }
            }
         }
         
         return containerPageDescriptor;
    }

   /**
    * Method validateLayout.  Has the layout handler validate the components of
    * this container page against the layout and marks the descriptor for update.
    * This may be called after a setting of the layout ID.
    * @param  context The EbiPortalContext associated with the user asking for this call
    * @throws EboUnrecoverableSystemException
    * @throws EboSecurityException
    */
    public void validateLayout(EbiPortalContext context)
       throws EboUnrecoverableSystemException, EboSecurityException
    {
       m_handler.validateLayout(context);
       m_update = true;
    }

    /**
     * Method setPortalID. Sets the portal ID
     * 
     * @param id String
     */
    public void setPortalID(String id)
    {

        if (!isReadOnly())
        {
           // The portal id can be set only once. After that, only setPortalIDInternally can change
           // it.
           if (getPortalID() != null)
              throw new EboApplicationException
                 (null, getRsrcBundleMgr(), g_bdlid, "7");
        
           getMemento().setProperty("PortalID", id);
           
        }
        else
         throw new EboApplicationException
           (null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Method setContainerPageUUID. Sets the container page UUID this *should* be unique.
     * in terms of the underlying GLD persistence
     * 
     * @return void
     * @param pageUUID String
     */
    public void setContainerPageUUID(String pageUUID)
    {

     if (!isReadOnly())
     {
        // The UUID can be set only once. The clone path clears it through resetContainerUUID.
        if (getElementUUID() != null)
           throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, "7");

       getMemento().setProperty("ContainerPageUUID", pageUUID);
     }
     else
         throw new EboApplicationException
           (null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Method setPageName. Sets the name of this
     * container page.
     * 
     * @return void
     * @param pageName String
     */
    public void setPageName(String pageName)
    {

        if (!isReadOnly())
        {
            // The page name can be set only once. After that, it can only be changed by clearing
            // it with resetPageName.
            if (getPageName() != null)
              throw new EboApplicationException
                 (null, getRsrcBundleMgr(), g_bdlid, "7");
            
            getMemento().setProperty("ContainerPageName", pageName);
        }
        else
           throw new EboApplicationException
           (null, getRsrcBundleMgr(), g_bdlid, "4");

    }

    /**
     * Method setDisplayName.  Sets the display name of
     * this container page.
     * @return void
     * @param displayName String
     */
    public void setDisplayName(String displayName)
    {

        if (!isReadOnly())
        {
           getMemento().setProperty("display-name", displayName);
           m_update = true;
        }
        else
           throw new EboApplicationException
             (null, getRsrcBundleMgr(), g_bdlid, "4");

    }

    /**
     * Method setDescription.  Sets the description of
     * this container page.
     * @return void
     * @param description String
     */
    public void setDescription(String description)
    {

        if (!isReadOnly())
        {
           getMemento().setProperty("description", description);
           m_update = true;
         }
        else
           throw new EboApplicationException
           (null, getRsrcBundleMgr(), g_bdlid, "4");

    }
    /**
     * Method setStyleID.  Sets the style ID, this is the style
     * that is/should be used during rendering.
     * @return void
     * @param styleID String
     * @exception EboApplicationException Thrown if this object is read only,
     * or if the style id is either empty or null.
     */
    public void setStyleID(String styleID)
    {
          // The value check comes before the read-only check, so an invalid value is reported even
          // on a read-only element.
          if ((styleID == null) || (styleID.length() == 0))
                throw
              new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, "10", styleID, null);
  
          if (!isReadOnly())
         {
             getMemento().setProperty("style-id", styleID);
             m_update = true;
         }
         else
            throw new EboApplicationException
             (null, getRsrcBundleMgr(), g_bdlid, "4");
    }


    /**
     * Method setDefaultPageName. Sets the default page name for this
     * container page.
     * 
     * @return void
     * @param defaultPageName String
     */
    public void setDefaultPageName(String defaultPageName)
    {

        if (!isReadOnly())
        {
             getMemento().setProperty("default-page", defaultPageName);
             m_update = true;
        }
        else
           throw new EboApplicationException
             (null, getRsrcBundleMgr(), g_bdlid, "4");

    }

    /**
    * Method setPortalLayoutID. Sets layout ID to be associated with this
    * container page.  This may only be called when no non-place holder components
    * are part of the container page; that check will not be done for this method.
    * @param layoutID The String layout id
    * @exception EboApplicationException Thrown if this object is read only, if a layout id is already set, or
    * if the layout id is either empty or null.
    */
    public void setPortalLayoutID(String layoutID)
    {

       if ((layoutID == null) || (layoutID.length() == 0))
          throw
             new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, "10", layoutID, null);

       if (!isReadOnly())
       {
          // This setter refuses to replace an existing layout id. Use the context overload to
          // change the layout.
          if (getPortalLayoutID() != null)
             throw new EboApplicationException(null,
                                               getRsrcBundleMgr(),
                                               g_bdlid,
                                               "33");
                    
          getMemento().setProperty("layout-id", layoutID);
          
          m_update = true;
       }
       else
       {
           throw new EboApplicationException
           (null, getRsrcBundleMgr(), g_bdlid, "4");
       }

    }

    /**
    * Method setPortalLayoutID. Sets layout ID to be associated with this
    * container page.  If a layout id was already set, the container page is
    * validated against the new layout.
    * @param context The EbiPortalContext of the caller
    * @param layoutID The String layout id
    * @throws EboUnrecoverableSystemException
    * @throws EboSecurityException
    * @exception EboApplicationException Thrown if this object is read only.
    */
   public void setPortalLayoutID(EbiPortalContext context, String layoutID)
        throws EboUnrecoverableSystemException, EboSecurityException
    {
       boolean layValidationRequired = false;

       if (!isReadOnly())
       {
          // Validation runs only when a layout id was already set. A first assignment is not
          // validated. This overload does not check for a null or empty value.
          if (getPortalLayoutID() != null)
             layValidationRequired = true;
                                           
          getMemento().setProperty("layout-id", layoutID);
          
          if (layValidationRequired)
                     validateLayout(context);
       }
       else
       {
             throw new EboApplicationException
               (null, getRsrcBundleMgr(), g_bdlid, "4");
       }

    }

    /**
    * Method setPortalLayoutIDForMigration.  This will set the layout id to
    * the specified layout name.  This may only be called when no components are associated
    * with the container page; a check will not be done.  The layout ID must
    * be the ClassicPortalLayout, no other is valid.
    * @param layoutID The String layout id
    */
    public void setPortalLayoutIDForMigration(String layoutID)
    {

        if (!isReadOnly())
        {
            //verify correct layout
            if (!layoutID.equalsIgnoreCase("ClassicPortalLayout"))
               throw
                  new EboApplicationException
                     (null, getRsrcBundleMgr(), g_bdlid, "10", layoutID, null);

            getMemento().setProperty("layout-id", layoutID);
            //set classic section ids
            m_handler.setMigrationLayout();
            m_update = true;
        }
        else
           throw new EboApplicationException
           (null, getRsrcBundleMgr(), g_bdlid, "4");

    }


   /**
    * Method addComponent.  Adds this component id to the collection of selected components for
    * this section id.
    */
    public void addComponent(EbiPortalContext context, String sectionID, String componentID)
              throws EboUnrecoverableSystemException, EboSecurityException
    {
       m_handler.addComponent(context, sectionID, componentID);
       m_update = true;
   }

   /**
    * Method addComponent.  Adds this component id to the collection of selected components for
    * this section id and associate it with the component instance.
    * @param  context the EbiPortalContext associated with the client
    * @param  sectionID The String section id containing the component id
    * @param  componentID The String component id to be added as a selected component
    * @param  instanceID An instance ID associated with this component being added
    */
   public void addComponent(EbiPortalContext context,
                            String sectionID,
                            String componentID,
                            String instanceID)
             throws EboUnrecoverableSystemException, EboSecurityException
   {
      m_handler.addComponent(context, sectionID, componentID, instanceID);
      m_update = true;
   }

    /**
     * Method addComponentForMigration.  Add the specified component to the section
     * for migration of a classic portal descriptor.
     * @param context
     * @param sectionID String
     * @param compDefID String
     */
    public void addComponentForMigration(EbiPortalContext context,
                                         String sectionID,
                                         String compDefID)
              throws EboUnrecoverableSystemException, EboSecurityException
    {
       m_handler.addComponentForMigration(context, sectionID, compDefID);
       m_update = true;
   }

   /**
    * Method removeComponent.  Remove the component associated with the instance id
    * @param   context EbiPortalContext of the caller
    * @param   sectionID String
    * @param   componentID String
    * @param   instanceID String
    * @throws  EboUnrecoverableSystemException
    * @throws  EboSecurityException
    * @return  void
    */
   public void removeComponent(EbiPortalContext context,
                               String sectionID,
                               String componentID,
                               String instanceID)
              throws EboUnrecoverableSystemException, EboSecurityException
   {
     m_handler.removeComponent(context, sectionID, componentID, instanceID);
     m_update = true;
   }


    /**
     * Method removeComponent. Remove specified component from the selected
     * components for the specified section.
     * 
     * @param   context the EbiPortalContext of the caller
     * @param   sectionID The String section id to search for the component id
     * @param   componentID The String component id to be removed.
     */
    public void removeComponent(EbiPortalContext context,
                                String sectionID,
                                String componentID)
              throws EboUnrecoverableSystemException, EboSecurityException
    {
       m_handler.removeComponent(context, sectionID, componentID);
       m_update = true;
    }

    /**
     * Method setContainerPageDescriptor. Sets the container page.
     * 
     * @return void
     * @param cpageXML String
     * @exception EboApplicationException Thrown if this object is read only, if the descriptor is invalid
     */
    public void setContainerPageDescriptor(String cpageXML)
    {
       if (!isReadOnly())
       {
          // The descriptor is parsed and applied before it is stored. XML that does not parse
          // therefore throws and is never saved.
          parseDescriptor(cpageXML);

          //this pattern assumes the portal is still linked to a user service element
          EbiGroupPreferenceInfo grpPrefElement =
             (EbiGroupPreferenceInfo)getMemento().getProperty("USERSERVICE_ELEMENT");
                 
          if (grpPrefElement != null)
             grpPrefElement.setPreferenceData(cpageXML);
          else
             getMemento().setProperty("Descriptor", cpageXML);
       }
       else
          throw new EboApplicationException
          (null, getRsrcBundleMgr(), g_bdlid, "4");

    }

  /**
   * Method getUserServiceElement gets the associated group preference element connected to the persistent store
   * @return EbiFrameworkElement
   */
  public EbiFrameworkElement getUserServiceElement()
  {
     // Reading the descriptor first flushes any pending changes into the user service element
     // before it is handed out.
     getContainerPageDescriptor(); //updates the contents of this.
     return super.getUserServiceElement();
  }

   /**
    * Method initialize.  This method initializes the new instance
    * of element after all the properties are initialized.
    * @return void
    */
    public void initialize(EbiElementMemento memento)
    {
      super.initialize(memento);
      // This call already goes through getContainerPageDescriptor, which can run before the
      // descriptor has been parsed in this method.
      EbiGroupPreferenceInfo grpPrefElement =(EbiGroupPreferenceInfo) getUserServiceElement();
      if (grpPrefElement != null)
      {
        if (getPageName() == null)
        {
           //element ids are structured as prefix.pagename;
           //pull out container name
           String pgID = grpPrefElement.getElementID();
           // Element ids look like prefix.pagename. Everything after the first dot is used, so
           // "p.a.b" gives the page name "a.b". An id with no dot leaves the name unset.
           int idx = pgID.indexOf(".");
           if (idx != -1)
              setPageName(pgID.substring(idx+1, pgID.length()));
        }
        // This throws if a UUID is already in the memento, because setContainerPageUUID accepts a
        // UUID only once.
        setContainerPageUUID(grpPrefElement.getElementUUID());
      }
      initializeDescriptor();
    }

  /**
   * Method getMemento.
   */
   public EbiElementMemento getMemento()
   {
     return super.getMemento();
   }

  /**
  * Method resetPageName(this method is used by clone)
  */
  public void resetPageName()
   {
      if (!isReadOnly())
         getMemento().setProperty("ContainerPageName", null);
      else
        throw new EboApplicationException
         (null, getRsrcBundleMgr(), g_bdlid, "4");
     return;
   }

  /**
    * Method setPortalIDInternally.  This method forcefully sets the Portal ID
    * (will overwrite current value).  This is for internal use only.
    * @param   portalID Unique ID of the portal
    * @return  void
    */
   public void setPortalIDInternally(String portalID)
   {
      getMemento().setProperty("PortalID", portalID);
   }

   //-------------------------- clone helpers 

  /**
    * Method resetContainerUUID.
    */
   public void resetContainerUUID()
      {
         getMemento().setProperty("ContainerPageUUID", null);
      }

  /**
   * clone an instance, the user data is not cloned
   * 
   * @return Object
   */
   public Object clone()
   {
       // The descriptor is flushed first so that the cloned memento carries up-to-date descriptor
       // data.
       getContainerPageDescriptor(); //force the caching of content
       EboContainerPageInfo newInfo = (EboContainerPageInfo)super.clone();
       // The memento is cloned so that the reset calls below do not clear this instance's
       // properties.
       newInfo.m_memento = (EbiElementMemento)((EboElementMemento)m_memento).clone();
       //blank sensitive info
       newInfo.resetReadOnly();
       newInfo.setLastModified();
       // A single space is used as the last-modified-by value, not null or an empty string.
       newInfo.setLastModifiedBy(" "); //sets to a single space

       //new values set to to null
       newInfo.resetPageName();
       newInfo.resetContainerUUID();
       //remove internal collection
       newInfo.resetContainerPage();
       //clear the layout ID
       newInfo.resetPortalLayoutID();

        //force re-initializiation
       newInfo.reinitialize();
       return newInfo;
   }

   /**
    * Method toString.
    */ 
   public String toString()
   {
       return new StringBuffer("Container Page Info").
                  append(" {").
                  append("containerPageUUID=").append(getElementUUID()).
                  append(", portalID=").append(getPortalID()).
                  append(", containerPageName=").append(getPageName()).
                  append(", displayName=").append(getDisplayName()).
                  append(", description=").append(getDescription()).
                  append(", layoutID=").append(getPortalLayoutID()).
                  append(", styleID=").append(getStyleID()).
                  append(", priority=").append(getPriority()).
                  append(", defaultPage=").append(getDefaultPageName()).
                  append(", isReadOnly=").append((isReadOnly())).
                  append(" }").
                  toString();
   }

 
  
  /**
   * Method cloneCopy.  This method will clone this container page info.
   * The properties that must be unique will be
   * reset in this cloned object.
   * @return EbiPageLayoutInfo with appropriate fields reset.
   */
   public EbiPageLayoutInfo cloneCopy()
   {
       return (EbiPageLayoutInfo)this.clone();
   }



   /**
    * Method cloneCopy. This will make a cloned object of this container page info
    * but will associate
    * this portal id with the clone.
    * @return EbiPageLayoutInfo with appropriate fields reset and portal id added.
    */
   public EbiPageLayoutInfo cloneCopy(String portalID)
   {
       EboContainerPageInfo newInfo =(EboContainerPageInfo)this.clone();
       // This overwrites the portal id with no read-only or already-set check, unlike setPortalID.
       newInfo.setPortalIDInternally(portalID);
       return newInfo;
   }


   /**
    * Method reinitialize.Must always be called when the underlying descriptor for container page
    * has changed.
    */
    private void reinitialize()
    {

       try{
          m_handler = EboFactory.getPageLayoutHandler();
       }
       catch(EboFactoryException fe)
       {
         throw new EboRuntimeException(fe, "");
       }
       m_handler.setAssociatePageInfoElement(this); //set up callback for updates
       //re-script the selected contents
       initializeDescriptor();
   }


   /**
    * Method constructDescriptor.This will create descriptor by dumping out the information
    * currently stored in the memento of this instance.
    * @return String
    */
   private String constructDescriptor()
   {
       Document doc = getContainerPage();

       // The root element is appended to the cached document. If that document already has a root,
       // the DOM will refuse a second one, so this is only reached when no descriptor text exists.
       Node root = doc.createElement("portal-container-page");
       doc.appendChild(root);
       //put on properties from base
       String sVal = getPortalLayoutID();
       if ((sVal !=  null))
          createChildNode(doc, root, "layout-id", sVal);

       sVal = getStyleID();
       if (sVal != null)
        createChildNode(doc, root, "style-id", sVal);

       int intVal = getPriority();
       // Priority is always written, and -1 is written when no priority is stored.
       createChildNode(doc, root, "priority", intVal+"");

       sVal = getDefaultPageName();
       if (sVal != null)
         createChildNode(doc, root, "default-page", sVal);

       sVal = getDisplayName();
       if (sVal != null)
           createChildNode(doc, root, "display-name", sVal);

       sVal = getDescription();
       if (sVal != null)
            createChildNode(doc, root, "description", sVal);

       //get selected components
       String[] secIDs = m_handler.getSectionIDs();
       // The selected-components node is attached only when the handler reports at least one
       // section.
       if ((secIDs != null) && (secIDs.length > 0))
       {
           Node selectedCompNode = m_handler.getSelectedComponentsNode();
           root.appendChild(selectedCompNode);
       }

       //set dom
       getMemento().setProperty("ContainerPage", doc);
       String xml = EboXmlHelper.getXMLStringFromDocument(doc);
       EbiGroupPreferenceInfo grpPrefElement =
           (EbiGroupPreferenceInfo)getMemento().getProperty("USERSERVICE_ELEMENT");
           if (grpPrefElement != null)
                   grpPrefElement.setPreferenceData(xml);
          else
                  getMemento().setProperty("Descriptor", xml);

       return xml;
   }

   /**
    * Method updateDescriptor updates the current descriptor by first checking
    * for the presence of all items represented in the current data.
    * The base properties found in the descriptor are updated and the missing
    * ones are appended.  If there is no selected components node, it is appended.
    * @return String
    */
   private String updateDescriptor()
   {
      boolean hasSectionInfo = false;
      boolean hasLayoutID = false;
      boolean hasDisplayName = false;
      boolean hasStyleID = false;
      boolean hasPriority = false;
      boolean hasDefaultPage = false;
      boolean hasDescription = false;
       Document doc = getContainerPage();
       if (doc == null)
           return null;
       // This assumes the first child of the document is the portal-container-page element. A
       // leading comment or processing instruction would make this point at the wrong node.
       Node portalNode = doc.getFirstChild();
       NodeList elements = portalNode.getChildNodes();
       if ((elements == null) || (elements.getLength() == 0))
           return null;

       //since we cannot assume any particular order
       for (int i = 0; i < elements.getLength(); i++)
       {
          Node element = elements.item(i);
          String nodename = element.getNodeName();
          if (nodename.equalsIgnoreCase("layout-id"))
          {
              // layout-id is refreshed here and appended below when missing.
              modifyTextNode(element, getPortalLayoutID());
              hasLayoutID = true;
          }
          else if (nodename.equalsIgnoreCase("style-id"))
          {
              modifyTextNode(element, getStyleID());
              hasStyleID = true;
          }
          else if (nodename.equalsIgnoreCase("priority"))
          {
              modifyTextNode(element, getPriority()+"");
              hasPriority = true;
          }
          else if (nodename.equalsIgnoreCase("default-page"))
          {
              modifyTextNode(element, getDefaultPageName());
              hasDefaultPage = true;
          }
          else if (nodename.equalsIgnoreCase("display-name"))
          {
              modifyTextNode(element, getDisplayName());
              hasDisplayName = true;
          }
          else if (nodename.equalsIgnoreCase("description"))
          {
              modifyTextNode(element, getDescription());
              hasDescription = true;
          }
          else if (nodename.equalsIgnoreCase("selected-components"))
          {
             hasSectionInfo = true;
          }
       }//end for

       //now ensure that particular items were created
       if (!hasLayoutID)
       {
           String val = getPortalLayoutID();
           if (val != null)
               createChildNode(doc, portalNode, "layout-id", val);
       }
       if (!hasStyleID)
       {
           String val = getStyleID();
           if (val != null)
               createChildNode(doc, portalNode, "style-id", val);
       }
      if (!hasPriority)
       {
               int val = getPriority();
               createChildNode(doc, portalNode, "priority", val+"");
       }
       if (!hasDefaultPage)
       {
           String val = getDefaultPageName();
           if (val != null)
               createChildNode(doc, portalNode, "default-page", val);
       }
       if (!hasDisplayName)
       {
           String val = getDisplayName();
           if (val != null)
               createChildNode(doc, portalNode, "display-name", val);
       }
       if (!hasDescription)
       {
           String val = getDescription();
           if (val != null)
               createChildNode(doc, portalNode, "description", val);
       }


        //there were no components
        String[] secIDs = m_handler.getSectionIDs();
        // The selected-components node is appended only when sections exist and the document did
        // not already carry one. An existing node is left as is, which relies on the handler
        // having edited it in the same DOM.
        if ((secIDs != null) && (secIDs.length > 0) && !hasSectionInfo)
        {
            Node selectedCompNode = m_handler.getSelectedComponentsNode();
            portalNode.appendChild(selectedCompNode);
        }

       //set dom
       String xml = EboXmlHelper.getXMLStringFromDocument(doc);
       EbiGroupPreferenceInfo grpPrefElement =
           (EbiGroupPreferenceInfo)getMemento().getProperty("USERSERVICE_ELEMENT");
       if (grpPrefElement != null)
                   grpPrefElement.setPreferenceData(xml);
          else
                  getMemento().setProperty("Descriptor", xml);
       return xml;
   }

   /**
    *Method modifyTextNode takes a node and replaces its value.
    * @param node The Node whose value needs to change.
    * @param newVal The String value to set.
    */
   private void modifyTextNode(Node node, String newVal)
   {
     // This assumes the first child is the text node. If it is not, that node's value is replaced
     // and no new text is added.
     Node textNode = node.getFirstChild();
     if (textNode != null)
         textNode.setNodeValue(newVal);
     else
       {
           Document oDoc = node.getOwnerDocument();
           textNode = oDoc.createTextNode(newVal);
           node.appendChild(textNode);
       }
   }

   /**
    * Method createChildNode
    * @param doc The document which will act as the owner document for new nodes.
    * @param parent The parent node to which the new node will be appended.
    * @param nodeName The String tag name of the new node.
    * @param value The String value for the new node.
    */
   private void createChildNode(Document doc,
            Node parent, String nodeName, String value)
   {
      Node newNode = doc.createElement(nodeName);
      Node textNode = doc.createTextNode(value);
      newNode.appendChild(textNode);
      parent.appendChild(newNode);
    }

    /**
     * Method initializeDescriptor is called to set the
     * properties based on the current descriptor.
     * @return void
     */
    public void initializeDescriptor()
    {
      String descriptor = getContainerPageDescriptor();
      if (descriptor == null)
          return;
      parseDescriptor(descriptor);
    }

   /**
    * Method parseDescriptor. Parses the specified descriptor, sets the properties
    * found in it and initializes the layout handler with it.
    * If the descriptor cannot be parsed, a runtime exception will be thrown.
    */
   private void parseDescriptor(String xml)
    {
       Document doc = null;
       try{
        doc = EboXmlUtil
            .createDocument(xml);
       }
       catch (ParserConfigurationException pe)
       {
          pe.printStackTrace();
          throw
           new EboRuntimeException(pe, getRsrcBundleMgr(), g_bdlid,
             "31", null, null);
       }
       catch (SAXException se)
        {
           se.printStackTrace();
           throw
              new EboRuntimeException(se, getRsrcBundleMgr(), g_bdlid,
                "31", null, null);
       }
       catch (IOException ioe)
       {
         ioe.printStackTrace();
         throw
           new EboRuntimeException(ioe, getRsrcBundleMgr(), g_bdlid,
            "31", null, null);
       }
       parseDescriptorDoc(doc);
       // The handler gets the whole document after the properties are set, so it sees this
       // element's layout id when it builds its sections.
       m_handler.initialize(doc); //will decide on exceptions

   }

   /**
    * Method parseDescriptorDoc.
    */
   private void parseDescriptorDoc(Document doc)
    {

       if (doc == null)
           throw
             new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
               "32");


         //get container page node
         NodeList lays = doc.getElementsByTagName("portal-container-page");
         // Only the first portal-container-page element is used, and any later ones are ignored. A
         // document without one is rejected.
         if ((lays == null) || (lays.getLength() <= 0))
            throw
             new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
               "32");

         Node layoutNode  = lays.item(0);
         setContainerPageInfo(layoutNode);
          // The parsed document replaces the cached container page. From here on, updateDescriptor
          // edits this same DOM in place.
          getMemento().setProperty("ContainerPage", doc);

   }

    /**
     * Method setContainerPageInfo.
     */
    private void setContainerPageInfo(Node rootNode)
    {

         // A root element with no children at all is treated as an unparseable descriptor.
         // Children with unknown names, including whitespace text nodes and selected-components,
         // are skipped by the loop below.
         NodeList elements = rootNode.getChildNodes();
         if ((elements == null) || (elements.getLength() == 0))
          throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
             "31");

         int length = elements.getLength();
         for (int i = 0; i < length; i++)
         {
             Node childNode = elements.item(i);
             String name = childNode.getNodeName();
             if (name.equalsIgnoreCase("layout-id"))
             {
                 // The layout id of an earlier descriptor is cleared first, so the public setter,
                 // which sets a layout id only once, takes this one; an empty value or a read-only
                 // element throws.
                 resetPortalLayoutID();
                 setPortalLayoutID(EboXmlHelper.getElementValue(childNode));
             }
             else if (name.equalsIgnoreCase("style-id"))
             {
                 // An empty style-id element throws here, because setStyleID rejects null or empty
                 // values.
                 setStyleID(EboXmlHelper.getElementValue(childNode));
             }
                                else if (name.equalsIgnoreCase("priority"))
                        {
                          // Priority is read from the descriptor as text and parsed here, so a
                          // non-numeric value throws NumberFormatException out of parsing.
                          // setPriority also marks the element for update, so every successful
                          // parse leaves m_update true.
                          setPriority(Integer.parseInt
                              (EboXmlHelper.getElementValue(childNode)));
                        }
             else if (name.equalsIgnoreCase("default-page"))
             {
                 setDefaultPageName(EboXmlHelper.getElementValue(childNode));
             }
             else if (name.equalsIgnoreCase("display-name"))
             {
                 setDisplayName(EboXmlHelper.getElementValue(childNode));
             }
             else if (name.equalsIgnoreCase("description"))
             {
                setDescription(EboXmlHelper.getElementValue(childNode));
             }
         } //end for

     }


   /**
     * Method getPriority.  Returns the priority attribute for this container page.
     * @return int The int priority, -1 if the priority is not set.
     */
   public int getPriority()
   {
      int pri = -1;

      if (m_memento != null)
      {
        String sVal = (String) m_memento.getProperty("priority");
        // The stored text is parsed on every call, and a missing value gives -1.
        if (sVal != null)
          pri = Integer.parseInt(sVal);
      }
      return pri;
  }


   /**
     * Method setPriority. Sets the priority attribute of this container page.
     * @return void
     * @param pri The int priority, -1 if the priority is not set.
     */
    public void setPriority(int pri)
   {
      // Priority is stored as decimal text, for example 5 is stored as "5". It is written with no
      // read-only check.
      getMemento().setProperty("priority", pri + "");
      m_update = true;
   }

    protected void dp(String str)
    {
        System.out.println("-----EboContainerPageInfo"+str);
    }


    /**
     * constructor
     */
    public EboContainerPageInfo()
    {
        super("com.syrorio.portal.api.EbiContainerPageInfo");
        initializeHandler();

    }

}
