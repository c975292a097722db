/*
 * Property editor for addressee maps. showCustomEditorDialog opens EboAddresseeEditor on the
 * current value, which must be a Map, and the dialog writes its result back through setValue.
 */
package com.syrorio.wf.ui.addreditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;
import java.util.Map;

public class EboCustomAddresseeEditor
  extends PropertyEditorSupport
{
  
  public boolean supportsCustomEditor()
  {
    return true;
  }
  
  public Component getCustomEditor()
  {
    return null;
  }
  
  public void showCustomEditorDialog(Dialog Dialog, String title)
  {
    EboAddresseeEditor dlg = new EboAddresseeEditor((Map) getValue(), Dialog, title, this);
    dlg.pack();
    dlg.setLocationRelativeTo(Dialog);
    dlg.show();
  }
  
}
