/*
 * Describes an XHTML page activity node for the process designer. Initialization stamps the node's
 * element with its UI type and runtime class. Paired getters and setters keep the page URI,
 * inbound and outbound document names, a delimited list of inbound names and an XPath expression
 * as named node properties. All reads go through one helper that returns an empty string for an
 * absent property, and validation relies on that to require a page. Error messages use the bundle
 * fields.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiXPageNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboXPageNodeDefinition extends EboProcessNodeDefinition implements EbiXPageNodeDefinition {
    public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboXPageNodeUI";
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboXPageNode";
    private static final String _XHTML_EXT_ = ".xhtml";
    private static final String BUNDLE =
            "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	protected
	void initializeElement(Element theComponent)
	{
		super.initializeElement(theComponent);
		// get and set the node UI type
        component.setAttribute("type", "XPageNode");
		// get and set the node run-time class
        component.setAttribute("rtclass", "com.syrorio.wf.xf.activity.EboXPageNode");
	}

    /**
     * Resolved once per instance from the manager's locale at construction; used only by validate
     * for message text.
     */
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE,
            mgr.getLocale(), this.getClass().getClassLoader());

    public boolean needsAddressee() {
        return false;
    }


    public String getUIClassName() {
        return UI_CLASS;
    }

    public String getXHTMLProperty() {
        return this.getNodeProperty("XHTML");
    }

    public void setXHTMLProperty(String xhtmlURI) {
        // The document-name setters use this same five-argument form; only setXPathProperty uses
        // the three-argument overload.
        this.setProperty("XHTML", xhtmlURI, "string", false, true);
    }

    public String getInboundDocumentNameProperty() {
        return this.getNodeProperty("inboundDocumentName");
    }

    public void setInboundDocumentNameProperty(String inboundDocumentName) {
        this.setProperty("inboundDocumentName", inboundDocumentName, "string", false, true);
    }

    public String getOutboundDocumentNameProperty() {
        return this.getNodeProperty("outboundDocumentName");
    }

    public void setOutboundDocumentNameProperty(String outboundDocumentName) {
        this.setProperty("outboundDocumentName", outboundDocumentName, "string", false, true);
    }

    public String getXPathProperty() {
        return this.getNodeProperty("XPath");
    }

    public void setXPathProperty(String XPath) {
        this.setProperty("XPath", XPath, "string");
    }

    /**
     * Returns the property element's "value" attribute, or an empty string when no property of
     * that name exists, so callers can test length instead of null.
     */
    private String getNodeProperty(String name) {
        String result = "";
        Element prop = this.getProperty(name);
        if (prop != null) {
            result = prop.getAttribute("value");
        }
        return result;
    }

    public String getInboundDocumentNamesProperty() {
        return this.getNodeProperty("inboundDocumentNames");
    }

    public void setInboundDocumentNamesProperty(String inboundDocumentNames) {
        // A null argument leaves any stored value unchanged; only one trailing "|" is removed, so
        // "a|b|" is stored as "a|b" and "a||" as "a|".
        if (inboundDocumentNames != null) {
            // Remove delimiter
            if (inboundDocumentNames.endsWith("|")) {
                inboundDocumentNames = inboundDocumentNames.substring(0, inboundDocumentNames.length()-1);
            }
            this.setProperty("inboundDocumentNames", inboundDocumentNames, "string", false, true);
        }
    }

    public ArrayList validate(boolean isDeployment){

        // Starts from the parent's error list and appends at most one message, for a missing or
        // empty XHTML property; a node never given a page yields the parent's errors plus one.
        ArrayList errorList = super.validate(isDeployment);

        String activityIdentifier = null;

        // Named nodes read as the label plus ": [name]"; unnamed ones use a separate bundle key.
        if(hasName())
            activityIdentifier = extResource.getString("pd-xhtml-activity-colon")+": ["+getName()+"]";
        else
            activityIdentifier = extResource.getString("pd-xhtml-activity-colon-unnamed");

        if (this.getNodeProperty("XHTML").length() == 0) {
            errorList.add(activityIdentifier+" "+extResource.getString("pd-must-have-associated-xhtml-page"));
        }
        return errorList;
    }

}
