/*
 * Exposes the design-time properties of a get-page activity node by forwarding each getter and
 * setter to the node's definition object. That object is held in the inherited m_component field
 * and cast to EbiGetResultsPageNodeDefinition. Setting the inbound or outbound document name first
 * registers the path as a design document on a newly created EbiContext, then stores it on the
 * definition. The data access name getter turns a missing value into an empty string, while the
 * document name getters return whatever the definition holds.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiGetResultsPageNodeDefinition;

public class EboGetResultsPageNodeUI
    extends EboProcessNodeUI
    implements EbiPageflowActivity, EbiConstants
{

    /**
     * Kept as a fully qualified name string, so referring to it here does not load the definition
     * class.
     */
    private static final String DEFINITION_CLASS=
        "com.syrorio.wf.xf.ui.definition.EboGetResultsPageNodeDefinition";

    //~ Methods ..................................................................................................

    public String getType()
    {
        return "Get Page Activity";
    }

    public String getDefinitionClassName()
    {
        return DEFINITION_CLASS;
    }


    public void setDataAccessName(String dataAccess)
    {
        ((EbiGetResultsPageNodeDefinition) m_component).setDataAccessName(dataAccess);
    }

    public String getDataAccessName()
    {
        // A null from the definition is replaced by "", so this getter never returns null.
        String result = ((EbiGetResultsPageNodeDefinition) m_component).getDataAccessName();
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
        ((EbiGetResultsPageNodeDefinition) m_component).setInboundDocumentNameProperty(path);
    }

    public String getInboundDocumentName()
    {
        return((EbiGetResultsPageNodeDefinition) m_component).getInboundDocumentNameProperty();
    }

    public void setOutboundDocumentName(String path)
    {
        EbiContext context = null;
        try{
            context = EboFactory.createEbiContext();
        }catch(Exception e){
            e.printStackTrace();
        }
        context.addDesignDocument(path);
        ((EbiGetResultsPageNodeDefinition) m_component).setOutboundDocumentNameProperty(path);
    }

    public String getOutboundDocumentName()
    {
        return((EbiGetResultsPageNodeDefinition) m_component).getOutboundDocumentNameProperty();
    }
}
