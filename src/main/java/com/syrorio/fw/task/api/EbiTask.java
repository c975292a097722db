package com.syrorio.fw.task.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiElement;
import com.syrorio.fw.task.exception.EboTaskException;

import java.io.Serializable;
import java.sql.Timestamp;

import org.w3c.dom.Node;

/**
 * Interface for Tasks that can be executed from a timer source.
 *
 */
public interface EbiTask extends EbiElement, Serializable {

  /**
   * Equals this interface's fully qualified name, so moving or renaming the interface should
   * update it as well.
   */
  final String TASK_OBJECT_ID = "com.syrorio.fw.task.api.EbiTask";

  /**
   * The manager's startTask, stopTask, getTask and enableTask methods select tasks by this name.
   */
  void setName(String name);

  void setTaskType(EbiTaskType taskType);

  void setDescription(String descr);

  void setSinceLast(boolean state);

  void setLaunchTime(Timestamp launchTime);

  void setTimesRan(int times);

  void setUserObject(Object obj);

  void setContext(EbiContext context);

  String getName();

  EbiTaskType getTaskType();

  String getDescription();

  boolean getSinceLast();

  Timestamp getLaunchTime();

  int getTimesRan();

  Object getUserObject();

  EbiContext getContext();

  /**
   * Fills this task's fields from a DOM node. The element layout is up to the implementing class.
   */
  void fromXML(Node xmlElement);

	/**
	 * enable/disable task execution.
	 */
	void enable(boolean state);

	/**
 	 * return iff task is available for execution.
  */
 boolean isEnabled();

  /**
   * Task has been started for execution.
   */
  void start();

  /**
   * Task has been stopped from execution.
   */
  void stop();

  /**
   * return iff task has been started.
   */
   boolean isStarted();

  /**
   * This method determines if the Task is of the specified task type.
   *
   */
  boolean isOfType(EbiTaskType taskType);

  /**
   * This method executes the Task.
   *
   */
  void execute(EbiTaskManager listener);

  /**
   * The doTask method performs the task's action.
   *
   */
  void doTask() throws EboTaskException;

}
