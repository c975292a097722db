/*
 * Wraps a record-insert node definition for the designer. Every accessor casts the inherited
 * m_component to EbiRecordInsertNodeDefinition, so a component of another type fails with
 * ClassCastException.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiRecordInsertNodeDefinition;

/**
 * <p><code>EboRecordInsertNodeUI</code> is the UI node for
 * EbiRecordInsertNodeDefinition instances.</p>
 */
public class EboRecordInsertNodeUI extends EboProcessNodeUI implements EbiPageflowActivity, EbiConstants
{
  private static final String DEFINITION_CLASS ="com.syrorio.wf.xf.ui.definition.EboRecordInsertNodeDefinition";
  
  public String getType() 
  {
	return "Record Insert Activity";
  }

  public String getDefinitionClassName()
  {
	return DEFINITION_CLASS;
  }
  
  
  public void setDataAccessName(String s)
  {
	((EbiRecordInsertNodeDefinition)m_component).setDataAccessName(s);
  }

  /**
   * Turns a null data-access name into an empty string. The inbound-document getter below gets no
   * such mapping and may return null.
   */
  public String getDataAccessName()
  {
	String dataAccess = ((EbiRecordInsertNodeDefinition)m_component).getDataAccessName();
	if(dataAccess == null)
	  dataAccess = "";
	
	return dataAccess;
  }
  
  /**
   * Registers the document name with a newly created context first, then stores it as the
   * definition's inbound document property.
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

	((EbiRecordInsertNodeDefinition)m_component).setInboundDocumentNameProperty(s);
  }

  public String getInboundDocumentName()
  {
	return ((EbiRecordInsertNodeDefinition)m_component).getInboundDocumentNameProperty();
  }
}
