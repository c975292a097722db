/*
 * Enumerates a trustee's effective rights on an object's attributes and wraps each result as
 * NdsAttributeRights. A null attribute list asks getEffectiveRights for the single "[All
 * Attributes Rights]" mask. Otherwise listAttrsEffectiveRights fills privilegeInfo in batches
 * driven by iterationHandle. attributeCount holds the entries of the current batch not yet turned
 * into attributes, and nextAttribute holds one entry read ahead. Session, remote and naming
 * failures are rewrapped as NSIException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeRights;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class NetAttributeRightsEnumerator implements NamingEnumeration
{
    private String trusteeName;
    private String objectName;
    private NetEnvironment netEnvironment;
    private NetService service;
    private boolean allAttributes;
    private NetBuffer attributeBuffer;
    private int attributeCount;
    private NetIterationHandle iterationHandle;
    private NetBuffer privilegeInfo;
    private NetAttribute nextAttribute;

	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	NetAttributeRightsEnumerator(String tName, String oName,
								 NetEnvironment env, String[] attrs)
            throws NSIException
	{
		try
		{
			trusteeName = tName;
			objectName = oName;
			netEnvironment = env;
			service = netEnvironment.getService();
			// The handle is created in both modes, so close always has a handle to close.
			iterationHandle = new NetIterationHandle(service, 3);

			// a null attribute list fetches only the "[All Attributes Rights]" entry
			if (attrs == null) 
			{
				// The NWInteger serves as an out parameter that receives the rights mask.
				NWInteger dwObjectPrivilegeMask = new NWInteger(0);
	
				try
				{
					service.getEffectiveRights(trusteeName, objectName,
												"[All Attributes Rights]",
												dwObjectPrivilegeMask);
				}
				catch(SessionException s)
				{
					NSIException e = new NSIException();
					e.setRootCause(s);
					throw e;
				}
				catch(RemoteException r)
				{
					NSIException e = new NSIException();
					e.setRootCause(r);
					throw e;
				}
	
				nextAttribute = new NetAttribute("[All Attributes Rights]",
							 new NdsInteger(dwObjectPrivilegeMask.getValue()) );
	
				// single attribute to return, nothing left buffered
				attributeCount = 0;
			}
			else 
			{
				// Here an empty array, not null, means every attribute. Unlike
				// NetAttributeEnumerator, null names in the array are passed on without filtering.
				if (attrs.length != 0) 
				{
					allAttributes = false;
					attributeBuffer = new NetBuffer(service,
										3,
										netEnvironment.getBatchSize());
	
					for (int i = 0; i < attrs.length; ++i)
						attributeBuffer.putAttributeName(attrs[i]);
				}
				else 
				{
					allAttributes = true;
					attributeBuffer = new NetBuffer(); // place holder for select *
				}
				// privilegeInfo must exist before getFirstAttribute, because updatePrivilegeInfo
				// hands its handle to the service to be filled.
				privilegeInfo = new NetBuffer(service, netEnvironment.getBatchSize());
				nextAttribute = getFirstAttribute();
			}
		}
		catch (NamingException e)
		{
			NSIException ne = new NSIException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	public void close() throws NamingException 
	{
		try
		{
			iterationHandle.closeIteration();
		}
		catch(NSIException nsie)
		{
			throw exceptionFactory.getNamingException(nsie);
		}
	}

	/**
	 * The first fill's count decides whether there is anything at all. Each NetAttribute built
	 * from privilegeInfo is paired with one decrement, so attributeCount tracks the entries still
	 * unread.
	 */
	private NetAttribute getFirstAttribute() throws NSIException 
	{
		attributeCount = updatePrivilegeInfo();
		if (attributeCount == 0) 
		{
			return null;
		}
		else 
		{
            attributeCount--;
			try
			{
				return new NetAttribute(objectName,
										netEnvironment,
										privilegeInfo);
			}
			catch(NamingException e)
			{
				throw new NSIException();
			}
		}
	}

	private NetAttribute getNextAttribute() throws NSIException 
	{
		// A new batch is requested only when the current one is used up and the iteration handle
		// reports more. Otherwise null ends the enumeration.
		if (attributeCount == 0) 
		{
            // buffer exhausted: fetch the next batch if the iteration continues
            if (iterationHandle.moreIterations() == false) 
				return null;
			else 
			{
				attributeCount = updatePrivilegeInfo();
			}
		}
		attributeCount--;
		try 
		{
			return new NetAttribute(objectName, netEnvironment, privilegeInfo);
		}
		catch(NamingException e) 
		{
			throw new NSIException();
		}
	}

	public boolean hasMore() 
	{
		return (nextAttribute == null) ? false : true;
	}

	public boolean hasMoreElements() 
	{
		return hasMore();
	}

	/**
	 * The look-ahead is replaced before merging, and the values of every matching entry are copied
	 * into the first one. For example, entries X, X, Y make one call return X with both sets of
	 * values, leaving Y in nextAttribute.
	 */
	public Object next() throws NSIException 
	{
		if (!hasMoreElements()) 
		{
			throw new NoSuchElementException();
		}
		NetAttribute attribute = nextAttribute;
		nextAttribute = getNextAttribute();
		try 
		{
			while (attribute.equalsApproximate(nextAttribute)) 
			{
				for (Enumeration values = nextAttribute.getAll();
					 values.hasMoreElements();) 
				{
					attribute.add(values.nextElement());
				}
				nextAttribute = getNextAttribute();
			}
		}
		catch(NamingException ne)
		{
			throw new NSIException();
		}

		return new NdsAttributeRights(attribute);
	}

	public Object nextElement() throws NSIException 
	{
		return next();
	}


    /**
     * Returns the number of entries the service placed in privilegeInfo for this batch. The same
     * buffer and iteration handle are reused on every call, so each call continues the listing.
     */
    private int updatePrivilegeInfo() throws NSIException 
	{
		try 
		{
			service.listAttrsEffectiveRights(objectName,
											 trusteeName,
											 allAttributes,
											 attributeBuffer.getHandle(),
											 iterationHandle,
											 privilegeInfo.getHandle());

            return privilegeInfo.getAttrCount();
        }
		catch (NSIException e) 
		{
			// completion code -603 yields no attributes
			if (e.getCCode() == -603) 
			{
				return 0;
			} 
			else 
			{
				throw e;
			}
		}
		catch(SessionException s) 
		{
			NSIException e = new NSIException();
			e.setRootCause(s);
			throw e;
		}
		catch(RemoteException r)
		{
			NSIException e = new NSIException();
			e.setRootCause(r);
			throw e;
		}
	}
}
