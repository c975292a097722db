package com.novell.afw.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * This class supports uri resolution with the resource sets.
 *
 */

public final class EboURIResolver extends com.syrorio.fw.resource.net.s3resource.Handler
                              implements URIResolver {

  /**
   * Logging facility.
   */
  private static EbiLog  m_log =
     EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

 /**
  * Mapping of unique messages to the message bundle.
  */
 private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;

 /**
  * Reference to the URIResolver that we can delegate to first.
  */
 private URIResolver m_parentResolver = null;

 /**
  * Called by the processor when it encounters
  * an xsl:include, xsl:import, or document() function.
  *
  * @param href An href attribute, which may be relative or absolute.
  * @param base The base URI in effect when the href attribute
  * was encountered.
  * @return A Source object, or null if the href cannot be resolved,
  * and the processor should try to resolve the URI itself.
  * @exception TransformerException if an error occurs when trying to
  * resolve the URI.
  */
 public Source resolve(String href, String base) throws TransformerException
 {
   Source retSource = null;
   URL resURL = null;
   URL url = null;

   // Ask the parent resolver first
   if (m_parentResolver != null) {
     // Whatever the parent resolver throws passes straight out of this method, and a non-null
     // result wins over every rule below, including s3resource links.
     retSource = m_parentResolver.resolve(href, base);
     if (retSource != null) {
       if (m_log.isInfo()) {
         m_log.info(getRsrcMgr().buildMessage(
                       g_bdlid, EboExceptionRsrc.MSG_FOUND_BY_PARENT,
                       href, base));
       }
       // A hit from the parent is returned as it is, with nothing more logged than the message
       // above.
       return retSource;
     }
   }
   // inter-resource link, need schemehandler
   if (href.startsWith("s3resource:")) {
     if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(
                      g_bdlid, EboExceptionRsrc.MSG_URI_NEEDS_RESOLUTION,
                      href, base));
     }
     try {
       // This object is passed as the URL stream handler, so the s3resource scheme is handled here
       // rather than by a handler the JVM would look up for it.
       url = new URL(null, href, this);
       return new StreamSource(url.openStream());
     } catch (MalformedURLException mue) {
       // logAndWrapException always throws, so a bad s3resource link ends the call with a
       // TransformerException and never reaches the null return below.
       logAndWrapException (mue, href, base);
     } catch (IOException ioe) {
       logAndWrapException (ioe, href, base);
     }
   }
   // else if relative, assume same publication
   else {
     if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(
                      g_bdlid, EboExceptionRsrc.MSG_RELATIVE_URI,
                      href, base));
     }
     // If external, we can assume it should be resolved, don't resolve
     // it relative to the default publication.
     String lowerHref =  href.toLowerCase();
     // The comparison runs on a lower-cased copy, so "HTTP:" counts as external too; external
     // links get no lookup here and fall through to the null return so the processor resolves them
     // itself.
     if (!lowerHref.startsWith("http:") && !lowerHref.startsWith("https:")) {
            // use the resource set of the portal context if there is one,
            // otherwise the current resource
            String appName = com.syrorio.fw.factory.EboFactory.getConfig().getProperty("portal.context");
            // The context resource set comes first; the current resource is used only when no set
            // is found for the configured portal.context name.
            EbiResource rset = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(appName);
            if (rset != null)
            {
              // the style sheets are looked up below /portal-style/
              resURL = rset.getResourceURL("/portal-style/"+href);
            }
            else             	
            {
              // Both branches look up the href below /portal-style/, so a relative href such as
              // "a.xsl" is looked up as "/portal-style/a.xsl".
              resURL = EboResource.getCurrent().getResourceURL("/portal-style/"+href);
            }
            
            // A null URL means the resource is missing, which leads to the null return rather than
            // an exception; only a failure while opening a found URL throws.
            if (resURL != null) {
               try {
                  return new StreamSource(resURL.openStream());
               } catch (IOException ioe) {
                  logAndWrapException (ioe, href, base);
               }
            }
       }
   }

   // not resolved here; the processor has to resolve the URI itself
   if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(
                    g_bdlid, EboExceptionRsrc.MSG_NOT_RESOLVED,
                    href, base));
   }
   // A null return tells the processor to resolve the href on its own.
   return null;
 }

 /**
  * Sets the parent URIResolver to delegate to first for uri resolution.
  *
  * @param parentResolver The URIResolver to which calls are delegated.
  */
 public void setParentResolver(final URIResolver parentResolver)
 {
   // A null argument is ignored, so once a parent is set this method cannot remove it.
   if (parentResolver != null) {
     m_parentResolver = parentResolver;
   }
 }

  /**
   * Method implements standard action to take when an exception occurs.
   *
   * @param ex the exception
   * @param href the URI
   * @param base the base URI
   * @exception TransformerException always, wrapping the given exception
   */
  private void logAndWrapException (Exception ex, String href, String base)
     throws TransformerException {


     // loggin information
     if (m_log.isInfo()) {
        // The message is logged before the exception helper runs and before the wrapping exception
        // is thrown, so the href and base show up in the log even if a caller drops the exception.
        m_log.info(getRsrcMgr().buildMessage(
                      g_bdlid, EboExceptionRsrc.ERR_NO_RESOLVE,
                      href, base));
     }

     // Let the exception helper handle the exception
     EboExceptionHelper.handleException(ex, m_log, true, false);

     // Wrap it in a TransformerException.
     throw new TransformerException(ex);
  }

  /**
   * Returns the Resource Bundle Manager
   *
   * @return the Resource Bundle Manager
   */
  private static EboRsrcBundleMgr getRsrcMgr() {
     return EboRsrcBundleMgr.getResourceBundleManager();
  }

}
