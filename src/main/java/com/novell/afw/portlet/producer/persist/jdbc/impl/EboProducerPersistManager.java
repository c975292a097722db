/*
 * Gives callers create, read, update and delete operations on portlet preference rows through the
 * framework persistence provider. Every method resolves the provider from the factory by the
 * preference interface name, and where needed the element metadata too. Lookups then build an
 * EboKey of table-qualified column names and pass it on. Writes stamp the update time and user on
 * the element before handing it over. Factory failures surface as an unchecked
 * EboRuntimeException.
 */
package com.novell.afw.portlet.producer.persist.jdbc.impl;

import com.novell.afw.portlet.api.EbiPortletPreferenceInfo;
import com.novell.afw.portlet.producer.persist.jdbc.api.EbiPortletPreferenceInfoMeta;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;

import java.util.ArrayList;
import java.util.Collection;

public class EboProducerPersistManager 
{	
	   /**
	    * Gets collection of portlet preferences.
	    * @param consumerID	consumerID
	    * @return Collection	table collection
	    * @throws EboUnrecoverableSystemException
	    */
	   public Collection getPortletPreferenceInfoList(String consumerID) throws EboUnrecoverableSystemException {
		   
		   // The value is the interface name, which selects the provider and metadata; the key
		   // then holds only the consumer ID, with no producer ID.
		   String portletHandle = "com.novell.afw.portlet.api.EbiPortletPreferenceInfo";
		   EbiPersistenceProvider pp = getPersistenceProvider(portletHandle);
		   EbiElementMeta elementMeta = getElementMeta(portletHandle);
		   EbiKey key = new EboKey();
		   key.setKeyValue(EbiPortletPreferenceInfoMeta.PREFERENCES_CONSUMERID, consumerID);
		 
		   return pp.loadMultiple(portletHandle, elementMeta, key);
	   }
	   
	   /**
	    * Gets nested list of portlet preferences
	    * @param portletHandle
	    * @param producerID
	    * @return Collection
	    * @throws EboUnrecoverableSystemException
	    */
	   public Collection getNestedPortletPreferenceInfoList(String portletHandle, String producerID) throws EboUnrecoverableSystemException {
		   
		   // The result runs from the requested element up through its ancestors; for example, if
		   // A's parent is B and B has none, the list is [A, B]. If the first load returns null,
		   // the list is empty.
		   ArrayList arrayList = new ArrayList();
		   
		   EbiPortletPreferenceInfo ppi = getPortletPreferenceInfo(portletHandle, producerID);
		   
		   while ( ppi != null ) {
			   
			   arrayList.add(ppi);
			    
			   String parentHandle = ppi.getParentPortletHandle();
			   if ( parentHandle != null ) {
				   // Each ancestor is loaded with the same producer ID, and the loop ends only
				   // when a parent handle is null or fails to load, so the parent links must end.
				   ppi = getPortletPreferenceInfo(parentHandle, producerID);
			   } else {
				   ppi = null;
			   }
		   }
			
		   return arrayList;
	   }	   
	
	   /**
	    * Gets a portlet preference object.
	    * @param portletHandle	portletHandle
	    * @param producerID	producerID
	    * @return EbiPortletPreferenceInfo
	    */
	   public EbiPortletPreferenceInfo getPortletPreferenceInfo(String portletHandle, String producerID) throws EboUnrecoverableSystemException {
		   
		   String cn = "com.novell.afw.portlet.api.EbiPortletPreferenceInfo";
		   EbiPersistenceProvider pp = getPersistenceProvider(cn);
		   EbiElementMeta elementMeta = getElementMeta(cn);
		   EbiKey key = new EboKey();
		 
		   // Both parts of the primary key declared in EboPortletPreferenceInfoMeta are set, and
		   // the provider's result is cast to the preference interface.
		   key.setKeyValue(EbiPortletPreferenceInfoMeta.PREFERENCES_PORTLETHANDLE, portletHandle);
		   key.setKeyValue(EbiPortletPreferenceInfoMeta.PREFERENCES_PRODUCERID, producerID);
		  
		   return (EbiPortletPreferenceInfo) pp.load(cn, elementMeta, key);    
	   }
	   
