package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;
import java.util.Map;

/**
 * Component manager interface retrieves information about components.  Components are the fundamental units of content delivery in AFW.
 */
public interface EbiComponentManager
extends EbiManager
{

    /**
     * Method returns a specific component info for the configured component instance.
     * @param aContext is a EbiPortalContext object.
     * @param compId is a String.
     * @param requireAuthenticatedUser is a boolean.
     * @return is a EbiPortalComponentInfo object.
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortalComponentInfo getComponentInfo(EbiPortalContext aContext, String compId, boolean requireAuthenticatedUser)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a specific component for the configured component instance.
     * @param aContext is a EbiPortalContext object.
     * @param id is a String.
     * @param parms is a Map.
     * @return is a EbiPortalComponent object.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiPortalComponent getComponent(EbiPortalContext aContext, String id, Map parms)
    throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Method returns a list of components for a given category that the user has access to.  If null is passed in
     * as the categoryId then this method will return the entire list of components that the user has access to.
     * @param aContext is a EbiPortalContext object.
     * @param categoryId is a String.  This parameter can be null.
     * @return is a EbiPortalComponentInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortalComponentInfo[] getComponentInfoList(EbiPortalContext aContext, String categoryId)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a list of components that the user has access to.
     * @param aContext is a EbiPortalContext object.
     * @return is a EbiPortalComponentInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortalComponentInfo[] getComponentInfoList(EbiPortalContext aContext)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a list of components for a given category that the user has access to.
     * @param aContext is a EbiPortalContext object.
     * @param categoryId is a String.
     * @return is a EbiPortalComponentInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortalComponentInfo[] getComponentInfoListByCategory(EbiPortalContext aContext, String categoryId)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a list of components based on the mediaType passed in.  The mediaType String is used to lookup
     * all the data definitions and then collects all the components for the user that go with all of the data
     * definitions. 
     * @param aContext is a EbiPortalContext object.
     * @param mediaType is a String.
     * @return is a EbiPortalComponentInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortalComponentInfo[] getComponentListByMediaType(EbiPortalContext aContext, String mediaType)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a list of components for a given category that the user does not have access to.  If null is passed in
     * as the categoryId then this method will return the entire list of components that the user does not have access to.
     * @param aContext is a EbiPortalContext object.
     * @param categoryId is a String.  This parameter can be null.
     * @return is a EbiPortalComponentInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortalComponentInfo[] getRestrictedComponentInfoList(EbiPortalContext aContext, String categoryId)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a list of components that the user does not have access to.
     * @param aContext is a EbiPortalContext object.
     * @return is a EbiPortalComponentInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortalComponentInfo[] getRestrictedComponentInfoList(EbiPortalContext aContext)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns the value of the parameter specified for the component specified by the id.  If comp id passed in is set
     * to Global.COMPID_ANY_COMPONENT then it will check to see if the component being executed is the same as the configured
     * component instance for the parameter requested.
     * @param aContext is a EbiPortalContext object.  Overrides may apply when using this object.
     * @param compId is a String.
     * @param name is a String.
     * @param parms is a Map.
     * @return is a String.
     * @throws EboUnrecoverableSystemException
     */
    public String getComponentParameter(EbiPortalContext aContext, String compId, String name, Map parms)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns the default stylesheet id for the component specified by the id.
     * @param aContext is a EbiPortalContext object. 
     * @param compId is a String.
     * @return is a String.
     * @throws EboUnrecoverableSystemException
     */
    public String getComponentDefaultStyleID(EbiPortalContext aContext, String compId)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns the data definition id for a component.  Each component is associated to a data definition.
     * @param aContext is a EbiPortalContext object.
     * @param compId is a String.
     * @return is a String.
     * @throws EboUnrecoverableSystemException
     */
    public String getComponentDataDefinitionID(EbiPortalContext aContext, String compId)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns an EbiCategoryInfo object that the user has access to for the component specified by the
     * component id passed in.  For some components like utilities it maybe required to authenticate the user.  This
     * service will allow the function to ensure the the user is able to see this category.
     * @param aContext is a EbiPortalContext object. 
     * @param compId is a String. 
     * @param requireAuthenticatedUser is a boolean
     * @return is a EbiCategoryInfo object.
     * @throws EboUnrecoverableSystemException
     */
    public EbiCategoryInfo getComponentCategoryInfo(EbiPortalContext aContext, String compId, boolean requireAuthenticatedUser)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns an EbiCategoryInfo object that the user has access to for the component specified by the
     * component id passed in.
     * @param aContext is a EbiPortalContext object. 
     * @param compId is a String. 
     * @return is a EbiCategoryInfo object.
     * @throws EboUnrecoverableSystemException
     */
    public EbiCategoryInfo getComponentCategoryInfo(EbiPortalContext aContext, String compId)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a list of categoryInfo objects available to the user based on access rights.
     * @param aContext is a EbiPortalContext object. 
     * @return is a EbiCategoryInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiCategoryInfo[] getComponentCategoryInfoList(EbiPortalContext aContext)
    throws EboUnrecoverableSystemException;

    /**
     * Method returns a list of categoryInfo objects for the component specified.  If the user has access to the 
     * component through more than one category.  All categories returned will be available to the user based on
     * access rights.
     * @param aContext is a EbiPortalContext object. 
     * @param compId is a String. 
     * @return is a Collection.
     * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
     */
    public Collection getCategoryInfoListByComponentID(EbiPortalContext aContext, String compId)
    throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Method returns an array of component options for the component based on category
     * @param aContext is a EbiPortalContext object. 
     * @param compId is a String. 
     * @return is a EbiComponentOptionInfo[].
     * @throws EboUnrecoverableSystemException
     */
    public EbiComponentOptionInfo[] getRestrictedOptionInfoList (EbiPortalContext aContext, String compId)
    throws EboUnrecoverableSystemException;
}
