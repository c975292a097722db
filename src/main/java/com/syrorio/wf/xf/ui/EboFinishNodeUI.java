package com.syrorio.wf.xf.ui;

import com.syrorio.wf.ui.EboComponentUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiProcessNodeUI;
import com.syrorio.wf.xf.api.EbiConstants;

/**
 * Finish node implementation.
 */
public class EboFinishNodeUI extends EboComponentUI
   implements EbiProcessNodeUI, EbiPageflowActivity, EbiConstants
{
  /**
   * Holds the same class name as DEFINITION_CLASS; only DEFINITION_CLASS is returned here.
   */
  public static final String      RT_CLASS =
    "com.syrorio.wf.xf.ui.definition.EboFinishNodeDefinition";

  private static final String     DEFINITION_CLASS =
    "com.syrorio.wf.xf.ui.definition.EboFinishNodeDefinition";

  /**
   * Returns the type of EboFinishNodeUI
   * @return Type name
   */
  public String getType()
  {
    return "Finish"; 
  }

  /**
   * Returns the definition class used by EboFinishNodeUI
   * @return Name of the node definition class
   */
  public String getDefinitionClassName()
  {
    return DEFINITION_CLASS;
  }
}
