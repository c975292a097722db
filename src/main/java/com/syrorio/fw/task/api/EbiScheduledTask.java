package com.syrorio.fw.task.api;

import java.sql.Timestamp;

/**
 * An extension of the EbiTask interface for
 * creating Tasks that run at a set of preset times.
 *
 */
public interface EbiScheduledTask extends EbiTask {

  /**
   * Kind string for scheduled tasks. It must stay distinct from EbiPeriodicTask.TASK_KIND_PERIODIC
   * so the two kinds can be told apart.
   */
  final String TASK_KIND_SCHEDULED = "scheduled";

  /**
   * This method returns the date for the specified date index.
   */
  Timestamp getDate(int index);

  /**
   * This method returns the index of the next date to be executed.
   */
  int getDateIndex();

  /**
   * This method returns the array of dates for this task.
   */
   Timestamp[] getDates();

  /**
   * This method returns the next date to execute this task (or null if there are
   * none)
   */
  Timestamp gotoNextDate();

  /**
   * This method indicates whether there are any more dates that tasks can use to execute
   * in the future (or run time).
   */
  boolean hasMoreDates();

  /**
   * This method sets the array of dates for this task.
   */
  void setDates(Timestamp[] dates);

}
