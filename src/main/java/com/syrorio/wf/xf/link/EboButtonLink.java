/*
 * Link type with no behaviour of its own; both constructors defer entirely to EboLink.
 */
package com.syrorio.wf.xf.link;

import com.syrorio.wf.api.EbiLink;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.link.EboLink;

import org.w3c.dom.Element;

public class EboButtonLink extends EboLink implements EbiLink {
	public EboButtonLink() {

	}
	/**
	 * Passes the DOM element and owning process unchanged to the EboLink constructor.
	 */
	public EboButtonLink(Element elem, EbiProcess process) {
		super(elem, process);
	}
}
