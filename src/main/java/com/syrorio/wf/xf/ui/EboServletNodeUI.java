/*
 * Exposes a servlet node definition's servlet property to the designer. Each accessor casts the
 * inherited m_component to EbiServletNodeDefinition, so a component of another type fails with
 * ClassCastException.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.ui.api.EbiServletNodeDefinition;

public class EboServletNodeUI extends EboProcessNodeUI implements EbiPageflowActivity
{
  private static final String DEFINITION_CLASS = "com.syrorio.wf.xf.ui.definition.EboServletNodeDefinition";
  private static final String _DEFAULT_HTML_MESSAGE_ = "";

  public String getType() 
  {
	return "Servlet";
  }

  public String getDefinitionClassName()
  {
	return DEFINITION_CLASS;
  }
  public void setServlet(String servlet)
  {
	((EbiServletNodeDefinition)m_component).setServletProperty( servlet);
  }
  /**
   * When EboStringMisc.isEmpty reports the stored value empty, the _DEFAULT_HTML_MESSAGE_ constant
   * is returned in its place.
   */
  public String getServlet()
  {
	  String servlet = ((EbiServletNodeDefinition)m_component).getServletProperty();
	  if (EboStringMisc.isEmpty(servlet))
	  {
		  servlet = _DEFAULT_HTML_MESSAGE_;
	  }
	return servlet;
  }
  
}
