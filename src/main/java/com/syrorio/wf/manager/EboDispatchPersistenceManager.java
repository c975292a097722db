package com.syrorio.wf.manager;

import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EbiDispatchInfo;
import com.syrorio.wf.message.EboDispatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is the persistence manager implementation for storing an EbiDispatch object in a relational
 * database.  This implementation used the Serializable interface to convert an EbiDispatch object into
 * a byte stream, which gets stored in the database as a BLOB.  This manager also retrieves the data from
 * the database and converts it back to a copy of the original EbiDispatch object.
 */
public class EboDispatchPersistenceManager  extends EboPersistenceManager implements EbiDispatchPersistenceManager {
   
	@Override
	public String getManagerName() {
		// Registered under the interface name, matching the other persistence managers.
		return EbiDispatchPersistenceManager.class.getName();
	}
	
	/**
	 * This method gets called to create a persistent instance of an EbiDispatch object.
	 * @param obj The EbiDispatch object to create.
	 */	
	public void create(Object obj) {
		Object myReturn = null;
		
		try {
			// The dispatch is serialized into an info record before persisting; a failed cast or
			// serialization lands in the outer catch with an empty ID in the message.
			EbiDispatchInfo info = buildInfo((EbiDispatch)obj);
			
			try {
				getPersistenceProvider().create(info);
			}
			catch(Exception e) {
				if(getLog().isError()) {
					getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.06",info.getDispatchID()));
					getLog().logStackTrace(e);
				}
			}
		}
		catch(Exception e) {
			if(getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.06",""));
				getLog().logStackTrace(e);
			}
		}
	}
	
	/**
	 * This method gets called to update a persistent instance of an EbiDispatch object.
	 * @param obj The updated EbiDispatch object to persist.
	 */	
	public void update(Object obj) {
		Object myReturn = null;
		
		try {
			// Update rebuilds the whole info record from the message, so the stored BLOB is
			// replaced in full each time.
			EbiDispatchInfo info = buildInfo((EbiDispatch)obj); 
			
			try {
				getPersistenceProvider().store(info);
			}
			catch(Exception e) {
				if(getLog().isError()) {
					getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.08",info.getDispatchID()));
					getLog().logStackTrace(e);
				}
			}
		}
		catch(Exception e) {
			if(getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.08",""));
				getLog().logStackTrace(e);
			}
		}
	}
	
	/**
	 * This method gets called to retrieve an EbiDispatch instance by its ID.
	 * @param obj EbiDispatch object that contains the message ID.
	 * @return A vector of EboDispatch object.
	 */	
	public Vector retrieve(Object obj) {
		Vector v = new Vector();
		
		try {

			EbiDispatch msg = (EbiDispatch)obj;
			
			try {
				EbiKey key = new EboKey();
				key.setKeyValue("WFDISPATCH.ID",msg.getId());
				EbiElementMeta ebiElementMeta = getElementMeta(EbiDispatchInfo.class.getName());
				// The loaded BLOB is deserialized back into an EboDispatch; a null load result or
				// a bad stream throws from buildObject and is logged, leaving the Vector empty.
				v.addElement(buildObject((EbiDispatchInfo)getPersistenceProvider().load(EbiDispatchInfo.class.getName(),ebiElementMeta,key)));
			}
			catch(Exception e) {
				if(getLog().isError()) {
					getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.07",msg.getId()));
					getLog().logStackTrace(e);
				}
			}
		}
		catch(Exception e) {
			if(getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.07",""));
				getLog().logStackTrace(e);
			}
		}
		
		return v;
	}
	
	/**
	 * This method gets called to retrieve all persistent EbiDispatch instances
	 * @return Returns a vector of EboDispatch objects.
	 */	
	public Vector retrieveAll() {
        Vector v = new Vector();
        
        try {
        	final EbiElementMeta ebiElementMeta = getElementMeta(EbiDispatchInfo.class.getName());
            Collection c = getPersistenceProvider().loadAll(EbiDispatchInfo.class.getName(),ebiElementMeta);
            
            // A null or empty collection leaves the result empty. If any one record fails to
            // deserialize, the loop stops and only the records built before it are returned.
            if((c != null) && (c.size() > 0)) {
                Iterator iterator = c.iterator();

                while(iterator.hasNext()) {
                    EbiDispatchInfo info = (EbiDispatchInfo)iterator.next();
                    v.addElement(buildObject(info));
                }
            }
        }
		catch(Exception e) {
			if(getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.10"));
				getLog().logStackTrace(e);
			}
		}
		
		return v;
	}
	
