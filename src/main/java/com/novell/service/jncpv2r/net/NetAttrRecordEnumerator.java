/*
 * Wraps an array of attribute records, fetched in full by one readAttributes call in the
 * constructor, as an Enumeration that hands them out in array order.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/** 
* This class uses a NetService to get information about an attribute for some object,
* then returns the attribute information in a NetAttrRecord.
*/
public final class NetAttrRecordEnumerator implements Enumeration {

	private NetAttrRecord[] records;
	private int count;

	/**
	 * A SessionException becomes a plain NSIException without its details, while a RemoteException
	 * is passed to NSIExceptionBuilder.
	 */
	public NetAttrRecordEnumerator(NetService service, String objectName, int infoFlags, NetBuffer buffer, int initIteration) throws NSIException
	{
		try {
			count = 0;
			records = service.readAttributes(objectName, infoFlags, buffer.getHandle(), initIteration);
			
		} catch (SessionException se) {
			throw new NSIException();
		} catch (RemoteException re) {
			throw NSIExceptionBuilder.build(re);
		}
	}
	
	public boolean hasMoreElements() {
		return (count < records.length);
	}
	
	public Object nextElement() {
		try {
			// count advances even when the index is past the end, so after exhaustion every call
			// throws NoSuchElementException and hasMoreElements stays false.
			return records[count++];
		} catch (ArrayIndexOutOfBoundsException oob) {
			throw new NoSuchElementException();
		}
	}
}
