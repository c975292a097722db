/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource.api;

import org.jdom.Document;

import com.syrorio.fw.resource.EboResourceElement;

/** Lists what one resource element refers to and what refers to it, as a tree document. */
public interface EbiElementRelationshipAnalyzer {
  /** True when this analyzer handles the element. */
  boolean analyzeFile(EboResourceElement element);

  /** The element's relationships as a tree of folders and elements. */
  Document getTreeXml(EboResourceElement element);
}
