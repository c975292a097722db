package com.syrorio.wf.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrorio.re.RuleServiceFixture;
import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;

/**
 * The CheckOrder process of the WorkflowService resource set, with the rules designer's runtime
 * nodes: the rule node fires a rule whose workitem actions set a document property and the
 * priority, and the condition link after it forwards when its condition macro (a workitem
 * condition) holds.
 */
public class EboRuleNodeProcessTest {

  @BeforeClass
  public static void boot() throws Exception {
    WorkflowFixture.boot();
    RuleServiceFixture.boot();
  }

  @Test
  public void ruleNodeSetsTheWorkitemAndTheConditionLinkForwards() throws Exception {
    EbiContext ctx = EboFactory.createEbiContext();
    assertEquals(0, EboFactory.getEngine().startProcessByName("CheckOrder", "order", "<order><state>new</state></order>", ctx));
    String run = WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = ?", "CheckOrder");
    // the run went through the rule node and the condition link and waits at the user activity
    assertEquals("Ship", WorkflowFixture.query("SELECT NAME FROM WFACTIVITYSTATE WHERE RUN = ?", run));
    // the rule's action set the order document's state property (the workitem is saved as XML)
    String workitem = WorkflowFixture.query("SELECT GROUP_CONCAT(XML) FROM WFWORK WHERE XML LIKE ?", "%name=\"order\"%");
    assertTrue(workitem, workitem.contains("name=\"state\" type=\"string\" value=\"checked\""));
  }
}
