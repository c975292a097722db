/*
 * Holds a method name, event type, priority and component type. createEvent turns the method and
 * priority into an event element, and toString renders them as method=priority;.
 */
package com.novell.xforms.xhtml.controllers;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Event {
	
	private String cType;
	
	private String eventType;
	
	private String method;
	
	private int priority;
    
    public Event(String method, String eventType, int priority, String cType) {
        
        this.cType = cType;
        this.eventType = eventType;
        this.priority = priority;
        this.method= method;
        
    }
    
    public Element createEvent(Document doc, String id ){
        Element event = doc.createElement("event");
        event.setAttribute("property", method);
        // DOM attributes are strings, so the int is converted by concatenation; priority 5 becomes
        // "5".
        event.setAttribute("priority", priority+"");
        
		return event;
        
    }
    
    public String toString() {
        return method+"="+priority+";";
    }
}
