/*
 * Declares the services of a task manager: loading task types and tasks from input streams,
 * looking them up by context, name or type, and starting, stopping and enabling them. It also
 * receives the completion and failure callbacks of running tasks, since EbiTask.execute takes an
 * EbiTaskManager as its listener. As an EbiStateChangeProducer, it is the source of the task state
 * change events in the event package. Most calls take an EbiContext and may throw
 * EboSecurityException as well as EboUnrecoverableSystemException.
 */
package com.syrorio.fw.task.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.InputStream;
import java.util.Collection;

/**
 * The EbiTaskManager interface declares all the expected services used
 * by a task listener.
 *
 */
public interface EbiTaskManager extends EbiManager, EbiStateChangeProducer {

  /**
   * Lookup key equal to the interface's fully qualified name, the same pattern EbiTask uses for
   * TASK_OBJECT_ID.
   */
  final String TASK_MGR = "com.syrorio.fw.task.api.EbiTaskManager";

  void loadTaskTypeList(InputStream stream) throws EboUnrecoverableSystemException;

  Collection getTaskTypes(EbiContext context)
   throws EboUnrecoverableSystemException, EboSecurityException;

  Collection getTaskTypes(EbiContext context, String toadContext)
   throws EboUnrecoverableSystemException, EboSecurityException;

  EbiTaskType getTaskType(EbiContext context, String toadContext, String name)
   throws EboUnrecoverableSystemException, EboSecurityException;

  /**
   * The single-argument overload takes no EbiContext, and unlike most context-based calls the
   * two-argument overload declares no EboSecurityException.
   */
  void loadTaskList(InputStream stream) throws EboUnrecoverableSystemException;

  void loadTaskList(EbiContext context, InputStream stream)
   throws EboUnrecoverableSystemException;

  void startTasks(EbiContext context) throws EboUnrecoverableSystemException,
   EboSecurityException;

  void startTasks(EbiContext context, String[] tasks)
   throws EboUnrecoverableSystemException, EboSecurityException;

  void startTask(EbiContext context, String name)
   throws EboUnrecoverableSystemException, EboSecurityException;

  void stopTasks(EbiContext context) throws EboUnrecoverableSystemException,
   EboSecurityException;

  void stopTasks(EbiContext context, String[] tasks)
   throws EboUnrecoverableSystemException, EboSecurityException;

  void stopTask(EbiContext context, String name)
   throws EboUnrecoverableSystemException, EboSecurityException;

  Collection getTaskNames(EbiContext context)
   throws EboUnrecoverableSystemException, EboSecurityException;

  Collection getTasks(EbiContext context)
   throws EboUnrecoverableSystemException, EboSecurityException;

  Collection getTasks(EbiContext context, String[] names)
   throws EboUnrecoverableSystemException, EboSecurityException;

  /**
   * Selects tasks by EbiTaskType; EbiTask.isOfType offers the matching per-task test.
   */
  Collection getTasks(EbiContext context, EbiTaskType toadType)
   throws EboUnrecoverableSystemException, EboSecurityException;

  EbiTask getTask(EbiContext context, String name)
   throws EboUnrecoverableSystemException, EboSecurityException;

  String getQualifier();

  boolean enableTask(EbiContext context, boolean state, String name)
   throws EboUnrecoverableSystemException, EboSecurityException;

  boolean isTaskEnabled(EbiContext context, String name)
   throws EboUnrecoverableSystemException, EboSecurityException;

  /**
   * The start flag asks for the new task to be started as part of adding it, instead of through a
   * later startTask call; the boolean result reports the outcome.
   */
  boolean addTask(EbiContext context, EbiTask task, boolean start)
   throws EboUnrecoverableSystemException, EboSecurityException;

  /**
   * Callback a task makes through the listener given to EbiTask.execute when it succeeds; the task
   * and result object match the pair carried by EboTaskCompletedEvent.
   */
  void taskCompleted(EbiTask task, Object obj);

  /**
   * Failure counterpart of taskCompleted; the task and exception match the pair held by
   * EboTaskFailedEvent.
   */
  void taskFailed(EbiTask task, EboException ex);

  void setLog(EbiLog log);

  void setQualifier(String qualifier);

}
