package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiLinkDefinition;

import java.util.Map;

/**
 * OR-gateway link UI
 * 
 */
public class EboORLinkUI extends EboLinkUI
{
   /**
    * Stable type label for OR links, returned unchanged by getType.
    */
   private static final String TYPE = "OR link";
   
   /**
    * The two class names are held as strings, so a rename or move of either class surfaces only at
    * run time, not at compile time.
    */
   private static final String DEST_UI_CLASS = "com.syrorio.wf.ui.EboORDestinationUI";
   private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboORLinkDefinition";

   /**
    * Returns the definition class name
    * 
    * @return the definition class name
    */
    public String getDefinitionClassName() {
    	return DEFINITION_CLASS;
    }

   /**
    * Returns the destination UI class name
    * 
    * @return destination UI class name
    */
    public String getDestinationUIClassName() {
    	return DEST_UI_CLASS;
    }
    
    /**
     * Returns the type of this UI
     * 
     * @return the type of this UI
     */
    public String getType() {
    	return TYPE;
    }

    /**
     * Sets the default OR link flag
     * 
     * @param newDefault    the default OR link flag
     */
    public void setDefault(boolean newDefault) {
		// The component must be an EbiLinkDefinition, or the cast throws ClassCastException; a
		// null component gives NullPointerException.
		EbiLinkDefinition link = (EbiLinkDefinition) getComponent();
		link.setDefault(newDefault);
    }
    
    /**
     * Returns the default OR link flag
     * 
     * @return the default OR link flag
     */
    public boolean isDefault() {
		EbiLinkDefinition link = (EbiLinkDefinition) getComponent();
		return link.isDefault();
    }

    /**
     * Sets the expression
     * 
     * @param newExpression    the expression
     */
    public void setExpression(Map[] newExpression) {
		// The array is handed to the definition as is; this class neither checks nor copies it.
		EbiLinkDefinition link = (EbiLinkDefinition) getComponent();
		link.setExpression(newExpression);
    }
    
    /**
     * Returns the expression
     * 
     * @return the expression
     */
    public Map[] getExpression() {
		EbiLinkDefinition link = (EbiLinkDefinition) getComponent();
		return link.getExpression();
    }
    
    /**
     * Returns the default line style for this link type
     * 
     * @return the default line style for this link type
     */
    public int defaultLineStyle() {
    	// The line style is a bare code whose meaning lies with the graph editor; changing it
    	// changes how OR links are drawn.
    	return 3;
    }
}
