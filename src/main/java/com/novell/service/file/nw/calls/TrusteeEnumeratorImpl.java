/*
 * Lists the trustees of one file system node through CallsService.scanForTrustees, and also serves
 * as the static value of the "Trustee" naming attribute. The add, modify and delete methods map
 * each Trustee's name to an object id with ObjectNameImpl.nameToObjectId, then call addTrustee or
 * deleteTrustee for the node. Listing works in groups: scanNextTrusteeGroup refills a 20-slot
 * buffer, and in() copies a TrusteeEnumeratorStruct's handle, count, rights and ids into it.
 * hasMoreElements skips slots whose id is zero and prefetches the next one into nextTrustee and
 * nextObjectId. next then resolves that id to a name. Search matching in equals builds a fresh
 * listing instance and scans it from the start each time.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.file.nw.Trustee;
import com.novell.service.file.nw.TrusteeEnumerator;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.service.session.xplat.CallsServiceRemote;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

/**
 * Instances made with isStaticComparisonInstance false start finished, so they never scan and
 * report no elements.
 */
public class TrusteeEnumeratorImpl implements TrusteeEnumerator, StaticAttributeValue {
    private FSEnvironment environment;
    private CallsService callsService;
    private NetService netService;

    private boolean sessionIsNDS;
    private String fullNodeName;
    private String nameSpace;
    /**
     * Iteration handle last copied by in() and returned by out(); 0 before any scan.
     */
    private int iterHandle = 0;
    /**
     * Number of meaningful slots in the current group, as copied by in().
     */
    private int entryCount = 0;
    /**
     * True when a trustee has been prefetched by hasMoreElements and not yet handed out by next.
     */
    private boolean nextOk = false;
    @SuppressWarnings("unused")
    private int ownerID;
    /**
     * Both buffers hold exactly 20 entries because in() copies 20 rights and ids regardless of
     * entryCount.
     */
    private Trustee[] trusteeList = new Trustee[20];
    private int[] objectIds = new int[20];
    /**
     * Set only by scanNextTrusteeGroup; next uses false to trigger the first prefetch itself.
     */
    private boolean startedEnum = false;
    private boolean finished = false;
    /**
     * Index of the next slot hasMoreElements will examine in the current group.
     */
    private int entryPos = 0;
    private Trustee nextTrustee = null;
    private int nextObjectId = -1;
    @SuppressWarnings("unused")
    private TrusteeEnumeratorImpl attributeValue = null;

    public TrusteeEnumeratorImpl(FSEnvironment environment) throws NSIException {
        this(environment, false);
    }

    public TrusteeEnumeratorImpl(FSEnvironment environment, boolean isStaticComparisonInstance) throws NSIException {
        this.environment = environment;

        fullNodeName = environment.getFullNodeName();
        nameSpace = environment.getNameSpace();

        // A NamingException from the environment is rethrown as an NSIException whose message is
        // the exception's string form.
        try {
            callsService = environment.getCallsService();
            netService = environment.getNetService();
            this.sessionIsNDS = environment.sessionIsNDS();
        } catch (NamingException e) {
            throw new NSIException(e + "", e);
        }

        if (isStaticComparisonInstance == false) {
            // not enumerating: report no elements
            this.finished = true;
        }
    }

    /**
     * Adds the trustees in the given attribute to this node.
     *
     * @param attribute
     *            The attribute being added.
     * @exception NamingException
     *                if the value is invalid.
     */
    @Override
    public void addAttribute(Attribute attribute) throws NamingException {
        // Every value must be a Trustee; any other object fails the cast with ClassCastException.
        Enumeration en = attribute.getAll();
        while (en.hasMoreElements()) {
            Trustee trustee = (Trustee) en.nextElement();
            ObjectName object = null;

            synchronized (trustee) {
                String k = trustee.getName();
                // Bindery-form names are wrapped as BinderyName so nameToObjectId resolves them by
                // bindery type; others go through the NDS or bindery lookup chosen by
                // sessionIsNDS.
                if (BinderyName.isNameType(k) == true) {
                    object = new BinderyName(k, true);
                } else {
                    object = new ObjectName(k);
                }

                try {
                    // Values are added one by one, so a failure on a later value throws after
                    // earlier ones are already added.
                    callsService.addTrustee(0, fullNodeName, NameSpace.nameToNumber(nameSpace),
                            ObjectNameImpl.nameToObjectId(object, callsService, netService, sessionIsNDS),
                            trustee.getRights());
                } catch (NSIException e) {
                    // Each of the three failure types becomes an AttributeModificationException
                    // with the original as root cause.
                    NamingException e2 = new AttributeModificationException(e.getMessage());
                    e2.setRootCause(e);
                    throw e2;
                } catch (SessionException e) {
                    NamingException e1 = new AttributeModificationException(e.getMessage());
                    e1.setRootCause(e);
                    throw e1;
                } catch (RemoteException e) {
                    NamingException e1 = new AttributeModificationException(e.getMessage());
                    e1.setRootCause(e);
                    throw e1;
                }
            }
        }
    }

