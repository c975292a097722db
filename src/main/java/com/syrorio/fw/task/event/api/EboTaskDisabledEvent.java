/*
 * Event for a task that has been disabled, holding the task and its context. Its description fills
 * the STR_TASK_DISABLED template with the task's toString.
 */
package com.syrorio.fw.task.event.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This event indicates that a task has been disabled.
 *
 */
public class EboTaskDisabledEvent extends EboTaskEvent {

	  public static final int EVENT_ID_TASK_DISABLED = 2003;

    protected EbiTask m_task;

    public EbiTask getTask() {
        return m_task;
    }

    public int getEventID() {
    	  return EVENT_ID_TASK_DISABLED;
    }

    public String getVerboseDescr() {
      return
        EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboTaskMsgRsrc.BUNDLE_ID,EboTaskMsgRsrc.STR_TASK_DISABLED,m_task.toString());
    }

    public EboTaskDisabledEvent(EbiContext context, EbiTask task) {
    	// Stores state code 107, the same value EboTaskEnabledEvent uses, so only the event id
    	// (2003 against 2004) tells the two apart.
    	m_state = 107;
      m_context = context;
      m_task = task;
    }

}
