/*
 * Represents an exception activity whose single setting, the exception property, lives in the node
 * definition reached through m_component. initialize seeds that property with a default class
 * value. getException substitutes a fixed message whenever EboStringMisc.isEmpty reports the
 * stored value empty, so that empty value is never returned.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.ui.api.EbiExceptionNodeDefinition;

public class EboExceptionNodeUI extends EboProcessNodeUI
   implements EbiPageflowActivity
{
  private static final String  DEFINITION_CLASS =
    "com.syrorio.wf.xf.ui.definition.EboExceptionNodeDefinition";
  private static final String  _DEFAULT_HTML_MESSAGE_ =
    "No class associated with the exception";
  private static final String  _DEFAULT_CLASS_ = "java";

  public EboExceptionNodeUI()
  {
    super();
  }

  public void initialize()
  {
    // Writes through m_component, so it relies on the definition being set before initialize runs.
    setException(_DEFAULT_CLASS_);
  }

  public String getType()
  {
    return "Exception";
  }

  public String getDefinitionClassName()
  {
    return DEFINITION_CLASS;
  }

  public void setException(String val)
  {
    ((EbiExceptionNodeDefinition)m_component).setExceptionProperty(val);
  }

  public String getException()
  {
    String str = ((EbiExceptionNodeDefinition)m_component).getExceptionProperty();

    if (EboStringMisc.isEmpty(str))
    {
      return (_DEFAULT_HTML_MESSAGE_);
    }
    return (str);
  }
}
