package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiPortletNodeDefinition;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

/**
 * Portlet Node UI
 * 
 */
public class EboPortletNodeUI extends EboUserActivityUI implements EbiWorkflowActivity
{
   /**
    * Loaded by name, so the class must exist at run time.
    */
   private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboPortletNodeDefinition";
    
   /**
    * Returns the type
    * 
    * @return the type
    */
   public String getType() {
	    // The type label differs from the class name; keep it as it is if other code compares
	    // against this string.
	    return "Pageflow activity";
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
     * Sets the portlet
     * 
     * @param newPortlet   the portlet
     */
    public void setPortlet(String newPortlet) {
	   ((EbiPortletNodeDefinition) m_component).setPortlet(newPortlet);
    }

  /**
   * Returns the portlet
   * 
   * @return the portlet
   */
   public String getPortlet() {
       // m_component must be an EbiPortletNodeDefinition, or the cast fails.
       return ((EbiPortletNodeDefinition) m_component).getPortlet();
   }
   
}
