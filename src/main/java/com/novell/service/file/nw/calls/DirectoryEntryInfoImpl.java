/*
 * Exposes a file-system node's directory entry information as a single-valued naming attribute,
 * read from and written back to a server through CallsService. The public constructor captures the
 * node path, namespace name and services from an FSEnvironment. refresh fills this object's fields
 * with a getNSEntryInfo call and then turns the creator, modifier and archiver ids into names.
 * modify does the reverse, resolving those names to ids before sending setNSEntryDOSInfo. The
 * object acts as a one-shot enumeration, and equals(SearchStringComponent) tests it against a
 * search filter after refreshing.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.NameSpace;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

public class DirectoryEntryInfoImpl extends DirectoryEntryInformation implements //
        StaticAttributeValue {
    /**
     * File attribute bits, combinable with bitwise OR.
     */
    public static final int FA_NORMAL = 0x00;
    public static final int FA_READ_ONLY = 0x01;
    public static final int FA_HIDDEN = 0x02;
    public static final int FA_SYSTEM = 0x04;
    public static final int FA_EXECUTE_ONLY = 0x08;
    public static final int FA_DIRECTORY = 0x10;
    public static final int FA_NEEDS_ARCHIVED = 0x20;
    public static final int FA_SHAREABLE = 0x80;

    /**
     * Bits that choose which groups of entry information a refresh asks for.
     */
    public static final int IM_ENTRY_NAME = 0x01;
    static final int IM_SPACE_ALLOWED = 0x02;
    public static final int IM_ATTRIBUTES = 0x04;
    static final int IM_SIZE = 0x08;
    static final int IM_TOTAL_SIZE = 0x10;
    static final int IM_EA = 0x20;
    static final int IM_ARCHIVE = 0x40;
    static final int IM_MODIFY = 0x80;
    static final int IM_CREATION = 0x100;
    static final int IM_OWNING_NAMESPAC = 0x200;
    static final int IM_DIRECTORY = 0x400;
    static final int IM_RIGHTS = 0x800;

    private FSEnvironment environment;
    private String fullNodeName;
    private String nameSpace;

    private NetService netService;
    private CallsService callsService;
    private boolean sessionIsNDS;

    private boolean hasMoreElements = true;
    /**
     * The OR of all twelve IM_ bits is 0xFFF, so refresh requests every group when it is called
     * from nextElement, equals or getStaticInterface.
     */
    private final int refreshMask = IM_ENTRY_NAME | IM_SPACE_ALLOWED | //
            IM_ATTRIBUTES | IM_SIZE | IM_TOTAL_SIZE | IM_EA | IM_ARCHIVE | //
            IM_MODIFY | IM_CREATION | IM_OWNING_NAMESPAC | IM_DIRECTORY | //
            IM_RIGHTS;

    /**
     * Copies every field of an arbitrary DirectoryEntryInformation and sets the three object ids;
     * modify uses the copy only as the data sent to the server. The environment, path and service
     * fields stay null on this copy.
     */
    private DirectoryEntryInfoImpl(DirectoryEntryInformation obj, //
            int creatorID, int modifierID, int archiverID) {
        super(obj.getSpaceAlloc(), //
                obj.getAttributes(), obj.getFlags(), //
                obj.getDataStreamSize(), obj.getTotalStreamSize(), //
                obj.getNumberOfStreams(), obj.getCreationTime(), //
                obj.getCreationDate(), obj.getCreator(), //
                obj.getModifyTime(), obj.getModifyDate(), //
                obj.getModifier(), obj.getLastAccessDate(), //
                obj.getArchiveTime(), obj.getArchiveDate(), //
                obj.getArchiver(), obj.getInheritedRightsMask(), //
                obj.getDirEntNum(), obj.getDosDirNum(), //
                obj.getVolNumber(), obj.getEADataSize(), //
                obj.getEAKeyCount(), obj.getEAKeySize(), //
                obj.getNSCreator(), obj.getNameLength(), //
                obj.getEntryName(), obj.getModifySearchAttributes());
        // creatorID, modifierID and archiverID are inherited fields: refresh reads them to fill in
        // names, and modify writes them before sending.
        this.creatorID = creatorID;
        this.modifierID = modifierID;
        this.archiverID = archiverID;
    }

    /**
     * Any NamingException from the service getters is rethrown as an NSIException with that
     * exception as its cause.
     */
    public DirectoryEntryInfoImpl(FSEnvironment environment) throws NSIException {
        this.environment = environment;
        this.fullNodeName = environment.getFullNodeName();
        this.nameSpace = environment.getNameSpace();
        try {
            this.callsService = environment.getCallsService();
            this.netService = environment.getNetService();
            this.sessionIsNDS = environment.sessionIsNDS();
        } catch (NamingException e) {
            throw new NSIException(String.valueOf(String.valueOf(e)), e);
        }
    }

    public void addAttribute(Attribute attribute) throws NamingException {
        // Values cannot be added to this attribute
        throw new AttributeModificationException();
    }

    public Attribute buildAttribute() throws NamingException {
        Attribute attr = null;
        DirectoryEntryInfoImpl curObject;

        // Create new record object
        try {
            // A fresh object for the same environment is built rather than wrapping this one. It
            // is not refreshed here, so its fields are filled when it is enumerated or when its
            // static interface is taken.
            curObject = new DirectoryEntryInfoImpl(environment);
        } catch (NSIException e) {
            NamingException ne = new NamingException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }

        // Wrap record in attribute and return it
        attr = new FSAttribute("Entry Information", curObject, //
                new SchemaAttrDef(0, environment), //
                new SchemaSyntaxDef(0, environment));
        return attr;
    }

    /**
     * Only IllegalArgumentException, thrown by equals when the filter's replacement object is
     * null, becomes InvalidSearchFilterException; an NSIException from the refresh inside equals
     * passes through unchanged.
     */
    public boolean compare(SearchStringComponent filter) throws NamingException {
        boolean result;
        try {
            result = equals(filter);
        } catch (IllegalArgumentException e) {
            NamingException ne = new InvalidSearchFilterException();
            ne.setRootCause(e);
            throw ne;
        }
        return result;
    }

    public void deleteAttribute(Attribute attribute) throws NamingException {
        // As object existence is meaningless here, and as the member values
        // are all stored within the object itself, we can't delete any values
        // from an
        // attribute member
        throw new AttributeModificationException();
    }

    public boolean equals(SearchStringComponent filter) {
        // Validate argument(s)
        if (filter == null) {
            return false;
        }
        int operationType = filter.getOperationType();
        String entryName = null;
        DirectoryEntryInformation dirEntInfo = null;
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
        // With operand replacement, the name comes from the filter's replacement object and is
        // read under that object's lock; otherwise the literal operand is used.
        if (filter.operandReplacement() == true) {
            dirEntInfo = (DirectoryEntryInformation)filter.getReplacementObject();
            if (dirEntInfo == null) {
                throw new IllegalArgumentException(filter.getOperation());
            }
            synchronized (dirEntInfo) {
                entryName = dirEntInfo.getEntryName();
                done = true;
            }
        } else {
            entryName = filter.getOperand();
        }
        // Fill out remaining fields
        refresh(refreshMask);
        // The refresh just above contacts the server on every call, so each filter test costs a
        // round trip, and a failure there propagates as NSIException. For example, the literal
        // operand "report.txt" matches an entry named "REPORT.TXT".
        if (operationType == 0) {
            if (done == false) {
                return entryName.equalsIgnoreCase(getEntryName());
            }
            // Compare own values to replacement object's values
            try {
                synchronized (dirEntInfo) {
                    // The argument is not a SearchStringComponent, so this resolves to the
                    // inherited equals(Object); any exception it raises counts as no match.
                    return equals(dirEntInfo);
                }
            } catch (Exception e) {
                return false;
            }
        }
        if (operationType == 5) {
            // The filter's value is passed first and this entry's name second.
            return SearchStringComponent.compareSubString(entryName, //
                    getEntryName(), true);
        }
        return false;
    }

    public String getID() {
        // Return attribute identifier
        return "Entry Information";
    }

    /**
     * Returns a separate, fully refreshed snapshot and leaves this object unchanged. NSIException
     * needs no declaration here, so failures in construction or refresh reach the caller
     * unchecked.
     */
    public Object getStaticInterface() {
        DirectoryEntryInfoImpl curObject = new DirectoryEntryInfoImpl(environment);
        curObject.refresh(refreshMask);
        return curObject;
    }

    public boolean hasMoreElements() {
        return hasMoreElements;
    }

    public void modify(DirectoryEntryInformation modifyInfo) throws NSIException {
        int modifyMask;
        int creatorID;
        int modifierID;
        int archiverID;
        DirectoryEntryInformation dirEntInfo;

        // The whole update holds modifyInfo's lock, so its fields and mask stay consistent while
        // names are resolved and sent.
        synchronized (modifyInfo) {
            // Nothing to do without a modify mask
            if ((modifyMask = modifyInfo.getModifyMask()) == 0) {
                return;
            }
            // Resolve creator, archiver and modifier names to object IDs
            if ((modifyMask & 0x10) != 0) {
                // Bit 0x10 of the modify mask gates the creator lookup, 0x80 the archiver and
                // 0x400 the modifier; an id whose bit is clear is sent as 0. A mask of 0x10, for
                // example, resolves only the creator.
                creatorID = ObjectNameImpl.nameToObjectId(modifyInfo.getCreator(), //
                        callsService, netService, sessionIsNDS);
            } else {
                creatorID = 0;
            }
            if ((modifyMask & 0x80) != 0) {
                archiverID = ObjectNameImpl.nameToObjectId(modifyInfo.getArchiver(), //
                        callsService, netService, sessionIsNDS);
            } else {
                archiverID = 0;
            }
            if ((modifyMask & 0x400) != 0) {
                modifierID = ObjectNameImpl.nameToObjectId(modifyInfo.getModifier(), //
                        callsService, netService, sessionIsNDS);
            } else {
                modifierID = 0;
            }
            dirEntInfo = null;
            // When the input is already this class, the resolved ids are written into that
            // caller's object itself. Any other implementation is copied first so the copy can
            // carry the ids.
            if (modifyInfo instanceof DirectoryEntryInfoImpl) {
                dirEntInfo = (DirectoryEntryInfoImpl)modifyInfo;
                ((DirectoryEntryInfoImpl)dirEntInfo).creatorID = creatorID;
                ((DirectoryEntryInfoImpl)dirEntInfo).modifierID = modifierID;
                ((DirectoryEntryInfoImpl)dirEntInfo).archiverID = archiverID;
            } else {
                dirEntInfo = new DirectoryEntryInfoImpl(modifyInfo, // 
                        creatorID, modifierID, archiverID);
            }
            // Modify entry information
            try {
                // The search attributes and mask come from modifyInfo, while the node path and
                // namespace come from this object.
                callsService.setNSEntryDOSInfo(0, //
                        fullNodeName, //
                        NameSpace.nameToNumber(nameSpace), //
                        modifyInfo.getModifySearchAttributes(), //
                        modifyInfo.getModifyMask(), dirEntInfo);
            } catch (Exception e) {
                throw new NSIException(e.getMessage(), 0, e);
            }
        }
    }

    public void modifyAttribute(Attribute attribute) throws NamingException {
        // Values are applied in order. The first failure stops the loop with an
        // AttributeModificationException, and values applied before it stay applied.
        Enumeration atEnum = attribute.getAll();
        AttributeModificationException ame;

        // Apply each value
        while (atEnum.hasMoreElements() == true) {
            DirectoryEntryInformation dirEntInfo;

            dirEntInfo = (DirectoryEntryInformation)atEnum.nextElement();
            // Modify entry
            try {
                modify(dirEntInfo);
            } catch (NSIException e) {
                ame = new AttributeModificationException();
                ame.setRootCause(e);
                throw ame;
            }
        }
    }

    public Object nextElement() {
        // Validate state
        if (hasMoreElements == false) {
            throw new NoSuchElementException();
        }
        hasMoreElements = false;

        // Fill in object fields
        refresh(refreshMask);
        return this;
    }

    public void refresh(int bitField) throws NSIException {
        try {
            // The same namespace number is given for both namespace arguments. A failure here is
            // wrapped and thrown before any name conversion runs.
            callsService.getNSEntryInfo(0, //
                    this.fullNodeName, //
                    NameSpace.nameToNumber(this.nameSpace), //
                    NameSpace.nameToNumber(this.nameSpace), //
                    511, bitField, this);
        } catch (Exception e) {
            throw new NSIException(e.getMessage(), 0, e);
        }
        // Convert object IDs to names
        try {
            // Each id is converted separately, so one failed lookup sets only that name to an
            // empty string and the other conversions still run.
            setCreator(ObjectNameImpl.objectIdToObjectName(creatorID, //
                    callsService, netService, sessionIsNDS).getName());
        } catch (NSIException e1) {
            setCreator("");
        }
        try {
            setModifier(ObjectNameImpl.objectIdToObjectName(modifierID, //
                    callsService, netService, sessionIsNDS).getName());
        } catch (NSIException e) {
            setModifier("");
        }
        try {
            setArchiver(ObjectNameImpl.objectIdToObjectName(archiverID, //
                    callsService, netService, sessionIsNDS).getName());
        } catch (NSIException e) {
            setArchiver("");
        }
    }
}
