package com.syrorio.wf.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrorio.re.RuleServiceFixture;
import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.re.core.EboActionNode;
import com.syrorio.re.core.EboDecisionNode;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.xml.EboXMLExporter;
import com.syrorio.wf.re.ui.EboRuleActivityUI;
import com.syrorio.wf.re.ui.EboXORConditionLinkUI;
import com.syrorio.wf.ui.EboSimpleLinkUI;
import com.syrorio.wf.ui.EboUserActivityUI;
import com.syrorio.wf.ui.EboWfDiagram;
import com.syrorio.wf.ui.EboWfDiagramTest;

/**
 * The CheckOrder process of the WorkflowService resource set, with the rules designer's runtime
 * nodes: the rule node fires a rule whose workitem actions set a document property and the
 * priority, and the condition link after it forwards when its condition macro (a workitem
 * condition) holds. The same drawn in the designer, its rule authored from the workitem beans'
 * bean infos, runs alike.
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

  @Test
  public void ruleLinkWithItsRuleAndDestinationValidates() throws Exception {
    java.util.List<Object> canvas = new java.util.ArrayList<Object>();
    EboWfDiagram diagram = new EboWfDiagram();
    EboWfDiagramTest.editor(canvas, new StringBuilder()).add(diagram);
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    EboUserActivityUI ship = new EboUserActivityUI();
    diagram.add(ship);
    com.syrorio.wf.re.ui.EboRuleLinkUI ifAlways = new com.syrorio.wf.re.ui.EboRuleLinkUI();
    diagram.add(ifAlways);
    ifAlways.setEndpoints(canvas.get(0), ship);
    ifAlways.setRuleID("rule/always.xml");
    String messages = java.util.Arrays.toString(diagram.validate());
    assertTrue(messages, !messages.contains("Rule link"));
  }

  /** Sets each property the bean's bean info lists (by display name) as the rules designer's sheet does. */
  private static java.util.List<String> edit(Object bean, java.util.Map<String, Object> values) throws Exception {
    java.util.List<String> shown = new java.util.ArrayList<String>();
    for (java.beans.PropertyDescriptor pd : java.beans.Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
      shown.add(pd.getDisplayName());
      if (values.containsKey(pd.getDisplayName())) pd.getWriteMethod().invoke(bean, values.get(pd.getDisplayName()));
    }
    return shown;
  }

  @Test
  public void ruleAuthoredFromTheWorkitemBeansRunsInAProcessDrawnInTheDesigner() throws Exception {
    // the rules designer: the workitem actions edited through their bean infos' properties
    com.syrorio.wf.re.action.SetWorkitemValue set = new com.syrorio.wf.re.action.SetWorkitemValue();
    java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
    values.put("Document Name", new EboStringTemplateSingle("order"));
    values.put("Document Property Name", new EboStringTemplateSingle("state"));
    values.put("Document Property Value", new EboStringTemplateSingle("checked"));
    java.util.List<String> shown = edit(set, values);
    assertTrue(shown.toString(), shown.containsAll(values.keySet()));
    com.syrorio.wf.re.action.SetWorkitemPriority priority = new com.syrorio.wf.re.action.SetWorkitemPriority();
    values.clear();
    values.put("Priority", new EboStringTemplateSingle("9"));
    assertTrue(edit(priority, values).contains("Priority"));
    // the workitem conditions offer theirs too (the condition link's macro uses CheckWorkitemValue)
    assertTrue(edit(new com.syrorio.wf.re.condition.CheckWorkitemValue(), values).containsAll(java.util.Arrays.asList("Document ID", "Document Property ID", "Condition", "Value")));
    com.syrorio.wf.re.condition.CheckSelectedButton button = new com.syrorio.wf.re.condition.CheckSelectedButton();
    values.put("Button", "Button");
    values.put("Value", "Approve");
    assertTrue(edit(button, values).containsAll(java.util.Arrays.asList("Button", "Value")));
    // the rule tree shows the condition by its text
    assertTrue(button.toString(), button.toString().contains("Approve"));
    EboRule rule = new EboRule("authoredCheck", "Checks the order");
    EboDecisionNode node = new EboDecisionNode(true);
    node.addAction(new EboActionNode(set));
    node.addAction(new EboActionNode(priority));
    rule.getDecisionNodes().addElement(node);
    String ruleXml = EboXMLExporter.produceRule(rule, true);
    EboResource.getLoaded("RuleService").setElement("rule", "authoredCheck.xml", ruleXml, System.currentTimeMillis());

    // the workflow designer: start -> rule node -> condition link -> user activity
    java.util.List<Object> canvas = new java.util.ArrayList<Object>();
    EboWfDiagram diagram = new EboWfDiagram();
    EboWfDiagramTest.editor(canvas, new StringBuilder()).add(diagram);
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    diagram.setName("AuthoredCheck");
    EboRuleActivityUI check = new EboRuleActivityUI();
    diagram.add(check);
    check.setRuleId("rule/authoredCheck.xml");
    EboUserActivityUI ship = new EboUserActivityUI();
    diagram.add(ship);
    ship.setName("Ship");
    java.util.Map<String, String> jdoe = new java.util.HashMap<String, String>();
    jdoe.put("value", "String/jdoe");
    jdoe.put("type", "user");
    ship.setAddressee(jdoe);
    EboSimpleLinkUI toCheck = new EboSimpleLinkUI();
    diagram.add(toCheck);
    toCheck.setEndpoints(canvas.get(0), check);
    EboXORConditionLinkUI ifChecked = new EboXORConditionLinkUI();
    diagram.add(ifChecked);
    ifChecked.setEndpoints(check, ship);
    ifChecked.setMacroId("orderChecked");
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    diagram.writeDiagram(out);
    EboResource.getLoaded("WorkflowService").setElement("workflow-process", "AuthoredCheck.xml", out.toString("UTF-8"), System.currentTimeMillis());

    assertEquals(0, EboFactory.getEngine().startProcessByName("AuthoredCheck", "order", "<order><state>new</state></order>", EboFactory.createEbiContext()));
    String run = WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS IN (?, ?)", diagram.getProcessId(), "AuthoredCheck");
    // the authored rule set the order's state, so the condition link's macro held
    assertEquals("Ship", WorkflowFixture.query("SELECT NAME FROM WFACTIVITYSTATE WHERE RUN = ?", run));
    // and its priority: jdoe's worklist shows the run's work item at 9
    org.w3c.dom.Element item = null;
    for (int i = 0; i < 100 && item == null; i++, Thread.sleep(50)) {
      org.w3c.dom.NodeList l = EboFactory.getQueueManager().getWorklist("jdoe").getDocumentElement().getElementsByTagName("workitem");
      for (int j = 0; j < l.getLength(); j++)
        if (run.equals(((org.w3c.dom.Element) l.item(j)).getAttribute("run"))) item = (org.w3c.dom.Element) l.item(j);
    }
    assertEquals("9", item.getAttribute("priority"));
  }
}
