package com.syrorio.wf.activity;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;

import java.io.StringWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * EboXSLNode is a form of node that can be added to a workflow process
 * to execute a XSL transformation on the data stored in the workitem
 * that is flowing through the process. The node requires that an XSL 
 * document be specified under the data path in the XSL property and an XML 
 * document under the data path defined in the inputDocument property.
 * The node uses the EboXmlUtil class from the AFW to execute the
 * transformation and then places that document under the data path
 * contained in the outputDocument property.
 * 
 */
public class EboXSLNode extends EboProcessNode  implements EbiProcessNode{

  public static final String XSL_DOCUMENT_NAME = "XSL";
  public static final String INPUT_DOCUMENT_NAME = "inputDocument";
  public static final String OUTPUT_DOCUMENT_NAME = "outputDocument";
  
  private final static String _XSL_DIRECTORY_TAG_    = "xflow";
  private final static String _XFLOW_DIRECTORY_TAG_  = "xflow";
  private final static String _XSL_PROP_KEY_  ="XSL";
  
  /**
   * Creates a scoped path from the associated property
   * @param propName the property name
   */
  private EbiScopedPath getScopedPathFromProperty(String propName) throws EboActivityException {
    try {
		// A missing property or any factory failure is reported as E_PN015 naming this node and
		// the property, so callers never receive a raw exception from here.
		return EboFactory.createScopedPath(getProperty(propName).getPropertyValue());
    } catch (Exception e) {
        throw new EboActivityException(e, "E_PN015", new String[] {getName(),propName} );
    }
  }  
  
  /**
   * @see com.syrorio.wf.activity.EboProcessNode#process(EbiContext)
   */
   protected void process(EbiContext context) throws EboActivityException {
       // Get the xsl document path
   	EbiScopedPath xslDocPath = getScopedPathFromProperty(_XSL_PROP_KEY_);
   	Document xslDoc = null;
   	if( xslDocPath != null ){
         // Get the xsl document from the scoped path
   		try {
   			Object obj = xslDocPath.getValue(context);
            if(obj != null){
                // The XSL may be stored as bytes, a parsed Document or a String; any other type
                // leaves xslDoc null and the transformation is skipped.
                if(obj instanceof byte[])
                	xslDoc = EboXmlHelper.getDocumentFromString(new String((byte[])obj));
                if(obj instanceof Document)
                	xslDoc = (Document)obj;
                if(obj instanceof String)
                	xslDoc = EboXmlHelper.getDocumentFromString((String)obj);
            }   
   		} catch (Exception e) {
   			throw new EboActivityException(e, "E_PN016", new String[] {getName()} );
   		}
   	}
     // Get the input document path
	EbiScopedPath inDocPath = getScopedPathFromProperty(INPUT_DOCUMENT_NAME);
	Document inDoc = null;
	if( inDocPath != null ){
	try {
		// The input is read only when the path points at a node; otherwise inDoc stays null and no
		// transformation runs.
		if(inDocPath.isNode(context)) {
			inDoc = ((Document)inDocPath.getValue(context));
        }   
		} catch (Exception e) {
			throw new EboActivityException(e, "E_PN014", new String[] {getName(),INPUT_DOCUMENT_NAME} );
		}
	}
    	// Get the output path
     EbiScopedPath outPath = getScopedPathFromProperty(OUTPUT_DOCUMENT_NAME);
     String strOut = null;
     Object finalOut = null;
     // When the output path, input or XSL is missing, nothing is written and the work item is
     // still forwarded below.
     if( outPath != null && inDoc != null && xslDoc != null){
		try {
			StringWriter outWriter = new StringWriter();
			EboXmlUtil.xslTransform(inDoc,xslDoc,outWriter);
			strOut = outWriter.toString();
			finalOut = strOut;
			// The result is stored as a Document when it parses as XML, such as a complete XML
			// result; text or HTML output stays a String.
			try {
				Document outDoc = EboXmlUtil.createDocument(strOut);
				if(outDoc instanceof Document )
					finalOut = outDoc;
			} catch (Exception e) { // do nothing, leave the source as a string
			}
		} catch (Exception e) {
			throw new EboActivityException(e, "E_PN014", new String[] {getName(),OUTPUT_DOCUMENT_NAME} );
		}
			// Runs only after a successful transformation, so a failure never leaves a partial
			// value on the output path.
			outPath.setValue(context,finalOut);
    	}
      // Forwarding happens in every case that does not throw, including when nothing was
      // transformed.
      forward(context);
    } 
      
   /**
   * {@link EboProcessNode#EboProcessNode()}
   */
   public EboXSLNode() {}

   /**
   * {@link EboProcessNode#EboProcessNode(org.w3c.dom.Element, EbiProcess)}
   * @param def workflow definition element
   * @param par corresponding process to this activity
   */
    public EboXSLNode(Element def, EbiProcess par) {
       super(def, par);
    }
}
