package com.syrorio.wf.ui;

/**
 * Simple link UI
 * 
 */
public class EboSimpleLinkUI extends EboLinkUI
{
   private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboSimpleLinkDefinition";

   /**
    * Must name the destination UI paired with this link, which is EboSimpleDestinationUI.
    */
   private static final String UI_CLASS = "com.syrorio.wf.ui.EboSimpleDestinationUI";

   /**
    * Returns the definition class name
    * 
    * @return the definition class name
    */
    public String getDefinitionClassName() {
    	return DEFINITION_CLASS;
    }

   /**
    * Gets the destination UI class name
    * 
    * @return The destination UI class name
    */
    public String getDestinationUIClassName() {
    	return UI_CLASS;
    }

	/**
	 * The label matches the display name in EboSimpleDestinationUIBeanInfo.
	 */
	public String getType() {
	    return "Simple link";
	}
}
