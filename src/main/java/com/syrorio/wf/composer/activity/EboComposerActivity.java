package com.syrorio.wf.composer.activity;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.b2b.xs.bean.GXSServiceComponentBase;
import com.syrorio.b2b.xs.bean.GXSServiceComponentBean;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboScopedPathFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is the runtime component for a Composer activity node
 */
public class EboComposerActivity extends EboProcessNode implements EbiComposerActivity {

	// the  scoped path to the composer service name
	private String m_composerService;
	 
	// the scoped path to the document containing the composer service input xml
	private String m_inputDocScopedXPath;
	
	// the scoped path to the document used to store the composer service output xml
	private String m_outputDocScopedXPath;


	/**
	 * Construct a new activity.
	 *
	 * @param element the xml element containing the properties for this activity.
	 * @param process the top-level process for this workflow
	 */
	public EboComposerActivity (Element element, EbiProcess process) {
		super (element, process);
		m_inputDocScopedXPath = null;
		m_outputDocScopedXPath = null;
	}

	/**
	 * This overrides the notifyArrive defined in EboProcessNode.
	 *
	 * @param context the shared workflow context.
	 * @exception EboActivityException error during message processing
	 */
	public synchronized void notifyArrive(EbiContext context) throws EboActivityException {
		// Populate the above data members with data from properties
		initProperties();

		// Properties must be loaded before the superclass handles the arrival, since the
		// processing it leads to reads these fields; they are reloaded on every arrival.
		super.notifyArrive(context);
	}

	/**
	 * Invokes the Composer service and forwards the activity on its outgoing transition.
	 *
	 * @param context The shared workflow context.
	 * @exception EboActivityException Error during message processing.
	 */
	protected void process(EbiContext context) throws EboActivityException {

		if (getLog().isTrace()) {
			String sLogMsg = printWebServiceProperties();
			getLog().trace(sLogMsg);
		}

		context.getWorkitem();
		try {
			// Attempt to resolve the input document (if present)
			String strInputDoc = null;
			String strInputDocPath = getComposerServiceInputDocumentPath();
			// A null or blank input path is not an error: the service is then called with an empty
			// input string.
			if (strInputDocPath != null  && !strInputDocPath.trim().equals("")) {
				EbiScopedPath scpInputDoc = EboScopedPathFactory.createScopedPath(strInputDocPath);
				if (scpInputDoc==null) {
					throw new IllegalArgumentException("The Composer Activity could not find an Input Document " +
					    				" via the scoped path '" + getComposerServiceInputDocumentPath() + "'."); 
				}
				// Process based on the result of scoped path evaluation
				Document inputDoc = null;
				Object tempObject = scpInputDoc.getValue(context);
				// A Node result is used whole if it is a Document; any other node is deep-copied
				// into a fresh document, because a node cannot be appended to a document that does
				// not own it.
				if (tempObject!=null && tempObject instanceof org.w3c.dom.Node) {
					org.w3c.dom.Node node = (org.w3c.dom.Node)tempObject;

					if (node.getNodeType() == Node.DOCUMENT_NODE) {
						// we have a complete document
						inputDoc = (Document)node;
					}
					else {
						// else a partial doc was received.  need to construct a new doc.
						inputDoc = EboXmlUtil.createDocument();
						inputDoc.appendChild(inputDoc.importNode(node, true));
					}
				}
				else if (tempObject!=null && tempObject instanceof String) {
					// Build the document from the string value
					inputDoc = EboXmlUtil.createDocument((String)tempObject);
				} 
				else {
					// Reached for a null value or any type other than Node or String, so an
					// unresolved path fails rather than sending empty input.
					throw new IllegalArgumentException("The Composer Activity could not find an Input Document " +
					    				" via the scoped path '" + getComposerServiceInputDocumentPath() + "'."); 
				}
				strInputDoc = EboXmlUtil.serialize(inputDoc);

			}
			else {
				strInputDoc = "";
			}

			GXSServiceComponentBase bean = new GXSServiceComponentBean();
			bean.setServiceType ("Normal");
			bean.setResourceSetContextName (((com.syrorio.fw.api.EbiContext) context).getContextName());
			bean.setServiceName(getComposerServiceNameFromScopedPath());
			bean.setInputXMLDoc(strInputDoc);
			bean.execute();
			
			String strOutputDoc = bean.getOutputXMLDoc();

			// store the output of the composer service to the output document
			String strOutputDocScopedPath = getComposerServiceOutputDocumentPath();  

			// Without an output path the service still runs, but its result is discarded and only
			// traced.
			if (strOutputDocScopedPath != null  && !strOutputDocScopedPath.trim().equals("")) {
				// Place the return from the composer service on the output document property
				Document outputDoc = EboXmlUtil.createDocument(strOutputDoc);
				
				EbiScopedPath scpOutputDoc = EboScopedPathFactory.createScopedPath(getComposerServiceOutputDocumentPath());
				scpOutputDoc.setValue (context,outputDoc);
			}
			else {
			   	if (getLog().isTrace()){
					getLog().trace( "No Output Document Path specified for " + this.toString());
				}
			}

			// Forwarding happens only after the output has been stored, so the next node sees the
			// result.
			if (canForward(context)) {
				forward(context);
			}
		}catch (RuntimeException re) {
			// Runtime and checked failures alike are wrapped in one activity error carrying the
			// node name and parent id.
			throw new EboActivityException(re,"E_PN002",new String[] {this.getName(),this.parent.getId()});
		}catch (Exception e) {
			throw new EboActivityException(e,"E_PN002",new String[] {this.getName(),this.parent.getId()});
		}
	}

