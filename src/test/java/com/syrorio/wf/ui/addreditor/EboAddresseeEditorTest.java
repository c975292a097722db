package com.syrorio.wf.ui.addreditor;

import static com.syrorio.wf.ui.SwingDialogs.all;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Test;

/**
 * The addressee dialog as its main builds it (owned by the workbench's window; run under Xvfb):
 * it shows the addressee it was given, and OK hands the edited one to the property editor.
 */
public class EboAddresseeEditorTest {


	@Test
	public void okGivesTheAddresseeToTheEditor() throws Exception {
		// Without a display the test is skipped rather than failed.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		EboAddresseeEditor.initDefaults();
		PropertyEditorSupport editor = new PropertyEditorSupport();
		Map<String, String> addressee = new HashMap<String, String>();
		addressee.put("value", "managers");
		addressee.put("type", "role");
		EboAddresseeEditor dialog = new EboAddresseeEditor(addressee, null, "Addressee", editor);
		dialog.pack();
		JTextField value = all(dialog.getContentPane(), JTextField.class, new ArrayList<JTextField>()).get(0);
		assertEquals("managers", value.getText());
		List<AbstractButton> buttons = all(dialog.getContentPane(), AbstractButton.class, new ArrayList<AbstractButton>());
		// value chooser, user, role, OK, Cancel
		assertEquals(true, buttons.get(2).isSelected());
		value.setText("session.approver");
		// Index 1 is the user button in the order above. Selecting it changes the type from role
		// to user.
		buttons.get(1).doClick();
		// Index 3 is OK, which sets the editor's value to the edited addressee read back below.
		buttons.get(3).doClick();
		Map<?, ?> result = (Map<?, ?>) editor.getValue();
		assertEquals("session.approver", result.get("value"));
		assertEquals("user", result.get("type"));
	}
}
