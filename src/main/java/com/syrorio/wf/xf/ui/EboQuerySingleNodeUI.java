/*
 * Exposes the get-record activity's data access name and its inbound and outbound document names
 * as bean properties. All three are stored on the inherited m_component, cast to the query-single
 * definition interface. Setting either document name also registers it as a design document on a
 * context that the factory creates for that call.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiQuerySingleNodeDefinition;

public class EboQuerySingleNodeUI extends EboProcessNodeUI implements EbiPageflowActivity, EbiConstants
{
	private static final String DEFINITION_CLASS = "com.syrorio.wf.xf.ui.definition.EboQuerySingleNodeDefinition";
			
	public String getType()
	{
		return "Get Record Activity";
	}

	public String getDefinitionClassName()
	{
		return DEFINITION_CLASS;
	}

	public void setDataAccessName(String editorValue)
	{
		((EbiQuerySingleNodeDefinition)m_component).setDataAccessName(editorValue);
	}

	public String getDataAccessName()
	{
		// A null stored value is shown as an empty string, so editors never receive null for this
		// property.
		String tmp = ((EbiQuerySingleNodeDefinition)m_component).getDataAccessName();
		if(tmp == null)
			tmp="";
		return tmp;
	}

   public void setInboundDocumentName ( String editorValue )
	{
		EbiContext context = null;
		try
		{
			// A new context is created on every call. An exception from the factory is printed,
			// and the method then goes on.
			context = EboFactory.createEbiContext();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The document is registered before it is stored on the definition, so a registration
		// exception leaves the definition unchanged.
		context.addDesignDocument(editorValue);

		((EbiQuerySingleNodeDefinition)m_component).setInboundDocumentNameProperty(editorValue);
	}

	public String getInboundDocumentName()
	{
		return ((EbiQuerySingleNodeDefinition)m_component).getInboundDocumentNameProperty();
	}

	public void setOutboundDocumentName ( String editorValue )
	{
		EbiContext context = null;
		try
		{
			context = EboFactory.createEbiContext();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		context.addDesignDocument(editorValue);
		((EbiQuerySingleNodeDefinition)m_component).setOutboundDocumentNameProperty(editorValue);
	}

	public String getOutboundDocumentName()
	{
		return ((EbiQuerySingleNodeDefinition)m_component).getOutboundDocumentNameProperty();
	}
}
