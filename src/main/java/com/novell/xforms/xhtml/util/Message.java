/*
 * Holds a level and a text and turns them into a message element whose text is passed through
 * Constants.encodeString. The getters return the text unencoded.
 */
package com.novell.xforms.xhtml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class Message {
    
    String level;
    String message;
    
    public Message(String level, String message) {
        this.message = message;
        this.level = level;
    }
    
    /**
     * Encoding happens on each call, so setMessage affects every later element.
     */
    public Node getMessageElement(Document doc) {
        Element res = doc.createElement("message");
        res.setAttribute("level", level);
        Text text = doc.createTextNode(Constants.encodeString(message));
        res.appendChild(text);
        return res;
    }


	public String getLevel() {
		return level;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
		
}
