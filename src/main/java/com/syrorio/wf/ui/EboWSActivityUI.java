/*
 * Exposes a web-service workflow activity's settings as bean properties, storing each value on the
 * activity definition held in m_component, which every getter and setter casts to
 * EbiWSActivityDefinition. Setters ignore null, so a null argument leaves the stored property
 * unchanged. The WSDL path setter also skips the write when the new path equals the current one.
 * setSelected(true) loads the WSDL named by the stored path into the definition's container,
 * reapplies the saved service, port type and operation, and fills in missing input and return
 * document paths. setSelected(false) removes the current WSDL container entry from the context
 * whiteboard. Diagnostic text goes through output, which prints only while debug is true.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.grapheditor.api.AgiGraphObjectStateRequestor;
import com.syrorio.wf.activity.EbiWSActivityConstants;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiWSActivityDefinition;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

import org.w3c.dom.Element;

public class EboWSActivityUI extends EboAutomaticActivityUI implements EbiWSActivityConstants, EbiWorkflowActivity, EbiPageflowActivity, AgiGraphObjectStateRequestor
{
	/**
	 * Fully qualified class name handed out by getDefinitionClassName; the class is not loaded or
	 * referenced anywhere here.
	 */
	public static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboWSActivityDefinition";
	
	/**
	 * Gates all console tracing in this class; with false, output and the blank-line prints
	 * produce nothing.
	 */
	private boolean debug = false;

	public EboWSActivityUI()
	{
	}

	public String getDefinitionClassName()
	{
		return DEFINITION_CLASS;
	}

	public String getType()
	{
		return "Web service";
	}

	/**
	 * m_component must be an EbiWSActivityDefinition, otherwise this cast and the same cast in
	 * every accessor below throw ClassCastException.
	 */
	public String getWebServiceWSDLDocumentPath()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceWSDLDocumentPathProperty();
	}

	/**
	 * With "a.wsdl" stored, passing "a.wsdl" returns without writing, while passing "b.wsdl"
	 * overwrites the property.
	 */
	public void setWebServiceWSDLDocumentPath( String webServiceWSDLDocumentPath )
	{
		output( "setWebServiceWSDLDocumentPath( " + webServiceWSDLDocumentPath + " )..." );
		
		if( isNull( webServiceWSDLDocumentPath ))
			return;

		String oldWSDLPath = getWebServiceWSDLDocumentPath();

		output( "setWebServiceWSDLDocumentPath(): Old WSDL path = " + oldWSDLPath );
		
		// A null old path means nothing is stored yet, so any non-null argument is written.
		if( oldWSDLPath != null && oldWSDLPath.equals( webServiceWSDLDocumentPath ) )
		{
			output( "setWebServiceWSDLDocumentPath(): WSDL paths are the same, not updating." );
			return;
		}
		
		output( "setWebServiceWSDLDocumentPath(): WSDL paths are NOT the same, updating." );
		((EbiWSActivityDefinition)m_component).setWebServiceWSDLDocumentPathProperty( webServiceWSDLDocumentPath );
	}

	public String getWebServiceInputDocumentPath()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceInputDocumentPathProperty();
	}

	/**
	 * This and the setters after it share one pattern: trace, drop null, then write through to the
	 * definition without comparing against the current value.
	 */
	public void setWebServiceInputDocumentPath( String webServiceInputDocumentPath )
	{
		output( "setWebServiceInputDocumentPath( " + webServiceInputDocumentPath + " )..." );
		
		if( isNull( webServiceInputDocumentPath ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServiceInputDocumentPathProperty( webServiceInputDocumentPath );
	}


	public String getWebServiceReturnDocumentPath()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceReturnDocumentPathProperty();
	}

	public void setWebServiceReturnDocumentPath( String webServicereturnDocumentPath )
	{
		output( "setWebServiceReturnDocumentPath( " + webServicereturnDocumentPath + " )..." );
		
		if( isNull( webServicereturnDocumentPath ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServiceReturnDocumentPathProperty( webServicereturnDocumentPath );
	}

	public String getWebServiceNamespaceURI()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceNamespaceURIProperty();
	}

	public void setWebServiceNamespaceURI( String namespaceURI )
	{
		output( "setWebServiceNamespaceURI( " + namespaceURI + " )..." );
		
		if( isNull( namespaceURI ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServiceNamespaceURIProperty( namespaceURI );
	}

	public String getWebServicePortType()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServicePortTypeProperty();
	}

	public void setWebServicePortType( String portType )
	{
		output( "setWebServicePortType( " + portType + " )..." );
		
		if( isNull( portType ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServicePortTypeProperty( portType );
	}

	public String getWebServiceName()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceNameProperty();
	}

	public void setWebServiceName( String serviceName )
	{
		output( "setWebServiceName( " + serviceName + " )..." );
		
		if( isNull( serviceName ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServiceNameProperty( serviceName );
	}

	public String getWebServiceURI()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceURIProperty();
	}

	public void setWebServiceURI( String WSURI )
	{
		output( "setWebServiceURI( " + WSURI + " )..." );
		
		if( isNull( WSURI ))
		    return;

		((EbiWSActivityDefinition)m_component).setWebServiceURIProperty( WSURI );
	}

	public String getWebServiceOperation()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceOperationProperty();
	}

	public void setWebServiceOperation( String operation )
	{
		output( "setWebServiceOperation( " + operation + " )..." );
		
		if( isNull( operation ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServiceOperationProperty( operation );
	}

	public String getWebServiceCallType()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceCallTypeProperty();
	}

	public void setWebServiceCallType( String callType )
	{
		output( "setWebServiceCallType( " + callType + " )..." );
		
		if( isNull( callType ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServiceCallTypeProperty( callType );
	}

	public String getWebServiceOutputParameter()
	{
		return ((EbiWSActivityDefinition)m_component).getWebServiceOutputParameterProperty();
	}

	public void setWebServiceOutputParameter( String outputParameter )
	{
		output( "setWebServiceOutputParameter( " + outputParameter + " )..." );
		
		if( isNull( outputParameter ))
			return;

		((EbiWSActivityDefinition)m_component).setWebServiceOutputParameterProperty( outputParameter );
	}

	/**
	 * Properties are read here as raw elements whose "value" attribute holds the text.
	 */
	public void setSelected( boolean selected )
	{
		if( debug )
			System.out.println( "\n<*****************************************************************>" );

		output( "setSelected( " + selected + " )..." );
		
		if( selected )
		{
			// A null element means no WSDL path is stored, so the container load and the service,
			// port and operation steps are all skipped.
			Element wsdlProperty = m_component.getProperty( "WebServiceWSDLDocumentPath" );

			// Set the current WSDL document
			if( wsdlProperty != null )
			{
				output( "setSelected(): WSDL is " + wsdlProperty.getAttribute( "value" ));
				if( debug )
					System.out.println();
				
				boolean success = true;
				
				// A failed load is printed and recorded, so the saved selections are never applied
				// to a container that did not load.
				try
				{
					((EbiWSActivityDefinition)m_component).setWSDLContainer( wsdlProperty.getAttribute( "value" ));
				}
				catch( Exception e )
				{
					success = false;
					System.out.println( e.getMessage() );
				}
				
				if( success )
				{
					// Applied in the order service, port type, operation; each is applied only
					// when its own property element exists.
					wsdlProperty = m_component.getProperty( "WebServiceName" );
					if( wsdlProperty != null )
					{
						output( "setSelected(): Web Service Name is " + wsdlProperty.getAttribute( "value" ));
						if( debug )
							System.out.println();

						((EbiWSActivityDefinition)m_component).getWSDLContainer().setSelectedService( wsdlProperty.getAttribute( "value" ));
					}
					
					wsdlProperty = m_component.getProperty( "WebServicePortType" );
					if( wsdlProperty != null )
					{
						output( "setSelected(): Port Type Name is " + wsdlProperty.getAttribute( "value" ));
						if( debug )
							System.out.println();

						((EbiWSActivityDefinition)m_component).getWSDLContainer().setSelectedPort( wsdlProperty.getAttribute( "value" ));
					}
					
					wsdlProperty = m_component.getProperty( "WebServiceOperation" );
					if( wsdlProperty != null )
					{
						output( "setSelected(): Operation is " + wsdlProperty.getAttribute( "value" ));
						if( debug )
							System.out.println();

						((EbiWSActivityDefinition)m_component).getWSDLContainer().setSelectedOperation( wsdlProperty.getAttribute( "value" ));
					}
			
				}
			}
			
			// Both elements are fetched before any default is written, so the checks below reflect
			// the properties as they were at selection time.
			Element inputDocProperty = m_component.getProperty( "WebServiceInputDocumentPath" );
			Element returnDocProperty = m_component.getProperty( "WebServiceReturnDocumentPath" );
			
			if( debug )
				System.out.println();
				
			// Defaults are used only when the element is absent; an element that exists keeps its
			// value, even an empty one.
			String defaultInput = "/Flow/document/REQUEST";
			String defaultReturn = "/Flow/document/RESPONSE";
			
			if( inputDocProperty == null )
			{
				output( "setSelected(): Input Document ScopedXPath is null, defaulting to " + defaultInput );
				// Goes through the public setter, so the default is stored on the definition the
				// same way a user-entered path would be.
				setWebServiceInputDocumentPath( defaultInput );
				
				if( debug )
					System.out.println();
			}
			else
			{
				output( "setSelected(): Input Document ScopedXPath is " + inputDocProperty.getAttribute( "value" ));
				
				if( debug )
					System.out.println();
			}

			if( returnDocProperty == null )
			{
				output( "setSelected(): Return Document ScopedXPath is null, defaulting to " + defaultReturn );
				setWebServiceReturnDocumentPath( defaultReturn );
				
				if( debug )
					System.out.println();
			}
			else
			{
				output( "setSelected(): Return Document ScopedXPath is " + returnDocProperty.getAttribute( "value" ));
				
				if( debug )
					System.out.println();
			}
		}
		else
		{
			// Exceptions from creating the context are only printed. The entry is removed only
			// when the whiteboard holds one.
			EbiContext cntx = null;
			
			try
			{
				cntx = EboFactory.createEbiContext();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}

			if( cntx.getEbiWhiteboard().getValue( "CurrentWSDLContainer" ) != null )
			{
				output( "setSelected(): Clearing current WSDL" );
				cntx.getEbiWhiteboard().removeValue( "CurrentWSDLContainer" );
				
				if( debug )
					System.out.println();
			}
		}
		
		if( debug )
			System.out.println( "<*****************************************************************>\n" );
	}

	/**
	 * Trims the message and wraps it with the class name, so "setSelected( true )..." prints as
	 * "<*** EboWSActivityUI.setSelected( true )... ***>"; a null message prints nothing.
	 */
	private void output( String s )
	{
		if( s == null )
			return;

		s = s.trim();

		if( debug )
			System.out.println( "<*** EboWSActivityUI." + s + " ***>" );
	}

	/**
	 * Only null is rejected, so an empty string passes and the setters store it.
	 */
	private boolean isNull( String s )
	{
		if( s == null )
			return true;
		
		return false;
	}

}
