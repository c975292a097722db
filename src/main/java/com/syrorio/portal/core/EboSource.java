package com.syrorio.portal.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portal.api.EbiTranscodingContext;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiSource;
import com.syrorio.portal.exception.EboHasNoMoreDocumentsException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URLEncoder;

import org.w3c.dom.Document;

/**
 * This class is the default implementation of the EbiSource interface
 * @see com.syrorio.portal.api.EbiSource the ebi class
 */
public final class EboSource
                       implements EbiSource {
    /**
     * The content is dropped after the first read, so the source hands out one document at most
     * once.
     */
    String m_content=null;
    EbiDPMetaData m_metadata=null;
    /**
     * Set by the first nextDocument call and never reset, so a source cannot be reread.
     */
    boolean m_read=false;
    /**
     * Initialize
     *
     */
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiSource#initialize()
     */
    public void initialize() {

    }
    /**
     * Helper method to set the content for the source
     * @param pcontent The content
     */
    public void setContent(String pcontent) {
        m_content=pcontent;
    }
    /**
     * Helper method to set the meta data for the source
     * @param pmeta The meta data
     */
    public void setMetadata(EbiDPMetaData pmeta) {
        m_metadata=pmeta;

    }
    /**
     * Does nothing
     * @param pContentType The content type
     */
    public void setMetadata(String pContentType) {
    }
    /**
     * Fetches the next document, in case of this source there is only one document
     * only first call to this method will give the document
     * @return InputStream the content stream for the document
     */
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiSource#nextDocument()
     */
    public InputStream nextDocument() throws EboHasNoMoreDocumentsException {
        // A second call always fails, which matches hasMoreDocuments turning false after the first
        // read.
        if(m_read==true) throw new EboHasNoMoreDocumentsException();
        m_read=true;
        //make sure that only one document was sent
        //by the content once read give back the instream for the same
        InputStream in = null;
        try{
            in = new ByteArrayInputStream(m_content.getBytes());
            // Releasing the string lets it be collected once the stream has been handed out.
            m_content=null;
        }catch(Exception e){
            throw new EboHasNoMoreDocumentsException();
        }
        return in;
    }
    /**
     * Returns the meta data for the source
     * @return EbiDPMetaData The Gives the meta data
     */
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiSource#getMetaData()
     */
    public EbiDPMetaData getMetaData() {
        return m_metadata;
    }
    /**
     * Gives boolean true or false depending if it has more documents
     * @return boolean true if the source has more to give.
     */
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiSource#hasMoreDocuments()
     */
    public boolean hasMoreDocuments() {
        return !m_read;
    }
    /** Constructor
     * @param pcontent The string containing the content
     * @param pmetadata The info for the document
     */
    public EboSource(
        final String pcontent,
        final EbiDPMetaData pmetadata) {
        this.m_content = pcontent;
        this.m_metadata = pmetadata;
        initialize();

    }
    /**
     * Constructor.
     * @param pdocument The document holding the content
     * @param pinfo The info for the document
     */
    public EboSource(
            final Document pdocument,
            final EbiDPMetaData pinfo) {
        String res = null;
        try{
        	 StringWriter writer = new StringWriter();
             EboXmlUtil.serialize(pdocument,writer);
             res=writer.toString();
        } catch (Exception exc) {
        	exc.printStackTrace();
        }
        // A serialization failure leaves an empty string, so nextDocument still returns one empty
        // stream instead of failing.
        this.m_content = (res!=null)?res:"";
        this.m_metadata = pinfo;
        initialize();
    }
	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSource#encodeURL(com.novell.afw.portal.api.EbiTranscodingContext, java.lang.String)
	 */
	public String encodeURL(EbiTranscodingContext pcontext, String purl) {
    	// In client mode the URL is returned unchanged and no portal URL is built.
    	if(EboBaseFactory.isClientMode()) return purl;
    	// Example: portlet ID "p1" and instance ID "3" give the parameter "p1.3.transcoding="
    	// followed by the URL.
    	String key = pcontext.getEntity().getPortletID()+"."+pcontext.getEntity().getInstanceID();
    	String result = "";
    	try {
    		StringBuffer urlBuffer = new StringBuffer();
		    urlBuffer.append(EboPortalAggregationURLHelper.getPortalPortletURI(pcontext.getPortalContext(), pcontext.getEntity().getPortletID(), false, false));
		    
			String urlParams = EboPortalAggregationURLHelper.getPortalQueryParams(  pcontext.getPortalContext(),
			        "Render",
			        pcontext.getEntity().getPortletID(),
			        pcontext.getEntity().getInstanceID(),
			        null,
			        null,
			        null);
			// the transcoding parameter is keyed by portlet and instance id
			urlBuffer.append("?").append(urlParams).append("&").append(key+"."+"transcoding"+"="+URLEncoder.encode(purl, "UTF-8"));
			
			result = pcontext.getPortalContext().getHttpServletResponse().encodeRedirectURL(urlBuffer.toString());
		} catch(Exception exc) {
			exc.printStackTrace();
		}
		return result;
	}
}
