/*
 * Enumerates an object's attributes by pulling NetAttrRecord entries from a
 * NetAttrRecordEnumerator. Consecutive records that match approximately are merged into one
 * NetAttribute. One record is always held ahead in nextAttrRecord: hasMore checks it, and next
 * consumes it and reads further. The environment's attribute level chooses whether only names or
 * fuller information is requested.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAttrRecord;
import com.novell.service.jncpv2r.net.NetAttrRecordEnumerator;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class NetAttributeEnumerator implements NamingEnumeration
{
    private String objectName;
    private NetEnvironment environment;
    private NetService service;
    private int infoType;
    private boolean allAttributes;
    private NetBuffer attributeBuffer;
    private int attributeCount;
    private NetIterationHandle iterationHandle;
    private NetBuffer objectInfo;
    private Enumeration records;
    private NetAttrRecord nextAttrRecord;

	private static NdsNamingExceptionFactory exceptionFactory =
			new NdsNamingExceptionFactory();
	
	NetAttributeEnumerator(String oName, 
						   NetEnvironment env, String[] attrs)
	        throws NamingException
	{
		String parm = env.getObjectAttributeLevel();
	    objectName = oName;
		environment = env;
		service = environment.getService();

		try
		{
			// Only the exact level "OBJECT_ATTR_NAMES" selects info type 0, and every other value
			// selects 1.
			if (parm.equals("OBJECT_ATTR_NAMES"))
			{
				infoType = 0;
			}
			else
				infoType = 1;

			if(attrs != null)
			{
				allAttributes = false;  // given a zero length array, do not interpret as select *
				attributeBuffer = new NetBuffer(service, 3, env.getBatchSize());
					
				for (int i = 0; i < attrs.length; ++i)
				{
					// Null entries inside the array are skipped, so they are never sent as names.
					if (attrs[i] != null)
						attributeBuffer.putAttributeName(attrs[i]);
				}
			}
			else  // interpret null array as select *
			{
				allAttributes = true;
				attributeBuffer = new NetBuffer(); // place holder for select *
			}

			// The first record is fetched right here, so constructing the enumerator already
			// contacts the service and can fail with a NamingException.
			records = new NetAttrRecordEnumerator(service, objectName, infoType, 
						   attributeBuffer, environment.getBatchSize());
			nextAttrRecord = getNextAttrRecord();
		} 
		catch (NSIException e)
		{
			throw exceptionFactory.getNamingException(e);
		}  
    
	}

	public void close() throws NamingException 
	{
		//does nothing
	}

	private NetAttrRecord getNextAttrRecord() throws NamingException, NSIException
	{
		if (records.hasMoreElements())
		{
			return (NetAttrRecord)records.nextElement();
		}
		return null;
	}

	public boolean hasMore() throws NamingException
	{
		return (nextAttrRecord != null);
	}

	public boolean hasMoreElements()
	{
		return (nextAttrRecord != null);
	}

	/**
	 * Records are merged while equalsApproximate holds, and the first record that does not match
	 * stays as the look-ahead. For example, records A, A, B make the first call return A built
	 * from two records, and B remains for the next call.
	 */
	public Object next() throws NamingException
	{
		try
		{
			NetAttribute attribute = new NetAttribute(objectName, environment, nextAttrRecord);
			for(nextAttrRecord = getNextAttrRecord(); 
				attribute.equalsApproximate(nextAttrRecord);
				nextAttrRecord = getNextAttrRecord())
			{
				attribute.add(nextAttrRecord);
			}
			return attribute; 
		}
		catch(NSIException e) 
		{
			throw exceptionFactory.getNamingException(e);
		}
	}
					  
	/**
	 * A NamingException is rethrown as a bare NoSuchElementException, so its cause is not kept.
	 */
	public Object nextElement()
	{
		try
		{
			return next();
		}
		catch(NamingException e)
		{
			throw new NoSuchElementException();
		}
	}
}