    /**
     * Creates an Attribute backed by a new enumerator over this node's trustees.
     */
    @Override
    public Attribute buildAttribute() throws NamingException {
        TrusteeEnumeratorImpl temp = null;

        try {
            // The attribute wraps a new listing instance (true), so reading its values scans the
            // node's trustees rather than reusing this instance's position.
            temp = new TrusteeEnumeratorImpl(environment, true);
        } catch (NSIException e) {
            NamingException e1 = new NamingException();
            e1.setRootCause(e);
            throw e1;
        }

        return new FSAttribute(getID(), temp, new SchemaAttrDef(2, environment),
                new SchemaSyntaxDef(2, environment));
    }

    /**
     * Compares this Attribute and a search component. When this attribute is queried for a
     * particular search string component, this method is called.
     */
    @Override
    public boolean compare(SearchStringComponent component) throws NamingException {
        try {
            // equals throws IllegalArgumentException when a replacement operand is null, and that
            // is reported as an InvalidSearchFilterException.
            return this.equals(component);
        } catch (IllegalArgumentException e) {
            NamingException e1 = new InvalidSearchFilterException();
            e1.setRootCause(e);
            throw e1;
        }
    }

    /**
     * Removes the trustees in the given attribute from this node.
     *
     * @param attribute
     *            The attribute being removed.
     * @exception NamingException
     *                If error deleting.
     */
    @Override
    public void deleteAttribute(Attribute attribute) throws NamingException {
        Enumeration en = attribute.getAll();
        while (en.hasMoreElements()) {
            ObjectName object = null;
            Trustee trustee = (Trustee) en.nextElement();

            // Only the name conversion holds the trustee's lock; the delete call below runs
            // outside it.
            synchronized (trustee) {
                String k = trustee.getName();

                if (BinderyName.isNameType(k) == true) {
                    object = new BinderyName(k, true);
                } else {
                    object = new ObjectName(k);
                }

            }
            try {
                callsService.deleteTrustee(0, fullNodeName, NameSpace.nameToNumber(nameSpace),
                        ObjectNameImpl.nameToObjectId(object, callsService, netService, sessionIsNDS));
            } catch (NSIException e) {
                NamingException e2 = new AttributeModificationException(e.getMessage());
                e2.setRootCause(e);
                throw e2;
            } catch (SessionException e) {
                NamingException e1 = new AttributeModificationException(e.getMessage());
                e1.setRootCause(e);
                throw e1;
            } catch (RemoteException e) {
                NamingException e1 = new AttributeModificationException(e.getMessage());
                e1.setRootCause(e);
                throw e1;
            }
        }
    }

    /**
     * Determines whether any trustee of this node matches the search component.
     */
    public boolean equals(SearchStringComponent component) {
        if (component == null) {
            return false;
        }

        int op = component.getOperationType();
        // Operation type 4 matches at once without scanning, types 0 and 5 scan the trustees, and
        // any other type returns false.
        if (op == 4) {
            return true;
        }

        if ((op == 0) || (op == 5)) {
            ;
        } else {
            return false;
        }

        // true when the operand is a plain name rather than a Trustee object
        boolean ug = false;
        Trustee thisTrustee = null;

        // A replacement operand must carry a Trustee object, and a null one throws; otherwise the
        // operand text is wrapped in a new Trustee and only its name is compared.
        if (component.operandReplacement() == true) {
            ug = false;
            thisTrustee = ((Trustee) component.getReplacementObject());
            if (thisTrustee == null) {
                throw new IllegalArgumentException(component.getOperation());
            }
        } else {
            ug = true;
            thisTrustee = new Trustee(component.getOperand());
        }

        boolean isAMatch = false;
        // A fresh listing instance is used so each search rescans from the first trustee and
        // leaves this instance's own position untouched.
        TrusteeEnumeratorImpl staticAttribute = new TrusteeEnumeratorImpl(this.environment, true);
        while (staticAttribute.hasMoreElements()) {
            Trustee currentTrustee = staticAttribute.next();

            if (op == 0) {
                // For type 0 with a plain name, a case-insensitive name match wins first;
                // otherwise Trustee.equals decides, and an exception from it counts as no match.
                if (ug == true) {
                    synchronized (thisTrustee) {
                        String n1 = currentTrustee.getName();
                        String n2 = thisTrustee.getName();
                        if (n1.equalsIgnoreCase(n2) == true) {
                            return true;
                        }
                    }
                }
                try {
                    synchronized (thisTrustee) {
                        isAMatch = currentTrustee.equals(thisTrustee);
                    }
                    if (isAMatch) {
                        return true;
                    }
                } catch (Exception e) {
                    // treat a failed comparison as no match
                    isAMatch = false;
                }

            } else {
                // For type 5, the search name is passed first and the current trustee's name
                // second to compareSubString.
                synchronized (thisTrustee) {
                    String n1 = thisTrustee.getName();
                    String n2 = currentTrustee.getName();
                    if (SearchStringComponent.compareSubString(n1, n2, true) == true) {
                        return true;
                    }
                }
            }
        }

        // Reached when the scan ran out without a match, including when the node has no trustees.
        return false;
    }

