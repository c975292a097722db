package com.syrorio.wf.xf.ui.xeditor;

import static com.syrorio.wf.ui.SwingDialogs.all;
import static com.syrorio.wf.ui.SwingDialogs.button;
import static com.syrorio.wf.ui.SwingDialogs.showing;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.grapheditor.GraphEditorPanel;
import com.syrorio.grapheditor.ui.JavaBeanNodeUI;
import com.syrorio.ide.api.AgiApplicationFrame;
import com.syrorio.ide.api.AgiEditPaneManager;
import com.syrorio.ide.api.AgiEditor;
import com.syrorio.ide.api.AgiFramework;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.tools.graphcore.AgoGraphEditor;
import com.syrorio.ide.tools.graphcore.AgoGraphPanel;
import com.syrorio.wf.ui.EboXfDiagram;
import com.syrorio.wf.xf.ui.EboXPageNodeUI;

/**
 * The XPath property editor (run under Xvfb), in a workbench whose graph editor has a pageflow's
 * node selected: the scope chooser's ResourceSet scope opens the navigator over the designer
 * project's resource set narrowed to the node's kind (an XPage's forms, a rule node's rules), and the
 * file picked is the property value.
 */
public class EboXPathEditorTest {

	/**
	 * Each test gets its own empty folder, removed afterwards, and uses its root as the designer
	 * project.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();




	/** Selects the node in the graph editor and picks the first file the XPath editor offers for it. */
	private static String pick(AgoGraphPanel panel, Object node) throws Exception {
		// The inspector's current node has to be set before the editor opens, because what the
		// navigator offers depends on the selected node: the form directory for the XPage, the
		// rule directory for the rule node, the wsdl directory for the web service activity.
		panel.getPropertyInspector().setCurrentNodeUI(new JavaBeanNodeUI(node));
		final EboXPathEditor editor = new EboXPathEditor();
		// Starting from the empty string lets the polling loop below notice when the picked path
		// has been stored.
		editor.setValue("");
		// The custom editor dialog is modal, so it is opened with invokeLater; opening it
		// synchronously would block the test thread until the dialog closed.
		SwingUtilities.invokeLater(() -> editor.showCustomEditorDialog(null, "Path"));
		final EboScopeSelectionDialog scopes = showing(EboScopeSelectionDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// The scope must be ResourceSet before Browse is clicked so that the navigator lists
			// the current resource set's directories.
			all(scopes.getContentPane(), JComboBox.class, new ArrayList<JComboBox>()).get(0).setSelectedItem("ResourceSet");
			button(scopes.getContentPane(), "Browse").doClick();
		});
		final HfoScopedPathNavigatorDialog nav = showing(HfoScopedPathNavigatorDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = all(nav.getContentPane(), JTree.class, new ArrayList<JTree>()).get(0);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// only the directory of the node's kind is offered
			assertEquals(1, root.getChildCount());
			DefaultMutableTreeNode dir = (DefaultMutableTreeNode) root.getChildAt(0);
			// Each test directory holds exactly one file, so the first child is that file:
			// order.xhtml, check.xml or orders.wsdl.
			tree.setSelectionPath(new TreePath(new Object[] { root, dir, dir.getChildAt(0) }));
			button(nav.getContentPane(), "OK").doClick();
		});
		// Waits up to 100 × 50 ms = 5 s for the OK to be processed on the event thread; if the
		// value is never set, "" is returned and the caller's assertEquals fails.
		for (int i = 0; i < 100 && "".equals(editor.getValue()); i++) Thread.sleep(50);
		return (String) editor.getValue();
	}

	@Test
	public void xpageFormAndRuleIdArePickedFromTheirResourceSetDirectories() throws Exception {
		// Modal dialogs cannot be shown without a display, so the test is skipped rather than
		// failed.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		// the designer project: a resource set with forms and rules
		File project = dir.getRoot();
		// The "data" folder is the resource path, and its form and rule subfolders are the
		// directories named in resourceset.xml; those names become the middle segment of the
		// picked paths.
		new File(project, "data/form").mkdirs();
		new File(project, "data/rule").mkdirs();
		Files.write(new File(project, "data/form/order.xhtml").toPath(), "<html/>".getBytes("UTF-8"));
		Files.write(new File(project, "data/rule/check.xml").toPath(), "<rule/>".getBytes("UTF-8"));
		Files.write(new File(project, "resourceset.xml").toPath(), ("<resourceset><settings><name>Designer</name>"
			+ "<dynamicClassLoading>false</dynamicClassLoading><verbose>false</verbose><validate>false</validate><vultures>false</vultures></settings>"
			+ "<path-entries><resourcePath><entries><entry active=\"true\">data</entry></entries>"
			+ "<exts><ext active=\"true\">.xml</ext><ext active=\"true\">.xhtml</ext></exts><filters/></resourcePath><libPath><entries/><exts/><filters/></libPath></path-entries>"
			+ "<directories><directory active=\"true\" name=\"form\"/><directory active=\"true\" name=\"rule\"/></directories></resourceset>").getBytes("UTF-8"));
		// The current resource is static, shared state, so it is saved here and put back in the
		// finally block for later tests.
		EboResource previous = EboResource.getCurrent();
		AgiFramework host = AgoApi.getFramework();
		EboResource designer = new EboResource(new EboResourceMeta(project.getPath(), project.getPath() + "/resourceset.xml", null), false);
		EboResource.setCurrent(designer);

		// the workbench's graph editor shows a pageflow with an XPage node
		EboXfDiagram diagram = new EboXfDiagram();
		EboXPageNodeUI xpage = new EboXPageNodeUI();
		diagram.add(xpage);
		new GraphEditorPanel(diagram);
		final AgoGraphPanel panel = new AgoGraphPanel();
		final AgiApplicationFrame frame = host.getActiveFrame();
		// The replacement frame reuses the host's JFrame and has no project. Its edit pane manager
		// builds a new AgoGraphEditor over the test's panel on every getActiveEditor call, so
		// anything asking for the active editor sees this panel.
		AgoApi.setFramework(() -> new AgiApplicationFrame() {
			public javax.swing.JFrame getJFrame() { return frame.getJFrame(); }
			public com.syrorio.ide.api.project.AgiProject getProject() { return null; }
			public AgiEditPaneManager getEditPaneManager() {
				return new AgiEditPaneManager() {
					public AgiEditor findEditor(File f) { return null; }
					public AgiEditor getActiveEditor() { return new AgoGraphEditor(new File(project, "checkout.xml"), panel); }
					public void setActiveEditor(AgiEditor editor) { }
					public void openFile(File f, com.syrorio.ide.api.project.AgiProject p) { }
				};
			}
		});
		try {
			// The XPage node is narrowed to the form directory, which holds the single
			// order.xhtml.
			assertEquals("ResourceSet/form/order.xhtml", pick(panel, xpage));
			// the rules designer's rule node: its Rule ID is picked from the resource set's rules
			com.syrorio.wf.re.ui.EboRuleActivityUI rule = new com.syrorio.wf.re.ui.EboRuleActivityUI();
			diagram.add(rule);
			// The picked path is stored as the rule node's Rule ID, and the next line reads it
			// back.
			rule.setRuleId(pick(panel, rule));
			assertEquals("ResourceSet/rule/check.xml", rule.getRuleId());
		} finally {
			// Restoring the host framework, stopping the designer resource and restoring the
			// previous current resource undo the test's global changes, even when an assertion
			// fails.
			AgoApi.setFramework(host);
			designer.stop();
			EboResource.setCurrent(previous);
		}
	}

	@Test
	public void webServiceActivitysWsdlIsPickedFromTheResourceSetAndReadForItsOperation() throws Exception {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		com.syrorio.re.RuleServiceFixture.boot();
		// the designer project: a resource set with the order service's WSDL
		File project = dir.getRoot();
		new File(project, "data/wsdl").mkdirs();
		// The fixture path is relative, so it resolves against the JVM's working directory; the
		// test must run from the project root.
		Files.copy(new File("src/test/resources/com/syrorio/wf/ui/orders.wsdl").toPath(), new File(project, "data/wsdl/orders.wsdl").toPath());
		// Only .wsdl files under a single wsdl directory are exposed, so the navigator's one
		// directory holds only orders.wsdl.
		Files.write(new File(project, "resourceset.xml").toPath(), ("<resourceset><settings><name>Designer</name>"
			+ "<dynamicClassLoading>false</dynamicClassLoading><verbose>false</verbose><validate>false</validate><vultures>false</vultures></settings>"
			+ "<path-entries><resourcePath><entries><entry active=\"true\">data</entry></entries>"
			+ "<exts><ext active=\"true\">.wsdl</ext></exts><filters/></resourcePath><libPath><entries/><exts/><filters/></libPath></path-entries>"
			+ "<directories><directory active=\"true\" name=\"wsdl\"/></directories></resourceset>").getBytes("UTF-8"));
		EboResource previous = EboResource.getCurrent();
		EboResource designer = new EboResource(new EboResourceMeta(project.getPath(), project.getPath() + "/resourceset.xml", null), false);
		EboResource.setCurrent(designer);
		com.syrorio.wf.ui.EboWfDiagram diagram = new com.syrorio.wf.ui.EboWfDiagram();
		com.syrorio.wf.ui.EboWSActivityUI ws = new com.syrorio.wf.ui.EboWSActivityUI();
		diagram.add(ws);
		new GraphEditorPanel(diagram);
		final AgoGraphPanel panel = new AgoGraphPanel();
		AgiFramework host = AgoApi.getFramework();
		final AgiApplicationFrame frame = host.getActiveFrame();
		AgoApi.setFramework(() -> new AgiApplicationFrame() {
			public javax.swing.JFrame getJFrame() { return frame.getJFrame(); }
			public com.syrorio.ide.api.project.AgiProject getProject() { return null; }
			public AgiEditPaneManager getEditPaneManager() {
				return new AgiEditPaneManager() {
					public AgiEditor findEditor(File f) { return null; }
					public AgiEditor getActiveEditor() { return new AgoGraphEditor(new File(project, "orders.xml"), panel); }
					public void setActiveEditor(AgiEditor editor) { }
					public void openFile(File f, com.syrorio.ide.api.project.AgiProject p) { }
				};
			}
		});
		try {
			// the WSDL property's editor (the XPath editor): the file picked from the resource set
			ws.setWebServiceWSDLDocumentPath(pick(panel, ws));
			assertEquals("ResourceSet/wsdl/orders.wsdl", ws.getWebServiceWSDLDocumentPath());
			// selecting the activity reads that WSDL: its one service, port and operation are taken
			ws.setSelected(true);
			assertEquals("getOrder", ws.getWebServiceOperation());
			// The endpoint comes from the WSDL's port, not from anything set in the test.
			assertEquals("http://127.0.0.1:8080/orders", ws.getWebServiceURI());
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			com.syrorio.wf.ui.EboWfDiagramTest.editor(new ArrayList<Object>(), new StringBuilder()).add(diagram);
			diagram.writeDiagram(out);
			String xml = out.toString("UTF-8");
			// The written operation value joins a namespace and the operation name with '#', so
			// the XML must contain both the document path and "urn:example:orders#getOrder".
			org.junit.Assert.assertTrue(xml, xml.contains("ResourceSet/wsdl/orders.wsdl") && xml.contains("value=\"urn:example:orders#getOrder\""));
			ws.setSelected(false);
		} finally {
			AgoApi.setFramework(host);
			designer.stop();
			EboResource.setCurrent(previous);
		}
	}
}
