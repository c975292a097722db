/*
 * Exposes a directory's space limit information as a single-valued naming attribute, read and
 * written through CallsService. The constructor captures the node path, namespace name, volume
 * name and service from an FSEnvironment. refresh resolves the volume number and then queries
 * directory space info and the space limit list into this object. modifyAttribute writes each
 * value's maximum as the directory's new limit. equals(SearchStringComponent) tests the volume
 * name against a search filter after refreshing, and the object acts as a one-shot enumeration.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.NameSpace;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

public class DirectorySpaceInfoImpl extends DirectorySpaceInformation implements StaticAttributeValue {
    private FSEnvironment environment;
    private String serverName;
    private String fullNodeName;
    private String nameSpace;
    private String volumeName;
    private CallsService callsService;
    private boolean hasMoreElements = true;

    public DirectorySpaceInfoImpl(FSEnvironment environment) throws NSIException {
        this.environment = environment;
        fullNodeName = environment.getFullNodeName();
        nameSpace = environment.getNameSpace();
        volumeName = environment.getVolumeName();
        try {
            callsService = environment.getCallsService();
        } catch (NamingException e) {
            throw new NSIException(String.valueOf(String.valueOf(e)), e);
        }
    }

    public void addAttribute(Attribute attribute) throws NamingException {
        // Values cannot be added to this attribute
        throw new AttributeModificationException();
    }

    public Attribute buildAttribute() throws NamingException {
        Attribute res = null;
        DirectorySpaceInfoImpl curObject;

        // Create new record object
        try {
            // Builds a separate, unrefreshed object for the same environment and wraps it under
            // schema index 3.
            curObject = new DirectorySpaceInfoImpl(environment);
        } catch (NSIException e) {
            NamingException ne = new NamingException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
        // Wrap record in attribute and return it
        res = new FSAttribute("Directory Space Information", //
                curObject, //
                new SchemaAttrDef(3, environment), //
                new SchemaSyntaxDef(3, environment));
        return res;
    }

    public boolean compare(SearchStringComponent filter) throws NamingException {
        boolean result;

        // Any exception is caught here, so a failed refresh, a null replacement object or a
        // replacement of the wrong class all surface as InvalidSearchFilterException.
        try {
            result = equals(filter);
        } catch (Exception e) {
            NamingException ne = new InvalidSearchFilterException();
            ne.setRootCause(e);
            throw ne;
        }
        return result;
    }

    public void deleteAttribute(Attribute attribute) throws NamingException {
        // As object existence is meaningless here, and as the member values
        // are all stored within the object itself, we can't
        // delete any values from an attribute member
        throw new AttributeModificationException();
    }

    public boolean equals(SearchStringComponent filter) {
        // Validate argument(s)
        if (filter == null) {
            return false;
        }
        int operationType = filter.getOperationType();
        String volName = null;
        DirectorySpaceInformation dirSpaceInfo = null;
        boolean done;

        // Operation type 4 always matches
        if (operationType == 4) {
            return true;
        }
        // Only operation types 0 and 5 are compared
        if ((operationType != 0) && //
                (operationType != 5)) {
            return false;
        }

        // Get data
        done = false;
        // With operand replacement, the volume name is read under the replacement object's lock;
        // otherwise the literal operand is used.
        if (filter.operandReplacement() == true) {
            dirSpaceInfo = (DirectorySpaceInformation) filter.getReplacementObject();
            if (dirSpaceInfo == null) {
                throw new IllegalArgumentException(filter.getOperation());
            }
            synchronized (dirSpaceInfo) {
                volName = dirSpaceInfo.getVolName();
                done = true;
            }
        } else {
            volName = filter.getOperand();
        }
        // Fill out remaining fields
        refresh();
        // The refresh just above runs on every call, so the comparison always uses freshly fetched
        // values.
        if (operationType == 0) {
            if (done == false) {
                // The volume name is compared ignoring case, like the substring search.
                return volName.equalsIgnoreCase(getVolName());
            }
            // Compare own values to replacement object's values
            try {
                synchronized (dirSpaceInfo) {
                    // Unlike the entry-information class, this calls the replacement object's
                    // equals with this object as the argument; any exception counts as no match.
                    return dirSpaceInfo.equals(this);
                }
            } catch (Exception e) {
                return false;
            }
        }
        if (operationType == 5) {
            // The filter's volume name is passed first and this object's volume name second.
            return SearchStringComponent.compareSubString(volName, getVolName(), true);
        }
        return false;
    }

    public String getID() {
        // Return attribute identifier
        return "Directory Space Information";
    }

    public Object getStaticInterface() {
        // Returns a separate snapshot refreshed from the server; failures pass unchecked because
        // NSIException is not declared.
        DirectorySpaceInfoImpl curObject = new DirectorySpaceInfoImpl(environment);
        curObject.refresh();
        return curObject;
    }

    public boolean hasMoreElements() {
        return hasMoreElements;
    }

    public void modifyAttribute(Attribute attribute) throws NamingException {
        Enumeration atEnum = attribute.getAll();
        DirectorySpaceInformation dirSpaceInfo;

        // Apply each value
        while (atEnum.hasMoreElements() == true) {
            dirSpaceInfo = (DirectorySpaceInformation)atEnum.nextElement();
            // Each value is locked while its limit is sent, and only getMaxAvailable is used. The
            // first failure stops the loop, and values sent before it stay applied.
            synchronized (dirSpaceInfo) {
                // Set directory space limit
                try {
                    callsService.setDirSpaceLimit(0, fullNodeName, //
                            NameSpace.nameToNumber(nameSpace), dirSpaceInfo.getMaxAvailable());
                } catch (Exception e) {
                    NamingException ne = new AttributeModificationException(e.getMessage());
                    ne.setRootCause(e);
                    throw ne;
                }
            }
        }
    }

    public Object nextElement() {
        // Validate state
        if (hasMoreElements == false) {
            throw new NoSuchElementException();
        }
        // The flag is cleared before refreshing, so a failed refresh still uses up the single
        // element.
        hasMoreElements = false;

        // Fill in object fields
        refresh();
        return this;
    }

    public void refresh() throws NSIException {
        // One-element arrays act as out parameters for the service calls.
        int[] maxAvailable = new int[1];
        int[] currentUse = new int[1];
        int[] volumeNum = new int[1];
        try {
            // The volume number must be known first, because getDirSpaceInfo takes it as its first
            // argument.
            callsService.getVolumeNumber(volumeName, volumeNum);
            callsService.getDirSpaceInfo(volumeNum[0], fullNodeName, //
                    NameSpace.nameToNumber(nameSpace), this);
            callsService.getDirSpaceLimitList(0, fullNodeName, //
                    NameSpace.nameToNumber(nameSpace), maxAvailable, currentUse);
            // These values from the limit list are set after getDirSpaceInfo, so they are the ones
            // kept. If any of the three calls fails, both setters are skipped and the failure is
            // rethrown as NSIException.
            setMaxAvailable(maxAvailable[0]);
            setCurrentUse(currentUse[0]);
        } catch (Exception e) {
            throw new NSIException(e.getMessage(), 0, e);
        }
    }
}
