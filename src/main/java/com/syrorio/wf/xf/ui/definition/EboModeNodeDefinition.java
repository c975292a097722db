/*
 * Defines a mode activity stored as a "modeactivity" element. Its XPath, mode and default flag
 * live directly as attributes on that element, not as named properties. Validation builds on the
 * inherited checks and requires a non-empty mode. validateName is overridden to return no
 * messages. The in-link check is replaced by one that rejects more than one incoming link found
 * through the inherited route path. The node needs no addressee and reports itself as not
 * automatic.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.ui.definition.EboComponentDefinition;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiModeNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EboModeNodeDefinition extends EboProcessNodeDefinition implements EbiModeNodeDefinition, EbiConstants {
    
    private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = mgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

    
	protected Element createElement(final Document doc) {
		// The tag created here matches the one returned by getElementName.
		return doc.createElement("modeactivity");
	}
    
    protected void initializeElement(Element newElement) {
        super.initializeElement( newElement );
		
        component.setAttribute("rtclass", "com.syrorio.wf.xf.activity.EboModeNode");
        component.setAttribute("type", "ModeNode");
    }

    public String getUIClassName() {
        return "com.syrorio.wf.xf.ui.EboModeNodeUI";
    }
	
	/**
	 * The body is empty, so remove does nothing for a mode node.
	 */
	public void remove() {
	}
    
	public void setXPath(final String xpath) {
		component.setAttribute("XPath", xpath);
	}
    
	public String getXPath() {
		return component.getAttribute("XPath");
	}    
    
	public void setMode(final String mode) {
		component.setAttribute("mode", mode);
    }
    
	public String getMode() {
		return component.getAttribute("mode");
    }
    
	public void setDefault(final boolean b) {
		// The flag is stored as the text "true" or "false".
		String defaultVal = "false";
		if(b) { 
            defaultVal = "true"; 
        }
        component.setAttribute("default", defaultVal);
	}
	
	public String getDefault() {
		String result = component.getAttribute("default");
		// An empty or absent attribute reads back as the empty string. So isDefault stays false
		// until setDefault(true) is called.
		if(EboStringMisc.isEmpty(result)) {
            result = "";
        }
        return result;
	}
    
	public boolean isDefault() {
		// Only the exact text "true" counts; "TRUE" or "" give false.
		return getDefault().equals("true");
    }
    
	public String getElementName() {
		return "modeactivity";
	}
	
	public Boolean isAutomatic() {
		// Always false for this node type, whatever its attributes hold.
		return new Boolean("false");
	}

	public ArrayList validate(boolean isLink) {
        ArrayList messages = super.validate(isLink);
		
		// Only an empty mode is reported here; the XPath and default flag are not checked.
		if (EboStringMisc.isEmpty(getMode())) { 
            String nodeColon;
            if(hasName()) {
                nodeColon = extResource.getString("pd-mode-activity-colon") + ": [" + ((EboComponentDefinition) this).getName() + "]";
            }
            else {
                nodeColon = extResource.getString("pd-mode-activity-colon-unnamed");
            }
            messages.add(nodeColon + " " + extResource.getString("pd-must-have-associated-mode"));
        }
        return messages;
	}	

    protected ArrayList validateName() {
        // Returns an empty list, so no name messages come from this method for mode nodes.
        return new ArrayList(1);
    }

    protected ArrayList validateInLinks() {
        ArrayList messages = new ArrayList(2);
        NodeList inLinkNodes = null;

        try {
            // Incoming links are found by evaluating the inherited route path against this node's
            // element.
            inLinkNodes = XPathAPI.selectNodeList(component, routePath);
        }
        catch (TransformerException te) {
            System.out.println("Unable to retrieve in links.  " + ((EboComponentDefinition) this).getName() + " is unable to verify in links");
        }

        String nodeColon;
        if(hasName()) {
            nodeColon = extResource.getString("pd-mode-activity-colon") + ": [" + ((EboComponentDefinition) this).getName() + "]";
        }
        else {
            nodeColon = extResource.getString("pd-mode-activity-colon-unnamed");
        }

        // Zero or one incoming link passes. Two or more add a single message, whatever the exact
        // count.
        if (inLinkNodes.getLength() > 1) {
            messages.add(nodeColon + " " + extResource.getString("pd-mode-ingoing-links-not-allowed"));
        }

        return messages;
    }
    
	public boolean needsAddressee() {
		return false;
	}    	
}
