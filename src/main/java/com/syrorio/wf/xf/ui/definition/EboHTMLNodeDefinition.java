/*
 * Defines an HTML page activity: initializing the element tags it as an HTMLNode run by the
 * EboHTMLNode class, and the HTML string property holds the page. validate adds a localized
 * message when that property is empty. The activity needs no addressee, and its editor is the
 * class named by UI_CLASS.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiHTMLNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

/**
 * A concrete implementation of a EbiHTMLNodeDefinition
 */
public class EboHTMLNodeDefinition extends EboProcessNodeDefinition implements EbiHTMLNodeDefinition {
    public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboHTMLNodeUI";
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboHTMLNode";

	protected void initializeElement(org.w3c.dom.Element element) {
		super.initializeElement(element);
		component.setAttribute("type", "HTMLNode");
		// The literal repeats NODE_CLASS, so both must be edited together.
		component.setAttribute("rtclass", "com.syrorio.wf.xf.activity.EboHTMLNode");
	}
	
	// needed for locale specific behaviors
	private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource =
		EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

	public boolean needsAddressee() {
		return false;
	}
	
	public String getUIClassName() {
		return UI_CLASS;
	}

	/**
	 * Returns the HTML property's value attribute, or "" when the property is absent.
	 */
	public String getHTMLProperty() {
		String result = "";
		Element exceptionElement = getProperty("HTML");
		
		if (exceptionElement != null) {
			result = exceptionElement.getAttribute("value");
		}
		
		return result;
	}

	/**
	 * Saved through the five-argument setProperty, passing false and true as its extra flags.
	 */
	public void setHTMLProperty(String html) {
		setProperty( "HTML", html, "string", false, true );
	}

	/**
	 * @see com.syrorio.wf.ui.definition.EboProcessNodeDefinition#validate(boolean)
	 */
	public ArrayList validate(boolean abort) {
		// The prefix is the localized label plus ": [name]", or the unnamed label when hasName is
		// false.
		ArrayList results = super.validate(abort);

		String location;
		if (hasName() == true) {
            location =
                new StringBuffer().append(extResource.getString("pd-html-activity-colon")).append(": [")
                                  .append(getName()).append("]")
                                  .toString();
		} else {
			location = extResource.getString("pd-html-activity-colon-unnamed");
		}
		
		if (getHTMLProperty().length() == 0) {
            results.add(new StringBuffer().append(location).append(" ")
                                              .append(extResource.getString("pd-must-have-associated-html-page"))
                                              .toString());
		}
		return results;
	}
}
