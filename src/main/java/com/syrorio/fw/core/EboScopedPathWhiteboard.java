/*
 * Stores and reads scoped values in the context's whiteboard. getValuePrim and setValuePrim pass
 * their String parameter straight to the whiteboard, while removeValuePrim removes the entry named
 * by the last segment of this path's scoped path. getDefinition describes the whiteboard as a
 * directory document with one display-named child per value name, holding a copy of the value when
 * it is a DOM node.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboScopedPathWhiteboard extends EboScopedPathGetSet implements EbiScopedPath,java.io.Serializable {
	public String getSyntax() {
		return "Whiteboard/aKey[/xpath]";
	}
	
	protected Object getValuePrim(EbiContext aCtx,Object theParams) {
		return aCtx.getEbiWhiteboard().getScopedValue((String)theParams);
	}

	protected void setValuePrim(EbiContext aCtx,Object thePath,Object theNewValue) {
		aCtx.getEbiWhiteboard().setScopedValue((String)thePath,theNewValue);
	}

	public void removeValuePrim(EbiContext aCtx) {
		String path = getScopedPath(aCtx);
		// "Whiteboard/cart" removes "cart".
		path = path.substring(path.lastIndexOf("/") + 1,path.length());
		aCtx.getEbiWhiteboard().removeValue(path);
	}
	
	protected String getID() {
		return "Whiteboard";
	}

	public Node getDefinition(EbiContext aCtx) {
		Document d = EboXmlUtilGrey.createDocument();

		Element root = (Element)EboXmlUtil.createDocumentRootNode(d,"directory",null);
		root.setAttributeNS("http://www.novell.com/scopedpath","sp:display", getID());
		root.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:sp", "http://www.novell.com/scopedpath");

		String[] names = aCtx.getEbiWhiteboard().getValueNames();

		for (int xx = 0; xx < names.length; xx++) {
			Node e = EboScopedPathUtil.createDefinitionNode(d,names[xx]);
			root.appendChild(e);

			// Add the XML content of the value below its definition node
			Object o = aCtx.getValue(names[xx]);
			
			if (o instanceof Node == true) {
				Node n1 = (Node)o;
				Document tempDoc = null;
				
				// importNode is needed because DOM refuses to append a node owned by another
				// document; a document contributes only its root element.
				if (n1.getNodeType() == Node.DOCUMENT_NODE) {
					tempDoc = (Document)n1;
					Element e1 = tempDoc.getDocumentElement();
					if (d != null && e1 != null) {
						Node n2 = d.importNode(e1,true);
						e.appendChild(n2);
					}
				}
				else {
					Node n2 = d.importNode(n1,true);
					e.appendChild(n2);
				}
			}
		}
		return d;
	}
}
