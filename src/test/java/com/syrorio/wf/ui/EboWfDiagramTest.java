/*
 * Builds workflow and pageflow diagrams inside a bean context and checks the process XML they
 * write, what reading it back restores, the palette's extra nodes, the property editors and the
 * validation warnings. The editor method makes a BeanContextServicesSupport that answers the graph
 * service by appending each placed node to a caller's list, and the persistence service by writing
 * a caller's layout text. Adding a diagram to it and then flushing the Swing event queue leaves
 * the start activity as the list's first entry. Tests add nodes and links, set their endpoints,
 * write the diagram and assert on substrings and counts in the XML. Several deploy the written XML
 * into the WorkflowService resource set, start it on the fixture's engine and poll the database
 * and worklist for the outcome.
 */
package com.syrorio.wf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;

import com.syrorio.re.RuleServiceFixture;
import com.syrorio.wf.composer.ui.EboComposerActivityUI;
import com.syrorio.wf.re.ui.EboConditionMacroIdEditor;
import com.syrorio.wf.re.ui.EboRuleActivityUI;
import com.syrorio.wf.re.ui.EboRuleIdEditor;
import com.syrorio.wf.re.ui.EboXORConditionLinkUI;
import com.syrorio.wf.xf.ui.EboJSPNodeUI;

import com.syrorio.grapheditor.api.AgiGraphPersistenceService;
import com.syrorio.grapheditor.api.AgiGraphService;

/**
 * The workflow designer's diagram in a bean context that plays the graph editor: it offers the graph
 * service (the canvas) and the layout persistence service.
 */
public class EboWfDiagramTest {

