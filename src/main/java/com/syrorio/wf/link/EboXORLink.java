package com.syrorio.wf.link;

import com.syrorio.wf.base.EbiProcess;

import org.w3c.dom.Element;

/**
 * An XOR link: followed when its expressions hold; the activity's default link is taken when none
 * does.
 * The process definition names this class in the link's rtclass attribute; the target, precedence,
 * default flag and expressions are read as for every {@link EboLink}.
 */
public class EboXORLink extends EboLink {
  /**
   * The no-argument constructor leaves every link field to be set later, without a definition
   * element.
   */
  public EboXORLink() {
    super();
  }
  /**
   * Adds no fields of its own; the definition element and owning process pass unchanged to
   * EboLink.
   */
  public EboXORLink(Element def, EbiProcess par) {
    super(def, par);
  }
}
