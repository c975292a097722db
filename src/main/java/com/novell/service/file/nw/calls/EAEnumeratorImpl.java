package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.EAEnumerator;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.NFileInputStream;
import com.novell.service.file.nw.NFileOutputStream;
import com.novell.service.file.nw.NameSpace;
import com.novell.service.file.nw.naming.DirEntryDirContext;
import com.novell.service.file.nw.naming.ExtendedAttributeLock;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

/**
 * Implements the EAEnumerator interface.<br>
 * <p>
 *
 * <pre>
 * See:
 *     com.novell.service.file.nw.EAEnumerator
 *     com.novell.service.file.nw.ExtendedAttribute
 *     com.novell.utility.naming.directory.StaticAttributeValue
 * </pre>
 */
public class EAEnumeratorImpl implements StaticAttributeValue, EAEnumerator
{
    private FSEnvironment environment;
    private String fullNodeName;
    private String fullUrlName;
    private String nameSpace;
    private CallsService callsService;
    private DirEntryDirContext dataAccessable;
    /**
     * 0 means not allocated or already freed. finalize zeroes these after freeing, so a second
     * free is skipped.
     */
    private int eaHandle = 0;
    /**
     * Name of the current attribute. findFirstEA and findNextEA fill it, and readExtendedAttribute
     * reads the data it names.
     */
    private StringBuffer eaName; 
    private int eaFFStruct = 0;
    /**
     * foundFirst is set once findFirstEA has been issued, and foundLast once no attributes remain.
     * nextOk stays true while a found name has not yet been returned by next().
     */
    private boolean foundFirst = false;
    private boolean foundLast = false;
    private boolean nextOk = false;
    private EAEnumeratorImpl attributeValue = null;

    /**
     * Constructs an EAEnumeratorImpl object without native handles.<br>
     * The object may be used with the addAttribute() and modifyAttribute()
     * methods.
     * <p>
     *
     * @param environment The com.novell.service.file.nw.naming.FSEnvironment to
     *     be used.
     *
     * @param dataAccessable The com.novell.service.file.nw.naming.DirEntryDirContext to
     *     be used.
     *
     * @exception com.novell.service.jncp.NSIException
     *
     * <pre>
     * See:
     *     com.novell.service.file.nw.naming.FSEnvironment
     *     com.novell.service.file.nw.naming.DirEntryDirContext
     *     com.novell.service.jncp.NSIException
     * </pre>
     */
    public EAEnumeratorImpl( FSEnvironment environment,
                             DirEntryDirContext dataAccessable )
                                 throws NSIException
    {
        this( environment, dataAccessable, false );
    }

    /**
     * Constructs an EAEnumeratorImpl object.<br>
     * This method is intended for internal use only.<br>
     * <p>
     *
     * @param environment The com.novell.service.file.nw.naming.FSEnvironment to
     *     be used.
     *
     * @param dataAccessable The com.novell.service.file.nw.naming.DirEntryDirContext to
     *     be used.
     *
     * @param allocHandles Whether to allocate internal allocation handles.<br>
     * Set to true if you intend to enumerate the extended attributes.
     *
     * @exception com.novell.service.jncp.NSIException
     *
     * <pre>
     * See:
     *     com.novell.service.file.nw.naming.FSEnvironment
     *     com.novell.service.file.nw.naming.DirEntryDirContext
     *     com.novell.service.jncp.NSIException
     * </pre>
     */
    public EAEnumeratorImpl( FSEnvironment environment,
                             DirEntryDirContext dataAccessable,
                             boolean allocHandles )
                                 throws NSIException
    {
        this.environment = environment;
        fullNodeName = environment.getFullNodeName();
        fullUrlName = environment.getFullUrlName();
        nameSpace = environment.getNameSpace();
        this.dataAccessable = dataAccessable;
        try {
            callsService = environment.getCallsService();
        }
        catch (NamingException ne) {
            throw new NSIException( String.valueOf( String.valueOf(ne) ), ne );
        }
        try {

            // the native handles are only allocated when requested

            if (allocHandles) {
                eaHandle = callsService.allocEAHandle();
                eaFFStruct = callsService.allocEAFFStruct();
                // A zero from either allocation raises OutOfMemoryError. It is an Error, so the
                // catch below does not wrap it.
                if ((eaHandle == 0) || (eaFFStruct == 0)) {
                    throw new OutOfMemoryError();
                }
            }
        }
        catch (Exception e) {
            NSIException nsie = new NSIException();
            nsie.setRootCause(e);
            throw nsie;
        }
    }

