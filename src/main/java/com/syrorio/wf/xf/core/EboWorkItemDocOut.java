/*
 * Writes to, or removes from, a document attached to a workitem, either as a whole document or at
 * one element chosen by XPath. Without an XPath, calls go straight to the workitem's add and
 * remove methods by document name. With an XPath, the stored document is fetched, the target
 * element is selected, and the change is made on that fetched DOM.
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
 * This class is a basic definition for a document that can be associated and updated  with a workitem
 */

public class EboWorkItemDocOut implements Serializable
{
protected String documentName;
protected String xpath;

public void removeDocument(EbiWorkitem workitem) throws Exception
{
	if(!this.hasXPath())
	{
		workitem.removeDocument(getDocumentName());
		return;
	}

	// With an XPath, the selected element itself is detached from its parent, not just emptied,
	// and the named document stays attached.
	Node selectNode = storage_getNode(workitem);

	Node parentNode =  selectNode.getParentNode();
	parentNode.removeChild(selectNode);
}

public void setDocument(EbiWorkitem workitem, Document doc) throws Exception
{
	if(!this.hasXPath())
	{
		workitem.addDocument(getDocumentName(), doc);
		return;
	}

	Document storageDoc = getSourceDOM(workitem);
	Element selectNode = EboXmlHelper.getSelectedNode(storageDoc, getXPath());
	Element doc_ele = doc.getDocumentElement();
	// The incoming root element is deep-copied into the stored document before appending, because
	// DOM forbids adding a node owned by another document. It is added as the last child of the
	// selected element, after any children already there.
	Node child = storageDoc.importNode(doc_ele, true);
	selectNode.appendChild(child);
}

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

private Node storage_getNode(EbiWorkitem workitem) throws Exception
{
	Document storageDoc = getSourceDOM(workitem);
	return EboXmlHelper.getSelectedNode(storageDoc, getXPath());
}

protected EboWorkItemDocOut()
{
}

public EboWorkItemDocOut(String documentName, String xpath)
{
	setDocumentName(documentName);
	setXPath(xpath);
}

} // End of EboWorkItemDocOut
