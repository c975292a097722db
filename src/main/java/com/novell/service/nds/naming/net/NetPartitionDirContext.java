package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.naming.NdsDataAccessor;
import com.novell.service.nds.naming.NdsPartitionNameParser;
import com.novell.service.nds.naming.PartitionDirContextWrappable;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.directory.SearchEnumerator;
import com.novell.utility.naming.directory.SearchFilterFactory;
import com.sun.jndi.toolkit.ctx.AtomicDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.HeadTail;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * <p>
 * 
 * This class implements a JNDI DirContext on a given NDS partition root. The
 * directory entry (NDS object) at the root of the NDS partition is given as the
 * distinguished name (DN) parameter when an instance of this class is created.
 * </p>
 * <p>
 * 
 * The functionality of this class is restricted as follows:
 * <ul>
 * <li> Only the following operations are supported on NDS partition root:
 * createSubcontext(), destroySubcontext(), getAttributes(), getNameInNamespace
 * () getNameParser(), listBindings(), list(), lookup(), search(). Replica
 * context can be added or removed respectively via the createSubcontext() and
 * destroySubcontext() on NDS partition DirContext. The replica context which is
 * returned by the lookup() or one of the replica contexts which is returned in
 * the enumeration by listBindings() can be used to manipulate entries in the
 * NDS partition.</li>
 * <li> Only replica type and server NDS distinguished name can be specified
 * when adding replica context.</li>
 * </ul>
 * </p>
 * 
 * @see AtomicDirContext
 * @see NetReplicaDirContext
 */
