package com.syrorio.portal.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.timer.EboTimerFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiURICacheManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xalan.templates.StylesheetRoot;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class's purpose is initiate cache service.
 *
 * @see EbiCacheHolder
 */
public class EboURICacheManager implements EbiURICacheManager {

	protected static final boolean DEBUG = true;
	// A pointer to the resource bundle utility class.
	protected static final String  g_bdlid = EboExceptionRsrc.BUNDLE_ID;
	protected static final String  HTTP_PREFIX = "http://";
	protected static final String  LOCAL_PREFIX = "local://";
	protected static final String  SLASH = "/";
	protected static final String lineSep = System.getProperty("line.separator");
	
	protected EbiCacheHolder m_URIDomCache;
	protected EbiCacheHolder m_URIDtmCache;
	protected EbiCacheHolder m_URIStrCache;
		
	// An Ebi pointer to the log manager
	protected EbiLog m_log;

	
	private EboTimerFactory timerFactory = null;
	private Map timerMap;
	
	/**
	 * A pointer to the resource bundle manager. This method is to be used for
	 * internal operations only.
	 *
	 * @return Resource bundle manager.
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr(){
		return(EboRsrcBundleMgr.getResourceBundleManager());
	}	
	
	/**
	 * This method is used to get the name of the Manager
	 *
	 * @return manager name.
	 */	
	public String getManagerName(){
		return "com.syrorio.portal.api.EbiURICacheManager";
	}	

	
	/**
	 * This method is used to get an instance of <code>Document</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 * @param  cached true to reload from the URI, false to look in the cache first.
	 *
	 * @return An instance of <code>Document</code>.
	 */	
	public Document getDomContent(EbiPortalContext info, String uriStr, boolean cached)
		throws EboUnrecoverableSystemException{
		// Here true means load from the URI and overwrite the cache; false means use the cached
		// copy when there is one.
		if(cached)
			return getDom(info,uriStr);
		else
			return getDomContent(info,uriStr);
	}
	
	
	/**
	 * This method is used to get an instance of <code>Document</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>Document</code>.
	 */	
	public Document getDomContent(EbiPortalContext info, String uriStr)
		throws EboUnrecoverableSystemException{
		Document doc2Return = null;
		// On a cache miss this falls through to getDom, which loads the URI and stores the result.
		doc2Return = (Document)m_URIDomCache.getObjectInCache(uriStr);
		if(DEBUG && (doc2Return != null)) {
			System.out.println("getting dom content from cache...");
			EboXmlHelper.printDOMTree(doc2Return);
		}
		if(doc2Return != null)
			return doc2Return;
		else
			return getDom(info,uriStr);
	}
	
	
	/**
	 * This method is used to get an instance of <code>StylesheetRoot</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 * @param  cached true to reload from the URI, false to look in the cache first.
	 *
	 * @return An instance of <code>StylesheetRoot</code>.
	 */	
	public StylesheetRoot getDtmContent(EbiPortalContext info, String uriStr, boolean cached)
		throws EboUnrecoverableSystemException{
		if(cached)
			return getDtm(info,uriStr);
		else
			return getDtmContent(info,uriStr);
	}
	
	/**
	 * This method is used to get an instance of <code>StylesheetRoot</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>StylesheetRoot</code>.
	 */	
	public StylesheetRoot getDtmContent(EbiPortalContext info, String uriStr)
		throws EboUnrecoverableSystemException{
		StylesheetRoot stylesheetRoot2Return = null;
		stylesheetRoot2Return = (StylesheetRoot)m_URIDtmCache.getObjectInCache(uriStr);
		if(stylesheetRoot2Return != null) 
			return stylesheetRoot2Return;
		else
			return getDtm(info,uriStr);
	}
	
	
	/**
	 * This method is used to get the content of a URI as a <code>String</code>.
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 * @param  cached true to reload from the URI, false to look in the cache first.
	 *
	 * @return The content of the URI.
	 */	
	public String getStringContent(EbiPortalContext info, String uriStr, boolean cached)
		throws EboUnrecoverableSystemException{
		if(cached)
			return getStr(info, uriStr);
		else
			return getStringContent(info, uriStr);
	}	
	
	
	/**
	 * This method is used to get the content of a URI as a <code>String</code>.
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return The content of the URI.
	 */	
	public String getStringContent(EbiPortalContext info, String uriStr)
		throws EboUnrecoverableSystemException{
		String stringURI = null;
		stringURI = (String)m_URIStrCache.getObjectInCache(uriStr);
		if(stringURI != null) 
			return stringURI;
		else
			return getStr(info, uriStr);
	}
	