    /**
     * Add the extended attributes contained in the Attribute to the extended
     * attribute enumeration.<br>
     * This is similar to a write.<br>
     * <p>
     *
     * @param attr The Attribute containing the extended attributes to add.<br>
     *
     * @exception javax.naming.NamingException
     *
     * <pre>
     * See:
     *     javax.naming.directory.Attribute
     *     javax.naming.NamingException
     * </pre>
     */
    public void addAttribute(Attribute attr)
        throws NamingException
    {
        // Adding is the same as writing each value.
        modifyAttribute( attr );
    }

    /**
     * Build an Attribute representing the extended attribute enumeration
     **/
    public Attribute buildAttribute() throws NamingException {
        EAEnumeratorImpl eaeClone = null;

        try {
            // The attribute gets its own enumerator with fresh native handles, so iterating it
            // does not move this one.
            eaeClone = new EAEnumeratorImpl(environment, dataAccessable, true);
        } catch (NSIException nsie) {
            NamingException ne = new NamingException();
            ne.setRootCause(nsie);
            throw ne;
        }

        Attribute a = null;
        // Lock shared per URL and name; the finally releases it even when building the attribute
        // throws.
        Object monitor = ExtendedAttributeLock.getInstance( fullUrlName,
                                                            "__JNDIReferences");
        synchronized(monitor) {
            try {
                a = (Attribute) new FSAttribute( "Extended Attribute",
                                               eaeClone,
                                                new SchemaAttrDef( 1,
                                                                   environment ),
                                                new SchemaSyntaxDef( 1,
                                                                   environment )
                                               );
                // Frees this object's own handles; enumerating this object afterwards would pass
                // zero handles.
                finalize();
            }
            catch (Exception e) {
                NamingException ne = new NamingException(
                                        String.valueOf(String.valueOf(e)) );
                ne.setRootCause(e);
                throw ne;
            }
            finally {
                ExtendedAttributeLock.releaseInstance(monitor);
            }
        }
        return a;
    }

    /**
     * Compare the extended attribute contained in the SearchStringComponent
     * to the extended attributes of this enumerator.<br>
     *
     * @param ssc A SearchStringComponent that may contain an ExtendedAttribute
     * object as its replacement object.
     *
     * @return a boolean value indicating whether the search component matches.
     *
     * @exception javax.naming.InvalidSearchFilterException if the replacement
     * object is missing.
     *
     * <pre>
     * See:
     *     com.novell.service.rfc1960.SearchStringComponent
     *     javax.naming.directory.InvalidSearchFilterException
     * </pre>
     **/
    public boolean compare( SearchStringComponent ssc )
        throws NamingException
    {
        try {

            return equals( ssc );
        }
        catch ( IllegalArgumentException e ) {

            NamingException ne = new InvalidSearchFilterException();
            ne.setRootCause(e);
            throw ne;
        }

    }

    /**
     * Not supported.<br>
     * <p>
     *
     * @param attr The Attribute containing the extended attributes to delete.<br>
     *
     * @exception javax.naming.NamingException always.
     *
     * <pre>
     * See:
     *     javax.naming.directory.Attribute
     *     javax.naming.NamingException
     * </pre>
     */
    public void deleteAttribute(Attribute attr)
        throws NamingException
    {
        // throw an error back to the user
        throw new AttributeModificationException();
    }

