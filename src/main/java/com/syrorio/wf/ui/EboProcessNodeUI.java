package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;
import com.syrorio.wf.ui.api.EbiProcessNodeUI;

/**
 * Process node UI
 * 
 */
public class EboProcessNodeUI extends EboComponentUI implements EbiProcessNodeUI
{
   private static final String ME = "EboProcessNodeUI";
    
   private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboProcessNodeDefinition";
    
   /** 
    * Returns the type of this UI
    * 
    * @return the type of this UI
    */
   public String getType() {
      // The type label reads "User activity", not "Process node"; keep it if other code matches on
      // this string.
      return "User activity";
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
     * Sets the timeout value for this node.
     * 
     * @param timeout The timeout value to set.
     */
    public void setTimeout(Integer timeout) {
     	((EbiProcessNodeDefinition) m_component).setTimeout(timeout);
    }

    /**
     * Returns the timeout value for this node.
     * 
     * @return The timeout value for this node.
     */
    public Integer getTimeout() {
    	return ((EbiProcessNodeDefinition) m_component).getTimeout();
    }

    /**
     * Sets the retries value for this node.
     * 
     * @param retries The retries value to set.
     */
    public void setRetries(Integer retries) {
     	((EbiProcessNodeDefinition) m_component).setRetries(retries);    	
    }

    /**
     * Returns the retries value for this node.
     * 
     * @return The retries value for this node.
     */
    public Integer getRetries() {
    	return ((EbiProcessNodeDefinition) m_component).getRetries();
    }

    /**
     * Sets the priority value for this node.
     * 
     * @param priority The priority value to set.
     */
    public void setPriority(Integer priority) {
     	((EbiProcessNodeDefinition) m_component).setPriority(priority);    	
    }

    /**
     * Returns the priority value for this node.
     * 
     * @return The priority value for this node.
     */
    public Integer getPriority() {
    	return ((EbiProcessNodeDefinition) m_component).getPriority();
    }

    /**
     * Sets a value indicating whether this node will be activated automatically.
     * 
     * @param automatic Value to set.
     */
    public void setAutomatic(Boolean automatic) {
     	((EbiProcessNodeDefinition) m_component).setAutomatic(automatic);    	    	
    }

    /**
     * Returns a value indicating whether this node will be activated automatically.
     * 
     * @return The value for this node.
     */
    public Boolean getAutomatic() {
    	// The getter is named getAutomatic rather than isAutomatic because the type is a boxed
    	// Boolean; bean introspection treats "is" getters as such only for primitive boolean.
    	return ((EbiProcessNodeDefinition) m_component).isAutomatic();
    }
}