	/**
	 * This method is called to reload the URI contents into the cache.
	 * <P>
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 */	
	public void updateCache(EbiPortalContext info, String uriStr)
		throws EboUnrecoverableSystemException{
		 // Each call reloads all three forms, so one URI is fetched three times and all three
		 // caches are overwritten.
		 getDomContent(info,uriStr,true);
		 getDtmContent(info,uriStr,true);
		 getStringContent(info,uriStr,true);
	}

	
	/**
	 * This method is called to clear the all contents in cache.
	 * <P>
	 */	
	public void dump(EbiPortalContext info)
		throws EboUnrecoverableSystemException {
			// Entries are removed one key at a time from each of the three holders.
			Enumeration e1 = m_URIStrCache.getContentKeys();
			while(e1.hasMoreElements()){
				String uriStr = (String)e1.nextElement();
				m_URIStrCache.clearCache(uriStr,false);
			}
			Enumeration e2 = m_URIDomCache.getContentKeys();
			while(e2.hasMoreElements()){
				String uriStr = (String)e2.nextElement();
				m_URIDomCache.clearCache(uriStr,false);
			}			
			Enumeration e3 = m_URIDtmCache.getContentKeys();
			while(e3.hasMoreElements()){
				String uriStr = (String)e3.nextElement();
				m_URIDtmCache.clearCache(uriStr,false);
			}
	}

	
	/**
	 * This method is called to schedule the update of the URI contents
	 * in cache.
	 * <P>
	 * @param  context  An instance of EbiPortalContext.
	 * @param  uri a <code>String</code> containing a URI.
	 * @param  interval overall lifetime.
	 * @param  sinceLastEvent true if interval since last event, false interval since registration.
	 */	
	public void schedule(EbiPortalContext context,
			             String uri,
						 long interval,
						 boolean sinceLastEvent)
 		throws EboUnrecoverableSystemException {
			// The timer factory is created on the first schedule; newTimerFactory is synchronized
			// and checks again, so concurrent first calls create only one.
			if (timerFactory == null){
				 newTimerFactory();
			}
			EboURICacheScheduler handler = new EboURICacheScheduler(context, uri, interval, sinceLastEvent);
	
			EbiTimer timer = null;
			timer = timerFactory.allocateTimer(handler);
			timer.register(interval, sinceLastEvent);
			// timerMap holds one timer per URI; scheduling the same URI again replaces the entry,
			// and cancelSchedule reaches only the most recent timer.
			timerMap.put(uri, timer);
	}

	
	/**
	 * This method is called to schedule the update of the URI contents
	 * in cache.
	 * <P>
	 * @param  context  An instance of EbiPortalContext.
	 * @param  uri a <code>String</code> containing a URI.
	 * @param  time java.util.Date.
	 */	
	public void schedule(EbiPortalContext context,
			             String uri,
						 Date time)
 		throws EboUnrecoverableSystemException {
		if (timerFactory == null){
			 newTimerFactory();
		}
		// This constructor sets interval to 0, so the handler fires once at the given date and
		// does not re-arm.
		EboURICacheScheduler handler = new EboURICacheScheduler(context, uri);
	
		EbiTimer timer = null;
		timer = timerFactory.allocateTimer(handler);
		timer.register(time);
		timerMap.put(uri, timer);
	}



