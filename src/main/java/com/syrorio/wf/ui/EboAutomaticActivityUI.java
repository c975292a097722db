/*
 * Activity node UI that labels itself an automatic activity and exposes the definition's class
 * path as a bean property.
 */
package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiAutomaticActivityDefinition;

public class EboAutomaticActivityUI extends EboProcessNodeUI {

	private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboAutomaticActivityDefinition"; //NON-NLS-1

	/**
	 * @see com.syrorio.wf.ui.api.EbiComponentUI#getType()
	 */
	public String getType() {
		return "Automatic activity";
	}
	
	public EboAutomaticActivityUI () {}

	public String getDefinitionClassName() {
		return DEFINITION_CLASS;
	}
	
	/**
	 * @see com.syrorio.wf.ui.api.EbiAutomaticActivityDefinition#setClassPath(String)
	 */
	public void setClassPath(String className) {
		((EbiAutomaticActivityDefinition)m_component).setClassPath(className);
	}
	
	/**
	 * Both class-path accessors cast m_component, so the definition set through setComponent must
	 * implement EbiAutomaticActivityDefinition or a ClassCastException follows.
	 */
	public String getClassPath() {
		return ((EbiAutomaticActivityDefinition)m_component).getClassPath();
	}

}