	   /**
	    * Adds portlet preference object.
	    * @param ps	user context
	    * @param ppi EbiPortletPreferenceInfo
	    * @throws EboUnrecoverableSystemException
	    */
	   public void addPortletPreferenceInfo(EbiContext ps, EbiPortletPreferenceInfo ppi)
	      			throws EboUnrecoverableSystemException 
	   {
		   
		   String portletHandle = "com.novell.afw.portlet.api.EbiPortletPreferenceInfo";
		   EbiPersistenceProvider pp = getPersistenceProvider(portletHandle);

		   // Stamping before create fills UPDATETIME and UPDATEUSER for the insert; on a read-only
		   // element both setters do nothing.
		   ppi.setLastModified();
		   
		   if ( ps != null) {
		   	   String username = EboDirectoryHelper.getUserID(ps);
		   	   ppi.setLastModifiedBy(username) ;
		   } else {
		   	   // With no context, the anonymous user's name is recorded instead.
		   	   ppi.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName()) ;
		   }		   
		  
		   pp.create(ppi);
	   }	   
	   
	   /**
	    * Modifies portlet preference object.
	    * @param ctx user session
	    * @param ppi EbiPortletPreferenceInfo
	    * @throws EboUnrecoverableSystemException
	    */
	   public void modifyPortletPreferenceInfo(EbiContext ctx, EbiPortletPreferenceInfo ppi)
	      			throws EboUnrecoverableSystemException 
	   {
		   
		   String portletHandle = "com.novell.afw.portlet.api.EbiPortletPreferenceInfo";
		   EbiPersistenceProvider pp = getPersistenceProvider(portletHandle);

		   // Refreshes UPDATETIME, the configured concurrency column, before store.
		   ppi.setLastModified();
		   
		   if ( ctx != null) {
		   	   String username = EboDirectoryHelper.getUserID(ctx);
		   	   ppi.setLastModifiedBy(username) ;
		   } else {
		   	   ppi.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName()) ;
		   }
		   
		   pp.store(ppi);
	   }
	   
	   /**
	    * Removes portlet preference object.
	    * @param portletHandle	portletHandle
	    * @param producerID	producerID
	    * @throws EboUnrecoverableSystemException
	    */
	   public void removePortletPreferenceInfo(String portletHandle, String producerID) throws EboUnrecoverableSystemException {
		   		   
		   String cn = "com.novell.afw.portlet.api.EbiPortletPreferenceInfo";
		   EbiPersistenceProvider pp = getPersistenceProvider(cn);
		   EbiElementMeta em = getElementMeta(cn);
		   EbiKey emKey = new EboKey();
		 
		   emKey.setKeyValue(EbiPortletPreferenceInfoMeta.PREFERENCES_PORTLETHANDLE, portletHandle);
		   emKey.setKeyValue(EbiPortletPreferenceInfoMeta.PREFERENCES_PRODUCERID, producerID);
		  
		   // Uses the same two-part key as getPortletPreferenceInfo.
		   pp.remove(cn, em, emKey);
	   }
	   
	   /**
	    * Gets persistence provider
	    * @param className
	    * @return EbiPersistenceProvider
	    */
	   protected EbiPersistenceProvider getPersistenceProvider(String className) {
		   
		   EbiPersistenceProvider pp = null;
		   
		   try {
			   // The checked EboFactoryException is wrapped in an unchecked EboRuntimeException
			   // with an empty message, so callers need no catch for it.
			   pp = EboFactory.getPersistenceProvider(className);
		   } catch (EboFactoryException e) {
			   throw new EboRuntimeException(e, "");
		   }
		   
		   return pp;
	   }
	   
	   /**
	    * Gets metadata
	    * @param className
	    * @return EbiElementMeta
	    * @throws EboRuntimeException
	    */
	   protected EbiElementMeta getElementMeta(String className) throws EboRuntimeException {
		   
		   EbiElementMeta elementMeta = null;
		   
		   try {
			   // Same wrapping as getPersistenceProvider.
			   elementMeta = EboFactory.getElementMeta(className);
		   } catch (EboFactoryException e) {
			   throw new EboRuntimeException(e, "");
		   }
		   
		   return elementMeta;
	   }
}
