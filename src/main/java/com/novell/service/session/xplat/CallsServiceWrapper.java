package com.novell.service.session.xplat;

import com.novell.java.lang.BooleanBuffer;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.file.nw.calls.DirectoryEntryInfoImpl;
import com.novell.service.file.nw.calls.TrusteeEnumeratorImpl;
import com.novell.service.file.nw.calls.VolumeRestrictionEnumeratorImpl;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.ncpext.NCPExtensionInfoImpl;
import com.novell.service.qms.NWQueueJob;
import com.novell.service.qms.QueueJobListReply;
import com.novell.service.server.CNWFSEFileServerInfo;
import com.novell.service.server.CVersionInfo;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionRuntimeException;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * @exclude Do not make public
 */
public class CallsServiceWrapper implements CallsService, Serializable {
    /**
     * Every RemoteException from this stub is unwrapped: an NSIException carried in its detail is
     * rethrown as is, and any other cause is wrapped in a SessionException. Methods that declare
     * RemoteException themselves let it pass through untranslated.
     */
    CallsServiceRemote remote;

    /**
     * The stub is stored without checks, so a null remote shows up only on the first call.
     */
    public CallsServiceWrapper(CallsServiceRemote remote)
            throws SessionException {
        this.remote = remote;
    }

    /**
     * Renames a file or subdirectory in the volume, path, and name space
     * specified.
     *
     * @param volumeHandle
     *            Handle of the volume with the FileName and PathName
     *            parameters.
     * @param nameSpace
     *            The NetWare name space in which to find FileName.
     * @param pathName
     *            The path of the directory that contains FileName.
     * @param allowWildCards
     *            Set to False to use only the FileName parameter in searches.
     *            Set to True to use FileName and Handle parameters in searches.
     * @param fileNamePattern1
     *            Name of the file or subdirectory to rename, or a search
     *            pattern.
     * @param overrideMode
     *            Set to True to save a file to disk. Set to False to prevent
     *            another user from saving the file while the server is
     *            modifying it.
     * @throws SessionException
     */
    public void NSRename(int volumeHandle, int nameSpace,
            String pathName, boolean allowWildCards, String fileNamePattern1,
            boolean overrideMode) throws SessionException {
        try {
            // Standard pattern: a server-side NSIException keeps its status code for the caller,
            // while any other remote failure becomes a SessionException that wraps the
            // RemoteException.
            remote.NSRename(volumeHandle, nameSpace, pathName, allowWildCards,
                    fileNamePattern1, overrideMode);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Allows a queue server to mark a job as aborted on the queue server.
     *
     * @param queueID
     *            The object ID of the queue
     * @param queueJobNumber
     *            The number of the queue job
     * @param queueServerID
     *            The object ID of the queue server
     * @throws SessionException
     */
    public void abortServicingQueueJob2(int queueID,
            int queueJobNumber, int queueServerID) throws SessionException {
        try {
            remote.abortServicingQueueJob2(queueID, queueJobNumber,
                    queueServerID);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object to add to the selected set
     * @param objectType
     *            Object type of the <code>objectName</code>
     * @param propertyName
     *            Name of the set property in which to add the object
     * @param memberName
     *            Name of the object to add
     * @param memberType
     *            Object type of <code>memberName</code>
     * @throws SessionException
     */
    public void addObjectToSet(String objectName, int objectType,
            String propertyName, String memberName, int memberType)
            throws SessionException {
        try {
            remote.addObjectToSet(objectName, objectType, propertyName,
                    memberName, memberType);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Grants rights to users and groups. Assigns rights to specified users and
     * groups in the trustees list for a directory (and its subdirectories and
     * files).
     *
     * @param volumeHandle
     *            Handle of the volume with the pathName parameter.
     *
     * @param pathName
     *            Directory name in which to add trustees.
     *
     * @param searchMode
     *            Search mode for finding a log file. For a list of acceptable
     *            modes, see the information on opening and creating a file.
     *
     * @param trusteeList
     *            Trustee IDs to receive rights.
     *
     * @param rightsMask
     *            Mask of rights to grant.
     *
     * @throws SessionException
     */
    public void addTrustee(int volumeHandle, String pathName,
            int searchMode, int trusteeList, int rightsMask)
            throws SessionException {
        try {
            remote.addTrustee(volumeHandle, pathName, searchMode, trusteeList,
                    rightsMask);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Allocates a server's internal representation of an extended attribute
     * field and file count. If the server doesn't support this call, a platform
     * exception is thrown.
     *
     * @return Returns handle of the allocated file-count structure.
     * @throws SessionException
     */
    public int allocEAFFStruct() throws SessionException {
        try {
            return remote.allocEAFFStruct();
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Allocates a handle to a server's internal representation of an extended
     * attribute directory.
     *
     * @return Returns handle to the extended attribute directory.
     * @throws SessionException
     */
    public int allocEAHandle() throws SessionException {
        try {
            return remote.allocEAHandle();
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Requests a temporary file-system directory handle. A directory handle is
     * required by many file-system services. NetWare assigns the directory
     * handle at the time of the request and releases it at connection
     * termination. The directory handle is good only for the current connection
     * and is the client's FileHandle.
     *
     * @param volumeHandle
     *            Handle of the volume that uses the path parameter.
     * @param pathname
     *            Path with respect to the client's current directory.
     * @param nameSpace
     *            Name space of the path.
     * @param rights
     *            Maximum directory access rights requested.
     * @param objectIDBuffer
     *            Returns the directory ID of the new temporary directory handle
     * @throws SessionException
     */
    public void allocTempNSDirHandle(int volumeHandle,
            String pathname, int nameSpace, int rights,
            int[] objectIDBuffer) throws SessionException {
        try {
            // Only slot 0 is written, so the array needs at least one element. The same holds for
            // the other single-slot int, Object and String array outputs in this class.
            objectIDBuffer[0] = remote.allocTempNSDirHandle(volumeHandle,
                    pathname, nameSpace, rights);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Check to see if the Service Location calls are available.
     *
     * @return a <code>boolean</code> indicating whether the SLP calls are
     *         available.
     */
    public boolean areSLPCallsAvailable() throws NSIException,
            RemoteException {
        // No exception translation here: NSIException and RemoteException reach the caller
        // unchanged.
        return remote.areSLPCallsAvailable();
    }

    /**
     * Attaches the queue server where the application is running to a specified
     * queue.
     *
     * @param queueID
     *            The object ID of the queue to which the server is to be
     *            attached
     * @throws SessionException
     */
    public void attachQueueServerToQueue(int queueID)
            throws SessionException {
        try {
            remote.attachQueueServerToQueue(queueID);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object whose security level is to be changed
     * @param objectType
     *            Object type of the object whose security level is to be
     *            changed
     * @param newObjectSecurity
     *            New security level for the object
     * @throws SessionException
     */
    public void changeObjectSecurity(String objectName,
            int objectType, int newObjectSecurity) throws SessionException {
        try {
            remote.changeObjectSecurity(objectName, objectType,
                    newObjectSecurity);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object with the property whose security level is
     *            to be changed
     * @param objectType
     *            Object type of the objectName parameter
     * @param propertyName
     *            Name of the property whose security level is to be changed
     * @param newPropertySecurity
     *            New security level for the property
     * @throws SessionException
     */
    public void changePropertySecurity(String objectName,
            int objectType, String propertyName, int newPropertySecurity)
            throws SessionException {
        try {
            remote.changePropertySecurity(objectName, objectType, propertyName,
                    newPropertySecurity);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Changes the status of a specific queue job. Only the queue user,
     * authorized server process, supervisor, or supervisor equivalent can
     * change the entry.
     *
     * @param queueID
     *            The object ID of the queue server responsible for this queue
     *            job
     * @param queueJob
     *            The queue job for which status is to be changed. The queue job
     *            identifies the number of the job, along with other status
     *            information of the job.
     * @throws SessionException
     */
    public void changeQueueJobEntry2(int queueID,
            NWQueueJob queueJob) throws SessionException {
        try {
            NWQueueJob queueJobOut = remote.changeQueueJobEntry2(queueID,
                    queueJob);
            // The server's version of the job is copied back into the caller's object, so the
            // argument doubles as the result.
            queueJob.copy(queueJobOut);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Moves a specific queue job to a newly specified job position within a
     * queue. You must be the queue user, a workgroup manager, a supervisor or a
     * supervisor equivalent to change a job position.
     *
     * @param queueID
     *            Object ID of the queue responsible for the job to change
     * @param jobNumber
     *            Number of the queue job to change
     * @param newPosition
     *            New position to assign to the job
     * @throws SessionException
     */
    public void changeQueueJobPosition2(int queueID,
            int jobNumber, int newPosition) throws SessionException {
        try {
            remote.changeQueueJobPosition2(queueID, jobNumber, newPosition);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Changes the temporary file-system directory handle rights to client
     * rights. If the directory on the volume can enforce restrictions, the RSA
     * logged maximum rights are enforced for that directory handle.
     *
     * @param volumeHandle
     *            Handle of the volume with the FileHandle parameter
     * @param fileHandle
     *            Handle of the temporary file-system directory handle to be
     *            changed
     * @throws SessionException
     */
    public void changeToClientRights2(int volumeHandle,
            int fileHandle) throws SessionException {
        try {
            remote.changeToClientRights2(volumeHandle, fileHandle);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Closes the bindery.
     *
     * @throws SessionException
     */
    public void closeBindery() throws SessionException {
        try {
            remote.closeBindery();
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Closes an extended attribute and releases its handle.
     *
     * @param eaHandle
     *            Extended attribute handle of the extended attribute to be
     *            closed
     * @throws SessionException
     */
    public void closeEA(int eaHandle) throws SessionException {
        try {
            remote.closeEA(eaHandle);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Removes the client-generated job from a print queue, closes the job file,
     * and removes the job file from the NetWare Server.
     * The requesting NetWare machine must be the same machine that created the
     * job file. The requesting client must have rights to create files in the
     * queue directory path defined by the volume and the directory handle.
     *
     * @param queueID
     *            Object ID of the queue responsible for the job
     * @param queue
     *            Queue job number generated when the NWQueue.createQueueFile2()
     *            call was made
     * @param fileHandle
     *            Local file handle that was generated when the
     *            NWQueue.createQueueFile2() call was made
     * @throws SessionException
     */
    public void closeFileAndAbortQueueJob2(int queueID,
            int queue, int fileHandle) throws SessionException {
        try {
            remote.closeFileAndAbortQueueJob2(queueID, queue, fileHandle);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Closes the job file of a client-generated queue job and starts the job.
     *
     * @param queueID
     *            Object ID of the queue responsible for the job
     * @param queue
     *            Queue job number generated when the NWQueue.createQueueFile2()
     *            call was made
     * @param fileHandle
     *            Local file handle that was generated when the
     *            NWQueue.createQueueFile2() call was made
     * @throws SessionException
     */
    public void closeFileAndStartQueueJob2(int queueID,
            int queue, int fileHandle) throws SessionException {
        try {
            remote.closeFileAndStartQueueJob2(queueID, queue, fileHandle);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported. Closes a semaphore and releases its handle.
     *
     * @param handleOut
     *            Handle of the semaphore to be closed
     * @throws SessionException
     */
    public void closeSemaphore(int handleOut) throws SessionException {
        // Semaphore calls are unsupported. This is an unchecked exception, so it is not covered by
        // the SessionException in the signature.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     *
     * @param objectName
     *            Name of the object to be created
     * @param objectType
     *            Object type of the new object to be created
     * @param objectFlags
     *            Object flags, set by the object creator, which identify the
     *            characteristics of the object
     * @param objectSecurity
     *            Security level of the object
     * @throws SessionException
     */
    public void createObject(String objectName, int objectType,
            int objectFlags, int objectSecurity) throws SessionException {
        try {
            remote.createObject(objectName, objectType, objectFlags,
                    objectSecurity);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object to receive the property
     * @param objectType
     *            Object type of the objectName parameter
     * @param newPropertyName
     *            Name of the property to be created
     * @param propertyFlags
     *            Property flags, which identify the characteristics of the
     *            property
     * @param propertySecurity
     *            Security level of the property
     * @throws SessionException
     */
    public void createProperty(String objectName, int objectType,
            String newPropertyName, int propertyFlags, int propertySecurity)
            throws SessionException {
        try {
            remote.createProperty(objectName, objectType, newPropertyName,
                    propertyFlags, propertySecurity);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Creates a new queue entry in the bindery, a file queue directory, and a
     * queue sub-directory that contains the queue's jobs. The queue subdirectory
     * is located on the volume and the path defined by volumeHandle and holding
     * the directory handle.
     *
     * @param queue
     *            Name of the new queue to be created
     * @param queueType
     *            Type of the new queue
     * @param volumeHandle
     *            Handle of the volume for the queue directory
     * @param directoryHandle
     *            Directory handle that indicates the queue directory
     * @param queueIDBuffer
     *            Returns the bindery object ID of the new queue if successful.
     * @throws SessionException
     */
    public void createQueue(String queue, int queueType,
            int volumeHandle, String directoryHandle,
            IntegerBuffer queueIDBuffer) throws SessionException {
        try {
            int queueID = remote.createQueue(queue, queueType, volumeHandle,
                    directoryHandle);
            // The new queue ID is returned only through queueIDBuffer; it is left unset if the
            // call fails.
            queueIDBuffer.setValue(queueID);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Creates a new job file in a print queue. The new job file is a direct
     * child of the queue directory. It is created in the volume defined by the
     * volumeHandle.
     *
     * @param queueID
     *            Object ID of the queue responsible for the queue directory
     * @param newFile
     *            Job file to create
     * @param localFileBuffer
     *            Returns the handle a client can use to update the file created
     *            by the server
     * @throws SessionException
     */
    public void createQueueFile2(int queueID, NWQueueJob newFile,
            IntegerBuffer localFileBuffer) throws SessionException {
        try {
            NWQueueJob newFileOut = remote.createQueueFile2(queueID, newFile);
            // Must run before getLocalFileHandle, which reads the handle from the copied-in
            // result.
            newFile.copy(newFileOut);
            localFileBuffer.setValue(newFile.getLocalFileHandle());
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Deallocates a file-system directory handle for a connection.
     *
     * @param nsHandle
     *            Directory handle of the temporary file-system directory handle
     *            to be deallocated
     * @throws SessionException
     */
    public void deallocateDirectoryHandle(int nsHandle)
            throws SessionException {
        try {
            remote.deallocateDirectoryHandle(nsHandle);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Deletes a specified file or subdirectory from a specified directory for a
     * specified name space.
     *
     * @param volumeHandle
     *            Handle of the volume with the pathname parameter
     * @param pathname
     *            Path of the file or directory to be deleted
     * @param nameSpace
     *            Name space of the file(s) or directory/directories to be deleted
     * @param searchAttributes
     *            Search attributes
     * @throws SessionException
     */
    public void deleteNSEntry(int volumeHandle, String pathname,
            int nameSpace, int searchAttributes) throws SessionException {
        try {
            remote.deleteNSEntry(volumeHandle, pathname, nameSpace,
                    searchAttributes);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object to delete
     * @param objectType
     *            Object type of the object to delete
     * @throws SessionException
     */
    public void deleteObject(String objectName, int objectType)
            throws SessionException {
        try {
            remote.deleteObject(objectName, objectType);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object to delete from the selected set
     * @param objectType
     *            Object type of the master object
     * @param propertyName
     *            Name of the set property from which the object is to be
     *            deleted
     * @param memberName
     *            Name of the read-write object to delete
     * @param memberType
     *            Object type of memberName
     * @throws SessionException
     */
    public void deleteObjectFromSet(String objectName,
            int objectType, String propertyName, String memberName,
            int memberType) throws SessionException {
        try {
            remote.deleteObjectFromSet(objectName, objectType, propertyName,
                    memberName, memberType);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object with the property to delete
     * @param objectType
     *            Object type of the objectName parameter
     * @param propertyName
     *            Name of the property to delete
     * @throws SessionException
     */
    public void deleteProperty(String objectName, int objectType,
            String propertyName) throws SessionException {
        try {
            remote.deleteProperty(objectName, objectType, propertyName);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Deletes a user or group from the trustee list of a directory (with its
     * subdirectories and files).
     *
     * @param volumeHandle
     *            Handle of the volume with the pathname parameter
     * @param pathname
     *            Path of the file or directory whose trustee is to be deleted
     * @param searchMode
     *            Search mode
     * @param objectID
     *            Object ID of the trustee to delete
     * @throws SessionException
     */
    public void deleteTrustee(int volumeHandle, String pathname,
            int searchMode, int objectID) throws SessionException {
        try {
            remote.deleteTrustee(volumeHandle, pathname, searchMode, objectID);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Removes a queue from the bindery and, if there are no remaining jobs in
     * the queue subdirectory, removes the subdirectory.
     *
     * @param queueID
     *            Object ID of the queue to destroy
     * @throws SessionException
     */
    public void destroyQueue(int queueID) throws SessionException {
        try {
            remote.destroyQueue(queueID);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Removes the queue server where the application is running from a specified
     * queue.
     *
     * @param queueID
     *            Object ID of the queue from which the server is to be removed
     * @throws SessionException
     */
    public void detachQueueServerFromQueue(int queueID)
            throws SessionException {
        try {
            remote.detachQueueServerFromQueue(queueID);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Removes a password that has been assigned to a property.
     *
     * @param objectName
     *            Name of the object with the property whose password is to be
     *            removed
     * @param objectType
     *            Object type of the objectName parameter
     * @param propertyName
     *            Name of the property whose password is to be removed
     * @throws SessionException
     */
    public void disallowObjectPassword(String objectName,
            int objectType, String propertyName) throws SessionException {
        try {
            remote.disallowObjectPassword(objectName, objectType, propertyName);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported. Returns the current value and current count of a semaphore.
     *
     * @param semaphoreHandle
     *            Handle of the semaphore to be checked
     * @param outSemaphoreValueInfo
     *            Current semaphore value
     * @param outOpenCount
     *            Number of times the semaphore has been opened on this server
     * @throws SessionException
     */
    public void examineSemaphore(int semaphoreHandle,
            int[] outSemaphoreValueInfo, int[] outOpenCount)
            throws SessionException {
        // Unsupported: fails with an unchecked exception and writes no outputs.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Returns information about the extended attributes with the specified
     * directory.
     *
     * @param nsHandle
     *            Directory handle of the ACTUAL directory entry to enumerate the
     *            extended attributes for
     * @param pathname
     *            Path of the directory entry
     * @param volumeHandle
     *            Handle of the volume with the NSLHandle parameter
     * @param seqNumber
     *            Sequence number for the first extended attribute in a series
     *            to be listed. If 0 is passed, then the list starts at the
     *            beginning of the extended attribute list.
     * @param searchFlags
     *            Search pattern if a properly formed ACTUAL directory filename
     *            is not given
     * @param realCountOut
     *            Returns the name of the extended attribute found
     * @throws SessionException
     */
    public void findFirstEA(int nsHandle, String pathname,
            int volumeHandle, int seqNumber, int searchFlags,
            StringBuffer realCountOut) throws SessionException {

        try {
            // The buffer is cleared before the remote call, so if the call fails the buffer is
            // left empty rather than holding its old contents.
            realCountOut.setLength(0);
            realCountOut.append(remote.findFirstEA(nsHandle, pathname,
                    volumeHandle, seqNumber, searchFlags));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns the next extended attribute of the directory enumerated by
     * findFirstEA.
     *
     * @param NSLHandle
     *            Directory handle of the ACTUAL directory entry to enumerate the
     *            extended attributes for.
     * @param linkedNSLHandle
     *            Second namespace directory handle that is linked to NSLHandle.
     * @param foundName
     *            Returns the name of the extended attribute found
     * @throws SessionException
     */
    public void findNextEA(int NSLHandle,
            int linkedNSLHandle, StringBuffer foundName) throws SessionException {
        try {
            // Cleared before the call as well; a failure leaves foundName empty.
            foundName.setLength(0);
            foundName.append(remote.findNextEA(NSLHandle, linkedNSLHandle));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Allows a print queue server to mark a job as finished on the print queue
     * server.
     *
     * @param queueObj
     *            Object ID of the queue server responsible for the queue job
     * @param queueID
     *            Object ID of the queue server issuing the call
     * @param jobNumber
     *            Identification number assigned to the job by the server
     * @throws SessionException
     */
    public void finishServicingQueueJob2(int queueObj, int queueID,
            int jobNumber) throws SessionException {
        try {
            remote.finishServicingQueueJob2(queueObj, queueID, jobNumber);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Frees memory allocated by the server for the client. The freedPointer
     * parameter identifies the pointer to the allocated memory so that the
     * server can free it.
     *
     * @param freedPointer
     *            Memory pointer to the deallocated memory
     * @throws SessionException
     */
    public void freePtr(int freedPointer) throws SessionException {
        try {
            remote.freePtr(freedPointer);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param outSecurityLevel
     *            Bindery security level of the caller
     * @param userID
     *            Object ID of the current user
     * @throws SessionException
     */
    public void getBinderyAccessLevel(
            IntegerBuffer outSecurityLevel, IntegerBuffer userID)
            throws SessionException {
        try {
            CallsServiceRemote.BinderyAccessLevel bal = remote.getBinderyAccessLevel();
            // Both fields of the reply are unboxed without null checks.
            outSecurityLevel.setValue(bal.accessLevel.intValue());
            userID.setValue(bal.objID.intValue());
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param subDirInfoOut
     *            Information about the subdirectories in a parent directory
     * @throws SessionException
     */
    public void getDirSpaceInfo(int volumeHandle, String pathname,
            int nameSpace, DirectorySpaceInformation subDirInfoOut)
            throws SessionException {
        try {
            subDirInfoOut.copy(remote.getDirSpaceInfo(volumeHandle, pathname,
                    nameSpace));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Gets information about the limitations placed on a directory for disk
     * storage.
     *
     * @param volumeNumber
     *            Handle of the volume with the pathname parameter
     * @param pathname
     *            Path of the directory for which the space restriction
     *            information is being requested
     * @param numberOfEntries
     *            Number of entries in the availableMaxArray and volUsedArray
     *            arrays.
     * @param availableMaxArray
     *            Returns the maximum amount of space, in file blocks,
     *            available in the subdirectory (to the requester)
     * @param volUsedArray
     *            Returns the amount of space, in file blocks, currently used
     * @throws SessionException
     */
    public void getDirSpaceLimitList(int volumeNumber,
            String pathname, int numberOfEntries, int[] availableMaxArray,
            int[] volUsedArray) throws SessionException {
        try {
            CallsServiceRemote.DirSpaceLimit dsl = remote.getDirSpaceLimitList(volumeNumber, pathname,
                numberOfEntries);
            // A null array on either side skips the copy. Otherwise only the shorter length is
            // copied: 5 server entries into a 3-slot array copies 3, and the rest of a longer
            // array is left unchanged.
            if (availableMaxArray != null && dsl.maxAvailable != null) {
                System.arraycopy(dsl.maxAvailable, 0, availableMaxArray, 0,
                        Math.min(dsl.maxAvailable.length, availableMaxArray.length));
            }
            // Same rule as above: null skips, and min(length) entries are copied.
            if (volUsedArray != null && dsl.currentUse != null) {
                System.arraycopy(dsl.currentUse, 0, volUsedArray, 0,
                        Math.min(dsl.currentUse.length, volUsedArray.length));
            }
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Gets information about disk usage on a volume. Returns the status of the
     * volume and the number of objects using disk space (files, index files,
     * salvageable files, and deleted files).
     *
     * @param volumeHandle
     *            Handle of the volume to be checked
     * @param startTrustee
     *            Object ID from which to begin the search
     * @throws SessionException
     */
    public void getDiskUtilization(int volumeHandle,
            int startTrustee, VolumeUtilization utilizationOut)
            throws SessionException {
        try {
            utilizationOut.copy(remote.getDiskUtilization(volumeHandle,
                    startTrustee));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns the effective rights for a specified user or group on a specified
     * file or directory.
     *
     * @param volumeHandle
     *            Handle of the volume with the pathname parameter
     * @param pathname
     *            Path of the file or directory
     * @param objectId
     *            Object ID of the user or group whose effective rights are
     *            being requested
     * @throws SessionException
     */
    public void getEffectiveRights(int volumeHandle, String pathname,
            int objectId, int[] effectiveRightsOut) throws SessionException {
        try {
            effectiveRightsOut[0] = remote.getEffectiveRights(volumeHandle,
                    pathname, objectId);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns directory numbers, presence of objects in volume sets, and HOTFIX
     * and mirror information for a specified volume.
     *
     * @param volumeHandle
     *            Handle of the volume to be checked
     * @param volumeInfoOut
     *            Extended volume information for a logical volume
     * @throws SessionException
     */
    public void getExtendedVolumeInfo(int volumeHandle,
            VolumeInformation volumeInfoOut) throws SessionException {
        try {
            CallsServiceRemote.VolumeInformationExtended ext = remote.getExtendedVolumeInfo(volumeHandle);
            // Only the extended part is copied; getVolumeInfoWithNumber uses copyBase instead.
            volumeInfoOut.copyExtended(ext);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param dateTimeOut
     *            Current date and time of the file server
     * @throws SessionException
     */
    public void getFileServerDateAndTime(Object[] dateTimeOut)
            throws SessionException {
        try {
            dateTimeOut[0] = remote.getFileServerDateAndTime();
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns descriptive information about the file server.
     *
     * @param fsCompanyOut
     *            Name of the company that created the NetWare file server
     * @param fsRevisionOut
     *            Version number of the NetWare file server
     * @param fsRevDateOut
     *            Date of the current version of the NetWare file server
     * @param fsCopyrightMsgOut
     *            Copyright message associated with this version of the
     *            NetWare server
     * @throws SessionException
     */
    public void getFileServerDescription(
            StringBuffer fsCompanyOut, StringBuffer fsRevisionOut,
            StringBuffer fsRevDateOut, StringBuffer fsCopyrightMsgOut)
            throws SessionException {
        try {
            CallsServiceRemote.FileServerDescription fsd = remote.getFileServerDescription();
            // The buffers are cleared only after the remote call returns, so a failure leaves all
            // four unchanged.
            fsCompanyOut.setLength(0);
            fsCompanyOut.append(fsd.companyName);
            fsRevisionOut.setLength(0);
            fsRevisionOut.append(fsd.revision);
            fsRevDateOut.setLength(0);
            fsRevDateOut.append(fsd.revisionDate);
            fsCopyrightMsgOut.setLength(0);
            fsCopyrightMsgOut.append(fsd.copyrightNotice);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Requests information about the NetWare file server. The result is not
     * copied into the passed object.
     *
     * @param outFileServerInfo
     *            Specific file server information on the NetWare server
     * @throws SessionException
     */
    public void getFileServerInfo(CNWFSEFileServerInfo outFileServerInfo)
            throws SessionException {
        try {
            remote.getFileServerInfo();
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns information to determine whether the server was logged in with a
     * returning call.
     *
     * @param outIfLoggedOn
     *            Set to true if logged into the server
     * @throws SessionException
     */
    public void getFileServerLoginStatus(
            BooleanBuffer outIfLoggedOn) throws SessionException {
        try {

            // The login status is a single boolean copied into the caller's buffer.
            outIfLoggedOn.setValue(remote.getFileServerLoginStatus());
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Requests version information about the NetWare file server. The result
     * is copied into the passed object.
     *
     * @param outVersionInfo
     *            Version information about a NetWare server
     * @throws SessionException
     */
    public void getFileServerVersionInfo(
            CVersionInfo outVersionInfo) throws SessionException {
        try {
            outVersionInfo.copy(remote.getFileServerVersionInfo());
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns information about a NCP extension by name.
     *
     * @param ncpExtension
     *            Information about the NCP extension
     * @throws SessionException
     */
    public void getNCPExtensionInfoByName(
            NCPExtensionInfoImpl ncpExtension) throws SessionException {
        try {
            NCPExtensionInfoImpl nei;
            // Lookup is by the name already set on ncpExtension, and the result is copied back
            // into it.
            nei = remote.getNCPExtensionInfo(ncpExtension.getExtensionName());
            ncpExtension.copy(nei);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns the current value of various attributes of a file or directory
     * specified by the volume, path, and name space.
     *
     * @param volumeHandle
     *            Handle of the volume with the filenameSpecifier parameter
     * @param filenameSpecifier
     *            Path of the file or directory to locate
     * @param nameSpace
     *            Name space of the filename or directory to be found
     * @param searchAttributes
     *            Attributes to use in finding the file or directory
     * @param requestedInformation
     *            Local attributes
     * @param fileSequence
     *            Number of the file in the directory as indicated by its
     *            position in the directory queue
     * @param returnInformation
     *            Returns the value of the requested attributes
     * @throws SessionException
     */
    public void getNSEntryInfo(int volumeHandle, String filenameSpecifier,
            int nameSpace, int searchAttributes, int requestedInformation,
            int fileSequence, DirectoryEntryInfoImpl returnInformation)
            throws SessionException {
        try {
            returnInformation.copy(remote.getNSEntryInfo(volumeHandle, filenameSpecifier,
                    nameSpace, searchAttributes, requestedInformation,
                    fileSequence));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported
     *
     * @param volumeHandle
     *            Handle of the volume
     * @param requestedInformation
     *            Information requested
     * @throws SessionException
     */
    public void getNSInfo(int volumeHandle,
            int requestedInformation) throws SessionException {
        // Unsupported: always throws an unchecked exception.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Returns the loaded name spaces for a volume.
     *
     * @param volumeHandle
     *            Handle of the volume for which you want to list the loaded
     *            name spaces
     * @param nameSpaceListOut
     *            List of the loaded name spaces for the volume specified in the
     *            volumeHandle parameter
     * @throws SessionException
     */
    public void getNSLoadedList(int volumeHandle,
            int[][] nameSpaceListOut) throws SessionException {
        try {
            // The loaded list replaces slot 0 entirely, rather than being copied into an existing
            // array.
            nameSpaceListOut[0] = remote.getNSLoadedList(volumeHandle);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns the disk restrictions of an object on a volume.
     *
     * @param volumeNumber
     *            Number of the volume
     * @param objectID
     *            Object ID whose restrictions are requested
     * @param volumeRestrictionOut
     *            Receives the restriction information
     * @throws SessionException
     */
    public void getObjDiskRestrictions(int volumeNumber,
            int objectID, VolumeRestriction volumeRestrictionOut)
            throws SessionException {
        try {
            volumeRestrictionOut.copy(remote.getObjDiskRestrictions(volumeNumber, objectID));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns disk usage information, such as the system elapsed time,
     * number of unused disk blocks, and restriction enforcement.
     *
     * @param volNumber
     *            Volume number on which the objects are allocated
     * @param timeOut
     *            Server's synchronized time value at which the call is issued
     * @param numUnusedBlocksOut
     *            Number of unused disk blocks
     * @param restrictionEnabledOut
     *            Disk restriction enforcement flag
     * @throws SessionException
     */
    public void getObjectDiskSpaceLeft(int volNumber,
            IntegerBuffer timeOut, IntegerBuffer numUnusedBlocksOut,
            IntegerBuffer restrictionEnabledOut) throws SessionException {
        try {
            CallsServiceRemote.ObjectDiskSpaceLeft odsl = remote.getObjectDiskSpaceLeft(volNumber);
            // Each output is optional and is set only when both the buffer and the returned value
            // are non-null.
            if (timeOut != null && odsl.systemElapsedTime != null) {
                timeOut.setValue(odsl.systemElapsedTime.intValue());
            }
            if (numUnusedBlocksOut != null && odsl.unusedDiskBlocks != null) {
                numUnusedBlocksOut.setValue(odsl.unusedDiskBlocks.intValue());
            }
            if (restrictionEnabledOut != null && odsl.restrictionEnforced != null) {
                restrictionEnabledOut.setValue(odsl.restrictionEnforced.intValue());
            }
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns the effective rights for a specified user on a specified file or
     * directory.
     *
     * @param volumeHandle
     *            Handle of the volume with the pathname parameter
     * @param objectId
     *            Object ID of the user whose effective rights are being
     *            requested
     * @param pathname
     *            Path of the file or directory
     * @param nameSpace
     *            Name space of the path
     * @param effectiveRightsOut
     *            Effective rights for the specified user or group on the
     *            specified file or directory
     * @throws SessionException
     */
    public void getObjectEffectiveRights(int volumeHandle,
            int objectId, String pathname, int nameSpace, int[] effectiveRightsOut)
            throws SessionException {
        try {
            effectiveRightsOut[0] = remote.getObjectEffectiveRights(volumeHandle,
                    objectId, pathname, nameSpace);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object whose ID is to be returned
     * @param objectType
     *            Object type of the objectName parameter
     * @param objectIDOut
     *            Object ID of the requested object
     * @throws SessionException
     */
    public void getObjectID(String objectName, int objectType,
            IntegerBuffer objectIDOut) throws SessionException {
        try {
            objectIDOut.setValue(remote.getObjectID(objectName, objectType));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectID
     *            Object ID of the object, previously supplied by the server
     * @param objectTypeOut
     *            Object type of the objectID parameter
     * @return Name of the object to be returned
     * @throws SessionException
     */
    public String getObjectName(int objectID,
            IntegerBuffer objectTypeOut) throws SessionException {
        try {
            CallsServiceRemote.ObjectNameAndType ona = remote.getObjectName(objectID);
            // ona.type and ona.name are assumed non-null; a missing value fails here with a
            // NullPointerException rather than a SessionException.
            objectTypeOut.setValue(ona.type.intValue());
            return ona.name.toString();
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectType
     *            Object type of the objects whose names are to be listed
     * @param outHandle
     *            Returns the handle of the enumeration
     */
    public void getObjectNamesBeginA(int objectType, IntegerBuffer outHandle)
            throws NSIException, RemoteException {
        // Untranslated like the other A-suffixed enumeration calls; the server handle goes into
        // outHandle.
        outHandle.setValue(remote.getObjectNamesBeginA(objectType));
    }

    /**
     *
     * @param handle
     *            Handle of the enumeration to end
     */
    public void getObjectNamesEndA(IntegerBuffer handle) throws NSIException, RemoteException {

        // The handle from getObjectNamesBeginA ends the enumeration.
        remote.getObjectNamesEndA(handle.intValue());
    }

    /**
     * Returns the name of the next object in a sequence.
     *
     * @param handle
     *            Handle of the enumeration
     * @param searchType
     *            Object type of the objects whose names you want to list
     * @param outObjIdBuffer
     *            Name of the next object
     */
    public void getObjectNamesNextA(IntegerBuffer handle,
            IntegerBuffer searchType, StringBuffer outObjIdBuffer)
            throws NSIException, RemoteException {
        String name = null;
        // handle and searchType are read as inputs only; neither is updated from the reply.
        CallsServiceRemote.NextObjectName non = remote.getObjectNamesNextA(
                handle.intValue(), searchType.intValue());
        // Cleared only after the remote call succeeds.
        outObjIdBuffer.setLength(0);
        outObjIdBuffer.append(non.name);
    }

    /**
     * Returns the current file size of a temporary queue job file. This file
     * size is the same as the file size attribute of the job entry structure.
     *
     * @param queueID
     *            Object ID of the queue area responsible for the queue job
     * @param queueJobNumber
     *            Queue job number paired with the queueID parameter
     * @param fileSizeOut
     *            Returns the file size
     * @throws SessionException
     */
    public void getQueueJobFileSize2(int queueID, int queueJobNumber,
            IntegerBuffer fileSizeOut) throws SessionException {
        try {
            // The file size is written only on success.
            int ret = remote.getQueueJobFileSize2(queueID, queueJobNumber);
            fileSizeOut.setValue(ret);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns a list of copies of the job entry structures of all jobs in a
     * queue starting with the given job, or the first job in the queue.
     *
     * @param queueID
     *            Object ID that identifies the queue for which the list of job
     *            entry structures is to be retrieved
     * @param queueJobNumber
     *            Job number of the queue job on which to start listing jobs. If
     *            0 is specified, the list begins with the first job.
     * @param outQueueJobList
     *            List of queue jobs
     * @throws SessionException
     */
    public void getQueueJobList2(int queueID, int queueJobNumber,
            QueueJobListReply outQueueJobList) throws SessionException {
        try {
            QueueJobListReply qlOut = remote.getQueueJobList2(queueID, queueJobNumber,
                    outQueueJobList);
            // The passed reply is both sent to the remote and then overwritten with the returned
            // list.
            outQueueJobList.copy(qlOut);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns information about the specified volume.
     *
     * @param objectID
     *            Number of the volume whose information is being requested
     * @param volInfoOut
     *            Information about the volume
     * @throws SessionException
     */
    public void getVolumeInfoWithNumber(int objectID,
            VolumeInformation volInfoOut) throws SessionException {
        try {
            CallsServiceRemote.VolumeInformationBase vi = remote.getVolumeInfoWithNumber(objectID);
            // Only the base part of the volume information is copied.
            volInfoOut.copyBase(vi);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param volNumber
     *            Volume number of the requested volume
     * @param volNameOut
     *            Name of the volume specified by volNumber
     * @throws SessionException
     */
    public void getVolumeName(int volNumber, String[] volNameOut)
            throws SessionException {
        try {
            volNameOut[0] = remote.getVolumeName(volNumber);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns the number of a specified volume.
     *
     * @param volName
     *            Name of the volume whose number is being requested
     * @param volNumberOut
     *            Number of the volume specified by VolName
     * @throws SessionException
     */
    public void getVolumeNumber(String volName, int[] volNumberOut)
            throws SessionException {
        try {
            volNumberOut[0] = remote.getVolumeNumber(volName);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Checks if a specified object is in a set.
     *
     * @param objectName
     *            Name of the object to be checked
     * @param objectType
     *            Object type of the objectName parameter.
     * @param propertyName
     *            Set property of the object that is to contain the memberName
     * @param memberName
     *            Object to be checked
     * @param memberType
     *            Object type of the memberName parameter
     * @throws SessionException
     */
    public void isObjectInSet(String objectName, int objectType,
            String propertyName, String memberName, int memberType)
            throws SessionException {
        try {
            remote.isObjectInSet(objectName, objectType, propertyName, memberName,
                    memberType);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Loads a NetWare Loadable Module (NLM) by specifying a pathname to the NLM
     * file.
     *
     * @param nlmLoadPath
     *            Pathname of the NLM file
     * @throws SessionException
     */
    public void loadNLM(String nlmLoadPath) throws SessionException {
        try {
            remote.loadNLM(nlmLoadPath);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Requests the file server to pass a request to the specified function code
     * and subfunction code.
     *
     * @param subFunctionCode
     *            Function code of the NCP request you want to send to the file
     *            server for processing.
     * @param subSubFunctionCode
     *            Subfunction code of the function code specified in the
     *            subFunctionCode parameter.
     * @param requestBuff
     *            Data in the request
     * @param replyBuff
     *            Data in the reply
     * @throws SessionException
     */
    public void ncpExtensionRequest(int subFunctionCode,
            byte[] requestBuff, short subSubFunctionCode, Object[] replyBuff)
            throws SessionException {
        try {
            replyBuff[0] = remote.ncpExtensionRequest(subFunctionCode, requestBuff,
                    subSubFunctionCode);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Opens the bindery.
     *
     * @throws SessionException
     */
    public void openBindery() throws SessionException {
        try {
            remote.openBindery();
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Opens a file if it exists, or creates it if it does not exist.
     *
     * @param nslHandle
     *            Directory handle or directory ID of a subdirectory containing
     *            the file or subdirectory to open.
     *
     * @param pathname
     *            Path relative to the Handle parameter of the file to open or
     *            create.
     *
     * @param nameSpace
     *            Name space of the filename
     *
     * @param createFlag
     *            Flag that states whether an existing file is to be opened or
     *            set to 0 length or if a new file is to be created.
     *
     * @param mode
     *            Search mode
     *
     * @param attrs
     *            File attribute flags
     *
     * @param accessRights
     *            Access rights requested
     *
     * @param fileHandleOut
     *            File handle for a newly opened or created file
     *
     * @throws SessionException
     */
    public void openCreateNSEntry(int nslHandle, String pathname,
            int nameSpace, int createFlag, int mode, int attrs,
            int accessRights, int[] fileHandleOut) throws SessionException {
        try {
            fileHandleOut[0] = remote.openCreateNSEntry(nslHandle, pathname,
                    nameSpace, createFlag, mode, attrs, accessRights);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Opens or creates an extended attribute for the specified handle, name,
     * key, and flags.
     *
     * @param eaHandle
     *            Extended attribute directory, as returned by
     *            allocEAHandle.
     *
     * @param attributeName
     *            Name of the extended attribute
     *
     * @param keyNamePath
     *            Key name; used to distinguish between extended attributes
     *            with the same name.
     *
     * @param resourceForkFlag
     *            Macintosh resource fork flag.
     *
     * @param attrs
     *            The file attribute flags
     *
     * @throws SessionException
     */
    public void openEA(int eaHandle, String attributeName,
            String keyNamePath, int resourceForkFlag,
            int attrs) throws SessionException {
        try {
            remote.openEA(eaHandle, attributeName, keyNamePath,
                    resourceForkFlag, attrs);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Allows a volume handle, directory handle, or filename to be passed to the
     * NetWare name service to open an existing subdirectory. If no directory is
     * specified and the file is already open, the caller receives a handle to
     * the file.
     *
     * @param volumeHandle
     *            Handle of the volume with the NSLHandle parameter
     *
     * @param nslHandle
     *            Directory handle or directory ID of a subdirectory containing
     *            the file or subdirectory to open. The directory handle can be
     *            a permanent directory handle, a temporary directory handle, a
     *            file handle, or a directory ID.
     *
     * @param nameSpace
     *            Name space of the filename to open
     *
     * @param pathname
     *            Path relative to the nslHandle parameter for the file or
     *            directory to open.
     *
     * @param accessMode
     *            Method of access allowed during the session
     *
     * @param attrs
     *            File attribute flags
     *
     * @param reserved
     *            Reserved
     *
     * @param searchMode
     *            Search mode
     *
     * @param outHandle
     *            Handle for the newly opened file or subdirectory
     *
     * @throws SessionException
     */
    public void openNSEntry(int volumeHandle, int nslHandle,
            int nameSpace, String pathname, int accessMode, int attrs,
            int reserved, int searchMode, int[] outHandle)
            throws SessionException {
        try {
            outHandle[0] = remote.openNSEntry(volumeHandle, nslHandle, nameSpace,
                    pathname, accessMode, attrs, reserved, searchMode);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported. Opens a global semaphore or creates one if the specified
     * semaphore name does not exist.
     *
     * @param semaphoreName
     *            Name of the semaphore to locate
     * @param initValue
     *            Initial value to assign to the semaphore if it does not exist
     * @param semaphoreHandleOut
     *            Handle of the semaphore
     * @param openCountOut
     *            Number of times the semaphore has been opened (or created) on
     *            the server
     * @throws SessionException
     */
    public void openSemaphore(String semaphoreName, int initValue,
            int[] semaphoreHandleOut, int[] openCountOut) throws SessionException {
        // Unsupported: no semaphore is opened and no outputs are written.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Permanently deletes a salvageable, deleted file from a volume.
     *
     * @param volumeHandle
     *            Handle of the volume with filename to be purged
     * @param subDirectory
     *            Directory entry number of the associated directory
     * @param fileNumber
     *            Directory entry number of the file to purge
     * @param nSpace
     *            Name space of the associated filename
     * @param filename
     *            For mounted volumes, filename of the deleted file to be
     *            purged
     * @throws SessionException
     */
    public void purgeDeletedFile(int volumeHandle,
            int subDirectory, int fileNumber, int nSpace, String filename)
            throws SessionException {
        try {
            remote.purgeDeletedFile(volumeHandle, subDirectory, fileNumber,
                    nSpace, filename);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Reads data from an extended attribute.
     *
     * @param eaHandle
     *            Extended attribute handle
     *
     * @param buf
     *            Buffer receiving the data read
     *
     * @param offset
     *            Offset in the buffer at which the data is placed
     *
     * @param bytesToRead
     *            Maximum number of bytes you can copy into the buffer
     *
     * @param totalSizeOut
     *            Current size of all extended attribute items for a file or
     *            directory regardless of the extended attribute handle type
     *
     * @param countOut
     *            Number of bytes actually read during the current invocation
     *
     * @throws SessionException
     */
    public void readEA(int eaHandle, byte[] buf, int offset, int bytesToRead,
            int[] totalSizeOut, int[] countOut) throws SessionException {
        try {
            CallsServiceRemote.ReadEA re = remote.readEA(eaHandle, offset, bytesToRead);
            totalSizeOut[0] = re.totalEASize[0];
            countOut[0] = re.bytesRead[0];
            // Bytes are read from the remote buffer at the same offset they are written to in buf.
            // Both arrays need at least offset + bytesRead entries. For example, offset 10 with 4
            // bytes read copies indexes 10 through 13.
            for (int j = 0; j < re.bytesRead[0]; j++) {
                buf[offset + j] = re.buf[offset + j];
            }
            // This status is raised only after totalSizeOut, countOut and buf are filled, so a
            // caller that catches the exception still has the bytes read by this call.
            if (re.ccode == 0x0001) {
                throw NSIExceptionBuilder.build(re.ccode);
            }
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported. Returns special information about subdirectories and files.
     *
     * @param nsHandle
     *            Handle of the subdirectory for which information is being
     *            returned
     * @param pathname
     *            Path of the file for which information is to be returned
     * @param nameSpace
     *            Name space of the directory that contains the file for which
     *            information is being returned
     * @param infoType
     *            Type of information to be returned
     * @param infoMask
     *            Bit mask of the information to be returned
     * @param infoBuffer
     *            Returns the status of a file
     * @param bufferLen
     *            Length of the returned status
     * @param extInfoOut
     *            Special information about the file
     * @throws SessionException
     */
    public void readExtendedNSInfo(int nsHandle, String pathname,
            int nameSpace, int infoType, int infoMask, byte[] infoBuffer,
            int[] bufferLen, byte[] extInfoOut) throws SessionException {
        // Unsupported: always throws an unchecked exception.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Returns name space information from the extended data of directories and
     * files.
     *
     * @param volumeHandle
     *            Handle of the volume with the fileName parameter
     *
     * @param fileName
     *            Path of the file for which information is to be returned
     *
     * @param nameSpace
     *            Name space of the file
     *
     * @param infoMask
     *            Bit mask of the information to be returned
     *
     * @param dataStream
     *            NetWare file data stream. Indicates whether to return
     *            information from an extended data stream or resource stream
     *
     * @param nspaceInfoOut
     *            Returns the information retrieved for the file
     *
     * @throws SessionException
     */
    public void readNSInfo(int volumeHandle, String fileName,
            int nameSpace, int infoMask, int dataStream, byte[] nspaceInfoOut)
            throws SessionException {
        try {
            byte[] ret = remote.readNSInfo(volumeHandle, fileName, nameSpace,
                    infoMask, dataStream);
            // Exactly 512 bytes are copied, so both the returned array and nspaceInfoOut must hold
            // at least 512 entries.
            for (int i = 0; i < 512; i++) {
                nspaceInfoOut[i] = ret[i];
            }
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object with the property whose value is to be
     *            read
     * @param objectType
     *            Object type of the objectName parameter
     * @param propertyName
     *            Name of the property whose value is to be read
     * @param segmentNumber
     *            Number of the segment to read
     * @param segmentData
     *            Value of the property segment
     * @param moreSegments
     *            Returns the property's moreSegments value
     * @param propertyFlags
     *            Property flags of the objectName parameter
     * @throws SessionException
     */
    public void readPropertyValue(String objectName,
            int objectType, String propertyName, int segmentNumber,
            byte[] segmentData, IntegerBuffer moreSegments,
            IntegerBuffer propertyFlags) throws SessionException {
        try {
            CallsServiceRemote.PropertyValue pv = remote.readPropertyValue(objectName,
                    objectType, propertyName, segmentNumber);
            // Exactly 128 bytes are copied, so segmentData and the returned segment must each hold
            // at least 128.
            for (int i = 0; i < 128; i++) {
                segmentData[i] = pv.segmentData[i];
            }
            moreSegments.setValue(pv.moreSegments.intValue());
            propertyFlags.setValue(pv.flags.intValue());
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns a list of servers attached to the queue and the total number of
     * jobs currently in the queue.
     *
     * @param queueID
     *            Object ID of the queue for which the status is being requested
     * @param queueStatusOut
     *            Current status of the queue
     * @param numOfJobsOut
     *            Total number of jobs in the queue
     * @param numOfServersOut
     *            Number of servers attached to the queue
     * @param serverIdListOut
     *            Returns the objectIDs of the servers currently attached to
     *            the queue.
     * @param serverConnListOut
     *            Returns the connection numbers of the attached servers
     * @throws SessionException
     */
    public void readQueueCurrentStatus2(int queueID, IntegerBuffer queueStatusOut,
            IntegerBuffer numOfJobsOut, IntegerBuffer numOfServersOut,
            int[] serverIdListOut, int[] serverConnListOut)
            throws SessionException {
        try {
            CallsServiceRemote.QueueCurrentStatus qcs = remote.readQueueCurrentStatus2(queueID);

            // The three counts are unboxed without null checks.
            queueStatusOut.setValue(qcs.queueStatus.intValue());
            numOfJobsOut.setValue(qcs.numberOfJobs.intValue());
            numOfServersOut.setValue(qcs.numberOfServers.intValue());

            // The returned list length drives the loop, so serverIdListOut must be at least that
            // long. Extra slots are left untouched.
            for (int j = 0; j < qcs.serverIDlist.length; j++) {
                serverIdListOut[j] = qcs.serverIDlist[j];
            }

            // serverConnListOut must likewise be at least as long as the returned connection list.
            for (int j = 0; j < qcs.serverConnList.length; j++) {
                serverConnListOut[j] = qcs.serverConnList[j];
            }

            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns a copy of the job entry structure of the job number specified.
     *
     * @param queueID
     *            Object ID of the queue for which the job entry structure is
     *            being requested
     * @param jobNumber
     *            Job number of the job for which the job entry structure is
     *            being requested
     * @param job
     *            Copy of the job entry structure of the job identified by the
     *            jobNumber parameter
     * @throws SessionException
     */
    public void readQueueJobEntry2(int queueID, int jobNumber,
            NWQueueJob job) throws SessionException {
        try {
            NWQueueJob jobOut = remote.readQueueJobEntry2(queueID, jobNumber, job);
            // The caller's job is overwritten with the server's entry.
            job.copy(jobOut);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Restores a deleted file to a specified volume.
     *
     * @param volumeHandle
     *            Handle of the volume with the file to recover
     * @param subDirectory
     *            Directory entry number of the associated directory
     * @param fileNumber
     *            Directory entry number of the file to recover
     * @param nSpace
     *            Name space of the associated filename
     * @param filename
     *            For mounted volumes, filename of the deleted file to be
     *            recovered
     * @param newFilename
     *            For mounted volumes, new name of the recovered file
     * @throws SessionException
     */
    public void recoverDeletedFile(int volumeHandle,
            int subDirectory, int fileNumber, int nSpace, String filename,
            String newFilename) throws SessionException {
        try {
            remote.recoverDeletedFile(volumeHandle, subDirectory, fileNumber,
                    nSpace, filename, newFilename);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Removes a job from a specified queue.
     *
     * @param queueID
     *            Object ID of the queue area responsible for the job
     * @param queueJobNumber
     *            Job number of the queue job to remove from the queueID area
     * @throws SessionException
     */
    public void removeJobFromQueue2(int queueID,
            int queueJobNumber) throws SessionException {
        try {
            remote.removeJobFromQueue2(queueID, queueJobNumber);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Disables disk restrictions on an object.
     *
     * @param volumeNumber
     *            Number of the volume
     * @param nslHandle
     *            Identifies the object whose restrictions are removed
     * @throws SessionException
     */
    public void removeObjectDiskRestrictions(int volumeNumber,
            int nslHandle) throws SessionException {
        try {
            remote.removeObjectDiskRestrictions(volumeNumber, nslHandle);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param oldName
     *            Current name of the object
     * @param newName
     *            New name for the object
     * @param objectType
     *            Object type of the object specified by the oldName parameter
     * @throws SessionException
     */
    public void renameObject(String oldName, String newName,
            int objectType) throws SessionException {
        try {
            remote.renameObject(oldName, newName, objectType);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported
     *
     * @param volumeHandle
     *            Handle of the volume to scan
     * @param dirNumber
     *            Directory entry number of the associated directory
     * @param fileNumber
     *            Directory entry number of the file
     * @param outDirNumber
     *            Directory entry number of the parent directory
     * @param deletedFileInfo
     *            Information about the deleted file
     * @throws SessionException
     */
    public void scanForDeletedFiles(int volumeHandle,
            int[] dirNumber, int[] fileNumber, int[] outDirNumber,
            DeletedFileInfoImpl deletedFileInfo) throws SessionException {
        // Unsupported: always throws an unchecked exception; none of the arrays are touched.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Returns the trustees of the specified path and their rights masks.
     *
     * @param volNumber
     *            Handle to the volume with the backPath parameter
     * @param backPath
     *            Path of the directory or file to scan
     * @param startTrusteeNumber
     *            Tag for scanning trustees
     * @param trusteeEnumerator
     *            Enumerator receiving the trustees found
     * @throws SessionException
     */
    public void scanForTrustees(int volNumber, String backPath,
            int startTrusteeNumber, TrusteeEnumeratorImpl trusteeEnumerator)
            throws SessionException {
        try {

            // The enumerator's current state goes out to the remote, and the returned state is
            // loaded back into the same enumerator.
            trusteeEnumerator.in(remote.scanForTrustees(volNumber, backPath,
                    startTrusteeNumber, trusteeEnumerator.out()));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Scans the volumes that are currently mounted (assigned to a server),
     * including volumes that may not be associated with a directory path.
     *
     * @param iterHandle
     *            Volume number at which to start the scan
     * @param matrix
     *            Numbers of mounted volumes
     * @param volNames
     *            Set or array of names of the mounted volumes
     * @param nextVolumeNumOut
     *            Next volume number to scan for
     * @throws SessionException
     */
    public void scanMountedVolumes(int iterHandle,
            int[][] matrix, String[][] volNames, int[] nextVolumeNumOut)
            throws SessionException {
        try {
            CallsServiceRemote.MountedVolumes mv = remote.scanMountedVolumes(iterHandle);
            // matrix[0] is replaced with a new array sized to the result, so the caller's previous
            // inner array is never written.
            matrix[0] = new int[mv.numbers[0].length];
            for (int i = 0; i < mv.numbers[0].length; i++) {
                matrix[0][i] = mv.numbers[0][i];
            }
            // volNames[0] is also replaced with a freshly sized array.
            volNames[0] = new String[mv.names[0].length];
            for (int i = 0; i < mv.names[0].length; i++) {
                volNames[0][i] = mv.names[0][i];
            }
            nextVolumeNumOut[0] = mv.nextVolNumber[0];
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns information about a NCP extension by ID.
     *
     * @param ncpExtension
     *            Information about the NCP extension
     * @throws SessionException
     */
    synchronized public NCPExtensionInfoImpl scanNCPExtensions(
            NCPExtensionInfoImpl ncpExtension) throws SessionException {
        try {
            NCPExtensionInfoImpl nei;
            // Lookup is by ID. The same instance that was passed in is filled and returned.
            nei = remote.scanNCPExtensions(ncpExtension.getExtensionID());
            ncpExtension.copy(nei);
            return ncpExtension;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Returns equivalent DOS information for all files that match the search
     * filter.
     *
     * @param volumeHandle
     *            Handle of the volume with the NSLHandle parameter
     * @param nslHandle
     *            Handle (number) of the directory containing the file or
     *            directory to locate
     * @param iterHandle
     *            Search index for the subdirectory (or file) to locate
     * @param dstVolumeHandle
     *            Handle of the volume with the ActualEntryNumber parameter
     * @param dstEntryNumberOut
     *            Search index for the subdirectory (or file) found
     * @param actualEntryNumberOut
     *            Entry number of the directory or file found
     * @param filenameSpecifier
     *            Path relative to the NSLHandle parameter for the file or
     *            directory to locate
     * @param searchAttributes
     *            Attributes to use in finding the file or directory
     * @param returnInformation
     *            Information about a file entry
     * @throws SessionException
     */
    public void scanNSEntryInfo(int volumeHandle, int nslHandle,
            int iterHandle, int[] dstVolumeHandle, int[] dstEntryNumberOut,
            int[] actualEntryNumberOut, String filenameSpecifier, int searchAttributes,
            DirectoryEntryInfoImpl returnInformation) throws SessionException {
        try {
            CallsServiceRemote.DirectoryEntryInformationPlus dei = remote.scanNSEntryInfo(volumeHandle,
                    nslHandle, iterHandle, dstVolumeHandle, dstEntryNumberOut,
                    actualEntryNumberOut, filenameSpecifier, searchAttributes);
            // The three arrays are sent to the remote, then overwritten from the reply, so each
            // needs at least one slot.
            returnInformation.copy(dei.dei);
            dstVolumeHandle[0] = dei.volNumber[0];
            dstEntryNumberOut[0] = dei.dirNumber[0];
            actualEntryNumberOut[0] = dei.searchDirNumber[0];
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object to scan (To scan from the beginning of the
     *            bindery, use an empty string.)
     * @param objectType
     *            Object type of the object to scan (To scan from the beginning
     *            of the bindery, use -1.)
     * @param objectID
     *            Object ID of the object scanned
     * @param returnObjectName
     *            Name of the next object matching the objectName parameter
     * @param scannedObjectType
     *            Object type of the objectName parameter
     * @param hasProperties
     *            Set to true if the object has one or more properties, false if
     *            it has no properties
     * @param objectFlags
     *            Object flags
     * @param objectSecurity
     *            Security level of the object
     * @throws SessionException
     */
    public void scanObject(String objectName, int objectType,
            IntegerBuffer objectID, StringBuffer returnObjectName,
            IntegerBuffer scannedObjectType, IntegerBuffer hasProperties,
            IntegerBuffer objectFlags, IntegerBuffer objectSecurity)
            throws SessionException {
        // objectID is read before any of the null checks below, so it must not be null. Its
        // current value seeds the scan.
        int newObjectID = objectID.intValue();

        try {
            CallsServiceRemote.BinderyObject bo = remote.scanObject(objectName, objectType,
                    newObjectID);
            // Each output is optional except objectID; a null buffer is simply skipped.
            if (objectID != null) {
                objectID.setValue(bo.objID);
            }
            if (returnObjectName != null) {
                returnObjectName.setLength(0);
                returnObjectName.append(bo.objName);
            }
            if (scannedObjectType != null) {
                scannedObjectType.setValue(bo.objType);
            }
            if (hasProperties != null) {
                hasProperties.setValue(bo.hasPropertiesFlag);
            }
            if (objectFlags != null) {
                objectFlags.setValue(bo.objFlags);
            }
            if (objectSecurity != null) {
                objectSecurity.setValue(bo.objSecurity);
            }
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Scans the path or paths for which a specified object is a trustee.
     *
     * @param volNumberIn
     *            Handle of the volume with the NSLHandle parameter
     * @param nslHandle
     *            Handle (number) of the subdirectory that contains the file or
     *            directory to locate
     * @param objectID
     *            User or group Object ID
     * @param scanHandle
     *            On input, the iterative search index at which to start; on
     *            output, the search index for the next directory
     * @param rightsMaskOut
     *            File access mask of the specified object
     * @param nameSpace
     *            Returns the trustee path, with ':' and '\' replaced by '/'
     * @throws SessionException
     */
    public void scanObjectTrusteePaths(int volNumberIn,
            int nslHandle, int objectID,
            int[] scanHandle, int[] rightsMaskOut, String[] nameSpace)
            throws SessionException {
        try {

            CallsServiceRemote.TrusteePath tp = remote.scanObjectTrusteePaths(volNumberIn,
                    nslHandle, objectID, scanHandle[0]);
            // The new iteration handle replaces the input, so passing scanHandle back unchanged
            // continues the scan.
            scanHandle[0] = tp.iterHandle[0];
            rightsMaskOut[0] = tp.rights[0];
            nameSpace[0] = tp.path[0];
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
        // Runs only when the try block completed, because every catch path throws. Both ':' and
        // '\' become '/'; for example "VOL:DIR\SUB" becomes "VOL/DIR/SUB".
        nameSpace[0] = nameSpace[0].replace(':', '/');
        nameSpace[0] = nameSpace[0].replace('\\', '/');
    }

    /**
     *
     * @param objectName
     *            Name of the object whose property is to be scanned
     * @param objectType
     *            Object type of the objectName parameter
     * @param propertyName
     *            Name of the property to scan
     * @param iterHandle
     *            Handle for iterative searches
     * @param returnPropertyName
     *            Name of the property matching the propertyName parameter
     * @param propertyFlags
     *            Property flags of the object
     * @param propertySecurity
     *            Security level of the objectName parameter
     * @param valueAvailable
     *            Set to false if the property has a null value
     * @param moreFlag
     *            True if there are more properties to scan
     * @throws SessionException
     */
    public void scanProperty(String objectName, int objectType,
            String propertyName, IntegerBuffer iterHandle,
            StringBuffer returnPropertyName, IntegerBuffer propertyFlags,
            IntegerBuffer propertySecurity, IntegerBuffer valueAvailable,
            IntegerBuffer moreFlag) throws SessionException, RemoteException {
        try {
            CallsServiceRemote.BinderyObjectProperty bop = remote.scanProperty(objectName, objectType,
                    propertyName, iterHandle.intValue());
            // The updated handle is written back so the next call resumes where this one stopped.
            iterHandle.setValue(bop.iterHandle.intValue());
            returnPropertyName.setLength(0);
            returnPropertyName.append(bop.propertyName.toString());
            propertyFlags.setValue(bop.propertyFlags.intValue());
            propertySecurity.setValue(bop.propertySecurity.intValue());
            valueAvailable.setValue(bop.valueAvailable.intValue());
            moreFlag.setValue(bop.moreFlag.intValue());
            return;
        } catch (NSIException e) {
            // This works around a strange problem where scanProperty throws a
            // bogus exception
            if (e.getCCode() == 0x89FB &&
                    e.getRootCause() != null &&
                    e.getRootCause().getMessage() != null &&
                    e.getRootCause().getMessage().equals("HACK for scanProperty")) {
                moreFlag.setValue(0);
            }
            throw e;
        }
    }

    /**
     * Returns information about the disk restriction status of a volume.
     *
     * @param volNumber
     *            Volume number for which information is being requested
     * @param trusteeRestrictionEnumerator
     *            Enumerator receiving the trustee objects and corresponding
     *            restrictions
     * @throws SessionException
     */
    public void scanVolDiskRestrictions2(int volNumber,
            VolumeRestrictionEnumeratorImpl trusteeRestrictionEnumerator)
            throws SessionException {
        try {
            // Same round trip as scanForTrustees: out() state is sent and in() loads the reply.
            trusteeRestrictionEnumerator.in(remote.scanVolDiskRestrictions2(volNumber,
                    trusteeRestrictionEnumerator.out()));
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Allows a queue server to mark a job as being serviced on the queue
     * server. You must be a queue server.
     *
     * @param queueID
     *            Object ID of the queue where the print job resides
     * @param queueServerID
     *            Object ID of the queue server attached to the queue
     * @param job
     *            Information on the file job
     * @param newFileHandle
     *            Newly assigned file handle for all queue files
     * @throws SessionException
     */
    public void serviceQueueJob2(int queueID, int queueServerID, NWQueueJob job,
            IntegerBuffer newFileHandle) throws SessionException {
        try {
            NWQueueJob jobOut = remote.serviceQueueJob2(queueID, queueServerID, job);
            // Same order as createQueueFile2: copy first, then read the new handle from the
            // updated job.
            job.copy(jobOut);
            newFileHandle.setValue(job.getLocalFileHandle());
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Sets the current compressed file size of an open read/write file.
     *
     * @param fileHandle
     *            Handle of the file to set the compressed file size
     * @param sizeToSet
     *            Number of logical bytes to set as the file size
     * @param bytesWrittenOut
     *            Number of physical bytes written when the file size is
     *            increased
     * @throws SessionException
     */
    public void setCompressedFileSize(int fileHandle,
            int sizeToSet, int[] bytesWrittenOut) throws SessionException {
        try {
            bytesWrittenOut[0] = remote.setCompressedFileSize(fileHandle, sizeToSet);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Grants, revokes, or changes restrictions on the storage space that a
     * directory can occupy.
     *
     * @param volumeHandle
     *            Handle of the volume with the pathname parameter
     * @param pathname
     *            Path of the directory
     * @param nameSpace
     *            Name space of the filename or directory to be found
     * @param spaceLimiting
     *            Directory storage limit
     * @throws SessionException
     */
    public void setDirSpaceLimit(int volumeHandle, String pathname,
            int nameSpace, int spaceLimiting) throws SessionException {
        try {
            remote.setDirSpaceLimit(volumeHandle, pathname, nameSpace,
                    spaceLimiting);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Sets a server's clock to the date and time passed as parameters.
     *
     * @param year
     *            Year
     * @param month
     *            Month (January = 1)
     * @param day
     *            Day (1 - 31)
     * @param hour
     *            Hour (0 - 23)
     * @param minute
     *            Minute (0 - 59)
     * @param second
     *            Seconds (0 - 59)
     * @throws SessionException
     */
    public void setFileServerDateAndTime(int year, int month,
            int day, int hour, int minute, int second) throws SessionException {
        try {
            remote.setFileServerDateAndTime(year, month, day, hour, minute,
                    second);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Sets the attributes of a specified file or subdirectory to a specified
     * name space.
     *
     * @param volumeHandle
     *            Handle of the volume with the pathname parameter
     * @param pathname
     *            Path of the file or subdirectory
     * @param nameSpace
     *            Name space of the filename or directory to be found
     * @param infoMask
     *            Mask set the file or subdirectory attributes
     * @param modifyDOSInfoMask
     *            Mask of the DOS information to modify
     * @param directoryEntryInf
     *            File attributes and other special information to be applied
     *            to the file or subdirectory
     * @throws SessionException
     */
    public void setNSEntryDOSInfo(int volumeHandle, String pathname,
            int nameSpace, int infoMask, int modifyDOSInfoMask,
            DirectoryEntryInformation directoryEntryInf) throws SessionException {
        try {
            remote.setNSEntryDOSInfo(volumeHandle, pathname, nameSpace,
                    infoMask, modifyDOSInfoMask, directoryEntryInf);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Sets the volume space limits for a specified object.
     *
     * @param volumeHandle
     *            Handle of the volume with the ObjectID parameter
     * @param objectID
     *            Object ID of a trustee on the volume whose information is
     *            being requested
     * @param blockQuota
     *            Disk storage quota
     * @throws SessionException
     */
    public void setObjectVolSpaceLimit(int volumeHandle, int objectID, int blockQuota)
            throws SessionException {
        try {
            remote.setObjectVolSpaceLimit(volumeHandle, objectID, blockQuota);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Sets the status of a queue to allow or disallow operations or client
     * requests related to a queue.
     *
     * @param queueObjID
     *            Object ID of the queue for which status is being set
     * @param currentStatus
     *            Current queue status
     * @throws SessionException
     */
    public void setQueueCurrentStatus2(int queueObjID, int currentStatus)
            throws SessionException {
        try {
            remote.setQueueCurrentStatus2(queueObjID, currentStatus);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported. Triggers (signals) a global semaphore.
     *
     * @param semaphoreValue
     *            Semaphore value
     * @throws SessionException
     */
    public void signalSemaphore(int semaphoreValue) throws SessionException {
        // Unsupported: always throws an unchecked exception.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Dismounts a specified volume.
     *
     * @param volumeName
     *            Volume to dismount from the file server
     * @throws SessionException
     */
    public void smDismountVolumeByName(String volumeName)
            throws SessionException {
        try {
            remote.smDismountVolumeByName(volumeName);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Mounts a specified volume.
     *
     * @param volumeName
     *            Volume to be mounted
     * @param volumeNumberOut
     *            Volume number
     * @throws SessionException
     */
    public void smMountVolume(String volumeName,
            int[] volumeNumberOut) throws SessionException {
        try {
            int[] volumeNumber = remote.smMountVolume(volumeName, volumeNumberOut);
            // The remote side filled its own copy of the array; the copy it returns is read back.
            if (volumeNumberOut != null) {
                volumeNumberOut[0] = volumeNumber[0];
            }
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unloads a NetWare Loadable Module (NLM) by specifying a pathname to the
     * NLM file.
     *
     * @param unloadFilePath
     *            Pathname to the NLM file to be unloaded
     * @throws SessionException
     */
    public void unloadNLM(String unloadFilePath)
            throws SessionException {
        try {
            remote.unloadNLM(unloadFilePath);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     * Unsupported. Waits a specified amount of time for a global semaphore to
     * reach 0 (zero) or attempts to decrement the semaphore value by 1.
     *
     * @param semaphoreHandle
     *            Handle of the semaphore
     * @param timeoutValue
     *            Time to wait for the semaphore
     * @throws SessionException
     */
    public void waitOnSemaphore(int semaphoreHandle, int timeoutValue) throws SessionException {
        // Unsupported: returns immediately with an unchecked exception and never waits.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Writes data into an extended attribute.
     *
     * @param eaHandle
     *            Extended attribute handle
     * @param bytesToSkipBeforeWriting
     *            Offset in the data stream at which to start writing
     * @param buf
     *            Data to be written
     * @param bytesToWrite
     *            Number of bytes to write
     * @param accessFlag
     *            Access flag
     * @param bytesWrittenOut
     *            Number of bytes written
     * @throws SessionException
     */
    public void writeEA(int eaHandle, int bytesToSkipBeforeWriting, byte[] buf,
            int bytesToWrite, int accessFlag, int[] bytesWrittenOut) throws SessionException,
            RemoteException {
        try {
            bytesWrittenOut[0] = remote.writeEA(eaHandle, bytesToSkipBeforeWriting, buf,
                    bytesToWrite, accessFlag);
            return;
        } catch (NSIException nse) {
            // For this status code the root cause must itself be an NSIException, and its code is
            // stored as the byte count before the original exception is rethrown.
            if (nse.getCCode() == 0x0001) {
                NSIException nse2 = (NSIException) nse.getRootCause();
                bytesWrittenOut[0] = nse2.getCCode();
            }
            throw nse;
        }
    }

    /**
     * Unsupported. Writes special information about subdirectories and files.
     *
     * @param nsHandle
     *            Handle of the subdirectory to which information is being
     *            written
     * @param extInfo
     *            Special extended information to be added to the subdirectory
     * @param lenOut
     *            Size of the extended information copied to the file
     * @throws SessionException
     */
    public void writeExtendedNSInfo(int nsHandle, String pathname,
            int nameSpace, int infoType, int infoMask, byte[] infoBuffer,
            int[] bufferLen, byte[] extInfo, int lenOut)
            throws SessionException {
        // Unsupported: always throws an unchecked exception.
        throw new SessionRuntimeException("Not implemented");
    }

    /**
     * Writes special information about subdirectories and files.
     *
     * @param volumeHandle
     *            Handle of the volume with the fileName parameter
     * @param fileName
     *            Path of the file
     * @param nameSpace
     *            Name space of the file or subdirectory to which information
     *            is being written
     * @param infoMask
     *            Bit mask of the information to be written
     * @param dataStream
     *            NetWare file data stream. Indicates whether to write
     *            information to an extended data stream or resource stream
     * @param nspaceInfo
     *            Special extended information to be added to the file or
     *            directory
     * @throws SessionException
     */
    public void writeNSInfo(int volumeHandle, String fileName,
            int nameSpace, int infoMask, int dataStream, byte[] nspaceInfo)
            throws SessionException {
        try {
            remote.writeNSInfo(volumeHandle, fileName, nameSpace, infoMask,
                    dataStream, nspaceInfo);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

    /**
     *
     * @param objectName
     *            Name of the object with the property to which a value is to
     *            be written
     * @param objectType
     *            Object type of the objectName parameter
     * @param propertyName
     *            Name of the property to which a value is to be written
     * @param segmentNumber
     *            Number of the segment to write
     * @param segmentData
     *            Data for the property segment
     * @param moreSegments
     *            True if additional segments are needed to store the data
     * @throws SessionException
     */
    public void writePropertyValue(String objectName,
            int objectType, String propertyName, int segmentNumber,
            byte[] segmentData, boolean moreSegments) throws SessionException {
        try {
            remote.writePropertyValue(objectName, objectType, propertyName,
                    segmentNumber, segmentData, moreSegments);
            return;
        } catch (RemoteException e) {
            if (e.detail instanceof NSIException) {
                throw (NSIException) e.detail;
            } else {
                throw new SessionException("Remote exception", e);
            }
        }
    }

}
