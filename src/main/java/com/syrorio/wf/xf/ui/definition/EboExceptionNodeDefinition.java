/*
 * Defines a workflow exception activity: initializing the element tags it as an ExceptionNode run
 * by the EboExceptionNode class, and the Exception string property holds the associated exception
 * class. validate adds a localized message when that property is empty. The activity needs no
 * addressee, and its editor is the class named by UI_CLASS.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiExceptionNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

/**
 * A concrete implementation of a EboExceptionNodeDefinition
 */
public class EboExceptionNodeDefinition extends EboProcessNodeDefinition implements EbiExceptionNodeDefinition {
    public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboExceptionNodeUI";
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboExceptionNode";

	protected void initializeElement(org.w3c.dom.Element element) {
		super.initializeElement(element);
		component.setAttribute("type", "ExceptionNode");
		// This literal repeats NODE_CLASS, so the two must change together.
		component.setAttribute("rtclass", "com.syrorio.wf.xf.activity.EboExceptionNode");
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
	 * Returns the Exception property's value attribute, or "" when it is absent, which validate
	 * treats as missing.
	 */
	public String getExceptionProperty() {
		String result = "";
		Element exceptionElement = getProperty("Exception");

		if (exceptionElement != null) {
			result = exceptionElement.getAttribute("value");
		}

		return result;
	}

	public void setExceptionProperty(String exceptionValue) {
		setProperty("Exception", exceptionValue, "string");
	}

	/**
	 * @see com.syrorio.wf.ui.definition.EboProcessNodeDefinition#validate(boolean)
	 */
	public ArrayList validate(boolean abort) {
		// Extends the inherited results; the location is the localized label, then ": [", the name
		// and "]", or the unnamed label, and it is prepended to the message.
		ArrayList results = super.validate(abort);

		String location;
		if (hasName() == true) {
            location =
                new StringBuffer().append(extResource.getString("pd-exception-activity-colon")).append(": [")
                                  .append(getName()).append("]")
                                  .toString();
		} else {
			location = extResource.getString("pd-exception-activity-colon-unnamed");
		}

		if (getExceptionProperty().length() == 0) {
            results.add(new StringBuffer().append(location).append(" ")
                                              .append(extResource.getString("pd-must-have-associated-exception-class"))
                                              .toString());
		}

		return results;
	}
}
