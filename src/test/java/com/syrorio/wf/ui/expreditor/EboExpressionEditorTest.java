package com.syrorio.wf.ui.expreditor;

import static com.syrorio.wf.ui.SwingDialogs.all;
import static com.syrorio.wf.ui.SwingDialogs.button;
import static com.syrorio.wf.ui.SwingDialogs.showing;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.syrorio.grapheditor.GraphEditorPanel;
import com.syrorio.wf.ui.EboWfDiagram;
import com.syrorio.wf.xf.ui.xeditor.EboScopeSelectionDialog;

/**
 * A link's expression property edited as the inspector opens it (run under Xvfb): the expression
 * dialog's scope button opens the scope chooser, then the scoped-path navigator over the chosen
 * scope's definition; the expression added with the navigator's path goes to the property editor
 * on OK.
 */
public class EboExpressionEditorTest {




	@Test
	public void expressionTakesItsScopeFromTheChooserAndNavigator() throws Exception {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		// the graph editor shows the diagram whose link is edited (the scope chooser reads its flow)
		new GraphEditorPanel(new EboWfDiagram());
		final EboCustomExpressionEditor editor = new EboCustomExpressionEditor();
		// Starts from an empty array of conditions, so the one condition added below gives a
		// result of length 1.
		editor.setValue(new Map[0]);
		// The expression dialog is shown later from the event thread, and showing waits for it
		// from this thread.
		SwingUtilities.invokeLater(() -> editor.showCustomEditorDialog(null, "Expression"));
		final EboExpressionEditor dialog = showing(EboExpressionEditor.class);
		// Queued, not waited for: the click opens the scope chooser, which the next line waits
		// for.
		SwingUtilities.invokeLater(() -> button(dialog.getContentPane(), "...").doClick());

		final EboScopeSelectionDialog scopes = showing(EboScopeSelectionDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			all(scopes.getContentPane(), JComboBox.class, new ArrayList<JComboBox>()).get(0).setSelectedItem("Flow");
			button(scopes.getContentPane(), "Browse").doClick();
		});

		// the navigator shows the Flow scope's definition; picking a node writes its scoped path
		final HfoScopedPathNavigatorDialog nav = showing(HfoScopedPathNavigatorDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = all(nav.getContentPane(), JTree.class, new ArrayList<JTree>()).get(0);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// Only a direct child of the root whose user object is "property" is selected. If
			// there is none, the path check below fails.
			for (int i = 0; i < root.getChildCount(); i++)
				if ("property".equals(((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject()))
					tree.setSelectionPath(new TreePath(new Object[] { root, root.getChildAt(i) }));
			JTextField path = all(nav.getContentPane(), JTextField.class, new ArrayList<JTextField>()).get(0);
			assertEquals("Flow/property", path.getText());
			path.setText("Flow/property/amount");
			button(nav.getContentPane(), "OK").doClick();
		});
		// Waits up to 5 seconds (100 × 50 ms) for the navigator to close before its path is read
		// from the expression dialog.
		for (int i = 0; i < 100 && nav.isShowing(); i++) Thread.sleep(50);

		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = all(dialog.getContentPane(), JTextField.class, new ArrayList<JTextField>());
			assertEquals("Flow/property/amount", fields.get(0).getText());
			List<JComboBox> combos = all(dialog.getContentPane(), JComboBox.class, new ArrayList<JComboBox>());
			// relation, operator, property type
			combos.get(2).setSelectedItem("integer");
			combos.get(1).setSelectedItem("gt");
			fields.get(1).setText("100");
			// Add comes before OK, so the condition is in the value that OK hands to the property
			// editor.
			button(dialog.getContentPane(), "Add").doClick();
			button(dialog.getContentPane(), "OK").doClick();
		});
		Map<?, ?>[] result = (Map[]) editor.getValue();
		assertEquals(1, result.length);
		assertEquals("Flow/property/amount", result[0].get("scope"));
		assertEquals("gt", result[0].get("operator"));
		assertEquals("integer", result[0].get("type"));
		assertEquals("100", result[0].get("value"));
	}
}
