/*
 * Stand-in for the Tom Sawyer graph toolkit (com.tomsawyer), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.tomsawyer.editor.inspector;

/** One property's value as the inspector shows it. */
public class TSEInspectorProperty {
  private final Object value;

  public TSEInspectorProperty(Object value) { this.value = value; }

  public Object getValue() { return value; }
}
