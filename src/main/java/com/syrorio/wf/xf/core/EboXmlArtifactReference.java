/*
 * References an XML artifact, optionally narrowed to one node by an XPath. The bytes are parsed
 * lazily into a cached DOM that setBytes clears, and only the XPath takes part in this class's
 * serialization, so a restored instance parses again on first use.
 */
package com.syrorio.wf.xf.core;

import com.syrorio.fw.util.EboXmlHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EboXmlArtifactReference extends EboArtifactReference implements Serializable {

	protected String xpath;
	protected transient Document sourceDOM;
	
	public Document getDocument() throws Exception {
		if ( !hasXPath() ) {
			return getSourceDOM();
		}
		// The selected node is deep-copied into a new document, since a DOM node cannot be
		// appended to a document other than its owner, and the cached source stays unchanged.
		Element e = EboXmlHelper.getSelectedNode(getSourceDOM(),getXPath());
		Document doc = EboXmlHelper.getNewDocument();
		doc.appendChild(doc.importNode(e,true));   // import the node
		return doc;
	}
	
	public void setBytes(byte[] b) {
		super.setBytes(b);
		resetSourceDOM();
	}

	public boolean hasXPath() {
		return (getXPath() != null);
	}
	
	public void setXPath(String xpath) {
		this.xpath = xpath;
	}
	
	public String getXPath() {
		return xpath;
	}
	
	private Document getSourceDOM() throws Exception {
		if ( sourceDOM == null ) {
			sourceDOM = EboXmlHelper.getDocumentFromString(new ByteArrayInputStream(reference.getBytes()));
		}
		return sourceDOM;
	}
	
	private void resetSourceDOM() {
		sourceDOM = null;
	}
	


	/**
	 * writeBytes keeps only the low byte of each char and adds no line end, while readObject reads
	 * up to a line end. A null xpath writes no bytes.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.writeBytes(hasXPath() ? getXPath() : "");
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// sourceDOM is transient and comes back null, so getDocument parses again from the
		// reference bytes.
		setXPath(s.readLine());
	}
	
	protected EboXmlArtifactReference(){
		super();		
	}
	
	public EboXmlArtifactReference(boolean proxyFlag, String repository, String archiveName, String fileName, String xpath){
		super(proxyFlag, repository, archiveName, fileName);
		setXPath(xpath);
	}

}
