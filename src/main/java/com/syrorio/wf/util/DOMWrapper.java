/*
 * Holds a DOM Document or Element in the editable wrapper, with typed setters and getters that
 * convert either form to the other on read. The inherited setValue refuses a second value once one
 * is held, and the URL given to a constructor is stored as passed.
 */
package com.syrorio.wf.util;

import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DOMWrapper extends EditableObjectWrapper {

    public void setValue(Document newValue) throws Exception {
        super.setValue(newValue);
    }

    public void setValue(Element newValue) throws Exception {
        super.setValue(newValue);
    }

    public Document getDocument(){
        if (value instanceof Element)
            return ((Element)value).getOwnerDocument();
        return (Document) value;
    }

    public Element getElement(){
        if (value instanceof Document)
            return ((Document)value).getDocumentElement();
        return (Element) value;
    }
    
    public DOMWrapper() {
    }

    public DOMWrapper(Document xml){
        super(xml,null);
    }

    public DOMWrapper(Element xml){
        super(xml,null);
    }

    public DOMWrapper(Document xml, URL url){
        super(xml,url);
    }

    public DOMWrapper(Element xml, URL url){
        super(xml,url);
    }
}
