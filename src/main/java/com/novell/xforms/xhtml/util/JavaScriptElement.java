/*
 * Produces a script element for a DOM document in one of three forms: an external reference,
 * inline code, or inline code that runs on window load after any onload handler already installed.
 * Callers choose the form through the constructor flags.
 */
package com.novell.xforms.xhtml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class JavaScriptElement implements ScriptElement {
    
    private String script;
    private boolean isStatic;
    private boolean isOnload;
    
    /**
     * Shared by all instances, so each onload wrapper gets its own variable: xf_oldOnload0,
     * xf_oldOnload1 and so on.
     */
    static int onloadCount = 0;
    
    /**
     * isOnload stays false with this constructor.
     */
    public JavaScriptElement(String script, boolean isStatic) {
        this.isStatic = isStatic;
        this.script = script;
    }
    
    public JavaScriptElement(String script, boolean isStatic, boolean isOnload) {
        this.isStatic = isStatic;
        this.script = script;
        this.isOnload = isOnload;
    }
    
    public Node getScriptElement(Document doc) {
        Element js = null;
        
        js = doc.createElement("script");
        js.setAttribute("language", "JavaScript");
        js.setAttribute("type", "text/javascript");
        
        Text jsCode;
        
        // isStatic takes precedence: script is then used as the src URL and no inline code is
        // emitted.
        if (isStatic) {
            js.setAttribute("src", script);
            jsCode = doc.createTextNode("");
        } 
        else if (isOnload) { 
            // wrap JS on body.onload, chaining any previous onload handler
            int no = onloadCount;
            ++ onloadCount;
            // Saves the previous onload, then replaces it with a function that calls the saved
            // handler first and runs the trimmed script after it.
            String newScript = "\nvar xf_oldOnload"+no+"=onload;\n"+
                "onload=function() { if (this.xf_oldOnload"+no+") {\n"+
                "    this.xf_oldOnload"+no+"();\n;    }\n  "+
                script.trim()+"\n}";
            jsCode = doc.createTextNode(newScript);
        }
        else {
            jsCode = doc.createTextNode(script);
        }
        
        js.appendChild(jsCode);
        
        return js;
    }

    public String getJavaScript() {
        return script;
    }
    
    public String toString() {
        return new StringBuffer().append("Script:").append("(isStatic= ").append(isStatic).append(")").append("\n").append(script).toString();
    }
    
   
}
