/*
 * Marks a link as an AND link with a fixed type label and definition class name.
 */
package com.syrorio.wf.ui;

public class EboANDLinkUI extends EboLinkUI {

	private static final String TYPE = "AND link"; //NON-NLS-1
	private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboANDLinkDefinition"; //NON-NLS-1
	/**
	 * Names the AND destination UI, which in turn names this class as its link UI.
	 */
	private static final String DEST_UI = "com.syrorio.wf.ui.EboANDDestinationUI"; //NON-NLS-1

	
	
	public String getDefinitionClassName() {
		return DEFINITION_CLASS;
	}

	public String getDestinationUIClassName() {
		return DEST_UI;
	}

	/**
	 * @see com.syrorio.wf.ui.EboLinkUI#getType()
	 */
	public String getType() {
		return TYPE;
	}

}