    /**
     * Returns the String representation of the attribute type.
     *
     * @return "Trustee"
     */
    @Override
    public String getID() {
        return "Trustee";
    }

    @Override
    public Object getStaticInterface() {
        // Returns a listing instance, unlike one made with the single-argument constructor.
        return new TrusteeEnumeratorImpl(environment, true);
    }

    @Override
    public boolean hasMore() {
        return hasMoreElements();
    }

    /**
     * Checks if there are more trustees that were not obtained by a call to next().
     */
    @Override
    public boolean hasMoreElements() {
        if (finished == true) {
            return false;
        }

        if (nextOk == true) {
            return true;
        }

        // A zero object id marks an empty slot and is skipped.
        while ((entryPos < entryCount) && (objectIds[entryPos] == 0)) {
            entryPos += 1;
        }

        // Stores the found slot and advances past it, so the following call looks at the next
        // slot.
        if (entryPos < entryCount) {
            nextTrustee = trusteeList[entryPos];
            nextObjectId = objectIds[entryPos];
            entryPos++;
            nextOk = true;
            return true;
        }

        // current group used up: scan further groups
        while ((entryPos >= entryCount) && (finished == false)) {
            // Fetches groups until one holds a non-zero id or the scan reports the end; e.g. ids
            // [5,0,7] with count 3 prefetch slot 0 now, and the next call skips slot 1 and takes
            // slot 2.
            finished = (scanNextTrusteeGroup() == false);
            while (entryPos < entryCount) {
                if (objectIds[entryPos] == 0) {
                    entryPos++;
                } else {
                    break;
                }
            }

            if ((entryPos < entryCount) && (objectIds[entryPos] != 0)) {
                // found something
                nextTrustee = trusteeList[entryPos];
                nextObjectId = objectIds[entryPos];
                entryPos++;
                nextOk = true;
                return true;
            }
        }

        return false;
    }

    public void in(CallsServiceRemote.TrusteeEnumeratorStruct enumStruct) {
        this.iterHandle = enumStruct.iterHandle;
        this.entryCount = enumStruct.entryCount;
        // Sets rights on the Trustee objects that scanNextTrusteeGroup put in every slot, so those
        // slots must already be filled.
        for (int x = 0; x < 20; x++) {
            trusteeList[x].setRights((enumStruct.objectRights[x]));
            objectIds[x] = enumStruct.objectIds[x];
        }
    }

    /**
     * Modifies this attribute by adding the trustees in the given attribute.
     *
     * @param attribute
     *            The attribute being modifed.
     * @exception NamingException
     *                If an error has occurred modifying the attribute.
     */
    @Override
    public void modifyAttribute(Attribute attribute) throws NamingException {
        this.addAttribute(attribute);
    }

    /**
     * Retrieves the next object.
     *
     * @return Next Object
     */
    @Override
    public Trustee next() {
        // Lets next work without a prior hasMoreElements call by prefetching the first trustee.
        if (startedEnum == false) {
            hasMoreElements();
        }

        if ((nextOk == true) && (finished == false)) {
            ObjectName bName = null;
            try {
                // The id is resolved to a name on every call; a failure is rethrown with the id
                // appended to the message.
                bName = ObjectNameImpl.objectIdToObjectName(nextObjectId, callsService, netService, sessionIsNDS);
            } catch (NSIException e) {
                throw new NSIException(e.getMessage() + " " + nextObjectId);
            }

            // The buffered Trustee itself is named and returned; the next scan puts new objects in
            // the slots, so a returned trustee is not reused.
            nextTrustee.setName(bName.getName());
            Trustee result = nextTrustee;
            nextOk = false;
            // Prefetches the following trustee now, so hasMoreElements answers from the stored
            // state.
            hasMoreElements();
            return result;
        }

        throw new NoSuchElementException();
    }

    /**
     * Retrieves the next object.
     *
     * @returns Next Object
     */
    @Override
    public Object nextElement() {
        return (Object) next();
    }

    public int out() {
        return iterHandle;
    }

    private boolean scanNextTrusteeGroup() {
        startedEnum = true;
        // reset list
        for (int x = 0; x < trusteeList.length; x++) {
            // Each scan starts with new Trustee objects, so in() sets rights on these and not on
            // trustees already returned.
            trusteeList[x] = new Trustee();
        }
        try {
            // Passes this enumerator itself as the target of the scan.
            callsService.scanForTrustees(0, fullNodeName, NameSpace.nameToNumber(nameSpace), this);
        } catch (NSIException e) {
            // Completion code 0x899C ends the listing by returning false; any other NSIException
            // propagates.
            if (e.getCCode() == 0x899C) {
                return false;
            }
            throw e;
        } catch (SessionException e) {
            throw new NSIException(e.getMessage(), 0, e);
        } catch (RemoteException e) {
            throw new NSIException(e.getMessage(), 0, e);
        }

        // Restarts at slot 0 only after a successful scan; on the end code, entryPos is left as it
        // was.
        entryPos = 0;
        return true;
    }
}
