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

/** The relationship analyzers over the shipped RuleService and WorkflowService resource sets. */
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

  @Test
  public void workflowProcessTreeListsTheScopedPathsItUses() throws Exception {
    // loaded here only for the analyzer and dropped again, so the workflow engine of other tests
    // starts on its own load of the set
    String base = new java.io.File("src/main/webapp/WEB-INF/resourcesets/WorkflowService").getAbsolutePath();
    EboResource loaded = EboResource.getLoaded("WorkflowService");
    EboResource rset = loaded != null ? loaded : new EboResource(new com.syrorio.fw.resource.EboResourceMeta(base, base + "/resourceset.xml", null), false);
    try {
      EboResourceElement process = rset.getResourceElement("workflow-process", "CheckOrder.xml");
      com.syrorio.extensions.rs.wf.EboWorkflowProcessRelationshipAnalyzer analyzer = new com.syrorio.extensions.rs.wf.EboWorkflowProcessRelationshipAnalyzer();
      assertTrue(analyzer.analyzeFile(process));
      String tree = new XMLOutputter().outputString(analyzer.getTreeXml(process));
      System.out.println(tree);
      // the user activity's addressee (a String scoped path)
      assertTrue(tree, tree.contains("String/jdoe"));
    } finally {
      if (loaded == null) rset.stop();
    }
  }
}
