/*
 * Contract for a WSRP consumer's registry of producers, registrations, portlet models and portlet
 * entities. Lookups are keyed by producer URL, registration handle or portlet handle, and every
 * method except init declares EboUnrecoverableSystemException.
 */
package com.novell.afw.wsrp.consumer.api;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.wsrp.core.RegistrationContext;
import com.novell.afw.wsrp.core.RegistrationData;
import com.novell.afw.wsrp.core.ServiceDescription;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

import javax.servlet.ServletContext;

public interface EbiWSRPConsumerRegistry {
	/**
	 * Value equals this interface's fully qualified name.
	 */
	String WSRP_CONSUMER_REGISTRY = "com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerRegistry"; //$NON-NLS-1$
	
	void init(ServletContext sctx);
	
	Collection getWSRPProducers(EbiContext ctx) throws EboUnrecoverableSystemException;
	
	/**
	 * Takes a producer URL and registration data and returns a String; modifyRegistration,
	 * deregister and the handle lookups take their handle as a String.
	 */
	String register(EbiContext ctx, String wsrpProducerURL, RegistrationData regData) throws EboUnrecoverableSystemException;
	
	void modifyRegistration(EbiContext ctx, String registrationHandle, RegistrationData oldRegData) throws EboUnrecoverableSystemException;
	
	void deregister(EbiContext ctx, String registrationHandle) throws EboUnrecoverableSystemException;
	
	/**
	 * Goes from a producer URL, while getRegistrationData and getWSRPProducerURL go from a
	 * registration handle.
	 */
	RegistrationContext getRegistrationContext(String producerURL) throws EboUnrecoverableSystemException;
	
	RegistrationData getDefaultRegistrationData() throws EboUnrecoverableSystemException;
	
	RegistrationData getRegistrationData(String registrationHandle) throws EboUnrecoverableSystemException;
	
	String getWSRPProducerURL(String registrationHandle) throws EboUnrecoverableSystemException;
	
	/**
	 * Returns an array, so callers must handle several handles, or none, for one producer URL.
	 */
	String[] getRegistrationHandles(String producerURL) throws EboUnrecoverableSystemException;
	
	ServiceDescription getServiceDescription(String producerURL) throws EboUnrecoverableSystemException;
	
	Collection getPortletModelList(EbiContext ctx) throws EboUnrecoverableSystemException;
	
	Collection getPortletModelList(EbiContext ctx, String producerURL) throws EboUnrecoverableSystemException;
	
	EbiPortletModel getPortletModel(EbiContext ctx, String portletHandle) throws EboUnrecoverableSystemException;
	
	/**
	 * Overloads of getPortletModel and createPortletEntity differ only in whether a registration
	 * handle is supplied with the portlet handle; createPortletEntity can also start from an
	 * EbiPortletModel.
	 */
	EbiPortletModel getPortletModel(EbiContext ctx, String registrationHandle, String portletHandle) throws EboUnrecoverableSystemException;

	void registerPortlet(EbiContext ctx, EbiPortletModel portletModel) throws EboUnrecoverableSystemException;
	
	EbiPortletEntity createPortletEntity(EbiContext ctx, EbiPortletModel portletModel) throws EboUnrecoverableSystemException;

	EbiPortletEntity createPortletEntity(EbiContext ctx, String portletHandle) throws EboUnrecoverableSystemException;

	EbiPortletEntity createPortletEntity(EbiContext ctx, String registrationHandle, String portletHandle) throws EboUnrecoverableSystemException;
	
	/**
	 * Looks up an entity by a portletDataId string rather than by portlet handle.
	 */
	EbiPortletEntity getPortletEntity(EbiContext ctx, String portletDataId) throws EboUnrecoverableSystemException;
}
