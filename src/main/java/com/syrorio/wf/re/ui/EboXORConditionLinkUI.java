package com.syrorio.wf.re.ui;

import com.syrorio.wf.ui.EboLinkUI;
import com.syrorio.wf.ui.api.EbiComponentDefinition;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiPageflowLink;
import com.syrorio.wf.ui.api.EbiWorkflowLink;

import java.lang.reflect.Method;

/**
 * This object is the UI component for an exclusive-OR condition link.
 */
public class EboXORConditionLinkUI extends EboLinkUI implements EbiWorkflowLink, EbiPageflowLink {

    /**
	 * This method defines the class that implements the business definition for an
     * XOR condition link.
	 */
	public String getDefinitionClassName()
	{
		return DEFINITION_CLASS;
	}

	/**
	 * This method returns the ui component class name for the destination of an XOR condition.
	 * 
	 */
	public String getDestinationUIClassName()
	{
		return DESTINATION_UI_CLASS;
	}
    
	/**
     * This method return type for display on the gui.
     * <br>
	 */
	public String getType()
	{
		return LINK_TYPE;
	}

    /**
     * Set the default flag for the link.
     * 
     * @param isDefault Set to true if this is the default link.
     */

	public void setDefault(boolean isDefault) {
		// The cast fails with ClassCastException if the component is not an EbiLinkDefinition; no
		// fallback is attempted.
		EbiLinkDefinition definition = (EbiLinkDefinition)getComponent();
		definition.setDefault(isDefault);
	}

    /**
     * Checks if this route is the default route.
     * 
     * @return True if this route is the default route
     */

	public boolean isDefault() {
		EbiLinkDefinition definition = (EbiLinkDefinition)getComponent();
		return definition.isDefault();
	}

	/** 
     * This method sets the 'MacroId' property of the link.
     * 
	 */
	public void setMacroId(String macroId) {
		EbiComponentDefinition component = getComponent();
		 try 
		 { 
		 	// String.class is loaded once by name and cached in the static field; a lost race only
		 	// repeats the same load.
		 	Class[] params = new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) };
		 	// The setter is found by reflection on the runtime class, so any component exposing
		 	// setMacroId(String) works without a compile-time type.
		 	Method sc = component.getClass().getMethod(SET_MACRO_METHOD,params);
		 	sc.invoke(component,new Object[] { macroId });
		 	
		 } 
		 catch (Exception e)
		 { 
		 	e.printStackTrace();
		 }
	}
	
	/** 
     * This method gets the 'MacroId' property of the link.
     * 
	 */	
	public String getMacroId() {
		EbiComponentDefinition component = getComponent();
		try {
			// The passed null means an empty parameter list, so only a no-argument getMacroId
			// matches.
			Method sc = component.getClass().getMethod(GET_MACRO_METHOD,null);
			return (String)sc.invoke(component,null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * This method returns the default line style for the link.
	 * 
	 * @return The line style code 2
	 */
	public int defaultLineStyle()
	{
		return 2;
	}

	private static final String GET_MACRO_METHOD = "getMacroId";
	private static final String SET_MACRO_METHOD = "setMacroId";
	private static final String DESTINATION_UI_CLASS = "com.syrorio.wf.re.ui.EboXORConditionDestinationUI";
	private static final String LINK_TYPE = "Condition Link";
	private static final String DEFINITION_CLASS = "com.syrorio.wf.re.definition.EboXORConditionLinkDefinition";
	private static Class stringClass;
	static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	            throw new java.lang.NoClassDefFoundError(e.getMessage());
	    }
    }

}
