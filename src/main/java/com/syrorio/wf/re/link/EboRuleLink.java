package com.syrorio.wf.re.link;

import com.syrorio.re.factory.EboFactory;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.link.EboLink;
import com.syrorio.wf.re.exception.EboConditionLinkException;

import org.w3c.dom.Element;

/**
 * A rule link: followed when the rule that its "ruleid" property names holds. The process
 * definition names this class in the link's rtclass attribute, as the rules designer's rule link
 * writes it; the target is read as for every link.
 */
public class EboRuleLink extends EboLink {

	public final static String PROP_RULEID = "ruleid";

	/**
	 * Fires the link's rule on a rule context copied from ctx (the run number under
	 * EboXORConditionLink.WORKITEM_KEY); false when the link names no rule.
	 */
	public boolean canForward(EbiContext ctx) throws EboLinkException {
		EbiProperty ruleid = getProperty(PROP_RULEID);
		String id = ruleid == null ? null : ruleid.getPropertyValue();
		// A blank or whitespace-only id counts as no rule, so the link is not followed and no rule
		// manager is created.
		if (id == null || id.trim().equals(""))
			return false;
		try {
			com.syrorio.re.api.EbiContext rulectx = EboFactory.createEbiContext(ctx);
			rulectx.setValue(EboXORConditionLink.WORKITEM_KEY, parent.getRunNumber());
			return EboFactory.createRuleManager().isTrue(id, rulectx);
		} catch (Exception e) {
			// Any failure, including a runtime exception from the rule manager, becomes
			// GETDESTINATION_ERROR carrying only the message text; the exception itself is not
			// passed on.
			throw new EboConditionLinkException("GETDESTINATION_ERROR", new String[] { e.getMessage() });
		}
	}

	public EboRuleLink(Element linkElement, EbiProcess parent) {
		super(linkElement, parent);
	}
}
