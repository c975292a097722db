package com.syrorio.wf.core;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboAuditLoggerException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EboAuditPersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * implementation of the EbiAuditlogger class
 */

public class EboAuditLogger implements EbiAuditLogger {

    /**
     * One persistence manager per logger, created in the constructor.
     */
    private EboAuditPersistenceManager manager = null;

    public EboAuditLogger(){
        manager = new EboAuditPersistenceManager();
    } 

    /**
     * create the audit log 
     * @param processRun to be used when creating the log entry
     * @throws EboAuditLoggerException when exceptions are encountered
    **/
    public void log(EboProcessRun processRun) 
        throws EboAuditLoggerException {   

        try {
           
            EbiAuditInfo eai = new EboAuditInfo();
            // The id must be generated before the record is created so the persisted entry has its
            // UUID.
            eai.setAuditID();
            eai.setCreateTime(new Timestamp(System.currentTimeMillis()));
            eai.setRun(processRun.getRun());
            eai.setProcess(processRun.getProcessId());
            eai.setActivity(processRun.getCurrentActivity());
            // Any failure reading the workitem documents arrives here as EboAuditLoggerException
            // and aborts the create.
            eai.setXML(buildXML(processRun));                    
            manager.create(eai);            
    
        } catch (EboAuditLoggerException e) { 
            // Logged only when error logging is enabled, then rethrown to the caller.
            if (EboFactory.getWorkflowLog().isError()) {
                EboFactory.getWorkflowLog().criticalError(EboResourceUtil.getString("AL_001", e.getMessage()));
            }
            throw e;
        }

    }
    
    /**
    * Create the audit xml document from the documents of the process run's workitem
    * @param processRun contains the info for createing the xml
    * @throws EboAuditLoggerException 
    * @return a String that contains the xml doc
   **/
    private String buildXML(EboProcessRun processRun) 
        throws EboAuditLoggerException {
        try {
            // Every failure, including a missing workitem or document, is wrapped into
            // EboAuditLoggerException.
            EbiWorkitem wi = processRun.getWorkitem();
            Document doc = EboXmlHelper.getNewDocument();
            Element rootNode = doc.createElement("audit");
            // Root is <audit workitem="id">, with one child per workitem document.
            rootNode.setAttribute("workitem", wi.getId());
            doc.appendChild(rootNode);
        
            // Copy the root element of each workitem document into the audit document
            List<?> docList = wi.getDocumentNames();
            for (Iterator<?> it = docList.iterator(); it.hasNext(); ) {
                String docName = (String)it.next();        
                Element docElement = wi.getDocument(docName).getDocumentElement();
                // importNode with deep=true copies the whole subtree, since nodes from another
                // document cannot be appended directly.
                Node importNode = doc.importNode(docElement, true);
                rootNode.appendChild(importNode);
            }
            
            return EboXmlHelper.getXMLStringFromDocument(doc);    
            
        } catch (Exception e) {
            throw new EboAuditLoggerException(e);
        }
    }
}
