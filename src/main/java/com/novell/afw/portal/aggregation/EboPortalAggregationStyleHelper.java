package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortletInfoBean;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletStyle;
import com.novell.afw.portlet.api.EbiPortletUserAgent;
import com.novell.afw.util.EboURIResolver;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This utility class provides methods that aid in the parsing and use of both
 * CSS and XSL style sheets used by portlets
 * 
 */
public final class EboPortalAggregationStyleHelper
{
   /**
    * The log of this class.
    */
   private static final EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
   
   /** The bundle identifier */

   private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;

   /**
    * Private Constructor otherwise javadoc complains about no javadoc on public constructor.
    */
   private EboPortalAggregationStyleHelper(){}
   
   /**
    * See if we can find this style in the cache and return it if so.
    * 
    * @param context The portal context
    * @param key The key into the cache
    * @return The object in the cache or null if not there
    */ 
   public static URL getStyleSheetURLfromCache(EbiPortalContext context, String key)
   {
      if (key != null)
      {
         EbiCacheHolder cacheHolder = EboPortalResourceHelper.getStyleURLCachHolder(context);
         if (cacheHolder != null)
         {
            return(URL)cacheHolder.getObjectInCache(key);
         }
      }
      return null;
   }
   
   /**
    * Put this style sheet in the cache
    * 
    * @param context The portal context
    * @param key The key into the cache
    * @param resourceURL the styleSheet referenced by URL
    */
   public static void setStyleSheetURLInCache(EbiPortalContext context, String key, URL resourceURL)
   {
      if (resourceURL != null)
      {
         EbiCacheHolder cacheHolder = EboPortalResourceHelper.getStyleURLCachHolder(context);
         if (cacheHolder != null)
         {
            cacheHolder.putObjectInCache(key, resourceURL);
         }
      }
      return;
   }
   
   /*
    * Split the file in three parts, path, name, and extension. 
    * 
    * @param url The XSL or CSS URL that is referenced
    * @return the array where item 0 contains the local path, item 1 the file name and item 2 the extension
    */
   public static String[] splitURL(String url)
   {
      String[]urlParts = null;
      urlParts = new String[3];
      // Only the last '/' and the last '.' count, so a dot in a directory name is ignored when it
      // comes before the final '/'.
      int pathIndex = url.lastIndexOf('/');
      int extensionIndex = url.lastIndexOf('.');
      
      // both path and extension
      if ((pathIndex>0) && (extensionIndex>0) && (extensionIndex>pathIndex))
      {
         urlParts[0] = url.substring(0, pathIndex+ 1);  // path
         urlParts[1] = url.substring(pathIndex + 1, extensionIndex); // base name
         urlParts[2] = url.substring(extensionIndex);  // extension
      }
      else if ((pathIndex<0) && (extensionIndex>0) && (url.length() > extensionIndex))
      {
         // only extenstion
         urlParts[0] = "";  // no path
         urlParts[1] = url.substring(0, extensionIndex); // base name
         urlParts[2] = url.substring(extensionIndex);  // extension
      }
      else if ((pathIndex>0) && (extensionIndex<0) && (url.length() > pathIndex+1))
      {
         // only path
         urlParts[0] = url.substring(0, pathIndex+1);  // path
         urlParts[1] = url.substring(pathIndex+1); // base name
         urlParts[2] = "";  // no extension
      }
      else
      {
         // reset array into default value
         urlParts[0] = "";  // path
         urlParts[1] = url; // base name is all
         urlParts[2] = "";  // no extension
      }     
      return urlParts;
   }   

