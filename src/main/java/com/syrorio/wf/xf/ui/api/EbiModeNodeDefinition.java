/*
 * Process node definition contract that adds a mode string, a default flag and an XPath string.
 * The default flag has a boolean reader and a string reader, but only a boolean setter.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

public interface EbiModeNodeDefinition extends EbiProcessNodeDefinition
{
	public static final String MODE_PROPERTY     = "Mode";
    public static final String DEFAULT_PROPERTY  = "Default";
    public static final String XPATH             = "XPath";

    public String getMode();
    public void setMode(String strMode);
    public boolean isDefault();
    public String getDefault();
    public void setDefault(boolean isDefault);
    public void setXPath(String xpathString);
    public String getXPath();
}
