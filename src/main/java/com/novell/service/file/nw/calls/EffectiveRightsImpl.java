package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.EffectiveRights;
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

import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

/**
 * This class contains the effective rights for a file system entry.<br>
 * <p>
 *
 * <pre>
 * See:
 *     com.novell.service.file.nw.EffectiveRights
 * </pre>
 */
public class EffectiveRightsImpl extends com.novell.service.file.nw.EffectiveRights
    implements StaticAttributeValue
{
    private FSEnvironment environment;
    private String fullNodeName;
    private String nameSpace;
    private NetService netService;
    private CallsService callsService;
    private boolean sessionIsNDS;
    /**
     * The enumeration yields this object exactly once; nextElement clears the flag.
     */
    private boolean hasMoreElements = true;

/**
 * Instantiate EffectiveRightsImpl from com.novell.service.file.nw.EffectiveRights.
 * <p>
 *
 * @param rights a copy of the rights to set.
 *
 * @param userId the user id to set.
 *
 * <pre>
 * See:
 *     com.novell.service.file.nw.EffectiveRights
 * </pre>
 */
    private EffectiveRightsImpl( com.novell.service.file.nw.EffectiveRights rights, int userId)
    {
        super( rights.getRights(), rights.getUser() );
        this.userId = userId;
    }

/**
 * Instantiate EffectiveRightsImpl.<br>
 * <p>
 *
 * @param env The FSEnvironment to use.
 *
 * @exception NSIException if an underlying exception occurs.
 *
 * <pre>
 * See:
 *     com.novell.service.file.nw.naming.FSEnvironment
 * </pre>
 */
    public EffectiveRightsImpl(FSEnvironment env)
        throws NSIException
    {
        environment = env;
        fullNodeName = environment.getFullNodeName();
        // A node name without ':' gets one appended, so "VOL" becomes "VOL:".
        if (fullNodeName.indexOf(':') == -1) {
            fullNodeName = String.valueOf(fullNodeName) + ":";
        }
        nameSpace = environment.getNameSpace();
        try {
            callsService = environment.getCallsService();
            netService   = environment.getNetService();
            sessionIsNDS = environment.sessionIsNDS();
        }
        catch (NamingException ne) {
            throw new NSIException(String.valueOf(String.valueOf(ne)), ne);
        }
    }

/**
 * Not supported, just throws an error back to the user.<br>
 * <p>
 *
 * @param attr The attribute to add.
 *
 * @exception NamingException always.
 */
    public void addAttribute(Attribute attr)
        throws NamingException
    {
        throw new AttributeModificationException();
    }

/**
 * Build an Attribute representing the effective rights.<br>
 */
    public Attribute buildAttribute()
        throws NamingException
    {
        EffectiveRightsImpl clone = null;
        try {
            clone = new EffectiveRightsImpl(environment);
        } catch (NSIException nse) {
            NamingException ne = new NamingException(nse.getMessage());
            ne.setRootCause(nse);
            throw ne;
        }

        Attribute a = (Attribute) new FSAttribute("Effective Rights",
                                                  clone,
                                                    new SchemaAttrDef(
                                                        7,
                                                        environment
                                                        ),
                                                    new SchemaSyntaxDef(
                                                        7,
                                                        environment
                                                        )
                                                 );
        return a;
    }

/**
 * Check whether the effective rights match the
 * specified SearchStringComponent.<br>
 *
 * @return true if they match or false if they don't.<br>
 *
 * @exception javax.naming.directory.InvalidSearchFilterException if the search
 * request cannot be processed.<br>
 *
 * <pre>
 * See:
 *     com.novell.service.rfc1960.SearchStringComponent
 * </pre>
 */
    public boolean compare( SearchStringComponent ssc )
        throws NamingException
    {
        try {

            return equals( ssc );
        }
        catch ( IllegalArgumentException iae ) {

            NamingException ne = new InvalidSearchFilterException();
            ne.setRootCause(iae);
            throw ne;
        }
    }

/**
 * Not supported, just throws an error back to the user.<br>
 * <p>
 *
 * @param attr The attribute to delete.
 *
 * @exception NamingException always.
 */
    public void deleteAttribute(Attribute attr)
        throws NamingException
    {
        throw new AttributeModificationException();
    }

    /**
     * Returns true if the effective rights match the information of the
     * given SearchStringComponent.<br>
     * <p>
     *
     * @param ssc The SearchStringComponent for the operation.
     *
     * @exception java.lang.IllegalArgumentException if the replacement object
     * is missing.<br>
     *
     * @return true if the two objects match as specified by the SearchStringComponent or
     * if the SearchStringComponent is a present type.
     *
     * <pre>
     * See:
     *     com.novell.service.rfc1960.SearchStringComponent
     * </pre>
     */
    public boolean equals(SearchStringComponent ssc)
    {
        boolean passed = false;

        if (ssc == null) {
            return false;
        }

        // Extract the SSC information
        String operand;
        EffectiveRights rights = null; // in case passed in operand is actual attribute
        // Stays true unless the operand is a replacement object. In that case equality compares
        // the whole rights value instead of the user name.
        boolean local = true;
        int operation = ssc.getOperationType();
        switch (operation) {
        // present
        case 4:
            return true;
        // substring and equal
        case 5:
        case 0:
            break;
        default:
            return false;
        }

        if (ssc.operandReplacement()) {
            rights  = (EffectiveRights) ssc.getReplacementObject();

            // Operand mismatch
            if (rights == null)
                throw new IllegalArgumentException(ssc.getOperation());

            synchronized(rights) {
                operand = rights.getUser();
                local = false;
            }
        } else {
            operand = ssc.getOperand();
        }

        // Update the value from the directory before doing the comparison
        refresh();

        // Perform the comparison(s) required
        switch (operation) {
        case 0:
            if (local) {
                // Equality against a name compares only the user, ignoring case; the rights value
                // plays no part.
                if ( operand.equalsIgnoreCase(getUser()) ) {
                    passed = true;
                }
                break;
            }

            else {
                try {
                    synchronized(rights) {
                        // Resolves to an equals overload taking the rights value, not
                        // equals(SearchStringComponent).
                        passed = equals(rights);
                    }
                    break;
                } catch (Exception e) {
                    // Any exception during the comparison means no match.
                    return false;
                }
            }

        case 5:
            // Substring matching always ignores case and looks only at the user name.
            passed = SearchStringComponent.compareSubString(
                             operand, getUser(), true);
            break;
        }
        return passed;
    }

    /**
     * Get the name of the attribute.<br>
     * <p>
     *
     * @return the String "Effective Rights".
     *
     * <pre>
     * See:
     *     com.novell.utility.naming.directory.StaticAttributeValue
     * </pre>
     */
    public String getID()
    {
        return "Effective Rights";
    }

    /**
     * Generate a refreshed copy of these effective rights.<br>
     * <p>
     *
     * @return a refreshed EffectiveRightsImpl.
     *
     * <pre>
     * See:
     *     com.novell.service.file.nw.calls.EffectiveRightsImpl
     * </pre>
     */
    public Object getStaticInterface()
    {
        // Returns a new instance read from the server now; this object is left unchanged.
        EffectiveRightsImpl clone = new EffectiveRightsImpl(environment);
        clone.user = user;
        clone.userWasSet = userWasSet;
        clone.refresh();
        return (Object)clone;
    }

/**
 * Is there more data to read?<br>
 * <p>
 *
 * @return true if nextElement() has not been called yet.
 */
    public boolean hasMoreElements()
    {
        return hasMoreElements;
    }

/**
 * Not supported, just throws an error back to the user.<br>
 *
 * @exception javax.naming.NamingException always.<br>
 */
    public void modifyAttribute(Attribute attrs)
        throws NamingException
    {
        throw new AttributeModificationException();
    }

/**
 * Return this object, refreshed, as the only element of the enumeration.<br>
 * <p>
 *
 * @return this object.
 *
 * @exception java.util.NoSuchElementException if it was already returned.
 */
    public Object nextElement()
    {
        if (hasMoreElements) {
            hasMoreElements = false;
            // Refreshed just before it is handed out, so the single element reflects the server
            // when taken.
            refresh();
            return (Object)this;
        } else {
            throw new NoSuchElementException();
        }
    }

/**
 * Not supported, always throws.
 * <p>
 *
 * @param rights The rights to set.
 * </p>
 *
 * @exception com.novell.service.jncp.NSIException always.<br>
 *
 */
    public void modify(EffectiveRights rights) throws NSIException {
        throw new NSIException();
    }

/**
 * Refresh the rights from the server.
 * <p>
 *
 * @exception com.novell.service.jncp.NSIException if an underlying exception occurs.<br>
 */
    public void refresh() throws NSIException {

        try {
            int[] eRights = new int[1];
            // a specific user was set
            if (userWasSet) {
                userId = ObjectNameImpl.nameToObjectId(
                                user, callsService, netService, sessionIsNDS);
                String tempName = fullNodeName;
                if (tempName.indexOf(':') == -1) {
                    tempName = String.valueOf(tempName) + ":";
                }
                callsService.getObjectEffectiveRights(
                                userId,
                                0,
                                tempName,
                                NameSpace.nameToNumber(nameSpace),
                                eRights);
                rights = eRights[0];
            }
            else {
                callsService.getEffectiveRights(0,
                                                fullNodeName,
                                                NameSpace.nameToNumber(nameSpace),
                                                eRights);
                rights = eRights[0];
                user = (String) environment.getSession().getAttributes(
                    new String[] { "USER_NAME"
                                 }
                    ).getValue("USER_NAME");

            }
        }
        catch (Exception e) {
            throw new NSIException(e.getMessage(), 0, e);
        }
    }

    /**
     * Set the user to compute the effective rights of.
     * <p>
     *
     * @param user The name of the user.
     * </p>
     *
     * @exception com.novell.service.jncp.NSIException if an underlying exception occurs.<br>
     *
     */
    public void setUser(String user) {
        super.setUser(user);
        // Contacts the server at once, so any refresh failure surfaces from this setter.
        refresh();
    }

}
