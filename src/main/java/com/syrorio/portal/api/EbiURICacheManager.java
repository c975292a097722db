/*
 * Declares a manager, extending EbiManager, that hands back the content at a URI in three forms
 * for a portal context: a DOM Document, a Xalan StylesheetRoot and a String. Each getter has an
 * overload with a skipIfNoChange flag, and schedule accepts the same flag. Content can be
 * refreshed directly through updateCache, or timed through schedule and cancelled per URI. Every
 * operation takes the EbiPortalContext first and may throw EboUnrecoverableSystemException.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Date;

import org.apache.xalan.templates.StylesheetRoot;
import org.w3c.dom.Document;

public interface EbiURICacheManager extends EbiManager {
	/**
	 * Holds the interface's own fully qualified name.
	 */
	public static String PORTAL_URI_CACHE_MGR = "com.syrorio.portal.api.EbiURICacheManager";
	/**
	 * The three holder IDs match, by name, the String, DOM and StylesheetRoot getters below.
	 */
	public static String URI_STR_CACHE_HOLDER_ID = "URIStrCacheHolder";
	public static String URI_DOM_CACHE_HOLDER_ID = "URIDomCacheHolder";
	public static String URI_DTM_CACHE_HOLDER_ID = "URIDtmCacheHolder";

  String getManagerName();

  Document getDomContent(EbiPortalContext ctx, String uri) 
          throws EboUnrecoverableSystemException;
  StylesheetRoot getDtmContent(EbiPortalContext ctx, String uri) 
          throws EboUnrecoverableSystemException;
  String getStringContent(EbiPortalContext ctx, String uri) 
          throws EboUnrecoverableSystemException;

  Document getDomContent(EbiPortalContext ctx, String uri, boolean skipIfNoChange)
          throws EboUnrecoverableSystemException;
  StylesheetRoot getDtmContent(EbiPortalContext ctx, String uri, boolean skipIfNoChange)
          throws EboUnrecoverableSystemException;
  String getStringContent(EbiPortalContext ctx, String uri, boolean skipIfNoChange)
          throws EboUnrecoverableSystemException;

  void updateCache(EbiPortalContext ctx, String uri) 
          throws EboUnrecoverableSystemException;

  void dump(EbiPortalContext ctx)
          throws EboUnrecoverableSystemException;

  /**
   * One schedule variant takes a long expiration plus the skipIfNoChange flag; the other takes a
   * fixed Date and no flag.
   */
  void schedule(EbiPortalContext ctx, String uri, long expiration, boolean skipIfNoChange) 
        throws EboUnrecoverableSystemException;
  void schedule(EbiPortalContext ctx, String uri, Date when) 
        throws EboUnrecoverableSystemException;
  void cancelSchedule(EbiPortalContext ctx, String uri) 
        throws EboUnrecoverableSystemException;
}