	/**
	 * This method is called to cancel the scheduled update of the URI contents
	 * in cache.
	 * <P>
	 * @param  context  An instance of EbiPortalContext.
	 * @param  uri a <code>String</code> containing a URI.
	 */	
	public void cancelSchedule(EbiPortalContext context,
			             String uri)
 		throws EboUnrecoverableSystemException {
		// Without a factory nothing was ever scheduled; the message for key "22" is looked up in
		// the context's locale, so the context must be an EbiContext.
		if (timerFactory == null){
			String msg = this.getRsrcBundleMgr().getMessage(this.getRsrcBundleMgr().getResourceBundle(g_bdlid, ((EbiContext) context).getLocale()), "22");	 
			throw new EboUnrecoverableSystemException(msg);
		}

		EbiTimer timer = null;
		timer = (EbiTimer)timerMap.get(uri);
		timer.cancel();
	}

	
	/**
	 * This method is used to get an instance of <code>Document</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>Document</code>.
	 */	
	private Document getDom(EbiPortalContext info, String uriStr) throws EboUnrecoverableSystemException {
		Document doc2Return = null;
		if(uriStr.startsWith(HTTP_PREFIX))
			doc2Return = getRemoteDomResource(info, uriStr);
		else
			doc2Return = getLocalDomResource(info, uriStr);
		// The result is stored under the URI even when it is null.
		m_URIDomCache.putObjectInCache(uriStr, doc2Return);
		if(DEBUG) {
			System.out.println("getting dom content from URI...");
			EboXmlHelper.printDOMTree(doc2Return);
		}
		return doc2Return;
	}	
	
	
	/**
	 * This method is used to get an instance of <code>StylesheetRoot</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>StylesheetRoot</code>.
	 */	
	private StylesheetRoot getDtm(EbiPortalContext info, String uriStr) throws EboUnrecoverableSystemException {
		StylesheetRoot xslRoot2Return = null;
		if(uriStr.startsWith(HTTP_PREFIX))
			xslRoot2Return = getRemoteDtmResource(info, uriStr);
		else
			xslRoot2Return = getLocalDtmResource(info, uriStr);
		// The parsed stylesheet is cached under the same URI key as the DOM and string forms, each
		// in its own holder.
		m_URIDtmCache.putObjectInCache(uriStr, xslRoot2Return);
		return xslRoot2Return;
	}
	
	
	/**
	 * This method is used to get the content of a URI as a <code>String</code>.
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return The content of the URI.
	 */	
	private String getStr(EbiPortalContext info, String uriStr) throws EboUnrecoverableSystemException {
		String str2Return = null;
		if(uriStr.startsWith(HTTP_PREFIX))
			str2Return = getRemoteStrResource(info, uriStr);
		else
			str2Return = getLocalStrResource(info, uriStr);
		m_URIStrCache.putObjectInCache(uriStr, str2Return);
		return str2Return;
	}	
	
