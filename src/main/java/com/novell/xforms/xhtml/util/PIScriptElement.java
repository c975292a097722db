/*
 * Wraps a processing-instruction target and its data, and creates that instruction in the given
 * document on request.
 */
package com.novell.xforms.xhtml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class PIScriptElement implements ScriptElement {
    
    private String name;
    private String data;
    
    public PIScriptElement(String name, String data) {
        this.name = name;
        this.data = data;
    }
    
    public Node getScriptElement(Document doc) {
        return doc.createProcessingInstruction(name, data);
    }
    

    public String toString() {
        return new StringBuffer().append("PI: ").append("Name: ").append(name).append(", Data: ").append(data).toString();
    }
   
}
