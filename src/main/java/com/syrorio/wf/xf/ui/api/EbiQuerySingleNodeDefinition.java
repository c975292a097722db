/*
 * Component definition contract naming a data access configuration and an inbound and an outbound
 * document name. Its document-name key strings match those of the results page contract.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiQuerySingleNodeDefinition extends EbiComponentDefinition
{
    static final String INITIALQUERY_PROPERTY = "QuerySingle"; 
    static final String INBOUND_DOCUMENT_NAME_PROPERTY = "inboundDocumentName";
    static final String OUTBOUND_DOCUMENT_NAME_PROPERTY = "outboundDocumentName";

    public void setDataAccessName(String name);
    public String getDataAccessName();
    
    public String getInboundDocumentNameProperty();
    public String getOutboundDocumentNameProperty();
    public void setInboundDocumentNameProperty(String name);
    public void setOutboundDocumentNameProperty(String name);
}
