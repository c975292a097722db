package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsPartition;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.naming.NdsDataAccessor;
import com.novell.service.nds.naming.NdsPartitionNameParser;
import com.novell.service.nds.naming.NdsPartitionOperationException;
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
import javax.naming.CompositeName;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Directory context for the tree root, named "[Root]", whose children are the partitions. Lookup,
 * list, search, split (createSubcontext) and join (destroySubcontext) are supported. Bind, rebind,
 * rename, unbind, schema calls and attribute reads and writes report
 * OperationNotSupportedException through the continuation.
 */
public class NetPartitionRootContext
extends AtomicDirContext
implements NdsPartition,NdsDataAccessor,PartitionDirContextWrappable
{
    /**
     * One parser instance is shared by every root context and is what a_getNameParser returns.
     */
    private static NdsPartitionNameParser parser = new NdsPartitionNameParser();
    protected NetEnvironment netEnv;

    /**
     * Shared by all instances in the process. It holds each split or join while it runs, keyed by
     * its PendingOpObject, with the partition name as value. Hashtable's synchronized methods
     * allow puts and removes from several threads.
     */
    static private Hashtable partnOpns   = new Hashtable();

    private PartitionFunctions pf;

    public NetPartitionRootContext(Name partitionName, NetEnvironment netEnv)
        throws NamingException
    {
        // From here on this context and pf work on the clone held in netEnv. addToEnvironment and
        // removeFromEnvironment act on that clone, not on the object passed in. The name argument
        // is not used.
        this.netEnv = (NetEnvironment)netEnv.clone();

        // pf is built after the clone so that partition checks, splits and joins use the same
        // environment as this context.
        pf = new PartitionFunctions(this.netEnv);
    }

    protected void a_bind(String name, Object obj, Continuation c)
    throws NamingException
    {
        notSupported(name, c);
    }


    protected void a_bind(String name,
                    Object obj,
                    Attributes attrs,
                    Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();

        c.setError(this, name);
        throw c.fillInException(e);
    }


    /**
     * Creating a subcontext splits a new partition off at name. An existing partition root is
     * rejected first with NameAlreadyBoundException, before any split is attempted.
     */
    protected Context a_createSubcontext(String name, Continuation c)
    throws NamingException
    {
        // If there is already a binding for name, throw
        // NameAlreadyBoundException
        if (pf.IsPartitionRoot(name))
        {
            NamingException e = new NameAlreadyBoundException();
            c.setError(this, name);
            throw c.fillInException(e);
        }
        else
        {
            try
            {
                // Registered before the split starts, so getPendingPartitionOperations lists it
                // for the whole call. The unique id passed to SplitPartition belongs to this
                // entry.
                PendingOpObject pendingOpObject = new PendingOpObject(name,netEnv.getService(),"Split");
                partnOpns.put(pendingOpObject, name);

                pf.SplitPartition(name, pendingOpObject.getUniqueId());

                // Reached only when the split returns normally; if SplitPartition throws, the
                // entry stays in the table. The entry may already have been removed elsewhere,
                // hence the check.
                if (partnOpns.containsKey(pendingOpObject))
                    partnOpns.remove(pendingOpObject);
                // The returned context is for the new partition and is built on this context's
                // environment.
                NetPartitionDirContext dc = new NetPartitionDirContext(name,netEnv);
                c.setSuccess();
                return dc;
            }
            catch (NamingException e)
            {
                c.setError(this, name);
                throw c.fillInException(e);
            }
        }
    }

    protected DirContext a_createSubcontext(
                                    String name,
                                    Attributes attrs,
                                    Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();

        c.setError(this, name);
        throw c.fillInException(e);
    }


    /**
     * Destroying a subcontext joins the partition rooted at name back into its parent. A name that
     * is not a partition root gives NameNotFoundException before any join is attempted.
     */
    protected void a_destroySubcontext(String name, Continuation c)
    throws NamingException
    {
        // verify that name is a partition root
        if (!pf.IsPartitionRoot(name))
        {
            NamingException e = new NameNotFoundException();

            c.setError(this, name);
            throw c.fillInException(e);
        }

        try
        {
            // Same registration as for a split: the entry is present while JoinPartition runs and
            // is left in place if it throws.
            PendingOpObject pendingOpObject = new PendingOpObject(name,netEnv.getService(),"Join");
            partnOpns.put(pendingOpObject, name);

            pf.JoinPartition(name, pendingOpObject.getUniqueId());

            if (partnOpns.containsKey(pendingOpObject))
                partnOpns.remove(pendingOpObject);
    
            c.setSuccess();
        }
        catch (NamingException e)
        {
            c.setError(this, name);
            throw c.fillInException(e);
        }
    }

    protected Attributes a_getAttributes(
                                    String name,
                                    String[] attrIds,
                                    Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();

        c.setError(this, name);
        throw c.fillInException(e);
    }


    protected NameParser a_getNameParser(Continuation c)
    throws NamingException
    {
        return parser;
    }


    protected DirContext a_getSchema(Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();
        c.setError(this, "");
        throw c.fillInException(e);
    }


    protected DirContext a_getSchemaClassDefinition(Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();
        c.setError(this, "");
        throw c.fillInException(e);
    }


    /**
     * Enumerates the names and classes of the partitions below "[Root]". A failure is reported
     * against the empty name.
     */
    protected NamingEnumeration a_list(Continuation c)
    throws NamingException
    {
        NamingEnumeration ne = null;
        try
        {
            NetPartitionNameClassEnumerator npnce = new NetPartitionNameClassEnumerator(netEnv.getService(), "[Root]");
            c.setSuccess();
            return npnce;
        }
        catch (NamingException e)
        {
            c.setError(this, "");
            throw c.fillInException(e);
        }
    }


    /**
     * Bindings come from "[Root]" and the continuation is left untouched. Both search methods read
     * these bindings and expect DirContext objects.
     */
    protected NamingEnumeration a_listBindings(Continuation c)
    throws NamingException
    {
        NamingEnumeration ne = null;

        return new NetPartitionBindingEnumerator(netEnv, "[Root]");
    }


    /**
     * An empty name resolves to this context. A partition name yields a new NetPartitionDirContext
     * on every call. Any other name gives NameNotFoundException.
     */
    protected Object a_lookup(String name, Continuation c)
    throws NamingException
    {
        Context ctx = null;

        if (isEmpty(name))
        {
            c.setSuccess();
            return this;
        }

        if (pf.IsAPartition(name))
        {
            CompoundName partitionName = (CompoundName)parser.parse(name);
            NetPartitionDirContext dc = new NetPartitionDirContext(
                partitionName,
                netEnv);
            c.setSuccess();
            return dc;
        }
        else
        {
            c.setError(this, name);
            throw c.fillInException(new javax.naming.NameNotFoundException());
        }
    }

    /**
     * Same as a_lookup, so a link name resolves exactly as a plain name would.
     */
    protected Object a_lookupLink(String name, Continuation c)
    throws NamingException
    {
        return a_lookup(name, c);
    }

    protected void a_modifyAttributes(
        String name, int mod_op, Attributes attrs,
        Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();

        c.setError(this, name);
        throw c.fillInException(e);
    }


    protected void a_modifyAttributes(
        String name, ModificationItem[] mods, Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();

        c.setError(this, name);
        throw c.fillInException(e);
    }

    protected void a_rebind(String name, Object obj, Continuation c)
    throws NamingException
    {
        notSupported(name, c);
    }


    protected void a_rebind(String name,
                    Object obj,
                    Attributes attrs,
                    Continuation c)
    throws NamingException
    {
        NamingException e = new javax.naming.OperationNotSupportedException();

        c.setError(this, name);
        throw c.fillInException(e);
    }


    protected void a_rename(String name, Name newName, Continuation c)
    throws NamingException
    {
        notSupported(name, c);
    }


    /**
     * Null controls become the defaults (one-level scope, no time or count limit) before
     * delegating. No filter arguments are passed.
     */
    protected NamingEnumeration a_search(String name,
                                        String filter,
                                        SearchControls controls,
                                        Continuation c)
    throws NamingException
    {
        if (controls == null)
            controls = new SearchControls();
        return a_search(name, filter, null, controls, c);
    }


    /**
     * The root entry itself is tested first. For one-level and subtree scope, each partition child
     * is then searched and its results are renamed relative to this context. Time and count limits
     * are shared across all children.
     */
    protected NamingEnumeration a_search(String name,
                                        String filterExpr,
                                        Object[] filterArgs,
                                        SearchControls controls,
                                        Continuation c)
    throws NamingException
    {
        // A non-empty name is resolved, and the continuation is pointed at the target with an
        // empty remaining name so that the toolkit carries on the search there. Null here means
        // the search continues elsewhere, not that nothing matched.
        if (!isEmpty(name)) {
            // Perhaps 'name' names a context
            Object target = a_lookup(name, c);
            if (target != null) {
                c.setContinue(target, name, this, "");
            }
            return null;
        }
        /*
         * Parse searchFilter
         */
        if (controls == null) {
            controls = new SearchControls();
        }

        /** Gather search limits */
        // timelimit
        int msTimeLimit = controls.getTimeLimit();
        long startTime = 0;
        long endTime = 0;
        boolean startedClock = false;

        // countlimit
        long countLimit = controls.getCountLimit();
        // A limit of 0 means unlimited, for time and for count alike.
        boolean useCount = (countLimit != 0);

        // search scope
        int scope = controls.getSearchScope();

        // Setup timelimit for this object if needed.
        if ( msTimeLimit != 0 ) {
            startedClock = true;
            startTime = System.currentTimeMillis();
            // This is an absolute deadline. For example, a 5000 ms limit started at time t gives
            // endTime t+5000.
            endTime =  startTime + (long) msTimeLimit;
        }

        // instantiate parser for search filter.
        Rfc1960Parser searchFilter = null;
        try {
            // The parser raises IllegalArgumentException for a malformed filter. It is reported as
            // InvalidSearchFilterException with that exception as cause.
            searchFilter = new Rfc1960Parser(filterExpr);
        }
        catch ( IllegalArgumentException invSFE )
        {
            c.setError(this, name);

            InvalidSearchFilterException e = new InvalidSearchFilterException();
            e.setRootCause(invSFE);

            throw c.fillInException(e);
        }

        //
        // SCOPE IS OBJECT
        // - that is, search only applies to this partition dir context
        //

        // prepare results2Return
        // - container for final result
        // - search results that apply in this context
        Vector results2Return = new Vector();
        try {
            // search this object for a match
            SearchResult myResult =
                searchObject( searchFilter, controls, filterArgs );
            if( myResult != null)
                results2Return.addElement(myResult);
            // if scope is OBJECT, return results without searching
            // any objects below.
            if(scope == SearchControls.OBJECT_SCOPE) {
                return new SearchEnumerator(results2Return);
            }
        }        catch (NamingException e) {
            c.setError(this, name);
            throw c.fillInException(e);
        }

        //
        // SCOPE is ONELEVEL or SUBTREE
        // 1) spawn search into children contexts/partitions
        // 2) collect search results from all sub objects
        //
        // When a search must be range limited, it may be necessary to decrement timelimit
        // and countlimit on children objects.  The following code clones the search controls
        // for this purpose.
        SearchControls originalSC = controls;
        // For a one-level search, children are searched with scope 0, which is
        // SearchControls.OBJECT_SCOPE, so only each partition entry is tested. Subtree scope is
        // passed on unchanged. The time and count limits set here are overwritten for each child
        // below.
        SearchControls partitionSC =
            new SearchControls( (scope == SearchControls.ONELEVEL_SCOPE? 0 : scope),
                                countLimit,
                                msTimeLimit,
                                originalSC.getReturningAttributes(),
                                originalSC.getReturningObjFlag(),
                                originalSC.getDerefLinkFlag());

        // retrieve all children contexts.
        NamingEnumeration children = listBindings("");
        Binding b = null;
        Object subObj = null;
        NamingEnumeration subResults;
        String subObjName = null;
        long countlimitRemaining = countLimit;
        while (children.hasMoreElements()) {
            // on each iteration, recheck status of range limits. (timelimit, countlimit)
            // if range limits are not satisfied, leave while block
            if ( startedClock )
            {
                // get remaining time from original msTimeLimit
                // subtract the time elapsed so far from the msTimeLimit
                // use the time remaining as the new timelimit for the searches
                long msRemaining = endTime - System.currentTimeMillis();
                // For example, endTime t+5000 checked at t+1200 leaves 3800 ms for the next child.
                // Once nothing is left, the loop stops and the results gathered so far are
                // returned as a success, with no limit exception.
                if ( msRemaining <= 0 )
                    break;
                else
                    partitionSC.setTimeLimit( (int) msRemaining );
            }
            if ( useCount )
            {
                // Each child gets only the count that is still unused. For example, a limit of 10
                // with 7 child results already collected gives the next child a limit of 3.
                if ( countlimitRemaining <= 0 )
                    break;
                else
                    partitionSC.setCountLimit(countlimitRemaining);
            }


            b = (Binding)children.next();
            subObj = b.getObject();
            // Bindings whose object is not a DirContext are skipped.
            if (subObj instanceof DirContext) {
                // perform search in subtree
                // use name of child for format of composite name

                subObjName = b.getName();
                DirContext partitionDCtx = (DirContext) subObj;

                try {
                    // Searching "" in the child makes the partition entry itself the search base.
                    subResults = partitionDCtx.search( "", filterExpr, filterArgs, partitionSC);
                }
                catch (NamingException e) {
                    // A failure in any child aborts the whole search, and the results gathered so
                    // far are dropped.
                    c.setError(this, name);
                    throw c.fillInException(e);
                }

                // process the search results returned for this partition
                String resultName = null;
                while ( subResults.hasMoreElements() )
                {
                    SearchResult partitionRC =
                        (SearchResult)subResults.next();
                    // convert the (relative) result name to be composite name rel. to this context
                    resultName = partitionRC.getName();
                    if(resultName.length() == 0)
                    {
                        // rename empty result name to the partition root name itself.
                        resultName = subObjName;
                    }
                    else
                    {
                        // for non-partition root entries, rename result to be a composite name
                        // rel. to this context
                        resultName = partitionDCtx.composeName( resultName, subObjName);
                    }
                    partitionRC.setName(resultName);
                    results2Return.addElement( partitionRC );
                    if ( useCount )
                        countlimitRemaining--;
                }
            }
        } // close while

        c.setSuccess();

        // return final enumeration
        return new SearchEnumerator( results2Return);
    }

    /**
     * With no attributes, every child is returned with the requested attributes and no matching;
     * each binding object must then be a DirContext. Otherwise the attributes are turned into a
     * filter, and the search runs from the root with default controls, which means one-level scope
     * and no limits.
     */
    protected NamingEnumeration a_search(
                                Attributes attrs,
                                String[] attrNames,
                                Continuation c)
    throws NamingException
    {
        if ( (attrs == null) || attrs.size() == 0 ) {
            // Return all children
            Vector entries = new Vector();
            NamingEnumeration children = listBindings("");
            while (children.hasMoreElements()) {
                Binding b = (Binding)children.next();
                DirContext ctx =(DirContext) b.getObject();
                Attributes ats = ctx.getAttributes("", attrNames);

                entries.addElement(new SearchResult(
                                        b.getName(),
                                        b.getClassName(),
                                        null,
                                        ats,
                                        true));
            }
            c.setSuccess();
            return new SearchEnumerator( entries );
        }
        // Else perform search using default controls
        // Create SearchFilterFactory
        SearchFilterFactory sff = new SearchFilterFactory(attrs);
        SearchControls ctls = new SearchControls();
        ctls.setReturningAttributes(attrNames);
        return a_search("", sff.getExpression(), sff.getArgs(), ctls, c);
    }


    protected void a_unbind(String name, Continuation c)
    throws NamingException
    {
        notSupported(name, c);
    }


    /**
     * Aborts through pf, then drops a table entry keyed by the name string itself, if one exists.
     */
    public void abortOperations(String domainName)
    throws NdsPartitionOperationException
    {
        pf.AbortOperations(domainName);
        if (partnOpns.containsKey(domainName))
            partnOpns.remove(domainName);
    }

    /**
     * Delegates using the name's string form.
     */
    public void abortOperations(Name domainName)
    throws NdsPartitionOperationException
    {
        abortOperations(domainName.toString());
    }


    public Object addToEnvironment(String propName, Object propVal)
    throws NamingException
    {
        return netEnv.addToEnvironment(propName, propVal);
    }


    /**
     * An empty or single-component name is returned whole as the head, with no tail. A name of two
     * or more components gives InvalidNameException.
     */
    protected StringHeadTail c_parseComponent(String name, Continuation c)
    throws NamingException
    {
        try {
            CompoundName n = (CompoundName)parser.parse(name);
            if (!n.isEmpty() && n.size() != 1) {
                throw c.fillInException(new InvalidNameException());
            }
            else {
                // name is an immediate child component of this context
                // return the modified contextName matching name
                return new StringHeadTail(name, null);
            }
        }
        catch (NamingException e) {
            throw c.fillInException(e);
        }
    }


    public void close()
    throws NamingException
    {
        // nothing doing for Net
    }


    /**
     * Applies the comparison relation between the SearchStringComponent
     * - as described in the LDAP spec (RFC-2251/RFC-1960).  If an
     * NdsAttributeValue is passed into the method (from the stored attr. vals.)
     * it will always be on the left-side of the comparison relation.
     * The filterArgs is an array of NdsAttributeValue.
     *
     * When the operand is not a replacement, this method will attempt to
     * construct the appropriate NdsAttributeValue from the
     * SearchStringComponent.
     */
     private boolean compareValue(
        SearchStringComponent scc, NdsAttributeValue left, Object[] filterArgs)
    throws NamingException
    {
        boolean result = false;

        int operation = scc.getOperationType();
        // Maps filter operation codes to matching-rule values: 0 to 1, 1 to 2, 2 and 3 to 4, 5 to
        // 8. Substrings (4) and unknown codes keep 0. A stored value that does not report support
        // for the rule never matches.
        int filterMatchingRule = 0;
        if (operation == 0)                         // equality
            filterMatchingRule = 1;
        else if (operation == 1)                    // approximate
            filterMatchingRule = 2;
        else if (operation == 2 ||
                    operation == 3)                 // ordering
            filterMatchingRule = 4;
        else if (operation == 5)                    // extensible match
            filterMatchingRule = 8;
        if (!left.supportsMatchingRules(filterMatchingRule))
            return false;

        // DirContext.search will allow one to substitute objects for
        // the search filter {.}'s.  The substitution is only performed
        // for NdsAttributeValue objects; the filter value is replaced
        // with the NdsAttributeValue found in filterArgs.
        NdsAttributeValue right = null;
        // An index outside filterArgs fails the whole search with InvalidSearchFilterException,
        // which searchObject rethrows. An argument of another type only fails this one comparison.
        if ((scc.operandReplacement()))
        {
            try {
                right = (NdsAttributeValue)filterArgs[scc.getReplacementIndex()];
            }
            catch ( ArrayIndexOutOfBoundsException e ) {
                InvalidSearchFilterException sfe =
                    new InvalidSearchFilterException();
                sfe.setRootCause(e);
                throw sfe;
            }
            catch ( ClassCastException cce ) {
                // object to substitute IS NOT
                // instance of NdsAttributeValue
                return false;
            }
        }
        else
        {
            Object o = scc.getOperand();
            try {
                LdapAttributeValueFactory lavf = new LdapAttributeValueFactory();
                // The literal operand is converted to the stored value's syntax. Any conversion
                // failure counts as no match rather than as an error.
                right = lavf.createValue(left.getNdsSyntaxId(), o);
            }
            catch (Exception e) {
                return false;
            }
        }

        int cmpRes = -1;
        try {
            // Ordering compares the stored value against the filter value, so code 2 matches when
            // the stored value is at least the filter value. Any exception during a comparison
            // counts as no match.
            switch ( operation )
            {
                case 2:     // greater or equal
                    cmpRes = left.compareTo(right);
                    result = (cmpRes >= 0);
                    break;
                case 3:     // less or equal
                    cmpRes = left.compareTo(right);
                    result = (cmpRes <= 0);
                    break;
                case 1:     // approximate
                    result = left.approximate(right);
                    break;
                case 4:     // substrings
                    // the filter evaluating the substring match SHOULD
                    // only get to this method if the stored NdsAttributeValue
                    // is a substring, therefore only return true here
                    result = true;
                    break;
                case 0:     // equals
                    result = left.equals(right);
                    break;
                case 5:     // extensible match
                    result = left.equals(right);
                    break;
                default:
                    // op.code not supported! return false
                    return false;
            }

            return(result);
        }
        catch ( Exception e ) {
            return false;
        }
    }


    public String getBaseClass()
    throws NSIException
    {
        return "Partition Root";
    }


    public Hashtable getEnvironment()
    throws NamingException
    {
        return netEnv.getEnvironment();
    }


    public Environment getEnvironmentInstance()
    throws NamingException
    {
        return netEnv;
    }


    /**
     * Builds a new root context on each call, with its own clone of the environment. searchObject
     * uses it as the result object when the controls ask for objects.
     */
    protected Object getInstance()
    throws NamingException
    {
        return new NetPartitionRootContext(new CompositeName(), netEnv);
    }



    public String getNameInNamespace()
    throws NamingException
    {
        return "[Root]";
    }

    /**
     * Returns the shared table itself, not a copy. Callers see live entries, and any change they
     * make affects every context.
     */
    public static Hashtable getPendingPartitionOperations()
    {
        return partnOpns;
    }


    public Reference getReference()
    throws NamingException
    {
        return null;
    }


    /**
     * Always throws and never returns normally.
     */
    private Object notSupported(String name, Continuation c)
    throws NamingException
    {
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }


    /**
     * At most two components are allowed: the first names a partition child and the rest goes on
     * to that child. For example, a two-component name gives head = first component and tail =
     * second. Three or more components give InvalidNameException.
     */
    protected HeadTail p_parseComponent(Name name, Continuation c)
    throws NamingException
    {
        HeadTail ht;

        if (name.size() > 2) {
            throw c.fillInException(new InvalidNameException());
        }
        else if (name.size() == 2) {
            // name is a multi-component name whose root
            // is an immediate child component of this context
            // return the modified contextName matching name's root
            ht = new HeadTail(name.getPrefix(1), name.getSuffix(1));
        }
        else {
            // name is an immediate child component of this context
            // return the modified contextName matching name
            ht = new HeadTail(name, null);
        }
        return ht;
    }


    public Object removeFromEnvironment(String propName)
    throws NamingException
    {
        return netEnv.removeFromEnvironment(propName);
    }



    /**
     * Tests this root entry against the whole filter. Every filter component is compared against
     * the root's attributes, and each result is fed back to the parser, which decides the overall
     * match. Returns null when there is no match or when reading the attributes fails. When
     * returning attributes are set, the attributes are read again, limited to those ids.
     */
    private SearchResult searchObject(Rfc1960Parser searchFilter,
                                     SearchControls controls,
                                     Object[] filterArgs)
        throws NamingException
    {
        // 1. retrieve all stored NdsAttributeValues of this context
        // 2. foreach SearchFilterCtrlComponent in searchFilter
        //    a. get the stored attribute value for the attribute id and compare SFCC.
        //    b. using the compareValue helper fn(), compare the SFCC to the retrieved attribute value
        //    c. pass the result of the compare into the SFCC, and the parser thread -- which uses
        //       the comparison results to set this boolean expression terms as satisfied -- and
        //       evaluates if the attribute value satifies the total search filter
        Attributes nActs = null;
        // saved for later to filter requested attributes for nActs
        String[] returningAttrs = controls.getReturningAttributes();
        // assume entries in search results ARE RELATIVE-- NOT Composite -- names
        String searchBaseName = "";
        try
        {
            // getAttributes supports a relative or null attribute name:
            // i.e. ""
            nActs = getAttributes(searchBaseName);

            // filter each search component of the search filter
            NdsAttributeValue nativeAttrVal = null;
            Attribute nativeAttr = null;
            Enumeration nativeAttrVals = null;
            boolean cmpRes = false;
            SearchStringComponent scc = null;
            while (searchFilter.hasMoreElements())
            {
                cmpRes = false;
                scc = searchFilter.next();
                // retrieve attribute values for the scc attribute id
                nativeAttr = nActs.get(scc.getAttributeId());

                // do any of the attribute values satisfy (match) the scc pattern?
                // NOTE: boolean cmpRes holds result of compare for 1 or 0 values of an attribute
                if ( nativeAttr != null )
                {
                    nativeAttrVals = nativeAttr.getAll();
                    while ( nativeAttrVals.hasMoreElements() && !cmpRes)
                    {
                        nativeAttrVal = (NdsAttributeValue)nativeAttrVals.nextElement();
                        if ( (cmpRes = compareValue(scc, nativeAttrVal, filterArgs)) )
                            break;
                    }
                }
                // Reported for every component. It is false when the attribute is absent or no
                // value matches; one matching value is enough.
                searchFilter.setCompareResult(scc, cmpRes);

            } // end while


            if ( searchFilter.compared() == false )
                return null;
        } // end try
        catch( InvalidSearchFilterException isfe)
        {
            // This catch must stay ahead of the NamingException one. InvalidSearchFilterException
            // is a subclass and would otherwise turn a bad filter argument index into a silent
            // non-match.
            throw isfe;
        }
        catch ( NamingException e ) {
            // Any other naming failure leaves the root out of the results instead of failing the
            // search.
            return null;
        }

        // since the results are filtered, call getAttributes(String[] attrIds)
        // otherwise use nActs
        if ( returningAttrs != null )
            nActs = getAttributes("", returningAttrs);

        // entries match ALL search filter component -- include object in search results.

        SearchResult rc = new SearchResult(
            "",
            controls.getReturningObjFlag() ? getInstance() : null,
            nActs,
            true);

        return rc;
    }
}
