/*
 * Supplies the drop-down choices for an operation: the name of each operation bound to the port
 * currently selected in the EboWSDLContainer held on the whiteboard under "CurrentWSDLContainer".
 * A port must already have been chosen with setSelectedPort, so the port editor's choice comes
 * first.
 */
package com.syrorio.wf.ui.wsdl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPort;
import com.syrorio.wf.factory.EboFactory;

import java.beans.PropertyEditorSupport;

public class EboWebServiceOperationEditor extends PropertyEditorSupport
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
			// The container sets this port only when a name passed to setSelectedPort matches a
			// port of the selected service, ignoring case.
			ASTSoapPort nextPort = arg.getSelectedPort();
			ASTBinding nextBinding = ((ASTPort)nextPort).getBinding();
			// Sized by numOperations, but filled by looping over getOperations, so the two counts
			// must agree.
			returnValue = new String[nextBinding.numOperations()];
        
			ASTOperation[] theOperations = nextBinding.getOperations();
			for(int j = 0;j < theOperations.length;j++)
			{
				// Each operation is cast to ASTSoapOperation, so the binding must contain only
				// SOAP operations.
				returnValue[j] = ((ASTSoapOperation)theOperations[j]).getName();        
			}
		}
		else
			returnValue = new String[0];
		return (returnValue);
	}
}
