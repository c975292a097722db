/*
 * Event for a task added to the running tasks, holding the task, its context and an overwrite flag
 * that callers read through mustOverwrite. Its verbose description fills the STR_TASK_ADDED
 * template with the task's toString.
 */
package com.syrorio.fw.task.event.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This event indicates that a task has been added to the running tasks.
 *
 */
public class EboTaskAddedEvent extends EboTaskEvent {

	  public static final int EVENT_ID_TASK_ADDED = 2001;

    protected EbiTask m_task;
    protected boolean m_overwrite;

    public EbiTask getTask() {
        return m_task;
    }

    public boolean mustOverwrite() {
        return m_overwrite;
    }

    public int getEventID() {
    	  return EVENT_ID_TASK_ADDED;
    }

    public String getVerboseDescr() {
      // Calls m_task.toString, so a null task passed to the constructor fails here rather than at
      // construction.
      return
        EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboTaskMsgRsrc.BUNDLE_ID,EboTaskMsgRsrc.STR_TASK_ADDED,m_task.toString());
    }

    public EboTaskAddedEvent(EbiContext context, EbiTask task, boolean overwrite) {
    	  // Stores state code 104 in the inherited m_state field.
    	  m_state = 104;
      m_context = context;
      m_task = task;
      m_overwrite = overwrite;
    }

}
