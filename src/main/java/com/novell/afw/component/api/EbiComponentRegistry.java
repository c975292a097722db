/*
 * Declares the registry contract for portlet models, registrations, entities and their stored
 * settings, every lookup taking a caller context. A registry receives its servlet context through
 * init, then answers list queries (full, restricted, or restricted by category) and single-item
 * lookups by id. Entities are created from a model or from an id with an optional instance, and
 * their settings are read back and stored. Every method except init may throw unrecoverable-system
 * and security exceptions, and the id- and entity-based calls may also throw a definition
 * exception.
 */
package com.novell.afw.component.api;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

import javax.servlet.ServletContext;

public interface EbiComponentRegistry {
	/**
	 * Key naming this registry type; it equals the interface's fully qualified name.
	 */
	public static final String COMPONENT_REGISTRY = "com.novell.afw.component.api.EbiComponentRegistry";

	/**
	 * Receives the servlet context the registry works within.
	 */
	public void init(ServletContext m_servletContext);

	public Collection getPortletModelList(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Restricted form of the model list; the filtering it applies belongs to the implementation.
	 */
	public Collection getRestrictedPortletModelList(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

	public EbiPortletModel getPortletModel(EbiContext ctx, String id)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	public Collection getPortletRegistrationList(EbiContext ctx)
			throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection getRestrictedPortletRegistrationList(EbiContext ctx)
			throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Narrows the restricted registration list to one category name, such as one returned by
	 * getComponentCategories.
	 */
	public Collection getRestrictedPortletRegistrationListByCategory(EbiContext ctx, String category)
			throws EboUnrecoverableSystemException, EboSecurityException;

	public EbiPortletRegistration getPortletRegistration(EbiContext ctx, String id)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	/**
	 * Three overloads create an entity: from a model already fetched, from an id, or from an id
	 * plus an instance name.
	 */
	public EbiPortletEntity createPortletEntity(EbiContext ctx, EbiPortletModel model)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	public EbiPortletEntity createPortletEntity(EbiContext ctx, String id)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	public EbiPortletEntity createPortletEntity(EbiContext ctx, String id, String instance)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	/**
	 * Looks up an existing entity by id and instance, where createPortletEntity makes a new one.
	 */
	public EbiPortletEntity getPortletEntity(EbiContext ctx, String id, String instance)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	/**
	 * Settings can be read per entity or per registration; only the entity form declares the
	 * definition exception.
	 */
	public EbiPortletSettings getComponentSettings(EbiContext ctx, EbiPortletEntity entity)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	public EbiPortletSettings getComponentSettings(EbiContext ctx, EbiPortletRegistration registration)
			throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Persists settings for an entity, the write counterpart of getComponentSettings(ctx, entity).
	 */
	public void storeComponentSettings(EbiContext ctx, EbiPortletEntity entity, EbiPortletSettings settings)
			throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException;

	public Collection getComponentCategories(EbiContext ctx)
			throws EboUnrecoverableSystemException, EboSecurityException;
}
