/*
 * Declares lock operations for workitems and for named documents. Document locks are taken,
 * released and queried against a workitem id. Every operation can fail with EboWorkitemException,
 * so callers must handle it on each lock or query call.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.exception.EboWorkitemException;

public interface EbiWorkitemPersistence {
   
    void lock(String workitemId) throws EboWorkitemException;
    
    void unlock(String workitemId) throws EboWorkitemException; 
    
    boolean isLocked() throws EboWorkitemException;
    
    boolean isLockedBy(String userName) throws EboWorkitemException;
    
    void lockDocument(String documentName, String workitemId) throws EboWorkitemException;
    
    void unlockDocument(String documentName, String workitemId) throws EboWorkitemException;
    
    boolean isDocumentLocked(String documentName) throws EboWorkitemException;

    boolean isDocumentLockedBy(String documentName, String workitemId) throws EboWorkitemException;
    
} // End EbiWorkitemPersistence Interface Class