	/**
	 * This method is used to get an instance of <code>Document</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>Document</code>.
	 */	
	private Document getRemoteDomResource(EbiPortalContext info, String uriStr) 
		throws EboUnrecoverableSystemException{
        InputStream stream = null;
		Document doc2Return = null;
        try {
            URL uri = new URL(uriStr);
            stream = uri.openStream();
			doc2Return = EboXmlHelper.getDocumentFromString(stream);
			stream.close();
        } catch(IOException ioe){
            if (m_log.isTrace() && (ioe != null)) {
                ioe.printStackTrace();
            }
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(ioe, this.getRsrcBundleMgr(), g_bdlid, "21", msgs);
        } catch(SAXException se){
            if (m_log.isTrace() && (se != null)) {
                se.printStackTrace();
            }
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(se, this.getRsrcBundleMgr(), g_bdlid, "20", msgs);
        } catch(ParserConfigurationException pe){
            if (m_log.isTrace() && (pe != null)) {
                pe.printStackTrace();
            }
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(pe, this.getRsrcBundleMgr(), g_bdlid, "2", msgs);
        }			
		return doc2Return;
	}	

	
	/**
	 * This method is used to get an instance of <code>Document</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>Document</code>.
	 */	
	private Document getLocalDomResource(EbiPortalContext info, String uriStr) 
		throws EboUnrecoverableSystemException{
        InputStream stream = null;
		Document doc2Return = null;
        try {
			// Local reads need the servlet context, so info must be an EbiRequestContext.
			ServletContext servletContext = ((EbiRequestContext)info).getServletContext();
			String address = getAddress(uriStr);
			System.out.println("get the uri address: "+address);
			stream = servletContext.getResourceAsStream(address);
			doc2Return = EboXmlHelper.getDocumentFromString(stream);
			stream.close();
        } catch(IOException ioe){
            if (m_log.isTrace() && (ioe != null)) {
                ioe.printStackTrace();
            }
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(ioe, this.getRsrcBundleMgr(), g_bdlid, "21", msgs);
        } catch(SAXException se){
            if (m_log.isTrace() && (se != null)) {
                se.printStackTrace();
            }
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(se, this.getRsrcBundleMgr(), g_bdlid, "2", msgs);
        } catch(ParserConfigurationException pe){
            if (m_log.isTrace() && (pe != null)) {
                pe.printStackTrace();
            }
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(pe, this.getRsrcBundleMgr(), g_bdlid, "20", msgs);
        }			
		return doc2Return;
	}	
	
	
	/**
	 * This method is used to get an instance of <code>StylesheetRoot</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>StylesheetRoot</code>.
	 */	
	private StylesheetRoot getLocalDtmResource(EbiPortalContext info, String uriStr) 
		throws EboUnrecoverableSystemException{
			InputStream stream = null;
			StylesheetRoot dtm = null;
			try {
				ServletContext servletContext = ((EbiRequestContext)info).getServletContext();
				String address = getAddress(uriStr);
				stream = servletContext.getResourceAsStream(address);
				dtm = EboXmlHelper.getStylesheetRootFromStream(stream);
				stream.close();
			} catch(IOException ioe){
				if (m_log.isTrace() && (ioe != null)) {
					ioe.printStackTrace();
				}
				String msgs[]= {uriStr};
				throw new EboUnrecoverableSystemException(ioe, this.getRsrcBundleMgr(), g_bdlid, "21", msgs);
			} catch(TransformerException te){
				if (m_log.isTrace() && (te != null)) {
					te.printStackTrace();
				}
				String msgs[]= {uriStr};
				throw new EboUnrecoverableSystemException(te, this.getRsrcBundleMgr(), g_bdlid, "20", msgs);
			}			
			return dtm;
	}	
	
	/**
	 * This method is used to get an instance of <code>StylesheetRoot</code
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return An instance of <code>StylesheetRoot</code>.
	 */	
	private StylesheetRoot getRemoteDtmResource(EbiPortalContext info, String uriStr) 
		throws EboUnrecoverableSystemException{
			InputStream stream = null;
			StylesheetRoot xslSheet2Return = null;
			try {
				URL uri = new URL(uriStr);
				stream = uri.openStream();
				xslSheet2Return = EboXmlHelper.getStylesheetRootFromStream(stream);
				stream.close();
			} catch(IOException ioe){
				if (m_log.isTrace() && (ioe != null)) {
					ioe.printStackTrace();
				}
				String msgs[]= {uriStr};
				throw new EboUnrecoverableSystemException(ioe, this.getRsrcBundleMgr(), g_bdlid, "21", msgs);
			} catch(TransformerException te){
				if (m_log.isTrace() && (te != null)) {
					te.printStackTrace();
				}
				String msgs[]= {uriStr};
				throw new EboUnrecoverableSystemException(te, this.getRsrcBundleMgr(), g_bdlid, "20", msgs);
			}			
			return xslSheet2Return;
	}

