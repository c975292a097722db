package com.syrorio.wf.core;

import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;

/**
 * Resource listener of the workflow service.
 */
public class EboResourceListener extends com.syrorio.fw.resource.EboResourceListener implements EbiStateChangeListener{

	public String getSubsystemName() {
		// Fixed subsystem name reported by this listener.
		return "WorkflowService";
	}
	
	
	/**
     * Notify this listener that some state of interest to it has changed.
     * This is the implemented method from EbiStateChangeListener.
     *    Only resource events with state REGISTERED or UPDATE are examined; nothing is done for them.
     */
    @Override
    public void stateChanged(EboEvent evt) {
		// Only resource events are examined. All other event types pass through with no effect.
		if (evt instanceof EboResourceEvent) {
			EboResourceEvent resourceEvt = (EboResourceEvent)evt;
			if (resourceEvt.getState() == EboState.REGISTERED) {
			}
			if (resourceEvt.getState() == EboState.UPDATE) {
				EboResourceElement resourceObject = resourceEvt.getResourceElement();
				//Only interested in updates for work directories
				if (resourceObject != null && (resourceObject.getDirectoryName().startsWith("work"))) {

				}
			}
		}
	}
        
}
