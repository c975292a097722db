/*
 * Property editor for a rule ID. getTags offers the IDs reported by the rule manager as fixed
 * choices. showCustomEditorDialog opens a modal EboSimpleTextAreaEditor prefilled with the current
 * value, and that dialog writes the chosen name back through setValue.
 */
package com.syrorio.wf.re.ui;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.re.factory.EboFactory;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyEditorSupport;

/**
 * Rule Id editor.
 */
public class EboRuleIdEditor extends PropertyEditorSupport {

  private static final int _TEXT_FIELD_WIDTH_ = 300;
  private static final int _TEXT_FIELD_HEIGHT_ = 21;
  private Dimension textFieldDimension = new Dimension(_TEXT_FIELD_WIDTH_,_TEXT_FIELD_HEIGHT_);
  private Insets textFieldInsets = new Insets(0, 0, 0, 0);
  private Insets ellipsesInsets = new Insets(0,5,0,0);
  private Insets invokerInsets = new Insets(0,5,0,0);

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    return null;
  }

  /**
   * Returns the rule IDs.
   * @return an array of rule IDs.
   * @exception none.
   */
  public String []getTags() {
    String tags[] = null;

    try {

      // Any failure is printed and null is returned, which a PropertyEditor caller reads as no
      // fixed list of tags.
      tags = EboFactory.createRuleManager().getRuleIDs();

    }
    catch (Exception e) {
      System.out.println(e);
    }

    return tags;
  }

	public void showCustomEditorDialog(Dialog parent, String title) {
		// Passes .xml as the file type and rule as the directory; the current value must be a
		// String or null, or the cast throws.
		EboSimpleTextAreaEditor customEditor = new EboSimpleTextAreaEditor((String)getValue(), ".xml", parent, "Select a class", this, "rule");
		customEditor.pack();
		customEditor.setLocationRelativeTo(parent);
		// The dialog is modal, so show blocks until OK, Cancel or Escape closes it.
		customEditor.show();
	}

  private EboResource getResourceSet() {
    return EboResource.getCurrent();
 }

}
