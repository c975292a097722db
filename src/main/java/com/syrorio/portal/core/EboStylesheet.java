package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiStylesheet;
import com.syrorio.portal.exception.EboDPException;
import com.syrorio.portal.exception.EboTransformationException;
import com.syrorio.portal.util.EboDPHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

/**
 * <dl>
 * <dt>Class Description:<dd>
 * This class is the implementation of the EbiStylesheet
 * the constructor takes the document (node is document)and stores it.
 * The transform will load the stylesheet as a template and transform the
 * source with it  
 *
 */
public class EboStylesheet
                       implements EbiStylesheet {
                       	
    /**
     * The stylesheet document is stored as given and reused for every transform.
     */
    Document m_sheet=null;
    
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiStylesheet#transform(com.novell.afw.portal.api.EbiTranscodingContext, com.syrorio.portal.api.EbiDPBlock)
     */
    public String transform(EbiTranscodingContext pcontext, EbiDPBlock pblock)
        throws EboTransformationException {
            // The block becomes a document before the transform because the XSL step needs a DOM
            // source.
            try {
                Document doc = EboDPHelper.makeDocument(pcontext,pblock);
                StringWriter writer = new StringWriter();
                EboXmlUtil.xslTransform(doc,m_sheet,writer);
                return writer.toString();
            }
            catch(EboDPException e) {
                throw new EboTransformationException();
            }
            catch(TransformerException e) {
                throw new EboTransformationException();
            }
            catch(FileNotFoundException e) {
                throw new EboTransformationException();
            }
            catch(IOException e) {
                throw new EboTransformationException();
            }
    }
    /**
     * Constructor takes the document as an argument
     * @param pdocument The document object
     */
    public EboStylesheet(Document pdocument) {
        // The document is not copied, so later changes by the caller affect every transform.
        this.m_sheet = pdocument;

    }

}
