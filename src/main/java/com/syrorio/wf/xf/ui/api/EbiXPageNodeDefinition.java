/*
 * Component definition contract exposing an XHTML name, an XPath string and three document names:
 * one inbound, one outbound and a plural inbound one. The constants give the keys for these
 * properties. The key XPAGE_PROPERTY holds the string XHTML rather than a name matching the
 * constant.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiXPageNodeDefinition extends EbiComponentDefinition
{
	static final String XPAGE_PROPERTY  = "XHTML";
	static final String INBOUND_DOCUMENT_NAME_PROPERTY = "inboundDocumentName";
	static final String OUTBOUND_DOCUMENT_NAME_PROPERTY = "outboundDocumentName";
	static final String INBOUND_DOCUMENTS_NAME_PROPERTY = "inboundDocumentNames";
	static final String XPATH_PROPERTY  = "XPath";

	public String getXHTMLProperty();
	public String getXPathProperty();
	
	public String getInboundDocumentNameProperty();
	public String getOutboundDocumentNameProperty();
	public String getInboundDocumentNamesProperty();
	
	public void setXHTMLProperty(String strXHTMLName);
	public void setXPathProperty(String strXPathName); 
	
	public void setInboundDocumentNameProperty(String name);
	public void setOutboundDocumentNameProperty(String name);
	public void setInboundDocumentNamesProperty(String name);
}
