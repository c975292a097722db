package com.syrorio.fw.task.api;

/**
 * An extension of the EbiTask interface for
 * creating Tasks that run at a specified interval.
 *
 */
public interface EbiPeriodicTask extends EbiTask {

  /**
   * Kind string for periodic tasks. It must stay distinct from
   * EbiScheduledTask.TASK_KIND_SCHEDULED so the two kinds can be told apart.
   */
  final String TASK_KIND_PERIODIC = "periodic";

  /**
   * This method indicates whether the task is to be started at the specified interval since
   * the previous interval or if it is started now. If true, interval is calculated from
   * the beginning of the last interval, otherwise it is calculated from the current time.
   *
   */
  boolean isExact();

  /**
   * This method returns the interval between task executions.
   *
   */
  long getInterval();

  /**
   * This method sets whether the task is to be started at the specified interval since
   * the previous interval or if it is started now. If true, interval is calculated from
   * the beginning of the last interval, otherwise it is calculated from the current time.
   *
   */
  void setExact(boolean flag);

  /**
   * This method sets the interval between task executions.
   *
   */
  void setInterval(long interval);

}
