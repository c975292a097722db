/*
 * Checks rule authoring against the booted resource set. It covers the manager's rule and macro ID
 * lists, the action and condition metadata lists, and a rule turned from XML text into an EboRule
 * and back. fire runs a rule on a fresh context and returns its response status: 200 for a pass
 * and 412 for a fail, as the expected values show.
 */
package com.syrorio.re.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.RuleServiceFixture;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.api.EbiRuleManager;
import com.syrorio.re.core.EboActionMetadata;
import com.syrorio.re.core.EboConditionMetadata;
import com.syrorio.re.core.EboConditionNode;
import com.syrorio.re.core.EboDecisionNode;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.factory.EboFactory;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Authoring: rules built from XML, the rule and macro lists, and a rule exported and read back.
 */
public class EboRuleAuthoringTest {

	@BeforeClass
	public static void boot() throws Exception {
		RuleServiceFixture.boot();
	}

	private static int fire(EboRule rule) throws Exception {
		EbiContext ctx = EboFactory.createEbiContext();
		rule.validate(ctx);
		return ((EbiRequestContext)ctx).getResponseStatus();
	}

	@Test
	public void listsRulesAndMacros() throws Exception {
		EbiRuleManager mgr = EboFactory.createRuleManager();
		// getRuleIDs returns an array, so it is wrapped as a list; containsAll still passes if the
		// set holds more rules.
		List rules = Arrays.asList(mgr.getRuleIDs());
		assertTrue(rules.toString(), rules.containsAll(Arrays.asList("always", "never", "usesMacros")));
		assertTrue(Arrays.asList(mgr.getConditionMacroIDs()).contains("isOn"));
		assertTrue(Arrays.asList(mgr.getActionMacroIDs()).contains("yes"));
		// the macros are looked up from the rule that names them
		assertTrue(mgr.isTrue("usesMacros", EboFactory.createEbiContext()));
	}

	@Test
	public void listsConditionAndActionMetadata() throws Exception {
		// the set's condition-action entries: 6 actions, 4 conditions (024's portal plug-ins among them)
		Vector actions = EboActionMetadata.getActionList();
		assertEquals(6, actions.size());
		for (Object o : actions)
			assertEquals("A", ((EboActionMetadata)o).getInterfaceType());
		Vector conditions = EboConditionMetadata.getConditionList();
		assertEquals(4, conditions.size());
		assertTrue(conditions.toString(), conditions.toString().contains("Always on"));
	}

	@Test
	public void exportsAndImportsRuleXml() throws Exception {
		EbiRuleManager mgr = EboFactory.createRuleManager();
		// toXMLString exports the stored rule, and buildRule reads that text back into a new rule
		// object.
		EboRule rule = mgr.buildRule(mgr.toXMLString("never"));
		assertEquals("never", rule.getID());
		assertEquals(412, fire(rule));

		// NOT turns the condition round; the flag survives export and import
		((EboConditionNode)((EboDecisionNode)rule.getDecisionNodes().elementAt(0)).getConditions().elementAt(0)).setNOT(true);
		String xml = EboXMLExporter.produceRule(rule, true);
		EboRule back = EboXMLImporter.processRule(xml);
		assertEquals(200, fire(back));
		// Exporting the imported rule must give the same text, so the round trip neither loses nor
		// adds an attribute.
		assertEquals(xml, EboXMLExporter.produceRule(back, true));
	}

	@Test
	public void importsEachRuleOfAList() throws Exception {
		EbiRuleManager mgr = EboFactory.createRuleManager();
		// Each export's XML declaration is stripped, because a declaration may only open a
		// document and would make the combined list unreadable.
		String rules = "<rules>" + mgr.toXMLString("always").replaceFirst("<\\?xml[^>]*\\?>", "")
			+ mgr.toXMLString("never").replaceFirst("<\\?xml[^>]*\\?>", "") + "</rules>";
		Vector list = EboXMLImporter.processRules(
			EboXMLImporter.getDocument(new StringReader(rules)).getDocumentElement().getChildNodes());
		// processRules keeps document order, so always comes first and never second.
		assertEquals(200, fire((EboRule)list.elementAt(0)));
		assertEquals(412, fire((EboRule)list.elementAt(1)));
	}
}
