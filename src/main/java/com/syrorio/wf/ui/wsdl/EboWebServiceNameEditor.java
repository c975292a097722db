/*
 * Supplies the drop-down choices for a web service name: the local name of each service in the
 * EboWSDLContainer stored on the context whiteboard under "CurrentWSDLContainer", or an empty list
 * when none is stored.
 */
package com.syrorio.wf.ui.wsdl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.wf.factory.EboFactory;

import java.beans.PropertyEditorSupport;

public class EboWebServiceNameEditor extends PropertyEditorSupport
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
		// The whiteboard entry must be an EboWSDLContainer, or this cast throws
		// ClassCastException.
		EboWSDLContainer arg = (EboWSDLContainer)theContext.getEbiWhiteboard().getValue("CurrentWSDLContainer");
		if(arg != null)
		{
			ASTDocument doc = arg.getAST();
			ASTService[] theServices = doc.getServices();
			// One slot per service, filled in the order getServices returns them.
			returnValue = new String[theServices.length];
			for(int i = 0;i < theServices.length;i++)
				returnValue[i] = theServices[i].getLocalName();
		}
		else
			returnValue = new String[0];
		return (returnValue);
	}
}
