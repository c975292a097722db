/*
 * Marks a destination as an AND path by supplying its type label, definition class name, paired
 * link UI class name and default line style.
 */
package com.syrorio.wf.ui;

public class EboANDDestinationUI extends EboDestinationUI {

	private static final String DEFINITION_CLASS = 
		"com.syrorio.wf.ui.definition.EboANDDestinationDefinition"; //NON-NLS-1

	/**
	 * @see com.syrorio.wf.ui.api.EbiComponentUI#getType()
	 */
	public String getType() {
		return "AND path";
	}
	
	public String getDefinitionClassName() {
		return DEFINITION_CLASS;
	}
	
	public String getLinkUIClassName() {
		return "com.syrorio.wf.ui.EboANDLinkUI"; //NON-NLS-1
	}

	public int defaultLineStyle () {
		return 5;
	}
}
