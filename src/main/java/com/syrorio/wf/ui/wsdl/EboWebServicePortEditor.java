/*
 * Supplies the drop-down choices for a port: the local name of each port of the service currently
 * selected in the EboWSDLContainer held on the whiteboard under "CurrentWSDLContainer". A service
 * must first be chosen through setSelectedService.
 */
package com.syrorio.wf.ui.wsdl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPort;
import com.syrorio.wf.factory.EboFactory;

import java.beans.PropertyEditorSupport;

public class EboWebServicePortEditor extends PropertyEditorSupport
{
	
	public String[] getTags()
	{
		String returnValue[] = null;
		EbiContext theContext = null;
		try
		{
        	theContext = EboFactory.createEbiContext();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		EboWSDLContainer arg = (EboWSDLContainer)theContext.getEbiWhiteboard().getValue("CurrentWSDLContainer");
		if(arg != null)	
		{
			// The container stores a service only when a name passed to setSelectedService matches
			// one, ignoring case.
			ASTService nextService = arg.getSelectedService();
			returnValue = new String[nextService.numPorts()];
			ASTPort[] thePorts = nextService.getPorts();
			for(int i = 0;i < thePorts.length;i++)
				returnValue[i] = ((ASTSoapPort)thePorts[i]).getLocalName();
		}
		else
			returnValue = new String[0];
		return (returnValue);
	}
}
