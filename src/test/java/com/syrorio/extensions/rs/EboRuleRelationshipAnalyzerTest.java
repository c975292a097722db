package com.syrorio.extensions.rs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.jdom.output.XMLOutputter;
import org.junit.Test;

import com.syrorio.extensions.rs.re.EboRuleActionMacroRelationshipAnalyzer;
import com.syrorio.extensions.rs.re.EboRuleRelationshipAnalyzer;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.re.RuleServiceFixture;

/** The rule relationship analyzers over the shipped RuleService resource set. */
public class EboRuleRelationshipAnalyzerTest {
  @Test
  public void actionMacroTreeListsTheActionClassesItNames() throws Exception {
    EboResource rset = RuleServiceFixture.boot();
    EboResourceElement macro = rset.getResourceElement("rule-action-macro", "yes.xml");
    EboRuleActionMacroRelationshipAnalyzer analyzer = new EboRuleActionMacroRelationshipAnalyzer();
    assertTrue(analyzer.analyzeFile(macro));
    // the plain rule analyzer takes only the rule directory
    assertFalse(new EboRuleRelationshipAnalyzer().analyzeFile(macro));

    String tree = new XMLOutputter().outputString(analyzer.getTreeXml(macro));
    System.out.println(tree);
    assertTrue(tree, tree.contains("yes.xml"));
    assertTrue(tree, tree.contains("Conditions/Actions"));
    assertTrue(tree, tree.contains("com.syrorio.re.action.ReturnTrue"));
  }
}
