/*
 * Wraps an integer handle to a message buffer held by a NetService, so that callers can fill and
 * read that buffer without touching the service directly. Every method forwards to a service call
 * with the stored handle as the buffer argument. Each method converts a SessionException into an
 * NSIException whose root cause is the original, and builds one from a RemoteException with
 * NSIExceptionBuilder. A buffer must be allocated through a service-taking constructor before any
 * other method is useful, and the three-argument constructor also prepares it for an operation
 * through initBuf. The buffer is released through the same service when the object is finalized.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.Serializable;
import java.rmi.RemoteException;

public class NetBuffer implements Serializable
{
    /**
     * Upper size limit for a message. NetClassInfo also uses it as the bound for lengths and
     * counts it reads from a stream, so changing it changes what that parser accepts.
     */
    public static final int MAX_MESSAGE_LEN = 64512;
    /**
     * Size that the two-argument constructor requests from the service.
     */
    public static final int DEFAULT_MESSAGE_LEN = 16384;
    /**
     * Lower size limit for a message. The constructors here do not check a requested size against
     * this or MAX_MESSAGE_LEN; the value goes to allocBuf as given.
     */
    public static final int MIN_MESSAGE_LEN = 2048;
    /**
     * Operation codes for initBuf and the three-argument constructor. The value is handed to the
     * service unchanged, so it must be one the service understands.
     */
    public static final int DSV_READ = 3;
    public static final int DSV_COMPARE = 4;
    public static final int DSV_LIST = 5;
    public static final int DSV_SEARCH = 6;
    public static final int DSV_ADD_ENTRY = 7;
    public static final int DSV_MODIFY_ENTRY = 9;
    public static final int DSV_READ_ATTR_DEF = 12;
    public static final int DSV_DEFINE_CLASS = 14;
    public static final int DSV_READ_CLASS_DEF = 15;
    public static final int DSV_MODIFY_CLASS_DEF = 16;
    public static final int DSV_LIST_CONTAINABLE_CLASSES = 18;
    public static final int DSV_ADD_PARTITION = 20;
    
    /**
     * Service that owns the buffer. All calls, including the free in finalize, go through this one
     * instance.
     */
    private NetService service;
    /**
     * Identifies the buffer inside the service. It is 0 until allocBuf returns a value.
     */
    private int handle;

    /**
     * Creates an instance without a service or an allocated buffer; handle stays 0.
     */
    public NetBuffer()
    {
        handle = 0;
    }
    
    /**
     * Allocates a buffer of DEFAULT_MESSAGE_LEN with no operation set; call initBuf before using
     * it for an operation.
     */
    public NetBuffer(NetService service) throws NSIException
    {
        this(service, DEFAULT_MESSAGE_LEN);
    }

    /**
     * The service is stored before allocation, and allocBuf supplies the handle. A failure leaves
     * no object, since the exception escapes the constructor.
     */
    public NetBuffer(NetService service, int size) throws NSIException
    {
        try
        {
            this.service = service;
            handle = service.allocBuf(size);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Allocation has to come first because initBuf passes the handle that allocBuf just produced.
     * With op set to DSV_READ, for example, the buffer is allocated at the given size and then
     * initialised for that operation.
     */
    public NetBuffer(NetService service, int op, int size) throws NSIException
    {
        this(service, size);
        initBuf(op);
    }

    /**
     * Forwards to the service to begin a class item in this buffer.
     */
    public final void beginClassItem() throws NSIException
    {
        try
        {
            service.beginClassItem(handle);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The service writes its result into the caller's NWInteger instead of returning it.
     */
    public final void computeAttrValSize(int attrCount, NWInteger valSize) throws NSIException
    {
        try
        {
            service.computeAttrValSize(handle, attrCount, valSize);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Convenience form of computeAttrValSize. It passes index in the same position as attrCount,
     * reads the value the service stored into a fresh NWInteger, and returns it as an int.
     */
    public final int computeAttributeValueSize(int index) throws NSIException 
    {
        try
        {
        	NWInteger attrValueSize = new NWInteger();
        	service.computeAttrValSize(handle, index, attrValueSize);
        	return attrValueSize.getValue();
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }    	
    }
    
    /**
     * Gives the buffer back through freeBuf. NSIException is thrown here without a throws clause,
     * so it must be unchecked. The JVM ignores any exception that escapes finalize, so a failed
     * free is not reported to callers.
     */
    protected void finalize()
    {
        try
        {
            service.freeBuf(handle);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Unlike the other count getters, this one takes the count as the service's return value
     * rather than through an out parameter.
     */
    public final int getAttrCount() throws NSIException
    {
        try
        {
            return service.getAttrCount(handle);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Fills both the caller's StringBuffer and the NetAttributeInfo; both must be non-null objects
     * the service can write into.
     */
    public final void getAttrDef(StringBuffer attrValue, NetAttributeInfo attrDef) throws NSIException
    {
        try
        {
            service.getAttrDef(handle, attrValue, attrDef);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The service writes into all three output parameters: the name buffer, misc and attrId.
     */
    public final void getAttrName(StringBuffer attrName, NWInteger misc, NWInteger attrId) throws NSIException
    {
        try
        {
            service.getAttrName(handle, attrName, misc, attrId);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The value is written into the caller's NetMemory. getAttributeValue returns it as a byte
     * array instead.
     */
    public final void getAttrVal(int attrId, NetMemory attrValue) throws NSIException
    {
        try
        {
            service.getAttrVal(handle, attrId, attrValue);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Returns whatever array the service produces for attrId, with no copy or length check here.
     */
    public final byte[] getAttributeValue(int attrId) throws NSIException
    {
    	try
    	{
    		return service.getAttributeValue(handle, attrId);
    	}
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }    	
    }
    
    public final void getClassDef(StringBuffer attrValue, NetClassInfo classDef) throws NSIException
    {
        try
        {
            service.getClassDef(handle, attrValue, classDef);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Reads the count through an IntegerBuffer, whereas getObjectCount and getSyntaxCount use
     * NWInteger.
     */
    public final int getClassDefCount() throws NSIException
    {
        try
        {
            IntegerBuffer count = new IntegerBuffer();
            service.getClassDefCount(handle, count);
            return count.intValue();
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Uses a new StringBuffer on each call and returns its contents, so successive calls return
     * whatever the service supplies next.
     */
    public final String getClassItem() throws NSIException
    {
        try
        {
            StringBuffer attrValue = new StringBuffer();
            service.getClassItem(handle, attrValue);
            return attrValue.toString();
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Uses the same IntegerBuffer out-parameter pattern as getClassDefCount.
     */
    public final int getClassItemCount() throws NSIException
    {
        try
        {
            IntegerBuffer count = new IntegerBuffer();
            service.getClassItemCount(handle, count);
            return count.intValue();
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Raw handle, for code that calls the service itself. It is 0 for an instance built with the
     * no-argument constructor.
     */
    public final int getHandle()
    {
        return this.handle;
    }

    /**
     * The service stores the count in a fresh NWInteger, which is unwrapped here.
     */
    public final int getObjectCount() throws NSIException
    {
        try
        {
            NWInteger count = new NWInteger();
            service.getObjectCount(handle, count);
            return count.getValue();
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The service fills the name buffer, the entry id and the NetObjectInfo passed by the caller.
     */
    public final void getObjectName(StringBuffer entryName, NWInteger entryId, NetObjectInfo netEntryInfo) throws NSIException
    {
        try
        {
            service.getObjectName(handle, entryName, entryId, netEntryInfo);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The partition root name and its type both come back through the caller's buffers.
     */
    public final void getPartitionInfo(StringBuffer partitionRootDN, IntegerBuffer partitionType) throws NSIException
    {
        try
        {
            service.getPartitionInfo(handle, partitionRootDN, partitionType);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The name is returned as a String, while the flags come back in the caller's IntegerBuffer.
     */
    public final String getServerName(IntegerBuffer outputFlags) throws NSIException
    {
        try
        {
            StringBuffer buffer = new StringBuffer();
            service.getServerName(handle, buffer, outputFlags);
            return new String(buffer);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The count is read through an NWInteger, as in getObjectCount.
     */
    public final int getSyntaxCount() throws NSIException
    {
        try
        {
            NWInteger attrCount = new NWInteger();
            service.getSyntaxCount(handle, attrCount);
            return attrCount.getValue();
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Fills the caller's name buffer and NetSyntaxInfo.
     */
    public final void getSyntaxDef(StringBuffer syntaxName, NetSyntaxInfo syntaxDef) throws NSIException
    {
        try
        {
            service.getSyntaxDef(handle, syntaxName, syntaxDef);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The service takes the operation code before the handle, the reverse of the handle-first
     * order in every other call here. Keep that order if this call is edited.
     */
    public final void initBuf(int op) throws NSIException
    {
        try
        {
            service.initBuf(op, handle);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Hands item to the service's putAttrName; the method name and the service call name differ.
     */
    public final void putAttributeName(String item) throws NSIException
    {
        try
        {
            service.putAttrName(handle, item);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * The length is passed separately from the array, so the service decides how much of item to
     * use.
     */
    public final void putAttributeValue(int itemLength, byte[] item) throws NSIException
    {
        try
        {
            service.putAttributeValue(handle, itemLength, item);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * opFlag is passed unchanged along with the item string.
     */
    public final void putChange(int opFlag, String item) throws NSIException
    {
        try
        {
            service.putChange(handle, opFlag, item);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Adds item as a class item in this buffer.
     */
    public final void putClassItem(String item) throws NSIException
    {
        try
        {
            service.putClassItem(handle, item);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Hands item to the service as a class name.
     */
    public final void putClassName(String item) throws NSIException
    {
        try
        {
            service.putClassName(handle, item);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    /**
     * Hands item to the service as a syntax name.
     */
    public final void putSyntaxName(String item) throws NSIException
    {
        try
        {
            service.putSyntaxName(handle, item);
        }
        catch (SessionException se)
        {
            NSIException nsie = new NSIException();
            nsie.setRootCause(se);
            throw nsie;
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }
}
