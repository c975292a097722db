/*
 * Event raised when a task fails, carrying the task and the EboException that caused the failure.
 * It sets no context, so getContext returns null for it.
 */
package com.syrorio.fw.task.event.api;

import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This event indicates that a task has failed.
 *
 */
public class EboTaskFailedEvent extends EboTaskEvent {

    public static final int EVENT_ID_TASK_FAILED = 2005;

	protected EbiTask m_task;
    protected EboException m_ex;

    public EbiTask getTask() {
        return m_task;
    }

    public EboException getException() {
        return m_ex;
    }

    public int getEventID() {
    	return EVENT_ID_TASK_FAILED;
    }

    public String getVerboseDescr() {
    	// The message names only the task; the exception is available separately through
    	// getException.
    	return
    	EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboTaskMsgRsrc.BUNDLE_ID,EboTaskMsgRsrc.STR_TASK_FAILED,m_task.toString());
    }

	  /**
	   * Takes the same task and exception pair as EbiTaskManager.taskFailed, and stores state code
	   * 124.
	   */
	  public EboTaskFailedEvent(EbiTask task, EboException ex) {
	  		   m_state = 124;
          m_task = task;
          m_ex = ex;
	  }

}
