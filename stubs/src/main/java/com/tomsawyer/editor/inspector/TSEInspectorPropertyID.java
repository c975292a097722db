/*
 * Stand-in for the Tom Sawyer graph toolkit (com.tomsawyer), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.tomsawyer.editor.inspector;

/** Names one property shown in the inspector. */
public class TSEInspectorPropertyID {
  private final String name;

  public TSEInspectorPropertyID(String name) { this.name = name; }

  public String getName() { return name; }
}
