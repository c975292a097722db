package com.syrorio.wf.ui.api;

/**
 * The interface that FreeForm Service definition classes must implement.
 */
public interface EbiAutomaticActivityDefinition extends EbiProcessNodeDefinition
{
	/**
	 * Set the class path for this activity.
	 */
	public void setClassPath(String newClassPath);
	
	/**
	 * Get the class path for this activity.
	 */
	public String getClassPath();
}