    /**
     * Whether the extended attribute contained in the SearchStringComponent
     * matches this enumeration.
     *
     * <pre>
     * operation type 0        the named extended attribute can be read;
     *                         with a replacement object its data must
     *                         also be equal
     *
     * operation type 4        always true
     *
     * operation type 5        whether an extended attribute name
     *                         matches the substring
     * </pre>
     * <p>
     *
     * @param ssc A SearchStringComponent that uses an ExtendedAttribute
     * as its replacement object or a name as its operand.
     *
     * @return a boolean value indicating whether the enumeration matches.
     *
     * @exception java.lang.IllegalArgumentException if the replacement object
     * is missing.
     *
     * <pre>
     * See:
     *     com.novell.utility.naming.directory.StaticAttributeValue
     *     com.novell.service.rfc1960.SearchStringComponent
     *     java.lang.IllegalArgumentException
     * </pre>
     */
    public boolean equals(SearchStringComponent ssc)
    {
        boolean passed = false;

        if (ssc == null)
            return false;

        int op = ssc.getOperationType();
        switch (op) {
        // Present
        case 4:
            return true;
        // Equal and substring
        case 0:
        case 5:
            break;
        default:
            return false;
        }

        // Extract the SSC operand
        ExtendedAttribute ms = null;

        boolean operandIsReplacement = ssc.operandReplacement();
        if (operandIsReplacement) {
            ms = (ExtendedAttribute)ssc.getReplacementObject();
            if (ms == null) {
                // Type mismatch
                throw new IllegalArgumentException(ssc.getOperation());
            }
        }
        else {
            ms = new ExtendedAttribute( ssc.getOperand() );
        }

        // Perform the comparison(s) required
        switch (op) {
        case 0:
            passed = false;
            synchronized(ms) {
                // Replaces eaName with the operand's name, overwriting the enumeration's current
                // name.
                eaName = new StringBuffer( ms.getName() );
            }
            byte[] data = null;
            try {
                // Any failure to read the named attribute counts as no match.
                data = readExtendedAttribute();
            }
            catch (NSIException nsie) {
                return false;
            }
            if ( !operandIsReplacement ) {

                // the named attribute exists, this must be a match
                passed = true;
            }
            else {
                try {
                    synchronized(ms) {
                        passed = ms.equals( data );
                    }
                } catch (Exception e) {
                    passed = false;
                }
            }
            break;
        // Substring matching walks a separate enumerator with its own handles, so this one's
        // position is untouched. It stops at the first name that matches.
        case 5:
            // Search all the values
            EAEnumeratorImpl tempValue =
                new EAEnumeratorImpl(environment, dataAccessable, true );
            boolean flag = true; // ignore case by default
            while( tempValue.hasMoreElements() ) {
                ExtendedAttribute tempAttr = tempValue.next();
                synchronized (ms) {
                    passed = SearchStringComponent.compareSubString(ms.getName(),
                                                                tempAttr.getName(),
                                                                flag);
                }
                if (passed)
                    break;
            }
            break;
        }
        return passed;
    }

    /**
     * Free any internal allocation handles allocated in the constructor.<br>
     * Errors while freeing are ignored.
     *
     * <pre>
     * See:
     *     com.novell.service.session.xplat.CallsService
     * </pre>
     */
    public void finalize()
    {
        try {
            // hasMoreElements calls this when the enumeration ends or fails; zeroing makes
            // repeated calls do nothing.
            if (eaHandle != 0) {
                callsService.freePtr(eaHandle);
                eaHandle = 0;
            }
            if (eaFFStruct != 0){
                callsService.freePtr(eaFFStruct);
                eaFFStruct = 0;
            }
        }
        catch ( Exception e ) {
                 // nothing to log
        }
    }

    /**
     * Get the name of the enumeration.<br>
     * <p>
     *
     * @return the String "Extended Attribute".
     *
     * <pre>
     * See:
     *     com.novell.utility.naming.directory.StaticAttributeValue
     * </pre>
     */
    public String getID()
    {
        return "Extended Attribute";
    }

