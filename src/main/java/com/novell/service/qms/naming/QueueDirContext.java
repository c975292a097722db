package com.novell.service.qms.naming;

import com.novell.java.io.DataAccessable;
import com.novell.java.io.NoSubordinateAccessException;
import com.novell.java.io.spi.DataAccessor;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.bindery.BinderyUtil;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.qms.NWQueueJob;
import com.novell.service.qms.QMSAccessor;
import com.novell.service.qms.QMSJob;
import com.novell.service.qms.QMSQueue;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.directory.SearchEnumerator;
import com.novell.utility.naming.directory.SearchFilterFactory;
import com.sun.jndi.toolkit.ctx.AtomicDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * The implementation of the QMSQueue interface provides a subclass of
 * javax.naming.directory.DirContext, as well as methods for establishing
 * access to the queue namespace.
 */
public class QueueDirContext extends AtomicDirContext implements 
                                                        QMSQueue, DataAccessable {
    /** The name parser for queue namespace elements. */
    private static NameParser nameParser = new QMSNameParser();
    /** The DirContext environment variables. */
    protected QMSEnvironment environment;
    /** The queue's ID number. */
    private int    queueID;
    /** The queue's name. */
    private String queueName;
    
    /**
     * Basic constructor for subclasses.
     */
    protected QueueDirContext(Hashtable env, Session session, int queueId) 
                                                      throws NamingException {
        IntegerBuffer objectID = new IntegerBuffer(0);
        
        environment = new QMSEnvironment(env);
        environment.addToEnvironment("java.naming.session", session);
        queueID = queueId;
        try {
            // The name is resolved from the ID at construction; a session failure means the queue
            // was not found, anything else becomes a plain NamingException.
            queueName = environment.getCallsService().getObjectName(queueID,                                                                  objectID);
        } catch (SessionException e) {
            NamingException e2 = new NameNotFoundException();
            
            e2.setRootCause(e);
            throw e2;
        } catch (Exception e) {
            NamingException e2 = new NamingException();
            
            e2.setRootCause(e);
            throw e2;
        }
    }
    
    /**
     * Basic constructor for subclasses.
     */
    protected QueueDirContext(Hashtable env, Session session, String name, 
                                 int oType) throws NamingException {
        IntegerBuffer objectID = new IntegerBuffer(0);
        
        environment = new QMSEnvironment(env);
        environment.addToEnvironment("java.naming.session", session);
        queueName = name;
        try {
            // The object type is byte-swapped before the lookup by name; the ID found is kept as
            // this queue's ID.
            environment.getCallsService().getObjectID(queueName, 
                                         BinderyUtil.byteswapID(oType),                                                                     objectID);
            queueID = objectID.intValue();
        } catch (SessionException e) {
            NamingException e2 = new NameNotFoundException();
            
            e2.setRootCause(e);
            throw e2;
        } catch (Exception e) {
            NamingException e2 = new NamingException();
            
            e2.setRootCause(e);
            throw e2;
        }
    }
    
    /**
     * A convenience method for non-supported AtomicDirContext methods.
     */
    private void NotSupported(Continuation c) throws NamingException {
        // An empty remaining name is recorded so the exception points at this context itself.
        c.setError(this, "");
        throw c.fillInException(new OperationNotSupportedException());
    }
    
    /** Binding a subcontext is not supported by QMS. */
    protected void a_bind(String name, Object obj, Continuation c) 
                                                      throws NamingException {
        NotSupported(c);
    }
    
    /** Binding a subcontext is not supported by QMS. */
    protected void a_bind(String name, Object obj, Attributes attrs, 
                          Continuation c) throws NamingException {
        NotSupported(c);
    }
    
    /** Creating a subcontext is not supported by QMS. */
    protected Context a_createSubcontext(String name, Continuation c) 
                                                      throws NamingException {
        NotSupported(c);
        return null;
    }

    /** Creating a subcontext is not supported by QMS. */
    protected DirContext a_createSubcontext(String name, Attributes attrs, 
                                            Continuation c) 
                                                      throws NamingException {
        NotSupported(c);
        return null;
    }
    
    /** Destroying a subcontext is not supported by QMS. */
    protected void a_destroySubcontext(String name, Continuation c) 
                                                      throws NamingException {
        NotSupported(c);
    }
    
    /**
     * Retrieves the named object's attributes.
     *
     * @param  name  the job's name
     * @param  attribIDs  the attributes to retrieve
     * @param  c  Continuation object
     *
     * @return the attributes for the job
     *
     * @exception  NamingException  if a NamingException occurs
     */
    protected Attributes a_getAttributes(String name, String attribIDs[], 
                                         Continuation c) throws NamingException {
        Attributes attributes;
        
        // A non-empty name refers to a job in this queue; it is looked up and asked for its own
        // attributes.
        if (!isEmpty(name)) {
            QueueJobDirContext job = (QueueJobDirContext)a_lookup(name, c);
            
            attributes = job.a_getAttributes("", attribIDs, c);
        } else {
            c.setSuccess();
            attributes = new QMSQueueAttributes(this, attribIDs);
        }
        return attributes;
    }
    
    /**
     * Gets the name parser associated with the named context.
     *
     * @param  c  Continuation object
     */
    protected NameParser a_getNameParser(Continuation c) throws NamingException {
        c.setSuccess();
        return nameParser;
    }
    
    /** Retrieving the schema definitions is not supported by QMS. */
    protected DirContext a_getSchema(Continuation c) throws NamingException {
        NotSupported(c);
        return null;
    }
    
    /** Retrieving a schema definition is not supported by QMS. */
    protected DirContext a_getSchemaClassDefinition(Continuation c) 
                                                      throws NamingException {
        NotSupported(c);
        return null;
    }
    
    /**
     * Lists the names of the objects bound to the name of this context.
     *
     * @param  c  Continuation object
     */
    protected NamingEnumeration a_list(Continuation c) throws NamingException {
        c.setSuccess();
        return new QueueNameClassEnumerator(this);
    }
    
    /**
     * Enumerates the bindings of the objects bound to the name of this 
     * context.
     *
     * @param  c  Continuation object
     */
    protected NamingEnumeration a_listBindings(Continuation c) 
                                                      throws NamingException {
        c.setSuccess();
        return new QueueBindingEnumerator(this);
    }
    
    /**
     * Searches in a single context for objects contained within it.
     *
     * @param  name  the job's name
     * @param  c  Continuation object
     */
    protected Object a_lookup(String name, Continuation c) throws NamingException {
        Object object;
        QMSContextFactory factory = new QMSContextFactory();
        
        // An empty name yields a fresh context for this queue built from a reference to the
        // current environment, not this instance itself.
        if (isEmpty(name)) {
            c.setSuccess();

            Reference ref = (new ReferenceFactoryImpl()).createReference(
                getEnvironment());
            
            try {
                object = factory.getObjectInstance(ref, null, null,
                    getEnvironment());
            } catch (Exception e) {
                c.setError(this, name);
                throw c.fillInException(new NameNotFoundException());
            }
        } else {
            try {
                object = factory.getObjectInstance(name, null, null,
                    getEnvironment());
            } catch (Exception e) {
                c.setError(this, name);
                throw c.fillInException(new NameNotFoundException());
            }
        }
        // The object factory may return null for a name it cannot resolve, which is reported the
        // same as a failed lookup.
        if (object == null) {
            c.setError(this, name);
            throw c.fillInException(new NameNotFoundException());
        }
        c.setSuccess();
        return object;
    }
    
    /**
     * Looks up a link. In QMS, links do not exist so this method
     * performs a plain lookup.
     *
     * @param  name  the job's name
     * @param  c  Continuation object
     * @return The looked-up object
     */
    protected Object a_lookupLink(String name, Continuation c) 
                                                      throws NamingException {
        return a_lookup(name, c);
    }
    
    /**
     * Modifies the attributes of the named context.
     *
     * @param  name  the context's name
     * @param  op  the operation to perform for all attributes, add, 
     *  modify, or remove
     * @param  attrs  the attributes to modify
     * @param  c  Continuation object
     *
     * @exception  NamingException  if a NamingException occurs
     */
    protected void a_modifyAttributes(String name, int op, Attributes attrs, 
                                      Continuation c) throws NamingException {
        if (isEmpty(name)) {
            Attribute attr;
            NamingEnumeration eAttrs;
            
            /* We need to iterate through the attributes, in case one
               of the attributes is "State", which is the only one
               that can be modified.
            */
            Vector vec = new Vector();
            ModificationItem modItem[] = null;
            boolean doExc = false;
            
            eAttrs = attrs.getAll();
            while (eAttrs.hasMoreElements()) {
                attr = (Attribute)eAttrs.next();
                if (attr.getID().equals("State")) {
                    Enumeration eSet;
                    
                    /* This operation is taking place on the operational
                       state of the queue and will be assumed to be a set
                       operation only. Other operations will be
                       returned in a ModificationItem.
                    */
                    switch (op) {
                        // Any operation other than replace on "State" is not applied and is
                        // reported back to the caller as unexecuted.
                        default:
                            doExc = true;
                            
                            vec.addElement(new ModificationItem(op, attr));
                            break;
                        
                        // Only a replace of "State" reaches the server, once per value of the
                        // attribute, so a multi-valued attribute sets the state several times and
                        // the last value wins. Each value must be an Integer; anything else lands
                        // in the catch and the item is reported as unexecuted.
                        case DirContext.REPLACE_ATTRIBUTE:
                            eSet = attr.getAll();
                            while (eSet.hasMoreElements()) {
                                try {
                                    setState((Integer)eSet.nextElement());
                                } catch (Exception e) {
                                    vec.addElement(new ModificationItem(op, 
                                                                        attr));
                                    doExc = true;
                                }
                            }
                            break;
                    }
                } else {
                    /* All other modifications are assumed to be not
                       supported and are returned in a ModificationItem.
                    */
                    vec.addElement(new ModificationItem(op, attr));
                    doExc = true;
                }
            }
            // Supported modifications have already been applied at this point; the exception only
            // lists the items that were skipped or failed, so a partial update is possible.
            if (doExc) {
                AttributeModificationException e = 
                    new AttributeModificationException();
                
                int size = vec.size();
                
                modItem = new ModificationItem[size];
                for(int i = 0; i < size; ++i) {
                    modItem[i] = (ModificationItem)vec.elementAt(i);
                }
                e.setUnexecutedModifications(modItem);
                c.setError(this, name);
                throw c.fillInException(e);
            }
        } else {
            QueueJobDirContext job = (QueueJobDirContext)a_lookup(name, c);
            
            // The full name, not a remainder, is passed on to the job context.
            job.a_modifyAttributes(name, op, attrs, c);
        }
    }
        
    /**
     * Modifies the attributes of the named context.
     *
     * @param  name  the context's name
     * @param  mods  the modifications to perform
     * @param  c  Continuation object
     *
     * @exception  NamingException  if a NamingException occurs
     */
    protected void a_modifyAttributes(String name, ModificationItem[] mods, 
                                      Continuation c) throws NamingException {
        if (isEmpty(name)) {
            Attribute attr;
            Attributes attrs = new BasicAttributes();
            
            for (int i = 0; i < mods.length; ++i) {
                attr = mods[i].getAttribute();
                // Each item is applied alone: its attribute is put into a one-entry set, passed to
                // the single-operation form, then removed again so the next item does not carry it
                // along.
                attrs.put(attr);
            
                try {
                    /* On exception, exit (this gets wrapped in
                       AttributeModificationException).
                    */
                    a_modifyAttributes(name, mods[i].getModificationOp(), 
                                       attrs, c);
                } catch (NamingException ne) {
                    AttributeModificationException e2 = 
                        new AttributeModificationException();
                    
                    e2.setRootCause(ne);
                    // The unexecuted list starts at the failing item itself, so mods[i] is
                    // reported along with everything after it; when the failing item is the last
                    // one (only one item left), no list is attached and only the root cause is
                    // kept.
                    if ((mods.length - i) > 1) {
                        ModificationItem[] newMods = 
                            new ModificationItem[mods.length - i];
                    
                        for (int ii = 0, iii = i; iii < mods.length; 
                                ++ii, ++iii) {
                            newMods[ii] = mods[iii];
                        }
                        e2.setUnexecutedModifications(newMods);
                    }
                    c.setError(this, name);
                    throw c.fillInException(e2);
                }
                // Removing by ID keeps attrs empty between iterations; two items with the same ID
                // would otherwise replace each other in the set rather than accumulate.
                attrs.remove(attr.getID());
            }
        } else {
            QueueJobDirContext job = (QueueJobDirContext)a_lookup(name, c);
            
            job.a_modifyAttributes(name, mods, c);
        }
    }
    
    /** Rebinding an object is not supported by QMS. */
    protected void a_rebind(String name, Object obj, Continuation c) 
                                                      throws NamingException {
        NotSupported(c);
    }
    
    /** Rebinding an object is not supported by QMS. */
    protected void a_rebind(String name, Object obj, Attributes attrs,
                            Continuation c) throws NamingException {
        NotSupported(c);
    }
    
    /** Renaming an object is not supported by QMS. */
    protected void a_rename(String oldName, Name newName, Continuation c) 
                                                      throws NamingException {
        NotSupported(c);
    }
    
    /**
     * Searches in the named context for objects that contain a set of 
     * attributes.
     *
     * @param  name  the job's name
     * @param  filter  the LDAP filter expression, with '?' denoting unknowns
     * @param  controls  controls to apply to this search
     * @param  c  Continuation object
     *
     * @return enumerated list of SearchResult objects
     *
     * @see javax.naming.directory.SearchControls
     *
     * @exception  NamingException  if a NamingException occurs
     */
    protected NamingEnumeration a_search(String name, String filter, 
                                         SearchControls controls, Continuation c)
                                                      throws NamingException {
        return a_search(name, filter, null, controls, c);
    }
    
    /**
     * Searches in the named context for objects that contain a set of 
     * attributes.
     *
     * @param  name  the job's name
     * @param  filter  the LDAP filter expression, with 
     *  '{x}' denoting unknowns
     * @param  args  array of arguments to substitute for RFC1960 groupings
     * @param  controls  controls to apply to this search
     * @param  c  Continuation object
     *
     * @return enumerated list of SearchResult objects
     *
     * @see javax.naming.directory.SearchControls
     *
     * @exception  NamingException  if a NamingException occurs
     */
    protected NamingEnumeration a_search(String name, String filter, 
                                         Object[] args, SearchControls controls,
                                         Continuation c) throws NamingException {
        if (!isEmpty(name)) {
            /* The name is not the current directory context, find a job
               and return a search object.
            */
            QueueJobDirContext job;
            
            job = (QueueJobDirContext)a_lookup(name, c);
            return job.a_search(name, filter, args, controls, c);
        }
        
        long stopTime = 0;
        long countLmt;
        Vector results;
        boolean useTLmt = false;
        boolean useCLmt = true;
        int searchScope;
        
        try {
            if (controls == null) {
                controls = new SearchControls();
            }
            
            int timeLmt = controls.getTimeLimit();
            
            if (timeLmt != 0) {
                stopTime = System.currentTimeMillis() + timeLmt;
                useTLmt = true;
            }

            countLmt  = controls.getCountLimit();
            if (countLmt == 0) {
                useCLmt = false;
            }
            searchScope = controls.getSearchScope();
            
            Rfc1960Parser filterParser = new Rfc1960Parser(filter);
            
            results = new Vector();
            // The queue itself is tested against the filter for object and subtree scope; for
            // one-level scope only its jobs are tested.
            if (searchScope != SearchControls.ONELEVEL_SCOPE) {
                SearchResult object;
                
                object = searchObject(filterParser, controls, args);
                if (object != null) {
                    results.addElement(object);
                }
            }
            if (searchScope == SearchControls.OBJECT_SCOPE) {
                c.setSuccess();
                return (NamingEnumeration)new SearchEnumerator(results);
            }
            // One-level scope searches each job with object scope, so the search stops at the jobs
            // and does not descend further.
            if (searchScope == SearchControls.ONELEVEL_SCOPE) {
                /* We've gone as deep as the user wants to go.
                 */
                searchScope = SearchControls.OBJECT_SCOPE;
            }
            SearchControls mControls = new SearchControls(
                    searchScope, countLmt, timeLmt, 
                    controls.getReturningAttributes(), 
                    controls.getReturningObjFlag(), 
                    controls.getDerefLinkFlag());
            NamingEnumeration mEnum = listBindings("");
            
            while (mEnum.hasMoreElements()) {
                // The remaining time is recomputed before each job, so each job search gets only
                // what is left of the overall limit. Example: a 5000 ms limit with 1200 ms spent
                // gives the next job 3800 ms.
                if (useTLmt) {
                    /* Get the new calculated time limit. Sometimes this
                       gets to 0 milliseconds, in which case we break out
                       of here.
                    */
                    long newTime = stopTime - System.currentTimeMillis();
                    
                    if (newTime <= 0) {
                         break;
                    }
                    mControls.setTimeLimit((int)newTime);
                }
                // The count limit likewise shrinks by one per result collected; once it reaches
                // zero no more jobs are searched. A single job may still return up to the
                // remaining count, so the total is bounded only between jobs.
                if (useCLmt) {
                    if (countLmt <= 0) {
                        break;
                    }
                    mControls.setCountLimit(countLmt);
                }
                Binding binding = (Binding)mEnum.next();
                String bName    = binding.getName();
                DirContext job = (DirContext)binding.getObject();
                NamingEnumeration search;
                
                search = job.search("", filter, args, mControls);
                while (search.hasMoreElements()) {
                    SearchResult result = (SearchResult)search.next();
                    
                    // Job results come back with names relative to the job, so the binding name is
                    // prefixed to make them relative to this queue.
                    result.setName(bName + result.getName());
                    results.addElement(result);
                    if (useCLmt) {
                        --countLmt;
                    }
                }
            }
            c.setSuccess();
            return (NamingEnumeration)new SearchEnumerator(results);
        } catch (IllegalArgumentException e) {
            c.setError(this, name);
            NamingException e2 = new InvalidSearchFilterException();
            
            e2.setRootCause(e);
            throw c.fillInException(e2);
        } catch (NamingException e) {
            // Set the error and propagate the exception all the way up.
            c.setError(this, name);
            throw c.fillInException(e);
        }
    }
    
    /**
     * Searches in the named context for objects that contain a set of 
     * attributes.
     *
     * @param  matchAttributes  the attributes to use for filtering in search
     * @param  attributesToReturn  array of attributes to include in results
     * @param  c  Continuation object
     *
     * @return enumerated list of SearchResult objects
     *
     * @see javax.naming.directory.SearchControls
     *
     * @exception  NamingException  if a NamingException occurs
     */
    protected NamingEnumeration a_search(Attributes matchAttributes, 
                                         String attributesToReturn[], 
                                         Continuation c) throws NamingException {
        boolean search = false;
        
        // A null or empty attribute set matches every job; otherwise the attributes are turned
        // into a filter expression with arguments and passed to the filter search.
        if (matchAttributes != null) {
            if (matchAttributes.size() != 0) {
                search = true;
            }
        }
        
        if (search) {
            SearchFilterFactory filterFactory;
                
            filterFactory = new SearchFilterFactory(matchAttributes);
                
            SearchControls sControls = new SearchControls();
                
            sControls.setReturningAttributes(attributesToReturn);
            return a_search("", filterFactory.getExpression(),
                             filterFactory.getArgs(), sControls, c);
        }
            
        Vector results = new Vector();
        NamingEnumeration mEnum = listBindings("");
            
        // Every bound entry yields a result holding only the requested attributes; no object is
        // returned.
        while (mEnum.hasMoreElements()) {
            Binding binding = (Binding)mEnum.next();
            DirContext queue = (DirContext)binding.getObject();
            Attributes attrs = queue.getAttributes("", attributesToReturn);
                
            results.addElement(new SearchResult(binding.getName(), 
                binding.getClassName(), null, attrs));
        }
        c.setSuccess();
        return (NamingEnumeration)new SearchEnumerator(results);
    }
    
    /** Unbinding an object is not supported by QMS. */
    protected void a_unbind(String name, Continuation c) throws NamingException {
        NotSupported(c);
    }
    
    /**
     * Adds a name-value pair from the DirContext environment.
     *
     * @param  propName property name to add
     * @param  propVal  property value to add
     *
     * @see Context
     *
     * @exception NamingException if a NamingException occurs
     */
    public Object addToEnvironment(java.lang.String propName, Object propVal)
                                                      throws NamingException {
        return environment.addToEnvironment(propName, propVal);
    }
    
    /**
     * Translates from one component name to the next.
     *
     * @param  name the Context name
     * @param  c  Continuation object
     *
     * @exception NamingException if a NamingException occurs
     */
    protected StringHeadTail c_parseComponent(String name, Continuation c) 
                                                      throws NamingException {
        try {
            CompoundName cName = (CompoundName)nameParser.parse(name);
            
            // A name with zero or one component is returned whole as the head with no tail, so no
            // further resolution follows.
            if (cName.isEmpty() || (cName.size() == 1)) {
                return new StringHeadTail(name, null);
            }
            return new StringHeadTail(cName.getPrefix(1).toString(),
                                      cName.getSuffix(1).toString());
        } catch (NamingException e) {
            throw c.fillInException(e);
        }
    }
    
    /**
     * Closes the DirContext. No-op in QMS context so always returns.
     *
     * @exception NamingException if a NamingException occurs
     */
    public void close() throws NamingException {
    }
    
    /**
     * Compares a job attribute's integer values to searched values.
     *
     * @return +        true if the comparison holds
     *         -        false otherwise
     *
     * @exception NamingException if a NamingException occurs
     */
    private boolean compareInteger(Attribute attr, 
                                   SearchStringComponent filter, 
                                   Object[] args) throws NamingException {
        boolean comp      = false;
        int filterOp      = filter.getOperationType();
        
        /* Operation types 1 and 5 are not compared in this routine. */
        switch (filterOp) {
            // Operation types 1 and 5 never match in an integer comparison, whatever the values.
            case 1:
            case 5:
                return false;
        }
        
        int entryVal;
        int filterVal;
        Enumeration entries;
        
        try {
            entries  = attr.getAll();
        } catch (Exception e) {
            /* Should never hit this, but the API declares the exception.
            */
            return false;
        }
        /* Assume it's there, since the caller checked the attribute.
        */
        entryVal = ((Integer)entries.nextElement()).intValue();
        // With operand replacement the value comes from args at the filter's index; an index
        // outside args is a bad filter, but a non-Integer argument only makes this component fail
        // to match.
        if (filter.operandReplacement()) {
            try {
                filterVal = 
                    ((Integer)args[filter.getReplacementIndex()]).intValue();
            } catch (ArrayIndexOutOfBoundsException e) {
                NamingException e2 = new InvalidSearchFilterException();
                
                e2.setRootCause(e);
                throw e2;
            } catch (ClassCastException e) {
                return false;
            }
        } else {
            try {
                filterVal = Integer.parseInt(filter.getOperand());
            } catch (NumberFormatException nfe) {
                NamingException e2 = new InvalidSearchFilterException();
                
                e2.setRootCause(nfe);
                throw e2;
            }
        }
        // Type 0 tests equality and type 3 less-or-equal; every other type reaching here tests
        // greater-or-equal.
        if (filterOp == 0) {
           comp = (entryVal == filterVal);
        } else if (filterOp == 3) {
           comp = (entryVal <= filterVal);
        } else {
           comp = (entryVal >= filterVal);
        }
        return comp;
    }
    
    /**
     * Returns an object of type QMSJob (a QueueJobDirContext).
     * The created job is based in the current queue.
     *
     * @return a new job (QueueJobDirContext object)
     *
     * @see QMSQueue
     */
    public QMSJob createJob() {
        QueueJobDirContext queJobDirCtx = null;
        
        // A failure to create the job is swallowed and null is returned instead.
        try {
            queJobDirCtx = new QueueJobDirContext(this);
        } catch (NamingException ne) {
        }
        return (QMSJob)queJobDirCtx;
    }

    /**
     * Creates a QMS object representing an existing Job within the 
     * current queue by its job number.
     *
     * @param  jobID the job's ID
     *
     * @return an existing job if the job is found in the queue or null
     *         otherwise.
     *
     * @see QMSQueue
     */
    public QMSJob createJob(int jobID) {
        QueueJobDirContext queJobDirCtx = null;
        
        // An unknown job ID or other naming failure is swallowed, so callers get null rather than
        // an exception.
        try {
            queJobDirCtx = new QueueJobDirContext(this, jobID);
        } catch (NamingException ne) {
        }
        return (QMSJob)queJobDirCtx;
    }

    /**
     * Returns a clone of the DirContext environment.
     *
     * @return clone of the DirContext environment
     *
     * @see Context
     *
     * @exception NamingException if a NamingException occurs
     */
    public Hashtable getEnvironment() throws NamingException {
        return environment.getEnvironment(true);
    }
    
    /**
     * The queue ID number.
     *
     * @return the internal ID number for this queue
     *
     * @see QMSQueue
     */
    public int getID() {
        return queueID;
    }
    
    /**
     * The name of the queue.
     *
     * @return the name of the queue
     *
     * @see QMSQueue
     *
     * @exception NamingException if a NamingException occurs
     */
    public String getNameInNamespace() throws NamingException {
        return queueName;
    }
    
    /**
     * The current state of the queue.
     *
     * @return the current internal operational state of this queue
     *
     * @see QMSQueue
     *
     * @exception NSIException if an NSIException occurs
     */
    public int getState() throws NSIException {
        IntegerBuffer queueStatus    = new IntegerBuffer(0);
        IntegerBuffer jobCount       = new IntegerBuffer(0);
        IntegerBuffer serverCount    = new IntegerBuffer(0);
        // The server and station buffers are sized for 25 entries; the call fills them, but only
        // the status is returned.
        int           serverIDs[]    = new int[25];
        int           servStations[] = new int[25];
        
        try {
            environment.getCallsService().readQueueCurrentStatus2(
                queueID, queueStatus, jobCount,
                serverCount, serverIDs, servStations);
        } catch (Exception e) {
            throw NSIExceptionBuilder.build(e);
        }
        return queueStatus.intValue();
    }
    
    /**
     * Enumerates jobs in this queue.
     *
     * @return a list of QueueJobDirContext objects
     *
     * @see QMSQueue
     */
    public Enumeration listJobs() {
        return new QMSEnumerator(this);
    }
     
    /**
     * Creates and returns a DataAccessor for the current queue.
     *     
     * @param  accessMode    The access mode (not used).
     * @return               The QMSAccessor instance.
     * @exception  IOException    General instantiation failure.
     */
    public DataAccessor openStream(int accessMode) 
            throws java.io.IOException {
        return openStream(accessMode, null);
    }    
      
    /**
     * Creates and returns a DataAccessor for the current queue.
     *     
     * @param  accessMode      The access mode (not used).
     * @param  context         The NWQueueJob to submit, or null for a new one.
     * @return                 The QMSAccessor instance.
     * @exception  IOException      General instantiation failure.
     */
    public DataAccessor openStream(int accessMode, 
           Object context)                        
            throws java.io.IOException {       
        NWQueueJob queJob;
        IntegerBuffer queueFile = new IntegerBuffer(0);
            
        // A caller-supplied NWQueueJob is used as is; otherwise a new blank job is created, and
        // its job number is the one given to the accessor.
        queJob = (context != null) 
            ? (NWQueueJob)context : new NWQueueJob();
        try {
            environment.getCallsService().createQueueFile2(queueID, queJob, 
                queueFile);
            return new QMSAccessor(queueFile.intValue(), 
                    environment.getSession(), queueID, queJob.getJobNumber());
        } catch (Exception ex) {
            // Any failure creating the queue file is reported as an IOException carrying only the
            // message of the original exception.
            throw new IOException(ex.getMessage());
        }
    }
      
    /** Opening subcontexts is not supported by QMS.  */
    public DataAccessor openStream(String  accessPoint, 
            int accessMode)                        
            throws java.io.IOException {
        throw new NoSubordinateAccessException();
    }
        
    /** Opening subcontexts is not supported by QMS. */
    public DataAccessor openStream(String accessPoint, 
            int accessMode, Object context) 
            throws java.io.IOException {
        throw new NoSubordinateAccessException();
    }

    /**
     * Removes a name-value pair from the DirContext environment.
     *
     * @param  propName property name to remove
     *
     * @see Context
     *
     * @exception NamingException if a NamingException occurs
     */
    public Object removeFromEnvironment(java.lang.String propName)
                                                      throws NamingException {
        return environment.removeFromEnvironment(propName);
    }
    
    /**
     * Matches the attributes of this queue against the filter.
     *
     * @param  filter          the Rfc1960Parser, filter-parsing object
     * @param  controls        controls to apply to this search
     * @param  args            array of arguments to substitute for RFC1960 
     *                         groupings
     *
     * @return the search result object for the queue or null if the queue
     *          does not match the filter
     *
     * @see javax.naming.directory.SearchControls
     *
     * @exception  NamingException  if a NamingException occurs
     */
    private SearchResult 
            searchObject(Rfc1960Parser filter, SearchControls controls, 
            Object[] args) throws NamingException {
        boolean comp;
        Attributes attrs;
        String returningAttrs[] = controls.getReturningAttributes();
        
        try {
            attrs = getAttributes("");
            while (filter.hasMoreElements()) {
                comp = false;
                SearchStringComponent ssc = filter.next();
                Attribute attr = attrs.get(ssc.getAttributeId());
                
                // A missing attribute makes the component false; type 4 only checks for presence
                // and matches whenever the attribute exists.
                if (attr == null) {
                    /* The attribute is not on the object.
                    */
                    filter.setCompareResult(ssc, false);
                } else if (ssc.getOperationType() == 4) {
                    /* We return true automatically since it's not
                       null.
                    */
                    filter.setCompareResult(ssc, true);
                } else {
                    comp = compareInteger(attr, ssc, args);
                    filter.setCompareResult(ssc, comp);
                }
            }
            if (!filter.compared()) {
                /* The match returned false. No SearchResult.
                */
                return null;
            }
        } catch (InvalidSearchFilterException isfe) {
            throw isfe;
        } catch (NamingException e) {
            return null;
        }
        // Without requested attributes, all attributes of the queue are returned with the result.
        if (returningAttrs != null) {
            /* Get only the attributes we want.
            */
            attrs = getAttributes("", returningAttrs);
        }
        return new SearchResult("", getClass().getName(), 
                controls.getReturningObjFlag() ? lookup("") : null, attrs);
    }
    
    /**
     * Sets the current state of the queue.
     *
     * @param  newState the new state
     *
     * @see QMSQueue
     *
     * @exception  NSIException if an NSIException occurs
     */
    public void setState(int newState) throws NSIException {
        try {
            environment.getCallsService().setQueueCurrentStatus2(queueID, 
                newState);
        } catch (Exception e) {
            throw NSIExceptionBuilder.build(e);
        }
    }
      
    /** Returns false.  Not supported. */
    public boolean supportsInputStream()  {       
        return false;       
    }
     
    /** Returns true. Supported for this context. */
    public boolean supportsOutputStream()  {       
        return true;       
    }
    
    /** Returns false.  Not supported. */
    public boolean supportsRandomAccess()  {       
        return false;       
    }
     
    /** Returns false. Not supported for any subcontexts. */
    public boolean supportsSubordinateInputStream()  {       
        return false;       
    }
    
    /** Returns false. Not supported for any subcontexts. */
    public boolean supportsSubordinateOutputStream()  {       
        return false;       
    }
    
    /** Returns false. Not supported for any subcontexts. */
    public boolean supportsSubordinateRandomAccess()  {       
        return false;       
    }

}
