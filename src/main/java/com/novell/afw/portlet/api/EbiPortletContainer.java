/*
 * Declares what a portlet container offers the portal. It reports its container type and portlet
 * application ID, is given a ServletContext through init, and takes the interaction and markup
 * calls for one EbiPortletEntity. Both request methods declare the same three checked exceptions.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiPortalContext;

import javax.servlet.ServletContext;

public interface EbiPortletContainer
{
   public String getContainerType();

   public String getPortletApplicationID();

   public void init( ServletContext ctx );

   /**
    * Takes both markup parameters and interaction parameters and returns an
    * EbiBlockingInteractionResponse; getMarkup below takes an EbiRuntimeContext in place of the
    * interaction parameters.
    */
   public EbiBlockingInteractionResponse performBlockingInteraction(
         EbiPortalContext portalContext, EbiPortletEntity entity,
         EbiMarkupParams params, EbiInteractionParams interactionParams )
         throws EboUnrecoverableSystemException,EboSecurityException, EboPortletOperationException;

   public EbiMarkupResponse getMarkup( EbiPortalContext portalContext,
         EbiPortletEntity entity, EbiMarkupParams params,
         EbiRuntimeContext runtimeContext )
         throws EboUnrecoverableSystemException,EboSecurityException, EboPortletOperationException;

   public void destroy();

}
