package com.syrorio.fw.util;

import com.syrorio.fw.resource.EboResourceEvent;

public class EboDataSchemaListener implements EbiStateChangeListener {

	public void stateChanged(EboEvent ev) {
		// Only resource events are acted on; other event types are ignored.
		if (ev instanceof EboResourceEvent) {
			EboResourceEvent resEv = (EboResourceEvent)ev;

			// resource state codes as reported by EboResourceEvent.getState()
			if (resEv.getState() == EboState.REGISTERED) {
				// State REGISTERED triggers a reload of all schema data for the resource.
				EboDataSchemaHelper.loadAllResourceData(resEv.getResource());
			}
			else
			if (resEv.getState() == EboState.UPDATE) {
				
			}
		}
	}

}
