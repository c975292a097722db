/*
 * Describes the checkpoint activity for the page flow designer by reporting a fixed type label and
 * naming the definition class that holds the node's settings, with no properties of its own.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;

public class EboCheckPointNodeUI extends EboProcessNodeUI
   implements EbiPageflowActivity, EbiConstants
{
  private static final String     DEFINITION_CLASS =
    "com.syrorio.wf.xf.ui.definition.EboCheckPointNodeDefinition";

  public EboCheckPointNodeUI()
  {
    super();
  }

  public String getType()
  {
    return "CheckPoint activity";
  }

  public String getDefinitionClassName()
  {
    return DEFINITION_CLASS;
  }


}
