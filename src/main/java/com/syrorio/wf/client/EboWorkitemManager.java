/*
 * Gives a client one object for working on a single workitem. setWorkitem stores the target, and
 * every other operation forwards to it, returning its result and letting any EboWorkitemException
 * pass through uncaught. Reads such as getDocument and the property getters call the EbiWorkitem
 * directly. Document writes, document lock calls and setDocumentProperty first cast the same
 * object to EbiSecuredDocumentManager, so those calls need it to implement both interfaces.
 * setWorkitem must run before any forwarding method, and the two-argument removeDocument always
 * forwards with forever set to true.
 */
package com.syrorio.wf.client;

import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiSecuredDocumentManager;
import com.syrorio.wf.api.EbiWorkitem;

import java.net.URL;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The only state is the workitem reference, so an instance serves one workitem at a time. Calling
 * setWorkitem again redirects all later calls.
 */
public class EboWorkitemManager implements EbiWorkitemManager, EbiClientConstants
{
    /**
     * Target of every forwarding call. It stays null until setWorkitem runs, and any forwarding
     * method called before then throws NullPointerException.
     */
    private EbiWorkitem workitem;
    
    /**
     * Leaves the workitem unset, so callers must follow with setWorkitem.
     */
    public EboWorkitemManager()
    {
    }
    
    /**
     * The returned name is that of the EbiWorkitemManager interface, not of this implementing
     * class.
     */
    public String getName()
    {
        return "com.syrorio.wf.client.EbiWorkitemManager";
    }
    
    /**
     * @see com.syrorio.wf.client.EbiWorkitemManager#setWorkitem(EbiWorkitem)
     */
    public void setWorkitem(EbiWorkitem workitem) {
    	// Replaces the target without any check. A null is accepted here and only fails later,
    	// when a forwarding method dereferences it.
    	this.workitem = workitem;
    }
    
    /**
     * @see com.syrorio.wf.client.EbiWorkitemManager#getWorkitem()
     */
    public EbiWorkitem getWorkitem() {
    	// Returns the very reference setWorkitem stored, so changes made through it act on the
    	// object this manager forwards to.
    	return workitem;
    }
    
    /**
     * @see com.syrorio.wf.api.EbiWorkitem#getActivityName()
     */
    public String getActivityName() {
        
        // This method declares no checked exception, which the compiler allows only because
        // EbiWorkitem.getActivityName declares none.
        return workitem.getActivityName();
    }
    
    /**
     * @see com.syrorio.wf.api.EbiWorkitem#getDocumentNames()
     */
    public List getDocumentNames() throws com.syrorio.wf.exception.EboWorkitemException {
        
        // The raw List comes back exactly as the workitem returned it; this method adds no copy or
        // wrapping.
        return workitem.getDocumentNames();
    }
    
