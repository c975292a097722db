/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.api.project;

/** A content entry of a project: a file set, relative to the project folder. */
public class AgoFileEntry {
  private String fileset;
  public void setFileset(String fileset) { this.fileset = fileset; }
  public String getFileset() { return fileset; }
}
