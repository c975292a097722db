package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiBrowserUA;

import java.util.Set;

/**
 * @see com.syrorio.portal.api.EbiBrowserUA
 */
public class EboBrowserUA implements EbiBrowserUA {
    /**
     * Each key is an XPath expression; the leading "//" matches the named element anywhere in the
     * document the helper reads.
     */
    public final static String BROWSER_NAME                      = "//BrowserName";
    public final static String BROWSER_VERSION                   = "//BrowserVersion";
    public final static String BROWSER_DOWNLOADABLE_BROWSER_APPS = "//DownloadableBrowserApps";
    public final static String BROWSER_FRAMES_CAPABLE            = "//FramesCapable";
    public final static String BROWSER_HTML_VERSION              = "//HtmlVersion";
    public final static String BROWSER_JAVA_APPLET_ENABLED       = "//JavaAppletEnabled";
    public final static String BROWSER_JAVA_SCRIPT_ENABLED       = "//JavaScriptEnabled";
    public final static String BROWSER_JAVA_SCRIPT_VERSION       = "//JavaScriptVersion";
    public final static String BROWSER_PREFERENCE_FOR_FRAMES     = "//PreferenceForFrames";
    public final static String BROWSER_TABLES_CAPABLE            = "//TablesCapable";
    public final static String BROWSER_XHTML_MODULES             = "//XhtmlModules";
    public final static String BROWSER_XHTML_VERSION             = "//XhtmlVersion";
    
    
    /**
     * Flags are primitive booleans, while versions are Double objects and can therefore be null
     * where a boolean cannot.
     */
    protected boolean m_frames_capable;
    protected Double m_xhtml_version;
    protected String m_browser_name;
    protected boolean m_java_applet_enabled;
    protected Set m_downloadable_browser_apps;
    protected Double m_html_version;
    protected Double m_java_script_version;
    protected boolean m_preference_for_frames;
    protected boolean m_tables_capable;
    protected Double m_browser_version;
    protected boolean m_java_script_enabled;
    protected Set m_xhtml_modules;

    /**
     * @return  TRUE if the browser supports frames. 
     */
    public boolean          isFramesCapable() {
        return m_frames_capable;
    }

    /**
     * @return The XHTML Version if the browser-based user agent is XHTML compliant. 
     */
    public Double              getXhtmlVersion() {
        return m_xhtml_version;
    }

    /**
     * @return The name of the browser for the browser-based useragent.
     */
    public String getBrowserName() {
        return m_browser_name;
    }

    /**
     * @return TRUE if Java Applets are enabled for the browser-based user agent.  
     */
    public boolean          getJavaAppletEnabled() {
        return m_java_applet_enabled;
    }

    /**
     * @return The set of downloadable browser applications for the browser-based user agent.  
     */
    public Set        getDownloadebleBrowserApps() {
        // The stored Set itself is returned, so callers share it with this object.
        return m_downloadable_browser_apps;
    }

    /**
     * @return Installed HTML version for the browser-based user agent.
     */
    public Double              getHtmlVersion() {
        return m_html_version;
    }

    /**
     * @return The scripting language's version if the browser-based user agent is JavaScript capable. 
     */
    public Double              getJavaScriptVersion() {
        return m_java_script_version;
    }

    /**
     * @return TRUE if JavaScript is enabled for the browser-based user agent.  
     */
    public boolean          getJavaScriptEnabled() {
        return m_java_script_enabled;
    }

    /**
     * @return TRUE if the browser has a preference for frames if the browser-based user agent is frames 
     * capable.  
     */
    public boolean          hasPreferenceForFrames() {
        return m_preference_for_frames;
    }

    /**
     * @return TRUE if tables are supported by the browser-based user agent.  
     */
    public boolean          isTablesCapable() {
        return m_tables_capable;
    }

    /**
     * @return The browser version for the browser-based user agent.
     */
    public Double              getBrowserVersion() {
        return m_browser_version;
    }

    /**
     * @return The set of XHTML modules supported by the browser-based user agent. 
     */
    public Set              getXhtmlModules() {
        return m_xhtml_modules;
    }

    /**
     * @param helper The EboXPathGetter to obtain XPath data.
     */
    public EboBrowserUA(EboXPathGetter helper) {
        m_browser_name          = helper.getString(BROWSER_NAME);
        m_browser_version       = helper.getDouble(BROWSER_VERSION);
        m_downloadable_browser_apps = helper.getSet(BROWSER_DOWNLOADABLE_BROWSER_APPS);
        m_frames_capable        = helper.getBoolean(BROWSER_FRAMES_CAPABLE);
        m_html_version          = helper.getDouble(BROWSER_HTML_VERSION);
        m_java_applet_enabled   = helper.getBoolean(BROWSER_JAVA_APPLET_ENABLED);
        m_java_script_enabled   = helper.getBoolean(BROWSER_JAVA_SCRIPT_ENABLED);
        m_java_script_version   = helper.getDouble(BROWSER_JAVA_SCRIPT_VERSION);
        m_preference_for_frames = helper.getBoolean(BROWSER_PREFERENCE_FOR_FRAMES);
        m_tables_capable        = helper.getBoolean(BROWSER_TABLES_CAPABLE);
        m_xhtml_version         = helper.getDouble(BROWSER_XHTML_VERSION);
        m_xhtml_modules         = helper.getSet(BROWSER_XHTML_MODULES);
    }
}
