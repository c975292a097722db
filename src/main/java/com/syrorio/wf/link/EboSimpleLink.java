package com.syrorio.wf.link;

import com.syrorio.wf.base.EbiProcess;

import org.w3c.dom.Element;

/**
 * A simple link: the single link of an activity, always followed when the activity completes.
 * The process definition names this class in the link's rtclass attribute; the target, precedence,
 * default flag and expressions are read as for every {@link EboLink}.
 */
public class EboSimpleLink extends EboLink {
  /**
   * The no-argument constructor leaves every link field to be set later, without a definition
   * element.
   */
  public EboSimpleLink() {
    super();
  }
  /**
   * Adds no fields of its own; the definition element and owning process pass unchanged to
   * EboLink.
   */
  public EboSimpleLink(Element def, EbiProcess par) {
    super(def, par);
  }
}
