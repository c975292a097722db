package com.syrorio.fw.task.api;

import com.syrorio.fw.api.EbiElement;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Interface for Task types that can be executed from a timer source.
 *
 */
public interface EbiTaskType extends EbiElement, Serializable {

  /**
   * Equals this interface's fully qualified name; keep the two in step.
   */
  final String TASK_TYPE_OBJECT_ID = "com.syrorio.fw.task.api.EbiTaskType";

  String getName();

  String getDescription();

  /**
   * The kind constants are EbiPeriodicTask.TASK_KIND_PERIODIC and
   * EbiScheduledTask.TASK_KIND_SCHEDULED.
   */
  String getKind();

  String getFullyQualifiedName(String taskContext);

  void fromXML(Node xmlElement);

  void setName(String name);

  void setDescription(String descr);

  void setKind(String kind);

}
