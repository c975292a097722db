package com.syrorio.wf.ui.definition;

import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

import org.w3c.dom.Element;

/**
 * A synchronize merge node
 */
public class EboSynchronizeMergeDefinition extends EboProcessNodeDefinition implements EbiProcessNodeDefinition{

	public boolean needsAddressee(){
		return false;
	}

	protected void initializeElement(Element component){
		// The parent sets up the routes element and defaults; only the runtime class and type are
		// replaced here.
		super.initializeElement(component);
		this.component.setAttribute("rtclass", "com.syrorio.wf.activity.EboSynchronizeMerge");
		this.component.setAttribute("type", "SynchronizeMerge");
	}
	
	
	/**
	 * Returns the class name for the UI element to get to draw a synchronizemerge node
	 *
	 * @return String The ui class name for the synchronize merge node
	 */
	public String getUIClassName(){
		return "com.syrorio.wf.ui.EboSynchronizeMergeUI";
	}

	
}
