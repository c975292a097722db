/*
 * Wraps a record-update node definition for the designer. Each getter and setter casts the
 * inherited m_component to EbiRecordUpdateNodeDefinition and delegates one property, so a
 * component of another type causes ClassCastException.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiRecordUpdateNodeDefinition;

/**
 * <p><code>EboRecordUpdateNodeUI</code> is the UI node for
 * EbiRecordUpdateNodeDefinition instances.</p>
 */
public class EboRecordUpdateNodeUI extends EboProcessNodeUI implements EbiPageflowActivity, EbiConstants
{
  private static final String DEFINITION_CLASS ="com.syrorio.wf.xf.ui.definition.EboRecordUpdateNodeDefinition";
  
  public String getType() 
  {
	return "Record Update Activity";
  }

  public String getDefinitionClassName()
  {
	return DEFINITION_CLASS;
  }
  
  
  public void setDataAccessName(String s)
  {
	((EbiRecordUpdateNodeDefinition)m_component).setDataAccessName(s);
  }

  /**
   * Never returns null: an unset data-access name becomes an empty string, whereas
   * getInboundDocumentName returns the stored value as is.
   */
  public String getDataAccessName()
  {
	String dataAccess = ((EbiRecordUpdateNodeDefinition)m_component).getDataAccessName();
	if(dataAccess == null)
	  dataAccess = "";
	
	return dataAccess;
  }
  
  /**
   * The document name goes to a newly created context before it is written to the definition's
   * inbound document property.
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

	((EbiRecordUpdateNodeDefinition)m_component).setInboundDocumentNameProperty(s);
  }

  public String getInboundDocumentName()
  {
	return ((EbiRecordUpdateNodeDefinition)m_component).getInboundDocumentNameProperty();
  }
}
