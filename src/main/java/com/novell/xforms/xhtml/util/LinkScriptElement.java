/*
 * Produces a link element pointing at location. By default it is a CSS stylesheet (rel stylesheet,
 * type text/css); the three-argument constructor overrides both.
 */
package com.novell.xforms.xhtml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LinkScriptElement implements ScriptElement {
    
    private String location;
    private String rel = "stylesheet";
    private String type= "text/css";
    
    public LinkScriptElement(String location) {
        this.location = location;
    }
    
    public LinkScriptElement(String location, String rel, String type) {
        this(location);
        this.rel = rel;
        this.type = type;
    }
    
    /**
     * The element is created in doc but not attached; the caller decides where it goes.
     */
    public Node getScriptElement(Document doc) {
        Element st = null;
        
        st = doc.createElement("link");
        st.setAttribute("type", type);
        st.setAttribute("rel", rel);
        st.setAttribute("href", location);
        
        return st;
    }

    public String toString() {
        return new StringBuffer().append("Link: type=").append(type).append(", rel=").append(rel).append(", href=").append(location).toString();
    }
   
}
