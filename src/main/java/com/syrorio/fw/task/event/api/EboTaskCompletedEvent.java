/*
 * Event raised when a task completes, carrying the task and a details object. It sets no context,
 * so getContext returns null for it.
 */
package com.syrorio.fw.task.event.api;

import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This event indicates that a task has completed.
 *
 */
public class EboTaskCompletedEvent extends EboTaskEvent {

    public static final int EVENT_ID_TASK_COMPLETED = 2002;

	protected EbiTask m_task;
    protected Object m_details;

    public EbiTask getTask() {
        return m_task;
    }

    public Object getDetails() {
        return m_details;
    }

    public int getEventID() {
    	return EVENT_ID_TASK_COMPLETED;
    }

    public String getVerboseDescr() {
    	// Fills the STR_TASK_COMPLETED template's %1 with m_task.toString, so the task must not be
    	// null.
    	return
    	  EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboTaskMsgRsrc.BUNDLE_ID,EboTaskMsgRsrc.STR_TASK_COMPLETED,m_task.toString());
    }

	/**
	 * Takes no EbiContext, matching the arguments of EbiTaskManager.taskCompleted.
	 */
	public EboTaskCompletedEvent(EbiTask task, Object details) {
		m_state = 123;
        m_task = task;
        m_details = details;
	}

}
