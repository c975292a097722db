/*
 * Stores and fetches four kinds of portal records through the framework's persistence layer:
 * portlet producers, portlet registrations, portlet instances (handles) and portlet settings. Each
 * method first asks EboFactory for a persistence provider and element metadata, using the record's
 * interface name as the lookup key. It then builds an EbiKey whose column names select rows, and
 * calls load, loadMultiple, create, store or remove. Add and modify methods stamp a last-modified
 * time and a modifier before writing. The modifier is the context's user ID, or the anonymous
 * user's name when no context is given. Settings records link to one another through parent
 * handles, and getPortletSettingList walks that chain.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletProducerInfo;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo;
import com.novell.afw.portlet.persist.api.EbiPortletRegistrationInfo;
import com.novell.afw.portlet.persist.api.EbiPortletSettingInfo;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds no state besides the cached log, so every method works only from its arguments and from
 * what the factory returns on each call.
 */
public class EboRegistryPersistManager {

	/**
	 * Stays null until the first getLog call fills it. Code should go through getLog rather than
	 * read this field directly.
	 */
	EbiLog m_log;

	/**
	 * The key carries no column values, so this method passes no filter criteria of its own to the
	 * provider.
	 */
	public Collection getPortletProducers() throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletProducerInfo");
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletProducerInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletProducerInfo"), new EboKey());
	}

	/**
	 * Builds a key on the producer ID column and returns the provider's single loaded element,
	 * cast to the producer interface. What comes back when no row matches is up to the provider.
	 */
	public EbiPortletProducerInfo getPortletProducer(String producerID) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletProducerInfo");
		EbiElementMeta meta = getElementMeta("com.novell.afw.portlet.api.EbiPortletProducerInfo");

		EbiPortletProducerInfo producer = null;

		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPRODUCERS.PRODUCERID", producerID);
		producer = (EbiPortletProducerInfo)provider.load("com.novell.afw.portlet.api.EbiPortletProducerInfo", meta, key);
		return producer;
	}

	/**
	 * Creates a new producer record, enabled, for the given ID. If the factory cannot build the
	 * element, the checked EboFactoryException is wrapped in an unchecked EboRuntimeException that
	 * keeps the original as its cause.
	 */
	public void addPortletProducer(EbiContext context, String producerID) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletProducerInfo");
		EbiPortletProducerInfo info = null;
		try {
			info = (EbiPortletProducerInfo)EboFactory.getElement("com.novell.afw.portlet.api.EbiPortletProducerInfo");
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, ex.getMessage());
		}
		info.setPortletProducerID(producerID);
		info.enable(true);
		info.setLastModified();
		// A null context is allowed. The anonymous user's name is then recorded as the modifier,
		// and the same choice appears in every add and modify method here.
		if (context != null) {
			info.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			info.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		provider.create(info);
	}

	/**
	 * Changes the caller's object in place, setting its timestamp and modifier before storing it,
	 * so the caller sees the new values afterwards.
	 */
	public void modifyPortletProducer(EbiContext context, EbiPortletProducerInfo info) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletProducerInfo");
		info.setLastModified();
		if (context != null) {
			info.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			info.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		provider.store(info);
	}

	/**
	 * Uses the two-argument EboKey constructor, which pairs one column name with one value, to
	 * remove by producer ID.
	 */
	public void removePortletProducer(String producerID) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletProducerInfo");
		provider.remove("com.novell.afw.portlet.api.EbiPortletProducerInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletProducerInfo"), new EboKey(new String("PORTALPRODUCERS.PRODUCERID"), producerID));
		return;
	}


	public Collection getPortletRegistrationList() throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletRegistrationInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletRegistrationInfo"), new EboKey());

	}


	/**
	 * Turns a container interface name into the stored PORTLETTYPE value. Either portlet container
	 * name gives "portlet", the component container name gives "component", and any other string
	 * gives "wsrp". For example, "com.novell.afw.component.api.EbiComponentContainer" selects
	 * "component". A null type throws NullPointerException at type.equals.
	 */
	public Collection getPortletRegistrationListByContainerType(String type) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		EbiElementMeta meta = getElementMeta("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");

		String portletType = null;
		// The same mapping is repeated in the two other container-type overloads and in
		// addPortletRegistrationInfo. Change all four together, or registrations will be stored
		// under one type value and searched for under another.
		if ((type.equals("com.novell.afw.portlet.api.EbiPortletContainer")) || (type.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer"))) {
			portletType = "portlet";
		} else if (type.equals("com.novell.afw.component.api.EbiComponentContainer")) {
			portletType = "component";
		} else {
			portletType = "wsrp";
		}
		
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALREGISTRY.PORTLETTYPE", portletType);
		// The isTrace guard means the StringBuffer message is only built when trace logging is on.
		if (getLog().isTrace()) getLog().trace(new StringBuffer("getPortletModelListByContainerType: portletType ").append(portletType).toString());
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletRegistrationInfo", meta, key);
		
	
	}
	
	/**
	 * Filters on producer ID alone, so the result covers registrations of every portlet type for
	 * that producer.
	 */
	public Collection getPortletRegistrationList(String producerID) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		EbiElementMeta meta = getElementMeta("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALREGISTRY.PRODUCERID", producerID);
		if (getLog().isTrace()) getLog().trace(new StringBuffer("getPortletRegistrationList: producerID ").append(producerID).toString());
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletRegistrationInfo", meta, key);
	}
	/**
	 * The key carries two column values, producer ID and the mapped type. Only registrations
	 * matching both are loaded.
	 */
	public Collection getPortletRegistrationListByContainerType(String type, String producerID) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		EbiElementMeta meta = getElementMeta("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");

		String portletType = null;
		if ((type.equals("com.novell.afw.portlet.api.EbiPortletContainer")) || (type.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer"))) {
			portletType = "portlet";
		} else if (type.equals("com.novell.afw.component.api.EbiComponentContainer")) {
			portletType = "component";
		} else {
			portletType = "wsrp";
		}
		
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALREGISTRY.PRODUCERID", producerID);
		key.setKeyValue("PORTALREGISTRY.PORTLETTYPE", portletType);
		if (getLog().isTrace()) getLog().trace(new StringBuffer("getPortletRegistrationListByContainerType: portletType ").append(portletType).append(" producerID: ").append(producerID).toString());
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletRegistrationInfo", meta, key);
		
	}

	/**
	 * Adds portlet name as a third key column on top of producer ID and type, narrowing the result
	 * further.
	 */
	public Collection getPortletRegistrationListByContainerType(String type, String producerID, String portletName) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		EbiElementMeta meta = getElementMeta("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");

		String portletType = null;
		if ((type.equals("com.novell.afw.portlet.api.EbiPortletContainer")) || (type.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer"))) {
			portletType = "portlet";
		} else if (type.equals("com.novell.afw.component.api.EbiComponentContainer")) {
			portletType = "component";
		} else {
			portletType = "wsrp";
		}
		
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALREGISTRY.PRODUCERID", producerID);
		key.setKeyValue("PORTALREGISTRY.PORTLETTYPE", portletType);
		key.setKeyValue("PORTALREGISTRY.PORTLETNAME", portletName);
		if (getLog().isTrace()) getLog().trace(new StringBuffer("getPortletRegistrationListByContainerType: portletType ").append(portletType).append(" producerID: ").append(producerID).append(" portletName: ").append(portletName).toString());
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletRegistrationInfo", meta, key);
	}

	/**
	 * Loads one registration by its portlet ID column and casts it to the registration-info
	 * interface.
	 */
	public EbiPortletRegistrationInfo getPortletRegistrationInfo(String portletID) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		EbiElementMeta meta = getElementMeta("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		EbiPortletRegistrationInfo portlet = null;
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALREGISTRY.PORTLETID", portletID);
		if (getLog().isTrace()) getLog().trace(new StringBuffer("getPortletRegistrationInfo: portletID ").append(portletID).toString());
		portlet = (EbiPortletRegistrationInfo)provider.load("com.novell.afw.portlet.api.EbiPortletRegistrationInfo", meta, key);
		return portlet;

	}


	/**
	 * Copies a live registration into a new persisted registration-info element and creates it.
	 */
	public void addPortletRegistrationInfo(EbiContext context, EbiPortletRegistration portlet) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");

		EbiPortletRegistrationInfo reg = null;
		try {
			reg = (EbiPortletRegistrationInfo)EboFactory.getElement("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		} catch (EboFactoryException ex) {
			// Prints the stack trace before wrapping, which the other factory-failure paths in
			// this class do not do.
			ex.printStackTrace();
			throw new EboRuntimeException(ex, ex.getMessage());
		}
		//gather some work
		EbiPortletModel model = portlet.getPortletModel();
		
		//set some basics
		
		String portletType = model.getPortletContainerType();
		String portletTypeS = null;
		if ((portletType.equals("com.novell.afw.portlet.api.EbiPortletContainer")) || (portletType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer"))) {
			portletTypeS = "portlet";
		} else if (portletType.equals("com.novell.afw.component.api.EbiComponentContainer")) {
			portletTypeS = "component";
		} else {
			portletTypeS = "wsrp";
		}		
		
		reg.setPortletType(portletTypeS);
		reg.setPortletID(portlet.getPortletID());
		reg.setPortletHandle(portlet.getPortletHandle());
		reg.setPortletName(model.getPortletName());
		// The producer column is filled from the model's app context name. Lookups through
		// getPortletRegistrationList(String) therefore have to pass that value as the producer ID.
		reg.setPortletProducerID(model.getPortletAppContextName());
		reg.setLastModified();
		if (context != null) {
			reg.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			reg.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		
		// The guard ensures reg.toString() only runs when tracing is on.
		if (getLog().isTrace()) getLog().trace(new StringBuffer("addPortletRegistrationInfo: info: ").append(reg.toString()).toString());

		provider.create(reg);

	}


	/**
	 * Restamps the caller's object in place and stores it. The object's own key fields decide
	 * which row the provider updates.
	 */
	public void modifyPortletRegistrationInfo(EbiContext context, EbiPortletRegistrationInfo info) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		info.setLastModified();
		if (context != null) {
			info.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			info.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		if (getLog().isTrace()) getLog().trace(new StringBuffer("modifyPortletRegistrationInfo: info: ").append(info.toString()).toString());
		provider.store(info);
	}


	/**
	 * Removes only the registration row. Instances and settings for the same portlet ID need
	 * removePortletInstances and removePortletSettingsForRegistration.
	 */
	public void removePortletRegistrationInfo(String portletID) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
		provider.remove("com.novell.afw.portlet.api.EbiPortletRegistrationInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletRegistrationInfo"), 
			new EboKey(new String("PORTALREGISTRY.PORTLETID"),portletID));
		return;
	}
	
	
	/**
	 * Restricts the result to PORTLETTYPE "portlet", so instances stored as "wsrp" by
	 * addPortletInstance are left out.
	 */
	public Collection getPortletInstances() throws EboUnrecoverableSystemException {

		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPORTLETHANDLES.PORTLETTYPE", "portlet");
		
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletInstanceInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletInstanceInfo"), key);

	}
	/**
	 * Looks up one instance by its instance ID column, PORTLETIID.
	 */
	public EbiPortletInstanceInfo getPortletInstance(String instanceID) throws EboUnrecoverableSystemException {

		EbiPortletInstanceInfo info = null;
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPORTLETHANDLES.PORTLETIID", instanceID);
		info = (EbiPortletInstanceInfo)provider.load("com.novell.afw.portlet.api.EbiPortletInstanceInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletInstanceInfo"), key);
		return info;


	}
	/**
	 * Looks up one instance by portlet handle instead of instance ID.
	 */
	public EbiPortletInstanceInfo getPortletInstanceByHandle(String handle) throws EboUnrecoverableSystemException {

		EbiPortletInstanceInfo info = null;
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPORTLETHANDLES.PORTLETHANDLE", handle);
		info = (EbiPortletInstanceInfo)provider.load("com.novell.afw.portlet.api.EbiPortletInstanceInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletInstanceInfo"), key);
		return info;


	}

	/**
	 * Filters only on portlet ID, so all instances of that portlet are returned, whatever their
	 * portlet type.
	 */
	public Collection getPortletInstances(String portletID) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPORTLETHANDLES.PORTLETID", portletID);
		return provider.loadMultiple("com.novell.afw.portlet.api.EbiPortletInstanceInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletInstanceInfo"), key);

	}

	/**
	 * Builds an instance record from the entity's instance ID, handle, portlet ID and producer ID,
	 * then stamps it and creates it.
	 */
	public void addPortletInstance(EbiContext context, EbiPortletEntity instance) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		EbiPortletInstanceInfo info = null;
		try {
			info = (EbiPortletInstanceInfo)EboFactory.getElement("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, ex.getMessage());
		}
		info.setPortletInstanceID(instance.getInstanceID());
		info.setPortletHandle(instance.getPortletHandle());
		info.setPortletID(instance.getPortletID());
		info.setProducerID(instance.getProducerID());
		String portletType = instance.getPortletContainerType();
		// Defaults to "portlet", and unlike the registration mapping, only the WSRP consumer
		// container gives "wsrp". The component container or any unlisted name therefore stays
		// "portlet". For example, "com.novell.afw.component.api.EbiComponentContainer" stores
		// "portlet" here but "component" in a registration.
		String portletTypeS = "portlet";
		if ((portletType.equals("com.novell.afw.portlet.api.EbiPortletContainer")) || (portletType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer"))) {
			portletTypeS = "portlet";
		} else if (portletType.equals("com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer")) {
			portletTypeS = "wsrp";
		}		
		
		info.setPortletType(portletTypeS);
		
		info.setLastModified();
		if (context != null) {
			info.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			info.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		provider.create(info);
	}

	/**
	 * Restamps the caller's instance object in place and then stores it.
	 */
	public void modifyPortletInstance(EbiContext context, EbiPortletInstanceInfo info) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		info.setLastModified();
		if (context != null) {
			info.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			info.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		provider.store(info);
	}

	/**
	 * Removes one instance by its PORTLETIID value.
	 */
	public void removePortletInstance(String portletInstanceID) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		provider.remove("com.novell.afw.portlet.api.EbiPortletInstanceInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletInstanceInfo"), 
			new EboKey(new String("PORTALPORTLETHANDLES.PORTLETIID"),portletInstanceID));
		return;
	}
	/**
	 * Removes every instance row whose PORTLETID matches, which can be many rows.
	 */
	public void removePortletInstances(String portletID) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletInstanceInfo");
		provider.remove("com.novell.afw.portlet.api.EbiPortletInstanceInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletInstanceInfo"), 
			new EboKey(new String("PORTALPORTLETHANDLES.PORTLETID"),portletID));
		return;
	}
	
	/**
	 * Returns the settings chain with the anchor first, followed by each ancestor in turn. All
	 * lookups use the same producer ID. The walk stops when a parent handle is null or when no
	 * setting is found for a handle. For example, if A's parent is B and B's parent is null, the
	 * result is [A, B]. If nothing is found for the anchor, the list is empty. No visited set is
	 * kept, so parent handles are assumed never to form a cycle.
	 */
	public Collection getPortletSettingList(String anchorHandle, String producerID) throws EboUnrecoverableSystemException {
		ArrayList settingList = new ArrayList();
		EbiPortletSettingInfo setting = getPortletSettings(anchorHandle, producerID);
		while (setting != null) {
			settingList.add(setting);
			String parentHandle = setting.getParentPortletHandle();
			if (parentHandle != null) {
				setting = getPortletSettings(parentHandle, producerID);
			} else {
				setting = null;
			}
		}
		return settingList;
	}

	/**
	 * Selects by both handle and producer ID, so the same handle under two producers gives two
	 * separate records.
	 */
	public EbiPortletSettingInfo getPortletSettings(String handle, String producerID) throws EboUnrecoverableSystemException {

		EbiPortletSettingInfo info = null;
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPORTLETSETTINGS.PORTLETHANDLE", handle);
		key.setKeyValue("PORTALPORTLETSETTINGS.PRODUCERID", producerID);
		info = (EbiPortletSettingInfo)provider.load("com.novell.afw.portlet.api.EbiPortletSettingInfo", getElementMeta("com.novell.afw.portlet.api.EbiPortletSettingInfo"), key);
		return info;
	}

	/**
	 * The parent handle is stored as given. A null parent marks the top of a chain for
	 * getPortletSettingList.
	 */
	public void addPortletSettings(EbiContext context, String portletHandle, String parentHandle, String portletID, String producerID, String properties) throws EboUnrecoverableSystemException {

		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		EbiPortletSettingInfo info = null;
		try {
			info = (EbiPortletSettingInfo)EboFactory.getElement("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, ex.getMessage());
		}
		info.setPortletHandle(portletHandle);
		info.setParentPortletHandle(parentHandle);
		info.setPortletID(portletID);
		info.setPortletProducerID(producerID);
		info.setPortletProperties(properties);
		info.setLastModified();
		if (context != null) {
			info.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			info.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		provider.create(info);
	}

	/**
	 * Restamps the caller's settings object, traces it when enabled, then stores it.
	 */
	public void modifyPortletSettings(EbiContext context, EbiPortletSettingInfo info) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		info.setLastModified();
		if (context != null) {
			info.setLastModifiedBy(EboDirectoryHelper.getUserID(context));
		} else {
			info.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
		}
		if (getLog().isTrace()) getLog().trace(new StringBuffer("modifyPortletSettingInfo: info: ").append(info.toString()).toString());

		provider.store(info);
	}

	/**
	 * Removes only the record matching this handle and producer ID. Settings whose parent handle
	 * points at it stay in place.
	 */
	public void removePortletSettings(String portletHandle, String producerID) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		EbiElementMeta elementMeta = getElementMeta("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPORTLETSETTINGS.PORTLETHANDLE", portletHandle);
		key.setKeyValue("PORTALPORTLETSETTINGS.PRODUCERID", producerID);
		provider.remove("com.novell.afw.portlet.api.EbiPortletSettingInfo", elementMeta, key);
		return;
	}
	/**
	 * Removes every settings row for the portlet ID, across all handles and producers.
	 */
	public void removePortletSettingsForRegistration(String portletID) throws EboUnrecoverableSystemException {
		EbiPersistenceProvider provider = getPersistenceProvider("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		EbiElementMeta elementMeta = getElementMeta("com.novell.afw.portlet.api.EbiPortletSettingInfo");
		EbiKey key = new EboKey();
		key.setKeyValue("PORTALPORTLETSETTINGS.PORTLETID", portletID);
		provider.remove("com.novell.afw.portlet.api.EbiPortletSettingInfo", elementMeta, key);
		return;
	}

	
//
// common helper methods
//	

	/**
	 * Get a persistence provider for the designated classname.
	 *
	 * @param className String classname of the persistent element.
	 * @return EbiPersistenceProvider a persistence provider
	 */
	protected EbiPersistenceProvider getPersistenceProvider(String className) {

		// Wraps a factory failure in an unchecked EboRuntimeException with the original as its
		// cause, so callers need not declare EboFactoryException.
		EbiPersistenceProvider persistenceProvider = null;
		try {
			persistenceProvider = EboFactory.getPersistenceProvider(className);
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}
		return persistenceProvider;
	}

	/**
	 * Get class metadata defining the persistent nature of this class.
	 *
	 * @param className String the classname of the metadata.
	 * @return EbiElementMeta the class metadata.
	 */
	protected EbiElementMeta getElementMeta(String className) throws EboRuntimeException {
		// Wraps a metadata lookup failure the same way as getPersistenceProvider, throwing
		// EboRuntimeException with the factory exception as its cause.
		EbiElementMeta meta = null;
		try {
			meta = EboFactory.getElementMeta(className);
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}
		return meta;
	}


	protected EbiLog getLog() {
		// The first call fetches the PORTLETPERSIST log from EboLogFactory and caches it in m_log.
		// Later calls reuse it.
		if (m_log == null) {
			m_log = EboLogFactory.getLog(EboLogFactory.PORTLETPERSIST);
		}
		return m_log;
	}

}
