/*
 * Holds one portal page read from a memento. Simple attributes such as ID, description, mime type,
 * style, display name and file name come directly from memento properties. The DESCRIPTOR property
 * is parsed once during initialize into arrays of run roles and categories, using only the root's
 * direct children named run-role-map or categories and their role-name and category children. The
 * role and category getters return null rather than empty arrays, so callers must check for null.
 */
package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPageInfo;
import com.syrorio.portal.core.EboPortalPID;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents page information.
 *
 */
public class EboPageInfo
   extends EboRsElement
   implements EbiPageInfo {

   private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

   private static final String g_xml_header = "<?xml version=\"1.0\"?>";

   /**
    * Element names matched in any letter case against descriptor nodes in initializeDescriptor and
    * the two setters.
    */
   private static final String PAGE_RUN_ROLE_MAP = "run-role-map";
   private static final String PAGE_ROLE_NAME = "role-name";
   
   private static final String PAGE_CATEGORIES = "categories";
   private static final String PAGE_CATEGORY = "category";

   /**
    * Role names from run-role-map; null when none were found, never an empty array.
    */
   private String[] m_runRoles;
   /**
    * Category names in document order; null when none were found, so a non-null array always has
    * at least one entry.
    */
   private String[] m_categories;
   private EboPortalPID m_pid;

   /**
    * @param aPortalPageInfoMemento
    * @return void
    */
   public void initialize(EbiElementMemento aPortalPageInfoMemento) {
      // super.initialize must store the memento before initializeDescriptor reads DESCRIPTOR from
      // it.
      super.initialize(aPortalPageInfoMemento);
      initializeDescriptor();
   }

   /**
    * @return com.syrorio.fw.persist.api.EbiElementMemento
    */
   public EbiElementMemento getMemento() {
      return super.getMemento();
   }

   /**
    * @return String
    */
   public String getPageID() {
      if (m_memento != null)
         return (String) m_memento.getProperty("PAGEID");
      else
         return null;
   }

   /**
    * @return String
    */
   public String getPageDescription() {
      if (m_memento != null)
         return (String) m_memento.getProperty("description");
      else
         return null;
   }

   /**
    * @return String
    */
   public String getPageMimeType() {
      if (m_memento != null)
         return (String) m_memento.getProperty("mime-type");
      else
         return null;
   }

   /**
    * @return String
    */
   public String getPageStyleID() {
      if (m_memento != null)
         return (String) m_memento.getProperty("style-name");
      else
         return null;
   }

   /**
    * @return String
    */
   public String getPageDisplayName() {
      if (m_memento != null)
         return (String) m_memento.getProperty("display-name");
      else
         return null;
   }


   /**
    * @return String - the first of the page categories
    */
   public String getPageCategory() {

      // Example: categories "news" and "sports" give "news". setCategories never stores an empty
      // array, so here the check effectively guards the null case.
      if(m_categories != null && m_categories.length>=1)
      {
        return m_categories[0];
      }
      else
      {
    	  return null;
      }
   }

   /**
    * @return String array of page categories belong to this portal page.
    */
   public String[] getPageCategories() {
	   if(m_categories != null && m_categories.length>=1)
	   {
	     // Returns the held array itself rather than a copy.
	     return m_categories;
	   }
	   else
	   {
	     return null;
	   }
   }

   /**
    * @return boolean - always false
    */
   public boolean isFlushImmediatly() {
       // Answers false whatever the flush-immediately property holds.
       return false;
   }

   private boolean isFlushImmediately()
   {
       if (m_memento != null) {
           String tmpVal = (String) m_memento
                   .getProperty("flush-immediately");
           if (tmpVal == null)
               return false;
           // true only when the property equals "true" in any letter case; any other value, or a
           // missing memento, gives false.
           if (tmpVal.equalsIgnoreCase("true"))
               return true;
       }
       return false;
   }
   /**
    * Method getPageLookupName.
    * @return String
    */
   public String getPageLookupName() {
	   if (m_memento != null)
		   return (String) m_memento.getProperty("file-name");
	   else
		   return null;

   }

   /**
    * @return com.syrorio.fw.api.EbiFrameworkElement
    */
   public Object clone() {
      // The copy gets a separate memento from the memento's own clone and is reset to writable;
      // the memento must be a non-null EboElementMemento, or the cast or the clone call fails.
      EboPageInfo cloneInfo = (EboPageInfo) super.clone();
      cloneInfo.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento)
            .clone();
      cloneInfo.resetReadOnly();
      return cloneInfo;
   }

   /**
    * @return String
    */
   public String toString() {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append("Portal Page {");
      stringBuffer.append("page ID=").append(getPageID());
      stringBuffer.append(", category=").append(getPageCategory());
      stringBuffer.append(", page mimetype=").append(getPageMimeType());
      stringBuffer.append(", description=").append(getPageDescription());
      stringBuffer.append(", pageStyle ID=").append(getPageStyleID());
      stringBuffer.append(", page Displayname=").append(getPageDisplayName());      
      stringBuffer.append(", isReadOnly=").append(isReadOnly());
      stringBuffer.append(" }");
      return stringBuffer.toString();
   }

   /**
    * Initializes the descriptor data stored in the contents of the descriptor
    * file
    */
   private void initializeDescriptor() {
      Document pageDescriptor = null;
      String tmp = getPageDescriptor();
      // A page without a descriptor keeps null roles and categories and raises no error.
      if (tmp == null)
         return;
      try {
         // Each parse failure is printed and rethrown as an EboRuntimeException with message key
         // "21", which aborts initialize.
         pageDescriptor = EboXmlHelper.getDocumentFromString(tmp);
      } catch (SAXException e) {
         e.printStackTrace();
         throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "21",
               null,
               null);
      } catch (ParserConfigurationException e) {
         e.printStackTrace();
         throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "21",
               null,
               null);
      } catch (IOException e) {
         e.printStackTrace();
         throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "21",
               null,
               null);
      }

      // The root must exist and have at least one child node; otherwise an EboApplicationException
      // with key "45" is thrown.
      Node node = pageDescriptor.getDocumentElement();
      if (node == null)
         throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
               "45");

      NodeList tmpNode, childNode = node.getChildNodes();
      if ((childNode == null) || (childNode.getLength() <= 0))
         throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
               "45");

      // Only the root's direct children are examined, and a later run-role-map or categories
      // element replaces the roles or categories set by an earlier one.
      for (int index = 0; index < childNode.getLength(); index++) {
         tmpNode = childNode.item(index).getChildNodes();
         String rawname = childNode.item(index).getNodeName();

         if (rawname.equalsIgnoreCase(PAGE_RUN_ROLE_MAP)) {
            // getChildNodes also counts whitespace text, so an element holding only whitespace
            // still reaches the setter, which then finds no matching child and stores null.
            if ((tmpNode != null) && (tmpNode.getLength() > 0))
               setRunRoles(childNode.item(index));
         } else
             if (rawname.equalsIgnoreCase(this.PAGE_CATEGORIES)){
                 if ((tmpNode != null) && (tmpNode.getLength() > 0))
                    setCategories(childNode.item(index));
            }

      } //for

   }

   protected String getPageDescriptor() {
      if (m_memento != null)
         return (String) m_memento.getProperty("DESCRIPTOR");
      else
         return null;
   }

   /**
    * @return String array of run roles of this page, or null if there are none
    */
   public String[] getPageRunRoles() {
	   // Matches setRunRoles, which already stores null for an empty list.
	   if (m_runRoles != null && m_runRoles.length > 0)
		   return m_runRoles;

	   return null;
   }

   /**
    * Set the run role.
    */
   private void setRunRoles(Node runRoleMap) {
	   ArrayList runRoleList = new ArrayList();

	   NodeList childNodes = runRoleMap.getChildNodes();
	   // Only children named role-name, in any letter case, count; text nodes and other elements
	   // are skipped. Example: two role-name children holding "admin" and "guest" give ["admin",
	   // "guest"].
	   for (int i =0; i < childNodes.getLength(); i++)
	   {
		   Node aNode = childNodes.item(i);
		   if (aNode.getNodeName().equalsIgnoreCase(PAGE_ROLE_NAME))
			   runRoleList.add(EboXmlHelper.getElementValue(aNode));
	   }
	   if (runRoleList.size() > 0)
	   {
		   m_runRoles = new String[runRoleList.size()];
		   m_runRoles = (String[])runRoleList.toArray(m_runRoles);
	   } else
		   m_runRoles = null;
   }

   
   private void setCategories(Node pageCategories) {
       ArrayList catList = new ArrayList();

       NodeList childNodes = pageCategories.getChildNodes();
       // Filters the same way as setRunRoles, but keeps category children.
       for (int i =0; i < childNodes.getLength(); i++)
       {
           Node aNode = childNodes.item(i);
           if (aNode.getNodeName().equalsIgnoreCase(this.PAGE_CATEGORY))
               catList.add(EboXmlHelper.getElementValue(aNode));
       }
       if (catList.size() > 0)
       {
           m_categories = new String[catList.size()];
           m_categories = (String[])catList.toArray(m_categories);
       } else
           m_categories = null;
   }


   /**
    * Method getElementUUID.
    * @return String
    */
   public String getElementUUID() {
      // The page ID, which is the primary key in EboPageInfoMeta, serves as the element UUID.
      return getPageID();
   }

   /**
    * Creates a page element of type EbiPageInfo.
    */
   public EboPageInfo()
   {
      super("com.syrorio.portal.api.EbiPageInfo");
   } // EboPageInfo

}
