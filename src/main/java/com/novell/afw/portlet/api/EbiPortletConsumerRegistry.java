/*
 * Declares the consumer-side registry for portlet producers, the portlet registrations made from
 * their models, the categories registrations belong to, and the entities created from
 * registrations with their settings. The signatures chain producer to model to entity:
 * getPortletModel yields an EbiPortletModel, registerPortlet turns it into an
 * EbiPortletRegistration, and createPortletEntity builds an EbiPortletEntity from a registration
 * or its ID. Every method except flushPortletRegistrationSessionCache, getPortletInfoManager and
 * init takes an EbiContext first, and every method except getPortletInfoManager and init declares
 * EboUnrecoverableSystemException.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletEntityException;
import com.novell.afw.portlet.exception.EboPortletRegistrationDuplicateException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

import javax.servlet.ServletContext;

public interface EbiPortletConsumerRegistry {
	/**
	 * Spells this interface's fully qualified name, so it equals
	 * EbiPortletConsumerRegistry.class.getName().
	 */
	public static final String PORTLET_CONSUMER_REGISTRY
		= "com.novell.afw.portlet.api.EbiPortletConsumerRegistry";

	/**
	 * Only this method and getPortletProducerInfo take a boolean refresh flag; no other method has
	 * such a parameter.
	 */
	public Collection getPortletProducerList( EbiContext a_context, boolean a_refresh ) throws EboUnrecoverableSystemException, EboSecurityException;

	public EbiPortletProducerInfo getPortletProducerInfo( EbiContext a_context, String a_producerID, boolean a_refresh ) throws EboUnrecoverableSystemException, EboSecurityException;

	public void registerPortletProducer( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public void deregisterPortletProducer( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * One method both enables and disables a producer, chosen by a_enabled.
	 */
	public void enablePortletProducer( EbiContext a_context, String a_producerID, boolean a_enabled ) throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection getOrphanPortletProducerList( EbiContext a_context ) throws EboUnrecoverableSystemException, EboSecurityException;

	public void cleanOrphanPortletProducer( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public boolean isPortletProducerAccessible( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public boolean isPortletProducerEnabled( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Two overloads: one narrowed by a producer ID, one with only the context.
	 */
	public Collection getPortletModelList( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection getPortletModelList( EbiContext a_context ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Declares EboPortletDefinitionException besides the common two, so callers fetching one model
	 * by producer ID and portlet name must handle it as well.
	 */
	public EbiPortletModel getPortletModel( EbiContext a_context, String a_producerID, String a_portletName ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	/**
	 * The three-argument form adds an icon resources ID; both forms list
	 * EboPortletRegistrationDuplicateException and EboPortletDefinitionException as checked
	 * exceptions callers must handle.
	 */
	public EbiPortletRegistration registerPortlet( EbiContext a_context, EbiPortletModel a_portletModel ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationDuplicateException, EboPortletDefinitionException;

	public EbiPortletRegistration registerPortlet( EbiContext a_context, EbiPortletModel a_portletModel, String a_iconResourcesID ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationDuplicateException, EboPortletDefinitionException;

	/**
	 * Settings come as a read form, an updateable form, and a store call that takes the
	 * registration and the settings together; the entity settings methods below follow the same
	 * pattern.
	 */
	public EbiPortletSettings getPortletRegistrationSettings( EbiContext a_context, EbiPortletRegistration a_portletRegistration ) throws EboUnrecoverableSystemException, EboSecurityException;

	public EbiPortletSettings getUpdateablePortletRegistrationSettings( EbiContext a_context, EbiPortletRegistration a_portletRegistration ) throws EboUnrecoverableSystemException, EboSecurityException;

	public void storePortletRegistrationSettings( EbiContext a_context, EbiPortletRegistration a_portletRegistration, EbiPortletSettings a_portletSettings ) throws EboUnrecoverableSystemException, EboSecurityException;

	public void deregisterPortlet( EbiContext a_context, String a_registrationID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Unlike deregisterPortlet, which takes the same ID and declares only the common two
	 * exceptions, this also declares registration and definition exceptions.
	 */
	public EbiPortletRegistration getPortletRegistration( EbiContext a_context, String a_registrationID ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	public Collection getPortletRegistrationList( EbiContext a_context ) throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection getPortletRegistrationList( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Category ID comes before producer ID; both are Strings, so swapped arguments still compile.
	 * getRestrictedPortletRegistrationListByCategory keeps the same order.
	 */
	public Collection getPortletRegistrationList( EbiContext a_context, String a_categoryID, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection getRestrictedPortletRegistrationList( EbiContext a_context ) throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection getRestrictedPortletRegistrationList( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Needs its own name because the signature (EbiContext, String) is already taken by the
	 * producer-ID form of getRestrictedPortletRegistrationList, and Java cannot overload on
	 * parameter names.
	 */
	public Collection getRestrictedPortletRegistrationListByCategory( EbiContext a_context, String a_categoryID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection getRestrictedPortletRegistrationListByCategory( EbiContext a_context, String a_categoryID, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Takes no EbiContext and declares only EboUnrecoverableSystemException.
	 */
	public void flushPortletRegistrationSessionCache() throws EboUnrecoverableSystemException;

	/**
	 * Adding declares EboItemExistenceException plus registration and definition exceptions;
	 * removing one category declares only EboItemExistenceException beyond the common two, and
	 * removing from all categories declares neither.
	 */
	public void addPortletRegistrationToCategory( EbiContext a_context, String a_registrationID, String a_categoryID ) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException, EboPortletRegistrationException, EboPortletDefinitionException;

	public void removePortletRegistrationFromCategory( EbiContext a_context, String a_registrationID, String a_categoryID ) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;

	public void removePortletRegistrationFromCategories( EbiContext a_context, String a_registrationID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public String[] getCategoriesByPortletRegistration( EbiContext a_context, String a_registrationID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Orphan lookup and cleanup exist for both producers and registrations; only the registration
	 * lookup takes a producer ID.
	 */
	public Collection getOrphanPortletRegistrationList( EbiContext a_context, String a_producerID ) throws EboUnrecoverableSystemException, EboSecurityException;

	public void cleanOrphanPortletRegistration( EbiContext a_context, String a_registrationID ) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Six overloads start from a registration object or a registration ID, each optionally with an
	 * immutability flag or a window ID. A null third argument picks a String window-ID form, but
	 * createPortletEntity(ctx, null) is ambiguous between the two two-argument forms and does not
	 * compile; cast the null to choose one.
	 */
	public EbiPortletEntity createPortletEntity( EbiContext a_context, EbiPortletRegistration a_portletRegistration, boolean a_immutableSettings ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	public EbiPortletEntity createPortletEntity( EbiContext a_context, EbiPortletRegistration a_portletRegistration ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	public EbiPortletEntity createPortletEntity( EbiContext a_context, EbiPortletRegistration a_portletRegistration, String a_windowID ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	public EbiPortletEntity createPortletEntity( EbiContext a_context, String a_registrationID ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	public EbiPortletEntity createPortletEntity( EbiContext a_context, String a_registrationID, boolean a_immutableSettings ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	public EbiPortletEntity createPortletEntity( EbiContext a_context, String a_registrationID, String a_windowID ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	/**
	 * Takes an existing entity as the source and returns a new EbiPortletEntity; declares the same
	 * exceptions as the createPortletEntity forms.
	 */
	public EbiPortletEntity clonePortletEntity( EbiContext a_context, EbiPortletEntity a_sourceContainer ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException;

	public EbiPortletSettings getPortletEntitySettings( EbiContext a_context, EbiPortletEntity a_portletEntity ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	public EbiPortletSettings getUpdateablePortletEntitySettings( EbiContext a_context, EbiPortletEntity a_portletEntity ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	public void storePortletEntitySettings( EbiContext a_context, EbiPortletEntity a_portletEntity, EbiPortletSettings a_portletSettings ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	/**
	 * The only method here declaring EboPortletEntityException, alongside the registration and
	 * definition exceptions.
	 */
	public EbiPortletEntity getPortletEntity( EbiContext a_context, String a_entityID ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletEntityException, EboPortletRegistrationException, EboPortletDefinitionException;

	/**
	 * Takes a preferred language as a String rather than a Locale, and declares no checked
	 * exceptions.
	 */
	public EbiPortletInfoManager getPortletInfoManager( String a_preferedLanguage );

	/**
	 * The only method here that receives a ServletContext; like getPortletInfoManager it declares
	 * no checked exceptions.
	 */
	public void init( ServletContext a_wsrpConsumerServlet );
}
