/*
 * Collects the numeric ids of task events; each id is repeated as a constant in the event class
 * that returns it from getEventID.
 */
package com.syrorio.fw.task.event.api;

/**
 * The EbiConstants class contains constants for the Task Provider.
 *
 */
public interface EbiConstants {

  /**
   * Ids 2001 to 2300 form the task range, and 2001 to 2008 are in use.
   */
  int EVENT_ID_TASK_BASE = 2001;
  int EVENT_ID_TASK_LAST = 2300;

  int EVENT_ID_TASK_ADDED = 2001;
  int EVENT_ID_TASK_COMPLETED = 2002;
  int EVENT_ID_TASK_DISABLED = 2003;
  int EVENT_ID_TASK_ENABLED = 2004;
  int EVENT_ID_TASK_FAILED = 2005;
  int EVENT_ID_TASKS_LISTED = 2006;
  int EVENT_ID_TASK_STARTED = 2007;
	int EVENT_ID_TASK_STOPPED = 2008;

}
