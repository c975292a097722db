package com.syrorio.wf.ui.api;

/**
 * The interface that Java Class definition classes must
 * implement.
 */
public interface EbiJavaActivityDefinition extends EbiProcessNodeDefinition
{
	/**
	 * Set the name of the class.
	 */
	public void setClassPath(String newClassPath);
	
	/**
	 * Get the name of the class.
	 */
	public String getClassPath();
}
