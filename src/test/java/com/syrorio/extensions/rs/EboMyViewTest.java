package com.syrorio.extensions.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import com.syrorio.extensions.xwb.fw.resource.EboResourceSetPanel;
import com.syrorio.extensions.xwb.fw.resource.EboResourceSetRegistry;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.re.RuleServiceFixture;

/**
 * The "My View" extension in the resource-set browser's tab folder, over the shipped RuleService
 * resource set: its default view becomes a tab whose tree holds the view's folders, comments,
 * elements and search results.
 */
public class EboMyViewTest {

  /**
   * Walks depth-first and indents each level by two more spaces than its parent. The assertions
   * read depth from that indent and rely on this order.
   */
  private static void labels(DefaultMutableTreeNode node, String indent, List<String> out) {
    for (int i = 0; i < node.getChildCount(); i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
      out.add(indent + child.getUserObject());
      labels(child, indent + "  ", out);
    }
  }

  @Test
  public void defaultViewOpensAsATab() throws Exception {
    EboResource rset = RuleServiceFixture.boot();
    EboMyViewAnalyzer analyzer = new EboMyViewAnalyzer();
    analyzer.init(rset);
    EboResourceSetPanel tabs = EboResourceSetRegistry.getResourceSetPanel();
    // Init selects the tab it adds, so the selected index is the new view.
    int tab = tabs.getSelectedIndex();
    EboMyViewPanel panel = (EboMyViewPanel) tabs.getComponentAt(tab);
    assertTrue(tabs.getTitleAt(tab), tabs.getTitleAt(tab).endsWith(" : Rules"));

    JTree tree = panel.getTree().getTree();
    List<String> shown = new ArrayList<String>();
    // The root itself is not listed, so the unindented labels are its children.
    labels((DefaultMutableTreeNode) tree.getModel().getRoot(), "", shown);
    System.out.println(String.join("\n", shown));
    // the view is the top folder, with its own folders; an element named in the view stands
    // under a folder for its directory, a search's results under the folder of the search
    assertEquals("View Descriptor.xml", shown.get(0));
    assertEquals("Rules", shown.get(1));
    assertTrue(shown.toString(), shown.contains("    Rules the JSP tags fire"));
    assertTrue(shown.toString(), shown.contains("  greeting.xml") && shown.contains("  hasCookie.xml"));
    int pipeline = shown.indexOf("  Pipeline");
    // This relies on depth-first order: the search folder comes right after Pipeline, and its
    // results come right after the folder.
    assertEquals("    rule-pipeline", shown.get(pipeline + 1));
    assertEquals("      default.xml", shown.get(pipeline + 2));

    analyzer.destroy();
    // Destroy must remove the tab; -1 means the panel is no longer in the tab folder.
    assertEquals(-1, tabs.indexOfComponent(panel));
  }
}
