/*
 * Listens to processor events and keeps three lists: error strings, warning strings, and Message
 * objects. When the abstract UI is built, it registers itself as the UI's container interaction,
 * and showMessage calls queue Messages. setMessageElement later appends them as DOM children and
 * empties the queue. The other processor callbacks do nothing.
 */
package com.novell.xforms.xhtml.listeners;

import com.novell.xforms.processor.XFormsAuthenticationEvent;
import com.novell.xforms.processor.XFormsProcessorEvent;
import com.novell.xforms.processor.XFormsProcessorListener;
import com.novell.xforms.processor.XFormsSSLEvent;
import com.novell.xforms.processor.XFormsSubmitEvent;
import com.novell.xforms.ui.ContainerInteraction;
import com.novell.xforms.ui.UI;
import com.novell.xforms.xhtml.util.Message;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StatusXFormsProcessorListener implements XFormsProcessorListener, ContainerInteraction{
    
    /**
     * These lists only grow, since nothing here clears them, and the getters return the live
     * lists.
     */
    private List errors = new ArrayList();
    private List warnings = new ArrayList();
    private List messages = new ArrayList();
  
    public void pageLoaded(XFormsProcessorEvent event) {
        // do nothing
    }

    public void authenticate(XFormsAuthenticationEvent authentication) {
        // do nothing
    }

    public void pageAUIBuilded(XFormsProcessorEvent event, UI ui) {
        // From here on the UI holds this object as its container interaction.
        ui.setContainerInteraction(this);
    }

    public void pageInNewWindow(XFormsProcessorEvent event) {
        // do nothing
    }

    public void pageLoadBegin(XFormsProcessorEvent event) {
        // do nothing
    }

    public void error(XFormsProcessorEvent event, String message) {
        errors.add(message);
    }

    public void warning(XFormsProcessorEvent event, String message) {
        warnings.add(message);
    }
    
    /** 
     * Get a list with messages for errors
     * @return List the list with errors
     */
    public List getErrors(){
        return errors;
    }
    
    /** 
     * Get a list with messages for warnings
     * @return List the list with warnings
     */
    public List getWarnings(){
        return warnings;
    }

    public void sslHandling(XFormsSSLEvent event) {
        // nothing
    }

    public void submission(XFormsSubmitEvent event) {
        // nothing
    }
    
    public void showMessage(String caption, String text, String level) {
        // The caption is dropped; each Message keeps only the level and the text.
        messages.add(new Message(level, text));
    }
    
    public void setTitle(String title){
        // do nothing
    }
    
    /**
     * Child nodes are created through the element's owner document so they belong to the same
     * tree. With no queued messages the element is left untouched.
     */
    public void setMessageElement(Element element) {
        if(hasMessages()) {
            Document doc = element.getOwnerDocument();
           
            // Messages are appended in the order they arrived. Clearing afterwards means a message
            // is written once, so a second call with nothing new queued adds nothing.
            for(int i=0; i< messages.size(); i++){
                Message m = (Message)messages.get(i);
                element.appendChild(m.getMessageElement(doc));
            }
            messages.clear();
        }
    }
    
    public boolean hasMessages() {
        return messages.size()>0;
    }
}
