/*
 * Event raised after the tasks have been listed; it carries only the context and no task.
 */
package com.syrorio.fw.task.event.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This event indicates that all tasks have been listed.
 *
 */
public class EboTasksListedEvent extends EboTaskEvent {

	public static final int EVENT_ID_TASKS_LISTED = 2006;
	
    public EboTasksListedEvent(EbiContext context) {
    		// Stores state code 119 in the inherited m_state field.
    		m_state = 119;
        m_context = context;
    }

    public int getEventID() {
        return EVENT_ID_TASKS_LISTED;
    }

    public String getVerboseDescr() {
      // Passes no argument to buildMessage because the STR_TASKS_LISTED template has no
      // placeholder and there is no task to name.
      return
        EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboTaskMsgRsrc.BUNDLE_ID,EboTaskMsgRsrc.STR_TASKS_LISTED);
    }
}
