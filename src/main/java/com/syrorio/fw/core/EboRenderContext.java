package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiRenderContext;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.portlet.PortletContext;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Provides convenience methods for accessing portlet objects.
 */

public
class EboRenderContext
extends EboContext 
implements EbiRenderContext
{


    /**
     * Bundle ID in which Core version of Exception resources are stored
     */
    private static final String g_bdlid = EboCoreExceptionRsrc.BUNDLE_ID;


    /**
     * 
     * Context names are used to differentiate framework objects that are bound to specified contexts.
     * This ensures that framework objects don't cross context boundaries.
     *
     *  @param portletContext the portlet context used to extract the context name      
     * 	
     */
    private void setContextName ( final PortletContext portletContext )
    {
		// An explicit "context-name" init parameter takes priority over the portlet application's
		// name.
		String contextName = portletContext.getInitParameter( "context-name" );
		if ( contextName == null ) {
			contextName = portletContext.getPortletContextName();
		}
		// sanity check
		if ( contextName == null ) {
			// Reached only when neither the init parameter nor the portlet context name is set.
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboCoreExceptionRsrc.ERR_ILLEGAL_INPUT_PARAMETER );
		}
		// saved in whiteboard
		getEbiWhiteboard().setValue( "com.novell.afw.ContextName", contextName );
    }


	/**
	 * Get the portlet request object. 
	 * <p>
	 * This method is used to get the original portlet request object.
	 * </p>
	 * @return The portlet request object.
	 */
	public RenderRequest getRenderRequest()
	{
		// The cast holds because the public constructor always installs an EboRenderRequest.
		return ((EbiRenderRequest) getEbiRequest()).getRenderRequest();
	}

	/**
	 * Returns the portlet response object.
	 * <p>
	 * This method is used to get the original portlet response object.
	 * </p>
	 * @return The portlet response object.
	 */
	public RenderResponse getRenderResponse()
	{
		return ((EbiRenderResponse) getEbiResponse()).getRenderResponse();
	}
	
	
	/*
	** Set and get the response content type.
	*/
	public String getContentType()
	{
		return getRenderResponse().getContentType();
	}
	
	
	public void setContentType(String strContentType)
	{
		getRenderResponse().setContentType(strContentType);
	}

	
	/*
	** Gets / sets the specified cookie value and expiry date.
	*/
	public String getCookieValue(String strValName)
	{
		// cant do it
		return null;
	}
	

	public void setCookieValue(String strValName, String strValue, int iDaysToExpire)
	{
		// cant do it
	}


	/* 
	** Get a session attribute in application scope.
	*/
	public Object getValue(String strValName) 
	{
        // only use APPLICATION SCOPE
    	return getRenderRequest().getPortletSession().getAttribute( strValName, PortletSession.APPLICATION_SCOPE );
    }
	
    
    /**
     * A stored null cannot be told apart from a missing attribute; both return valueDefault.
     */
    public Object getValue(String valueName, Object valueDefault) 
    {
        // only use APPLICATION SCOPE
        Object exitingAttribute = getRenderRequest().getPortletSession().getAttribute( valueName, PortletSession.APPLICATION_SCOPE );
        if ( exitingAttribute  == null ) {
        	return valueDefault;
        }
        return exitingAttribute;
    }
	

	/* 
	** Get session attribute names in application scope.
	*/
	public String[] getValueNames() 
	{
		// Attributes are read in APPLICATION_SCOPE, shared by all portlets in the application for
		// this session, unlike the default portlet scope.
		Enumeration attributeNames = getRenderRequest().getPortletSession().getAttributeNames( PortletSession.APPLICATION_SCOPE );
		// copy to array
		ArrayList attributes = new ArrayList(7);
		while( attributeNames.hasMoreElements() ) {
			Object nextElement = attributeNames.nextElement();
			attributes.add( nextElement );
		}
		// toArray into String[] throws ArrayStoreException if any name is not a String.
		return (String[]) attributes.toArray( new String[attributes.size()] );
	}
	

	/*
	** Set a session attribute.
	*/
	public void setValue(String strValName, Object objVal)
	{
        // only use Application scope
		getRenderRequest().getPortletSession().setAttribute( strValName, objVal, PortletSession.APPLICATION_SCOPE );
	}

	
	/*
	** Return true if there is a session attribute with given name
	*/
	public boolean hasValue(String strValName)
	{
        // only use Application scope
		return ( getRenderRequest().getPortletSession().getAttribute( strValName, PortletSession.APPLICATION_SCOPE ) != null );
	}

	
    /*
    ** Removes the session attribute with the specified name.
    */
    public void removeValue(String strValName)
    {
        // only use Application scope
    	getRenderRequest().getPortletSession().removeAttribute( strValName, PortletSession.APPLICATION_SCOPE );
    }
	
	
	/*
	** Get the portlet context object.
	** This method is used to get the original portlet context object.
	*/
	public PortletContext getPortletContext()
	{
		// Stored as a request attribute, so it is available only for the lifetime of this
		// context's request.
		return (PortletContext) this.getEbiRequest().getAttribute( "com.novell.afw.portlet.PortletContext" );
	}

	
	/*
	** Sets the specified portlet context into the framework.
	** The framework can then refer to it via getEbiRequest.
	*/
	private void setPortletContext(PortletContext portletContext)
	{
		this.getEbiRequest().setAttribute( "com.novell.afw.portlet.PortletContext", portletContext );
	}

	
	/*
	** Get the resource bundle manager.
	*/
	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	/** 
	 * Constructor 
	 */
	private EboRenderContext()
	{
		// nothing to do
	}
	
	/**
	 * Constructor for render requests
	 * @param renderRequest request for a render event
	 * @param renderResponse response data for a render operation
	 * @param portletContext context for a portlet application
	 */
	public EboRenderContext( final RenderRequest renderRequest, final RenderResponse renderResponse, final PortletContext portletContext )
	{
		// Order matters: the request must be set before setPortletContext and the final
		// setAttribute write request attributes.
		setEbiRequest( new EboRenderRequest( renderRequest ) );
		setEbiResponse( new EboRenderResponse( renderResponse ) );
		setPortletContext( portletContext );
		// Throws EboApplicationException if no context name can be found, so construction fails
		// for such a context.
		setContextName( portletContext );
		// The context is stored under a second key as well, so code reading either name finds it.
		getEbiRequest().setAttribute( "com.novell.afw.portlet.portlet-context", portletContext );		
	}

}