	/**
	 * An absent property leaves the previous field value in place, so values from an earlier
	 * arrival can carry over.
	 */
	private void initProperties() {
		// Scoped path to the Composer service
		EbiProperty composerServiceProperty = getProperty(EbiComposerActivityConstants.COMPOSER_SERVICE_PROPERTY);
		// Scoped path to the Composer service input document
		EbiProperty composerServiceInputDocumentProperty = getProperty(EbiComposerActivityConstants.COMPOSER_SERVICE_INPUT_DOCUMENT_PROPERTY);
		// Scoped path to the Document to store the output of the Composer service
		EbiProperty composerServiceOutputDocument = getProperty(EbiComposerActivityConstants.COMPOSER_SERVICE_OUTPUT_DOCUMENT_PROPERTY);

		if (composerServiceProperty!=null)
			setComposerServiceName(composerServiceProperty.getPropertyValue());
		if (composerServiceInputDocumentProperty!=null)
			setComposerServiceInputDocumentPath(composerServiceInputDocumentProperty.getPropertyValue());
		if (composerServiceOutputDocument!=null)
			setComposerServiceOutputDocumentPath(composerServiceOutputDocument.getPropertyValue());
	}

	/**
	 * Returns an informational string about all the Composer activity properties
	 */
	private String printWebServiceProperties() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n  Composer Activity Runtime Properties:\n    ");
		// The resolved name on the next lines is computed even for tracing, so a malformed service
		// path fails here when trace is on.
		sb.append(EbiComposerActivityConstants.COMPOSER_SERVICE_PROPERTY);  sb.append(" Scoped Path = ");  sb.append(getComposerServiceName()); 
		sb.append("\n    ");  
		sb.append(EbiComposerActivityConstants.COMPOSER_SERVICE_PROPERTY);  sb.append(" Actual = ");  sb.append(getComposerServiceNameFromScopedPath()); 
		sb.append("\n    ");  
		sb.append(EbiComposerActivityConstants.COMPOSER_SERVICE_INPUT_DOCUMENT_PROPERTY);  sb.append(" = ");  sb.append(getComposerServiceInputDocumentPath()); 
		sb.append("\n    ");  
		sb.append(EbiComposerActivityConstants.COMPOSER_SERVICE_OUTPUT_DOCUMENT_PROPERTY);  sb.append(" = ");  sb.append(getComposerServiceOutputDocumentPath()); 
		sb.append("\n");
		return sb.toString();
	}


	/**
	 * Returns the scopedpath to the composer service  
	 */
	private String getComposerServiceName() {
		return (m_composerService);
	}

	/**
	 * Returns Scoped path to the Composer Service input document 
	 */
	private String getComposerServiceInputDocumentPath() {
		return (m_inputDocScopedXPath);
	}


	/**
	 * Returns Scoped path to the Composer Service output document 
	 */
	private String getComposerServiceOutputDocumentPath() {
		return (m_outputDocScopedXPath);
	}	

	/**
	 * Sets the Composer Service name 
	 * @param composerServiceName  The Composer Service
	 */
	private void setComposerServiceName(String composerServiceName) {
		m_composerService = composerServiceName;
	}


	/**
	 * Sets the Scoped path to the Composer Service input document 
	 * @param inputDoc the scoped path to the input document
	 */
	private void setComposerServiceInputDocumentPath(String inputDoc) {
		m_inputDocScopedXPath = inputDoc;
	}


	/**
	 * Sets the Scoped path to the Composer Service output document 
	 * @param outputDoc the scoped path to the output document
	 */
	private void setComposerServiceOutputDocumentPath(String outputDoc) {
		m_outputDocScopedXPath = outputDoc;
	}

	/**
	 * Get the name of composer service, strip the scoped path.
	 */
	private String getComposerServiceNameFromScopedPath() {
		String scopedpath = EboScopedPathUtil.getPath(getComposerServiceName());
		// Takes the text after the last slash up to the first dot as the service name, and
		// everything before "service/" as the package. For "pkg/sub/service/Foo.xml" this gives
		// package "pkg/sub/" and name "Foo", returned as "pkg.sub.Foo". A path without a dot or
		// without "service/" makes substring throw.
		String serviceName = scopedpath.substring(scopedpath.lastIndexOf("/") + 1, scopedpath.indexOf("."));
		String packageName = scopedpath.substring(0, scopedpath.lastIndexOf("service/"));
		return (EboStringMisc.replaceString(packageName, "/", ".") + serviceName);
	}

}
