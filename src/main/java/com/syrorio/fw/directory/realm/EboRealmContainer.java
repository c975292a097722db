package com.syrorio.fw.directory.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboExceptionHelper;

import java.security.Principal;
import java.util.Collection;

/**
 * Represents a container in a realm in a container based directory.
 */

public class EboRealmContainer extends EboRealmPrincipal
	implements EbiRealmContainer
{
	/** Whether this container is the root container. */

	protected boolean m_isRoot;
	

	/**
	 * Returns the type of this principal.
	 *
	 * @return Returns "C".
	 */

	public String getPrincipalType()
	{
		// Single-letter type code; the base equals() compares it, so a container never equals a
		// user or group with the same unique ID.
		return "C";
	}
	
	/**
	 * Returns the java.security.Principal object which defined this
	 * principal in its original form.  Containers do not have an original form.
	 *
	 * @return Returns null since container objects do not have an
	 * original form.
	 */

	@Override
	public Principal getPrincipal()
	{
		// Always null, so the base equals() cannot fall back to an original principal for
		// containers.
		return null;
	}
	
	/**
	 * Returns whether or not this container is the root container for the
	 * specific container based directory implementation.
	 *
	 * @return Returns True if the container is the root, False otherwise.
	 */

	public boolean isRoot()
	{
		// False until markAsRoot() is called; nothing here resets it.
		return m_isRoot;
	}

	/**
	 * Sets this container to be the root container in the container based
	 * directory implementation.
	 */

	public void markAsRoot()
	{
		// One-way: there is no way to clear the flag once set.
		m_isRoot = true;
	}

	/**
	 * Returns the child containers and objects of this container that this
	 * user has directory read permissions to, with the specified recursive
	 * flag.
	 *
	 * @param c The application specific context object associated with
	 * this request.
	 * @param isRecurs Setting this to True enables recursive searching.
	 * @param isRealmOnly Setting this to true signals that only the
	 * realm-specific containers or objects beneath this container
	 * should be returned. If this value is set to True and the result of the
	 * call was a set of containers, the EbiRealmObject object's
	 * getRealm() method should return a non-null value that matches
	 * this container's realm.
	 *
	 * @return May return containers and/or objects, as
	 * specified by the given parameters.  The return value may be null
	 * if there are no directory items which meet the criteria.
	 */

	public Collection getChildren(
			EbiContext c, boolean isRecurs, boolean isRealmOnly)
		throws EboUnrecoverableSystemException
	{
		// Stays null if the delegate fails and the handler returns without throwing, so callers
		// must also handle null on error, not only on an empty result.
		Collection items = null;

		try
		{
			// The work is done by the shared container delegate; this object is passed as the
			// container to search under.
			items = EboFactory.getRealmContainerDelegate().getChildren(
					c, this, isRecurs, isRealmOnly);
		}
		catch(Exception e)
		{
			// Every exception, checked or not, goes to the handler; nothing is rethrown here
			// directly.
			EboExceptionHelper.handleException2(e, null, false, true);
		}

		return items;
	}

    /**
     * Returns the child descendant containers and objects of this container that this
     * user has directory read permissions to, with the specified recursive
     * flag.
     *
     * @param c The application specific context object associated with
     * this request.
     * @param isRecurs Setting this to True enables recursive searching.
     * @param isRealmOnly Setting this to true signals that only the
     * realm-specific containers or objects beneath this container
     * should be returned. If this value is set to True and the result of the
     * call was a set of containers, the EbiRealmObject object's
     * getRealm() method should return a non-null value that matches
     * this container's realm.
     *
     * @return May return containers and/or objects, as
     * specified by the given parameters.  The return value may be null
     * if there are no directory items which meet the criteria.
     */

    public Collection getDescendants(
            EbiContext c, boolean isRecurs, boolean isRealmOnly)
        throws EboUnrecoverableSystemException
    {
        // Stays null if the delegate fails and the handler returns, as in getChildren().
        Collection items = null;

        try
        {
            // Same arguments as getChildren(), but a different delegate method.
            items = EboFactory.getRealmContainerDelegate().getDescendants(
                    c, this, isRecurs, isRealmOnly);
        }
        catch(Exception e)
        {
            EboExceptionHelper.handleException2(e, null, false, true);
        }

        return items;
    }
	
	/**
	 * Returns the parent container of this container, or null if the parent
	 * container is not supported or this object is a root container.
	 * 
	 * @param c The application specific context object associated with
	 * this request.
	 * 
	 * @exception EboUnrecoverableSystemException Thrown if a problem occurs
	 * during this operation.
	 * 
	 * @return Returns the parent container of this container, or null if the parent
	 * container is not supported.
	 */
	
	public EbiRealmContainer getParentContainer(EbiContext c)
		throws EboUnrecoverableSystemException
	{
		// Null covers a root container, an unsupported parent lookup and a handled failure alike.
		EbiRealmContainer ec = null;
		
		try
		{
			ec = EboFactory.getRealmContainerDelegate().getParentContainer(c, this);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException2(e, null, false, true);
		}
		
		return ec;
	}

	/**
	 * Returns whether or not the specified principal is a
	 * descendant of this container in the directory.
	 *
	 * @param c The application specific context object associated with
	 * this request.
	 * @param pal The principal to check.
	 *
	 * @return Returns true if the specified principal is
	 * a descendant of this container in the directory.
	 */

	public boolean isAncestorOf(EbiContext c, Principal pal)
		throws EboUnrecoverableSystemException
	{
		// False is returned both for "not a descendant" and for a handled failure.
		boolean b = false;

		try
		{
			// The delegate is asked whether pal descends from this container, which is the same as
			// this container being its ancestor.
			b = EboFactory.getRealmContainerDelegate().isDescendant(c, this, pal);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException2(e, null, false, true);
		}

		return b;
	}

	/**
	 * Returns a list of all of the ancestors of this container.
	 *
	 * @param c The application specific context object associated with
	 * this request.
	 *
	 * @return Returns a list of all of the ancestors of this container.
	 */
	
	public Collection getAncestorContainers(EbiContext c)
		throws EboUnrecoverableSystemException
	{
		// Null if the delegate fails and the handler returns.
		Collection list = null;
		
		try
		{
			list = EboFactory.getRealmContainerDelegate().getAncestorContainers(c, this);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException2(e, null, false, true);
		}
		
		return list;
	}

	/**
	 * Returns a printable string that identifies this object.
	 *
	 * @return Returns a printable string that identifies this object.
	 */

	@Override
	public String toString()
	{
		// Base text lists class, names and unique ID; the root marker is appended only for the
		// root.
		String s = super.toString();

		if(isRoot())
			s += "; is the root container.";

		return s;
	}
}
