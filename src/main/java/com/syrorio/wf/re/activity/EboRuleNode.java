/*
 * Runs a process node automatically by firing a rule. process takes the rule name from the node
 * definition's "ruleid" attribute and checks that the rule manager knows it. It then builds a rule
 * context from the workflow context, fires the rule and forwards the workflow, tracing before and
 * after when the workflow log traces. Factory failures are rethrown as activity exceptions.
 */
package com.syrorio.wf.re.activity;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.re.api.EbiRuleManager;
import com.syrorio.re.factory.EboFactory;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;

import org.w3c.dom.Element;

public class EboRuleNode extends EboProcessNode implements EbiProcessNode {

	public EboRuleNode() {}

	public EboRuleNode(Element element, EbiProcess process) {
		super(element, process);
	}
	
	public boolean isAutomatic() {
		return true;
	}

	protected void process(EbiContext ctx) throws EboActivityException {
		String rulename = getRuleId();
		try {
			EbiRuleManager ruleManager  = EboFactory.createRuleManager();
			// An unknown rule fails with E_PN011 before any rule context is built.
			if (!ruleManager.ruleExists(rulename)) {
				throw new EboActivityException("E_PN011", new String[]{
					getId(),
					rulename
				});
			}
			com.syrorio.re.api.EbiContext rulectx = asRuleContext(ctx);
			EbiLog wfLog = com.syrorio.wf.factory.EboFactory.getWorkflowLog();
			if (wfLog.isTrace()) {
				rulectx.setLog(true);
				wfLog.trace("EboRuleNode.firing Rule: " + rulename);
			}
			ruleManager.fireRule(rulename, rulectx);
			if (wfLog.isTrace()) {
				wfLog.trace(new StringBuffer("EboRuleNode.fired rule: ")
					.append(rulename)
					.append(" returned ")
					.append("responseStatus of : ")
					.append(((EbiRequestContext)rulectx).getResponseStatus()).toString());
			}
			// Forwarding happens only after fireRule returns without throwing.
			forward(ctx);
		} catch (EboFactoryException e) {
			throw new EboActivityException(e, "E_PN012", new String[]{
				getName(),
				rulename
			});
		}
	}
	
	private String getRuleId() {
		String rulename = null;
		String filename = definition.getAttribute("ruleid");
		// For example, "rules/approve.xml" becomes "rules/approve" and then "approve". An empty or
		// missing attribute gives null, and a value without ".xml" makes substring throw
		// StringIndexOutOfBoundsException.
		if (!EboStringMisc.isEmpty(filename)) {
			// ruleid value is the rule's filename, parse to get the rulename
			String fn = filename.substring(0, filename.lastIndexOf(".xml"));
			rulename = fn.substring((fn.lastIndexOf("/") + 1));
		}
		return rulename;
	}

	private com.syrorio.re.api.EbiContext asRuleContext(EbiContext ctx) throws EboFactoryException {
		return EboFactory.createEbiContext(ctx);
	}
	
	private static final String _XML_EXT_ = ".xml";
	private static final String _SLASH_ = "/";
	
}
