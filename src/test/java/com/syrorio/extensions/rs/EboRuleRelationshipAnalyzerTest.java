/*
 * Runs relationship analyzers over resource elements. Each analyzer reports through analyzeFile
 * whether it accepts an element and builds that element's relations as XML through getTreeXml,
 * which the tests serialize and search for expected names. The first two tests use the shipped
 * RuleService and WorkflowService sets. The third copies data into a temporary designer project
 * and adds a JSP, a workflow process and a jar of compiled classes. It then makes an EboResource
 * over that project current and runs ten analyzer cases chosen by class name, restoring the
 * previous current set in finally.
 */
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

/** The relationship analyzers over the shipped RuleService and WorkflowService resource sets and a designer project. */
public class EboRuleRelationshipAnalyzerTest {
  @Test
  public void actionMacroTreeListsTheActionClassesItNames() throws Exception {
    EboResource rset = RuleServiceFixture.boot();
    // yes.xml in rule-action-macro is taken from the RuleService set that RuleServiceFixture.boot
    // returns.
    EboResourceElement macro = rset.getResourceElement("rule-action-macro", "yes.xml");
    EboRuleActionMacroRelationshipAnalyzer analyzer = new EboRuleActionMacroRelationshipAnalyzer();
    assertTrue(analyzer.analyzeFile(macro));
    // the plain rule analyzer takes only the rule directory
    assertFalse(new EboRuleRelationshipAnalyzer().analyzeFile(macro));

    // The analyzer's tree is a JDOM element, serialized to a string here so it can be printed and
    // searched.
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
    EboResource loaded = EboResource.getLoaded("WorkflowService");
    // An already loaded WorkflowService set is reused; only when none is loaded does the test load
    // one itself.
    EboResource rset = loaded != null ? loaded : RuleServiceFixture.load("workflow-resource", "WorkflowService");
    try {
      EboResourceElement process = rset.getResourceElement("workflow-process", "CheckOrder.xml");
      com.syrorio.extensions.rs.wf.EboWorkflowProcessRelationshipAnalyzer analyzer = new com.syrorio.extensions.rs.wf.EboWorkflowProcessRelationshipAnalyzer();
      assertTrue(analyzer.analyzeFile(process));
      String tree = new XMLOutputter().outputString(analyzer.getTreeXml(process));
      System.out.println(tree);
      // the user activity's addressee (a String scoped path)
      assertTrue(tree, tree.contains("String/jdoe"));
    } finally {
      // Only a set this test loaded is stopped; a set found already loaded is left running.
      if (loaded == null) rset.stop();
    }
  }
  @Test
  public void eachAnalyzerListsTheRelationsOfItsKindInADesignerProject() throws Exception {
    // a designer project: the portal's and the rules' data, a JSP page and a library holding a
    // portal component and a rule action
    java.nio.file.Path project = java.nio.file.Files.createTempDirectory("project");
    // All three data roots merge into one project data folder; a file found at the same relative
    // path in a later root overwrites the earlier copy through REPLACE_EXISTING.
    for (String from : new String[] { "src/main/webapp/WEB-INF/data", "src/main/webapp/WEB-INF/resourcesets/RuleService/data",
        "src/main/webapp/WEB-INF/resourcesets/WorkflowService/data" }) {
      java.nio.file.Path src = java.nio.file.Paths.get(from);
      try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(src)) {
        for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
          java.nio.file.Path to = project.resolve("data").resolve(src.relativize(f).toString());
          // Files.walk visits a directory before its contents, so each target directory exists
          // before any file is copied into it.
          if (java.nio.file.Files.isDirectory(f)) java.nio.file.Files.createDirectories(to);
          else java.nio.file.Files.copy(f, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    // A JSP naming component Login, which the portal-general case expects to link to Login.xml in
    // portal-component.
    java.nio.file.Files.write(project.resolve("data/portal-general/welcome.jsp"), "<pf:displayComponent compID=\"Login\"/>".getBytes("UTF-8"));
    // A process whose access role is Administrators, which the security-role case expects to find
    // as Restricted.xml.
    java.nio.file.Files.write(project.resolve("data/workflow-process/Restricted.xml"),
      "<process id=\"Restricted\"><access-role-map><role-name>Administrators</role-name></access-role-map></process>".getBytes("UTF-8"));
    java.nio.file.Files.createDirectories(project.resolve("lib"));
    // The two classes are read from target/classes, so they must already be compiled.
    // ReturnFalse.class is the element the com/syrorio/re/action case looks up.
    try (java.util.jar.JarOutputStream jar = new java.util.jar.JarOutputStream(java.nio.file.Files.newOutputStream(project.resolve("lib/classes.jar")))) {
      for (String c : new String[] { "com/syrorio/portal/component/core/LoginComponent.class", "com/syrorio/re/action/ReturnFalse.class" }) {
        jar.putNextEntry(new java.util.jar.JarEntry(c));
        jar.write(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/classes", c)));
      }
    }
    // the web application's resource set descriptor (its directories' search keys) over the project
    java.nio.file.Files.write(project.resolve("resourceset.xml"), new String(java.nio.file.Files.readAllBytes(
      java.nio.file.Paths.get("src/main/webapp/WEB-INF/conf/resourceset.xml")), "UTF-8")
      .replace("war://WEB-INF/data/</entry>", "data</entry><entry active=\"true\">lib/classes.jar</entry>")
      .replace("<ext active=\"true\">.xml</ext>", "<ext active=\"true\">.xml</ext><ext active=\"true\">.jsp</ext><ext active=\"true\">.class</ext>")
      .getBytes("UTF-8"));
    // Kept so the finally block can restore it.
    EboResource previous = EboResource.getCurrent();
    EboResource designer = new EboResource(new com.syrorio.fw.resource.EboResourceMeta(project.toString(), project.resolve("resourceset.xml").toString(), null), false);
    // The designer set is current only while the cases run.
    EboResource.setCurrent(designer);
    // the search keys are built by the resource set's own background thread
    for (int i = 0; i < 100 && designer.getDelayedSecondaries().size() > 0; i++) Thread.sleep(50);
    // The wait before this point ends after 100 rounds of 50 ms, about 5 s, even if delayed
    // secondaries remain; it does not fail.
    try {
      // Each row gives the directory, the element name, the analyzer class relative to
      // com.syrorio.extensions.rs, and the text its tree must contain.
      String[][] cases = {
        { "portal-category", "General.xml", "portal.EboCategoryRelationshipAnalyzer", "<element name=\"Home.html.xml\"" },
        { "portal-component", "Login.xml", "portal.EboComponentRelationshipAnalyzer", "<folder name=\"Descriptors\"><element name=\"Login.xml\"" },
        { "portal-page", "Home.html", "portal.EboPIDRelationshipAnalyzer", "<element name=\"Home.html.xml\"" },
        { "portal-style", "LoginStyle.xml", "portal.EboPortalStyleRelationshipAnalyzer", "<element name=\"LoginStyle.xsl\"" },
        { "security-role", "Administrators.xml", "portal.EboSecurityRoleRelationshipAnalyzer", "<element name=\"Restricted.xml\"" },
        { "portal-general", "welcome.jsp", "portal.EboJspRelationshipAnalyzer", "<element name=\"Login.xml\" directory=\"portal-component\"" },
        { "rule", "greeting.xml", "re.EboRuleRelationshipAnalyzer", "<element name=\"ReturnFalse.class\"" },
        { "rule-condition-macro", "isOn.xml", "re.EboRuleConditionMacroRelationshipAnalyzer", "com.syrorio.re.condition.SetActionOn" },
        { "com/syrorio/re/action", "ReturnFalse.class", "re.EboRuleCARelationshipAnalyzer", "<element name=\"greeting.xml\"" },
        { "pageflow-process", "OrderEntry.xml", "xf.EboPageflowProcessRelationshipAnalyzer", "<element name=\"Flow/document/order\"" },
      };
      for (String[] c : cases) {
        EboResourceElement e = designer.getResourceElement(c[0], c[1]);
        // Each analyzer is created by reflection from its row, so it needs a public no-argument
        // constructor and must implement EbiElementRelationshipAnalyzer.
        com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer a =
          (com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer) Class.forName("com.syrorio.extensions.rs." + c[2]).newInstance();
        // The class name serves as the failure message when an analyzer refuses its element.
        assertTrue(c[2], a.analyzeFile(e));
        String tree = new XMLOutputter().outputString(a.getTreeXml(e));
        assertTrue(tree, tree.contains(c[3]));
      }
    } finally {
      // Runs even when a case fails, so the designer set is stopped and the previous current set
      // comes back.
      designer.stop();
      EboResource.setCurrent(previous);
    }
  }
}
