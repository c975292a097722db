/*
 * Reads a document attached to a workitem, either whole or narrowed to one element. The document
 * name picks the workitem's stored document. When an XPath is set, getDocument selects an element
 * from that stored document and deep-copies it into a new standalone Document, so the caller gets
 * a separate tree rather than a piece of the stored one.
 */
package com.syrorio.wf.xf.core;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiWorkitem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is a basic definition for a document that can be associated with a workitem
 */

public class EboWorkItemDocIn implements Serializable
{
protected String documentName;
protected String xpath;


/**
 * Holds value of property documentName.
 */
public void setDocumentName(String documentName)
{
	this.documentName = documentName;
}

public String getDocumentName()
{
	return this.documentName;
}

public Document getDocument(EbiWorkitem workitem) throws Exception
{
	// Only a null XPath means "whole document"; an empty string still counts as set and goes to
	// the selection branch.
	if(!this.hasXPath())
	{
		return getSourceDOM(workitem);
	}

	Element node = storage_getNode(workitem);

	Document doc = EboXmlHelper.getNewDocument();
	// importNode is needed because a node cannot be appended to a document other than its owner;
	// true copies the whole subtree.
	Node child = doc.importNode(node, true);
	doc.appendChild(child);

	return doc;
}

private Document getSourceDOM(EbiWorkitem workitem) throws Exception
{
	return workitem.getDocument(getDocumentName());
}

/**
 * Holds value of property xpath.
 */
public void setXPath(String xpath)
{
	this.xpath = xpath;
}

public String getXPath()
{
	return this.xpath;
}

public boolean hasXPath()
{
	return (getXPath() != null);
}

protected void writeObject(ObjectOutputStream out) throws IOException
{
	out.writeBytes(getDocumentName());
	out.writeBytes(getXPath());
}

protected void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
{
	setDocumentName(in.readLine());
	setXPath(in.readLine());
}

/* Private */

private Element storage_getNode(EbiWorkitem workitem) throws Exception
{
	Document storageDoc = getSourceDOM(workitem);
	return EboXmlHelper.getSelectedNode(storageDoc, getXPath());
}

protected EboWorkItemDocIn()
{
}

public EboWorkItemDocIn(String documentName, String xpath)
{
	setDocumentName(documentName);
	setXPath(xpath);
}


} // End of EboWorkItemDocIn
