/*
 * Component definition contract that names a data access configuration plus an inbound and an
 * outbound document name. The constants hold an identifying string and the property keys for those
 * two document names.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiGetResultsPageNodeDefinition extends EbiComponentDefinition
{
    static final String INITIALQUERY_PROPERTY = "GetResultsPage"; 
    static final String INBOUND_DOCUMENT_NAME_PROPERTY = "inboundDocumentName";
    static final String OUTBOUND_DOCUMENT_NAME_PROPERTY = "outboundDocumentName";

    public void setDataAccessName(String name);
    public String getDataAccessName();
    
    public String getInboundDocumentNameProperty();
    public String getOutboundDocumentNameProperty();
    public void setInboundDocumentNameProperty(String name);
    public void setOutboundDocumentNameProperty(String name);
}
