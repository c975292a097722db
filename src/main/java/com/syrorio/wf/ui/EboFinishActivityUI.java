/*
 * UI-side node for a finish activity. It reports the fixed type label "Finish activity" and names
 * its runtime definition class, which RT_CLASS also exposes publicly.
 */
package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiProcessNodeUI;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

public class EboFinishActivityUI
  extends EboComponentUI
  implements EbiProcessNodeUI, EbiWorkflowActivity
{
  public final static String RT_CLASS = "com.syrorio.wf.ui.definition.EboFinishActivityDefinition"; //$NON-NLS-1$

  /**
   * Alias of RT_CLASS, returned by getDefinitionClassName.
   */
  private static final String DEFINITION_CLASS = RT_CLASS;

  public EboFinishActivityUI()
  {
    super();
  };

  public String getType()
  {
    return "Finish activity";
  }

  public String getDefinitionClassName()
  {
    return DEFINITION_CLASS;
  }

}
