/*
 * Wraps a record-delete node definition for the designer. Each accessor casts the inherited
 * m_component to EbiRecordDeleteNodeDefinition and reads or writes one property, so a component of
 * any other type fails with ClassCastException.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiRecordDeleteNodeDefinition;

/**
 * <p><code>EboRecordDeleteNodeUI</code> is the UI node for
 * EbiRecordDeleteNodeDefinition instances.</p>
 */
public class EboRecordDeleteNodeUI extends EboProcessNodeUI implements EbiPageflowActivity, EbiConstants
{
  private static final String DEFINITION_CLASS ="com.syrorio.wf.xf.ui.definition.EboRecordDeleteNodeDefinition";
  
  public String getType() 
  {
	return "Record Delete Activity";
  }

  public String getDefinitionClassName()
  {
	return DEFINITION_CLASS;
  }
  
  
  public void setDataAccessName(String s)
  {
	((EbiRecordDeleteNodeDefinition)m_component).setDataAccessName(s);
  }

  /**
   * A missing data-access name comes back as an empty string, so callers never receive null.
   * getInboundDocumentName below passes its value through unchanged.
   */
  public String getDataAccessName()
  {
	String dataAccess = ((EbiRecordDeleteNodeDefinition)m_component).getDataAccessName();
	if(dataAccess == null)
	  dataAccess = "";
	
	return dataAccess;
  }
  
  /**
   * Creates a fresh context and registers the document name with it before storing the same name
   * on the definition.
   */
  public void setInboundDocumentName(String s)
  {
	EbiContext context = null;
	try
	{
	  context = EboFactory.createEbiContext();
	}
	catch (Exception e1)
	{
	  e1.printStackTrace();
	}
	context.addDesignDocument(s);

	((EbiRecordDeleteNodeDefinition)m_component).setInboundDocumentNameProperty(s);
  }

  public String getInboundDocumentName()
  {
	return ((EbiRecordDeleteNodeDefinition)m_component).getInboundDocumentNameProperty();
  }
}
