/*
 * OR-type destination in the process diagram. It forwards its "default" flag and its expression,
 * an array of maps, straight to the component's EbiDestinationDefinition without keeping copies.
 * It names its own definition class and the link UI class used for OR links.
 */
package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiDestinationDefinition;

import java.util.Map;

public class EboORDestinationUI
  extends EboDestinationUI
{
  private static final boolean TRACE = false;
  private static final String ME = "EboORDestinationUI";

  private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboORDestinationDefinition"; //$NON-NLS-1$

  public EboORDestinationUI()
  {
  };

  public String getType()
  {
    return "OR path";
  }

  public String getDefinitionClassName()
  {
    return DEFINITION_CLASS;
  }

  public String getLinkUIClassName()
  {
    return "com.syrorio.wf.ui.EboORLinkUI"; //$NON-NLS-1$
  }

  /**
   * Casts the component, so a component of any other type throws ClassCastException.
   */
  public void setDefault(boolean isDefault)
  {
    ((EbiDestinationDefinition)getComponent()).setDefault(isDefault);
  }

  public boolean isDefault()
  {
    return ((EbiDestinationDefinition)getComponent()).isDefault();
  }

  public void setExpression(Map[] expression)
  {
    ((EbiDestinationDefinition)getComponent()).setExpression(expression);
  }

  /**
   * Returns whatever array the definition holds, and keeps no copy of its own.
   */
  public Map[] getExpression()
  {
    return ((EbiDestinationDefinition)getComponent()).getExpression();
  }

  public int defaultLineStyle()
  {
    return 3;
  }
}