    /**
     * @see com.syrorio.wf.api.EbiWorkitem#lock(String)
     */
    public void lock(String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        // lockedBy is passed on unchanged, and whether a lock is granted is decided by the
        // workitem, not here.
        workitem.lock(lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiWorkitem#unlock(String)
     */
    public void unlock(String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        // This class keeps no record of lock holders, so unlock depends entirely on the lockedBy
        // value the caller supplies.
        workitem.unlock(lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiWorkitem#isLocked()
     */
    public boolean isLocked() throws com.syrorio.wf.exception.EboWorkitemException {
        
        // Nothing is cached here; each call asks the workitem, so the answer reflects its state at
        // call time.
        return workitem.isLocked();
    }
    
    /**
     * @see com.syrorio.wf.api.EbiWorkitem#isLockedBy(String)
     */
    public boolean isLockedBy(String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.isLockedBy(lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#lockDocument(String, String)
     */
    public void lockDocument(String documentName, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).lockDocument(documentName, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#unlockDocument(String, String)
     */
    public void unlockDocument(String documentName, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).unlockDocument(documentName, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#isDocumentLocked(String)
     */
    public boolean isDocumentLocked(String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        // Document lock queries go through the secured interface even though they only read, so
        // they too need the cast to succeed.
        return ((EbiSecuredDocumentManager) workitem).isDocumentLocked(documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#isDocumentLockedBy(String, String)
     */
    public boolean isDocumentLockedBy(String documentName, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        return ((EbiSecuredDocumentManager) workitem).isDocumentLockedBy(documentName, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#addDocument(String, Document, String)
     */
    public void addDocument(String documentName, Document document, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).addDocument(documentName, document, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#addDocument(String, String, String)
     */
    public void addDocument(String documentName, String fileName, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).addDocument(documentName, fileName, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#addDocument(String, URL, String)
     */
    public void addDocument(String documentName, URL url, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).addDocument(documentName, url, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiDocumentManager#getDocument(String)
     */
    public Document getDocument(String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        // Document reads use the EbiWorkitem type directly, so they work even when the workitem is
        // not an EbiSecuredDocumentManager.
        return workitem.getDocument(documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#updateDocument(String, Document, String)
     */
    public void updateDocument(String documentName, Document document, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).updateDocument(documentName, document, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#updateDocument(String, URL, String)
     */
    public void updateDocument(String documentName, URL url, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).updateDocument(documentName, url, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#updateDocument(String, String, String)
     */
    public void updateDocument(String documentName, String fileName, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).updateDocument(documentName, fileName, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#removeDocument(String, boolean, String)
     */
    public void removeDocument(String documentName, boolean forever, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).removeDocument(documentName, forever, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiSecuredDocumentManager#removeDocument(String, boolean, String)
     */
    public void removeDocument(String documentName, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).removeDocument(documentName, true, lockedBy);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#setDocumentProperty(EbiProperty, String)
     */
    public void setDocumentProperty(EbiProperty prop, String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        ((EbiSecuredDocumentManager) workitem).setDocumentProperty(prop, documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getDocumentProperty(String, String)
     */
    public EbiProperty getDocumentProperty(String name, String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        // Reading a document property needs no cast, while setDocumentProperty does. A workitem
        // without the secured interface can therefore read document properties but not set them.
        return workitem.getDocumentProperty(name, documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getDocumentProperties(String)
     */
    public Element getDocumentProperties(String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        // Document properties come back as a DOM Element, unlike the other property getters, which
        // return raw Lists.
        return workitem.getDocumentProperties(documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getWorkitemProperties()
     */
    public List getWorkitemProperties() throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.getWorkitemProperties();
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getAllProperties()
     */
    public List getAllProperties() throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.getAllProperties();
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getWorkitemPropertyNames()
     */
    public List getWorkitemPropertyNames() throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.getWorkitemPropertyNames();
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getAllPropertyNames()
     */
    public List getAllPropertyNames() throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.getAllPropertyNames();
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getDocumentPropertyNames(String)
     */
    public List getDocumentPropertyNames(String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.getDocumentPropertyNames(documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#hasDocument(String)
     */
    public boolean hasDocument(String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.hasDocument(documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#hasProperty(String)
     */
    public boolean hasProperty(String name) throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.hasProperty(name);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#hasDocumentProperty(String, String)
     */
    public boolean hasDocumentProperty(String name, String documentName) throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.hasDocumentProperty(name, documentName);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#getProperty(String)
     */
    public EbiProperty getProperty(String name) throws com.syrorio.wf.exception.EboWorkitemException {
        
        return workitem.getProperty(name);
    }
    
    /**
     * @see com.syrorio.wf.api.EbiPropertyManager#setProperty(EbiProperty, String)
     */
    public void setProperty(EbiProperty prop, String lockedBy) throws com.syrorio.wf.exception.EboWorkitemException {
        
        // Workitem-level property writes go straight to EbiWorkitem with a lockedBy argument.
        // setDocumentProperty, by contrast, casts to EbiSecuredDocumentManager and takes no
        // lockedBy.
        workitem.setProperty(prop, lockedBy);
    }
}
