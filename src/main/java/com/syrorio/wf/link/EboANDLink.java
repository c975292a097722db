package com.syrorio.wf.link;

import com.syrorio.wf.base.EbiProcess;

import org.w3c.dom.Element;

/**
 * An AND link: the designer writes it for every branch of a parallel split; it carries no
 * expressions, so it is always followed.
 * The process definition names this class in the link's rtclass attribute; the target, precedence,
 * default flag and expressions are read as for every {@link EboLink}.
 */
public class EboANDLink extends EboLink {
  /**
   * This constructor leaves the definition and parent unset; set both with setDefinition and
   * setParent before any link method reads them.
   */
  public EboANDLink() {
    super();
  }
  public EboANDLink(Element def, EbiProcess par) {
    super(def, par);
  }
}
