/*
 * Lazily reads the values of one attribute of one object, a batch at a time. When no values are
 * left, getRawValues reads just this attribute into rawValues and takes the value count and syntax
 * id from the buffer. nextElement decodes one value by syntax id and lowers the count, and
 * hasMoreElements triggers the same refill. moreValues stops further reads once the iteration
 * handle reports none remain.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

public class NetAttributeValueEnumerator implements Enumeration
{
    private String objectName;
    private String attrName;
    private NetService service;
    private NetIterationHandle iterationHandle;
    private NetBuffer rawValues;
    private NWInteger valueCount;
    private NWInteger syntaxId;
    private boolean moreValues;

	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	public NetAttributeValueEnumerator(NetService svc, 
								 String oName, String attr)
		throws NSIException
	{
		service = svc;
		objectName = oName;
		attrName = attr;
		iterationHandle = new NetIterationHandle(service, NetService.DSV_READ);
		rawValues = new NetBuffer(service);
		// The count starts at 0 so that the first hasMoreElements or nextElement triggers a read,
		// and moreValues starts true to allow it.
		valueCount = new NWInteger(0);
		syntaxId = new NWInteger(0);
		moreValues = true;
	}

	public void closeIteration() throws NamingException
	{
		try
		{
			iterationHandle.closeIteration();
		}
		catch(NSIException e)
		{
			throw exceptionFactory.getNamingException(e);
		}
	}

    private void getRawValues() throws NSIException
	{
		if (!moreValues) 
		{
			return;
		}

		// A fresh name buffer with a fixed 4096 capacity is built for each read, independent of
		// any batch size.
		NetBuffer attributeName = new NetBuffer(service,
												3, 
												4096);
		attributeName.putAttributeName(attrName);

		try
		{
			service.read(objectName, 
						 1,
						 false,
						 attributeName.getHandle(),
						 iterationHandle, 
						 rawValues.getHandle());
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

		// The attribute count is read and discarded. getAttrName then fills valueCount and
		// syntaxId through their NWInteger out parameters, and the name itself is not kept.
		rawValues.getAttrCount();
		StringBuffer name = new StringBuffer();
		rawValues.getAttrName(name, valueCount, syntaxId);
		moreValues = iterationHandle.moreIterations(); 
	}

	public boolean hasMoreElements()
	{
		try
		{
			if (valueCount.getValue() == 0)
			{
				getRawValues();
			}
		}
		catch (NSIException nse)
		{
			// A failed refill is swallowed here and the count forced to 0, so callers see the end
			// of the enumeration rather than an error.
			valueCount.setValue(0);
		}
		return valueCount.getValue() != 0;
	}

	public Object nextElement() throws NoSuchElementException
	{
		Object retval = null;

		try
		{
			if (valueCount.getValue() == 0)
			{
				getRawValues();
			}
		}
		catch (NSIException nse)
		{
			// Unlike hasMoreElements, a failed refill here surfaces as NoSuchElementException,
			// carrying the service message.
			throw new NoSuchElementException(nse.getMessage());
		}

		if (valueCount.getValue() == 0)
		{
			throw new NoSuchElementException();
		}
			
		// Get the appropriate value based on the syntax ID.

		try
		{
			retval = rawValues.getAttributeValue(syntaxId.getValue());
		}
		catch (NSIException nse)
		{
			throw new NoSuchElementException(nse.getMessage());
		}

		// For example, a batch holding 3 values serves three calls as the count falls from 3 to 0.
		// The next call then reads again, but only if moreValues is still true.
		valueCount.setValue(valueCount.getValue() - 1);
		return retval;
	}
}
