/*
 * Presents a raw directory entry as a JNDI DirContext and NdsObject, with each method here
 * forwarding to the delegate handed to the constructor. Results that are themselves raw directory
 * objects are wrapped again before they are returned: entries through NdsContextFactory, schema
 * contexts through SchemaContextFactory, partition contexts through PartitionContextFactory, and
 * enumerations through the local enumerator classes. As a result, callers keep getting wrapped
 * types as they navigate. Results of any other type come back unchanged, and the stored
 * environment goes only to the binding and search enumerators.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeRights;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorFactory;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectRights;
import com.novell.service.nds.naming.NdsDirContextWrappable;
import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.PartitionDirContextWrappable;
import com.novell.service.nds.naming.Partitionable;
import com.novell.service.nds.naming.SchemaDirContextWrappable;
import com.novell.utility.naming.directory.DirContextWrapper;
import com.novell.utility.naming.spi.ContextFactory;

import java.io.Serializable;
import java.util.Date;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

public class NdsDirContext extends DirContextWrapper
                           implements NdsObject, Serializable {

    /**
     * The three factories are static and shared by every instance. NdsContextFactory builds its
     * wrappers with the environment the raw entry reports, not with this context's environment.
     */
    protected static ContextFactory factory = new NdsContextFactory();
    protected static ContextFactory schemaFactory = new SchemaContextFactory();
    protected static ContextFactory partitionFactory = new PartitionContextFactory();

    /**
     * Passed to the NdsBindingEnumerator and NdsSearchEnumerator instances this context creates;
     * the filtered enumerators do not receive it.
     */
    protected NdsEnvironment environment;

    /**
     * NdsContextFactory creates instances by looking up exactly this (NdsDirContextWrappable,
     * NdsEnvironment) parameter list through reflection. A subclass that changes it can no longer
     * be built by the factory.
     */
    protected NdsDirContext(NdsDirContextWrappable impl, NdsEnvironment environment)
        throws NamingException {

        super(impl);
        this.environment = environment;
    }

    /**
     * All the createIterator overloads need a delegate that implements NdsIteratorFactory, or the
     * cast throws ClassCastException. The returned iterator is not wrapped.
     */
    public NdsIterator createIterator(String name, NdsIteratorControls controls,
                                      String value, String version)
        throws NSIException {

        return ((NdsIteratorFactory)impl).createIterator(name, controls,
                                                         value, version);
    }

    public NdsIterator createIterator(String name, String value,
                                      NdsIteratorControls controls)
        throws NSIException {

        return ((NdsIteratorFactory)impl).createIterator(name, value, controls);
    }

    public NdsIterator createIterator(String name, String value,
                                      Object[] arguments,
                                      NdsIteratorControls controls)
        throws NSIException {

        return ((NdsIteratorFactory)impl).createIterator(name, value,
                                                         arguments, controls);
    }

    public NdsIterator createIterator(String name, Attributes attributes)
        throws NSIException {

        return ((NdsIteratorFactory)impl).createIterator(name, attributes);
    }

    public NdsIterator createIterator(String name, Attributes attributes,
                                      String[] identifiers)
        throws NSIException {

        return ((NdsIteratorFactory)impl).createIterator(name, attributes,
                                                         identifiers);
    }

    /**
     * Only a result that is NdsDirContextWrappable goes to NdsContextFactory, which builds the
     * wrapper class for its base class. Any other result, including a context from another
     * provider, is returned as it came.
     */
    public Context createSubcontext(Name name)
        throws NamingException {

        Context context = ((Context)impl).createSubcontext(name);

        if (context instanceof NdsDirContextWrappable) {

            return factory.getContextInstance(context);

        } else {
		    
            return context;

        }

	}

    /**
     * Follows the same wrapping rule as the one-argument form, but calls the delegate without a
     * cast to Context and returns the wrapper typed as DirContext.
     */
    public DirContext createSubcontext(Name name, Attributes attributes)
        throws NamingException {

        DirContext context = impl.createSubcontext(name, attributes);

        if (context instanceof NdsDirContextWrappable) {

            return (DirContext)factory.getContextInstance(context);

        } else {

            return context;

        }

    }

    /**
     * The NdsObject methods from here on cast the delegate to NdsObject and return its answer
     * unwrapped. Rights, names, times, flags and counts are plain values, so there is nothing to
     * wrap again.
     */
    public NdsAttributeRights getAttributeEffectiveRights(NdsObject dirEntry)
        throws NSIException {

        return ((NdsObject)impl).getAttributeEffectiveRights(dirEntry);
    }

    public NdsAttributeRights getAttributeEffectiveRights(NdsObject dirEntry,
                                                          String attributeName)
        throws NSIException {

        return ((NdsObject)impl).getAttributeEffectiveRights(dirEntry,
                                                             attributeName);
    }

    public NdsAttributeRights getAttributeEffectiveRights(String objectName)
        throws NSIException {

        return ((NdsObject)impl).getAttributeEffectiveRights(objectName);
    }

    public NdsAttributeRights getAttributeEffectiveRights(String objectName,
                                                          String attributeName)
        throws NSIException {

        return ((NdsObject)impl).getAttributeEffectiveRights(objectName,
                                                             attributeName);
    }

    public NamingEnumeration getAttributesEffectiveRights(NdsObject dirEntry,
                                                          String[] identifiers)
        throws NSIException {

        return ((NdsObject)impl).getAttributesEffectiveRights(dirEntry, identifiers);
    }

    public NamingEnumeration getAttributesEffectiveRights(String objectName,
                                                          String[] identifiers)
        throws NSIException {

        return ((NdsObject)impl).getAttributesEffectiveRights(objectName, identifiers);
    }

    /**
     * Reports the delegate's base class, which is the key NdsContextFactory uses to choose a
     * wrapper. NCPServerDirContext overrides this with a fixed value.
     */
    public String getBaseClass()
        throws NSIException {

        return ((NdsObject)impl).getBaseClass();
    }

    public String getDistinguishedName() {

        return ((NdsObject)impl).getDistinguishedName();
    }

    public Date getModificationTime()
        throws NSIException {

        return ((NdsObject)impl).getModificationTime();
    }

    public NdsObjectRights getObjectEffectiveRights(NdsObject dirEntry)
        throws NSIException {

        return ((NdsObject)impl).getObjectEffectiveRights(dirEntry);
    }

    public NdsObjectRights getObjectEffectiveRights(String objectName)
        throws NSIException {

        return ((NdsObject)impl).getObjectEffectiveRights(objectName);
    }

    public int getObjectFlags()
        throws NSIException {

        return ((NdsObject)impl).getObjectFlags();
    }

    /**
     * Partition lookups need a Partitionable delegate. A PartitionDirContextWrappable result is
     * wrapped by the partition factory, and anything else is returned as it is.
     */
    public DirContext getPartition(String name)
        throws NamingException {

        DirContext partition = ((Partitionable)impl).getPartition(name);

        if (partition instanceof PartitionDirContextWrappable) {

            return (DirContext)partitionFactory.getContextInstance(partition);

        } else {

            return partition;

        }

    }

    public DirContext getPartition(Name name)
        throws NamingException {

        DirContext partition = ((Partitionable)impl).getPartition(name);

        if (partition instanceof PartitionDirContextWrappable) {

            return (DirContext)partitionFactory.getContextInstance(partition);

        } else {

            return partition;

        }

    }

    /**
     * Uses the same wrapping rule as getPartition, but the result is typed as Context and only a
     * PartitionDirContextWrappable result is wrapped.
     */
    public Context getPartitionRoot(String name)
        throws NamingException {

        Context context = ((Partitionable)impl).getPartitionRoot(name);

        if (context instanceof PartitionDirContextWrappable) {

            return partitionFactory.getContextInstance(context);

        } else {

            return context;

        }

    }

    public Context getPartitionRoot(Name name)
        throws NamingException {

        Context context = ((Partitionable)impl).getPartitionRoot(name);

        if (context instanceof PartitionDirContextWrappable) {

            return partitionFactory.getContextInstance(context);

        } else {

            return context;

        }

    }

    /**
     * Returns the delegate's own reference, so the delegate must implement Referenceable.
     */
    public Reference getReference() throws NamingException {

        return ((Referenceable)impl).getReference();
    }

    /**
     * A schema result is wrapped by the schema factory only when it is SchemaDirContextWrappable,
     * and is otherwise returned unchanged.
     */
    public DirContext getSchema(Name name)
        throws NamingException {

        DirContext schema = impl.getSchema(name);

        if (schema instanceof SchemaDirContextWrappable) {

            return (DirContext)schemaFactory.getContextInstance(schema);

        } else {

            return schema;

        }

    }
    /**
     * Follows the same rule as getSchema, applied to the class definition the delegate returns.
     */
    public DirContext getSchemaClassDefinition(Name name)
        throws NamingException {

        DirContext schema = impl.getSchemaClassDefinition(name);

        if (schema instanceof SchemaDirContextWrappable) {

            return (DirContext)schemaFactory.getContextInstance(schema);

        } else {

            return schema;

        }

    }

    public int getSubordinateCount()
        throws NSIException {

        return ((NdsObject)impl).getSubordinateCount();
    }

    public String getTreeName() {

        return ((NdsObject)impl).getTreeName();
    }

    /**
     * Lists through the NdsObject form. A wrappable enumeration is wrapped so that each pair's
     * class name is rewritten to the wrapper class for its base class.
     */
    public NamingEnumeration list(String name, String value, String version)
        throws NamingException {

        NamingEnumeration enumerator = ((NdsObject)impl).list(name, value, version);

        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsFilteredNameClassEnumerator(enumerator);

        } else {

            return enumerator;

        }

    }

    public NamingEnumeration list(String name, boolean expand)
        throws NamingException {

        NamingEnumeration enumerator = ((NdsObject)impl).list(name, expand);

        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsFilteredNameClassEnumerator(enumerator);

        } else {

            return enumerator;

        }

    }

    /**
     * The JNDI form uses NdsNameClassEnumerator in place of the filtered one; both rewrite each
     * element's class name in the same way.
     */
    public NamingEnumeration list(Name name)
        throws NamingException {

        
        NamingEnumeration enumerator = ((Context)impl).list(name);
	    
        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsNameClassEnumerator(enumerator);

        } else {

            return enumerator;

        }

    }

    /**
     * The filtered binding forms wrap without this context's environment.
     * NdsFilteredBindingEnumerator still replaces each bound object with its wrapped context.
     */
    public NamingEnumeration listBindings(String name, String value, String version)
        throws NamingException {

        NamingEnumeration enumerator = ((NdsObject)impl).listBindings(name, value, version);
	    
        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsFilteredBindingEnumerator(enumerator);

        } else {

            return enumerator;

        }

    }

    public NamingEnumeration listBindings(String name, boolean expand)
        throws NamingException {

        NamingEnumeration enumerator = ((NdsObject)impl).listBindings(name, expand);
	    
        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsFilteredBindingEnumerator(enumerator);

        } else {

            return enumerator;

        }

    }

    /**
     * Of the listBindings forms, only this JNDI one hands the environment to the binding
     * enumerator.
     */
    public NamingEnumeration listBindings(Name name)
        throws NamingException {

        NamingEnumeration enumerator = ((Context)impl).listBindings(name);

        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsBindingEnumerator(enumerator, environment);

        } else {

            return  enumerator;

        }

    }

    /**
     * A looked-up raw entry is returned as its typed wrapper, so a lookup of an entry whose base
     * class is User returns a UserDirContext. Objects that are not NdsDirContextWrappable pass
     * through.
     */
    public Object lookup(Name name)
        throws NamingException {

        Object object = ((Context)impl).lookup(name);

        if (object instanceof NdsDirContextWrappable) {

            return factory.getContextInstance((Context)object);

        } else {

            return object;

        }

    }

    /**
     * Applies the same wrapping rule as lookup to whatever the delegate's lookupLink returns.
     */
    public Object lookupLink(Name name)
        throws NamingException {

        Object object = ((Context)impl).lookupLink(name);

        if (object instanceof NdsDirContextWrappable) {

            return factory.getContextInstance((Context)object);

        } else {

            return object;

        }

    }

    /**
     * When the delegate returns an NdsNamingEnumeratorWrappable enumeration, the results are
     * wrapped in NdsSearchEnumerator together with this context's environment. Any other
     * enumeration is returned unchanged.
     */
    public NamingEnumeration search(Name name,
                                    String filter,
                                    SearchControls controls)
        throws NamingException {

        NamingEnumeration enumerator = impl.search(name,
                                                                 filter,
                                                                 controls);

        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsSearchEnumerator(enumerator, environment);

        } else {

            return enumerator;
            
        }

    }

    /**
     * This form passes the filter arguments through, and its results follow the same wrapping
     * rule.
     */
    public NamingEnumeration search(Name name,
                                    String filter,
                                    Object[] object,
                                    SearchControls controls)
        throws NamingException {

        NamingEnumeration enumerator = impl.search(name,
                                                           filter,
                                                           object,
                                                           controls);

        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsSearchEnumerator(enumerator, environment);

        } else {

            return enumerator;
            
        }

    }

    /**
     * This attribute-matching form follows the same wrapping rule.
     */
    public NamingEnumeration search(Name name,
                                    Attributes attributes,
                                    String[] identifiers)
        throws NamingException {

        NamingEnumeration enumerator = impl.search(name,
                                                           attributes,
                                                           identifiers);

        if (enumerator instanceof NdsNamingEnumeratorWrappable) {

            return new NdsSearchEnumerator(enumerator, environment);

        } else {

            return enumerator;
            
        }

    }

}
