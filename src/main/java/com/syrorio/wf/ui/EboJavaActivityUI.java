/*
 * Process node for a Java activity. Its class-path property is read from and written to the
 * underlying component, which must be an EbiJavaActivityDefinition; the component's definition
 * class is named by DEFINITION_CLASS.
 */
package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiJavaActivityDefinition;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

public class EboJavaActivityUI 
	extends EboProcessNodeUI 
  implements EbiPageflowActivity, EbiWorkflowActivity
{
  private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboJavaActivityDefinition"; //$NON-NLS-1$

  public EboJavaActivityUI()
  {

  }

  public String getType()
  {
    return "Java activity";
  }

  public String getDefinitionClassName()
  {
    return DEFINITION_CLASS;
  }

  /**
   * Casts m_component, so a component of another type throws ClassCastException. No local copy is
   * kept, and the value lives only in the definition.
   */
  public void setClassPath(String classPath)
  {
    ((EbiJavaActivityDefinition)m_component).setClassPath(classPath);
  }

  public String getClassPath()
  {
    // Reads from the same definition object the setter writes to, so the two always agree.
    return ((EbiJavaActivityDefinition)m_component).getClassPath();
  }

}
