/*
 * Event for a task that has been started, holding the task and its context. Its description fills
 * the STR_TASK_STARTED template with the task's toString.
 */
package com.syrorio.fw.task.event.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This event indicates that a task has been started.
 *
 */
public class EboTaskStartedEvent extends EboTaskEvent {

	  public static final int EVENT_ID_TASK_STARTED = 2007;

    protected EbiTask m_task;

    public EbiTask getTask() {
        return m_task;
    }

    public int getEventID() {
    	  return EVENT_ID_TASK_STARTED;
    }

    public String getVerboseDescr() {
      // Calls m_task.toString, so a null task fails when the description is built.
      return
        EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboTaskMsgRsrc.BUNDLE_ID,EboTaskMsgRsrc.STR_TASK_STARTED,m_task.toString());
    }

    public EboTaskStartedEvent(EbiContext context, EbiTask task) {
    	// Stores state code 125 in the inherited m_state field.
    	m_state = 125;
      m_context = context;
      m_task = task;
    }

}
