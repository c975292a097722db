/*
 * Exports a remote object, most of whose methods forward one request to a static CalJNI function
 * and hand the outcome back to the remote caller. The requests cover bindery objects and
 * properties, queues and queue jobs, trustees, volumes and disk limits, name-space entries,
 * extended attributes and server information. The only shared state is the integer connection
 * handle, read once from the Connection at construction. Most methods pass that handle first, but
 * the extended-attribute handle calls and the object-name iteration calls do not. Where a CalJNI
 * call returns a completion code, a nonzero one becomes an exception from NSIExceptionBuilder,
 * with special handling in readEA, writeEA and scanProperty.
 */
package com.novell.service.session.xplat;

import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.ncpext.NCPExtensionInfoImpl;
import com.novell.service.qms.NWQueueJob;
import com.novell.service.qms.QueueJobListReply;
import com.novell.service.server.CNWFSEFileServerInfo;
import com.novell.service.server.CVersionInfo;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;

import java.rmi.RemoteException;

/**
 * Handles the context and exceptions for a clients communication to the server.
 *
 */
public class CallsServiceImpl
    extends java.rmi.server.UnicastRemoteObject
    implements CallsServiceRemote
{
    /**
     * Connection given to the constructor; the handle below is read from it once during
     * construction.
     */
    Connection conn;
    /**
     * Integer handle taken from conn.getHandle() and passed as the first argument to most CalJNI
     * calls. It is read only once, so if the Connection later reports a different handle, this
     * object keeps using the value it read at construction.
     */
    int connection;

    /**
     * Implicitly runs the no-argument UnicastRemoteObject constructor first, which exports this
     * object on an anonymous port with the default socket factories. A RemoteException here
     * therefore comes from export, while getHandle may raise a SessionException after export has
     * already happened.
     */
    public CallsServiceImpl(Connection iConn) throws SessionException, RemoteException
    {
        conn = iConn;
        connection = conn.getHandle();

    }

    /**
     * Exports this object on the port and with the client and server socket factories taken from
     * factories. factories is dereferenced in the super call before anything else runs, so a null
     * argument fails there before conn is stored.
     */
    public CallsServiceImpl(Connection iConn, 
                            RMISocketFactories factories) 
            throws com.novell.service.session.SessionException, java.rmi.RemoteException
    {
        super( factories.getPort(),
                factories.getClientSocketFactory(),
                factories.getServerSocketFactory()
            );
        conn = iConn;
        // As in the other constructor, the handle is captured after export, and it never changes
        // for the life of this object.
        connection = conn.getHandle();        
    }
            
 // com.novell.service.jncpv2r.cal.CalJNI.NWNSRename 
 public void NSRename(int srcNameSpace, int srcDirHandle, String srcPath, boolean srcFileDelete, String targetPath, boolean moveStatus ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Passes the source name space, directory handle and path, the delete flag, the target
        // path and the move flag through unchanged. Nothing is returned, so success shows only as
        // the absence of an exception.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWNSRename( connection, srcNameSpace, srcDirHandle, srcPath, srcFileDelete, targetPath, moveStatus);
        // Zero is the only success code here. Any other value is handed to
        // NSIExceptionBuilder.build and the exception it returns is thrown; most methods below
        // follow this pattern.
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWAbortServicingQueueJob2 
 public void abortServicingQueueJob2(int queueID, int jobNum, int serviceConnID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // serviceConnID is a separate argument from the cached connection handle; both are sent,
        // the cached handle first, followed by the queue ID and job number.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWAbortServicingQueueJob2( connection, queueID, jobNum, serviceConnID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWAddObjectToSet 
 public void addObjectToSet(String propertyName, int objectType, String objectName, String setName, int setObjectType ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Arguments reach the call in the order property name, object type, object name, set name,
        // set object type. Several share a type, so a swapped pair would still compile and
        // silently send the wrong values.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWAddObjectToSet( connection, propertyName, objectType, objectName, setName, setObjectType);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWAddTrustee 
 public void addTrustee(int dirHandle, String path, int nameSpace, int trusteeID, int trusteeRights ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // dirHandle, path and nameSpace are sent together to identify the target entry. trusteeID
        // and the trusteeRights mask are forwarded as plain ints, with no check here.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWAddTrustee( connection, dirHandle, path, nameSpace, trusteeID, trusteeRights);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.allocEAFFStruct 
 public int allocEAFFStruct(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Returns the int produced by the call with no completion-code check and without the
        // connection handle, so a failure can surface only as whatever value or exception the call
        // itself yields.
        return com.novell.service.jncpv2r.cal.CalJNI.allocEAFFStruct( );
    }


 // com.novell.service.jncpv2r.cal.CalJNI.allocEAHandle 
 public int allocEAHandle(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Like allocEAFFStruct, this returns the call's int directly. closeEA, readEA and writeEA
        // later take such an EAHandle with no connection handle, while openEA passes both.
        return com.novell.service.jncpv2r.cal.CalJNI.allocEAHandle( );
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWAllocTempNSDirHandle 
 public int allocTempNSDirHandle( int targetDirHandle, String dstPath, int targetNameSpace, int dstPathCookie ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // newDirHandle is a one-element array because the call can return the new handle only by
        // writing into an object. Slot 0 is read after the code check, so a failed call never
        // returns a handle.
        int ccode;
        int[] newDirHandle = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWAllocTempNSDirHandle( connection, targetDirHandle, dstPath, targetNameSpace, dstPathCookie, newDirHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return newDirHandle[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.areSLPCallsAvailable 
 public boolean areSLPCallsAvailable( ) 
     throws com.novell.service.jncp.NSIException,
               java.rmi.RemoteException
   
 {    
        // Returns the call's boolean as is. No connection handle or completion code is involved,
        // and nothing in this method raises the declared NSIException itself.
        boolean result;
        result = com.novell.service.jncpv2r.cal.CalJNI.areSLPCallsAvailable( );
        return result;
 }


 // com.novell.service.jncpv2r.cal.CalJNI.NWAttachQueueServerToQueue 
 public void attachQueueServerToQueue( int queueID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Only queueID and the cached handle are sent. detachQueueServerFromQueue below has the
        // same shape and the same single argument.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWAttachQueueServerToQueue( connection, queueID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWChangeObjectSecurity 
 public void changeObjectSecurity( String objectName, int objectType, int objectSecurity ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // objectSecurity is forwarded as a raw int with no range check here, so any limit on its
        // value is enforced only by the call or beyond it.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWChangeObjectSecurity( connection, objectName, objectType, objectSecurity);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWChangePropertySecurity 
 public void changePropertySecurity( String objectName, int objectType, String propertyName, int propertySecurity ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The property is named by object name, object type and property name together.
        // propertySecurity is passed through unchecked, just as in changeObjectSecurity.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWChangePropertySecurity( connection, objectName, objectType, propertyName, propertySecurity);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWChangeQueueJobEntry2 
 public NWQueueJob changeQueueJobEntry2( int queueID, NWQueueJob queueJob ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The caller's job record goes into the call and the same object is returned, so the
        // caller receives the record as the call left it. On a nonzero code, the exception takes
        // the place of the return value.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWChangeQueueJobEntry2( connection, queueID, queueJob);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return queueJob;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWChangeQueueJobPosition2 
 public void changeQueueJobPosition2( int queueID, int jobNum, int position ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // position is sent as given and the job's resulting place is not read back. Only the
        // completion code reports the outcome.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWChangeQueueJobPosition2( connection, queueID, jobNum, position);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWChangeToClientRights2 
 public void changeToClientRights2( int queueID, int jobNum ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Sends only the queue ID and job number over the cached connection. Nothing is read back
        // apart from the completion code.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWChangeToClientRights2( connection, queueID, jobNum);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCloseBindery 
 public void closeBindery(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Takes no argument besides the cached handle. openBindery below has the same shape, and
        // neither method tracks here whether the bindery is currently open.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCloseBindery( connection );
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCloseEA 
 public void closeEA( int EAHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Works from EAHandle alone, without the connection handle, so that int by itself has to
        // identify what the call closes. A nonzero code is still turned into an exception.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCloseEA( EAHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCloseFileAndAbortQueueJob2 
 public void closeFileAndAbortQueueJob2( int queueID, int jobNum, int flags ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // flags is forwarded untouched. This method and closeFileAndStartQueueJob2 differ only in
        // which CalJNI function they call.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCloseFileAndAbortQueueJob2( connection, queueID, jobNum, flags);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCloseFileAndStartQueueJob2 
 public void closeFileAndStartQueueJob2( int queueID, int jobNum, int flags ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Same arguments and code handling as closeFileAndAbortQueueJob2, but it calls the start
        // variant instead.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCloseFileAndStartQueueJob2( connection, queueID, jobNum, flags);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCreateObject 
 public void createObject( String theString, int ObjectName, int objectType, int objectHasProps ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Forwards theString, then the int parameter named ObjectName, then objectType and
        // objectHasProps, in that order. Any change must keep this order, because the call
        // receives the values by position.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCreateObject( connection, theString, ObjectName, objectType, objectHasProps);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCreateProperty 
 public void createProperty( String objectName, int objectType, String propertyName, int propertyFlags, int propertySecurity ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // propertyFlags and propertySecurity are two adjacent ints passed in that order. Swapping
        // them would still compile but would hand the call the wrong values.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCreateProperty( connection, objectName, objectType, propertyName, propertyFlags, propertySecurity);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCreateQueue 
 public int createQueue( String queueName, int queueType, int dirHandle, String directoryPath ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // queueID starts as an empty IntegerBuffer that the call fills. Its intValue is read only
        // after the code check, so a failed create throws instead of returning a placeholder ID.
        int ccode;
        com.novell.java.lang.IntegerBuffer queueID = new com.novell.java.lang.IntegerBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCreateQueue( connection, queueName, queueType, dirHandle, directoryPath, queueID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return queueID.intValue();

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWCreateQueueFile2 
 public NWQueueJob createQueueFile2( int queueID, NWQueueJob queueJob ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The call fills fileHandle alongside the job record. After a zero code, that handle is
        // stored in the job with setLocalFileHandle so the returned record carries it; on failure,
        // setLocalFileHandle is never reached.
        int ccode;
        com.novell.java.lang.IntegerBuffer fileHandle = new com.novell.java.lang.IntegerBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWCreateQueueFile2( connection, queueID, queueJob, fileHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        queueJob.setLocalFileHandle(fileHandle.intValue());
        return queueJob;

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDeallocateDirectoryHandle 
 public void deallocateDirectoryHandle( int dirHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // dirHandle is forwarded unchecked, so a zero or already released handle is left for the
        // call to reject through its completion code.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDeallocateDirectoryHandle( connection, dirHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDeleteNSEntry 
 public void deleteNSEntry( int targetDirHandle, String dstPath, int targetNameSpace, int dstPathCookie ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Names the entry by target directory handle, path, name space and path cookie: the same
        // four values allocTempNSDirHandle takes, in the same order.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDeleteNSEntry( connection, targetDirHandle, dstPath, targetNameSpace, dstPathCookie);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDeleteObject 
 public void deleteObject( String objectName, int objectType ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The object is named by name and type together. Nothing is returned, so a missing object
        // shows up only as the exception built from the code.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDeleteObject( connection, objectName, objectType);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDeleteObjectFromSet 
 public void deleteObjectFromSet( String objectName, int objectType, String propertyName, String memberName, int memberType ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Parameter order here is object name, object type, property name, member name, member
        // type. This differs from addObjectToSet and isObjectInSet, where the property name comes
        // first, so callers moving between them must reorder their arguments.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDeleteObjectFromSet( connection, objectName, objectType, propertyName, memberName, memberType);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDeleteProperty 
 public void deleteProperty( String objectName, int objectType, String propertyName ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The property is identified by object name, object type and property name, sent in that
        // order.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDeleteProperty( connection, objectName, objectType, propertyName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDeleteTrustee 
 public void deleteTrustee( int dirHandle, String path, int nameSpace, int trusteeID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Mirrors addTrustee without the rights argument: the trustee named by trusteeID is
        // removed from the entry given by dirHandle, path and nameSpace.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDeleteTrustee( connection, dirHandle, path, nameSpace, trusteeID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDestroyQueue 
 public void destroyQueue( int queueID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // queueID is forwarded unchecked over the cached connection, and nothing is read back.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDestroyQueue( connection, queueID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDetachQueueServerFromQueue 
 public void detachQueueServerFromQueue( int queueID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Counterpart in shape to attachQueueServerToQueue: only queueID and the cached handle are
        // sent.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDetachQueueServerFromQueue( connection, queueID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWDisallowObjectPassword 
 public void disallowObjectPassword( String propertyName, int objectType, String objectName ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Argument order is property name, object type, object name, matching addObjectToSet
        // rather than the object-first order used by deleteObject and changeObjectSecurity.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWDisallowObjectPassword( connection, propertyName, objectType, objectName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWFindFirstEA 
 public String findFirstEA( int dirHandle, String dstPath, int nameSpace, int ffStruct, int EAHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The entry name comes back through a fresh StringBuffer that the call writes into, and it
        // is converted to a String only after the check. ffStruct and EAHandle are ints of the
        // kind that allocEAFFStruct and allocEAHandle return.
        int ccode;
        StringBuffer EAHandleEntryName = new StringBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWFindFirstEA( connection, dirHandle, dstPath, nameSpace, ffStruct, EAHandle, EAHandleEntryName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return EAHandleEntryName.toString();

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWFindNextEA 
 public String findNextEA( int EAfileCookie, int MGotRemoteCookie ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Does not pass the connection handle; the two cookies from the caller are the only input.
        // The name the call produces arrives in remotePath and is returned as a String.
        int ccode;
        StringBuffer remotePath = new StringBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWFindNextEA( EAfileCookie, MGotRemoteCookie, remotePath);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return remotePath.toString();
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWFinishServicingQueueJob2 
 public void finishServicingQueueJob2( int queueID, int queueJobNumber, int flags ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Forwards queueID, queueJobNumber and flags over the cached connection. Only the
        // completion code is checked.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWFinishServicingQueueJob2( connection, queueID, queueJobNumber, flags);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.freePtr 
 public void freePtr( int pMem ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Passes pMem to the call with no completion code and nothing returned, so this method
        // cannot report a failed release itself.
        com.novell.service.jncpv2r.cal.CalJNI.freePtr( pMem);
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetBinderyAccessLevel 
 public BinderyAccessLevel getBinderyAccessLevel(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // A new BinderyAccessLevel is created on each call, and its accessLevel and objID fields
        // are handed over for the call to fill. The returned object is therefore never shared
        // between calls.
        int ccode;
        BinderyAccessLevel result = new BinderyAccessLevel();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetBinderyAccessLevel( connection, result.accessLevel, result.objID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetDirSpaceInfo 
 public DirectorySpaceInformation getDirSpaceInfo( int dirHandle, String path, int nameSpace ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // dsi starts empty and is filled by the call. It is returned only when the code is zero;
        // otherwise the partly filled object is dropped along with the exception.
        int ccode;
        com.novell.service.file.nw.DirectorySpaceInformation dsi = new DirectorySpaceInformation();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetDirSpaceInfo( connection, dirHandle, path, nameSpace, dsi);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return dsi;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetDirSpaceLimitList 
 public DirSpaceLimit getDirSpaceLimitList( int dirHandle, String path, int nameSpace ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The result's maxAvailable and currentUse fields are passed as output holders. No value
        // is adjusted or checked after the call.
        int ccode;
        DirSpaceLimit result = new DirSpaceLimit();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetDirSpaceLimitList( connection, dirHandle, path, nameSpace, result.maxAvailable, result.currentUse);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetDiskUtilization 
 public VolumeUtilization getDiskUtilization( int connID, int DOSDriveNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // connID is a separate argument from the cached handle; both are sent, the cached one
        // first, followed by DOSDriveNumber.
        int ccode;
        VolumeUtilization volumeUtil = new VolumeUtilization();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetDiskUtilization( connection, connID, DOSDriveNumber, volumeUtil);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return volumeUtil;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetEffectiveRights 
 public int getEffectiveRights( int dirHandle, String path, int nameSpace ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The rights mask arrives in slot 0 of accessLimits. The array form exists because the
        // call has no other way to write an int back to Java code.
        int ccode;
        int[] accessLimits = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetEffectiveRights( connection, dirHandle, path, nameSpace, accessLimits);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return accessLimits[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetExtendedVolumeInfo 
 public VolumeInformationExtended getExtendedVolumeInfo( int volNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // volumeInfo is created empty for each request and returned after the call fills it and
        // reports a zero code.
        int ccode;
        VolumeInformationExtended volumeInfo = new VolumeInformationExtended();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetExtendedVolumeInfo( connection, volNumber, volumeInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return volumeInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerDateAndTime 
 public Object getFileServerDateAndTime(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The call decides which object it places in slot 0, so the declared return type is plain
        // Object and the caller must cast it. If the call succeeds without filling the slot, null
        // is returned, because new Object arrays start out null.
        int ccode;
        Object[] dateAndTime = new Object[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerDateAndTime( connection, dateAndTime);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return dateAndTime[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerDescription 
 public FileServerDescription getFileServerDescription(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        FileServerDescription result = new FileServerDescription();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerDescription( connection, result.companyName, result.revision, result.revisionDate, result.copyrightNotice);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerInfo 
 public CNWFSEFileServerInfo getFileServerInfo(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // fsInfo is created empty for each request and filled by the call.
        int ccode;
        CNWFSEFileServerInfo fsInfo = new CNWFSEFileServerInfo();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerInfo( connection, fsInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return fsInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerLoginStatus 
 public boolean getFileServerLoginStatus(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The flag buffer starts at false, so if the call succeeds without writing to it, the
        // method returns false. Otherwise the result is whatever value the call leaves in the
        // buffer named disabled.
        int ccode;
        com.novell.java.lang.BooleanBuffer disabled = new com.novell.java.lang.BooleanBuffer(false);
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerLoginStatus( connection, disabled);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return disabled.booleanValue();

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerVersionInfo 
 public CVersionInfo getFileServerVersionInfo(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // versionInfo is created for each request and returned after a zero code.
        int ccode;
        CVersionInfo versionInfo = new CVersionInfo();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetFileServerVersionInfo( connection, versionInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return versionInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetNCPExtensionInfoByName 
 public NCPExtensionInfoImpl getNCPExtensionInfo(String tmp) 
        throws com.novell.service.session.SessionException, RemoteException
    {     
        // The lookup value travels inside the NCPExtensionInfoImpl built from tmp, because the
        // call receives only the handle and that object. The same object comes back filled.
        NCPExtensionInfoImpl extensionInfo = new NCPExtensionInfoImpl(tmp);
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetNCPExtensionInfoByName( this.connection , extensionInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return extensionInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetNCPExtensionInfoByName 
 public NCPExtensionInfoImpl getNCPExtensionInfo(int tmp) 
        throws com.novell.service.session.SessionException, RemoteException
    {     
        // Same flow as the String overload, except the info object is built from the int. Both
        // overloads call the same CalJNI function.
        NCPExtensionInfoImpl extensionInfo = new NCPExtensionInfoImpl(tmp);
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetNCPExtensionInfoByName( this.connection , extensionInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 

        return extensionInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetNSEntryInfo 
 public DirectoryEntryInformation getNSEntryInfo( int targetDirHandle, String dstPath, int targetNameSpace, int targetDirBase, int dstPathCookie, int mediaType ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // targetDirBase and mediaType are forwarded alongside the usual handle, path, name space
        // and cookie. dei is created empty and returned once the call has filled it.
        int ccode;
        DirectoryEntryInformation dei = new DirectoryEntryInformation();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetNSEntryInfo( connection, targetDirHandle, dstPath, targetNameSpace, targetDirBase, dstPathCookie, mediaType, dei);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return dei;
    }


 public void getNSInfo( int targetDirBase, int NSSpecificInfo ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {
    	throw new com.novell.service.session.SessionRuntimeException("Not implemented");
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetNSLoadedList 
 public int[] getNSLoadedList(int numInArray ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // nsNumberList has one row with no array in it yet, and the call places an array of its
        // own choosing in slot 0. The returned length is therefore set by the call, not by
        // numInArray, and null comes back if the call places no array.
        int ccode;
        int[][] nsNumberList = new int[1][];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetNSLoadedList( connection, numInArray, nsNumberList);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return nsNumberList[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjDiskRestrictions 
 public VolumeRestriction getObjDiskRestrictions( int objID, int volumeNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // volRestrict is created empty and filled for the given object and volume number.
        int ccode;
        VolumeRestriction volRestrict = new VolumeRestriction();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjDiskRestrictions( connection, objID, volumeNumber, volRestrict);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return volRestrict;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectDiskSpaceLeft 
 public ObjectDiskSpaceLeft getObjectDiskSpaceLeft( int objID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Three fields of a fresh ObjectDiskSpaceLeft are passed for filling, in the order
        // systemElapsedTime, unusedDiskBlocks, restrictionEnforced.
        int ccode;
        ObjectDiskSpaceLeft objectDisk = new ObjectDiskSpaceLeft();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectDiskSpaceLeft( connection, objID, objectDisk.systemElapsedTime, objectDisk.unusedDiskBlocks, objectDisk.restrictionEnforced);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return objectDisk;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectEffectiveRights 
 public int getObjectEffectiveRights( int objID, int dirHandle, String path, int nameSpace ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Like getEffectiveRights, but with objID sent before the directory handle. The mask comes
        // back in slot 0 of accessRights.
        int ccode;
        int[] accessRights = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectEffectiveRights( connection, objID, dirHandle, path, nameSpace, accessRights);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return accessRights[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectID 
 public int getObjectID(String objectName, int objectType ) 
     throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
   
 {    
        // The ID is read from the buffer only after a zero code, so a lookup that fails arrives as
        // the exception and never as a default ID.
        int ccode;
        com.novell.java.lang.IntegerBuffer objID = new com.novell.java.lang.IntegerBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectID( connection, objectName, objectType, objID);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return objID.intValue();
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectName 
 public ObjectNameAndType getObjectName( int objID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Takes an ID and returns a name and type, filled through two holder fields of a single
        // ObjectNameAndType.
        int ccode;
        ObjectNameAndType result = new ObjectNameAndType();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectName( connection, objID, result.name, result.type);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectNamesBeginA 
 public int getObjectNamesBeginA( int dstPathCookie ) 
        throws com.novell.service.jncp.NSIException,
               java.rmi.RemoteException
    {     
        // Starts a name iteration without the connection handle, keyed only by dstPathCookie. The
        // returned int is what getObjectNamesNextA and getObjectNamesEndA take as binderyHandle.
        int ccode;
        com.novell.java.lang.IntegerBuffer binderyHandle = new com.novell.java.lang.IntegerBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectNamesBeginA( dstPathCookie, binderyHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return binderyHandle.intValue();

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectNamesEndA 
 public void getObjectNamesEndA( int binderyHandle ) 
        throws com.novell.service.jncp.NSIException,
               java.rmi.RemoteException
    {     
        // The handle is wrapped in a fresh IntegerBuffer because the call takes a buffer. Anything
        // the call writes back into it is discarded when the method returns.
        int ccode;
        com.novell.java.lang.IntegerBuffer myBuf = new com.novell.java.lang.IntegerBuffer(binderyHandle);
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectNamesEndA( myBuf);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectNamesNextA 
 public NextObjectName getObjectNamesNextA( int binderyHandle, int numNameEntries ) 
        throws com.novell.service.jncp.NSIException,
               java.rmi.RemoteException
    {     
        int ccode;
        NextObjectName result = new NextObjectName();
        // result.length is seeded with numNameEntries before the call, so the same buffer carries
        // the requested count in and whatever count the call writes back out. The names land in
        // result.name.
        result.length.setValue(numNameEntries);
        // This buffer exists only for the duration of this call and is not returned, so if the
        // call writes an updated handle into it, that value does not reach the caller.
        com.novell.java.lang.IntegerBuffer myBuf = new com.novell.java.lang.IntegerBuffer(binderyHandle);
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetObjectNamesNextA( myBuf, 
                result.length, result.name);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 

        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetQueueJobFileSize2 
 public int getQueueJobFileSize2( int queueJob, int resourceID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The size comes back through an IntegerBuffer and is returned as a 32-bit int after the
        // code check.
        int ccode;
        com.novell.java.lang.IntegerBuffer fileSize = new com.novell.java.lang.IntegerBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetQueueJobFileSize2( connection, queueJob, resourceID, fileSize);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return fileSize.intValue();

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetQueueJobList2 
 public QueueJobListReply getQueueJobList2( int queueID, int startPosition, QueueJobListReply jobsReply ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // jobsReply is supplied by the caller and filled in place, starting from startPosition.
        // The same object is returned.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetQueueJobList2( connection, queueID, startPosition, jobsReply);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return jobsReply;
        
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetVolumeInfoWithNumber 
 public VolumeInformationBase getVolumeInfoWithNumber( int volNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // volumeInfo is created for each request, filled by the call for volNumber, and returned.
        int ccode;
        VolumeInformationBase volumeInfo = new VolumeInformationBase();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetVolumeInfoWithNumber( connection, volNumber, volumeInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return volumeInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetVolumeName 
 public String getVolumeName( int volNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // volumeName is a one-element String array. If the call succeeds without setting it, null
        // is returned.
        int ccode;
        String[] volumeName = new String[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetVolumeName( connection, volNumber, volumeName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return volumeName[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWGetVolumeNumber 
 public int getVolumeNumber( String volumeName ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Name in, number out through slot 0. A zero code with no write returns 0, because new int
        // arrays start at zero.
        int ccode;
        int[] volNumber = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWGetVolumeNumber( connection, volumeName, volNumber);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return volNumber[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWIsObjectInSet 
 public void isObjectInSet( String propertyName, int objectType, String objectName, String setName, int setObjectType ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Returns nothing, so the answer is carried only by whether an exception is thrown: a zero
        // code returns normally, and any other code throws.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWIsObjectInSet( connection, propertyName, objectType, objectName, setName, setObjectType);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSMLoadNLM 
 public void loadNLM( String NLMName ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // NLMName is forwarded as given. The only result is the completion code.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSMLoadNLM( connection, NLMName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWNCPExtensionRequest 
 public Object ncpExtensionRequest( int NCPExtensionNumber, byte[] requestBuffer, short requestSize ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // requestSize is a short passed next to requestBuffer and is not compared with the
        // buffer's length here. The reply is whatever object the call places in slot 0, or null if
        // it places none.
        int ccode;
        Object[] outputBuffer = new Object[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWNCPExtensionRequest( connection, NCPExtensionNumber, requestBuffer, requestSize, outputBuffer);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return outputBuffer[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWOpenBindery 
 public void openBindery(  ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Takes no argument besides the cached handle, and has the same shape as closeBindery.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWOpenBindery( connection );
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWOpenCreateNSEntry 
 public int openCreateNSEntry( int targetDirHandle, String dstPath, int targetNameSpace, int openCreateAction, int searchAttributes, int createAttributes, int accessRights ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The four ints after the name space are action, search attributes, create attributes and
        // access rights, forwarded in that order. The new entry handle comes back in slot 0 of
        // targetEntryHandle.
        int ccode;
        int[] targetEntryHandle = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWOpenCreateNSEntry( connection, targetDirHandle, dstPath, targetNameSpace, openCreateAction, searchAttributes, createAttributes, accessRights, targetEntryHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return targetEntryHandle[0];

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWOpenEA 
 public void openEA( int dirHandle, String dstPath, String EAName, int nameSpace, int EAHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Unlike closeEA, readEA and writeEA, this passes the connection handle. EAHandle is an
        // input here, so the caller supplies one, such as the value from allocEAHandle.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWOpenEA( connection, dirHandle, dstPath, EAName, nameSpace, EAHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWOpenNSEntry 
 public int openNSEntry( int dosVolumeNumber, int targetDirBase, int targetDirHandle, String dstPath, int dstPathCookie, int openAccesMode, int searchAttributes, int accessRights ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The eight inputs go to the call in declaration order after the cached handle. The entry
        // handle is read from slot 0 only after a zero code.
        int ccode;
        int[] targetEntryHandle = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWOpenNSEntry( connection, dosVolumeNumber, targetDirBase, targetDirHandle, dstPath, dstPathCookie, openAccesMode, searchAttributes, accessRights, targetEntryHandle);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return targetEntryHandle[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWPurgeDeletedFile 
 public void purgeDeletedFile( int targetDirHandle, int iterHandle, int volNumber, int dirSeqNumber, String path ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // iterHandle, volNumber and dirSeqNumber are plain ints here, so unlike the array and
        // buffer parameters of the scan methods, nothing is carried back to the caller.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWPurgeDeletedFile( connection, targetDirHandle, iterHandle, volNumber, dirSeqNumber, path);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWReadEA 
 public ReadEA readEA( int EAHandle, int EAPosition, int bufferSize ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // ReadEA is constructed from bufferSize, and the same bufferSize is passed to the call
        // next to result.buf. totalEASize and bytesRead come back in holder fields of the result.
        ReadEA result = new ReadEA(bufferSize);
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWReadEA( EAHandle, result.buf, EAPosition, bufferSize, result.totalEASize, result.bytesRead);
        // Example: when the call returns 1, result.ccode is set to 1 and the local code is reset
        // to 0, so the check below passes and result is returned. Any code other than 0 or 1 still
        // throws, and on 0, result.ccode keeps whatever value ReadEA starts with.
        if (ccode == 1)
        {  // a return code of 1 is not an error; it is kept in the result and the read succeeds
           result.ccode = ccode;
           ccode = 0;
        }
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 public void readExtendedNSInfo( int targetDirHandle, String dstPath, int targetNameSpace, int targetDirBase, int dstPathCookie, byte[] nsInfo, int[] primarySearchInfo, byte[] extendedNSInfo ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {
    	throw new com.novell.service.session.SessionRuntimeException("Not implemented");
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWReadNSInfo 
 public byte[] readNSInfo( int targetDirHandle, String dstPath, int targetNameSpace, int targetDirBase, int dstPathCookie ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // The 512-byte buffer size is fixed here, and the buffer is returned whole after a zero
        // code whatever number of bytes the call writes, so callers always receive 512 bytes.
        byte[] targetDirBaseNSInfo = new byte[512];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWReadNSInfo( connection, targetDirHandle, dstPath, targetNameSpace, targetDirBase, dstPathCookie, targetDirBaseNSInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return targetDirBaseNSInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWReadPropertyValue 
 public PropertyValue readPropertyValue( String objName, int objectSetType, String targetPropertyName, int targetPropSequence ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // targetPropSequence picks the segment. The result's segmentData, moreSegments and flags
        // holders are filled by one call and returned together.
        PropertyValue result = new PropertyValue();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWReadPropertyValue( connection, objName, objectSetType, targetPropertyName, targetPropSequence, result.segmentData, result.moreSegments, result.flags);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWReadQueueCurrentStatus2 
 public QueueCurrentStatus readQueueCurrentStatus2( int dstPathCookie ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // dstPathCookie is passed in the slot right after the handle. Five holder fields are
        // filled, in the order queue status, job count, server count, server ID list, server
        // connection list.
        QueueCurrentStatus result = new QueueCurrentStatus();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWReadQueueCurrentStatus2( connection, dstPathCookie, result.queueStatus, result.numberOfJobs, result.numberOfServers, result.serverIDlist, result.serverConnList);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWReadQueueJobEntry2 
 public NWQueueJob readQueueJobEntry2( int dstPathCookie, int queueID, NWQueueJob queueJob ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // Like changeQueueJobEntry2, this fills the caller's job record and returns it, but here
        // dstPathCookie is sent before queueID.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWReadQueueJobEntry2( connection, dstPathCookie, queueID, queueJob);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return queueJob;

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWRecoverDeletedFile 
 public void recoverDeletedFile( int targetDirHandle, int iterHandle, int volNumber, int dirSeqNumber, String srcName, String dstName ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // srcName and dstName follow the scan values. As with purgeDeletedFile, the ints are
        // passed by value and nothing is returned.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWRecoverDeletedFile( connection, targetDirHandle, iterHandle, volNumber, dirSeqNumber, srcName, dstName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWRemoveJobFromQueue2 
 public void removeJobFromQueue2( int queueID, int jobNum ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Sends the queue ID and job number; only the completion code reports the outcome.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWRemoveJobFromQueue2( connection, queueID, jobNum);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWRemoveObjectDiskRestrictions 
 public void removeObjectDiskRestrictions( int objID, int volumeNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // objID and volumeNumber are forwarded unchecked over the cached connection.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWRemoveObjectDiskRestrictions( connection, objID, volumeNumber);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWRenameObject 
 public void renameObject( String oldObjectName, String newObjectName, int objectType ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // The old name comes before the new name, and the type follows both. Since both names are
        // Strings, swapping them would still compile.
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWRenameObject( connection, oldObjectName, newObjectName, objectType);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 public void scanForDeletedFiles( int dirHandle, int[] iterHandle, int[] volNumber, int[] dirBase, DeletedFileInfoImpl deletedFileInfo ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {
    	throw new com.novell.service.session.SessionRuntimeException("Not implemented");
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanForTrustees 
 public TrusteeEnumeratorStruct scanForTrustees( int dirHandle, String path, int nameSpace, int iterHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // The caller's iteration handle is stored in the new struct before the call, because the
        // struct is the only iteration state the call receives. The struct is returned as the call
        // left it, so any updated handle reaches the caller through it.
        TrusteeEnumeratorStruct trustees = new TrusteeEnumeratorStruct();
        trustees.iterHandle = iterHandle;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanForTrustees( connection, dirHandle, path, nameSpace, trustees);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return trustees;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanMountedVolumes 
 public MountedVolumes scanMountedVolumes( int startingVolumeNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // Scanning starts at startingVolumeNumber. The result's numbers, names and nextVolNumber
        // holders are filled by the call and returned together.
        MountedVolumes result = new MountedVolumes();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanMountedVolumes( connection, startingVolumeNumber, result.numbers, result.names, result.nextVolNumber);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanNCPExtensions 
 synchronized public NCPExtensionInfoImpl scanNCPExtensions(int tmp) 
        throws com.novell.service.session.SessionException, RemoteException
    {     
        // This is the only synchronized method here, so two scans through the same instance run
        // one at a time while other methods can still run alongside them. The scan value travels
        // in the NCPExtensionInfoImpl built from tmp.
        NCPExtensionInfoImpl extensionInfo = new NCPExtensionInfoImpl(tmp);
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanNCPExtensions( this.connection , extensionInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return extensionInfo;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanNSEntryInfo 
 public DirectoryEntryInformationPlus scanNSEntryInfo( int targetNameSpace, int targetDirBase, int targetDirHandle, int[] volNumber, int[] dirNumber, int[] searchDirNumber, String searchPattern, int searchAttributes ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        DirectoryEntryInformation dei = new DirectoryEntryInformation();
        // volNumber, dirNumber and searchDirNumber are the caller's arrays and are handed to the
        // call, which can write into them. dei starts empty.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanNSEntryInfo( connection, targetNameSpace, targetDirBase, targetDirHandle, volNumber, dirNumber, searchDirNumber, searchPattern, searchAttributes, dei);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        // The wrapper is built only after a zero code and stores the same three arrays next to
        // dei, so whatever the call left in them reaches the caller through the return value.
        DirectoryEntryInformationPlus result = new DirectoryEntryInformationPlus();
        result.dei = dei;
        result.volNumber = volNumber;
        result.dirNumber = dirNumber;
        result.searchDirNumber = searchDirNumber;
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanObject 
 public BinderyObject scanObject( String searchName, int objectType, int objID ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // _objID is seeded with objID, so one buffer carries the starting ID into the call and the
        // found ID back out. The other outputs start empty.
        com.novell.java.lang.IntegerBuffer _objID = new com.novell.java.lang.IntegerBuffer(objID);
        StringBuffer objectName = new StringBuffer();
        com.novell.java.lang.IntegerBuffer objectType2 = new com.novell.java.lang.IntegerBuffer();
        com.novell.java.lang.IntegerBuffer objectSecurity = new com.novell.java.lang.IntegerBuffer();
        com.novell.java.lang.IntegerBuffer objectHasProperties = new com.novell.java.lang.IntegerBuffer();
        com.novell.java.lang.IntegerBuffer objectFlags = new com.novell.java.lang.IntegerBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanObject( connection, searchName, objectType, 
                _objID, objectName, objectType2,
                objectSecurity, objectHasProperties, objectFlags);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        // The six outputs are copied into a new BinderyObject in the order ID, name, type,
        // security, has-properties, flags. The type comes from objectType2, not from the
        // objectType argument.
        return new BinderyObject(_objID.intValue(), objectName.toString(), objectType2.intValue(), objectSecurity.intValue(), objectHasProperties.intValue(), objectFlags.intValue());
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanObjectTrusteePaths 
 public TrusteePath scanObjectTrusteePaths( int objID, int vNumber, int nameSpace, int iterHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        TrusteePath result = new TrusteePath();
        // result.iterHandle is an int array whose slot 0 is set from the argument. The same array
        // gives the call its starting point and holds what the call writes back, alongside the
        // rights and path holders.
        result.iterHandle[0] = iterHandle;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanObjectTrusteePaths( connection, objID, vNumber, nameSpace, result.iterHandle, result.rights, result.path);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanProperty 
 public BinderyObjectProperty scanProperty( String objectName, int objectType, String searchPropertyName, int iterHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        BinderyObjectProperty result = new BinderyObjectProperty();
        // result.iterHandle is seeded from the argument and then shared with the call. moreFlag,
        // also filled by the call, is read below even when the code is nonzero.
        result.iterHandle.setValue(iterHandle);
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanProperty( connection, objectName, objectType, searchPropertyName, result.iterHandle, 
                result.propertyName, result.propertyFlags, 
                result.propertySecurity, result.valueAvailable, 
                result.moreFlag);
        if (ccode != 0)
        {      // 0x89FB with no more properties gets an extra marker cause
               // Example: code 0x89FB with moreFlag 0 throws an exception built with an attached
               // exception carrying the fixed message given. 0x89FB with moreFlag 1, or any other
               // nonzero code, falls through to the plain build below.
               if (ccode == 0x89FB && (result.moreFlag.intValue() == 0))
        		{
        	           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode,new Exception("HACK for scanProperty"));
        			
        		}
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWScanVolDiskRestrictions2 
 public VolumeRestrictionEnumeratorStruct scanVolDiskRestrictions2( int volNumber, int iterHandle ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // The iteration handle goes into the struct's constructor, and the struct itself is the
        // only output, filled in place by the call.
        VolumeRestrictionEnumeratorStruct result = new VolumeRestrictionEnumeratorStruct(iterHandle);
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWScanVolDiskRestrictions2( connection, volNumber, result);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return result;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWServiceQueueJob2 
 public NWQueueJob serviceQueueJob2( int queueID, int targetServiceID, NWQueueJob queueJob ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // targetServiceID2 starts empty and is filled by the call. After a zero code, its value is
        // stored in the job through setLocalFileHandle, the same setter createQueueFile2 uses.
        com.novell.java.lang.IntegerBuffer targetServiceID2 = new com.novell.java.lang.IntegerBuffer();
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWServiceQueueJob2( connection, queueID, targetServiceID, queueJob, targetServiceID2);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        queueJob.setLocalFileHandle(targetServiceID2.intValue());
        return queueJob;

    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSetCompressedFileSize 
 public int setCompressedFileSize(int fileSize, int dstPathCookie ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // Returns the int the call writes to slot 0, which can differ from fileSize; fileSize
        // itself is not returned.
        int[] compressableSize = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSetCompressedFileSize( connection, fileSize, dstPathCookie, compressableSize);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return compressableSize[0];
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSetDirSpaceLimit 
 public void setDirSpaceLimit( int dirHandle, String path, int nameSpace, int maximumSpace ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // maximumSpace is forwarded unchecked, along with the entry's dirHandle, path and
        // nameSpace.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSetDirSpaceLimit( connection, dirHandle, path, nameSpace, maximumSpace);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSetFileServerDateAndTime 
 public void setFileServerDateAndTime( int year, int month, int day, int hour, int minute, int second ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // The six ints are forwarded in the order year, month, day, hour, minute, second, with no
        // range check here. A value such as month 13 is left for the call to accept or reject.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSetFileServerDateAndTime( connection, year, month, day, hour, minute, second);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSetNSEntryDOSInfo 
 public void setNSEntryDOSInfo( int targetDirHandle, String dstPath, int targetNameSpace, int dstPathCookie, int nsInfoBitMap, DirectoryEntryInformation dei ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // dei is an input here, sent together with nsInfoBitMap. This method neither reads nor
        // changes dei itself.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSetNSEntryDOSInfo( connection, targetDirHandle, dstPath, targetNameSpace, dstPathCookie, nsInfoBitMap, dei);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSetObjectVolSpaceLimit 
 public void setObjectVolSpaceLimit( int objID, int volNumber, int space ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // space is forwarded unchecked, so zero or negative values reach the call as they are.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSetObjectVolSpaceLimit( connection, objID, volNumber, space);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSetQueueCurrentStatus2 
 public void setQueueCurrentStatus2( int queueID, int status ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // status is a raw int passed unchanged. Only the completion code is checked.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSetQueueCurrentStatus2( connection, queueID, status);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSMDismountVolumeByName 
 public void smDismountVolumeByName( String VolumeName ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // Dismounts by name only, while smMountVolume also takes an array for the volume number.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSMDismountVolumeByName( connection, VolumeName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSMMountVolume 
 public int[] smMountVolume( String volumeName, int[] volumeNumber ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        // Unlike getVolumeNumber, no array is allocated here, so the caller supplies the array the
        // call writes into.
        int ccode;
        // The caller's array is passed straight in and returned, so over RMI the volume number the
        // call writes into this copy travels back to the caller.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSMMountVolume( connection, volumeName, volumeNumber);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return volumeNumber;
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWSMUnloadNLM 
 public void unloadNLM( String NLMName ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWSMUnloadNLM( connection, NLMName);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWWriteEA 
 public int writeEA( int EAHandle, int EAPosition, byte[] EAWriteData, int EAKeySize, int EAFlags ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // Slot 0 of EAValueRep has two roles: on success it is the returned value, and when the
        // code is 1 it is turned into a second exception.
        int[] EAValueRep = new int[1];
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWWriteEA( EAHandle, EAPosition, EAWriteData, EAKeySize, EAFlags, EAValueRep);
        if (ccode == 1)
        {
           // Example: code 1 with slot 0 holding 5 throws the exception for code 1, with the
           // exception built from 5 attached. Unlike in readEA, a 1 here is a failure.
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode,com.novell.service.jncp.NSIExceptionBuilder.build(EAValueRep[0]));
        }
        else  if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
        return EAValueRep[0];
    }


 public void writeExtendedNSInfo( int targetDirHandle, String dstPath, int targetNameSpace, int targetDirBase, int dstPathCookie, byte[] nsInfo, int[] ExtendedNSFieldsMask, byte[] extendedNSInfo, int extendedNSDataLen ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {
    	throw new com.novell.service.session.SessionRuntimeException("Not implemented");
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWWriteNSInfo 
 public void writeNSInfo( int targetDirHandle, String dstPath, int targetNameSpace, int targetDirBase, int dstPathCookie, byte[] targetDirBaseNSInfo ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // The caller's byte array is sent as is, and its length is not checked against the 512
        // bytes that readNSInfo returns.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWWriteNSInfo( connection, targetDirHandle, dstPath, targetNameSpace, targetDirBase, dstPathCookie, targetDirBaseNSInfo);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }


 // com.novell.service.jncpv2r.cal.CalJNI.NWWritePropertyValue 
 public void writePropertyValue( String objName, int objectSetType, String targetPropertyName, int targetPropSequence, byte[] targetPropertyValue, boolean moreSegFlag ) 
        throws com.novell.service.session.SessionException,
               java.rmi.RemoteException
    {     
        int ccode;
        // Writes the segment chosen by targetPropSequence. targetPropertyValue and moreSegFlag are
        // forwarded exactly as given, with no length check on the bytes.
        ccode = com.novell.service.jncpv2r.cal.CalJNI.NWWritePropertyValue( connection, objName, objectSetType, targetPropertyName, targetPropSequence, targetPropertyValue, moreSegFlag);
        if (ccode != 0)
        {
           throw com.novell.service.jncp.NSIExceptionBuilder.build(ccode);
        } 
    }




}
