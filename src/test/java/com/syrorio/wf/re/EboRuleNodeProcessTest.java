package com.syrorio.wf.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrorio.re.RuleServiceFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.WorkflowEngineTest;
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
    WorkflowEngineTest.boot();
    RuleServiceFixture.boot();
  }

  private static String query(String sql, String value) throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
         PreparedStatement s = c.prepareStatement(sql)) {
      s.setString(1, value);
      ResultSet rs = s.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  public void ruleNodeSetsTheWorkitemAndTheConditionLinkForwards() throws Exception {
    EbiContext ctx = EboFactory.createEbiContext();
    assertEquals(0, EboFactory.getEngine().startProcessByName("CheckOrder", "order", "<order><state>new</state></order>", ctx));
    String run = query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS = ?", "CheckOrder");
    // the run went through the rule node and the condition link and waits at the user activity
    assertEquals("Ship", query("SELECT NAME FROM WFACTIVITYSTATE WHERE RUN = ?", run));
    // the rule's action set the order document's state property (the workitem is saved as XML)
    String workitem = query("SELECT GROUP_CONCAT(XML) FROM WFWORK WHERE XML LIKE ?", "%name=\"order\"%");
    assertTrue(workitem, workitem.contains("name=\"state\" type=\"string\" value=\"checked\""));
  }
}
