/*
 * Cuts a SAX event stream into separate DOM documents, one for each element whose name matches a
 * separator from the metadata. Outside such an element, elements and text are dropped; inside it,
 * elements with their attributes and text are copied into a fresh document. When the matching
 * element closes, the finished document is handed to the transcoding context's cutter. process
 * sets the metadata for the duration of one parse and turns any failure into an EboDPException.
 */
package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiDPMetaSeparator;
import com.syrorio.portal.exception.EboDPException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EboBuilder extends HandlerBase {
    final static boolean        DEBUG			= false;
	EbiTranscodingContext       m_context       = null;
    EbiDPMetaData               m_metadata      = null;

    Document                    m_c_document    = null;
    Node                        m_c_node        = null;

    public void process(EbiDPMetaData metadata, InputSource source) throws EboDPException {
        try {
            m_metadata = metadata;
            EboXmlHelper.parseWithSAXParser(source,this,true);
            m_metadata = null;
        }
		catch (Exception ex) {
            ex.printStackTrace();
            throw new EboDPException("Build failed" );
        }
    }

    public EboBuilder(EbiTranscodingContext context) {
        m_context = context;
    }

    /**
     * Resets any half-built document, so each parse starts outside a captured element.
     */
    public void     startDocument() throws SAXException {
        m_c_document = null;
        m_c_node     = null;
    }

    public void     startElement(String name, AttributeList attList) throws SAXException {
        // With no document open, only a separator match starts capturing; the matching element
        // becomes the new document's root along with its attributes.
        if (m_c_document == null) {
            EbiDPMetaSeparator[] separators = m_metadata.getSeparators();
            for (int icnt = 0 ; icnt < separators.length ;icnt++) {
                if (separators[icnt].evaluate(name)) {
                    m_c_document = EboXmlHelper.getNewDocument();
                    
               	    // Starting a new doc
            	    Element element2 = m_c_document.createElement(name);
            	    for (int icnt2 = 0 ; icnt2 < attList.getLength() ; icnt2++) {
            	        element2.setAttribute(attList.getName(icnt2),attList.getValue(icnt2));
            	    }

                    m_c_node     = m_c_document.appendChild(element2);
                }
            }
            return;
        }
        if (m_c_node != null) {
    	    Element element3 = m_c_document.createElement(name);
    	    for (int icnt3 = 0 ; icnt3 < attList.getLength() ; icnt3++) {
    	        element3.setAttribute(attList.getName(icnt3),attList.getValue(icnt3));
    	    }
            m_c_node = m_c_node.appendChild(element3);
        }
    }

    public void     characters(char[] ch, int start, int length) throws SAXException {
        if (m_c_node != null) {
	        // Text outside a captured element is ignored.
	        Text text = m_c_document.createTextNode(new String(ch,start,length));
            m_c_node.appendChild(text);
        }
    }

    public void     endElement(String name) throws SAXException {
        if (m_c_node != null) {
            m_c_node = m_c_node.getParentNode();
            // After the root closes, m_c_node is the Document node itself, whose parent is null;
            // that is the sign the captured subtree is complete.
            if (m_c_node.getParentNode() == null) {
                // Back at the document root: hand the finished document on
                m_context.putToCutter(m_c_document);
                m_c_document = null;
                m_c_node     = null;
            }
        }
    }

}
