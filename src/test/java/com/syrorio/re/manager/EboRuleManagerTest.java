/*
 * Checks that fired rules report their outcome through the response status of the request context.
 * A rule that passes gives 200 and one that fails gives 412, whether it is fired by ID through the
 * rule manager, through a context, or from inline XML. The fixture boots the resource set once,
 * before any test runs.
 */
package com.syrorio.re.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.RuleServiceFixture;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.api.EbiRuleManager;
import com.syrorio.re.factory.EboFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fires rules of the shipped RuleService resource set through the rule manager and the context.
 */
public class EboRuleManagerTest {

	@BeforeClass
	public static void boot() throws Exception {
		RuleServiceFixture.boot();
	}

	/**
	 * The fired rule's status lands on the framework's request context, so the rules context is
	 * cast to it; this cast throws ClassCastException if the factory builds another kind of
	 * context.
	 */
	private static int status(EbiContext ctx) {
		return ((EbiRequestContext)ctx).getResponseStatus();
	}

	@Test
	public void firesRuleByIdThroughTheManager() throws Exception {
		EbiRuleManager mgr = EboFactory.createRuleManager();
		// Each fire gets a fresh context, so one rule's status cannot carry into the next check.
		assertEquals(200, status(mgr.fireRule("always", EboFactory.createEbiContext())));
		assertEquals(412, status(mgr.fireRule("never", EboFactory.createEbiContext())));
		assertTrue(mgr.isTrue("always", EboFactory.createEbiContext()));
		assertTrue(mgr.isFalse("never", EboFactory.createEbiContext()));
		assertFalse(mgr.ruleExists("nosuchrule"));
	}

	@Test
	public void firesRuleThroughTheContext() throws Exception {
		assertEquals(412, status(EboFactory.createEbiContext().fireRule("never")));
		assertEquals(200, status(EboFactory.createEbiContext().fireRule("always")));
	}

	@Test
	public void firesTemporaryRuleFromInlineXml() throws Exception {
		// The expected statuses show that the decision node's ReturnTrue runs only when its
		// condition is on. With SetActionOff the rule reaches its outer ReturnFalse and gives 412;
		// with SetActionOn it gives 200.
		String xml = "<rule name=\"tmp\"><decision-node>"
			+ "<condition class=\"com.syrorio.re.condition.SetActionOff\" active=\"true\"/>"
			+ "<actions><action class=\"com.syrorio.re.action.ReturnTrue\" active=\"true\"/></actions>"
			+ "</decision-node>"
			+ "<actions><action class=\"com.syrorio.re.action.ReturnFalse\" active=\"true\"/></actions></rule>";
		assertEquals(412, status(EboFactory.createEbiContext().fireTemporaryRule(xml)));
		assertEquals(200, status(EboFactory.createEbiContext().fireTemporaryRule(xml.replace("SetActionOff", "SetActionOn"))));
		// a definition that can't be read is reported like a failed rule
		assertEquals(412, status(EboFactory.createEbiContext().fireTemporaryRule("<rule>")));
	}
}
