/*
 * Component definition contract pairing a data access name with a single inbound document name.
 * The constants hold an identifying string and that name's property key.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiRecordUpdateNodeDefinition extends EbiComponentDefinition
{
    static final String INITIALQUERY_PROPERTY = "RecordUpdate"; 
    static final String INBOUND_DOCUMENT_NAME_PROPERTY = "inboundDocumentName";

    public void setDataAccessName(String name);
    public String getDataAccessName();
    
    public String getInboundDocumentNameProperty();
    public void setInboundDocumentNameProperty(String name);
}
