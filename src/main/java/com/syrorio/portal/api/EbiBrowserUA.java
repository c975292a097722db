/*
 * Read-only view of a browser's reported capabilities: name, versions as Double objects, boolean
 * feature flags, and Sets of downloadable apps and XHTML modules.
 */
package com.syrorio.portal.api;

import java.util.Set;

public interface EbiBrowserUA {

    public String getBrowserName();

    public Double getBrowserVersion();

    public Set getDownloadebleBrowserApps();

    public boolean isFramesCapable();

    public Double getHtmlVersion();

    public boolean getJavaAppletEnabled();

    public boolean getJavaScriptEnabled();

    public Double getJavaScriptVersion();

    public boolean hasPreferenceForFrames();

    public boolean isTablesCapable();

    public Double getXhtmlVersion();

    public Set getXhtmlModules();

}
