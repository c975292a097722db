/*
 * Component definition contract pairing a data access name with a single inbound document name.
 * The constants give an identifying string and that document name's property key.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiInitialQueryNodeDefinition extends EbiComponentDefinition
{
    static final String INITIALQUERY_PROPERTY = "InitialQuery"; 
    static final String INBOUND_DOCUMENT_NAME_PROPERTY = "inboundDocumentName";

    public void setDataAccessName(String name);
    public String getDataAccessName();
    
    public String getInboundDocumentNameProperty();
    public void setInboundDocumentNameProperty(String name);
}
