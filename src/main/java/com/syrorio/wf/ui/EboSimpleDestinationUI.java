package com.syrorio.wf.ui;

/**
 * 
 * Simple destination UI 
 * 
 */
public class EboSimpleDestinationUI extends EboDestinationUI
{
    private static final String ME = "EboSimpleDestinationUI";
   
    private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboSimpleDestinationDefinition";
    
	 /**
	  * Gets the type of this UI
	  * 
	  * @return the type of this UI
	  */
	 public String getType() {
	    return "Simple path";
	 }
	 
    /**
     * Returns the definition class name
     * 
     * @return the definition class name
     */
     public String getDefinitionClassName() {
     	return DEFINITION_CLASS;
     }

     /**
      * Gets this UI's link class name
      * 
      * @return Associated link class name
      */
    public String getLinkUIClassName() { 
        // Must name the link UI paired with this destination, which is EboSimpleLinkUI.
        return "com.syrorio.wf.ui.EboSimpleLinkUI";
    }

	/**
	 * Is Singleton - only one destination per activity
	 * 
	 * @return True if singleton
	 */
	protected boolean isSingleton() { return true; }

    
}
