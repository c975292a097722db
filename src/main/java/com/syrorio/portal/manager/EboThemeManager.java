package com.syrorio.portal.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.search.EboResourceREGEXPElementComparator;
import com.syrorio.fw.resource.search.EboResourceSearch;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiThemeManager;
import com.syrorio.portal.factory.EboFactory;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This class's purpose is to provide Theme services.
 *
 *
 * @see EbiThemeInfo
 * @see EbiThemeManager
 */
public class EboThemeManager implements EbiThemeManager, EbiStateChangeListener {

	// Message bundle identifier.
	protected static final String m_bdlid = EboExceptionRsrc.BUNDLE_ID;

	// Resource bundle manager.
	protected EboRsrcBundleMgr m_rsrcMgr;

	// EbiCacheHolder object.
	protected EbiCacheHolder m_themeInfoCache;

	// Log manager.
	private EbiLog m_log;

	// Return the identifier under which the corresponding manager is
	// registered with the factory. Should be the interface name that
	// the manager implements.
	// Example: For EboFooManager that is an implementation of EbiFooManager
	//		return 'com.syrorio.api.foo.EbiFooManager'.
	// @return The manager's name.
	public String getManagerName() {
		// This string must equal the interface name the factory registers this manager under, or
		// lookups by that name will not find it.
		return "com.syrorio.portal.api.EbiThemeManager";
	}


	/**
	 * Gets the <code>EbiThemeInfo</code> for the given theme name.
	 *
	 * @param  info  A pointer to the current portal context.
	 * @param  theme The name of the theme.
	 *
	 * @return EbiThemeInfo
	 */
	public EbiThemeInfo getThemeInfo(EbiPortalContext info, String theme)
		   throws EboUnrecoverableSystemException {
		EbiThemeInfo ti = null;

		//get the resource delegate for the current resource set.
		EbiResource ebiRsrc = null;
		try {
			// The cache key is the bare theme name, the same key stateChanged removes when that
			// theme's theme.xml changes.
			ti = (EbiThemeInfo) m_themeInfoCache.getObjectInCache(theme);
			if(ti == null){
				// get the resource delegate for the current context
				ebiRsrc = getResourceDelegate(info);
				// Theme definitions live at portal-theme/<theme>/theme.xml in the context's
				// resource set; for theme "blue" the directory read is "portal-theme/blue".
				String themeInfo = ebiRsrc.getElement(new StringBuffer("portal-theme/").append(theme).toString(), "theme.xml");
				// A missing theme.xml leaves ti null, so the caller gets null rather than an
				// exception.
				if(themeInfo != null) {
					Document doc = EboXmlHelper.getDocumentFromString(themeInfo);
					ti = EboFactory.createThemeInfo(theme, doc);
				}

				// Only found themes are cached, so a missing theme is looked up again on every
				// call.
				if(ti != null){
					m_themeInfoCache.putObjectInCache(theme, ti);
				}
			}
		} catch (Exception e) {
			// Any failure, including an XML parse error, is wrapped under message key "61" with
			// the theme name.
			throw new EboApplicationException(e, getRsrcMgr(), m_bdlid,
											  "61", theme, null);
		}

		return ti;
	}


