package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiRender;
import com.syrorio.portal.api.EbiStylesheetCache;
import com.syrorio.portal.exception.EboRenderException;
import com.syrorio.portal.util.EboDPHelper;

import java.io.StringWriter;

import org.w3c.dom.Document;

/**
 * <dl>
 * This class implements the EbiRender , methods of this class
 * will use the context and block and will make the document out oof the block an
 * d render it using the styleshhet available through the Stylesheet provide
 * the code currently does not support cache handling of the stylesheets
 * <dt><b>Usage:</b>
 * <dd>
 * This is used by the transacoder to render content
 * <p>
 */
public class EboRender
    implements
        EbiRender {
	/**
	 * Not read anywhere in this class; the stylesheet comes from the transcoding context instead.
	 */
	EbiStylesheetCache	m_cache	= null;

    /**
     * Default constructor
     */
    public EboRender() {}
    /**
     * Renders the content out of a Datapipeline
     * the code does no check for the nulls for block and context,
     * so do not use it from code where it is not absolutely sure about the context and content
     * @param pcontext The Transcoding context
     * @param pblock The block to render
     * @return String The string containing the transcoded content
     */
    public String render(
        final EbiTranscodingContext pcontext,
        final EbiDPBlock pblock)
        throws EboRenderException {

	    // The stylesheet is taken from the context on every call, so nothing is cached between
	    // renders.
	    Document stylesheet = pcontext.getDPStyleDocument();
	    String res = null;
	    try {
            // With no stylesheet the method logs the component name and returns null instead of
            // throwing, so callers must handle a null result.
            if(stylesheet != null){

                StringWriter writer = new StringWriter();
                          
                // The block is turned into a DOM document first because the XSL transform works on
                // documents, not blocks.
                Document doc = EboDPHelper.makeDocument(pcontext,pblock);
                EboXmlUtil.xslTransform(
                    doc,
                    stylesheet,
                    writer);
                res=writer.toString();
            }
			else {
				System.out.println("Could not find stylesheet for transcoding for component " + pcontext.getPortalContext().getComponentInfo().getComponentName());
			}
	        return res;
        }  catch (Exception exc) {
	    	exc.printStackTrace();
	    	throw new EboRenderException(exc.getMessage());
        }
    }

}
