/*
 * Produces a style element of type text/css whose text is the stored CSS.
 */
package com.novell.xforms.xhtml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class StyleScriptElement implements ScriptElement {
    
    private String style;
    
    public StyleScriptElement(String style) {
        this.style = style;
    }
    
    public Node getScriptElement(Document doc) {
        Element st = null;
        
        st = doc.createElement("style");
        st.setAttribute("type", "text/css");
        
        Text styleText = doc.createTextNode(style);
        st.appendChild(styleText);
        
        return st;
    }

    /**
     * Returns the stored CSS text.
     */
    public String getJavaScript() {
        return style;
    }
    
    public String toString() {
        return new StringBuffer().append("Style: ").append(style).toString();
    }
   
}
