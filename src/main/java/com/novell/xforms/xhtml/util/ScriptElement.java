/*
 * Shared contract for the script, link, style and processing-instruction helpers: each builds one
 * node in the given document.
 */
package com.novell.xforms.xhtml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface ScriptElement {
    public Node getScriptElement(Document doc);
    
    
}
