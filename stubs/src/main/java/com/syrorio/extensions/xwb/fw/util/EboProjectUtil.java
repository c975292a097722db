/*
 * Stand-in for the designer workbench's EAR-project extension ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.util;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;

import com.syrorio.ide.api.project.AgiProject;
import com.syrorio.ide.api.project.AgoFileEntry;

/**
 * Projects read from their project files: XML whose root carries the project's type and whose
 * content element lists the file sets (entry elements with a fileset attribute).
 */
public class EboProjectUtil {
  /** The project of the project file, or null when the file can't be read. */
  public static AgiProject getProject(final File projectFile) {
    final Document doc;
    try {
      doc = EboJDOMUtil.loadDomFromFile(projectFile);
    } catch (Exception e) {
      return null;
    }
    return new AgiProject() {
      private boolean changed;
      public File getProjectLocation() { return projectFile.getParentFile(); }
      public File getProjectFileLocation() { return projectFile; }
      public void addContentEntry(AgoFileEntry entry) {
        Element content = doc.getRootElement().getChild("content");
        if (content == null) {
          content = new Element("content");
          doc.getRootElement().addContent(content);
        }
        content.addContent(new Element("entry").setAttribute("fileset", entry.getFileset()));
      }
      public void documentChanged() { changed = true; }
      public void save() {
        if (changed) EboJDOMUtil.saveDomToFile(projectFile, doc);
        changed = false;
      }
    };
  }

  /** True for a resource set project (project type "resourceset"). */
  public static boolean isResourceSetProject(AgiProject project) {
    try {
      return "resourceset".equals(EboJDOMUtil.loadDomFromFile(project.getProjectFileLocation()).getRootElement().getAttributeValue("type"));
    } catch (Exception e) {
      return false;
    }
  }
}