public class NetPartitionDirContext extends AtomicDirContext implements NdsDataAccessor,
        PartitionDirContextWrappable {

    protected NetEnvironment net;

    private static NdsPartitionNameParser parser = new NdsPartitionNameParser();

    private String thisPartnName;

    private PartitionFunctions pf;

    /**
     * 
     * The class constructor.
     * 
     * @param partn
     *            The string representation of the NDS distinguished name of
     *            entry at root of the NDS partition.
     * @param e
     *            The NetEnvironment object containing the environment
     *            parameters.
     * @throws javax.naming.NamingException
     *             If entry specified in 'partn' is not partition root.
     */
    public NetPartitionDirContext(String partn, NetEnvironment e) throws NamingException {
        // net holds a clone of the given environment, and every later environment call on this
        // context (add, remove, get) goes to that clone.
        net = (NetEnvironment) e.clone();
        pf = new PartitionFunctions(e);
        // Only this constructor checks that the entry is a partition root. getInstance() uses it,
        // so each new instance repeats the check and can throw NameNotFoundException.
        if (!pf.IsPartitionRoot(partn))
            throw new NameNotFoundException();
        thisPartnName = partn;
    }

    /**
     * 
     * The class constructor. The name is not checked to be a partition root.
     * 
     * @param name
     *            The javax.naming.Name representation of the NDS distinguished
     *            name of entry at root of the NDS partition.
     * @param e
     *            The NetEnvironment object containing the environment
     *            parameters.
     * @throws javax.naming.NamingException
     *             If the environment cannot be used.
     */
    public NetPartitionDirContext(Name name, NetEnvironment e) throws NamingException {
        net = (NetEnvironment) e.clone();
        pf = new PartitionFunctions(e);
        // Unlike the String constructor, this one does not check the partition root, so a name
        // that is not a partition root is accepted here.
        thisPartnName = name.toString();
    }

    /**
     * @exception OperationNotSupportedException
     */
    protected void a_bind(String name, Object obj, Continuation cont) throws NamingException {
        notSupported(name, cont);
    }

    /**
     * @exception OperationNotSupportedException
     */
    protected void a_bind(String name, Object obj, Attributes attrs, Continuation cont)
            throws NamingException {
        notSupported(name, cont);
    }

    /**
     * @exception OperationNotSupportedException
     */
    protected Context a_createSubcontext(String name, Continuation cont) throws NamingException {
        return (Context) notSupported(name, cont);
    }

    /**
     * 
     * Creates a replica context in this NDS partition. Attribute "Type" must
     * be specified in 'attrs' parameter. Value of this attribute is of NDS
     * integer syntax and gives the replica type.
     * 
     * 
     * @param name
     *            A string representation of the NDS distinguished name of the
     *            NetWare Server or new replica context. <code>name</code> must
     *            not have attribute type specified.
     * @param attrs
     *            The non-null replica context attributes. The "Type"
     *            attribute must be specified in these attributes.
     * @param cont
     *            The continuation.
     * @return The javax.naming.directory.DirContext object of the new replica
     *         context.
     * @exception InvalidAttributesException
     *                No instance for the attribute "Type" is specified.
     * @exception InvalidAttributeValueException
     *                The "Type" attribute has no value.
     */
    protected DirContext a_createSubcontext(String name,
            Attributes attrs, Continuation cont) throws NamingException {

        DirContext deleg = null;

        try {
            // The name itself carries no replica type, so the "Type" attribute is the only place
            // the type can come from.
            Attribute attrReplicaType = attrs.get("Type");

            if (attrReplicaType == null) {
                cont.setError(this, name);

                throw cont.fillInException(new InvalidAttributesException("Type"));
            }

            int replicaType;

            Enumeration e = attrReplicaType.getAll();

            if (!e.hasMoreElements()) {
                cont.setError(this, name);
                throw cont.fillInException(new InvalidAttributeValueException());
            }

            // Only the first value of "Type" is read, and it must be an NdsInteger. Any further
            // values are ignored.
            replicaType = ((NdsInteger) e.nextElement()).intValue();

            // The replica is added on the server before its context is built, so the
            // NetReplicaDirContext is created for a replica that already exists.
            pf.AddReplica(name, thisPartnName, replicaType);

            deleg = new NetReplicaDirContext(name, thisPartnName, net);
        } catch (NamingException ne) {
            // Every naming failure from adding the replica or building its context is reported
            // against the given name.
            cont.setError(this, name);

            throw cont.fillInException(ne);
        }

        cont.setSuccess();

        return deleg;
    }

    /**
     * Removes the replica on the named server from this partition.
     */
    protected void a_destroySubcontext(String name, Continuation cont) throws NamingException {
        try {
            pf.RemoveReplica(name, thisPartnName);
        } catch (NamingException ne) {
            cont.setError(this, name);
            throw cont.fillInException(ne);
        }
        cont.setSuccess();
    }

    /**
     * 
     * Retrieves the attributes of this NDS partition. A non-empty name is
     * resolved to the replica context of that name.
     * 
     * @param name
     *            Empty ("") for this partition.
     * @param attrIds
     *            The array of string attribute identifiers of the attributes to
     *            be returned.
     * @return The NetPartitionAttributes object containing the requested
     *         attributes.
     */
    protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont)
            throws NamingException {

        NetPartitionAttributes attrs = null;

        if (!isEmpty(name)) {
            // A non-empty name names a replica. The continuation carries the operation on at that
            // replica context, so the null returned here is not the result.
            resolveNext(name, cont);
            return null;
        }

        try {
            // The requested attributes are read when this call is made. Nothing is cached in this
            // context.
            attrs = new NetPartitionAttributes(thisPartnName, net, attrIds);
        } catch (NamingException ne) {
            cont.setError(this, name);

            throw cont.fillInException(ne);
        }

        cont.setSuccess();

        return attrs;
    }

    protected NameParser a_getNameParser(Continuation cont) throws NamingException {
        // A single static parser is shared by every instance.
        return parser;
    }

    protected DirContext a_getSchema(Continuation cont) throws NamingException {
        cont.setError(this, "");
        throw cont.fillInException(new javax.naming.OperationNotSupportedException());
    }

    protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException {
        cont.setError(this, "");
        throw cont.fillInException(new javax.naming.OperationNotSupportedException());
    }

    protected NamingEnumeration a_list(Continuation cont) throws NamingException {
        NamingEnumeration ne = null;

        try {
            // This call returns only names and classes. Replica context objects are not built for
            // list().
            ne = new NetReplicaNameClassEnumerator(net, thisPartnName);
        } catch (NamingException e) {
            cont.setError(this, "");

            throw cont.fillInException(e);
        }

        cont.setSuccess();

        return ne;
    }

    /**
     * 
     * Lists the replica contexts in this NDS partition.
     * 
     * @return A non-null enumeration of javax.naming.Binding of the replica
     *         contexts in the NDS partition.
     * 
     * @see Binding
     */
    protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException {

        NamingEnumeration ne = null;

        try {
            ne = new NetReplicaBindingEnumerator(net, thisPartnName);
        } catch (NamingException e) {
            cont.setError(this, "");

            throw cont.fillInException(e);
        }

        cont.setSuccess();

        return ne;
    }

    /**
     * 
     * Returns this context for an empty name, otherwise the replica context
     * of this NDS partition on the named server.
     * 
     * @param name
     *            Empty ("") or the name of a replica context.
     * @return This context or the NetReplicaDirContext object of the named
     *         replica.
     * 
     * @see NetReplicaDirContext
     */
    protected Object a_lookup(String name, Continuation cont) throws NamingException {

        if (isEmpty(name)) {
            cont.setSuccess();
            return this;
        }

        Object deleg = null;

        try {
            deleg = new NetReplicaDirContext(name, thisPartnName, net);
        } catch (NamingException ne) {
            cont.setError(this, name);

            throw cont.fillInException(ne);
        }

        cont.setSuccess();

        return deleg;
    }

    protected Object a_lookupLink(String name, Continuation cont) throws NamingException {
        // Links are not followed. lookupLink behaves exactly like lookup.
        return a_lookup(name, cont);
    }

    /**
     * 
     * Passes attribute modifications on to the named replica context.
     * 
     * @param name
     *            The name must not be empty ("").
     * @param mode
     *            The javax.naming.directory.DirContext modification mode.
     * @param attrs
     *            The non-null modification replica context attribute object.
     * @exception OperationNotSupportedException
     *                <code>name</code> is empty. Must access one of the
     *                NetReplicaDirContext to access partition replica entries.
     * 
     * @see NetReplicaDirContext
     */
    protected void a_modifyAttributes(String name, int mode, Attributes attrs, Continuation cont)
            throws NamingException {
        if (isEmpty(name)) {
            // Attributes of the partition itself cannot be modified. Only a replica context
            // reached through a non-empty name accepts modifications.
            notSupported(name, cont);
        } else {
            resolveNext(name, cont);
        }
    }

    protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont)
            throws NamingException {

        if (isEmpty(name)) {
            notSupported(name, cont);
        } else {
            resolveNext(name, cont);
        }
    }

    /**
     * @exception OperationNotSupportedException
     */
    protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException {
        notSupported(name, cont);
    }

    /**
     * @exception OperationNotSupportedException
     */
    protected void a_rebind(String name, Object obj, Attributes attrs, Continuation cont)
            throws NamingException {
        notSupported(name, cont);
    }

    /**
     * @exception OperationNotSupportedException
     */
    protected void a_rename(String oldname, Name newname, Continuation cont) throws NamingException {
        notSupported(oldname, cont);
    }

    /**
     * 
     * Searches this NDS partition for entries matching the
     * <code>matchAttrs</code> filter. With no filter attributes, the
     * attributes of every replica context are returned.
     * 
     * @param matchAttrs
     *            The Attributes filter.
     * @param attrIds
     *            The array of string attribute identifiers of the attributes to
     *            be returned. Specify null to return all the attributes.
     * @return A non-null enumeration of javax.naming.directory.SearchResult.
     */
    protected NamingEnumeration a_search(Attributes matchAttrs, String[] attrIds, Continuation cont)
            throws NamingException {

        // With no filter attributes, every replica matches and the partition root entry is not
        // tested. Each result is named by its binding name and is relative to this context.
        if ((matchAttrs == null) || (matchAttrs.size() == 0)) {
            Binding bd;
            Attributes attrs;
            Vector results = new Vector();

            NamingEnumeration ne = listBindings("");

            while (ne.hasMoreElements()) {
                bd = (Binding) ne.next();

                // The attributes are read from each replica context, with attrIds limiting which
                // ones are returned.
                attrs = ((DirContext) bd.getObject()).getAttributes("", attrIds);

                results.addElement(new SearchResult(bd.getName(), bd.getClassName(), null, // just attributes
                        attrs, true));
            }

            cont.setSuccess();

            return new SearchEnumerator(results);
        }

        // Filter attributes are turned into a filter expression with arguments and searched from
        // this context, using a scope of SearchControls.ONELEVEL_SCOPE by default.
        SearchFilterFactory filtFact = new SearchFilterFactory(matchAttrs);

        SearchControls s = new SearchControls();

        s.setReturningAttributes(attrIds);

        return a_search("", filtFact.getExpression(), filtFact.getArgs(), s, cont);
    }

    protected NamingEnumeration a_search(String name, String filter, SearchControls cons,
            Continuation cont) throws NamingException {
        if (cons == null) {
            // With null controls, the JNDI defaults apply: one-level scope, no count limit and no
            // time limit.
            cons = new SearchControls();
        }

        // do the search without filter arguments
        return a_search(name, filter, null, cons, cont);
    }

    /**
     * Searches this partition root entry and, below it, the replica contexts
     * of this partition.
     * 
     * @exception InvalidSearchFilterException
     *                Invalid filter expression.
     */
    protected NamingEnumeration a_search(String name, String filterExpr, Object[] filtervals,
            SearchControls cons, Continuation cont) throws NamingException {

        // A non-empty name is resolved to the replica context that continues the search.
        if (!isEmpty(name)) {
            // Once the lookup succeeds, the continuation carries the search on at the replica
            // context with an empty name, so the null returned here is not the result.
            Object deleg = a_lookup(name, cont);
            if (deleg != null) {
                cont.setContinue(deleg, name, this, "");
            }
            return null;
        }

        if (cons == null)
            cons = new SearchControls();
        // Following SearchControls, a time limit or count limit of 0 means no limit.
        int timeoutLimit = cons.getTimeLimit();
        boolean timeout = false;
        long timeoutAt = 0;
        boolean maxEntry = false;
        long maxEntries = cons.getCountLimit();
        maxEntry = maxEntries != 0;
        int scope = cons.getSearchScope();

        if (timeoutLimit != 0) {
            // The time limit becomes an absolute deadline. For example, a 5000 ms limit started at
            // time T stops the search at T+5000.
            timeoutAt = System.currentTimeMillis() + timeoutLimit;
            timeout = true;
        }

        Rfc1960Parser p = null;

        try {
            // The parser reports a malformed filter as IllegalArgumentException. It is rethrown as
            // InvalidSearchFilterException with the parser's exception as the root cause.
            p = new Rfc1960Parser(filterExpr);
        } catch (IllegalArgumentException ex) {
            cont.setError(this, name);
            NamingException ne = new InvalidSearchFilterException();
            ne.setRootCause(ex);
            throw cont.fillInException(ne);
        }

        // The SearchResults collection will be returned.
        Vector results = new Vector();

        // Search this entry.
        try {
            // The partition root entry is always tested first. In object scope it is the only
            // entry tested.
            SearchResult sr = searchObject(p, cons, filtervals);
            if (sr != null) {
                results.addElement(sr);
            }

            if (scope == javax.naming.directory.SearchControls.OBJECT_SCOPE) {
                return new SearchEnumerator(results); // done
            }
        } catch (NamingException ex) {
            cont.setError(this, name);
            throw cont.fillInException(ex);
        }

        {

            /*
             * The replica contexts are the level below this context, so a
             * one-level search only searches their own entries.
             */
            if (scope == SearchControls.ONELEVEL_SCOPE)
                scope = SearchControls.OBJECT_SCOPE;

            // Force scope
            SearchControls userCons = cons;
            // A fresh SearchControls is built so that the per-replica time and count limits set
            // below change only this copy and never the caller's controls. A subtree scope is
            // passed through unchanged.
            cons = new SearchControls(scope, maxEntries, timeoutLimit,
                    userCons.getReturningAttributes(), userCons.getReturningObjFlag(), userCons
                            .getDerefLinkFlag());
        }

        // This goes through the public listBindings, so each binding holds a replica context that
        // can be searched directly.
        NamingEnumeration bindlist = listBindings("");

        while (bindlist.hasMoreElements()) {
            if (timeout) {
                long diff = 0L;

                // The remaining time is recomputed before each replica. For example, with a 5000
                // ms limit and 1200 ms already used, the next replica gets 3800 ms. Once no time
                // is left, the loop stops and keeps the results gathered so far.
                if ((diff = timeoutAt - System.currentTimeMillis()) <= 0) {
                    break;
                }
                // The cast cannot overflow, because diff is never larger than the original int
                // time limit.
                cons.setTimeLimit((int) diff);
            }

            if (maxEntry) {
                // maxEntries holds the count that is still allowed. For example, with a limit of
                // 10 and 4 replica results collected, the next replica is searched with a limit of
                // 6.
                if (maxEntries <= 0)
                    break;
                else
                    cons.setCountLimit(maxEntries);
            }

            Binding bd = (Binding) bindlist.next();
            Object bd_obj = bd.getObject();
            String prevname = bd.getName();

            // Search each replica context directly rather than looking it up.
            if (bd_obj instanceof DirContext) {
                NamingEnumeration sp = null;
                String sname; // subresults name
                DirContext dcsub = (DirContext) bd_obj;

                try {
                    // A failure in any single replica search fails the whole search, and results
                    // already collected are discarded.
                    sp = dcsub.search("", filterExpr, filtervals, cons);
                } catch (NamingException ne) {
                    cont.setError(this, name);
                    throw cont.fillInException(ne);
                }

                while (sp.hasMoreElements()) {
                    SearchResult srsub = (SearchResult) sp.next();

                    // An empty result name stands for the replica entry itself.
                    String relDN = srsub.getName();
                    if (relDN.length() == 0)
                        sname = prevname;
                    else
                        sname = dcsub.composeName(relDN, prevname);

                    srsub.setName(sname);
                    results.addElement(srsub);

                    // Only results from replicas count against the limit. The partition root
                    // entry's own match is not subtracted.
                    if (maxEntry)
                        --maxEntries;
                }
            }
        }

        cont.setSuccess();

        return new SearchEnumerator(results);
    }

    /**
     * @exception OperationNotSupportedException
     */
    protected void a_unbind(String name, Continuation cont) throws NamingException {
        notSupported(name, cont);
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException {
        return net.addToEnvironment(propName, propVal);
    }

    /*
     * Accepts only empty or single-component names.
     */
    protected StringHeadTail c_parseComponent(String comp, Continuation cont)
            throws NamingException {
        CompoundName cm;
        try {
            // Only an empty name or a single-component name is accepted. The whole string is the
            // head, so no part of the name is left over for another naming system.
            cm = (CompoundName) parser.parse(comp);
            if ((!cm.isEmpty()) && (cm.size() != 1))
                throw cont.fillInException(new InvalidNameException());
            return new StringHeadTail(comp, null);
        } catch (NamingException ne) {
            throw cont.fillInException(ne);
        }
    }

    /**
     * close() does nothing, and the context stays usable afterwards.
     */
    public void close() throws NamingException {
    }

    /**
     * Compares one attribute value against one component of the search filter.
     */
    private boolean compareValue(SearchStringComponent next, NdsAttributeValue dv,
            Object[] filtervals) throws NamingException {
        // what to return
        boolean rval = false;

        // how to compute it
        int ruleRequest = next.getOperationType();

        // the attribute value object's format must support the rule needed.
        int requestedRule = 0;

        // Each filter operation type is mapped to the matching-rule bit that the value's syntax
        // must support. Any type not listed, such as 4, leaves requestedRule at 0.
        switch (ruleRequest) {
        case 0:
            requestedRule = 1;
            break;

        case 1:
            requestedRule = 2;
            break;

        case 2:
        case 3:
            requestedRule = 4;
            break;

        case 5:
            requestedRule = 8;
            break;
        }

        // A value whose syntax cannot apply the needed rule simply does not match. This is not
        // reported as an error.
        if (!(dv.supportsMatchingRules(requestedRule))) {
            return false;
        }

        NdsAttributeValue testValue = null;

        if (next.operandReplacement()) {
            try {
                // A filter argument index that is out of range is an invalid filter and propagates
                // as an exception. An argument that is not an NdsAttributeValue only means no
                // match.
                testValue = (NdsAttributeValue) filtervals[next.getReplacementIndex()];
            } catch (ArrayIndexOutOfBoundsException arx) {
                InvalidSearchFilterException fx = new InvalidSearchFilterException();
                fx.setRootCause(arx);
                throw fx;
            } catch (ClassCastException cce) {
                return false;
            }
        } else {
            try {
                LdapAttributeValueFactory factory = new LdapAttributeValueFactory();
                // The literal operand is converted using the syntax of the attribute value being
                // tested, so both sides of the comparison share one syntax.
                testValue = LdapAttributeValueFactory.createValue(dv.getNdsSyntaxId(), next
                        .getOperand());
            } catch (Exception x) {
                // If we cannot convert it then assume the value does not match
                return false;
            }

        }

        try {
            switch (ruleRequest) {
            case 0:
            case 5:
                // Operation types 0 and 5 both test equality.
                rval = dv.equals(testValue);
                break;

            case 4:
                // For operation type 4, any value matches once it has passed the rule check and a
                // test value has been built.
                rval = true;
                break;

            case 2:
                // Type 2 matches when the stored value is greater than or equal to the filter
                // value, and type 3 matches when it is less than or equal.
                rval = dv.compareTo(testValue) >= 0;
                break;

            case 3:
                rval = dv.compareTo(testValue) <= 0;
                break;

            case 1:
                rval = dv.approximate(testValue);
                break;

            default:
                rval = false;
                break;
            }
        } catch (Exception ex) {
            return false;
        }

        return rval;
    }

    public String getBaseClass() throws NSIException {
        return "Partition";
    }

    public Hashtable getEnvironment() throws NamingException {
        return net.getEnvironment();
    }

    public Environment getEnvironmentInstance() throws NamingException {
        return net;
    }

    /**
     * Returns a new context on the same partition root.
     */
    protected Object getInstance() throws NamingException {
        // This goes through the checking constructor, so it fails with NameNotFoundException if
        // the entry is no longer a partition root.
        return new NetPartitionDirContext(thisPartnName, net);
    }

    public String getNameInNamespace() throws NamingException {
        return thisPartnName;
    }

    private Object notSupported(String name, Continuation cont) throws NamingException
    {
        // The error is recorded against the given name before the exception is filled in from the
        // continuation.
        cont.setError(this, name);

        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected HeadTail p_parseComponent(Name comp, Continuation cont) throws NamingException {
        // A Name with more than one component is rejected, and the name is passed on whole with no
        // tail.
        if (comp.size() > 1) {
            throw cont.fillInException(new InvalidNameException());
        }
        return new HeadTail(comp, null);
    }

    public Object removeFromEnvironment(String propName) throws NamingException {
        return net.removeFromEnvironment(propName);
    }

    private void resolveNext(String name, Continuation cont) throws NamingException {
        Object deleg = a_lookup(name, cont);
        if (deleg != null) {
            // The continuation is only set once the lookup has succeeded. A failed lookup has
            // already thrown from a_lookup.
            cont.setContinue(deleg, name, this, "");
        }
    }

    /**
     * Matches the attributes of this partition root entry against the filter.
     * The attributes are read again on each call to get current values from
     * the server.
     * 
     * @return The search result for this entry, or null if it does not match.
     */
    private SearchResult searchObject(Rfc1960Parser srp, SearchControls cons, Object[] filtervals)
            throws NamingException {

        // The attributes to return are read here, before the full attribute set is fetched for
        // matching.
        String[] attrs = cons.getReturningAttributes();
        Attributes ndsAttrs;
        // Any exception while reading the attributes, other than an invalid
        // filter, means that this entry does not match.
        try {
            // All attributes are fetched for matching, whatever the returning attributes are.
            ndsAttrs = getAttributes("");

            boolean match = false;

            // This loop consumes the parser, so each Rfc1960Parser can serve only one call.
            while (srp.hasMoreElements()) {
                SearchStringComponent next = srp.next();

                match = false;

                Attribute attr = ndsAttrs.get(next.getAttributeId());

                if (attr != null) {
                    // compare all the values.
                    Enumeration enumAttrVals = attr.getAll();
                    while (enumAttrVals.hasMoreElements() && !match) {
                        match = compareValue(next, (NdsAttributeValue) enumAttrVals.nextElement(),
                                filtervals);
                    }
                }
                // Each filter component's result is recorded, and compared() combines them into
                // the overall result.
                srp.setCompareResult(next, match);
            }

            if (!srp.compared())
                return null;
        } catch (InvalidSearchFilterException isfe) {
            // An invalid filter must reach the caller instead of being treated as a non-match like
            // other naming errors.
            throw isfe;
        } catch (NamingException ne) {
            return null;
        }

        if (attrs != null)
            ndsAttrs = getAttributes("", attrs);

        // The result name is empty because this entry is the search base itself.
        return new SearchResult("", cons.getReturningObjFlag() ? getInstance() : null, ndsAttrs,
                true);
    }
} // end class NetPartitionDirContext
