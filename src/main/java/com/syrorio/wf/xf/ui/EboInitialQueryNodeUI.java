/*
 * Holds the design-time properties of an initial query activity node by forwarding them to the
 * node's definition, the inherited m_component cast to EbiInitialQueryNodeDefinition. Setting the
 * inbound document name registers the path on a newly created EbiContext before storing it, and a
 * missing data access name is returned as an empty string. Only an inbound document is exposed,
 * with no outbound counterpart.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiInitialQueryNodeDefinition;

public class EboInitialQueryNodeUI
    extends EboProcessNodeUI
    implements EbiPageflowActivity, EbiConstants
{

    private static final String DEFINITION_CLASS=
        "com.syrorio.wf.xf.ui.definition.EboInitialQueryNodeDefinition";

    //~ Methods ..................................................................................................

    public String getType()
    {
        return "Initial Query Activity";
    }

    public String getDefinitionClassName()
    {
        return DEFINITION_CLASS;
    }


    public void setDataAccessName(String dataAccess)
    {
        ((EbiInitialQueryNodeDefinition) m_component).setDataAccessName(dataAccess);
    }

    public String getDataAccessName()
    {
        // A null from the definition becomes "", so this getter never returns null.
        String result = ((EbiInitialQueryNodeDefinition) m_component).getDataAccessName();
            if (result == null)
            result = "";
            return result;
    }

    public void setInboundDocumentName(String path)
    {
        EbiContext context = null;
        try{
            context = EboFactory.createEbiContext();
        }catch(Exception e){
            e.printStackTrace();
        }
        context.addDesignDocument(path);
        ((EbiInitialQueryNodeDefinition) m_component).setInboundDocumentNameProperty(path);
    }

    public String getInboundDocumentName()
    {
       return((EbiInitialQueryNodeDefinition) m_component).getInboundDocumentNameProperty();
    }

}