	/**
	 * Gets the themes registered with the portal.
	 *
	 * @param  info  A pointer to the current portal context.
	 *
	 * @return EbiThemeInfo[], or null if no themes were found.
	 */
	public EbiThemeInfo[] getThemeInfoList(EbiPortalContext info)
		   throws EboUnrecoverableSystemException {
		ArrayList themes2Display = new ArrayList();
		EbiResource ebiRsrc = null;
		EboResourceSearch search = null;

		try {
			if (m_log.isInfo()) {
				m_log.info("Getting theme list ...");
			}
		    // get resource delegate for the context.
			ebiRsrc = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(info);

			// initialize search object.
			search = new EboResourceSearch();
			// Template file and directory names are matched against resource elements as regular
			// expressions.
			search.setComparator(new EboResourceREGEXPElementComparator());
			((EboResourceElement) search.getTemplate()).setFileName("theme.xml");
			((EboResourceElement) search.getTemplate()).setDirectoryName("portal-theme");

			// do the search.
			Vector v = search.search(ebiRsrc);

            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                    EboResourceElement el = (EboResourceElement) e.nextElement();
                    //Chop off the "portal-theme/" prefix
                    String dirName = el.getDirectoryName().substring("portal-theme".length() + 1);
                    if (m_log.isInfo()) {
                            m_log.info(new StringBuffer("portal-theme directory entry: ").append(dirName).toString());
                    }
                    // Going through getThemeInfo means listed themes share the per-theme cache; if
                    // one entry throws, the whole list fails under key "62".
                    EbiThemeInfo ti = getThemeInfo(info,dirName);
                    if (ti != null) {
                            themes2Display.add(ti);
                    }
            } //for.

			if (themes2Display.size() > 0) {
				EbiThemeInfo[] themeInfos = new EbiThemeInfo[themes2Display.size()];
				themes2Display.toArray(themeInfos);
				if (m_log.isInfo()) {
					m_log.info(new StringBuffer().append(themeInfos.length).append(" themes found.").toString());
				}
				return themeInfos;
			}else {
				if (m_log.isInfo()) {
					m_log.info("No Themes found.");
				}
				// Callers get null, not an empty array, when no theme is found.
				return null;
			}
		} catch (Exception e) {
			throw new EboApplicationException(e, getRsrcMgr(), m_bdlid,
											  "62");
		}
	}

	/**
	 * This method will be called by an EboEventSender to notify the listener
	 * that the state has changed.
	 *
	 * @param eventObject An EboEvent.
	 */
	public void stateChanged(EboEvent eventObject) {
		if (eventObject instanceof EboResourceEvent) {
			EboResourceEvent event = (EboResourceEvent) eventObject;
			// drop the cached theme info when its theme.xml changes
			if (event.getState() == EboState.UPDATE) {
				EboResourceElement element = event.getResourceElement();
				if (element != null) {
					if (element.getDirectoryName().startsWith("portal-theme")	&&
						element.getFileName().equalsIgnoreCase("theme.xml")) {
						// Strips "portal-theme/", so "portal-theme/blue" becomes "blue", the key
						// getThemeInfo caches under.
						String dirName = element.getDirectoryName().substring("portal-theme".length() + 1);

						m_themeInfoCache.removeObjectInCache(dirName);
					}
				}
			}
		}
	}


	/**
	 * This method gets the Resource Set for the current context.
	 *
	 * @param    context A pointer to the current context.
	 *
	 * @return   resource set
	 */
	private EbiResource getResourceDelegate(EbiPortalContext context) {
		EbiResource ebiRsrc = null;

		//get the current context.
		context.getContextName();

		//get the resource delegate for the context.
		ebiRsrc = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(context);

		// A context with no resource set is reported under message key "55".
		if (ebiRsrc == null) {
			throw new EboApplicationException(null,
                                              getRsrcMgr(),
                                              m_bdlid,
                                              "55");
		}

		return ebiRsrc;
	}


	// Returns the EboRsrcBundleMgr that should be used to access the resource
	// bundles for this class.
	// @return A pointer to the EboRsrcBundleMgr for this class.
	private EboRsrcBundleMgr getRsrcMgr(){
		// The bundle manager is fetched lazily on first use, including from the exception paths.
		if (m_rsrcMgr == null){
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}


	// Private constructor - disallow no parm constructor.
	private EboThemeManager() {
	}


	/**
	 * This is the EboThemeManager constructor.
	 * 	 
	 * @param    context    instance of the Portal context.
	 *
	 */
	public EboThemeManager(EbiPortalContext context) {
		try {
			m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);

			//register as a state change listener so we know when a resource is 
			//updated	
			EboResource.addStateChangeListener(EboResourceBinding.getSubsystemResourceSetName(context.getContextName()), this);
			
			//declare the cache holder for storing theme infos
			m_themeInfoCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(new StringBuffer().append(context.getContextName()).append(".").append("ThemeInfoCacheHolder").toString());
			// The holder is named per context and lives for the server's lifetime, so each new
			// manager clears theme infos cached by an earlier instance.
			m_themeInfoCache.clearCache(null, true);			
			
		} catch (RuntimeException re) {
			throw new EboApplicationException(re, getRsrcMgr(), m_bdlid, "9");
		}
	}
}
