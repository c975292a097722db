/*
 * Saves, loads, lists, updates and deletes document info records through a persistence provider
 * looked up by the document info class name, with single records keyed on the WFDOCUMENT.ID
 * column. Each public method catches its own exceptions and logs the stack trace only when error
 * logging is on, so no failure reaches the caller. Instead, create and update just return,
 * retrieve gives null, retrieveAll gives the list built so far, and delete gives false. No state
 * is kept between calls.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiDocumentInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EboDocumentPersistenceManager extends EboPersistenceManager implements EbiDocumentPersistenceManager {
  
	public String getManagerName() {
		return EbiDocumentPersistenceManager.class.getName();
	}
			
	/**
	 * Passes the document to the provider's create; any exception is logged and dropped, so the
	 * caller cannot tell whether the record was written.
	 */
	public void create(EbiDocumentInfo doc) {
		try {           
            if (getLog().isTrace()) {
            }
            try {
                getPersistenceProvider().create(doc);
            } catch (Exception e) {
                if (getLog().isError()) {
					getLog().logStackTrace(e);
				}
            }
        } catch (Exception e) {
            if (getLog().isError()) {
				getLog().logStackTrace(e);
			}
        }
    }
		
	/**
	 * Builds a one-column key from the id and loads through the provider; the result is null when
	 * the load throws, otherwise whatever the provider returns cast to document info.
	 */
	public EbiDocumentInfo retrieve(String id){
        EbiDocumentInfo myReturn = null;
        try {
            if (getLog().isTrace()) {
            }
            try {
                EbiKey key = new EboKey();
                key.setKeyValue("WFDOCUMENT.ID",id);
                // The element meta and the load use the same class name, which is also the name
                // the provider is looked up by.
                EbiElementMeta ebiElementMeta = getElementMeta(EbiDocumentInfo.class.getName());
                myReturn = (EbiDocumentInfo)getPersistenceProvider().load(EbiDocumentInfo.class.getName(),ebiElementMeta,key);
            } catch (Exception e) {
                if (getLog().isError()) {
					getLog().logStackTrace(e);
				}
            }
        } catch (Exception e) {
            if (getLog().isError()) {
				getLog().logStackTrace(e);
			}
        }
        return myReturn;
    }
	
	
	/**
	 * Retrieves all the docs from the db.
	 * @return A list of the document info objects which actually got retrieved.
	 */
	public List retrieveAll() {
		// Created before the try so an empty list, not null, comes back when loading fails.
		List docs = new Vector();
        if (getLog().isTrace()) {
        }
    	try {
        	EbiElementMeta ebiElementMeta = getElementMeta(EbiDocumentInfo.class.getName());
            Collection cr = getPersistenceProvider().loadAll(EbiDocumentInfo.class.getName(),ebiElementMeta);
            // A null or empty collection from the provider leaves the list empty.
            if ((cr != null) && (cr.size() > 0)) {
                Iterator iterator = cr.iterator();
                while (iterator.hasNext()) {
                    EbiDocumentInfo doc = (EbiDocumentInfo)iterator.next();
                    docs.add(doc);
                }
            }
        } catch (Exception e) {
            if (getLog().isError()) {
               getLog().logStackTrace(e);
            }
        }
        return docs;
    }

	public void update(EbiDocumentInfo doc) {
		try {           
            if (getLog().isTrace()) {
            }
            try {
                // Uses the provider's store rather than create, so this is meant for records
                // already saved; failures are only logged.
                getPersistenceProvider().store(doc);
            } catch (Exception e) {
                if (getLog().isError()) {
					getLog().logStackTrace(e);
				}
            }
        } catch (Exception e) {
            if (getLog().isError()) {
				getLog().logStackTrace(e);
			}
        }
    }    
    
	/**
	 * True only means the provider's remove returned without throwing.
	 */
	public boolean delete(EbiDocumentInfo doc) {
        boolean myReturn = false;
        try {
            if (getLog().isTrace()) {
            }
            try {
            	EbiKey key = new EboKey();
                // A null document throws here, and the inner catch turns that into a false result.
                key.setKeyValue("WFDOCUMENT.ID", doc.getId());
                EbiElementMeta ebiElementMeta = getElementMeta(EbiDocumentInfo.class.getName());
                getPersistenceProvider().remove(EbiDocumentInfo.class.getName(),ebiElementMeta,key);
                myReturn=true;
            } catch (Exception e) {
                if (getLog().isError()) {
					getLog().logStackTrace(e);
				}
            }
        } catch (Exception e) {
            if (getLog().isError()) {
				getLog().logStackTrace(e);
			}
        }
        return myReturn;
    }

 /**
  * @return Returns the PersistenceProvider.
  */
	private EbiPersistenceProvider getPersistenceProvider() {
		return getPersistenceProvider(EbiDocumentInfo.class.getName());
	}
	 
}