   /*
    * Get the localization file, if any, for this style sheet
    * 
    * @param context The portal Context
    * @param portletModel The portlet model from the deployment descriptor
    * @param parts String array[3]  
    *    path (may be empty)
    *    file name 
    *    extention (may be empty)
    * @param locale the requested locale
    * @param hasLocalization if true then there was portlet model localization specified and use it if it exists.
    * @return name of the file or null if none
    */
   public static String getStyleSheetLocalization(EbiPortalContext context, EbiPortletModel portletModel, String[] parts, Locale locale, boolean hasLocalization)
   {
       // Lookup order is full locale first (e.g. "foo_en_US.xsl"), then language only
       // ("foo_en.xsl"), then the fallback name; the first hit wins.
       if (parts != null)
       {
          try
          {
             if (m_log.isInfo())
             {
                m_log.info("EboAggregationStyleHelper.getStyleSheetLocalization(): checking Servlet Context...");
             }
             // The servlet context may be null when the portlet's web application cannot be found;
             // that case is not guarded here and leads to a NullPointerException.
             ServletContext servletContext = getServletContext(context, portletModel);
             URL url = servletContext.getResource(new StringBuffer().append(parts[0]).append(parts[1]).append("_").append(locale.toString()).append(parts[2]).toString());             
             if(url != null)
             {                
                if (m_log.isInfo())
                {
                   m_log.info(new StringBuffer().append("EboAggregationStyleHelper.getStyleSheetLocalization(): found [").append(parts[1]).append("_").append(locale.toString()).append(parts[2]).append("] in servlet context").toString());
                }
                // Only the file name is returned, without parts[0], because the caller writes it
                // into a relative xsl:import or xsl:include href.
                return new StringBuffer().append(parts[1]).append("_").append(locale.toString()).append(parts[2]).toString();
             }
            
             url = servletContext.getResource(new StringBuffer().append(parts[0]).append(parts[1]).append("_").append(locale.getLanguage()).append(parts[2]).toString());            
             if(url != null)
             {                
                if (m_log.isInfo())
                {
                   m_log.info(new StringBuffer().append("EboAggregationStyleHelper.getStyleSheetLocalization(): found [").append(parts[1]).append("_").append(locale.getLanguage()).append(parts[2]).append("] in servlet context").toString());
                }
                return new StringBuffer().append(parts[1]).append("_").append(locale.getLanguage()).append(parts[2]).toString();
             }
            
            // With an explicit localization file the base name already carries its own suffix, so
            // it is probed without "_locale"; otherwise "_locale" is added.
            if (hasLocalization)
            {
               url = servletContext.getResource(new StringBuffer().append(parts[0]).append(parts[1]).append(parts[2]).toString());  
            }
            else
            {
               url = servletContext.getResource(new StringBuffer().append(parts[0]).append(parts[1]).append("_locale").append(parts[2]).toString());  
            }
            
            if(url != null)
            {
                if (m_log.isInfo())
                {
                   m_log.info(new StringBuffer().append("EboAggregationStyleHelper.getStyleSheetLocalization(): found [").append(parts[1]).append("_locale").append(parts[2]).append("] in servlet context").toString());
                }   
               // This returns the name that the probe used, without "_locale" when
               // hasLocalization was true.
               return new StringBuffer().append(parts[1]).append(hasLocalization ? "" : "_locale").append(parts[2]).toString(); 
            }
            if (m_log.isInfo())
            {
               m_log.info("EboAggregationStyleHelper.getStyleSheetLocalization(): nothing found!");
            }
         }
         catch(ArrayIndexOutOfBoundsException aioobex)
         {        
            EboExceptionHelper.handleException(aioobex, m_log, true, false);           
         }
         catch(MalformedURLException muex)
         {          
            EboExceptionHelper.handleException(muex, m_log, true, false);            
         }
      }  
      return null;
   }
   
   /*
    * Get the style sheet file name for this module
    * 
    * @param context The portal Context
    * @param portletModel The portlet model from the deployment descriptor
    * @return the array where item 0 contains the CSS or XSL file reference, item 1 contains any localization file.
    */
   public static String[] getStyleSheetURL(EbiPortalContext context, EbiPortletModel portletModel)
   {
      if (m_log.isInfo())
      {
         m_log.info(new StringBuffer("EboPortalAggregationStyleHelper.getStyleSheetURL(): ").append(portletModel).toString());
      }
      return getFileURLValue(context, portletModel, false);
   }

   /*
    * Get the doc prep file name for this module, if any
    * 
    * @param context The portal Context
    * @param portletModel The portlet model from the deployment descriptor
    * @return the array where item 0 contains the DP XSL file reference, item 1 contains any localization file.
    */
   public static String[] getDPFileURL(EbiPortalContext context, EbiPortletModel portletModel)
   {
      if (m_log.isInfo())
      {
         m_log.info(new StringBuffer("EboPortalAggregationStyleHelper.getDPFileURL(): ").append(portletModel).toString());
      }
      return getFileURLValue(context, portletModel, true);
   }

