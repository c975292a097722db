/*
 * Presents one bindery object as a leaf JNDI directory context; every server request goes through
 * the calls service of its BinderyEnvironment. Reading attributes joins four fixed values, held in
 * fields since construction, with the properties that readProperties fetches by scanning property
 * names and then reading each property's data segments. Modifications create, write or delete
 * properties, while any item naming a fixed attribute stops the change with
 * OperationNotSupportedException. Search parses an RFC 1960 filter and tests it against this
 * object's own attributes, so it yields one result or none. Lookup resolves only the empty name,
 * and binding, renaming and subcontext operations always throw.
 */
package com.novell.service.bindery;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.utility.naming.EmptyNamingEnumerator;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.FlatNameParser;
import com.novell.utility.naming.directory.SearchEnumerator;
import com.novell.utility.naming.directory.SearchFilterFactory;
import com.sun.jndi.toolkit.ctx.AtomicDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * One bindery object, named "name+hex" with its type in hex. Its attributes are its type, ID,
 * security and dynamic flag (the class definition's attrNames) and one attribute per property,
 * whose value is a BinderyPropertyAttrVal with the property's data segments. It has no children.
 */
public class BinderyObjectDirContext extends AtomicDirContext
{
    /**
     * Shared by every instance; c_parseComponent splits incoming names with it and a_getNameParser
     * hands it out.
     */
    private static NameParser nameParser_ = new FlatNameParser();
    /**
     * Taken from a class definition instance so the fixed attribute names and their order match
     * the schema: [0] type, [1] ID, [2] security, [3] dynamic.
     */
    private static final String[] attrNames = new BinderyObjectClassDefContext().attrNames;

    /**
     * Constructed instances keep the given BinderyEnvironment itself rather than a copy, so
     * contexts built with one instance share its calls service and any later environment changes.
     */
    protected BinderyEnvironment environment;
    /** The object's name without the "+hex" type. */
    protected String binderyObjectNameOnly;
    protected int binderyObjectID;
    protected int binderyObjectType;
    protected int binderyObjectSecurity;
    protected int binderyObjectFlags;
    /**
     * Decides whether allAttributes scans the server for properties; a_modifyAttributes sets it
     * after creating a property so later reads include it.
     */
    protected boolean binderyObjectHasProperties;

    /**
     * Takes the object as BinderyDirContext.createObject names it: its name, type (as in its
     * name), ID, properties flag, security and flags.
     */
    public BinderyObjectDirContext(Environment env, String name, int objType, int objID, int hasProperties, int security, int flags)
        throws NamingException
    {
        environment = env instanceof BinderyEnvironment ? (BinderyEnvironment)env : new BinderyEnvironment(env);
        binderyObjectNameOnly = name;
        binderyObjectType = objType;
        binderyObjectID = objID;
        // Any nonzero value counts as having properties.
        binderyObjectHasProperties = hasProperties != 0;
        binderyObjectSecurity = security;
        binderyObjectFlags = flags;
    }

    private int serverType()
    {
        // Calls-service requests take the type as BinderyUtil.byteswapID returns it, while the
        // field keeps the form shown in the name and the type attribute.
        return BinderyUtil.byteswapID(binderyObjectType);
    }

    private NamingException namingException(Exception e)
    {
        // Keeps the original exception as root cause so callers can still reach its details.
        NamingException ne = new NamingException(e.getMessage());
        ne.setRootCause(e);
        return ne;
    }

    private void notSupported(String name, Continuation cont) throws NamingException
    {
        // Records this context and the unresolved name so the filled-in exception reports where
        // resolution stopped; the method always throws.
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    private void checkEmpty(String name, Continuation cont) throws NamingException
    {
        // A leaf has no children, so only the empty name refers to this object; anything else is
        // not found.
        if (!isEmpty(name))
        {
            cont.setError(this, name);
            throw cont.fillInException(new NameNotFoundException(name));
        }
    }

    /**
     * The object's properties, each read segment by segment.
     */
    private Vector readProperties() throws NamingException
    {
        Vector properties = new Vector();
        // Created once outside the loop and passed to every scanProperty call, so whatever value
        // the call leaves in it carries into the next call.
        IntegerBuffer sequence = new IntegerBuffer(-1);
        try
        {
            while (true)
            {
                // Fresh buffers per property keep one property's name and flags from leaking into
                // the next.
                StringBuffer propName = new StringBuffer();
                IntegerBuffer flags = new IntegerBuffer(0);
                IntegerBuffer security = new IntegerBuffer(0);
                IntegerBuffer hasValue = new IntegerBuffer(0);
                IntegerBuffer more = new IntegerBuffer(0);
                try
                {
                    // The "*" pattern asks for properties of any name.
                    environment.getCallsService().scanProperty(binderyObjectNameOnly, serverType(), "*", sequence, propName, flags, security, hasValue, more);
                }
                catch (NSIException e)
                {
                    // 35323: no such property, the end of the scan
                    if (e.getCCode() == 35323)
                        break;
                    // Any other completion code is a real failure and goes up to the outer
                    // handlers.
                    throw e;
                }
                BinderyPropertyAttrVal property = new BinderyPropertyAttrVal(propName.toString(), flags.intValue(), security.intValue());
                if (hasValue.intValue() != 0)
                {
                    // Starting nonzero makes the loop read at least segment 1; each
                    // readPropertyValue call updates it, and the loop ends once it is zero.
                    IntegerBuffer moreSegments = new IntegerBuffer(0xff);
                    for (int segment = 1; moreSegments.intValue() != 0; segment++)
                    {
                        // Each segment is read into a buffer of the fixed segment length.
                        byte[] data = new byte[BinderyPropertyDataSegment.SEGMENT_LENGTH];
                        IntegerBuffer segFlags = new IntegerBuffer(0);
                        environment.getCallsService().readPropertyValue(binderyObjectNameOnly, serverType(), propName.toString(), segment, data, moreSegments, segFlags);
                        property.addDataSegment(new BinderyPropertyDataSegment(data, segment, segFlags.intValue()));
                    }
                }
                properties.addElement(property);
                // The current property is added before stopping, so with two properties the second
                // scan reports no more and the vector holds both; if the first scan already ends
                // the scan, the vector stays empty.
                if (more.intValue() == 0)
                    break;
            }
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Non-naming failures, such as runtime errors from the calls service, reach callers as
            // a NamingException.
            throw namingException(e);
        }
        return properties;
    }

    private Attributes allAttributes() throws NamingException
    {
        // Ignores case in attribute IDs, so "object id" finds "Object ID".
        BasicAttributes attrs = new BasicAttributes(true);
        attrs.put(attrNames[0], new Integer(binderyObjectType));
        attrs.put(attrNames[1], new Integer(binderyObjectID));
        attrs.put(attrNames[2], new Integer(binderyObjectSecurity));
        // Only bit 0 of the flags marks a dynamic object: flags 0x3 give true, 0x2 give false.
        attrs.put(attrNames[3], new Boolean((binderyObjectFlags & 0x1) != 0));
        // Skips the server scan entirely when the object reported no properties.
        if (binderyObjectHasProperties)
        {
            Vector properties = readProperties();
            for (int i = 0; i < properties.size(); i++)
            {
                BinderyPropertyAttrVal property = (BinderyPropertyAttrVal)properties.elementAt(i);
                // The attribute ID is the property name and its single value is the property
                // object with all its segments.
                attrs.put(property.getName(), property);
            }
        }
        return attrs;
    }

    protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException
    {
        // Requested IDs that do not exist are left out silently; a null array returns everything.
        checkEmpty(name, cont);
        // All properties are read from the server even when only fixed attributes are asked for.
        Attributes all = allAttributes();
        cont.setSuccess();
        if (attrIds == null)
            return all;
        BasicAttributes some = new BasicAttributes(true);
        for (int i = 0; i < attrIds.length; i++)
        {
            Attribute attr = all.get(attrIds[i]);
            if (attr != null)
                some.put(attr);
        }
        return some;
    }

    /**
     * Property attributes only: adding or replacing writes each BinderyPropertyAttrVal value (a
     * property created when missing), removing deletes the property.
     */
    protected void a_modifyAttributes(String name, int mod_op, Attributes attrs, Continuation cont) throws NamingException
    {
        // Turns each attribute into an item with the same operation and reuses the array form.
        NamingEnumeration all = attrs.getAll();
        Vector mods = new Vector();
        while (all.hasMoreElements())
            mods.addElement(new ModificationItem(mod_op, (Attribute)all.next()));
        ModificationItem[] items = new ModificationItem[mods.size()];
        mods.copyInto(items);
        a_modifyAttributes(name, items, cont);
    }

    protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont) throws NamingException
    {
        checkEmpty(name, cont);
        try
        {
            // Items apply in order and each write reaches the server at once, so a failure on a
            // later item leaves earlier changes in place.
            for (int i = 0; i < mods.length; i++)
            {
                Attribute attr = mods[i].getAttribute();
                for (int n = 0; n < attrNames.length; n++)
                {
                    // The fixed attributes come from the object record, not from properties, so
                    // naming one (in any case) throws; the catch below records the error again.
                    if (attrNames[n].equalsIgnoreCase(attr.getID()))
                        notSupported(name, cont);
                }
                if (mods[i].getModificationOp() == DirContext.REMOVE_ATTRIBUTE)
                {
                    // Removal deletes the whole property regardless of which values the attribute
                    // carries.
                    environment.getCallsService().deleteProperty(binderyObjectNameOnly, serverType(), attr.getID());
                    continue;
                }
                for (int v = 0; v < attr.size(); v++)
                {
                    // Every value must be a BinderyPropertyAttrVal; anything else fails the cast
                    // and reaches the caller as a NamingException.
                    BinderyPropertyAttrVal property = (BinderyPropertyAttrVal)attr.get(v);
                    // Replace always deletes and recreates the property with this value's flags
                    // and security; add creates it only when missing and otherwise writes over its
                    // segments. With several values under replace, each recreates the property, so
                    // the last value's segments remain.
                    if (mods[i].getModificationOp() == DirContext.REPLACE_ATTRIBUTE || !hasProperty(attr.getID()))
                    {
                        if (hasProperty(attr.getID()))
                            environment.getCallsService().deleteProperty(binderyObjectNameOnly, serverType(), attr.getID());
                        environment.getCallsService().createProperty(binderyObjectNameOnly, serverType(), attr.getID(), property.getPropertyFlags(), property.getSecurity());
                        binderyObjectHasProperties = true;
                    }
                    int segments = property.getNumOfSegs();
                    for (int s = 0; s < segments; s++)
                    {
                        BinderyPropertyDataSegment segment = property.getDataSegment(s);
                        // Segment numbers start at 1 and the last argument says whether more
                        // follow: three segments are written as 1 true, 2 true, 3 false.
                        environment.getCallsService().writePropertyValue(binderyObjectNameOnly, serverType(), attr.getID(), s + 1, segment.getByteData(), s + 1 < segments);
                    }
                }
            }
        }
        catch (NamingException e)
        {
            // Marks the failing name before filling in the exception, as the other error paths do.
            cont.setError(this, name);
            throw cont.fillInException(e);
        }
        catch (Exception e)
        {
            cont.setError(this, name);
            throw cont.fillInException(namingException(e));
        }
        cont.setSuccess();
    }

    private boolean hasProperty(String propName) throws NamingException
    {
        // Rescans every property on each call and compares names ignoring case, so each check
        // costs a full server scan.
        Vector properties = readProperties();
        for (int i = 0; i < properties.size(); i++)
        {
            if (((BinderyPropertyAttrVal)properties.elementAt(i)).getName().equalsIgnoreCase(propName))
                return true;
        }
        return false;
    }

    /**
     * Whether one filter item matches: integer attributes compare as numbers, properties and the
     * dynamic flag by their text.
     */
    private boolean matches(Attribute attr, SearchStringComponent ssc, Object[] args) throws NamingException
    {
        // Presence needs no value test; the caller already treats a missing attribute as no match.
        if (ssc.getOperationType() == SearchStringComponent.PRESENT)
            return true;
        Object operand = ssc.getOperand();
        if (ssc.operandReplacement())
        {
            // A replacement index beyond the supplied arguments makes the whole filter invalid
            // rather than just not matching.
            if (args == null || ssc.getReplacementIndex() >= args.length)
                throw new InvalidSearchFilterException(ssc.getOperation());
            operand = args[ssc.getReplacementIndex()];
        }
        for (int i = 0; i < attr.size(); i++)
        {
            Object value = attr.get(i);
            // Integer attributes compare numerically; a non-numeric operand such as "abc" against
            // "Object ID" ends the test as false without checking further values.
            if (value instanceof Integer)
            {
                int filterVal;
                try
                {
                    filterVal = operand instanceof Integer ? ((Integer)operand).intValue() : Integer.parseInt(operand.toString());
                }
                catch (NumberFormatException e)
                {
                    return false;
                }
                if (SearchStringComponent.compareInt(ssc.getOperationType(), filterVal, ((Integer)value).intValue()))
                    return true;
            }
            else if (SearchStringComponent.compareString(ssc.getOperationType(), String.valueOf(operand), text(value), true))
                return true;
        }
        return false;
    }

    /**
     * A property value compares by the text of its segments, other values by their string.
     */
    private static String text(Object value)
    {
        if (!(value instanceof BinderyPropertyAttrVal))
            return value.toString();
        BinderyPropertyAttrVal property = (BinderyPropertyAttrVal)value;
        StringBuffer text = new StringBuffer();
        // Concatenates the segments' text in segment order.
        for (int i = 0; i < property.getNumOfSegs(); i++)
            text.append(property.getDataSegment(i).toString());
        return text.toString();
    }

    protected NamingEnumeration a_search(String name, String filterExpr, SearchControls cons, Continuation cont) throws NamingException
    {
        // Delegates with no filter arguments, so any replacement component in the filter throws.
        return a_search(name, filterExpr, (Object[])null, cons, cont);
    }

    /**
     * A bindery object has no children, so every scope tests the object itself.
     */
    protected NamingEnumeration a_search(String name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation cont) throws NamingException
    {
        // The scope in the controls is never consulted, since a leaf has nothing below it to
        // search.
        checkEmpty(name, cont);
        if (cons == null)
            cons = new SearchControls();
        Vector results = new Vector();
        Rfc1960Parser filter;
        try
        {
            filter = new Rfc1960Parser(filterExpr);
        }
        catch (IllegalArgumentException e)
        {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidSearchFilterException(filterExpr));
        }
        // Attributes, including every property, are read once and shared by all filter components.
        Attributes attrs = allAttributes();
        while (filter.hasMoreElements())
        {
            SearchStringComponent ssc = filter.next();
            Attribute attr = attrs.get(ssc.getAttributeId());
            // A component naming an absent attribute counts as false; the parser combines the
            // component results into the filter's outcome.
            filter.setCompareResult(ssc, attr != null && matches(attr, ssc, filterArgs));
        }
        // The single result is added when the filter holds and the count limit is not negative.
        if (filter.compared() && cons.getCountLimit() >= 0)
        {
            String[] returning = cons.getReturningAttributes();
            // Returning-attribute lists read the properties a second time through a_getAttributes,
            // which also marks the continuation successful.
            Attributes rvattrs = returning == null ? attrs : a_getAttributes("", returning, cont);
            // The empty relative name denotes this object; the object itself is attached only when
            // the controls request it.
            results.addElement(new SearchResult("", getClass().getName(), cons.getReturningObjFlag() ? this : null, rvattrs));
        }
        cont.setSuccess();
        return new SearchEnumerator(results);
    }

    protected NamingEnumeration a_search(Attributes matchingAttributes, String[] attributesToReturn, Continuation cont) throws NamingException
    {
        SearchControls cons = new SearchControls();
        cons.setReturningAttributes(attributesToReturn);
        // With nothing to match, the filter tests the type attribute, which every object has, so
        // the object is returned.
        if (matchingAttributes == null || matchingAttributes.size() == 0)
            return a_search("", "(" + attrNames[0] + "=*)", (Object[])null, cons, cont);
        // The factory turns the matching attributes into a filter expression with separate
        // arguments for the values.
        SearchFilterFactory filterFactory = new SearchFilterFactory(matchingAttributes);
        return a_search("", filterFactory.getExpression(), filterFactory.getArgs(), cons, cont);
    }

    protected Object a_lookup(String name, Continuation cont) throws NamingException
    {
        // Only the empty name succeeds, returning this same instance.
        checkEmpty(name, cont);
        cont.setSuccess();
        return this;
    }

    protected Object a_lookupLink(String name, Continuation cont) throws NamingException
    {
        // Bindery objects have no links, so lookupLink behaves like lookup.
        return a_lookup(name, cont);
    }

    protected NamingEnumeration a_list(Continuation cont) throws NamingException
    {
        // No children exist, so listings are always empty.
        cont.setSuccess();
        return new EmptyNamingEnumerator();
    }

    protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new EmptyNamingEnumerator();
    }

    protected NameParser a_getNameParser(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return nameParser_;
    }

    protected DirContext a_getSchema(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        // A new schema context is built on every call.
        return new BinderySchemaContext();
    }

    protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new BinderyObjectClassDefContext();
    }

    protected void a_bind(String name, Object obj, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void a_bind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void a_rebind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void a_unbind(String name, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void a_rename(String oldName, Name newName, Continuation cont) throws NamingException
    {
        notSupported(oldName, cont);
    }

    protected Context a_createSubcontext(String name, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
        return null;
    }

    protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
        return null;
    }

    protected void a_destroySubcontext(String name, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    /**
     * Splits off the first flat component as head; with one component or none, the whole name is
     * the head and the tail is null.
     */
    protected StringHeadTail c_parseComponent(String name, Continuation cont) throws NamingException
    {
        Name parsed = nameParser_.parse(name);
        if (parsed.size() <= 1)
            return new StringHeadTail(name, (String)null);
        return new StringHeadTail(parsed.getPrefix(1).toString(), parsed.getSuffix(1).toString());
    }

    public String getNameInNamespace() throws NamingException
    {
        // For name "SUPERVISOR" and type 1 this gives "SUPERVISOR+1"; Integer.toHexString writes
        // lowercase digits.
        return binderyObjectNameOnly + "+" + Integer.toHexString(binderyObjectType);
    }

    public Hashtable getEnvironment() throws NamingException
    {
        return environment.getEnvironment(true);
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        // Changes go to the BinderyEnvironment this object holds, so every context sharing that
        // instance sees them.
        return environment.addToEnvironment(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) throws NamingException
    {
        return environment.removeFromEnvironment(propName);
    }

    /**
     * Nothing is held here to release; the connection belongs to the environment's calls service.
     */
    public void close() throws NamingException
    {
    }
}