    /**
     * Generate a static attribute enumeration with all iteratable extended attributes
     * loaded.<br>
     * <p>
     *
     * @return an enumerator over the preloaded extended attributes.
     *
     * <pre>
     * See:
     *     com.novell.service.file.nw.EAEnumerator
     * </pre>
     */
    public Object getStaticInterface()
    {
        // Loads every attribute, data included, into memory through a fresh enumerator while the
        // per-URL lock is held.
        EAEnumeratorImpl tempValue =
            new EAEnumeratorImpl(environment, dataAccessable, true );

        Object monitor = ExtendedAttributeLock.getInstance( fullUrlName,
                                                            "__JNDIReferences");
        synchronized(monitor) {
            try {
                return (Object)new LoadedEAEnumerator( tempValue );
            } catch (RuntimeException e) {
                throw e;
            } finally {
                ExtendedAttributeLock.releaseInstance(monitor);
            }
        }
    }

    /**
     * Does the enumeration have any more ExtendedAttributes?<br>
     * <p>
     *
     * @return a boolean value indicating whether the enumeration has at least
     * one more ExtendedAttribute value.
     */
    public boolean hasMore() {

        // in order to support both next() / hasMore() AND nextElement() /
        // hasMoreElements() the code has been split into two methods:
        // hasMoreElements() which iterates between attributes and
        // next() itself which retrieves the data

        return hasMoreElements();
    }

    /**
     * Does the enumeration have any more ExtendedAttributes?<br>
     * <p>
     *
     * @return a boolean value indicating whether the enumeration has at least
     * one more ExtendedAttribute value.
     */
    public boolean hasMoreElements()
    {
        // if we already know the next attribute, return true
        if (nextOk) {
            // Repeated calls return true without searching again until next() takes the name.
            return true;
        }
        if (foundLast) {
            return false;
        }

        // A new buffer for each search, so the previous name is not appended to.
        eaName = new StringBuffer();

        // we have not yet found the first or the last
        if (!foundFirst) {
            foundFirst = true;
            try {
                callsService.findFirstEA( 0,
                                          fullNodeName,
                                          NameSpace.nameToNumber(nameSpace),
                                          eaFFStruct,
                                          eaHandle,
                                          eaName);
            }
            catch (NSIException nse) {
                finalize();
                int err = nse.getCCode();
                // Codes 1 and 0x898C from findFirstEA give an empty enumeration; any other code is
                // rethrown. The handles are freed in every failure case.
                if (err == 1 || err == 0x898C) {
                    foundLast = true;
                }
                else {
                    throw nse;
                }
            }
            catch (Exception e) {
                finalize();
                throw new NSIException( e.getMessage(), 0, e );
            }
        }

        // we have already found the first record on a prior call to this method
        // try for the next record
        else {
            try {
                callsService.findNextEA(eaFFStruct, eaHandle, eaName);
            }
            catch (NSIException nse) {
                // Any NSIException here just ends the enumeration, while session and remote errors
                // are rethrown.
                foundLast = true;
                finalize();
            }
            catch (SessionException sse) {
                finalize();
                throw new NSIException( sse.getMessage(), 0, sse );
            }
            catch (RemoteException re) {
                finalize();
                throw new NSIException( re.getMessage(), 0, re );
            }
        }

        if (foundLast) {
            // There are no more extended attributes
            return false;
        }

        // we have found next, return true
        nextOk = true;
        return true;
    }

    /**
     * Write the extended attributes contained in the Attribute.<br>
     *
     * @param attr The Attribute containing the extended attributes to write.<br>
     *
     * @exception javax.naming.NamingException
     *
     * <pre>
     * See:
     *     javax.naming.directory.Attribute
     *     javax.naming.NamingException
     * </pre>
     */
    public void modifyAttribute(Attribute attr)
        throws NamingException
    {
        ExtendedAttribute inAttr = null;

        // Every value must be an ExtendedAttribute. Values are written in enumeration order, and a
        // failure stops the loop with earlier values already written.
        Enumeration possible = attr.getAll();
        while (possible.hasMoreElements()) {
            inAttr = (ExtendedAttribute)possible.nextElement();
            // The value is locked while its name and data are read.
            synchronized (inAttr) {
                writeExtendedAttribute( inAttr.getName(), inAttr.getData());
                inAttr = null;
            }
        }
    }