   /*
    * Get the style sheet file name or doc prep adaptation for this module
    * 
    * @param context The portal Context
    * @param portletModel The portlet model from the deployment descriptor
    * @param isDocPrepFile if true get the doc prep adaptation file name, otherwise the style sheet file name
    * @return the array where item 0 contains the DP or XSL file reference, item 1 contains any localization file.
    */
   private static String[] getFileURLValue(EbiPortalContext context, EbiPortletModel portletModel, boolean isDocPrepFile)
   {
      // Both slots start as null; a null in slot 0 or 1 means no file or no localization file was
      // found.
      String strings[] = new String[2];
      
      // no style lookup for component containers
      if(!"com.novell.afw.component.api.EbiComponentContainer".equals(portletModel.getPortletContainerType()))
      {
         // this contains the default device name, so we use it here!
         EbiDevice device = context.getCurrentDevice();          
            
         // The first style that matches the current device (or the generic device) ends the
         // search, so the order of getStyles() decides which file is used.
         Iterator iter = portletModel.getStyles().iterator();      
         
         // walk through all styles and find one for that device.
         loop:
         while(iter.hasNext())
         {
             EbiPortletStyle style = (EbiPortletStyle)iter.next();
             EbiPortletUserAgent pust = style.getUserAgent(device.getName());                                
             // user agent not found from current device-  not surprising if
             // device is Mozilla or similar. In that case get the generic device
             // and try to find the user agent
             if (pust == null)
             {                
                 // The fallback overwrites 'device', so every later style in the loop is matched
                 // against the generic device, not the current one; getGenericDevice may return
                 // null, and the next device.getName() call does not guard against that.
                 device = EboPortalAggregationHelper.getGenericDevice(context);
                 if (device != null)
                 {
                     pust = style.getUserAgent(device.getName());
                 }
                 // When neither device matches this style the loop moves on; if no style matches,
                 // both slots stay null.
                 if (pust == null)
                     continue loop; // try the next style
             }
             String file = null;
             if (isDocPrepFile)
             {
                file = pust.getDPFileName();
             }
             else
             {
                // this is the default behavior N.B. CSS or XSL file name
                file = pust.getFileName();
             }
             
             if (file!=null)
             {               
                // store first
                 // this string is the file name suitable to be submitted into
                 // getResource(String)
                 strings[0] = file;
             }     
             
             // Get the localization file if one
             file = pust.getLocalizationFile();
             if(file != null)
             {
                strings[1] = file;
             }
             // Returning here skips the info log below, so that log only ever reports two nulls.
             return strings;
         }     
      } 
                   
      if (m_log.isInfo())
      {
         m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getFileURLValue(): found [").append(strings[0]).append("] [").append(strings[1]).append("]").toString());
      }      
      // The returned string is the file name suitable to be
      // submitted into getResource(String)
      return strings;
   }

