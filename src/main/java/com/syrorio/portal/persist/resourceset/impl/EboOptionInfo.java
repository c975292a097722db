/*
 * Holds one portal option read from a memento. Plain values such as the ID, link, link target,
 * order and show-by-default flag come straight from memento properties. The DESCRIPTOR property is
 * parsed once, as XML, into per-locale maps for images, display names, descriptions, tool-tips and
 * texts, and into a list of hide states. initialize must run before the localized getters are
 * used, because only initializeDescriptor fills those maps. Options sort by their cached order
 * value, and a clone gets its own memento and is reset to writable.
 */
package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalLocaleHelper;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents an option defined by portal admin as a Java POJO.
 * 
 */
public class EboOptionInfo extends EboRsElement implements EbiOptionInfo,
      Comparable {

   /**
    * Resource bundle ID for the exception raised when the descriptor cannot be read.
    */
   private static final String m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

   /**
    * Image values keyed first by the image element's event attribute and then by its xml:lang
    * value, or by "default" when the element has no xml:lang; null when there is no descriptor or
    * no image node list.
    */
   private HashMap m_images = null;

   /**
    * This map and the next three are locale maps filled by EboPortalLocaleHelper.populateLocaleMap
    * and read back through getLocalizedValue; each stays null when the descriptor has no node list
    * for its element.
    */
   private HashMap m_displayNames = null;

   private HashMap m_descriptions = null;

   private HashMap m_texts = null;

   private HashMap m_tooltips = null;

   /**
    * Text of each hide-states/state element in document order; null when there is no descriptor or
    * no such node list.
    */
   private String[] m_hideStates = null;

   /** Sort Order part of getPortalOptions() */

   private int m_order = -5201973;

   /**
    * Orders options by ascending getOrder, so sorting puts lower order values first; rhs must be
    * an EboOptionInfo, or the cast throws ClassCastException. Example: orders 3 and 10 give 3 - 10
    * = -7, so this option sorts first.
    */
   public int compareTo(Object rhs)
   {
      EboOptionInfo lhs = this;
      return lhs.getOrder() - ((EboOptionInfo) rhs).getOrder();
   }

   public int getOrder()
   {

      // -5201973 marks the order as not yet computed. The first call with a memento replaces it,
      // and later calls return the cached value; with no memento the marker stays and is returned.
      if (m_order == -5201973)
      {
         // determine m_order
         if (m_memento != null)
         {
            String tmp = (String) m_memento.getProperty("order");
            if (tmp != null)
            {
               // A non-numeric order property makes the Integer constructor throw
               // NumberFormatException out of this getter, and no value is cached.
               m_order = (new Integer(tmp)).intValue();
            }
            else
            {
               // Options without an order property get -1000, which places them before any option
               // with a larger order, for example before order 0.
               m_order = -1000;
            } // if

         } // if

      } // if

      return m_order;

   } // getOrder

   public boolean showByDefault(EbiPortalContext context)
   {
      if (m_memento != null)
      {
         // Only a value equal to "true", in any letter case, shows the option; a missing property
         // or a missing memento both give false.
         String value = (String) m_memento.getProperty("show-by-default");
         if (value == null)
            return false;
         else
            return value.equalsIgnoreCase("TRUE");
      }
      return false;
   }

   /**
    * @param aPortalOptionInfoMemento
    * @return void
    */
   public void initialize(EbiElementMemento aPortalOptionInfoMemento) {
      // super.initialize must come first, because it stores the memento that initializeDescriptor
      // reads the DESCRIPTOR property from.
      super.initialize(aPortalOptionInfoMemento);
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
   public String getOptionID() {
      if (m_memento != null)
         return (String) m_memento.getProperty("OPTIONID");
      else
         return null;
   }

   /**
    * @return String
    */
   public String getOptionDisplayName(EbiPortalContext aContext) {
      // Leaves the choice of locale to EboPortalLocaleHelper, passing the display-name map built
      // in initializeDescriptor; that map is null when the descriptor had no display-name node
      // list.
      return EboPortalLocaleHelper.getLocalizedValue(aContext, m_displayNames);
   }

   /**
    * @return String
    */
   public String getOptionDescription(EbiPortalContext aContext) {
      return EboPortalLocaleHelper.getLocalizedValue(aContext, m_descriptions);
   }

   /**
    * @param aContext
    * @param replaceKeywords
    *           true if contents of ${...} should be replaced.
    * 
    * @return String
    */
   public String getOptionLink(EbiPortalContext aContext,
         boolean replaceKeywords) {
      if (m_memento != null) {
         // With replaceKeywords set, the raw link goes through keyword replacement of ${...}
         // placeholders for this context; otherwise it is returned as stored.
         if (replaceKeywords)
            return EboPortalUrlHelper.replaceAllKeywordStrings(aContext,
                  (String) m_memento.getProperty("link"), true);
         else
            return (String) m_memento.getProperty("link");
      } else
         return null;
   }

   /**
    * @return String
    */
   public String getOptionLinkTarget(EbiPortalContext aContext) {
      if (m_memento != null)
         return (String) m_memento.getProperty("link-target");
      else
         return null;
   }

   /**
    * @return String
    */
   public String getOptionToolTip(EbiPortalContext aContext) {
      return EboPortalLocaleHelper.getLocalizedValue(aContext, m_tooltips);
   }

   /**
    * @return String
    */
   public String getOptionText(EbiPortalContext aContext) {
      return EboPortalLocaleHelper.getLocalizedValue(aContext, m_texts);
   }

   /**
    * @return String
    */
   public String getOptionImageValue(EbiPortalContext aContext,
         String aImageName, boolean replaceKeywords) {
      // m_images is only created when the descriptor has image nodes. An unknown image name or an
      // option without images gives null.
      if (m_images == null)
         return null;
      HashMap imageHashMap = (HashMap) m_images.get(aImageName);
      if (imageHashMap == null)
         return null;

      // With a context, the lookup tries language_country, then the language alone, then
      // "default". For example, a locale of fr_CA tries "fr_CA", then "fr", then "default", and
      // gives null if none of them exists.
      if (aContext != null) {
         // The portal context must also be an EbiContext, since the locale is read only through
         // that interface; otherwise the cast throws ClassCastException.
         EbiContext ebiContext = (EbiContext) aContext;

         String returnString = null;
         if (imageHashMap.get(ebiContext.getLocale().getLanguage() + "_"
               + ebiContext.getLocale().getCountry()) != null)
         {
            returnString = (String) imageHashMap.get(ebiContext.getLocale()
                  .getLanguage()
                  + "_" + ebiContext.getLocale().getCountry());
         }
         else if (imageHashMap.get(ebiContext.getLocale().getLanguage()) != null)
         {
            returnString = (String) imageHashMap.get(ebiContext.getLocale()
                  .getLanguage());
         }
         else
         {
            returnString = (String) imageHashMap.get("default");
         }
         // Keyword replacement happens only on this context path; the fallback without a context
         // returns the default value unchanged.
         if (replaceKeywords)
         {
            return EboPortalUrlHelper.replaceAllKeywordStrings(aContext,
                  returnString);
         }

         return returnString;
      } // if

      // Without a context no locale is known, so only the "default" entry is used.
      return (String) imageHashMap.get("default");
   };

   /**
    * @return String[] option hide states defined in the descriptor file.
    *         Presence of a state means that the option has to be hidden when
    *         state is being included in-progress page state.
    */
   public String[] getOptionHideStates(EbiPortalContext aContext) {
      // Returns the held array itself, or null when the descriptor gave no hide-states node list.
      return m_hideStates;

   }

   /**
    * @return String[]
    */
   public String[] getOptionImageNames(EbiPortalContext aContext) {
      String[] returnArray = null;
      ArrayList imageList = new ArrayList();
      // The key order follows HashMap iteration, not the order of the image elements in the
      // descriptor.
      if (m_images != null) {
         Set imageSet = m_images.keySet();
         Iterator iterator = imageSet.iterator();
         while (iterator.hasNext()) {
            imageList.add((String) iterator.next());
         } // while
         // An empty image map gives null rather than an empty array, the same result as having no
         // images.
         if (imageList.size() > 0)
            returnArray = (String[]) imageList.toArray(new String[imageList
                  .size()]);
      } else

         returnArray = null;
      return returnArray;

   }

   /**
    * @return String
    */
   public String getOptionDescriptor() {
      if (m_memento != null)
         return (String) m_memento.getProperty("DESCRIPTOR");
      else
         return null;
   }

   /**
    * @return com.syrorio.fw.api.EbiFrameworkElement
    */
   public Object clone() {
      // The copy receives a separate memento from the memento's own clone and is reset to
      // writable; the memento must be a non-null EboElementMemento, or the cast or the clone call
      // fails.
      EboOptionInfo cloneInfo = (EboOptionInfo) super.clone();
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
      stringBuffer.append("Portal Option {");
      stringBuffer.append("option ID=").append(getOptionID());
      stringBuffer.append(", isReadOnly=").append(isReadOnly());
      stringBuffer.append(" }");
      return stringBuffer.toString();
   }

   /**
    * Initializes the descriptor data stored in the contents of the descriptor
    * file
    */
   private void initializeDescriptor() {
      try {
         // Nothing is parsed when the memento has no DESCRIPTOR property, and then every
         // descriptor-derived field stays null.
         String optionDescriptor = getOptionDescriptor();
         if (optionDescriptor != null) {
            Document optionDocument = EboXmlHelper
                  .getDocumentFromString(optionDescriptor);

            // Collect the images, keyed by event and then by language
            NodeList imagesNodeList = EboXmlHelper.getSelectedNodes(
                  optionDocument.getDocumentElement(),
                  "/portal-option/images/image");

            // A non-null list creates m_images even when the list has no items;
            // getOptionImageNames then reports null.
            if (imagesNodeList != null) {
               // Initialize the m_images HashMap
               m_images = new HashMap();

               HashMap imageMap = null;

               for (int i = 0; i < imagesNodeList.getLength(); i++) {
                  // Every image element needs an event attribute. Without it, getNamedItem returns
                  // null, and the resulting NullPointerException surfaces through the catch below
                  // as an EboApplicationException.
                  String event = imagesNodeList.item(i).getAttributes()
                        .getNamedItem("event").getNodeValue();
                  Node langNode = imagesNodeList.item(i).getAttributes()
                        .getNamedItem("xml:lang");
                  String eventText = EboXmlHelper.getElementValue(imagesNodeList
                        .item(i));

                  // Elements with the same event share one inner map, so the images for several
                  // languages of one event are grouped, and a repeated event and language pair
                  // keeps the last value. Example: two image elements with event "hover", one with
                  // xml:lang "de" and one without, give {"hover": {"de": ..., "default": ...}}.
                  imageMap = (HashMap) m_images.get(event);
                  if (imageMap == null)
                     imageMap = new HashMap(11);
                  if (langNode == null)
                     imageMap.put("default", eventText);
                  else
                     imageMap.put(langNode.getNodeValue(), eventText);

                  m_images.put(event, imageMap);
               } // for i

            } // if

            // Collect the states in which the option is hidden
            NodeList hideStatesNodeList = EboXmlHelper.getSelectedNodes(
                  optionDocument.getDocumentElement(),
                  "/portal-option/hide-states/state");
            if (hideStatesNodeList != null) {
               ArrayList helpArray = new ArrayList();
               for (int i = 0; i < hideStatesNodeList.getLength(); i++) {
                  helpArray.add(EboXmlHelper.getElementValue(hideStatesNodeList
                        .item(i)));
               }
               if (helpArray != null) {
                  // The target array is sized exactly, so toArray fills it in place in document
                  // order.
                  m_hideStates = new String[helpArray.size()];
                  m_hideStates = (String[]) helpArray.toArray(m_hideStates);
               } else {
                  m_hideStates = new String[0];
               }
            } // if m_hideStates

            NodeList nodeList = EboXmlHelper.getSelectedNodes(optionDocument
                  .getDocumentElement(), "/portal-option/display-name");
            if (nodeList != null) {
               // Each locale map is created only when its node list is non-null, so the getters
               // for absent elements pass a null map to the locale helper.
               m_displayNames = new HashMap(nodeList.getLength());
               EboPortalLocaleHelper.populateLocaleMap(nodeList, m_displayNames);
            }

            nodeList = EboXmlHelper.getSelectedNodes(optionDocument
                  .getDocumentElement(), "/portal-option/description");
            if (nodeList != null) {
               m_descriptions = new HashMap(nodeList.getLength());
               EboPortalLocaleHelper.populateLocaleMap(nodeList, m_descriptions);
            }

            nodeList = EboXmlHelper.getSelectedNodes(optionDocument
                  .getDocumentElement(), "/portal-option/tool-tip");
            if (nodeList != null) {
               m_tooltips = new HashMap(nodeList.getLength());
               EboPortalLocaleHelper.populateLocaleMap(nodeList, m_tooltips);
            }

            nodeList = EboXmlHelper.getSelectedNodes(optionDocument
                  .getDocumentElement(), "/portal-option/text");
            if (nodeList != null) {
               m_texts = new HashMap(nodeList.getLength());
               EboPortalLocaleHelper.populateLocaleMap(nodeList, m_texts);
            }
         } // if
      } catch (Exception e) {
         // Any failure while parsing or reading the descriptor, runtime exceptions included, is
         // wrapped in an EboApplicationException with message key "47", so initialize fails as a
         // whole.
         throw new EboApplicationException(e, getRsrcBundleMgr(), m_bdlid, "47",
               null);
      }
   }

   /**
    * Creates an option element of type EbiOptionInfo.
    */
   public EboOptionInfo()
   {
      // Passes the interface name to the base element as the element type string.
      super("com.syrorio.portal.api.EbiOptionInfo");
   } // EboOptionInfo

   @Override
   public String getElementUUID() {
      // The option ID, which is the primary key in EboOptionInfoMeta, serves as this element's
      // UUID.
      return getOptionID();
   }

}