    /**
     * Return the next extended attribute, including its data.<br>
     * <p>
     *
     * @return The next ExtendedAttribute value of the enumeration.
     *
     * <pre>
     * See:
     *     com.novell.service.file.nw.ExtendedAttribute
     * </pre>
     */
    public ExtendedAttribute next()
    {
        // call has more elements to get the next element and flush the old one
        // If nextOk is true, then we already know the next element
        // and hasMoreElements() does nothing.
        if (!nextOk) {
            if (!hasMoreElements()) {
                throw new NoSuchElementException();
            }
        }
        if (foundLast) {
            throw new NoSuchElementException();
        }

        // The data is read for the current eaName before nextOk is cleared.
        byte[] data = readExtendedAttribute();

        ExtendedAttribute roi =
            new ExtendedAttribute( eaName.toString(), data );

        // now that we have the next element, set 'nextOk' to be false
        // so that hasMoreElements() will try to find the next one
        nextOk = false;
        return roi;
    }

    /**
     * Return the next extended attribute.<br>
     * <p>
     *
     * @return The next ExtendedAttribute value of the enumeration.
     *
     * <pre>
     * See:
     *     com.novell.service.file.nw.ExtendedAttribute
     * </pre>
     */
    public Object nextElement()
    {
        return (Object)next();
    }

    /**
     * read the current extended attribute data into the ByteArray
     */
    private byte[] readExtendedAttribute()
    {
        // Reads all the data of the attribute named by eaName and returns an array sized to the
        // bytes read. An empty attribute gives a zero-length array.
        InputStream eaIn = null;
        boolean inOpened = false;

        int startSize = 4096;
        byte aBuf[] = new byte[startSize];
        byte[] extract = null;
        int bytesRead = 0;

        try {
            eaIn = new NFileInputStream( eaName.toString(),
                                         dataAccessable,
                                         0,
                                         255 );
            inOpened = true;
            extract = null;
            do {
                bytesRead = eaIn.read( aBuf );

                // The Read was successful
                //  If nothing was extracted yet,
                //    start the extraction with the bytes in the buffer.
                //  If we have extracted data, concatenate the buffer
                //    to the extraction.

                if (bytesRead != -1) {
                    // Accumulation starts with the first read. For 5000 bytes read as 4096
                    // and then 904, extract grows from 4096 to 5000 bytes.
                    if (extract == null) {
                        extract = new byte[bytesRead];
                        for (int z = 0; z < bytesRead; z++) {
                            extract[z] = aBuf[z];
                        }
                    }
                    else {
                        int n = extract.length;
                        byte[] old = new byte[n + bytesRead];
                        for (int z = 0; z < n; z++) {
                            old[z] = extract[z];
                        }
                        extract = old;
                        for (int z = 0; z < bytesRead; z++) {
                            extract[n + z] = aBuf[z];
                        }
                    }
                }
            } while (bytesRead != -1);
            eaIn.close();
            inOpened = false;
        }
        catch (IOException ioe) {
            // Only a stream that was opened is closed. The error is rethrown as NSIException,
            // which equals treats as no match.
            if (inOpened) {
                try {
                    eaIn.close();
                }
                catch (IOException ioeInner) {
                        // unable to close stream
                }
            }
            throw new NSIException( ioe.getMessage(), ioe );
        }

        if (extract != null) {
            return extract;
        }
        else {
            // Nothing was read, so the attribute is empty.
            return new byte[0];
        }
    }

    /**
     * write the extended attribute to the stream
     */
    private void writeExtendedAttribute( String name, byte[] data )
        throws NamingException
    {
        OutputStream eaOut = null;

        boolean outOpened = false;
        try {
            eaOut = (OutputStream) new NFileOutputStream( name,
                                                             dataAccessable,
                                                             0,
                                                             255 );
            outOpened = true;
            eaOut.write(data);
            eaOut.close();
            outOpened = false;
        }
        catch (IOException ioe) {
            // Only an opened stream is closed before the error is rethrown.
            if (outOpened) {
                try {
                    eaOut.close();
                }
                catch (IOException ioeInner) {
                        // unable to close stream
                }
            }
            throw new NSIException( ioe.getMessage(), ioe );
        }

    }

}