   /**
    * Evaluate presence of resource set and encode if within servlet container.
    * @param context The portal Context
    * @param styleSheetURI The Style Sheet file name
    * @param portletModel The portlet model from the deployment descriptor
    * @return The URL of the resource contained in the Style Sheet file
    */
   public static URL getURLTranslated(EbiPortalContext context, String styleSheetURI, EbiPortletModel portletModel)
   {
      // Empty or null arguments are rejected with message 1 before any lookup.
      if ((styleSheetURI == null) || ("".equals(styleSheetURI)) || (portletModel == null))
      {
         throw new IllegalArgumentException(getRsrcMgr().buildMessage(g_bdlid, "1"));   
      }      
      
      try
      {
         // if it is http then don't do anything with it, it is already a full URL
         if(styleSheetURI.startsWith("http:") || styleSheetURI.startsWith("https:"))
         {
            if (m_log.isInfo())
            {
               m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated: URL is absolute, no change required [").append(styleSheetURI).append("]").toString());
            }
            return new URL(styleSheetURI);
         }
         
         // resource set URL's
         if(styleSheetURI.startsWith("s3resource:"))
         {
            if (m_log.isInfo())
            {
               m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated: URL is resource set URL [").append(styleSheetURI).append("]").toString());
            }
            // specify an empty context, as we already have the explicit context included here.
            // try to find the resource directly as/pathmapped resource in resource set
            return new URL(null, styleSheetURI, new EboURIResolver());
         }
         
         // If RESOURCE SET is specified
         if(styleSheetURI.startsWith("$RESOURCE_SET$"))
         {
            if (m_log.isInfo())
            {
               m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated(): found $RESOURCE_SET$ reference in [")
                                            .append(styleSheetURI)
                                            .append("] from context [")
                                            .append(portletModel.getPortletAppContextName())
                                            .append("] trying to get the resource from the resource set.")
                                            .toString());
            }

            // try to find it there
            // styleSheetURI starts with "$RESOURCE_SET$", strip it off
            EbiResource resourceSet = EboPortalResourceHelper.getResourceSet(portletModel.getPortletAppContextName());
            EboEditBuffer buff = new EboEditBuffer(styleSheetURI);
            buff.replace("$RESOURCE_SET$", "");
            
            // check if the style mapping is off, then don't use resource set, because it may not be there yet
            if(((ServletRequest)context.getHttpServletRequest()).getAttribute("style_off") != null)
            {
               // style mapping is off, so need to get it from the resource set path
               return new URL(new StringBuffer().append(EboPortalResourceHelper.getResourceSetPath(context)).append(buff.toString()).toString());
            }            
            
            // first try to find this style file in the requested portlet application
            URL sheetURL = EboPortalResourceHelper.getResourceSetResource(context, resourceSet, buff.toString());
            
            // Fallback order: the portlet's own resource set first, then the portal resource set,
            // unless both have the same name.
            if(sheetURL == null)
            {
               // check the portal style sheets, if they are different
               EbiResource portalResourceSet = EboPortalResourceHelper.getPortalResourceSet(context);
               if(portalResourceSet.getName().equals(resourceSet.getName()) == false)
               {
                  sheetURL = EboPortalResourceHelper.getResourceSetResource(context, portalResourceSet, buff.toString());
               }
            }
            
            // if it was found, return it
            if(sheetURL != null)
            {
               if (m_log.isInfo())
               {
                  m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated(): found it in RESOURCE_SET: returning [")
                                               .append(sheetURL)
                                               .append("]")
                                               .toString());
               }
               return sheetURL;
            }
            else
            {
               
               // something incorrect - don't resolve with servlet context!
               if (m_log.isInfo())
               {
                  // The error is only logged when info level is enabled.
                  m_log.error(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated(): resource not found in RESOURCE_SET for [")
                                                .append(styleSheetURI)
                                                .append("]")
                                                .toString());
               }     
               return null;              
            }                
         }         
         
         if (m_log.isInfo())
         {
            m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated(): trying to get the style from the ServletContext; styleSheetURI [")
                                         .append(styleSheetURI)
                                         .append("] from context [")
                                         .append(portletModel.getPortletAppContextName())
                                         .append("]")
                                         .toString());
         }
         // if it is not a resource set then most likely it is in style folder of the war or imported reference
         // get the portlet context, as it might be not from the same context as the caller (e.g. for virtual includes top css)
         ServletContext servletContext = getServletContext(context, portletModel);
         // A null servlet context, meaning the portlet's web application was not found, skips the
         // lookup and the method returns null without logging.
         if(servletContext != null)
         {
            URL resourceURL = servletContext.getResource(styleSheetURI);
            
            if(resourceURL != null)
            {
               if (m_log.isInfo())
               {
                  m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated(): found in ServletContext [")
                                               .append(resourceURL).append("]").toString());
               }
               return resourceURL;
            }  
            m_log.error(new StringBuffer().append("EboPortalAggregationStyleHelper.getURLTranslated(): style not found in Servlet Context for [").append(styleSheetURI).append("]").toString());
         }
      }
      catch(MalformedURLException muex)
      {
        EboExceptionHelper.handleException(muex, m_log, true, false);                  
      }
      return null;  
   }
   
   /**
    * Helper method for getting the appropriate context for the portlet
    * @param context The portal context
    * @param portletModel The portlet information
    * @return The Servlet Context in which the associated portlet resides
    */
   private static ServletContext getServletContext(EbiPortalContext context, EbiPortletModel portletModel)
   {
      ServletContext retVal = null;
      // get the portlet context, as it might be not from the same context as the caller (e.g. for virtual includes top css)
      if(context.getContextName().equals(portletModel.getPortletAppContextName()) == false)
      {
         // find out what the portlet is and get the servlet context from there
         String ctxName = portletModel.getPortletAppContextName();
         
         // get the context from the root servlet context because this component may have been included from 
         // other portal web application and the actual context in which the portlet or component
         // resides is specified in the deployment descriptor
         retVal = ((EbiRequestContext)context).getServletContext().getContext(ctxName);
         
         // getContext expects a path that starts with '/'; the second try covers context names
         // stored without it.
         if(retVal == null)
         {
            // could not find the context, so try with the leading '/'
            retVal = ((EbiRequestContext)context).getServletContext().getContext("/" + ctxName);
         }           
      }
      else
      {
         retVal = ((EbiRequestContext)context).getServletContext();
      }
      return retVal;
   }
            
   /**
    * Retrieve the specified style transformer from the cache.
    * @param context Portal Context
    * @param key the pre-computed cache key
    * 
    * @return The transformer or null if not cached. 
    */
   public static Transformer getStyleTransformerFromCache(EbiPortalContext context, String key)
   {       
      if(key != null)
      {
         EbiCacheHolder cacheHolder = EboPortalResourceHelper.getTransformerCachHolder(context);
         if (cacheHolder != null)
         {
            return(Transformer)cacheHolder.getObjectInCache(key);
         }
      }
      return null;
   }
   
   /**
    * Save this style transformer in the cache 
    * @param context Portal COntext
    * @param key the pre-computed cache key
    * @param transformer the transformer 
    */
   public static void setStyleTransformerInCache(EbiPortalContext context, String key, Transformer transformer)
   {       
      if(transformer != null)
      {
         EbiCacheHolder cacheHolder = EboPortalResourceHelper.getTransformerCachHolder(context);
         if (cacheHolder != null)
         {
            cacheHolder.putObjectInCache(key, transformer);
         }
      }
   }   
   
   /**
    * Get the portlet specific XSL style sheet file and create a transformer.
    * 
    * @param context Portal Context 
    * @param url The URL of the style sheet document
    * @param styleURL the style sheet URL reference, may be null
    * @param module The portlet model
    * @param stylesheetLocalization the specific localization file of the stylesheet or null
    * @exception TransformerException, IOException
    * 
    * @return The transformer. 
    */
   public static Transformer getStyleTransformer(EbiPortalContext context, URL url, String styleURL, EbiPortletModel module, String stylesheetLocalization) throws TransformerException, IOException
   {
      // style sheet serialized as Transformer
      Document doc = null;   
      
      if(m_log.isInfo())
      {
         m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getStyleTransformer(): ").append(styleURL).append(" full URL [").append(url).append("] ").toString());
      }
      // Comparing the URL with "" is always unequal, because a URL never equals a String; a null
      // styleURL passes this check and is recovered in getStyleDocument.
      if("".equals(styleURL) == false && module != null && url != null && "".equals(url) == false)
      {
         doc = getStyleDocument(context, url, styleURL, module, stylesheetLocalization, false);         
         return EboXmlUtil.getTransformer(doc);
      }
      else
      {
         // 19 = Style sheet is null during the attempt to create a style document
         throw new IllegalArgumentException(getRsrcMgr().buildMessage(g_bdlid, "19"));
      } 
   }
   
   /**
    * Get a portal specific XSL style sheet document (might be null).
    * @param context the portal context
    * @param url the url of the style sheet document
    * @param styleURL the style url reference to be resolved
    * @param module the portlet model associated with the style url
    * @param stylesheetLocalization the specific localization file of the stylesheet or null
    * @param getDocPrepAdaptation if true then getting the doc Prep Adaptation document 
    * @return the XSL DOM Document, might be null
    */
   public static Document getStyleDocument(EbiPortalContext context, URL url, String styleURL, EbiPortletModel module, String stylesheetLocalization, boolean getDocPrepAdaptation)
   {
      Document doc = null;
      try
      {
         // utility method to find styleURL
         if(styleURL == null && module != null)
         {
            if(m_log.isInfo())
            {
               m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getStyleDocument(): styleURL is null, try to recover it. full URL [").append(url).append("]").toString());
            }
            String[] styles = null;
            if (getDocPrepAdaptation)
            {
               styles = getDPFileURL(context, module);
            }
            else
            {
               styles = getStyleSheetURL(context, module);
            }
            // fill from array
            styleURL = styles[0];
            stylesheetLocalization = styles[1];
         }
         if(styleURL != null)
         {
            // The document is parsed from 'url'; styleURL is used only to resolve relative imports
            // and localization.
            doc = EboXmlUtil.createDocument(url);     
            
            // in case the style sheet has xsl:import or xsl:include these must be resolved
            // for localization, otherwise they will not be localized or wont be found at all!
            String lasttenstyleURL = styleURL.toLowerCase();
            // Absolute and s3resource sheets are left unchanged, because their relative imports
            // cannot be mapped onto the servlet context or the resource set.
            if (!(lasttenstyleURL.startsWith("http:")) && !(lasttenstyleURL.startsWith("https:")) && !(lasttenstyleURL.startsWith("s3resource:")) )                
            {
               localizeStyleDocument(context, doc, styleURL, stylesheetLocalization, module);               
            }                                              
            // The full serialized document is written only at log level 5, because serializing it
            // is costly.
            if(m_log.isLevel(5))
            {
               StringWriter wr = new StringWriter();
               EboXmlUtil.serialize(doc, wr);
               m_log.info(new StringBuffer().append("the final style document is: ").append(wr.toString()).toString());
            }
         }
         else
         {
            if(m_log.isInfo())
            {
               m_log.info("EboPortalAggregationStyleHelper.getStyleDocument(): styleURL not found!");
            }
            // 19 = style sheet is null during the attempt to create a style document
            throw new IllegalArgumentException(getRsrcMgr().buildMessage(g_bdlid, "19"));
         }
      }
      catch(IOException ioex)
      {         
         EboExceptionHelper.handleException(ioex, m_log, true, false);           
      }
      catch(SAXException saex)
      {         
         EboExceptionHelper.handleException(saex, m_log, true, false);           
      }
      catch(ParserConfigurationException pcex)
      {         
         EboExceptionHelper.handleException(pcex, m_log, true, false);           
      }
      catch(TransformerException tex)
      {         
         EboExceptionHelper.handleException(tex, m_log, true, false);  
      }
      return doc;
   }
   
   /*
    * Create a cache key to the portlet specific stylesheet
    * @param context The portal context
    * @param portletBean The portlet information
    * @return The compound key with context name, PortletId, DeviceName, Locale
    */
   public static String getPortletStyleURLKey(EbiPortalContext context, EbiPortletInfoBean portletBean)
   {
      // Example key: "myapp_P123_html_en_US". Any change of device or locale therefore gives a
      // different transformer cache entry.
      String cachehdl = portletBean.getModel().getPortletAppContextName();
      EbiDevice device = context.getCurrentDevice();
      Locale locale = ((EbiContext)context).getLocale();
      cachehdl = new StringBuffer()
            .append(cachehdl)
            .append("_")
            .append(portletBean.getPortletID())
            .append("_")
            .append(device.getName())
            .append("_")
            .append(locale.toString()).toString();
      return cachehdl;
   }
      
   /**
    * Parses an xsl:import or xsl:include node list and rewrites the 
    * href of each relative xsl:import/xsl:include node.
    * 
    * @param ctx the ServletContext
    * @param context the portal context
    * @param resourceSet the Portlet Resource Set
    * @param styleSheetURI the uri by which this stylesheet can be referenced
    * @param imports the NodeList of xsl:import/xsl:include nodes 
    */
   private static void parseNodeList(ServletContext ctx, EbiPortalContext context, EbiResource resourceSet, String styleSheetURI, NodeList imports) throws MalformedURLException
   {
      // for all imports, get attribute
      if(m_log.isInfo())
      {
         m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.parseNodeList() for [").append(imports.getLength()).append("] nodes.").toString());
      }
      for(int i = 0; i < imports.getLength(); i++)
      {
         Node importnode = imports.item(i);
         Attr attr = EboXmlUtil.getAttribute("href", importnode);
         if(attr != null && attr.getValue() != null)
         {
            // need to check if it's relative
            String val = attr.getValue().toLowerCase();
            // The lowercase copy is used only for the scheme test; the href is resolved with its
            // original value.
            if(!val.startsWith("http:") && !val.startsWith("https:") && !(val.startsWith("s3resource:")))
            {
               if(m_log.isInfo())
               {
                  m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.parseNodeList(): value is relative: ").append(val).toString());
                  m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.parseNodeList(): looking for [").append(styleSheetURI).append(attr.getValue().toString()).append("]").toString());
               }
               URL url = null;
               // A relative href is resolved against the directory part of the parent sheet, so
               // "common.xsl" under "/style/" becomes "/style/common.xsl".
               if(styleSheetURI.startsWith("$RESOURCE_SET$"))
               {
                  // for resource set, URL must be fully qualified!
                  // styleSheetURI starts with "$RESOURCE_SET$", strip it off
                  EboEditBuffer buff = new EboEditBuffer(styleSheetURI);
                  buff.replace("$RESOURCE_SET$", "");
                  url = EboPortalResourceHelper.getResourceSetResource(context, resourceSet, new StringBuffer().append(buff.toString()).append(attr.getValue()).toString());
               }
               else
               {
                  url = ctx.getResource(new StringBuffer().append(styleSheetURI).append(attr.getValue()).toString());
               }
               // An href that cannot be resolved is left unchanged and only logged; the transform
               // may still fail later when it loads the file.
               if(url != null)
               {
                  String newVal = url.toString();
                  if(m_log.isInfo())
                  {
                     m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.parseNodeList(): changing xsl:import/include href from [").append(attr.getValue()).append("] to [").append(newVal).append("]").toString());
                  }
                  
                  // encode the resolved URL for the servlet container
                  attr.setValue(context.getHttpServletResponse().encodeURL(newVal));
               }
               else
               {
                  if(m_log.isInfo())
                  {
                     m_log.info(getRsrcMgr().buildMessage(g_bdlid, "18", new StringBuffer().append(styleSheetURI).append(attr.getValue()).toString()));
                  }
               }
            }
            else
            {
               if(m_log.isInfo())
               {
                  m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.parseNodeList(): value is absolute (no change required): ").append(attr.getValue()).toString());
               }
            }
         }
      }
   }
   
   /**
    * Get a portal specific XSL style sheet and create a transformer (might be null).
    * 
    * @param context the portal context
    * @param url the URL of the style sheet document
    * @param styleURL the style url reference to be resolved
    * @param portletBean portlet specific information
    * @param stylesheetLocalization The specific localization file
    * 
    * @return the XSL Transformer for tranforming DOM <code>Document</code>s, might be null
    */
   public static Transformer getTransformerForStyle(EbiPortalContext context, URL url, String styleURL, EbiPortletInfoBean portletBean, String stylesheetLocalization) throws TransformerException, IOException
   {
      if(m_log.isInfo())
      {
         m_log.info(new StringBuffer().append("EboPortalAggregationControllerImpl.getTransformerForStyle(): styleURL [").append(styleURL).append("]; full URL [").append(url).append("] ").append(portletBean).toString());
      }
      
      // see if we can pick out the correct transformer without parsing the stylesheet again. 
      //1. from context name and portlet id
      //2. from device name
      //3. from locale
      String cacheKey = EboPortalAggregationStyleHelper.getPortletStyleURLKey(context, portletBean);                  
      // The key starts with the full sheet URL, so one portlet using two sheets keeps separate
      // cache entries.
      Transformer transformer = EboPortalAggregationStyleHelper.getStyleTransformerFromCache(context, new StringBuffer().append(url.toString()).append(cacheKey).toString());
      
      if(transformer == null)
      {
         if (m_log.isInfo())
         {
            m_log.info(new StringBuffer().append("EboPortalAggregationControllerImpl.getTransformerForStyle(): transformer not in cache for [").append(url).append("]").toString());
         }
         
         // getStyleTransformer throws IllegalArgumentException for an empty styleURL, so nothing
         // is cached for it.
         transformer = EboPortalAggregationStyleHelper.getStyleTransformer(context, url, styleURL, portletBean.getModel(), stylesheetLocalization);            
         if (transformer != null)
         {
            // store the transformer in the cache
            EboPortalAggregationStyleHelper.setStyleTransformerInCache(context, new StringBuffer().append(url.toString()).append(cacheKey).toString(), transformer);
         }
      }
      else
      {
         if (m_log.isInfo())
         {
            m_log.info(new StringBuffer().append("EboPortalAggregationControllerImpl.getTransformerForStyle(): got transformer for [").append(url).append(cacheKey).append("] from cache.").toString());
         }
      }
      
      return transformer;
   }
   
   /**
    * Return the identified xsl:import or xsl:include Node for localization.
    * @param document the entire Portlet Style Sheet
    * @param name the name of the XSL file to localize
    * @return the xsl:import or xsl:include or null if not found
    * @exception TransformerException
    */
   private static Node getLocalizationNode(Document document, String name) throws TransformerException
   {
      // if xsl:import is specified, take this one, if not take the xsl:include
      
      // first search for xsl:import
      String search = new StringBuffer().append("xsl:import[@href='").append(name).append("']").toString();
      if(m_log.isInfo())
      {
         m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getStyleTransformer(): searching with: ").append(search).toString());   
      }                  
      // These queries use the "xsl" prefix; the shown code does not state how XPathAPI binds it.
      Node local = XPathAPI.selectSingleNode(document.getDocumentElement(), new StringBuffer().append("//").append(search).toString());
      if(local != null)
      {
         return local;
      }
      
      // second search for xsl:include
      search = new StringBuffer().append("xsl:include[@href='").append(name).append("']").toString();
      if(m_log.isInfo())
      {
         m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getStyleTransformer(): searching with: ").append(search).toString());   
      }      
      local = XPathAPI.selectSingleNode(document.getDocumentElement(), new StringBuffer().append("//").append(search).toString());
      return local;
   }
   
   /**
    * Inspect the style Document for xsl:import and xsl:include and adapt their references.
    * @param context the portal Context
    * @param module The portlet style information
    * @param document the entire Style Document
    * @param parts original stylesheet parts based on splitURL
    */
   private static void adaptIncludes(EbiPortalContext context, EbiPortletModel module, Document document, String[] parts) throws TransformerException, MalformedURLException
   {
      // now get <xsl:include> and <xsl:import> and process them
      NodeList imports =  XPathAPI.selectNodeList(document.getDocumentElement(), "//xsl:import");
      NodeList includes =  XPathAPI.selectNodeList(document.getDocumentElement(), "//xsl:include");
      // Both lists are gathered before the check so that a sheet with only includes, or only
      // imports, is still processed.
      if((imports.getLength() > 0 || includes.getLength() > 0) && module != null && parts != null)
      {
         EbiResource rs = null;
         ServletContext ctx = null;
         // if this style comes from a resource set
         if(parts[0].startsWith("$RESOURCE_SET$"))
         {
            rs = EboPortalResourceHelper.getResourceSet(module.getPortletAppContextName());
         } 
         else
         {
            // get the specific servlet context for this style
            ctx = EboPortalAggregationStyleHelper.getServletContext(context, module);
         }
         // for all imports, get attribute
         EboPortalAggregationStyleHelper.parseNodeList(ctx, context, rs, parts[0], imports);
         // parse the includes
         EboPortalAggregationStyleHelper.parseNodeList(ctx, context, rs, parts[0], includes);
      }
      return;
   }
           
   
   /**
    * Point the localization xsl:import or xsl:include of the style document to the
    * localized file for the current locale and adapt the remaining relative
    * xsl:import and xsl:include references.
    * 
    * @param context the portal context
    * @param doc the style document
    * @param styleURL the style sheet reference
    * @param stylesheetLocalization the specific localization file of the stylesheet or null
    * @param module the portlet model
    * @throws TransformerException
    */
   private static void localizeStyleDocument(EbiPortalContext context, Document doc, String styleURL, String stylesheetLocalization, EbiPortletModel module) throws TransformerException, MalformedURLException
   {
      String[] parts = splitURL(styleURL);
      if(parts != null)
      {
         if (m_log.isInfo())
         {
            m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.localizeStyleDocument(): split path into: [").append(parts[0]).append("] [").append(parts[1]).append("] [").append(parts[2]).append("]").toString());
         }
         
         // An empty localization string counts the same as none.
         boolean hasLocalization = stylesheetLocalization != null && !("".equals(stylesheetLocalization)); 
         
         String[] parts4Localization = null;
         
         if(hasLocalization)
         {
            // prepare localized part
            parts4Localization = splitURL(stylesheetLocalization);
            // make the stylesheetLocalization  the fully qualified URL
            if("".equals(parts4Localization[0])) { parts4Localization[0] = parts[0]; }
            if("".equals(parts4Localization[1])) { parts4Localization[1] = new StringBuffer().append(parts[1]).append("_locale").toString(); }
         }
         else
         {
            // try to find the the local version of this style file
            parts4Localization = parts;
            // Without an explicit file the conventional name is "<base>_locale<ext>", e.g.
            // "foo_locale.xsl", which must match the href literally.
            stylesheetLocalization =new StringBuffer().append(parts[1]).append("_locale").append(parts[2]).toString();
         }
         
         Node local = getLocalizationNode(doc, stylesheetLocalization);
         if(local != null)
         {
            NamedNodeMap attributes = local.getAttributes();
            // The node is found by its href in getLocalizationNode, so the href attribute exists
            // here.
            Node charset = attributes.getNamedItem("href");
                     
            if(m_log.isInfo())
            {
               m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getStyleDocument(): found xsl:include node for localization: [").append(charset.getNodeValue()).append("]").toString());
            }
            
            String sheet = null;
                       
            // search for the locale file either in the resource set or in the servlet context of the portlet
            if(styleURL.startsWith("$RESOURCE_SET$"))
            {
               if(m_log.isInfo())
               {
                  m_log.info("EboAggregationStyleHelper.localizeStyleDocument(): found $RESOURCE_SET$.... reference.");
               }
               // reference is from Resource Set               
               sheet = EboPortalResourceHelper.getStyleSheetLocalization(context, module, parts4Localization, ((EbiContext)context).getLocale(), hasLocalization);
            }
            else
            {
               if(m_log.isInfo())
               {
                  m_log.info("EboAggregationStyleHelper.localizeStyleDocument(): found NO $RESOURCE_SET$.... reference, using WAR context.");
               }
               sheet = EboPortalAggregationStyleHelper.getStyleSheetLocalization(context, module, parts4Localization, ((EbiContext)context).getLocale(), hasLocalization);            
            }                 
            // if it was found there
            if(sheet != null)
            {
               if(m_log.isInfo())
               {
                  m_log.info(new StringBuffer().append("EboPortalAggregationStyleHelper.getStyleTransformer(): localized file found: ").append(sheet).toString());   
               }
               
               // encode the localized file name for the servlet container
               charset.setNodeValue(context.getHttpServletResponse().encodeURL(sheet));
            }   
            else
            {
               if(m_log.isInfo())
               {
                  m_log.info("EboPortalAggregationStyleHelper.getStyleTransformer(): no localized file found!");   
               }
            }
         }
         
         // allows for nested handling of stylesheet references inside xsl:include or xsl:import references
         adaptIncludes(context, module, doc, parts);
      }
      return;
   }    
   
   /**
    * @return the RsrcMgr
    */
   private static EboRsrcBundleMgr getRsrcMgr()
   {
      return(EboRsrcBundleMgr.getResourceBundleManager());
   }   
}