	/**
	 * This method is used to read the content of a remote URI as a
	 * <code>String</code>.
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return The content of the URI.
	 */	
	private String getRemoteStrResource(EbiPortalContext info, String uriStr) 
		throws EboUnrecoverableSystemException{
		InputStream stream = null;
		BufferedReader bufferedreader = null;
		StringBuffer s = new StringBuffer();
		try {
			URL uri = new URL(uriStr);
			stream = uri.openStream();			
			bufferedreader = new BufferedReader(new InputStreamReader(stream));
			String line = null;
			// Lines are rejoined with the platform separator, so original line endings are
			// replaced and a separator always follows the last line; on Unix "a\r\nb" becomes
			// "a\nb\n". Bytes are decoded with the platform default charset.
			while ((line = bufferedreader.readLine()) != null){
				s.append(line);
				s.append(lineSep);
			}
		} catch(IOException ioe){
			if (m_log.isTrace() && (ioe != null)) {
				ioe.printStackTrace();
			}
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(ioe, this.getRsrcBundleMgr(), g_bdlid, "21", msgs);
		} finally {
			closeQuietly(bufferedreader, stream);
		}
		return s.toString();
	}		

	
	/**
	 * This method is used to read the content of a local URI as a
	 * <code>String</code>.
	 * 
	 * @param  info  An instance of EbiPortalContext.
	 * @param  uriStr a <code>String</code> containing a URI.
	 *
	 * @return The content of the URI.
	 */	
	private String getLocalStrResource(EbiPortalContext info, String uriStr) 
		throws EboUnrecoverableSystemException{
		InputStream stream = null;
		BufferedReader bufferedreader = null;
		StringBuffer s = new StringBuffer();
		try {
			ServletContext servletContext = ((EbiRequestContext)info).getServletContext();
			String address = getAddress(uriStr);
			stream = servletContext.getResourceAsStream(address);
			bufferedreader = new BufferedReader(new InputStreamReader(stream));
			String line = null;
			// Same rejoining as for remote content: platform separator after every line, platform
			// default charset.
			while ((line = bufferedreader.readLine()) != null){
				s.append(line);
				s.append(lineSep);
			}
		} catch(IOException ioe){
			if (m_log.isTrace() && (ioe != null)) {
				ioe.printStackTrace();
			}
			String msgs[]= {uriStr};
			throw new EboUnrecoverableSystemException(ioe, this.getRsrcBundleMgr(), g_bdlid, "21", msgs);
		} finally {
			closeQuietly(bufferedreader, stream);
		}
		return s.toString();
	}
	
	
	// Turns a "local://" URI into a servlet context path starting with "/".
	private String getAddress(String uriStr){
		String address = null;
		String remainUrl = null;
		if(!uriStr.startsWith(LOCAL_PREFIX))
			address = uriStr;
		else {
			remainUrl = uriStr.substring(LOCAL_PREFIX.length());
			if(remainUrl.startsWith(SLASH))
				address = remainUrl;
			else
				address = new StringBuffer(SLASH).append(remainUrl).toString();
		}
		return address;
	}
	
	private void closeQuietly(BufferedReader reader, InputStream stream){
		try {
			if (reader != null)
				reader.close();
			else if (stream != null)
				stream.close();
		} catch(IOException ignored){
		}
	}

	private synchronized void newTimerFactory(){
		if (timerFactory == null){
			timerFactory = new EboTimerFactory();
		}
	}


	protected void dp(String msg) {
		System.out.println("----EboCompMgr." +  msg);
	}
	
	
	/**
	 * Default constructor.
	 * <P>
	 */
	public EboURICacheManager() {
		 try {
			 //declare the EboURICacheHolder for storing Dom
			 m_URIDomCache = new EboSrvLifetimeCacheHolder("URIDomCacheHolder");
			 // The holder names are fixed and live for the server's lifetime, so constructing a
			 // manager clears all URIs cached before.
			 m_URIDomCache.clearCache(null,true);
				 
			 //			 declare the EboURICacheHolder for storing Dtm
			 m_URIDtmCache = new EboSrvLifetimeCacheHolder("URIDtmCacheHolder");
			 m_URIDtmCache.clearCache(null,true);
	
			 //			 declare the EboURICacheHolder for storing String
			 m_URIStrCache = new EboSrvLifetimeCacheHolder("URIStrCacheHolder");
			 m_URIStrCache.clearCache(null,true);
	
			 m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
				
			 // Hashtable is synchronized, so concurrent schedule calls can add timers safely.
			 timerMap = new Hashtable();
		 } catch (RuntimeException re) {
			 throw new EboApplicationException(re, this.getRsrcBundleMgr(), g_bdlid, "9");
		 }
	}
}
