/*
 * Exposes a bindery as the root JNDI directory context, where each child is named as an object
 * name plus '+' and a hexadecimal suffix. Name operations split that suffix off at the last '+',
 * pass the parsed value through BinderyUtil.byteswapID, and hand the name and value to the calls
 * service held by the shared BinderyEnvironment. Lookup scans for the object and builds a typed
 * object context through createObject. Attribute, modify and search calls on a child name look the
 * child up first and then delegate to its context with an empty name. Listing walks all objects
 * with BinderyObjectBEnumerator, and bind, rebind and unbind always fail as unsupported.
 */
package com.novell.service.bindery;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.utility.naming.FlatNameParser;
import com.novell.utility.naming.directory.SearchEnumerator;
import com.novell.utility.naming.directory.SearchFilterFactory;
import com.sun.jndi.toolkit.ctx.AtomicDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Binding;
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
import javax.naming.Referenceable;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class BinderyDirContext extends AtomicDirContext implements Referenceable {

    /**
     * One parser instance is shared by every context of this class and serves both a_getNameParser
     * and c_parseComponent.
     */
    private static NameParser nameParser_ = new FlatNameParser();

    /**
     * Holds the calls service, the session and the JNDI properties; BinderyObjectBEnumerator reads
     * it from this context, and the environment methods below delegate to it.
     */
    protected BinderyEnvironment environment;

    public BinderyDirContext (BinderyEnvironment environment)
    {
        this.environment = environment;
    }

    protected void a_bind(String name, Object obj, Continuation cont) throws NamingException
    {
        notSupported(cont);
    }

    protected void a_bind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        notSupported(cont);
    }

    protected Context a_createSubcontext(String name, Continuation cont) throws NamingException
    {
        // notSupported always throws; the return below only satisfies the method's return type.
        notSupported(cont);

        // unreachable
        return null;
    }

    /**
     * Creates a bindery object from attributes. Example: "PQ+3" gives objName "PQ" and value 3. A
     * suffix of 0, or no suffix, falls back to the first value of attrNames[0]. A '+' at index 0
     * is not treated as a separator here.
     */
    protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException
    {
        if (name.length() == 0)
        {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }
        boolean invalidattr = false;
        boolean objnull = false;
        boolean secnull = false;
        boolean fnnull = false;
        int objID = 0;
        int objsecurity = 0;
        int objflags = 0;
        int fn = 0;
        boolean f1null = false;
        boolean f2null = false;
        String objName = new String();
        BinderyObjectClassDefContext objClassctx = new BinderyObjectClassDefContext();
        short objFlags = 0;
        int pos = name.lastIndexOf("+");
        if (pos > 0)
        {
            objName = new String(name.substring(0, pos));
            objID = (java.lang.Integer.valueOf(name.substring(pos + 1), 16)).intValue();
        }
        else
        {
            objName = new String(name);
        }
        // attrNames[0], [2] and [3] are required and each must hold at least one value; an
        // attribute with no values raises NoSuchElementException and is counted as missing.
        Attribute attr = attrs.get(objClassctx.attrNames[0]);
        if (attr == null && objID == 0)
        {
            objnull = true;
        }
        else
        {
            if (objID == 0)
            {
                try
                {
                    objID = ((java.lang.Integer)attr.getAll().nextElement()).intValue();
                }
                catch (java.util.NoSuchElementException e)
                {
                    objnull = true;
                }
            }
        }
        attr = attrs.get(objClassctx.attrNames[2]);
        if (attr == null)
        {
            secnull = true;
        }
        else
        {
            try
            {
                objsecurity = ((java.lang.Integer)attr.getAll().nextElement()).intValue();
            }
            catch (java.util.NoSuchElementException e)
            {
                secnull = true;
            }
        }
        attr = attrs.get(objClassctx.attrNames[3]);
        if (attr == null)
        {
            fnnull = true;
        }
        else
        {
            try
            {
                java.lang.Object temp = attr.getAll().nextElement();
                // An Integer is used as is and a Boolean maps to 1 or 0; a value of any other type
                // leaves fn at 0 and is not reported.
                if (temp instanceof java.lang.Integer)
                {
                    fn = ((java.lang.Integer)temp).intValue();
                }
                else if (temp instanceof java.lang.Boolean)
                {
                    fn = (((java.lang.Boolean)temp).booleanValue() ? 1 : 0);
                }
            }
            catch (java.util.NoSuchElementException e)
            {
                fnnull = true;
            }
        }
        if (objnull || secnull || fnnull)
        {
            invalidattr = true;
        }
        // The message lists every missing attribute name, with a space before the second and
        // third, so when only the last two are missing the message starts with a space.
        if (invalidattr)
        {
            StringBuffer sb = new StringBuffer();
            if (objnull)
            {
                sb.append(objClassctx.attrNames[0]);
            }
            if (secnull)
            {
                sb.append(" " + objClassctx.attrNames[2]);
            }
            if (fnnull)
            {
                sb.append(" " + objClassctx.attrNames[3]);
            }
            invalidattr = false;
            InvalidAttributesException invalidattrex = new InvalidAttributesException(sb.toString());
            cont.setError(this, name);
            throw cont.fillInException(invalidattrex);
        }
        // objID itself stays unconverted so that the lookup below can rebuild the same hexadecimal
        // suffix that was used to create the object.
        int swappedID = BinderyUtil.byteswapID(objID);
        try
        {
            environment.getCallsService().createObject(objName, swappedID, fn, objsecurity);
        }
        catch (NSIException nsiex)
        {
            // 35310: object name already exists
            if (nsiex.getCCode() == 35310)
            {
                // A duplicate is reported against the stripped name, not the full name with its
                // suffix.
                cont.setError(this, objName);
                throw cont.fillInException(new NameAlreadyBoundException());
            }
            else
            {
                NamingException namingex = new NamingException();
                cont.setError(this, name);
                namingex.setRootCause(nsiex);
                throw cont.fillInException(namingex);
            }
        }
        catch (Exception e)
        {
            NamingException namingex = new NamingException();
            cont.setError(this, name);
            namingex.setRootCause(e);
            throw cont.fillInException(namingex);
        }
        // The new object is looked up again to obtain its context, so a lookup failure here
        // surfaces even though the object was already created.
        DirContext newobjctx = (DirContext)a_lookup(new String(objName + "+" + java.lang.Integer.toHexString(objID)), cont);
        // The remaining attributes are added with mod op 1 (DirContext.ADD_ATTRIBUTE), skipping
        // the three used for creation; IDs are compared in upper case, so a different case does
        // not let them through again.
        BasicAttributes modAttrs = new BasicAttributes(true);
        NamingEnumeration membs = attrs.getAll();
        while (membs.hasMoreElements()) {
            Attribute attrElement = (Attribute)membs.next();
            String attrID = attrElement.getID().toUpperCase();
            if (!attrID.equals(objClassctx.attrNames[0].toUpperCase()) && !attrID.equals(objClassctx.attrNames[2].toUpperCase()) && !attrID.equals(objClassctx.attrNames[3].toUpperCase()))
            {
                modAttrs.put(attrElement);
            }
        }
        if (modAttrs.size() > 0) {
            newobjctx.modifyAttributes("", 1, modAttrs);
        }
        return newobjctx;
    }

    /**
     * A name without '+' is invalid. A 35324 code is swallowed so that destroying the same object
     * twice succeeds; any other failure is wrapped with its root cause.
     */
    protected void a_destroySubcontext(String name, Continuation cont) throws NamingException
    {
        int pos = name.lastIndexOf("+");
        if (pos == -1)
        {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }
        else
        {
            String objName = new String(name.substring(0, pos));
            int objID;
            objID = java.lang.Integer.valueOf(name.substring(pos + 1), 16).intValue();
            objID = BinderyUtil.byteswapID(objID);
            try
            {
                environment.getCallsService().deleteObject(objName, objID);
            }
            catch (Exception e)
            {
                Throwable nodestroy = e;
                // 35324: no such object
                if (e instanceof NSIException && ((NSIException)e).getCCode() == 35324)
                {
                    // object already destroyed, ignore
                    nodestroy = null;
                }
                
                if (null != nodestroy)
                {
                    cont.setError(this, name);
                    NamingException namingex = new NamingException();
                    namingex.setRootCause(nodestroy);
                    throw cont.fillInException(namingex);
                }
            }
        }
    }

    protected Attributes a_getAttributes(String name, String[] attributes, Continuation cont) throws NamingException
    {
        // The root has no attributes of its own, so an empty name yields an empty case-insensitive
        // set; any other name is resolved with a_lookup and answered by that object's context.
        if (name.equals(""))
        {
            cont.setSuccess();
            return new BasicAttributes(true);
        }
        Context objctx = (Context)a_lookup(name, cont);
        return ((BinderyObjectDirContext)objctx).a_getAttributes("", attributes, cont);
    }

    protected NameParser a_getNameParser(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return nameParser_;
    }

    protected DirContext a_getSchema(Continuation cont) throws NamingException
    {
        // A new schema context is built on every call.
        DirContext schemactx = (DirContext)new BinderySchemaContext();
        cont.setSuccess();
        return schemactx;
    }

    protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException
    {
        cont.setError(this, "");
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected NamingEnumeration a_list(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        // Names come from BinderyObjectNCEnumerator driven by the environment; bindings instead
        // use BinderyObjectBEnumerator, so each entry carries an object context from createObject.
        return (NamingEnumeration)new BinderyObjectNCEnumerator(environment);
    }

    protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return (NamingEnumeration)new BinderyObjectBEnumerator(this);
    }

    /**
     * Resolves a name+suffix string to an object context. An empty name returns this root, and a
     * name without '+' is invalid; a '+' at index 0 scans with an empty object name.
     */
    protected Object a_lookup(String name, Continuation cont) throws NamingException
    {
        if (name.length() == 0)
        {
            cont.setSuccess();
            return this;
        }
        int pos = name.lastIndexOf("+");
        if (pos < 0)
        {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }
        IntegerBuffer objID = new IntegerBuffer(0);
        IntegerBuffer objType = new IntegerBuffer(0);
        IntegerBuffer objSecurity = new IntegerBuffer(0);
        IntegerBuffer objFlags = new IntegerBuffer(0);
        BinderyObjectDirContext rvcontext = null;
        try
        {
            StringBuffer objName = new StringBuffer();
            // -1 is the same starting value the enumerator uses for its first scan.
            IntegerBuffer objNext = new IntegerBuffer(-1);
            String strippedname = new String(name.substring(0, pos));
            int temp = (java.lang.Integer.valueOf(name.substring(pos + 1), 16)).intValue();
            int swappedTemp = BinderyUtil.byteswapID(temp);
            try
            {
                // Any scan failure, including a missing object, becomes a NameNotFoundException
                // with the calls-service error as its root cause.
                environment.getCallsService().scanObject(strippedname, swappedTemp, objNext, objName, objID, objType, objSecurity, objFlags);
            }
            catch (NSIException e)
            {
                NamingException namingex = new NameNotFoundException(name);
                namingex.setRootCause(e);
                cont.setError(this, name);
                throw cont.fillInException(namingex);
            }
            rvcontext = createObject(strippedname, temp, objNext.intValue(), objType.intValue(), objFlags.intValue(), objSecurity.intValue());
        }
        catch (NamingException namingex)
        {
            // NamingExceptions raised above, including that NameNotFoundException, are rethrown
            // after the continuation's error is set again.
            cont.setError(this, name);
            throw cont.fillInException(namingex);
        }
        catch (Exception e)
        {
            // Other failures, such as a suffix that is not hexadecimal (NumberFormatException),
            // are wrapped in a plain NamingException.
            cont.setError(this, name);
            NamingException namingex = new NamingException();
            namingex.setRootCause(e);
            throw cont.fillInException(namingex);
        }
        if (rvcontext == null)
        {
            cont.setError(this, name);
            throw cont.fillInException(new NameNotFoundException());
        }
        else
        {
            cont.setSuccess();
            return rvcontext;
        }
    }

    /**
     * Links are not distinguished here; lookupLink resolves exactly as a_lookup does.
     */
    protected Object a_lookupLink(String name, Continuation cont) throws NamingException
    {
        return a_lookup(name, cont);
    }

    /**
     * The root itself cannot be modified. A child name is resolved first, and the change is
     * applied by that object's context; the ModificationItem overload below follows the same path.
     */
    protected void a_modifyAttributes(String name, int mod_op, Attributes attrs, Continuation cont) throws NamingException
    {
        if (name.equals(""))
        {
            cont.setError(this, name);
            throw cont.fillInException(new OperationNotSupportedException());
        }
        Context objctx = (Context)a_lookup(name, cont);
        ((BinderyObjectDirContext)objctx).a_modifyAttributes("", mod_op, attrs, cont);
    }

    protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont) throws NamingException
    {
        if (name.equals(""))
        {
            cont.setError(this, name);
            throw cont.fillInException(new OperationNotSupportedException());
        }
        Context objctx = (Context)a_lookup(name, cont);
        ((BinderyObjectDirContext)objctx).a_modifyAttributes("", mods, cont);
    }

    protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException
    {
        notSupported(cont);
    }

    protected void a_rebind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        notSupported(cont);
    }

    /**
     * Renames a bindery object and keeps its suffix value. Example: renaming "Q1+3" to "Q2+3", or
     * to "Q2", calls renameObject("Q1", "Q2", byteswapID(3)). Any suffix on the new name is
     * dropped, and errors are reported against newName.
     */
    protected void a_rename(String name, Name newName, Continuation cont) throws NamingException
    {
        if (isEmpty(name))
        {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }
        
        int pos = name.lastIndexOf("+");
        if (pos == -1) {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }
        
        String strippedOldName = new String(name.substring(0, pos));
        int objID = (java.lang.Integer.valueOf(name.substring(pos + 1), 16)).intValue();
        objID = BinderyUtil.byteswapID(objID);
        
        String nameAsString = newName.toString();
        pos = nameAsString.lastIndexOf("+");
        String strippedNewName;
        if (pos == -1)
        {
            strippedNewName = nameAsString;
        }
        else
        {
            strippedNewName = new String(nameAsString.substring(0, pos));
        }
        
        try
        {
            environment.getCallsService().renameObject(strippedOldName, strippedNewName, objID);
            return;
        }
        catch (Exception e)
        {
            cont.setError(this, newName);
            NamingException namingex = new NamingException();
            namingex.setRootCause(e);
            throw cont.fillInException(namingex);
        }
    }

    protected NamingEnumeration a_search(String name, String filterExpr, SearchControls cons, Continuation cont) throws NamingException
    {
        return a_search(name, filterExpr, (Object[])null, cons, cont);
    }

    /**
     * A non-empty name is delegated to that object's context. From the root, scope 0 (object)
     * returns nothing because the root has no attributes. Scope 1 (one level) searches each child
     * with scope 0, while scope 2 (subtree) passes scope 2 down. All results are collected into a
     * Vector before the enumeration is returned.
     */
    protected NamingEnumeration a_search(String name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation cont) throws NamingException
    {
        if (!isEmpty(name))
        {
            Context objctx = (Context)a_lookup(name, cont);
            return ((BinderyObjectDirContext)objctx).a_search("", filterExpr, filterArgs, cons, cont);
        }
        if (cons == null) {
            cons = new SearchControls();
        }
        int timeLimit = cons.getTimeLimit();
        long endTime = 0L;
        long maxTime = 0L;
        long limit = cons.getCountLimit();
        boolean hasTimeLimit = false;
        boolean hasLimit = limit != 0L;
        int searchScope = cons.getSearchScope();
        // A time limit of 0 means unlimited, so no deadline is set; otherwise endTime is the
        // absolute deadline in milliseconds.
        if (timeLimit != 0) {
            maxTime = timeLimit;
            endTime = System.currentTimeMillis() + maxTime;
            hasTimeLimit = true;
        }
        try
        {
            Vector results = new Vector();
            
            if (searchScope == 0) {
                cont.setSuccess();
                return (NamingEnumeration)new SearchEnumerator();
            }
            
            int nextSearchScope = searchScope == 1 ? 0 : searchScope;
            // cons2 carries the caller's returning attributes and flags to each child; its limits
            // are updated for each child below.
            SearchControls cons2 = new SearchControls(nextSearchScope, limit, timeLimit, cons.getReturningAttributes(), cons.getReturningObjFlag(), cons.getDerefLinkFlag());
            NamingEnumeration enumx = a_listBindings(cont);
            
            while (enumx.hasMoreElements())
            {
                // The remaining time is recomputed before each child and passed down as that
                // child's own limit; once the deadline has passed, the loop stops and returns the
                // results gathered so far.
                if (hasTimeLimit)
                {
                    long ltimeLimit = endTime - System.currentTimeMillis();
                    if (ltimeLimit <= 0L)
                    {
                        break;
                    }
                    timeLimit = (int)ltimeLimit;
                    cons2.setTimeLimit(timeLimit);
                }
                // limit counts down by one for each collected result and is passed on as the next
                // child's count limit. Example: with a limit of 5 and 3 hits from the first child,
                // the next child gets 2, and at 0 the loop ends.
                if (hasLimit)
                {
                    if (limit <= 0L)
                    {
                        break;
                    }
                    cons2.setCountLimit(limit);
                }
                Binding binding = (Binding)enumx.next();
                String bindingName = binding.getName();
                DirContext objctx = (DirContext)binding.getObject();
                NamingEnumeration rvenum = objctx.search("", filterExpr, filterArgs, cons2);
                while (rvenum.hasMoreElements())
                {
                    SearchResult rvobj = (SearchResult)rvenum.next();
                    // Each result name is composed with the child's binding name, so that it is
                    // relative to this root.
                    rvobj.setName(composeName(rvobj.getName(), bindingName));
                    results.addElement(rvobj);
                    if (hasLimit)
                    {
                        limit--;
                    }
                }

            }
            cont.setSuccess();
            return (NamingEnumeration)new SearchEnumerator(results);
        }
        catch (NamingException namingex)
        {
            cont.setError(this, name);
            throw cont.fillInException(namingex);
        }
    }

    /**
     * A non-empty attribute set is turned into a filter string and arguments by
     * SearchFilterFactory and runs as a default one-level search. With a null or empty set, every
     * object is returned with the requested attributes and a null object.
     */
    protected NamingEnumeration a_search(Attributes matchingAttributes, String[] attributesToReturn, Continuation cont) throws NamingException
    {
        if (matchingAttributes != null && matchingAttributes.size() != 0)
        {
            SearchFilterFactory filterFactory = new SearchFilterFactory(matchingAttributes);
            SearchControls cons = new SearchControls();
            cons.setReturningAttributes(attributesToReturn);
            String filter = filterFactory.getExpression();
            return a_search("", filter, filterFactory.getArgs(), cons, cont);
        }
        
        Vector results_ = new Vector();
        NamingEnumeration enumx = listBindings("");
         
        while (enumx.hasMoreElements())
        {
            Binding binding = (Binding)enumx.next();
            DirContext objctx = (DirContext)binding.getObject();
            Attributes rvattrs = objctx.getAttributes("", attributesToReturn);
            SearchResult rvobj = new SearchResult(binding.getName(), binding.getClassName(), (java.lang.Object)null, rvattrs);
            results_.addElement(rvobj);
        }
        cont.setSuccess();
        return (NamingEnumeration)new SearchEnumerator(results_);
    }

    protected void a_unbind(String name, Continuation cont) throws NamingException
    {
        notSupported(cont);
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        return environment.addToEnvironment(propName, propVal);
    }

    /**
     * Splits a name into its first component and the rest using the shared flat parser; an empty
     * name or a single component gives a null tail.
     */
    protected StringHeadTail c_parseComponent(String name, Continuation cont) throws NamingException
    {
        try
        {
            CompoundName cName = (CompoundName)nameParser_.parse(name);
            if (cName.isEmpty() || cName.size() == 1)
            {
                return new StringHeadTail(name, (String)null);
            }
            else
            {
                return new StringHeadTail(cName.getPrefix(1).toString(), cName.getSuffix(1).toString());
            }
        }
        catch (NamingException namingex)
        {
            cont.setError(this, name);
            throw cont.fillInException(namingex);
        }
    }

    public void close() throws NamingException
    {
    }

    /**
     * Chooses the context class by type value: 0x0004 gives the server context, 0x0278 the tree
     * context, and 0x0003, 0x0008 and 0x000A the queue context, while any other value gets the
     * plain object context. Each result is then given a new BinderyEnvironment constructed from
     * this context's environment.
     */
    public BinderyObjectDirContext createObject(String name, int objType, int objId, int objSecurity, int objFlags, int objNext) throws NamingException
    {
	BinderyObjectDirContext objCtx = null;
	
	switch (objType) {
		case 0x0004:	// OT_FILE_SERVER
			objCtx = new ServerBinderyObjectDirContext(environment, name, objType, objId, objSecurity, objFlags, objNext);
			break;
		case 0x0003:
			objCtx = new QueueBinderyObjectDirContext(environment, name, objType, objId, objSecurity, objFlags, objNext);
			break;
		case 0x0008:
			objCtx = new QueueBinderyObjectDirContext(environment, name, objType, objId, objSecurity, objFlags, objNext);
			break;
		case 0x0278:	// OT_TREE
			objCtx = new TreeBinderyObjectDirContext(environment, name, objType, objId, objSecurity, objFlags, objNext);
			break;
		case 0x000A:	// OT_JOB_QUEUE
			objCtx = new QueueBinderyObjectDirContext(environment, name, objType, objId, objSecurity, objFlags, objNext);
			break;
		default:
			objCtx = new BinderyObjectDirContext(environment, name, objType, objId, objSecurity, objFlags, objNext);
	}
	objCtx.environment = new BinderyEnvironment(environment);
	
	return objCtx;
    }

    public Hashtable getEnvironment() throws NamingException
    {
        return environment.getEnvironment(true);
    }

    public String getNameInNamespace() throws NamingException
    {
        return "[Root]";
    }

    /**
     * The reference's provider URL is the session's domain name; any failure while building it is
     * wrapped in a NamingException with its cause.
     */
    public Reference getReference() throws NamingException
    {
        Reference rv = null;
        try
        {
            String oNameString;
            oNameString = environment.getSession().getDomainName();
            Hashtable env = new Properties();
            env.put("java.naming.provider.url", oNameString);
            ReferenceFactoryImpl refFactory = new ReferenceFactoryImpl();
            rv = refFactory.createReference(env);
        }
        catch (Exception e)
        {
            NamingException namingex = new NamingException();
            namingex.setRootCause(e);
            throw namingex;
        }
        
        return rv;
    }

    /**
     * Common error path for unsupported operations: the error is recorded on the continuation with
     * an empty name, and then the filled-in exception is thrown.
     */
    private void notSupported(Continuation cont) throws NamingException
    {
        cont.setError(this, "");
        throw cont.fillInException(new OperationNotSupportedException());
    }

    public Object removeFromEnvironment(String propName) throws NamingException
    {
        return environment.removeFromEnvironment(propName);
    }
}