	/**
	 * This method gets called to retrieve all persistent EbiDispatch instances that correspond to a queue name
	 * @param strQueue Name of the queue to observe.
	 * @return Returns a vector of EboDispatch objects.
	 */	
	public Vector retrieveByQueueName(String strQueue) {
        Vector v = new Vector();
        
        try {
        	EbiElementMeta ebiElementMeta = getElementMeta(EbiDispatchInfo.class.getName());

        	// A single key on the queue column is passed as the multi-key filter, so only
        	// dispatches whose queue equals strQueue are loaded.
        	EbiKey keys[] = new EbiKey[1];
        	EbiKey key = new EboKey();
        	key.setKeyValue("WFDISPATCH.QUEUE", strQueue);
        	keys[0] = key;        	
            Collection c = getPersistenceProvider().loadMultiple(EbiDispatchInfo.class.getName(),ebiElementMeta,keys);
            
            if((c != null) && (c.size() > 0)) {
                Iterator iterator = c.iterator();

                while(iterator.hasNext()) {
                    EbiDispatchInfo info = (EbiDispatchInfo)iterator.next();
                    v.addElement(buildObject(info));
                }
            }
        }
		catch(Exception e) {
			if(getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.10"));
				getLog().logStackTrace(e);
			}
		}
		
		return v;
	}
	
	/**
	 * This method gets called to delete a persistent EbiDispatch instance by its ID.
	 * @param obj EbiDispatch object whose ID is to be set with the message ID.
	 * @return True if the delete is successful, else false.
	 */	
	public boolean delete(Object obj) {
		boolean myReturn = false ;
		
		try {
			EbiDispatch msg = (EbiDispatch)obj;
			
			try {
				EbiKey key = new EboKey();
				key.setKeyValue("WFDISPATCH.ID",msg.getId());
				EbiElementMeta ebiElementMeta = getElementMeta(EbiDispatchInfo.class.getName());
				getPersistenceProvider().remove(EbiDispatchInfo.class.getName(),ebiElementMeta,key);
				// True only if remove did not throw; a missing row is not detected.
				myReturn = true ;
			}
			catch(Exception e) {
				if(getLog().isError()) {
					getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.09",msg.getId()));
					getLog().logStackTrace(e);
				}
			}
		}
		catch(Exception e) {
			if(getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.09",""));
				getLog().logStackTrace(e);
			}
		}
		
		return myReturn;
	}
	
	private EbiPersistenceProvider getPersistenceProvider() {
		// The provider is looked up under the queue-info element name, while every element meta
		// and load here uses EbiDispatchInfo.
		return getPersistenceProvider("com.syrorio.wf.api.EbiQueueInfo");
	}
	
	/**
	 * Converts a dispatch into its storable form. Any failure, including a missing factory element
	 * or a null creation date, is rethrown wrapped in EboException.
	 */
	private EbiDispatchInfo buildInfo(EbiDispatch msg) throws EboException {   
		EbiDispatchInfo myReturn = null;

		try {
			String id = msg.getId();
			myReturn = (EbiDispatchInfo) EboFactory.getElement(EbiDispatchInfo.class.getName());
			
			// The factory may have no registered element for this name, so a null is turned into
			// an error here instead of failing later.
			if(myReturn == null) {
				throw(new Exception(getRsrcBundleMgr().buildMessage(g_bldid, "1.12")));
			}
			
			// A message without an ID gets one generated on the info record. The local id is
			// refreshed from it, but the message object itself is not given the new ID.
			if(id == null) {
				myReturn.setDispatchID();
				id = myReturn.getDispatchID();
			}
			else {
				myReturn.setDispatchID(id);
			}
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
		     ObjectOutputStream oos = new ObjectOutputStream(baos);
		     // The whole message object is serialized with Java serialization, so it and
		     // everything it references must be Serializable. The BLOB is only as readable as the
		     // class versions used to write it.
		     oos.writeObject( msg );
		     // The bytes are taken before close. Because ObjectOutputStream.writeObject already
		     // wrote the data to the underlying stream, the array is complete here.
		     byte[] b = baos.toByteArray();
		     oos.close();
		     myReturn.setMessage(b);
		     // getMessageCreation must not be null. For example, a creation Date of 1000 ms
		     // becomes Timestamp 1000 ms.
		     Timestamp cr = new Timestamp(msg.getMessageCreation().getTime());		     
		     myReturn.setCreation(cr);
		     
		     Date exp = msg.getExpiration();
		     
		     // An absent expiration is stored as an explicit null rather than being left unset.
		     if(exp != null) {
			     Timestamp tex = new Timestamp(exp.getTime());			     
			     myReturn.setExpiration(tex);
		     }
		     else {
		    	 myReturn.setExpiration(null);
		     }
		     
		     myReturn.setQueue(msg.getQueue());
		}
		catch(Exception e) {
			throw(new EboException(e));
		}
		
		return(myReturn);
	}
	
	private EboDispatch buildObject(EbiDispatchInfo info) throws EboException {
		EboDispatch myReturn = null;

		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(info.getMessage());
		     ObjectInputStream ois = new ObjectInputStream(bais);
		     // The cast assumes the stored bytes hold an EboDispatch, not just any EbiDispatch;
		     // another implementation would throw ClassCastException, wrapped as EboException.
		     myReturn = (EboDispatch)ois.readObject();
		     ois.close();
		     return(myReturn);
		}
		catch(Exception e) {
			throw(new EboException(e));
		}
	}
}