  /**
   * A fresh temporary directory for each test, used as the designer project root in the palette
   * test and deleted afterwards.
   */
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Wraps one fixed object: every request gets that same object whatever the requestor, class or
   * selector, release does nothing, and no selectors are offered.
   */
  private static BeanContextServiceProvider provider(final Object service) {
    return new BeanContextServiceProvider() {
      public Object getService(BeanContextServices bcs, Object requestor, Class serviceClass, Object selector) { return service; }
      public void releaseService(BeanContextServices bcs, Object requestor, Object service) { }
      public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class serviceClass) { return Collections.emptyIterator(); }
    };
  }

  /**
   * Public and static so other designer tests reuse it. Both services are registered before the
   * host is returned, so a diagram added afterwards finds them; readLayout ignores its input, and
   * writeLayout writes layout's current text as UTF-8 each time the diagram saves.
   */
  public static BeanContextServicesSupport editor(final List<Object> canvas, final StringBuilder layout) {
    BeanContextServicesSupport host = new BeanContextServicesSupport();
    host.addService(AgiGraphService.class, provider(new AgiGraphService() {
      // The x and y coordinates are dropped; only the order in which beans are placed is kept.
      public void addJavaBeanNode(Object bean, int x, int y) { canvas.add(bean); }
    }));
    host.addService(AgiGraphPersistenceService.class, provider(new AgiGraphPersistenceService() {
      public void readLayout(InputStream is, boolean pstring) { }
      public void writeLayout(OutputStream os, boolean pstring) throws java.io.IOException { os.write(layout.toString().getBytes("UTF-8")); }
    }));
    return host;
  }

  @Test
  public void drawsAProcessAndWritesItsXml() throws Exception {
    List<Object> canvas = new ArrayList<Object>();
    BeanContextServicesSupport host = editor(canvas, new StringBuilder("nodes"));
    EboWfDiagram diagram = new EboWfDiagram();
    host.add(diagram);
    // invokeAndWait with an empty task returns only after the events already queued on the Swing
    // thread have run, so any placement queued when the diagram was added is done before the
    // canvas is read.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    // a new workflow diagram starts with its start activity on the canvas
    assertEquals(1, canvas.size());
    // The cast fails if anything other than the start activity was placed first.
    EboStartActivityUI start = (EboStartActivityUI) canvas.get(0);

    diagram.setName("approval");
    EboUserActivityUI approve = new EboUserActivityUI();
    diagram.add(approve);
    EboFinishActivityUI finish = new EboFinishActivityUI();
    diagram.add(finish);
    EboSimpleDestinationUI toApprove = new EboSimpleDestinationUI();
    diagram.add(toApprove);
    toApprove.setEndpoints(start, approve);
    EboSimpleDestinationUI toFinish = new EboSimpleDestinationUI();
    diagram.add(toFinish);
    toFinish.setEndpoints(approve, finish);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    diagram.writeDiagram(out);
    String xml = out.toString("UTF-8");
    System.out.println(xml);
    assertTrue(xml, xml.contains("approval"));
    assertTrue(xml, xml.contains(approve.getId()) && xml.contains(finish.getId()));
    // The layout text given to editor, "nodes", appears in the output, so writeDiagram includes
    // what the persistence service writes.
    assertTrue(xml, xml.contains("nodes"));
    // each node's destinations hang on its own out link: start -> approve, approve -> finish
    assertEquals(xml, 2, xml.split("<link ").length - 1);
    assertEquals(xml, 2, xml.split("type=\"out\"").length - 1);

    // the process XML is read back by a new diagram
    EboWfDiagram reread = new EboWfDiagram();
    // The reread diagram gets its own host and canvas, so it shares no state with the first one.
    editor(new ArrayList<Object>(), new StringBuilder()).add(reread);
    reread.readDiagram(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("approval", reread.getName());
    // The component is looked up by the id of the original, so ids survive a write and read.
    assertEquals(approve.getName(), ((EboComponentUI) reread.getComponentUI(approve.getId())).getName());
  }
  @Test
  public void pageflowWithRuleNodeComposerActivityAndConditionLink() throws Exception {
    // Loads the RuleService rules and macros that the id editors list below, such as greeting and
    // isOn.
    RuleServiceFixture.boot();
    List<Object> canvas = new ArrayList<Object>();
    BeanContextServicesSupport host = editor(canvas, new StringBuilder());
    EboXfDiagram diagram = new EboXfDiagram();
    host.add(diagram);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    assertEquals(1, canvas.size());
    // The pageflow's initial node, whatever its class, becomes the first link's source.
    Object first = canvas.get(0);
    diagram.setName("checkout");

    // the rule node's and the condition link's property editors offer the RuleService ids
    assertTrue(java.util.Arrays.asList(new EboRuleIdEditor().getTags()).contains("greeting"));
    assertTrue(java.util.Arrays.asList(new EboConditionMacroIdEditor().getTags()).contains("isOn"));
    EboRuleActivityUI rule = new EboRuleActivityUI();
    diagram.add(rule);
    rule.setRuleId("rule/greeting.xml");
    EboComposerActivityUI composer = new EboComposerActivityUI();
    diagram.add(composer);
    composer.setComposerServiceName("Quote");
    composer.setComposerServiceInputDocument("order");
    composer.setComposerServiceOutputDocument("quote");
    EboJSPNodeUI page = new EboJSPNodeUI();
    diagram.add(page);

    EboSimpleDestinationUI toRule = new EboSimpleDestinationUI();
    diagram.add(toRule);
    toRule.setEndpoints(first, rule);
    // a condition link is drawn as a link, with no destination of its own
    EboXORConditionLinkUI condition = new EboXORConditionLinkUI();
    diagram.add(condition);
    condition.setEndpoints(rule, composer);
    condition.setMacroId("isOn");
    EboSimpleDestinationUI toPage = new EboSimpleDestinationUI();
    diagram.add(toPage);
    toPage.setEndpoints(composer, page);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    diagram.writeDiagram(out);
    String xml = out.toString("UTF-8");
    System.out.println(xml);
    // Each designer node is written with the rtclass of its runtime counterpart and carries its
    // own settings: the rule id, the Composer service name, the macro id.
    assertTrue(xml, xml.contains("rtclass=\"com.syrorio.wf.re.activity.EboRuleNode\"") && xml.contains("ruleid=\"rule/greeting.xml\""));
    assertTrue(xml, xml.contains("rtclass=\"com.syrorio.wf.composer.activity.EboComposerActivity\"") && xml.contains("Quote"));
    assertTrue(xml, xml.contains("rtclass=\"com.syrorio.wf.re.link.EboXORConditionLink\"") && xml.contains("isOn"));

    EboXfDiagram reread = new EboXfDiagram();
    editor(new ArrayList<Object>(), new StringBuilder()).add(reread);
    reread.readDiagram(new ByteArrayInputStream(out.toByteArray()));
    // Reading back restores each node's class and settings; a wrong class would fail the cast on
    // the component found under the original id.
    assertEquals("rule/greeting.xml", ((EboRuleActivityUI) reread.getComponentUI(rule.getId())).getRuleId());
    assertEquals("Quote", ((EboComposerActivityUI) reread.getComponentUI(composer.getId())).getComposerServiceName());
    assertEquals("isOn", ((EboXORConditionLinkUI) reread.getComponentUI(condition.getId())).getMacroId());
  }
  @Test
  public void paletteOffersTheProjectLibrarysNodesAndLinks() throws Exception {
    // a designer project whose library holds the rules designer's and Composer's plug-ins
    File project = dir.getRoot();
    File lib = new File(project, "WEB-INF/lib");
    // The project library jar holds all compiled classes of the two plug-in packages plus the
    // start activity class, which the palette must leave out.
    lib.mkdirs();
    try (java.util.jar.JarOutputStream jar = new java.util.jar.JarOutputStream(new java.io.FileOutputStream(new File(lib, "plugins.jar")))) {
      // Copies every .class file of both packages from target/classes, so the build output must
      // exist before this test runs.
      for (String pkg : new String[] { "com/syrorio/wf/re/ui", "com/syrorio/wf/composer/ui" })
        for (File f : new File("target/classes/" + pkg).listFiles())
          if (f.getName().endsWith(".class")) {
            jar.putNextEntry(new java.util.jar.JarEntry(pkg + "/" + f.getName()));
            jar.write(java.nio.file.Files.readAllBytes(f.toPath()));
          }
      jar.putNextEntry(new java.util.jar.JarEntry("com/syrorio/wf/ui/EboStartActivityUI.class"));
      jar.write(java.nio.file.Files.readAllBytes(new File("target/classes/com/syrorio/wf/ui/EboStartActivityUI.class").toPath()));
    }
    // A resource set whose only resource path entry is the plug-in jar, with .class as its
    // extension and dynamic class loading, verbose, validation and vultures turned off.
    java.nio.file.Files.write(new File(project, "resourceset.xml").toPath(), ("<resourceset><settings><name>Designer</name>"
      + "<dynamicClassLoading>false</dynamicClassLoading><verbose>false</verbose><validate>false</validate><vultures>false</vultures></settings>"
      + "<path-entries><resourcePath><entries><entry active=\"true\">WEB-INF/lib/plugins.jar</entry></entries>"
      + "<exts><ext active=\"true\">.class</ext></exts><filters/></resourcePath><libPath><entries/><exts/><filters/></libPath></path-entries>"
      + "<directories/></resourceset>").getBytes("UTF-8"));
    // A web application with one servlet named checkout, which the servlet node's editor is
    // expected to offer later.
    java.nio.file.Files.write(new File(project, "WEB-INF/web.xml").toPath(), ("<web-app><servlet><servlet-name>checkout</servlet-name>"
      + "<servlet-class>shop.Checkout</servlet-class></servlet></web-app>").getBytes("UTF-8"));
    // The current resource set is saved and restored in finally, with the designer set stopped, so
    // later tests see the set they had before.
    EboResource previous = EboResource.getCurrent();
    EboResource designer = new EboResource(new EboResourceMeta(project.getPath(), project.getPath() + "/resourceset.xml", null), false);
    EboResource.setCurrent(designer);
    try {
      // The factory reads its node classes from the current resource set, which is the designer
      // project at this point.
      List<String> nodes = java.util.Arrays.asList(new EboCustomActivityFactory().getAdditionalBeanNames());
      assertTrue(nodes.toString(), nodes.contains("com.syrorio.wf.re.ui.EboRuleActivityUI") && nodes.contains("com.syrorio.wf.composer.ui.EboComposerActivityUI"));
      // each entry shows its icon, a cell of the designer's image sheet
      org.junit.Assert.assertNotNull(java.beans.Introspector.getBeanInfo(com.syrorio.wf.re.ui.EboRuleActivityUI.class).getIcon(java.beans.BeanInfo.ICON_COLOR_16x16));
      // a diagram has its start activity already: the palette leaves it out
      assertTrue(nodes.toString(), !nodes.contains("com.syrorio.wf.ui.EboStartActivityUI"));
      // The link factory offers exactly one class from the jar, the rule destination.
      assertEquals(java.util.Arrays.asList("com.syrorio.wf.re.ui.EboRuleDestinationUI"),
        java.util.Arrays.asList(new EboCustomLinkFactory().getAdditionalBeanNames()));

      // dropping a palette entry on the diagram makes the node in the diagram's bean context
      EboWfDiagram diagram = new EboWfDiagram();
      editor(new ArrayList<Object>(), new StringBuilder()).add(diagram);
      // instantiateBean with the diagram as context puts the new node into that diagram; its
      // component definition carries the runtime type RuleNode.
      EboComponentUI node = (EboComponentUI) new EboCustomActivityFactory().instantiateBean("com.syrorio.wf.re.ui.EboRuleActivityUI", diagram);
      assertTrue(diagram.contains(node));
      assertEquals("RuleNode", ((com.syrorio.wf.ui.definition.EboComponentDefinition) node.getComponent()).getElement().getAttribute("type"));

      // the servlet node's editor offers the servlets of the project's web application (the
      // workbench sets the resource set's root when it opens the project)
      designer.setResourceSetRootDirectory(project.getPath());
      // the property sheet of a pageflow's servlet node: its Servlet property's editor (from the
      // node's bean info) offers them, and the one chosen is written into the process XML
      EboXfDiagram pageflow = new EboXfDiagram();
      editor(new ArrayList<Object>(), new StringBuilder()).add(pageflow);
      com.syrorio.wf.xf.ui.EboServletNodeUI servlet = new com.syrorio.wf.xf.ui.EboServletNodeUI();
      pageflow.add(servlet);
      java.beans.PropertyDescriptor property = null;
      for (java.beans.PropertyDescriptor pd : java.beans.Introspector.getBeanInfo(servlet.getClass()).getPropertyDescriptors())
        if ("Servlet".equals(pd.getName())) property = pd;
      // The editor is created for this bean and given the property's current value before its tags
      // are read, as a property sheet does.
      java.beans.PropertyEditor sheet = property.createPropertyEditor(servlet);
      sheet.setValue(property.getReadMethod().invoke(servlet));
      assertEquals(java.util.Arrays.asList("checkout"), java.util.Arrays.asList(sheet.getTags()));
      sheet.setAsText("checkout");
      // The chosen value goes back through the property's setter, so the written pageflow holds
      // value="checkout".
      property.getWriteMethod().invoke(servlet, sheet.getValue());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      pageflow.writeDiagram(out);
      assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("value=\"checkout\""));
    } finally {
      designer.stop();
      EboResource.setCurrent(previous);
    }
  }
  @Test
  public void webServiceActivityTakesServicePortAndOperationFromItsWsdl() throws Exception {
    RuleServiceFixture.boot();
    EboWfDiagram diagram = new EboWfDiagram();
    editor(new ArrayList<Object>(), new StringBuilder()).add(diagram);
    EboWSActivityUI ws = new EboWSActivityUI();
    diagram.add(ws);
    // The path is the Artifact/ prefix followed by the absolute path of the test WSDL file.
    ws.setWebServiceWSDLDocumentPath("Artifact/" + new File("src/test/resources/com/syrorio/wf/ui/orders.wsdl").getAbsolutePath());
    // selecting the activity loads its WSDL; with one service, port and operation they are taken
    ws.setSelected(true);
    // The three editors are built with no reference to the activity, yet list the selected
    // activity's WSDL: one service, one port, one operation.
    assertEquals(java.util.Arrays.asList("OrderService"), java.util.Arrays.asList(new com.syrorio.wf.ui.wsdl.EboWebServiceNameEditor().getTags()));
    assertEquals(java.util.Arrays.asList("OrderPort"), java.util.Arrays.asList(new com.syrorio.wf.ui.wsdl.EboWebServicePortEditor().getTags()));
    assertEquals(java.util.Arrays.asList("getOrder"), java.util.Arrays.asList(new com.syrorio.wf.ui.wsdl.EboWebServiceOperationEditor().getTags()));
    assertEquals("getOrder", ws.getWebServiceOperation());
    // The operation and the endpoint URI are both filled in from the WSDL on selection, without
    // setters being called.
    assertEquals("http://127.0.0.1:8080/orders", ws.getWebServiceURI());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    diagram.writeDiagram(out);
    String xml = out.toString("UTF-8");
    // The operation is written qualified as namespace#operation, here urn:example:orders#getOrder.
    assertTrue(xml, xml.contains("value=\"OrderService\"") && xml.contains("value=\"urn:example:orders#getOrder\""));
    ws.setSelected(false);
    // After deselection the service editor offers no tags, so the editors follow whichever
    // activity is selected.
    assertEquals(0, new com.syrorio.wf.ui.wsdl.EboWebServiceNameEditor().getTags().length);
  }
  @Test
  public void processDrawnInTheDesignerRunsOnTheEngine() throws Exception {
    // Boots the workflow engine and database that the deployed process runs on.
    com.syrorio.wf.WorkflowFixture.boot();
    List<Object> canvas = new ArrayList<Object>();
    EboWfDiagram diagram = new EboWfDiagram();
    editor(canvas, new StringBuilder()).add(diagram);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    diagram.setName("DesignedApproval");
    EboUserActivityUI approve = new EboUserActivityUI();
    diagram.add(approve);
    approve.setName("Approve");
    java.util.Map<String, String> jdoe = new java.util.HashMap<String, String>();
    jdoe.put("value", "String/jdoe");
    jdoe.put("type", "user");
    // The addressee map holds a type and a typed value, String/jdoe, in the same form as addressee
    // values in process XML.
    approve.setAddressee(jdoe);
    EboFinishActivityUI finish = new EboFinishActivityUI();
    diagram.add(finish);
    // the order is first quoted by a Composer service (deployed on the Composer runtime's stand-in)
    com.syrorio.b2b.xs.bean.GXSServiceComponentBase.deploy("orders.Quote", in -> "<quote lines=\"" + (in.split("<line").length - 1) + "\"/>");
    EboComposerActivityUI quote = new EboComposerActivityUI();
    diagram.add(quote);
    quote.setComposerServiceName("ResourceSet/orders/service/Quote.xml");
    quote.setComposerServiceInputDocument("Flow/document/order");
    quote.setComposerServiceOutputDocument("Flow/document/quote");
    EboSimpleLinkUI toQuote = new EboSimpleLinkUI();
    diagram.add(toQuote);
    toQuote.setEndpoints(canvas.get(0), quote);
    EboSimpleLinkUI toApprove = new EboSimpleLinkUI();
    diagram.add(toApprove);
    toApprove.setEndpoints(quote, approve);
    // an approved order over 100 goes on to the finish (the expression as its dialog makes it)
    EboXORLinkUI toFinish = new EboXORLinkUI();
    diagram.add(toFinish);
    toFinish.setEndpoints(approve, finish);
    java.util.Map<String, String> overHundred = new java.util.HashMap<String, String>();
    overHundred.put("scope", "Flow/property/amount");
    overHundred.put("operator", "gt");
    overHundred.put("type", "integer");
    overHundred.put("value", "100");
    // One condition map: scope names the flow property amount, operator gt, type integer and value
    // 100, so the start amount of 500 passes.
    toFinish.setExpression(new java.util.Map[] { overHundred });
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    diagram.writeDiagram(out);

    // the saved process deployed into the engine's resource set, then started with an amount
    EboResource.getLoaded("WorkflowService").setElement("workflow-process", "DesignedApproval.xml", out.toString("UTF-8"), System.currentTimeMillis());
    com.syrorio.wf.api.EbiContext ctx = com.syrorio.wf.factory.EboFactory.createEbiContext();
    // The order document and an integer amount property of 500 are passed at the start; the
    // Composer activity reads the order and the XOR link reads the amount.
    assertEquals(0, com.syrorio.wf.WorkflowFixture.engine.startProcessByName("DesignedApproval", "order",
      com.syrorio.fw.util.EboXmlHelper.getDocumentFromString("<order><line item=\"paper\"/><line item=\"ink\"/></order>"), ctx, new com.syrorio.wf.api.EbiProperty[] {
      new com.syrorio.wf.core.EboProperty("amount", "500", "integer", false) }));
    // The run is looked up by either the diagram's process id or the process name, since the
    // PROCESS column may hold either.
    String run = com.syrorio.wf.WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS IN (?, ?)", diagram.getProcessId(), "DesignedApproval");
    assertNotNull("not started", run);
    // the run waits at the user activity, on jdoe's worklist; jdoe approves it
    com.syrorio.wf.client.EbiQueueManager qm = com.syrorio.wf.factory.EboFactory.getQueueManager();
    org.w3c.dom.Element item = null;
    // Polls jdoe's worklist for about five seconds; if several entries match the run, the inner
    // loop keeps the last one.
    for (int i = 0; i < 100 && item == null; i++, Thread.sleep(50)) {
      org.w3c.dom.NodeList l = qm.getWorklist("jdoe").getDocumentElement().getElementsByTagName("workitem");
      for (int j = 0; j < l.getLength(); j++)
        if (run.equals(((org.w3c.dom.Element) l.item(j)).getAttribute("run"))) item = (org.w3c.dom.Element) l.item(j);
    }
    assertNotNull("no work item for jdoe", item);
    assertEquals("Approve", item.getAttribute("activity"));
    ((com.syrorio.fw.api.EbiContext) ctx).setEbiSession(new com.syrorio.fw.session.EboSession());
    // The same context that started the run is given a session and signed in as jdoe before
    // claiming the item.
    com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword((com.syrorio.fw.api.EbiContext) ctx, "jdoe", "Secret1");
    com.syrorio.wf.client.EbiWorkitemDelegate claimed = qm.getWorkitem(item.getAttribute("id"), ctx, "local");
    // the Composer activity stored its service's output as the work item's quote document
    assertEquals("2", claimed.getDocument("quote").getDocumentElement().getAttribute("lines"));
    claimed.lock("jdoe");
    // After the lock the item is forwarded, and the engine follows the XOR link because 500 is
    // greater than 100.
    qm.forward(claimed, ctx);
    // the XOR link's expression held for the amount: the run reached the finish
    String finished = null;
    // The run reaches the finish after forward returns, so the finished row is polled for about
    // five seconds.
    for (int i = 0; i < 100 && finished == null; i++, Thread.sleep(50))
      finished = com.syrorio.wf.WorkflowFixture.query("SELECT RUN FROM WFFINISHEDPROCESS WHERE RUN = ?", run);
    assertEquals(run, finished);
  }
  @Test
  public void ruleLinkDrawnInTheDesignerIsFollowedWhenItsRuleHolds() throws Exception {
    com.syrorio.wf.WorkflowFixture.boot();
    RuleServiceFixture.boot();
    List<Object> canvas = new ArrayList<Object>();
    EboWfDiagram diagram = new EboWfDiagram();
    editor(canvas, new StringBuilder()).add(diagram);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    diagram.setName("RuleRouted");
    EboUserActivityUI review = new EboUserActivityUI();
    diagram.add(review);
    review.setName("Review");
    java.util.Map<String, String> jdoe = new java.util.HashMap<String, String>();
    jdoe.put("value", "String/jdoe");
    jdoe.put("type", "user");
    review.setAddressee(jdoe);
    // the rules designer's rule link, its rule one of the RuleService rules
    com.syrorio.wf.re.ui.EboRuleLinkUI link = new com.syrorio.wf.re.ui.EboRuleLinkUI();
    diagram.add(link);
    link.setEndpoints(canvas.get(0), review);
    // The link names a rule that RuleServiceFixture.boot above loads.
    link.setRuleID("always");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    diagram.writeDiagram(out);
    // The saved XML carries the engine-side rule link class, so the deployed process uses that
    // link.
    assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("rtclass=\"com.syrorio.wf.re.link.EboRuleLink\""));

    EboResource.getLoaded("WorkflowService").setElement("workflow-process", "RuleRouted.xml", out.toString("UTF-8"), System.currentTimeMillis());
    assertEquals(0, com.syrorio.wf.WorkflowFixture.engine.startProcessByName("RuleRouted", com.syrorio.wf.factory.EboFactory.createEbiContext()));
    // The run is looked up by either the diagram's process id or the process name, since the
    // PROCESS column may hold either.
    String run = com.syrorio.wf.WorkflowFixture.query("SELECT RUN FROM WFPROCESSSTATE WHERE PROCESS IN (?, ?)", diagram.getProcessId(), "RuleRouted");
    // the rule held: the run went over the link and waits at the user activity
    assertEquals("Review", com.syrorio.wf.WorkflowFixture.query("SELECT NAME FROM WFACTIVITYSTATE WHERE RUN = ?", run));
  }
  @Test
  public void deletedPathLeavesTheSavedProcess() throws Exception {
    List<Object> canvas = new ArrayList<Object>();
    EboWfDiagram diagram = new EboWfDiagram();
    editor(canvas, new StringBuilder()).add(diagram);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    EboUserActivityUI approve = new EboUserActivityUI();
    diagram.add(approve);
    EboFinishActivityUI finish = new EboFinishActivityUI();
    diagram.add(finish);
    EboSimpleDestinationUI toApprove = new EboSimpleDestinationUI();
    diagram.add(toApprove);
    toApprove.setEndpoints(canvas.get(0), approve);
    EboSimpleDestinationUI toFinish = new EboSimpleDestinationUI();
    diagram.add(toFinish);
    toFinish.setEndpoints(approve, finish);
    // the user deletes the path from approve to finish: its link goes with it
    diagram.remove(toFinish);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    diagram.writeDiagram(out);
    String xml = out.toString("UTF-8");
    // Same occurrence count as before: pieces minus one, here 1 each for the link and the two
    // route types.
    assertEquals(xml, 1, xml.split("<link ").length - 1);
    assertEquals(xml, 1, xml.split("type=\"out\"").length - 1);
    assertEquals(xml, 1, xml.split("type=\"in\"").length - 1);
  }
  @Test
  public void validationWarnsOfANodeThatNoLinkReaches() throws Exception {
    List<Object> canvas = new ArrayList<Object>();
    EboWfDiagram diagram = new EboWfDiagram();
    editor(canvas, new StringBuilder()).add(diagram);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    ((EboComponentUI) canvas.get(0)).setName("Start");
    EboJavaActivityUI approve = new EboJavaActivityUI();
    diagram.add(approve);
    approve.setName("Approve");
    EboFinishActivityUI finish = new EboFinishActivityUI();
    diagram.add(finish);
    finish.setName("Finish");
    EboSimpleDestinationUI toFinish = new EboSimpleDestinationUI();
    diagram.add(toFinish);
    toFinish.setEndpoints(approve, finish);
    // nothing leads to Approve yet; the start and the finish need no link in or out
    String warnings = java.util.Arrays.asList(diagram.validateProcess()).toString();
    assertTrue(warnings, warnings.contains("[Approve] must have at least one incoming link"));
    // Start needs no incoming link and Finish no outgoing one, so neither may be warned about.
    assertTrue(warnings, !warnings.contains("[Start] must have at least one incoming link") && !warnings.contains("[Finish] must have an outgoing link"));
  }
  @Test
  public void validationWarnsOfAParallelSplitWithNoSynchronizingMerge() throws Exception {
    List<Object> canvas = new ArrayList<Object>();
    EboWfDiagram diagram = new EboWfDiagram();
    editor(canvas, new StringBuilder()).add(diagram);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    // Two AND destinations from the start make a parallel split into Pack and Bill, with no merge
    // node yet.
    for (String name : new String[] { "Pack", "Bill" }) {
      EboJavaActivityUI branch = new EboJavaActivityUI();
      diagram.add(branch);
      branch.setName(name);
      EboANDDestinationUI toBranch = new EboANDDestinationUI();
      diagram.add(toBranch);
      toBranch.setEndpoints(canvas.get(0), branch);
    }
    String merges = "The number of synchronizing merges must equal";
    String warnings = java.util.Arrays.asList(diagram.validateProcess()).toString();
    assertTrue(warnings, warnings.contains(merges));
    // Adding a synchronizing merge, even one with no links, makes the counts match, and the
    // warning goes.
    diagram.add(new EboSynchronizeMergeUI());
    warnings = java.util.Arrays.asList(diagram.validateProcess()).toString();
    assertTrue(warnings, !warnings.contains(merges));
  }
  @Test
  public void javaActivitysClassPathIsEditedWithTheClassPathChooser() throws Exception {
    java.beans.PropertyDescriptor classPath = null;
    for (java.beans.PropertyDescriptor pd : java.beans.Introspector.getBeanInfo(EboJavaActivityUI.class).getPropertyDescriptors())
      if ("classPath".equals(pd.getName())) classPath = pd;
    // The Java activity's bean info must bind its classPath property to the class path chooser
    // editor.
    assertEquals(EboJavaClassPathEditor.class, classPath.getPropertyEditorClass());
  }
  @Test
  public void webServiceActivitysNamespaceUriCanBeSetAsABeanProperty() throws Exception {
    // This PropertyDescriptor constructor looks up getWebServiceNamespaceURI (or
    // isWebServiceNamespaceURI) and setWebServiceNamespaceURI and throws if the pair is not found,
    // so the assertion also requires a non-null setter.
    assertNotNull(new java.beans.PropertyDescriptor("WebServiceNamespaceURI", EboWSActivityUI.class).getWriteMethod());
  }
}
